/*
 * Click handler that flips the stored "CheckSOS" flag, switching the SOS button between its normal
 * and enabled drawables, and then calls scheduleSos() on the activity once the new flag is stored.
 * The toggle sound plays first when "CheckSound" is set.
 */
package com.taldevo.LEDflashlight;

import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class SosButtonListener implements View.OnClickListener {
    final FlashActivity activity;

    SosButtonListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
        if (this.activity.settings.getBoolean("CheckSOS")) {
            this.activity.sosButton.setBackgroundResource(R.drawable.sos_btn_normal);
            this.activity.settings.putBoolean("CheckSOS", false);
        } else {
            this.activity.sosButton.setBackgroundResource(R.drawable.sos_btn_enabled);
            this.activity.settings.putBoolean("CheckSOS", true);
        }
        this.activity.scheduleSos();
    }
}
