/*
 * Turns the torch on or off through camera parameters. A null camera, a camera that lacks that
 * flash mode or one already in it is left alone, and a runtime failure is swallowed.
 * disableFlashlight applies this to the camera MyCameraManager holds.
 */
package com.synetec.keepcarhelp.common;

import android.hardware.Camera;

import java.util.List;

/**
 * 闪光灯开关（拍照页的开灯、关灯按钮，关闭相机时熄灯）
 */
@SuppressWarnings("deprecation")
public final class MyFlashlightManager {

    private MyFlashlightManager() {
    }

    public static void turnLightOn(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static void turnLightOff(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * 熄灭当前打开的相机的闪光灯
     */
    public static void disableFlashlight() {
        turnLightOff(MyCameraManager.getCamera());
    }

    private static void setFlashMode(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // Skipping an unchanged mode saves a setParameters call.
            if (modes != null && modes.contains(mode) && !mode.equals(parameters.getFlashMode())) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            // The camera was released or rejects the parameters; the light stays as it is.
        }
    }
}
