/*
 * Keeps a launch count and an answered flag in a preferences file of their own. Each showIfNeeded
 * call counts one launch and shows the dialog at five or more. The dialog's listener then calls
 * back rate, askLater or neverAskAgain.
 */
package com.obsator.newsexymemorygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, once enough have passed and the user has not answered yet, asks for a
 * rating. Later starts the count again; Rate and No thanks end the asking.
 */
public class RateMyApp {
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    private final Activity activity;
    private final SharedPreferences prefs;

    public RateMyApp(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("rate_my_app", Context.MODE_PRIVATE);
    }

    public void showIfNeeded() {
        // Once the user has answered, launches stop counting, so the stored count stays where it
        // was.
        if (prefs.getBoolean("answered", false)) {
            return;
        }
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putInt("launches", launches).commit();
        // Any count at or past the limit prompts: a dialog closed without a button leaves the
        // count at 5, so the sixth launch asks again.
        if (launches >= LAUNCHES_UNTIL_PROMPT) {
            RateDialogListener listener = new RateDialogListener(this);
            AlertDialog.Builder adb = new AlertDialog.Builder(activity);
            adb.setTitle(R.string.rate_title);
            adb.setMessage(R.string.rate_message);
            adb.setPositiveButton(R.string.rate_now, listener);
            adb.setNeutralButton(R.string.rate_later, listener);
            adb.setNegativeButton(R.string.rate_never, listener);
            adb.create().show();
        }
    }

    void rate() {
        // The flag is stored before the intent starts, so the answer holds even if starting the
        // activity fails.
        neverAskAgain();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    void askLater() {
        // Back to zero, so the next prompt comes on the fifth launch after this one.
        prefs.edit().putInt("launches", 0).commit();
    }

    void neverAskAgain() {
        prefs.edit().putBoolean("answered", true).commit();
    }
}
