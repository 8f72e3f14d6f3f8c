/*
 * Base for the Robolectric tests. Before each test it grants the camera-flash feature, configures
 * the shared camera parameters and resets the app's static state. It also offers helpers that
 * launch FlashActivity, read settings, check the torch and inspect started activities and view
 * backgrounds. torchLit reads cameraParameters, so it sees whatever flash mode the app last set.
 */
package com.taldevo.LEDflashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import com.taldevo.LEDflashlight.helper.PrefsManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device for every test: a camera flash whose camera offers the torch and a zoom up to 30. The
 * app's own statics are set back to a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    Application app;
    Camera.Parameters cameraParameters;

    @Before
    public void freshDevice() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // Camera 0 keeps one parameters object for every open, so these hold for the app's opens too.
        Camera camera = Camera.open();
        cameraParameters = camera.getParameters();
        shadowOf(cameraParameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_TORCH);
        cameraParameters.set("zoom-supported", "true");
        cameraParameters.set("max-zoom", 30);
        // Released so the app under test can open the camera itself.
        camera.release();

        FlashApplication.setFlashOn(false);
        // The controller singleton outlives each test, so its camera is dropped here and the next
        // init opens a fresh one.
        FlashController.getInstance().camera = null;
        FlashActivity.fromInternalLaunch = false;
    }

    FlashActivity launch() {
        // setup drives the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(FlashActivity.class).setup().get();
    }

    PrefsManager prefs() {
        return PrefsManager.getInstance(app);
    }

    boolean torchLit() {
        return Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters.getFlashMode());
    }

    static int backgroundOf(View view) {
        // Gives the drawable resource id the background was created from, so tests compare it
        // against R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    Intent nextStarted() {
        // Each call takes the next intent off the queue. Repeated calls walk through started
        // activities in order and give null once the queue is empty.
        return shadowOf(app).getNextStartedActivity();
    }
}
