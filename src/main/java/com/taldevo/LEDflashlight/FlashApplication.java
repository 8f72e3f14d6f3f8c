/*
 * Application subclass holding a static flag for whether the flash is on, read by the auto-off and
 * SOS timers.
 */
package com.taldevo.LEDflashlight;

import android.app.Application;

public class FlashApplication extends Application {

    static Boolean flashOn = false;

    public static Boolean getFlashOn() {
        return flashOn;
    }

    public static void setFlashOn(Boolean flashOn) {
        FlashApplication.flashOn = flashOn;
    }

}
