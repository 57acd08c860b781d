/*
 * Touch handling has two stages: onInterceptTouchEvent follows a gesture from its down event and
 * takes it over once the finger moves down more than the touch slop, and onTouchEvent then moves
 * the first child by translation and reports the distance. startY is shared, so the pull is
 * measured from where the finger first went down. While refreshing, or while the content can still
 * scroll up, no event is taken.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container for one content view: pulling the content down from its top moves it
 * down by half the finger's way; let go beyond 64dp, it stays there and the listener's onRefresh
 * runs until setRefreshing(false) brings it back.
 */
public class SuperSwipeRefreshLayout extends FrameLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        /** How far the content is pulled down, in pixels. */
        void onPullDistance(int distance);

        /** True once the pull is far enough that letting go refreshes. */
        void onPullEnable(boolean enable);
    }

    private OnPullRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float startY;
    private int distance;
    private final int touchSlop;
    private final int triggerDistance;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp in pixels: at density 3, 192px.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Holds the content at the trigger distance while refreshing; onRefresh is not called from
        // here.
        moveContent(refreshing ? triggerDistance : 0);
    }

    private void moveContent(int y) {
        // Stored so the release can compare it with the trigger distance.
        distance = y;
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean canContentScrollUp() {
        View content = getChildAt(0);
        // Negative direction asks whether the content can still scroll toward its top.
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canContentScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts; moving up leaves the gesture with the children.
                if (ev.getY() - startY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                // A down reaches here only when no child took it; returning true keeps the gesture
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Content moves half the finger's travel: 300px down moves it 150px, and going
                // above the start clamps to 0.
                moveContent((int) Math.max(0, (ev.getY() - startY) / 2));
                if (listener != null) {
                    listener.onPullDistance(distance);
                    listener.onPullEnable(distance >= triggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancel never starts a refresh, however far the pull went.
                if (distance >= triggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Content snaps from where it was pulled to the trigger distance, e.g. from
                    // 250px to 192px.
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    moveContent(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
