/*
 * Click handler that flips the stored "CheckSound" flag and swaps the sound button between its
 * muted and sound drawables.
 */
package com.taldevo.LEDflashlight;

import android.view.View;

import com.taldevo.LEDflashlight.media.SoundManager;

class SoundToggleListener implements View.OnClickListener {

    final FlashActivity activity;

    SoundToggleListener(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only play the click sound when sound is being switched on
        if (!this.activity.settings.getBoolean("CheckSound")) {
            SoundManager.playToggleSound();
        }
        // The flag is read again here; the early return stops the off branch from falling through
        // and turning sound straight back on.
        if (this.activity.settings.getBoolean("CheckSound")) {
            this.activity.soundButton.setBackgroundResource(R.drawable.ic_nosound_btn_type_3);
            this.activity.settings.putBoolean("CheckSound", false);
            return;
        }
        this.activity.soundButton.setBackgroundResource(R.drawable.custom_button_sound);
        this.activity.settings.putBoolean("CheckSound", true);
    }
}
