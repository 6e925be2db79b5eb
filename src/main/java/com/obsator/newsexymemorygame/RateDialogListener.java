/*
 * Passes a click on the rating dialog to RateMyApp according to which button it was.
 */
package com.obsator.newsexymemorygame;

import android.content.DialogInterface;

/**
 * The rating dialog's three buttons: Rate, Later and No thanks.
 */
class RateDialogListener implements DialogInterface.OnClickListener {
    final RateMyApp rateMyApp;

    RateDialogListener(RateMyApp rate) {
        rateMyApp = rate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            rateMyApp.rate();
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            rateMyApp.askLater();
        } else {
            // Any other button, the negative one included, ends the asking for good.
            rateMyApp.neverAskAgain();
        }
    }
}
