/*
 * Runs a camera scan loop: once the preview surface exists, startCamera opens the camera, starts
 * the preview and asks for one frame and one autofocus, each answered as a message to handler. A
 * DECODE message is decoded over the whole frame; a hit finishes the activity, a miss asks for the
 * next frame while previewing is true, and an AUTO_FOCUS message asks for focus again. onPause
 * clears previewing and queued messages and releases the camera; onResume restarts it if the
 * surface survived.
 */
package com.synetec.keepcarhelp.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.MyCameraManager;
import com.synetec.keepcarhelp.common.MyPlanarYUVLuminanceSource;
import com.synetec.keepcarhelp.util.StringUtil;

/**
 * Scans a bar code or QR code with the camera (zxing) and hands its text back as the extra
 * "productId" (RESULT_OK). The code can also be typed in. Without a camera only typing is left.
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback {

	private static final int DECODE = 1;
	private static final int AUTO_FOCUS = 2;

	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean hasSurface;
	private SurfaceHolder surfaceHolder;
	private boolean previewing;
	private EditText etCode;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 and arg2 hold the frame's width and height and obj its bytes, as
			// MyPreviewCallback packs them.
			if (msg.what == DECODE) {
				String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				if (text != null) {
					finishWith(text);
				} else if (previewing) {
					// Each frame request is answered once, so the loop goes on only by asking
					// again.
					MyCameraManager.get().requestPreviewFrame(this, DECODE);
				}
			} else if (msg.what == AUTO_FOCUS && previewing) {
				MyCameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyCameraManager.init(getApplication());
		FrameLayout root = new FrameLayout(this);
		SurfaceView surfaceView = new SurfaceView(this);
		root.addView(surfaceView);
		LinearLayout bar = new LinearLayout(this);
		bar.setBackgroundColor(0xccffffff);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(this);
		back.setText("返回");
		back.setPadding(24, 24, 24, 24);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back);
		etCode = new EditText(this);
		// With an id the typed text is saved and restored when the activity is recreated.
		etCode.setId(com.synetec.keepcarhelp_full.R.id.et_code);
		etCode.setHint("手动输入条码");
		etCode.setInputType(InputType.TYPE_CLASS_TEXT);
		bar.addView(etCode, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = etCode.getText().toString().trim();
				if (!StringUtil.isEmpty(text)) {
					finishWith(text);
				}
			}
		});
		bar.addView(ok);
		root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		root.setBackgroundColor(Color.BLACK);
		setContentView(root);
		surfaceView.getHolder().addCallback(this);
	}

	private void finishWith(String text) {
		Intent intent = new Intent();
		intent.putExtra("productId", text);
		// Both extras carry the same text.
		intent.putExtra("originalCode", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** The text of the code in the camera frame, or null. */
	private String decode(byte[] data, int width, int height) {
		// A missing or zero-sized frame gives no text rather than an exception.
		if (data == null || width <= 0 || height <= 0) {
			return null;
		}
		try {
			// The crop covers the whole frame, so a code anywhere in view can be found.
			MyPlanarYUVLuminanceSource source = new MyPlanarYUVLuminanceSource(data, width, height, 0, 0, width, height);
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			// Resetting in finally leaves the reader ready for the next frame after a failure too.
			reader.reset();
		}
	}

	private void startCamera(SurfaceHolder holder) {
		try {
			MyCameraManager.get().openDriver(holder);
			MyCameraManager.get().startPreview();
			previewing = true;
			MyCameraManager.get().requestPreviewFrame(handler, DECODE);
			MyCameraManager.get().requestAutoFocus(handler, AUTO_FOCUS);
		} catch (Exception e) {
			// No camera: the code can still be typed in.
			previewing = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		previewing = false;
		// Queued decode and focus messages are dropped so none acts on the closed camera.
		handler.removeCallbacksAndMessages(null);
		MyCameraManager.stopPreview();
		MyCameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera needs a holder to draw into; on first start surfaceCreated starts it instead,
		// as the surface arrives after onResume.
		if (hasSurface && !previewing) {
			startCamera(surfaceHolder);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		// surfaceDestroyed clears hasSurface, so a surface recreated after a pause starts the
		// camera here rather than in onResume.
		if (!hasSurface) {
			hasSurface = true;
			startCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
