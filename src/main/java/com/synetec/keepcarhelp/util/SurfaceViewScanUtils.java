/*
 * Runs a camera scan for one screen. showScanDialog registers for the SurfaceView's callbacks.
 * When the surface exists and the screen is resumed, the camera opens and streams preview frames
 * into onPreviewFrame. There zxing decodes each frame until one yields text, which is then posted
 * to the callback on the UI thread. The done flag stops further results until onResume clears it.
 * onPause and surfaceDestroyed release the camera, and onDestroy also drops the screen and the
 * callback.
 */
package com.synetec.keepcarhelp.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.synetec.keepcarhelp.interface_result.BarcodeStringResult;
import com.synetec.keepcarhelp_full.R;

/**
 * Scans codes with the camera into the SurfaceView R.id.surfaceView of a screen: the preview
 * frames are read with zxing and the first text found goes to the callback, once per showing.
 * The screen hands on its onResume, onPause and onDestroy.
 */
public class SurfaceViewScanUtils implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * A single shared scanner; it keeps the activity and the callback until onDestroy clears them.
     */
    private static SurfaceViewScanUtils instance;

    private final MultiFormatReader reader = new MultiFormatReader();
    private Activity activity;
    private SurfaceHolder holder;
    private Camera camera;
    private BarcodeStringResult result;
    private boolean hasSurface;
    /**
     * Set after the first decoded frame so that later frames are ignored; showScanDialog and
     * onResume reset it.
     */
    private boolean done;

    public static SurfaceViewScanUtils getInstance() {
        if (instance == null) {
            instance = new SurfaceViewScanUtils();
        }
        return instance;
    }

    public void showScanDialog(Activity activity, View view, BarcodeStringResult result) {
        this.activity = activity;
        this.result = result;
        this.done = false;
        SurfaceView surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    public void onResume() {
        done = false;
        // The camera opens here only if the surface already exists; otherwise surfaceCreated opens
        // it.
        if (hasSurface) {
            openCamera();
        }
    }

    public void onPause() {
        closeCamera();
    }

    public void onDestroy() {
        closeCamera();
        if (holder != null) {
            holder.removeCallback(this);
        }
        holder = null;
        activity = null;
        result = null;
        hasSurface = false;
    }

    private void openCamera() {
        // A camera that is already open is not opened again, and without a holder there is nothing
        // to preview into.
        if (camera != null || holder == null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open returns null on a device with no back-facing camera.
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            // Rotating by 90 degrees shows the landscape sensor image upright on a portrait
            // screen; the frame data itself is not rotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // A failure part-way through setup releases whatever was opened and reports failue to
            // the callback.
            closeCamera();
            if (result != null) {
                result.failue();
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The frame callback is cleared before release so that no frame arrives for a camera
            // that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (done || data == null || result == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The whole preview frame is used as the luminance source, with no crop window and no
            // mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            Result text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Set before posting, so frames that arrive while the result waits on the UI thread
            // are skipped.
            done = true;
            final String code = text.getText();
            // The callback is copied to a local variable so the posted task still has it if
            // onDestroy nulls the field first.
            final BarcodeStringResult callback = result;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.sucess(code);
                }
            });
        } catch (Exception e) {
            // no code in this frame
        } finally {
            // Runs after every frame, whether it was decoded or not, so no state from one frame
            // carries into the next.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Records that the surface exists, so a later onResume can reopen the camera.
        hasSurface = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }
}
