/*
 * Drives RateMyApp through real MainActivity launches under Robolectric, each launch counting
 * once, and reads the rating dialog from ShadowAlertDialog. The tests cover the prompt on the
 * fifth launch, the fresh count after Later, and the end of all asking after Rate or No thanks.
 */
package com.obsator.newsexymemorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.obsator.newsexymemorygame.ui.BaseMenuActivity;
import com.obsator.newsexymemorygame.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateMyAppTest {

    @Before
    public void noWelcomeDialog() {
        // Version 7 in the base menu's preferences keeps the welcome dialog away, so the latest
        // dialog can only be the rating one.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseMenuActivity.class.getName(), 0)
                .edit().putInt("version", 7).commit();
    }

    /** Launches the app that many times and gives the rating dialog of the last, or null. */
    private static AlertDialog launch(int times) {
        // Runs the click on the last dialog's button first.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that a dialog from an earlier batch of launches can't be mistaken for one
        // from this batch.
        ShadowAlertDialog.reset();
        for (int i = 0; i < times; i++) {
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void asksOnTheFifthLaunchAgainFiveAfterLaterAndRateOpensTheMarketPage() {
        // Four launches stay below the limit of five, and the fifth launch then shows the dialog.
        assertNull(launch(4));
        AlertDialog dialog = launch(1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_title),
                shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        // Later set the count back to zero, so again four launches pass before the fifth one asks.
        assertNull(launch(4));
        dialog = launch(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work runs on the main looper, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.obsator.newsexymemorygame", market.getDataString());
        // After Rate, even ten more launches bring no dialog.
        assertNull(launch(10));
    }

    @Test
    public void noThanksNeverAsksAgain() {
        // No thanks on the fifth launch's dialog stops every later prompt.
        launch(5).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(launch(10));
    }
}
