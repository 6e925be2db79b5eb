/*
 * Handles the Back button of the confirm dialog built in BaseMenuActivity. It switches the screen
 * back to the splash view by showing it and hiding the game view.
 */
package com.obsator.newsexymemorygame.ui;

import android.content.DialogInterface;
import android.view.View;

class BackDialogListener implements android.content.DialogInterface.OnClickListener {
    final BaseMenuActivity activity;

    BackDialogListener(BaseMenuActivity menu) {
        activity = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.splashView.setVisibility(View.VISIBLE);
        activity.getGameView().setVisibility(View.GONE);
    }
}
