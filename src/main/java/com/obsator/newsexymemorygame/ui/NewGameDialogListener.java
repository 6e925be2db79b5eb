/*
 * Handles the New game button of the confirm dialog. It cancels the dialog, then asks the activity
 * to start a new game.
 */
package com.obsator.newsexymemorygame.ui;

import android.content.DialogInterface;

class NewGameDialogListener implements android.content.DialogInterface.OnClickListener {
    final BaseMenuActivity base;

    NewGameDialogListener(BaseMenuActivity menu) {
        base = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        base.startNewGame();
    }
}
