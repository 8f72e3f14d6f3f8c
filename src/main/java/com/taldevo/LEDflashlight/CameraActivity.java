/*
 * Opens the device camera in onCreate, shows a live preview of it in a frame layout, and wires a
 * back button, a zoom seek bar and a flash button to listener objects that receive this activity.
 * Torch state lives in FlashApplication's flag rather than in this class, so turnOnFlash and
 * turnOffFlash check and update that shared flag. The camera must be opened before findViews,
 * because the seek bar range is read from it. Pressing back returns to FlashActivity, and the
 * camera is released on that path and again in onDestroy.
 */
package com.taldevo.LEDflashlight;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.taldevo.LEDflashlight.helper.PrefsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CameraActivity extends Activity{

    /**
     * Null when opening failed. The flash and zoom-limit methods check for this before use.
     */
    Camera camera;
    /**
     * Set only by the two flash methods. turnOffFlash treats a null value as a sign that the
     * camera settings were never read.
     */
    private Camera.Parameters parameters;
    PrefsManager settings;
    private CameraPreview cameraPreview;
    private FrameLayout previewLayout;
    Button flashButton;
    private Button backButton;
    private AppCompatSeekBar zoomSeekBar;
    public  boolean flashActive = false;


    /**
     * Camera.open() opens the first back-facing camera. Any failure, such as the camera being held
     * elsewhere, is swallowed and yields null.
     */
    private Camera openCamera() {
        Camera camera = null;

        try {
            camera = Camera.open();
        } catch ( Exception e ) {
            // camera is not available
        }

        return camera;
    }

    /**
     * A second call while the shared flag is on does nothing. The flag is set only after
     * setParameters returns, so a missing camera leaves it false.
     */
    final void turnOnFlash() {
        if (FlashApplication.getFlashOn() == false) {

            if (camera == null) {
                return;
            }

            parameters = camera.getParameters();

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);

            FlashApplication.setFlashOn(true);
        }

    }

    final void turnOffFlash() {
        if (FlashApplication.getFlashOn()) {
            if (camera == null || parameters == null) {
                return;
            }

            // Re-reads the settings instead of reusing the stored ones, so changes made since,
            // such as zoom, are not overwritten.
            parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);

            FlashApplication.setFlashOn(false);
        }
    }

    /**
     * Must run after the camera is opened, because setMax takes its value from getMaxZoom, which
     * reads the camera.
     */
    public void findViews() {
        previewLayout =(FrameLayout)findViewById(R.id.flPreview);
        backButton =(Button)findViewById(R.id.btnBack);
        flashButton =(Button)findViewById(R.id.btnFlash);
        zoomSeekBar=(AppCompatSeekBar)findViewById(R.id.sbZoomCamera);
        zoomSeekBar.setMax(getMaxZoom());
    }


    public void setZoom(int zoomLevel) {
        Camera.Parameters params = camera.getParameters();

        // Levels above getMaxZoom are ignored; with a maximum of 30, 0 to 30 take effect.
        if (zoomLevel <= params.getMaxZoom()) {
            params.setZoom(zoomLevel);
            camera.setParameters(params);
        }
    }

    /**
     * Builds a request with default options and hands it to the ad view from the layout.
     */
    void loadAd() {
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Each listener receives this activity, through which it reaches the camera and these methods.
     * This needs findViews first, or the view fields are still null.
     */
    public void setListeners() {
        backButton.setOnClickListener(new CameraToFlashListener(this));
        zoomSeekBar.setOnSeekBarChangeListener(new CameraSeekBarListener(this));
        flashButton.setOnClickListener(new CameraFlashToggleListener(this));

    }

    /**
     * 0 without a camera, so the seek bar then offers no zoom.
     */
    public int getMaxZoom() {
        return camera == null ? 0 : camera.getParameters().getMaxZoom();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera);

        loadAd();

        settings = PrefsManager.getInstance(this);

        // Listeners are attached even when no camera opened.
        camera = openCamera();
        findViews();
        setListeners();
        if ( camera == null ) {
            // Nothing to preview.
            return;
        }

       // Only reached with an open camera, so cameraPreview stays null otherwise.
       cameraPreview =new CameraPreview(this, this, camera);
        previewLayout.addView(cameraPreview);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The static flag is set before the start request, so its value is in place when
            // FlashActivity runs.
            FlashActivity.fromInternalLaunch = true;
            startActivity(new Intent(CameraActivity.this,FlashActivity.class));
            // Finishing first and releasing afterwards keeps the camera handle valid until the
            // screen is closed.
            finish();

            if (camera != null) {
                camera.release();
            }
        }
        // Back is reported as handled; other keys, such as volume, get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        // Also covers leaving without the back paths, e.g. when the system destroys this screen.
        if (camera != null) {
            camera.release();
        }
        super.onDestroy();
    }


}
