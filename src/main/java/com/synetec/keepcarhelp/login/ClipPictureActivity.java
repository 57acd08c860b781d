/*
 * Crops the middle of a picture to a fixed width/height ratio. onCreate loads the picture through
 * ImageUtil.revitionImageSize, closes with a toast if that fails, and shows the picture fitted
 * under a FrameView that shades all but the crop area. clipRect gives that area both for the
 * bitmap's own size, used when saving, and for its size on screen, used when drawing, so the
 * shaded frame lines up with the part that is saved. save cuts out that part, writes it with
 * BitmapUtil.saveJpeg and returns the new path.
 */
package com.synetec.keepcarhelp.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetec.keepcarhelp.base.BaseActivity;
import com.synetec.keepcarhelp.common.util.BitmapUtil;
import com.synetec.keepcarhelp.util.ImageUtil;
import com.synetec.keepcarhelp.util.ToastUtil;

import java.io.IOException;

/**
 * Crops a photo: the image in the extra "path" is shown with a frame of the width/height ratio
 * "clipRatio" (1 when not given) over its middle; confirming saves that part as a new JPEG and
 * hands its path back in the extra "path" (RESULT_OK).
 */
public class ClipPictureActivity extends BaseActivity {

	private Bitmap bitmap;
	private double ratio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ratio = getIntent().getDoubleExtra("clipRatio", 1.0);
		// A zero or negative ratio would give an empty or inverted frame, so it falls back to a
		// square.
		if (ratio <= 0) {
			ratio = 1.0;
		}
		try {
			bitmap = ImageUtil.revitionImageSize(getIntent().getStringExtra("path"));
		} catch (IOException e) {
			ToastUtil.showToast(this, "图片读取失败");
			finish();
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		FrameLayout frame = new FrameLayout(this);
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		frame.addView(imageView);
		frame.addView(new FrameView());
		root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	/** The largest part of the given size with the frame's ratio, in its middle. */
	private static RectF clipRect(float width, float height, double ratio) {
		// Tries the full width first: a ratio of 2 on 1000x800 gives 1000x500 at top 150. If that
		// is too tall, the full height is used instead: a ratio of 0.5 on the same size gives
		// 400x800 at left 300.
		float w = width;
		float h = (float) (w / ratio);
		if (h > height) {
			h = height;
			w = (float) (h * ratio);
		}
		return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
	}

	private void save() {
		RectF r = clipRect(bitmap.getWidth(), bitmap.getHeight(), ratio);
		// Offsets are cut to whole pixels and each side is kept at least 1, because createBitmap
		// rejects a zero width or height.
		Bitmap clipped = Bitmap.createBitmap(bitmap, (int) r.left, (int) r.top,
				Math.max(1, (int) r.width()), Math.max(1, (int) r.height()));
		String path = BitmapUtil.saveJpeg(this, clipped);
		// An empty path is taken as a failure, and the screen stays open so the user can try
		// again.
		if (path.length() == 0) {
			ToastUtil.showToast(this, "图片保存失败");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("path", path);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** Darkens what lies outside the crop frame and outlines the frame. */
	private class FrameView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		FrameView() {
			super(ClipPictureActivity.this);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Repeats the FIT_CENTER scaling: a 1000x800 bitmap in a 500x500 view scales by 0.5 to
			// 500x400, and the offset below moves the crop rectangle down 50 px onto the shown
			// image.
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			float w = bitmap.getWidth() * scale;
			float h = bitmap.getHeight() * scale;
			RectF r = clipRect(w, h, ratio);
			r.offset((getWidth() - w) / 2, (getHeight() - h) / 2);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x99000000);
			// Four bands (above, below, left and right of the frame) cover the outside exactly
			// once, so the translucent black does not build up where they would overlap.
			canvas.drawRect(0, 0, getWidth(), r.top, paint);
			canvas.drawRect(0, r.bottom, getWidth(), getHeight(), paint);
			canvas.drawRect(0, r.top, r.left, r.bottom, paint);
			canvas.drawRect(r.right, r.top, getWidth(), r.bottom, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			paint.setColor(Color.WHITE);
			canvas.drawRect(r, paint);
		}
	}
}
