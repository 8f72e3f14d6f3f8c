/*
 * Switches the camera screen's flash on or off on each click: it plays the toggle sound when
 * CheckSound is set, flips CameraActivity.flashActive, calls the matching turnOnFlash or
 * turnOffFlash, and swaps the flash button's background to match the new state.
 */
package com.taldevo.LEDflashlight;

import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class CameraFlashToggleListener implements View.OnClickListener {

    final CameraActivity cameraActivity;

    CameraFlashToggleListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onClick(View v) {
        if (cameraActivity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }

        // flashActive is the only toggle state consulted, so it is flipped before the hardware
        // call to keep it and the button drawable in step.
        if (cameraActivity.flashActive) {
            cameraActivity.flashActive = false;
            cameraActivity.turnOffFlash();
            cameraActivity.flashButton.setBackgroundResource(R.drawable.backgound_button_flash);
        } else {
            cameraActivity.flashActive = true;
            cameraActivity.turnOnFlash();
            cameraActivity.flashButton.setBackgroundResource(R.drawable.btn_flashcamera_on);
        }
    }
}
