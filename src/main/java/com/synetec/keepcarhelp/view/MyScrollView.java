/*
 * Turns touches and flings into AbsListView's idle, touch-scroll and fling states and sends each
 * state change and scroll position to the registered listeners. A release idles the view unless
 * the superclass flung it during that same call; a fling idles once a scroll step shrinks to one
 * pixel or less.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** A ScrollView that reports its scroll position, its state and reaching the top or bottom. */
public class MyScrollView extends ScrollView {

    public interface OnMyScrollListener {
        void onScrollStateChanged(MyScrollView view, int scrollState);

        void onScroll(MyScrollView view, int y);

        void onScrollToTop();

        void onScrollToBottom();

        void onScroll(int scrollY);
    }

    /**
     * No duplicates: addOnScrollListner ignores null and listeners already present.
     */
    private final List<OnMyScrollListener> listeners = new ArrayList<>();
    private int state = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private boolean flung;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnScrollListner(OnMyScrollListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    private void setState(int newState) {
        // Listeners hear a state only when it changes, not on every move event.
        if (state == newState) return;
        state = newState;
        for (OnMyScrollListener l : listeners) l.onScrollStateChanged(this, newState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that throws the content goes through fling(); any other ends the scroll.
                flung = false;
                // super.onTouchEvent is where a release may call fling(), which sets flung and
                // moves to the fling state.
                boolean handled = super.onTouchEvent(ev);
                if (!flung) setState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                return handled;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        flung = true;
        setState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnMyScrollListener li : listeners) {
            li.onScroll(this, t);
            li.onScroll(t);
            // Bottom means the view's height covers the rest of the child: a 2000px child in an
            // 800px view reports it from 1200 up.
            if (t <= 0) li.onScrollToTop();
            else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) li.onScrollToBottom();
        }
        // Fling counts as over when one scroll step is at most one pixel.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_FLING && Math.abs(t - oldt) <= 1) {
            setState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }
}
