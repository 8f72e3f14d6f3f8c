/*
 * Click handler that shows the sliding menu when it is GONE and hides it otherwise, playing the
 * toggle sound first when "CheckSound" is set.
 */
package com.taldevo.LEDflashlight;

import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class PanelToggleListener implements View.OnClickListener {
    final FlashActivity activity;

    PanelToggleListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
        // Any state other than GONE, including INVISIBLE, counts as shown and leads to hiding.
        if (this.activity.slidingMenu.getVisibility() == View.GONE) {
            this.activity.slidingMenu.setVisibility(View.VISIBLE);
        } else {
            this.activity.slidingMenu.setVisibility(View.GONE);
        }
    }
}
