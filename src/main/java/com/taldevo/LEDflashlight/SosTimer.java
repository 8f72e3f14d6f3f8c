/*
 * Countdown whose ticks blink the flash: each tick reads the shared flash-on flag from
 * FlashApplication and switches the flash and indicator LED to the opposite state. The blink rate
 * is the countDownInterval passed in; finishing does nothing.
 */
package com.taldevo.LEDflashlight;

import android.os.CountDownTimer;
import android.util.Log;

class SosTimer extends CountDownTimer {

    final FlashActivity activity;

    SosTimer(FlashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick flips the flash state to produce the SOS blinking
        if (FlashApplication.getFlashOn()) {
            this.activity.enableIndicator.setBackgroundResource(R.drawable.dotled_disabled);
            this.activity.flashController.turnOff();
            Log.d("FL_FlashActivity", "checkSOS FlashOn ");
            // The return skips the turn-on branch, so one tick makes exactly one change.
            return;
        }
        this.activity.enableIndicator.setBackgroundResource(R.drawable.dotled_enabled);
        this.activity.flashController.turnOn();
        Log.d("FL_FlashActivity", "checkSOS FlashOFF");
    }
}
