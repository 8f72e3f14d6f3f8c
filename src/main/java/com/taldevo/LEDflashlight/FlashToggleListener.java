package com.taldevo.LEDflashlight;

import android.widget.CompoundButton;

import com.taldevo.LEDflashlight.media.SoundManager;

/**
 * Drives the flash from the main switch and keeps the indicator and stored state in step.
 */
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
        // Turning off also cancels any pending auto turn-off so it cannot fire later.
        if (!isChecked) {
            this.activity.enableIndicator.setBackgroundResource(R.drawable.dotled_disabled);
            this.activity.settings.putBoolean("CheckTurnOnFlash", false);
            this.activity.flashController.turnOff();
            if (this.activity.blinkTimer != null) {
                this.activity.blinkTimer.cancel();
            }
        } else {
            this.activity.enableIndicator.setBackgroundResource(R.drawable.dotled_enabled);
            this.activity.settings.putBoolean("CheckTurnOnFlash", true);
            this.activity.flashController.turnOn();
            if (this.activity.settings.getBoolean("AutoTurnOff")) {
                // Pick the auto turn-off delay from the stored setting
                long m;
                // Values are matched ignoring case, e.g. "2MINUTES" gives 2 × 60 × 1000 = 120000
                // ms.
                if (this.activity.settings.getString("TimeTurnOff").equalsIgnoreCase("2MINUTES")) {
                    m = 120000;
                } else if (this.activity.settings.getString("TimeTurnOff").equalsIgnoreCase("5MINUTES")) {
                    m = 300000;
                } else if (this.activity.settings.getString("TimeTurnOff").equalsIgnoreCase("10MINUTES")) {
                    m = 600000;
                } else {
                    // Any other value, including "1HOURS", falls back to one hour: 3600000 ms.
                    m = 3600000;
                }
                // Ticks every 1000 ms only log; the flash goes off in onFinish.
                this.activity.blinkTimer = new AutoOffTimer(this, m, 1000);
                this.activity.blinkTimer.start();
            } else if (this.activity.blinkTimer != null) {
                this.activity.blinkTimer.cancel();
            }
        }
        // Runs on every toggle, after the new state is stored.
        this.activity.scheduleSos();
    }
}
