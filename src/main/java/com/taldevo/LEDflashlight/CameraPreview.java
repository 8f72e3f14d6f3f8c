/*
 * Shows the live camera preview on a SurfaceView by registering itself as the callback of its own
 * SurfaceHolder. The Camera is handed in by the caller and is never opened or released here. When
 * the surface is created, the preview is rotated 90 degrees, bound to the holder and started. On a
 * size or format change it is stopped and restarted on the same holder. Errors from the camera
 * calls are swallowed, so a failed preview leaves the view blank rather than throwing.
 */
package com.taldevo.LEDflashlight;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Camera camera;

    final CameraActivity cameraActivity;

    public CameraPreview(CameraActivity cameraActivity, Context context, Camera camera) {
        super(context);
        this.cameraActivity = cameraActivity;

        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        // Push-buffer type is set before any surface exists, so it applies when the surface is
        // first created.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // deprecated setting, but required on Android versions prior
        // to 3.0
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w,
                               int h) {
        // Checks the stored holder, not the parameter, since the stored holder is the one the
        // camera gets bound to below.
        if (this.holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // The preview is stopped before it is rebound, because Android expects the preview to be
        // stopped before its display surface changes.
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception e) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Rotation is set before startPreview, so the first frames already appear rotated by
            // 90 degrees.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
