/*
 * One-shot timer task for the save confirmation. When run, it dismisses the given dialog and
 * cancels the Timer that scheduled it, which ends that Timer's background thread.
 */
package com.obsator.newsexymemorygame.ui;

import android.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

class SaveImageDismissTask extends TimerTask {
        final WallpaperActivity activity;
        private final Timer timer;
        private final AlertDialog dialog;

        SaveImageDismissTask(WallpaperActivity act, AlertDialog d, Timer t) {
            activity = act;
            dialog = d;
            timer = t;
        }

        @Override
        public void run() {
            dialog.dismiss();
            timer.cancel();
        }
    }
