/*
 * Click handler that starts ScreenLightActivity, shows the interstitial if one is ready, hides the
 * sliding menu, plays the toggle sound when enabled, cancels any SOS timer and turns the flash off
 * before finishing FlashActivity.
 */
package com.taldevo.LEDflashlight;

import android.content.Intent;
import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class ScreenLightNavListener implements View.OnClickListener {

    final FlashActivity activity;

    ScreenLightNavListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ScreenLightActivity.class);
        this.activity.startActivity(intent);
        this.activity.showInterstitialIfReady();
        this.activity.slidingMenu.setVisibility(View.GONE);
        if (this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
        // Null when no SOS timer has been created.
        if (this.activity.sosTimer != null) {
            this.activity.sosTimer.cancel();
        }
        this.activity.turnOffFlash();
        this.activity.finish();
    }
}
