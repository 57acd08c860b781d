package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots under a banner: one per page, the marker slides between them as the pages scroll. The
 * pager may have more positions than pages (an endless banner): the position is taken modulo the
 * page count.
 */
public class PagerIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private float position;

	public PagerIndicator(Context context) {
		super(context);
	}

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Moves the marker to the page position plus the scrolled fraction, for count pages. */
	public void move(int position, float percent, int count) {
		this.count = count;
		this.position = count == 0 ? 0 : (position % count) + percent;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (count <= 0) {
			return;
		}
		float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
		float gap = radius * 4;
		float start = (getWidth() - gap * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		paint.setColor(0x80ffffff);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(start + gap * i, cy, radius, paint);
		}
		paint.setColor(0xffffffff);
		float at = position > count - 1 ? (count - 1) * (count - position) : position;
		canvas.drawCircle(start + gap * at, cy, radius, paint);
	}
}
