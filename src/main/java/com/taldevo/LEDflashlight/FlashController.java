/*
 * Keeps one shared Camera and switches its flash between torch and off. turnOn and turnOff both go
 * through setFlashMode. It opens the camera lazily through init, checks that the mode is in the
 * supported list, applies it and, for the torch, starts the preview. Only after all of that
 * succeeds is FlashApplication told the new state. release stops the preview and gives the camera
 * back, so the next turnOn or turnOff opens it again. The Motorola path turns the torch off and
 * releases the camera in one call.
 */
package com.taldevo.LEDflashlight;

import android.hardware.Camera;
import android.os.Build;

import java.util.List;

/**
 * Drives the camera's torch for the screens, the timers and the widget, which share the one
 * instance. turnOn and turnOff report whether the camera took the new mode; on failure the shared
 * flash state stays as it was.
 */
public class FlashController {

    /**
     * Set by the first getInstance call and then reused for every later caller.
     */
    private static FlashController instance;

    /**
     * Null until init opens the camera, and null again after release. It is public, so tests can
     * drop it between runs.
     */
    public Camera camera;

    public static FlashController getInstance() {
        if (instance == null) {
            instance = new FlashController();
        }
        return instance;
    }

    /**
     * Leaves camera null when the camera can't be opened, for example while another app holds it.
     */
    public void init() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
    }

    public boolean turnOn() {
        return setFlashMode(Camera.Parameters.FLASH_MODE_TORCH, true);
    }

    public boolean turnOff() {
        return setFlashMode(Camera.Parameters.FLASH_MODE_OFF, false);
    }

    private boolean setFlashMode(String mode, boolean flashOn) {
        init();
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // A null list means the camera reports no flash modes at all. The mode is never set on
            // a camera that did not list it.
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            if (flashOn) {
                // Many devices light the torch only while a preview runs.
                camera.startPreview();
            }
        } catch (RuntimeException e) {
            return false;
        }
        // Reached only when every camera call above returned without throwing.
        FlashApplication.setFlashOn(flashOn);
        return true;
    }

    public void release() {
        if (camera != null) {
            // The preview is stopped first because turnOn may have started it.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public boolean isMotorola() {
        return "motorola".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void turnOffMotorola() {
        turnOff();
        release();
    }
}
