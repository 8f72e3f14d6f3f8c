/*
 * Leaves the camera screen for the flash screen on click: it marks the launch as internal, starts
 * FlashActivity, finishes the camera activity, plays the toggle sound if enabled and releases the
 * camera if one is held.
 */
package com.taldevo.LEDflashlight;

import android.content.Intent;
import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class CameraToFlashListener implements View.OnClickListener {

    final CameraActivity cameraActivity;

    CameraToFlashListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onClick(View v) {
        // Set before startActivity so the new FlashActivity.onCreate sees it and keeps the stored
        // CheckTurnOnFlash instead of resetting it from the auto-on setting.
        FlashActivity.fromInternalLaunch = true;

        Intent myIntent = new Intent(cameraActivity, FlashActivity.class);
        cameraActivity.startActivity(myIntent);
        cameraActivity.finish();

        if (cameraActivity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }

        // finish() only requests that the activity end, so the camera field can still be read
        // here; the null check covers a camera that was never opened.
        if (cameraActivity.camera != null) {
            cameraActivity.camera.release();
        }
    }
}
