/*
 * Click handler that flips the stored "AutoTurnOnFlashWhenOpenApp" flag and swaps the
 * openAppSwitch background between its on and off drawables, playing the toggle sound first when
 * "CheckSound" is set.
 */
package com.taldevo.LEDflashlight;

import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class AutoOnSwitchListener implements View.OnClickListener {

    final FlashActivity activity;

    AutoOnSwitchListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
        if (this.activity.settings.getBoolean("AutoTurnOnFlashWhenOpenApp")) {
            this.activity.openAppSwitch.setBackgroundResource(R.drawable.switch_off);
            this.activity.settings.putBoolean("AutoTurnOnFlashWhenOpenApp", false);
            // The early return keeps the two branches exclusive; without it the flag would be set
            // back to true.
            return;
        }
        this.activity.openAppSwitch.setBackgroundResource(R.drawable.switch_on);
        this.activity.settings.putBoolean("AutoTurnOnFlashWhenOpenApp", true);
    }
}
