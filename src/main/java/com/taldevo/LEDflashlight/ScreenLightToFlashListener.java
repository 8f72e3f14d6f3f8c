/*
 * Returns from the screen light to the flash screen on click: it marks the launch as internal,
 * starts FlashActivity, finishes this activity and plays the toggle sound when CheckSound is set.
 */
package com.taldevo.LEDflashlight;

import android.content.Intent;
import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class ScreenLightToFlashListener implements View.OnClickListener {

    final ScreenLightActivity screenLightActivity;

    ScreenLightToFlashListener(ScreenLightActivity screenLightActivity) {
        this.screenLightActivity = screenLightActivity;
    }

    @Override
    public void onClick(View v) {
        // Must be set before startActivity so the new FlashActivity.onCreate keeps
        // CheckTurnOnFlash instead of resetting it from the auto-on setting.
        FlashActivity.fromInternalLaunch = true;

        screenLightActivity.startActivity(new Intent(screenLightActivity, FlashActivity.class));
        screenLightActivity.finish();

        if (screenLightActivity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
    }
}
