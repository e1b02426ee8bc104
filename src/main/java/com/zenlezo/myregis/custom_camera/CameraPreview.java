/*
 * Hosts a camera preview on a SurfaceView that it registers as its own holder callback, so the
 * surface's lifecycle drives the camera. When the surface is created, setCamParameters picks a
 * picture size with findBestSize, sets the orientation, attaches this holder and starts the
 * preview. Each surface change sets continuous-picture focus where it is supported and calls
 * startPreview again. When the surface is destroyed, the camera passed to the constructor is
 * stopped and released, so that instance cannot be used again afterwards.
 */
package com.zenlezo.myregis.custom_camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * A basic Camera preview class
 */

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder holder;
    Camera camera;


    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.holder = getHolder();
        // Without this registration none of the three surface callbacks below would run, and the
        // preview would never start.
        this.holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setCamParameters();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Applied before every preview restart, on cameras that support this focus mode.
        setFocus("continuous-picture");


        this.camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.camera != null) {
            this.camera.stopPreview();
            // Release frees the camera hardware; the field still points at the released object.
            this.camera.release();
        }
    }

    private void setFocus(String focusMode) {
        Camera.Parameters parameters = this.camera.getParameters();
        // setParameters throws a RuntimeException for a focus mode the camera does not support.
        if (parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
            this.camera.setParameters(parameters);
        }
    }

    private void setCamParameters() {
        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        // The view's measured size is the target, so the view must already be measured when the
        // surface is created.
        Camera.Size selected = findBestSize(sizes, this.getMeasuredWidth(), this.getMeasuredHeight());
        int angle;
        //2 for landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            angle = 0;
            parameters.set("orientation", "landscape");
        } else {
            angle = 90;
            parameters.set("orientation", "portrait");
        }
        // Landscape uses 0 degrees and portrait uses 90; setDisplayOrientation turns the on-screen
        // preview, and setRotation turns the captured picture to match.
        this.camera.setDisplayOrientation(angle);
        parameters.setRotation(angle);
        parameters.setPictureSize(selected.width, selected.height);
        this.camera.setParameters(parameters);

        try {
            // The preview display has to be attached before startPreview, or there is no surface
            // to draw frames on.
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a size close to the surface's aspect ratio and width, falling back to the closest
     * width alone. It returns null only when sizes is null or empty.
     */
    public android.hardware.Camera.Size findBestSize(List<android.hardware.Camera.Size> sizes,
                                                     int surfaceWidth,
                                                     int surfaceHeight) {
        double ASPECT_TOLERANCE = 0.2;
        // Compares the surface's height/width with each size's width/height, so a portrait surface
        // matches landscape-shaped sizes. For a 1080x1920 surface the target is about 1.78, and
        // 1920x1080 passes the 0.2 tolerance.
        double targetRatio = (double) surfaceHeight / surfaceWidth;
        if (sizes == null) return null;

        android.hardware.Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        // Because of the swap, a size's height is measured against the surface width; for a
        // 1080-wide surface the size with height nearest 1080 wins.
        int targetHeight = surfaceWidth;
        for (android.hardware.Camera.Size size : sizes) {
            double ratio = (double) (size.width) / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // The strict comparison keeps the earlier size in the list when two are equally close.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // No size fell within the ratio tolerance, so this pass picks the closest height and
        // ignores aspect ratio.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (android.hardware.Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }

}
