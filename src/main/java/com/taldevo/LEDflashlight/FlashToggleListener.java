/*
 * Reacts to the flash switch changing state: it updates the indicator LED drawable, stores
 * "CheckTurnOnFlash", and turns the flash on or off through the activity's flashController.
 * Turning on also starts a new AutoOffTimer when "AutoTurnOff" is set, while turning off, or
 * turning on with auto-off disabled, cancels any existing timer. Every change ends with
 * scheduleSos() on the activity, after the new flash state has been stored.
 */
package com.taldevo.LEDflashlight;

import android.widget.CompoundButton;

import com.taldevo.LEDflashlight.media.SoundManager;

class FlashToggleListener implements CompoundButton.OnCheckedChangeListener {

    final FlashActivity activity;

    FlashToggleListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
        if (!isChecked) {
            this.activity.enableIndicator.setBackgroundResource(R.drawable.dotled_disabled);
            this.activity.settings.putBoolean("CheckTurnOnFlash", false);
            this.activity.flashController.turnOff();
            if (this.activity.autoOffTimer != null) {
                this.activity.autoOffTimer.cancel();
            }
        } else {
            this.activity.enableIndicator.setBackgroundResource(R.drawable.dotled_enabled);
            this.activity.settings.putBoolean("CheckTurnOnFlash", true);
            this.activity.flashController.turnOn();
            if (this.activity.settings.getBoolean("AutoTurnOff")) {
                // Pick the auto turn-off delay from the stored setting
                long delayMillis;
                // Matching ignores case, and any other value, including the "1HOURS" that
                // TimeOptionListener writes, falls to one hour; for example "5MINUTES" gives
                // 300000 ms.
                if (this.activity.settings.getString("TimeTurnOff").equalsIgnoreCase("2MINUTES")) {
                    delayMillis = 120000;
                } else if (this.activity.settings.getString("TimeTurnOff").equalsIgnoreCase("5MINUTES")) {
                    delayMillis = 300000;
                } else if (this.activity.settings.getString("TimeTurnOff").equalsIgnoreCase("10MINUTES")) {
                    delayMillis = 600000;
                } else {
                    delayMillis = 3600000;
                }
                // Ticks every 1000 ms, but only onFinish acts, turning the flash off if
                // FlashApplication still reports it on.
                this.activity.autoOffTimer = new AutoOffTimer(this, delayMillis, 1000);
                this.activity.autoOffTimer.start();
            } else if (this.activity.autoOffTimer != null) {
                this.activity.autoOffTimer.cancel();
            }
        }
        this.activity.scheduleSos();
    }
}
