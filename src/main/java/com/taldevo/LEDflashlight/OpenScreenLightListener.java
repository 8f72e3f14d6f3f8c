/*
 * Dialog button handler that starts ScreenLightActivity from the activity's appContext and then
 * finishes FlashActivity, regardless of which button fired it.
 */
package com.taldevo.LEDflashlight;

import android.content.DialogInterface;
import android.content.Intent;

class OpenScreenLightListener implements DialogInterface.OnClickListener {

    final FlashActivity activity;

    OpenScreenLightListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent(this.activity.appContext, ScreenLightActivity.class));
        this.activity.finish();
    }
}
