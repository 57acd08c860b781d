/*
 * Sends one preview frame to the Handler set by setHandler, with the chosen preview width and
 * height as arg1 and arg2 and the bytes as obj, then drops the handler so each request brings at
 * most one frame. The size comes from MyCameraConfigurationManager, so nothing is sent before a
 * preview size is known.
 */
package com.synetec.keepcarhelp.common;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 预览帧回调：把一帧数据（宽、高、字节）发给设置的 Handler
 */
@SuppressWarnings("deprecation")
final class MyPreviewCallback implements Camera.PreviewCallback {

    private final MyCameraConfigurationManager configManager;
    private final boolean useOneShotPreviewCallback;
    private Handler previewHandler;
    private int previewMessage;

    MyPreviewCallback(MyCameraConfigurationManager configManager, boolean useOneShotPreviewCallback) {
        this.configManager = configManager;
        this.useOneShotPreviewCallback = useOneShotPreviewCallback;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        if (!useOneShotPreviewCallback) {
            // Without one-shot callbacks the callback is removed after the first frame so later
            // frames stop arriving.
            camera.setPreviewCallback(null);
        }
        if (previewHandler != null && cameraResolution != null) {
            Message message = previewHandler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            previewHandler = null;
        }
    }
}
