/*
 * Draws an on/off switch as a pill-shaped track, green when checked and light grey when not, with
 * a white knob at the right or left end. setChecked stores the state and redraws the view.
 */
package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch; its owner's click handler flips it with setChecked. */
public class SwitchButton extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean checked;

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 50×28 dp; resolveSize lets an exact or smaller size from the parent
		// win. At density 2 the default is 100×56 px.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		rect.set(0, 0, getWidth(), h);
		paint.setColor(checked ? 0xff4cd964 : 0xffdcdcdc);
		// A corner radius of half the height makes the track's ends fully round.
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(0xffffffff);
		// Placing the knob's centre h/2 from an end fits it into that rounded end; its radius of
		// h/2−2 leaves a 2 px rim of track around it.
		float cx = checked ? getWidth() - h / 2 : h / 2;
		canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
	}
}
