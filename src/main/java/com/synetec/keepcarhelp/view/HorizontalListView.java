/*
 * On every layout pass the row drops its children and asks the adapter for a fresh view at each
 * position, placing them left to right from offset pixels left of the padding. Drags reach a
 * GestureDetector from dispatchTouchEvent and change offset through the clamped scrollTo, which
 * only requests a new layout. Taps are matched to a child by x and reported through
 * performItemClick, and adapter changes clear the children and relayout.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A row of adapter items side by side that scrolls sideways with the finger; a tap clicks an item. */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * How far the items are shifted left, in pixels; scrollTo keeps it between 0 and the overflow.
	 */
	private int offset;
	private final GestureDetector gestures;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the offset grows and the
				// items follow the finger.
				scrollTo((int) (offset + distanceX), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// Children carry the offset already and are added in adapter order, so the
						// child index is the adapter position.
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	private void reset() {
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		offset = 0;
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without an exact height the row takes the first item's unconstrained height plus
		// vertical padding; items of other heights are not considered.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			View first = adapter.getView(0, null, this);
			first.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			setMeasuredDimension(getMeasuredWidth(), first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Every layout, including each one scrollTo requests while dragging, rebuilds all items
		// with no view reuse.
		removeAllViewsInLayout();
		int x = getPaddingLeft() - offset;
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	/** The width of all items together. */
	private int contentWidth() {
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			width += getChildAt(i).getWidth();
		}
		return width;
	}

	/** Scrolls so that the items start x pixels to the left, within the row's ends. */
	@Override
	public void scrollTo(int x, int y) {
		// Example: items 900 wide in a 400-wide row with no padding give max 500, so x = -30
		// becomes 0 and x = 700 becomes 500.
		int max = Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
		offset = Math.max(0, Math.min(x, max));
		// View's own scroll position stays unused; the new offset takes effect in the next
		// onLayout.
		requestLayout();
	}

	public void scrollTo(int x) {
		scrollTo(x, 0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		// Children get the event first, then the detector always sees it as well; the row reports
		// every event as handled.
		return gestures.onTouchEvent(ev) || true;
	}
}
