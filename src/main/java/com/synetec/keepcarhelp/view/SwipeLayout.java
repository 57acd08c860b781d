/*
 * ViewDragHelper drags the front child sideways between 0 and minus the back child's measured
 * width; on release it settles to either end and records the open state, and computeScroll carries
 * the settling on frame by frame. onLayout pins the back child to the right edge and re-applies
 * the open offset, since the FrameLayout pass puts the front back at its usual spot. Listeners
 * hear the drag start, each move, the release and open or close changes.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row whose front (the last child) slides left to show the buttons behind it (the first
 * child, at the right edge). Released past half of the buttons' width, or flung left, it opens;
 * otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

	/** Told about the row's slides. */
	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onStartClose(SwipeLayout layout);

		void onClose(SwipeLayout layout);

		void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

		void onHandRelease(SwipeLayout layout, float xvel, float yvel);
	}

	private final ViewDragHelper dragHelper;
	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private boolean swipeEnabled = true;
	/**
	 * Updated at release, so onOpen and onClose fire as the settle starts, not when it ends.
	 */
	private boolean open;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the front child can be grabbed, and only while swiping is enabled.
				return swipeEnabled && child == getSurfaceView();
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				// With fewer than two children this is 0 and the row cannot open.
				return getDragDistance();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// Keeps the front between fully open and closed: with 300px of buttons, left stays
				// within -300..0.
				return Math.max(-getDragDistance(), Math.min(0, left));
			}

			@Override
			public void onViewCaptured(View capturedChild, int activePointerId) {
				for (SwipeListener l : listeners) {
					if (open) {
						l.onStartClose(SwipeLayout.this);
					} else {
						l.onStartOpen(SwipeLayout.this);
					}
				}
			}

			@Override
			public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
				for (SwipeListener l : listeners) {
					l.onUpdate(SwipeLayout.this, left, top);
				}
			}

			@Override
			public void onViewReleased(View releasedChild, float xvel, float yvel) {
				for (SwipeListener l : listeners) {
					l.onHandRelease(SwipeLayout.this, xvel, yvel);
				}
				// A fast fling decides first: left faster than 500 opens, right faster than 500
				// closes; otherwise position decides, so with 300px of buttons a front released at
				// -160 opens and at -140 closes.
				boolean toOpen = xvel < -500 || (xvel <= 500 && releasedChild.getLeft() < -getDragDistance() / 2);
				dragHelper.settleCapturedViewAt(toOpen ? -getDragDistance() : 0, releasedChild.getTop());
				setOpen(toOpen);
				// Starts the frames in which computeScroll keeps settling.
				ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
			}
		});
	}

	private View getSurfaceView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	private View getBottomView() {
		return getChildCount() < 2 ? null : getChildAt(0);
	}

	private int getDragDistance() {
		View bottom = getBottomView();
		return bottom == null ? 0 : bottom.getMeasuredWidth();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View bottomView = getBottomView();
		if (bottomView != null) {
			int width = right - left;
			// Back child is moved to the right edge whatever its gravity, keeping the top and
			// bottom FrameLayout gave it.
			bottomView.layout(width - bottomView.getMeasuredWidth(), bottomView.getTop(), width, bottomView.getBottom());
		}
		View surface = getSurfaceView();
		if (surface != null && open) {
			// FrameLayout has just placed the front at its usual spot, so an open row is shifted
			// back by the full drag distance.
			surface.offsetLeftAndRight(-getDragDistance() - surface.getLeft());
		}
	}

	private void setOpen(boolean open) {
		if (this.open != open) {
			this.open = open;
			for (SwipeListener l : listeners) {
				if (open) {
					l.onOpen(this);
				} else {
					l.onClose(this);
				}
			}
		}
	}

	/** Slides the row shut at once. */
	public void close() {
		View surface = getSurfaceView();
		// Moves at once, without the settling animation.
		if (surface != null && surface.getLeft() != 0) {
			surface.offsetLeftAndRight(-surface.getLeft());
		}
		setOpen(false);
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			return super.onInterceptTouchEvent(ev);
		}
		boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
		if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
			// While a drag is under way, stops the parent, such as a scrolling list, from taking
			// the events.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!swipeEnabled) {
			return super.onTouchEvent(event);
		}
		dragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to the helper.
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}
}
