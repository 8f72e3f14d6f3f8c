/*
 * Tests of the main flash screen's own controls and lifecycle. They cover the flash switch with
 * its indicator and stored state, auto turn-on at launch, the click-sound toggle, the settings
 * panel and the compass. They also cover a sliding drawer's measured content width, and how
 * stopping, resuming and destroying treat the torch and camera. Each test builds FlashActivity on
 * the device AppTest prepares, so it starts with the torch off and no camera open.
 */
package com.taldevo.LEDflashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.taldevo.LEDflashlight.media.SoundManager;
import com.taldevo.LEDflashlight.slidedrawerlibs.WrappingSlidingDrawer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class FlashScreenTest extends AppTest {

    @Test
    public void flashSwitchLightsTheTorch() {
        FlashActivity activity = launch();

        // One click is expected to change four things together: the torch, the shared flag, the
        // indicator background and the stored CheckTurnOnFlash.
        activity.flashSwitch.performClick();
        assertTrue(torchLit());
        assertTrue(FlashApplication.getFlashOn());
        assertEquals(R.drawable.dotled_enabled, backgroundOf(activity.enableIndicator));
        assertTrue(prefs().getBoolean("CheckTurnOnFlash"));

        activity.flashSwitch.performClick();
        assertFalse(torchLit());
        assertFalse(FlashApplication.getFlashOn());
        assertEquals(R.drawable.dotled_disabled, backgroundOf(activity.enableIndicator));
        assertFalse(prefs().getBoolean("CheckTurnOnFlash"));
    }

    @Test
    public void autoTurnOnLightsAFreshLaunchAndAnInternalLaunchKeepsTheStoredState() {
        // With auto turn-on stored, a normal launch lights the torch even though CheckTurnOnFlash
        // was never stored.
        prefs().putBoolean("AutoTurnOnFlashWhenOpenApp", true);
        assertTrue(launch().flashSwitch.isChecked());
        assertTrue(torchLit());

        prefs().putBoolean("CheckTurnOnFlash", false);
        // An internal launch is expected to follow the stored state, here off, instead of auto
        // turn-on, and to clear the flag it was given.
        FlashActivity.fromInternalLaunch = true;
        assertFalse(launch().flashSwitch.isChecked());
        assertFalse(torchLit());
        assertFalse(FlashActivity.fromInternalLaunch);
    }

    @Test
    public void soundButtonSwitchesTheClickSound() {
        FlashActivity activity = launch();
        // The pool is read from SoundManager's static field after launch, so the test watches the
        // pool the activity set up.
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundManager.class, "soundPool"));

        // Turning the sound on plays the toggle click itself. The SOS button is then pressed to
        // check that other buttons click too.
        activity.soundButton.performClick();
        assertTrue(prefs().getBoolean("CheckSound"));
        assertTrue(sounds.wasResourcePlayed(R.raw.toggle));
        sounds.clearPlayed();
        activity.sosButton.performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.toggle));

        // The played list is cleared before switching off. No toggle sound afterwards means the
        // switch-off click and the SOS button are both silent.
        sounds.clearPlayed();
        activity.soundButton.performClick();
        activity.sosButton.performClick();
        assertFalse(prefs().getBoolean("CheckSound"));
        assertFalse(sounds.wasResourcePlayed(R.raw.toggle));
    }

    @Test
    public void settingsButtonShowsAndHidesThePanel() {
        FlashActivity activity = launch();
        View settingButton = activity.findViewById(R.id.btnSetting);

        settingButton.performClick();
        assertEquals(View.VISIBLE, activity.slidingMenu.getVisibility());
        settingButton.performClick();
        assertEquals(View.GONE, activity.slidingMenu.getVisibility());
    }

    @Test
    public void horizontalPanelLeavesItsContentTheWidthPastHandleAndTopOffset() {
        // A horizontal drawer with a 20 px top offset, whose handle and content are named by id.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "horizontal")
                .addAttribute(android.R.attr.topOffset, "20px")
                .addAttribute(android.R.attr.handle, "@id/tvHandle")
                .addAttribute(android.R.attr.content, "@id/rlLayoutSetting").build();
        WrappingSlidingDrawer drawer = new WrappingSlidingDrawer(app, attrs);
        View handle = new View(app);
        handle.setId(R.id.tvHandle);
        drawer.addView(handle, 40, 40);
        View content = new View(app);
        content.setId(R.id.rlLayoutSetting);
        drawer.addView(content);
        // Called by reflection because the drawer is built in code and never inflated.
        ReflectionHelpers.callInstanceMethod(drawer, "onFinishInflate");

        drawer.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // 500 px wide minus the 40 px handle minus the 20 px offset leaves 440 px for the content.
        assertEquals(500 - 40 - 20, content.getMeasuredWidth());
    }

    @Test
    public void compassTurnsAgainstTheHeading() {
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        // The orientation sensor type, whose values[0] is the heading in degrees.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager).addSensor(orientation);
        FlashActivity activity = launch();

        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {90.4f, 0f, 0f}).build());

        Animation turn = activity.findViewById(R.id.imgvCompass).getAnimation();
        // mToDegrees is the animation's private end angle.
        assertEquals(-90f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0f);
    }

    @Test
    public void stopTurnsALitFlashOffResumeRelightsItDestroyReleasesTheCamera() {
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity activity = controller.get();
        activity.flashSwitch.performClick();

        // Stopping is expected to put the torch out and clear the shared flag. Resume then
        // relights it and the switch still reads checked.
        controller.pause().stop();
        assertFalse(torchLit());
        assertFalse(FlashApplication.getFlashOn());

        controller.restart().start().resume();
        assertTrue(torchLit());
        assertTrue(activity.flashSwitch.isChecked());

        // Kept before destroy because destroy is expected to null the controller's field.
        android.hardware.Camera camera = activity.flashController.camera;
        controller.pause().stop().destroy();
        assertNull(activity.flashController.camera);
        assertTrue(shadowOf(camera).isReleased());
    }
}
