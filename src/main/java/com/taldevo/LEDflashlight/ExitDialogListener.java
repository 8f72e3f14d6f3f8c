/*
 * Dialog button handler that finishes FlashActivity whichever button was pressed, ignoring both
 * the dialog and the which argument.
 */
package com.taldevo.LEDflashlight;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

    final FlashActivity activity;

    ExitDialogListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
