/*
 * Checks MainActivity under Robolectric: the first-run and what's-new dialogs chosen by the stored
 * version, the move from splash into the game, and what a pause or a quit does to the started
 * flag. idle moves the main looper's clock ahead, so both posted and delayed work run.
 */
package com.obsator.newsexymemorygame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.lib.base.sound.SoundManager;

import com.obsator.newsexymemorygame.R;
import com.obsator.newsexymemorygame.model.MemoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void startShowsSplashAndFirstRunDialogWhoseOkStartsANewGame() {
        // No version is stored yet, so this launch counts as the first run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        assertEquals(View.VISIBLE, activity.splashView.getVisibility());
        assertEquals(View.GONE, activity.getGameView().getVisibility());
        // A launch has to set up the shared sound manager.
        assertTrue(SoundManager.isInitialized());

        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        assertEquals(activity.getString(R.string.first_run_dialog_title), title(welcome));
        // The grid's current model is kept so that a new game can be told apart by identity.
        MemoryModel before = ((MemoryGridView) activity.getGameView()).model;
        welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(welcome.isShowing());
        // OK built a new model, so the grid no longer holds the first one.
        assertNotSame(before, ((MemoryGridView) activity.getGameView()).model);
    }

    @Test
    public void welcomeDialogShowsOnceForAnOlderVersionAndNotAtSeven() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored version below 7 brings the what's-new dialog instead of the first-run one.
        context.getSharedPreferences(BaseMenuActivity.class.getName(), 0).edit().putInt("version", 6).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.whats_new_dialog_title), title(ShadowAlertDialog.getLatestAlertDialog()));

        ShadowAlertDialog.reset();
        // The first launch stored the current version, so a second launch shows no dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void playFlipsIntoTheGameAndStartedSurvivesAPauseUntilQuit() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.button_play).performClick();
        // Five seconds covers both halves of the transition; the flip alone takes two.
        idle(5000);
        // startSoundPlayed is PreferencesActivityTest's check on the sound pool.
        assertTrue(PreferencesActivityTest.startSoundPlayed());
        assertTrue(activity.started);
        assertEquals(View.GONE, activity.splashView.getVisibility());
        assertEquals(View.VISIBLE, activity.getGameView().getVisibility());

        // After a pause and a resume the game view is still the one shown.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.getGameView().getVisibility());

        // Quit finishes the activity, and a fresh launch after it starts with started false and
        // the splash shown.
        shadowOf(activity).clickMenuItem(R.id.menu_quit);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(next.started);
        assertEquals(View.VISIBLE, next.splashView.getVisibility());
    }
}
