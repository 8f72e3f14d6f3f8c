/*
 * Tests how FlashActivity hands off to the screen-light and camera screens and back. They also
 * cover the dialogs for a missing flash or a camera conflict, and the pacing of the interstitial
 * ad. Leaving for another screen is expected to finish FlashActivity and free the camera. Coming
 * back, by the back button or the back key, must finish the other screen, set
 * FlashActivity.fromInternalLaunch and start FlashActivity, which assertReturnedToFlash checks.
 * Some tests make Camera.open fail or strip the torch mode from the parameters.
 */
package com.taldevo.LEDflashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class NavigationTest extends AppTest {

    @Test
    public void screenLightStopsFlashAndSosSwipesColoursAndReturns() {
        FlashActivity activity = launch();
        // SOS is set running at level 5 with the torch on, so the idle below shows that no SOS
        // tick relights the flash after leaving.
        activity.flashSwitch.setChecked(true);
        activity.onScrollingFinished(activity.findViewById(R.id.wChangeSOS), 5);

        activity.findViewById(R.id.btnScreenLight).performClick();
        Intent intent = nextStarted();
        assertEquals(ScreenLightActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(activity.flashController.camera);
        // Three seconds covers several SOS ticks, and the flag must still read off afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(FlashApplication.getFlashOn());

        ScreenLightActivity screen = Robolectric.buildActivity(ScreenLightActivity.class, intent).setup().get();
        ViewPager pager = screen.colorPager;
        // Posted work runs first, so the starting page, 100, is in place before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, pager.getCurrentItem());
        assertEquals(0xFFFFFFFF, pageColor(pager));
        pager.beginFakeDrag();
        // A leftward drag of 60% of the width is expected to make the pager settle on the next
        // page, 101, with the next colour.
        pager.fakeDragBy(-0.6f * pager.getWidth());
        pager.endFakeDrag();
        // One second lets the settling scroll finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(101, pager.getCurrentItem());
        assertEquals(app.getColor(android.R.color.holo_blue_light), pageColor(pager));

        screen.backButton.performClick();
        assertReturnedToFlash(screen.isFinishing());
        // A second screen from the same intent checks the back key, as the first checked the back
        // button.
        ScreenLightActivity second = Robolectric.buildActivity(ScreenLightActivity.class, intent).setup().get();
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertReturnedToFlash(second.isFinishing());
    }

    /**
     * The flag is reset so that the next return in the same test must set it again.
     */
    private void assertReturnedToFlash(boolean finishing) {
        assertTrue(finishing);
        assertTrue(FlashActivity.fromInternalLaunch);
        assertEquals(FlashActivity.class.getName(), nextStarted().getComponent().getClassName());
        FlashActivity.fromInternalLaunch = false;
    }

    private static int pageColor(ViewPager pager) {
        pager.computeScroll(); // as drawing does, to end a finished scroll
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the scroll offset is the one filling the pager. The
            // others are off-screen neighbours the pager keeps.
            if (page.getLeft() == pager.getScrollX()) {
                return ((ColorDrawable) page.getBackground()).getColor();
            }
        }
        // Reached when the scroll rests between pages.
        throw new AssertionError("no page in view");
    }

    @Test
    public void cameraScreenPreviewsZoomsLightsAndReturns() {
        FlashActivity activity = launch();
        activity.findViewById(R.id.btnZoom).performClick();
        Intent intent = nextStarted();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // The flash controller's camera is released, leaving the camera free for CameraActivity to
        // open.
        assertNull(activity.flashController.camera);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        CameraPreview preview = (CameraPreview) ((FrameLayout) camera.findViewById(R.id.flPreview)).getChildAt(0);
        // The surface callback is called by hand, since no real surface is created here.
        preview.surfaceCreated(preview.getHolder());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        // The preview is expected to be rotated by 90 degrees.
        assertEquals(90, shadowOf(camera.camera).getDisplayOrientation());

        AppCompatSeekBar zoom = camera.findViewById(R.id.sbZoomCamera);
        // The seek bar's maximum comes from the max-zoom of 30 that AppTest sets, and each
        // progress value goes straight to the camera's zoom.
        assertEquals(30, zoom.getMax());
        zoom.setProgress(12);
        assertEquals(12, cameraParameters.getZoom());
        zoom.setProgress(30);
        assertEquals(30, cameraParameters.getZoom());

        // CameraActivity's own flash button is expected to light the torch through the same
        // parameters and swap its background.
        camera.flashButton.performClick();
        assertTrue(torchLit());
        assertEquals(R.drawable.btn_flashcamera_on, backgroundOf(camera.flashButton));
        camera.flashButton.performClick();
        assertFalse(torchLit());
        assertEquals(R.drawable.backgound_button_flash, backgroundOf(camera.flashButton));

        camera.findViewById(R.id.btnBack).performClick();
        assertReturnedToFlash(camera.isFinishing());
        // Back is expected to release the screen's camera as well as return.
        assertTrue(shadowOf(camera.camera).isReleased());
        CameraActivity second = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertReturnedToFlash(second.isFinishing());
        assertTrue(shadowOf(second.camera).isReleased());
        // A screen taken through pause, stop and destroy without pressing back is also expected to
        // release its camera.
        CameraActivity destroyed = Robolectric.buildActivity(CameraActivity.class, intent).setup().pause().stop().destroy().get();
        assertTrue(shadowOf(destroyed.camera).isReleased());
    }

    /** Another app holds the camera, so opening it fails. */
    @Implements(Camera.class)
    public static class CameraInUse extends ShadowCamera {
        /**
         * Static because the shadow's open is static. The test sets it before the screen starts.
         */
        static boolean inUse;

        @Implementation
        protected static Camera open() {
            if (inUse) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            // Falls through to the normal shadow when the camera is free.
            return ShadowCamera.open();
        }
    }

    @Test
    @Config(shadows = CameraInUse.class)
    public void cameraScreenStartsAndReturnsWhileTheCameraIsInUse() {
        CameraInUse.inUse = true;
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = controller.get();
        // The screen is expected to start with no camera and a zoom bar whose maximum is 0,
        // instead of failing.
        assertNull(camera.camera);
        assertEquals(0, ((AppCompatSeekBar) camera.findViewById(R.id.sbZoomCamera)).getMax());

        camera.findViewById(R.id.btnBack).performClick();
        assertReturnedToFlash(camera.isFinishing());
        // Ending the lifecycle with a null camera must also pass without an error.
        controller.pause().stop().destroy();
    }

    @Test
    public void noFlashDialogOffersTheScreenLightOrExit() {
        // Without the flash feature, launch is expected to show the unsupported-device dialog.
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, false);

        FlashActivity activity = launch();
        AlertDialog dialog = latestDialog(R.string.device_not_support_flashligh);
        // The positive button opens the screen light and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScreenLightActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        FlashActivity second = launch();
        // The negative button is expected only to finish.
        latestDialog(R.string.device_not_support_flashligh).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        // Null means the negative button started no activity.
        assertNull(nextStarted());
    }

    @Test
    public void widgetLitFlashThatCantBeRelitShowsTheCameraConflict() {
        // The widget is recorded as having lit the flash while the camera offers only off, so
        // relighting at launch fails.
        prefs().putBoolean("widget_turn_on_flash", true);
        shadowOf(cameraParameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);

        FlashActivity activity = launch();
        latestDialog(R.string.confict_camera);
        // After the failed relight the indicator shows off.
        assertEquals(R.drawable.dotled_disabled, backgroundOf(activity.enableIndicator));
    }

    private AlertDialog latestDialog(int message) {
        // Dialogs may be posted, so the main looper runs before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message view's text is matched against the string resource.
        assertEquals(app.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return (AlertDialog) dialog;
    }

    @Test
    public void interstitialShowsOnLeavingAtMostOncePerTwoSecondsAndReloads() {
        FlashActivity activity = launch();
        // The ad is expected to be loaded already after launch.
        InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        assertTrue(ad.isLoaded());

        // Leaving for the camera screen shows the ad and records the time. Closing it is expected
        // to load the next one.
        activity.findViewById(R.id.btnZoom).performClick();
        long shown = ReflectionHelpers.getField(activity, "lastAdShownTime");
        assertTrue(shown > 0);
        assertTrue("reloaded when closed", ad.isLoaded());

        // 1500 ms ago is inside the two-second gap, so no ad is shown and the recorded time stays.
        long recent = System.currentTimeMillis() - 1500;
        ReflectionHelpers.setField(activity, "lastAdShownTime", recent);
        activity.showInterstitialIfReady();
        assertEquals(recent, (long) ReflectionHelpers.getField(activity, "lastAdShownTime"));

        // Now at least 2000 ms ago, so the ad shows again and the recorded time moves forward.
        ReflectionHelpers.setField(activity, "lastAdShownTime", recent - 500);
        activity.showInterstitialIfReady();
        assertTrue((long) ReflectionHelpers.getField(activity, "lastAdShownTime") > recent);
    }
}
