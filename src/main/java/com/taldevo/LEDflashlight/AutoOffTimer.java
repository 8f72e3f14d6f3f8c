package com.taldevo.LEDflashlight;

import android.os.CountDownTimer;
import android.util.Log;

/**
 * Turns the flash off once the chosen delay runs out.
 */
class AutoOffTimer extends CountDownTimer {

    final FlashToggleListener outer;

    AutoOffTimer(FlashToggleListener outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        // Does nothing if the flash is already off by then.
        if (FlashApplication.getFlashOn()) {
            this.outer.activity.flashController.turnOff();
            // Unchecks the switch so the UI matches the flash again.
            this.outer.activity.flashSwitch.setChecked(false);
            this.outer.activity.settings.putBoolean("CheckTurnOnFlash", false);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("FL_FlashActivity", "mCountTimeTurnOffFlash,onTick");
    }
}
