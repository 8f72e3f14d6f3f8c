/*
 * Forwards every seek bar progress value straight to CameraActivity.setZoom; touch start and stop
 * are ignored.
 */
package com.taldevo.LEDflashlight;

import android.widget.SeekBar;

class CameraSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CameraActivity cameraActivity;

    CameraSeekBarListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes too, as fromUser is not checked, so setting the bar's
        // progress in code also changes the zoom.
        cameraActivity.setZoom(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
