/*
 * Loads two click sounds into a SoundPool of at most two streams and plays each at full volume,
 * once, at normal rate. Calling init again releases the old pool first, so only the newest pool is
 * live. The stored sound ids belong to that pool.
 */
package com.taldevo.LEDflashlight.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.taldevo.LEDflashlight.R;

/**
 * Short click sounds: one for switches and buttons, one for each step of the SOS wheel. Before
 * init has run, playing does nothing.
 */
public class SoundManager {

    private static SoundPool soundPool;
    private static int toggleSound;
    private static int moveSound;

    public static void init(Context context) {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        // load returns before decoding ends, so a sound played too soon after init may stay
        // silent.
        toggleSound = soundPool.load(context, R.raw.toggle, 1);
        moveSound = soundPool.load(context, R.raw.move, 1);
    }

    public static void playToggleSound() {
        play(toggleSound);
    }

    public static void playMoveSound() {
        play(moveSound);
    }

    private static void play(int sound) {
        if (soundPool != null) {
            soundPool.play(sound, 1f, 1f, 1, 0, 1f);
        }
    }
}
