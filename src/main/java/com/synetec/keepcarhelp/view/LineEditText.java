/*
 * Draws a grey line along the bottom of the visible area and keeps the platform clear icon in the
 * right compound-drawable slot only while the box is focused and not empty. Focus changes and text
 * changes both update the icon, and a release inside the icon's column clears the text.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input box with a line under it and a clear icon at its end while it has focus and text;
 * tapping the icon empties the box.
 */
public class LineEditText extends EditText {

	private final Paint linePaint = new Paint();
	private Drawable clearIcon;
	/**
	 * Mirrors focus so the text watcher can tell whether the icon may show.
	 */
	private boolean hasFocus;

	public LineEditText(Context context) {
		this(context, null);
	}

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(0xffdcdcdc);
		linePaint.setStrokeWidth(2);
		clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// Icon is a square 1.2 times the text size, e.g. 48px for 40px text.
		int size = (int) (getTextSize() * 1.2f);
		clearIcon.setBounds(0, 0, size, size);
		setClearIconVisible(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (hasFocus) {
					setClearIconVisible(s.length() > 0);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setHasFocus(focused);
		setClearIconVisible(focused && getText().length() > 0);
	}

	public void setHasFocus(boolean hasFocus) {
		this.hasFocus = hasFocus;
	}

	/** Shows or hides the clear icon at the end of the box. */
	public void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(d[0], d[1], visible ? clearIcon : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Icon's column runs from where the total right padding, which includes the drawable,
		// begins to where the plain right padding begins.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Adding the scroll offsets keeps the line at the bottom of what is visible when the text
		// scrolls.
		float y = getHeight() - 1 + getScrollY();
		canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
	}
}
