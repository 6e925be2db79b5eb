/*
 * Checks the settings screen against GameSettings. The screen shows what is stored and stores what
 * is changed, and a fresh MainActivity then reads the stored values. startSoundPlayed is shared
 * with MainActivityTest.
 */
package com.obsator.newsexymemorygame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import app.lib.base.sound.SoundManager;

import com.obsator.newsexymemorygame.GameSettings;
import com.obsator.newsexymemorygame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    static boolean startSoundPlayed() throws Exception {
        // The sound pool is a private field of SoundManager, so it is read by reflection and asked
        // through its Robolectric shadow whether the start sound played.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundManager.getInstance())).wasResourcePlayed(R.raw.start_game);
    }

    @Test
    public void settingsRestoreAndStoreSoundModeAndHighScoreAndOutliveTheProcess() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseMenuActivity.class.getName(), 0)
                .edit().putInt("version", 7).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These are set after the launch because the launch's init made the instance; mode 2 is
        // sports.
        GameSettings.getInstance().setMode(2);
        GameSettings.getInstance().setHiScore(37);

        shadowOf(main).clickMenuItem(R.id.menu_preferences);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The menu item only starts the intent, so the settings activity is then built from it by
        // hand.
        assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        CheckBox sound = (CheckBox) settings.findViewById(R.id.checkbox_sound);
        TextView hiscore = (TextView) settings.findViewById(R.id.hiscore);
        // Sound is on by default.
        assertTrue(sound.isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_mode_sports)).isChecked());
        assertFalse(((RadioButton) settings.findViewById(R.id.radio_mode_fruits)).isChecked());
        // The high score shows with a leading space, as " 37".
        assertEquals(" 37", hiscore.getText().toString());

        // This click turns sound off, the next one picks the halloween set, and reset puts back
        // 200, shown as " - ".
        sound.performClick();
        settings.findViewById(R.id.radio_mode_halloween).performClick();
        settings.findViewById(R.id.button_reset_hiscore).performClick();
        assertEquals(" - ", hiscore.getText().toString());
        shadowOf(settings).clickMenuItem(R.id.menu_close);
        assertTrue(settings.isFinishing());

        // A new start reads what was stored: no sound, halloween cards, no high score.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(GameSettings.getInstance().isSoundEnabled());
        // 200 is the no-high-score value that the reset stored.
        assertEquals(200, GameSettings.getInstance().getHiScore());
        main.findViewById(R.id.button_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With sound off, pressing Play plays no start sound.
        assertFalse(startSoundPlayed());
        MemoryGridView grid = (MemoryGridView) main.getGameView();
        // One tap turns card 0 up so that its face name can be read.
        grid.performItemClick(null, 0, 0);
        assertTrue(main.getResources().getResourceEntryName(grid.model.getCardImage(0)).startsWith("halloween_"));
    }
}
