/*
 * Reads a camera's preview format and the screen size, picks the supported preview size nearest
 * the screen in landscape terms, and applies it with the display turned 90 degrees for portrait
 * use. initFromCameraParameters has to run before setDesiredCameraParameters; otherwise
 * cameraResolution is null and the camera keeps its own preview size. The getters pass these
 * values on, e.g. the preview size to the frame callback.
 */
package com.synetec.keepcarhelp.common;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 相机参数：屏幕分辨率、最接近屏幕比例的预览尺寸、预览格式；竖屏显示
 */
@SuppressWarnings("deprecation")
final class MyCameraConfigurationManager {

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private int previewFormat;
    private String previewFormatString;

    MyCameraConfigurationManager(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // These report the size in the current orientation, so in portrait x is the shorter side.
        screenResolution = new Point(display.getWidth(), display.getHeight());
        // The preview is rotated against the portrait screen, so the sizes are compared with the
        // screen's sides swapped.
        Point screenForCamera = new Point(Math.max(screenResolution.x, screenResolution.y), Math.min(screenResolution.x, screenResolution.y));
        cameraResolution = findBestPreviewSize(parameters.getSupportedPreviewSizes(), screenForCamera);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        camera.setParameters(parameters);
        // Only the shown preview is turned; the frame bytes given to callbacks keep the camera's
        // own orientation.
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    int getPreviewFormat() {
        return previewFormat;
    }

    String getPreviewFormatString() {
        return previewFormatString;
    }

    /**
     * Picks the size with the smallest summed width and height gap; on a tie the earlier one
     * stays. E.g. for 1920x1080, 1280x720 scores 640+360=1000 and 1920x1088 scores 0+8=8, so
     * 1920x1088 wins.
     */
    private static Point findBestPreviewSize(List<Camera.Size> sizes, Point screen) {
        if (sizes == null || sizes.isEmpty()) {
            // With no list the screen size is rounded down to a multiple of 8, e.g. 1085 gives
            // 1080.
            return new Point(screen.x >> 3 << 3, screen.y >> 3 << 3);
        }
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
