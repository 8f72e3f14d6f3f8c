/*
 * Click handler that starts CameraActivity, shows the interstitial if one is ready, hides the
 * sliding menu and finishes FlashActivity, then cancels any running SOS timer, turns the flash off
 * and plays the toggle sound when enabled.
 */
package com.taldevo.LEDflashlight;

import android.content.Intent;
import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class CameraNavListener implements View.OnClickListener {

    final FlashActivity activity;

    CameraNavListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CameraActivity.class);
        this.activity.startActivity(intent);
        this.activity.showInterstitialIfReady();
        this.activity.slidingMenu.setVisibility(View.GONE);
        this.activity.finish();
        // The null check covers the case where no SOS timer has been created yet.
        if (this.activity.sosTimer != null) {
            this.activity.sosTimer.cancel();
        }
        this.activity.turnOffFlash();
        if (this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
    }
}
