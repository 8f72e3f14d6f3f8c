/*
 * Click handler that flips the stored "AutoTurnOff" flag and swaps the switch background to match,
 * playing the toggle sound first when "CheckSound" is set. FlashToggleListener reads this flag
 * each time the flash is switched on.
 */
package com.taldevo.LEDflashlight;

import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class AutoOffSwitchListener implements View.OnClickListener {

    final FlashActivity activity;

    AutoOffSwitchListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
        if (this.activity.settings.getBoolean("AutoTurnOff")) {
            this.activity.autoTurnOffSwitch.setBackgroundResource(R.drawable.switch_off);
            this.activity.settings.putBoolean("AutoTurnOff", false);
            // The early return keeps the branches exclusive; without it the flag would be set
            // straight back to true.
            return;
        }
        this.activity.autoTurnOffSwitch.setBackgroundResource(R.drawable.switch_on);
        this.activity.settings.putBoolean("AutoTurnOff", true);
    }
}
