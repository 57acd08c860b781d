/*
 * Holds one process-wide camera session whose preview frames are cropped for processing: init
 * creates the single manager, openDriver opens and configures the device, startPreview and
 * requestPreviewFrame deliver frames to a Handler, and closeDriver releases it. The camera, the
 * preview flag and both callbacks are static, so the static stopPreview and every instance method
 * act on the same device. It also computes a centred framing rectangle on screen, scales it into
 * preview coordinates and crops raw preview data to it. Expected order is init, get, openDriver,
 * startPreview, frame or focus requests, stopPreview, then closeDriver.
 */
package com.synetec.keepcarhelp.common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * This object wraps the Camera service object and exposes the services we need
 * to the client. It acts as a wrapper for Camera.
 *
 */
@SuppressWarnings({ "deprecation", "static-access" })
public final class MyCameraManager {

	private static final String TAG = "MyCameraManager";
	private final MyCameraConfigurationManager configManager;

	private static Camera camera;
	private static MyCameraManager cameraManager;

	static final int SDK_INT;
	static {
		int sdkInt = 10000;
		try {
			// Build.VERSION.SDK is a string; if it does not parse, SDK_INT stays 10000 so it
			// compares as newer than any real level.
			sdkInt = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException nfe) {
		}
		SDK_INT = sdkInt;
	}

	public static void init(Context context) {
		// Only the first call creates the manager; later calls keep the first context.
		if (cameraManager == null) {
			cameraManager = new MyCameraManager(context);
		}
	}

	public static Camera getCamera() {
		return camera;
	}

	public static MyCameraManager get() {
		return cameraManager;
	}

	
	private final Context context;

	private MyCameraManager(Context context) {

		this.context = context;
		this.configManager = new MyCameraConfigurationManager(context);

		// Above level 3 each frame is requested singly with a one-shot callback; otherwise a
		// repeating callback is used, which stopPreview must clear.
		useOneShotPreviewCallback = Integer.parseInt(Build.VERSION.SDK) > 3;
		previewCallback = new MyPreviewCallback(configManager,
				useOneShotPreviewCallback);
		autoFocusCallback = new MyAutoFocusCallback();
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera, and that case is
			// reported as an IOException.
			if (camera == null) {
				throw new IOException();
			}
			
			camera.setPreviewDisplay(holder);

			// Camera parameters are read only on the first open for this manager, while the
			// desired parameters are applied again on every open.
			if (!initialized) {
				initialized = true;
				configManager.initFromCameraParameters(camera);
			}
			configManager.setDesiredCameraParameters(camera);

		}
	}

	public void closeDriver() {
		if (camera != null) {
			// The flashlight is turned off before release, and camera is nulled so the next
			// openDriver opens the device afresh.
			MyFlashlightManager.disableFlashlight();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		Camera theCamera = camera;
		if (theCamera != null && !previewing) {
			theCamera.startPreview();
			previewing = true;
		}
	}

	public static void stopPreview() {
		if (camera != null && previewing) {
			// Android drops a one-shot callback after its single frame, so only the repeating
			// callback needs removing.
			if (!useOneShotPreviewCallback) {
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			// Handlers are detached from both callbacks, so a later request has to supply its own.
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	public void requestPreviewFrame(Handler handler, int message) {
		Camera theCamera = camera;
		if (theCamera != null && previewing) {
			previewCallback.setHandler(handler, message);
			if (useOneShotPreviewCallback) {
				// A one-shot callback fires once, so the caller must call this again for each
				// further frame.
				theCamera.setOneShotPreviewCallback(previewCallback);
			} else {
				theCamera.setPreviewCallback(previewCallback);
			}
		}
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	private boolean initialized;
	private static boolean previewing;
	private static boolean useOneShotPreviewCallback;

	private static MyPreviewCallback previewCallback;

	private static MyAutoFocusCallback autoFocusCallback;

	private int min_frame_width;
	private int max_frame_width;
	private int min_frame_height;
	private int max_frame_height;

	private Rect framingRect;

	private Rect framingRectInPreview;

	public Rect getFramingRect() {

		// These limits are recomputed on every call even though the rectangle is cached after the
		// first success.
		min_frame_width = dip2px(context, 120.0f);
		min_frame_height = dip2px(context, 120.0f);
		max_frame_width = dip2px(context, 250.0f);
		max_frame_height = dip2px(context, 250.0f);

		Point screenResolution = configManager.getScreenResolution();
		if (framingRect == null) {
			// Before the camera is opened, and while nothing is cached, null is returned.
			if (camera == null) {
				return null;
			}
			// Example: a 1080x1920 screen at density 3 gives limits of 360 to 750 px; width
			// 1080*3/5 = 648 stays, height 1152 clamps to 750, so left is (1080-648)/2 = 216, top
			// (1920-750)/2 = 585, and the rect is (216, 585, 864, 1335).
			int width = screenResolution.x * 3 / 5;
			if (width < min_frame_width) {
				width = min_frame_width;
			} else if (width > max_frame_width) {
				width = max_frame_width;
			}
			int height = screenResolution.y * 3 / 5;
			if (height < min_frame_height) {
				height = min_frame_height;
			} else if (height > max_frame_height) {
				height = max_frame_height;
			}
			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width,
					topOffset + height);
			Log.d(TAG, "Calculated framing rect: " + framingRect);
		}
		return framingRect;
	}

	/**
	 * Like {@link #getFramingRect} but coordinates are in terms of the preview
	 * frame, not UI / screen.
	 */
	public Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect framingRect = getFramingRect();
			Rect rect = new Rect(framingRect);
			Point cameraResolution = configManager.getCameraResolution();
			Point screenResolution = configManager.getScreenResolution();
			// Axes are crossed: screen x is scaled by camera y and screen y by camera x,
			// multiplying before dividing to keep integer precision; with camera 1280x720 and
			// screen 1080x1920, left 216 becomes 216*720/1080 = 144 and top 585 becomes
			// 585*1280/1920 = 390.
			rect.left = rect.left * cameraResolution.y / screenResolution.x;
			rect.right = rect.right * cameraResolution.y / screenResolution.x;
			rect.top = rect.top * cameraResolution.x / screenResolution.y;
			rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	public MyPlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width,
			int height) {
		Rect rect = getFramingRectInPreview();
		int previewFormat = configManager.getPreviewFormat();
		String previewFormatString = configManager.getPreviewFormatString();
		switch (previewFormat) {
		case PixelFormat.YCbCr_420_SP:
		case PixelFormat.YCbCr_422_SP:
			return new MyPlanarYUVLuminanceSource(data, width, height,
					rect.left, rect.top, rect.width(), rect.height());

		// Other formats are accepted only when the format string is yuv420p; anything else leaves
		// the switch and reaches the exception.
		default:
			if ("yuv420p".equals(previewFormatString)) {
				return new MyPlanarYUVLuminanceSource(data, width, height,
						rect.left, rect.top, rect.width(), rect.height());
			}
		}
		throw new IllegalArgumentException("Unsupported picture format: "
				+ previewFormat + '/' + previewFormatString);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, so 120 dp at density 3 gives
		// 360.5, which becomes 360.
		return (int) (dpValue * scale + 0.5f);
	}
}
