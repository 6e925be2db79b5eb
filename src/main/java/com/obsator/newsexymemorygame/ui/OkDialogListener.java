/*
 * Listener that showInfoDialog attaches to OK. The dialog is cancelled before startNewGame runs
 * the start sound and the subclass's startGame.
 */
package com.obsator.newsexymemorygame.ui;

import android.content.DialogInterface;

// 信息对话框的确定按钮,关闭对话框并开始新游戏
class OkDialogListener implements android.content.DialogInterface.OnClickListener {
    final BaseMenuActivity activity;

    OkDialogListener(BaseMenuActivity menu) {
        activity = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.startNewGame();
    }
}
