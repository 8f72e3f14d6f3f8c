/*
 * Click handler that plays the toggle sound when the "CheckSound" setting is on and then shows the
 * timerChooser popup for the clicked view.
 */
package com.taldevo.LEDflashlight;

import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class ControlClickListener implements View.OnClickListener {

    final FlashActivity activity;

    ControlClickListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
        this.activity.timerChooser.show(v);
    }
}
