/*
 * Countdown created by FlashToggleListener that, when it runs out with the flash still on, turns
 * the flash off, unchecks the flash switch and clears the stored "CheckTurnOnFlash" flag; its
 * ticks only log.
 */
package com.taldevo.LEDflashlight;

import android.os.CountDownTimer;
import android.util.Log;

class AutoOffTimer extends CountDownTimer {

    final FlashToggleListener toggleListener;

    AutoOffTimer(FlashToggleListener toggleListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.toggleListener = toggleListener;
    }

    @Override
    public void onFinish() {
        // Reads the shared application flag, so an expiry after the flash was already turned off
        // does nothing.
        if (FlashApplication.getFlashOn()) {
            this.toggleListener.activity.flashController.turnOff();
            this.toggleListener.activity.flashSwitch.setChecked(false);
            this.toggleListener.activity.settings.putBoolean("CheckTurnOnFlash", false);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("FL_FlashActivity", "mCountTimeTurnOffFlash,onTick");
    }
}
