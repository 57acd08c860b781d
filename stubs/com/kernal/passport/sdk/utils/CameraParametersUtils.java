// Stand-in for the recognition SDK's CameraParametersUtils (not the real SDK): picks the camera
// preview size and the surface size for the screen, and the preview rotation for the display.
package com.kernal.passport.sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public class CameraParametersUtils {

    /** Screen size in pixels. */
    public int srcWidth;
    public int srcHeight;
    /** Chosen preview size, as the camera reports it (landscape). */
    public int preWidth;
    public int preHeight;
    /** Size of the surface that shows the preview without distortion. */
    public int surfaceWidth;
    public int surfaceHeight;

    public CameraParametersUtils(Context context) {
        setScreenSize(context);
    }

    public void setScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        srcWidth = size.x;
        srcHeight = size.y;
    }

    /**
     * Chooses, among the camera's preview sizes, the one whose shape is closest to the screen's
     * (the largest such one), and sizes the surface to fill the screen width with that shape.
     */
    public void getCameraPreParameters(Camera camera, int rotation, List<Camera.Size> sizes) {
        boolean upright = rotation == 90 || rotation == 270;
        float screenLong = Math.max(srcWidth, srcHeight);
        float screenShort = Math.max(1, Math.min(srcWidth, srcHeight));
        float target = screenLong / screenShort;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size s : sizes) {
                float ratio = (float) Math.max(s.width, s.height) / Math.max(1, Math.min(s.width, s.height));
                float diff = Math.abs(ratio - target);
                if (best == null || diff < bestDiff - 0.01f
                        || (Math.abs(diff - bestDiff) <= 0.01f && s.width * s.height > best.width * best.height)) {
                    best = s;
                    bestDiff = diff;
                }
            }
        }
        if (best != null) {
            preWidth = best.width;
            preHeight = best.height;
        } else {
            preWidth = 1280;
            preHeight = 720;
        }
        surfaceWidth = srcWidth;
        if (upright) {
            surfaceHeight = srcWidth * preWidth / Math.max(1, preHeight);
        } else {
            surfaceHeight = srcWidth * preHeight / Math.max(1, preWidth);
        }
    }

    /**
     * The preview rotation, in degrees, for a back camera given the display rotation
     * (Surface.ROTATION_0 to ROTATION_270): the sensor is taken to lie along the device's long
     * side, so a device that is naturally portrait needs 90 degrees at ROTATION_0. An unknown
     * display rotation keeps the previous value.
     */
    public static int setRotation(int screenWidth, int screenHeight, int uiRotation, int rotation) {
        if (uiRotation < 0 || uiRotation > 3) {
            return rotation;
        }
        boolean sideways = uiRotation == 1 || uiRotation == 3;
        boolean naturallyPortrait = sideways ? screenWidth > screenHeight : screenHeight >= screenWidth;
        int sensor = naturallyPortrait ? 90 : 0;
        return (sensor - uiRotation * 90 + 360) % 360;
    }
}
