/*
 * A ScrollView that reports its scroll offset to a listener on every touch event and keeps
 * reporting after release while a fling is moving. On ACTION_UP it posts a message to a handler,
 * which compares getScrollY with lastScrollY and reposts itself every 5 ms until two readings
 * match. It calls the listener on each pass, and lastScrollY is shared between the touch path and
 * the handler.
 */
package com.synetec.keepcarhelp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Desc:   惯性滑动监听
 */
public class MyScrollSuspendView extends ScrollView {

    public MyScrollSuspendView(Context context) {
        super(context, null);
    }

    public MyScrollSuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollSuspendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 记录最后滚动的位置
     */
    private int lastScrollY;

    private OnScrollListener onScrollListener;

    /**
     * 设置滚动接口
     *
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }


    /**
     * A Handler built with no Looper argument is bound to the looper of the thread that constructs
     * the view.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            int scrollY = getScrollY();

            //此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }

        }

    };

    /***
     * <p>根据 Y 值来回调滑动事件</p>
     *
     * @param ev
     *      触摸事件
     * @return
     *      是否处理了事件
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Updating lastScrollY during touch makes the handler's first comparison start from
            // the latest offset.
            onScrollListener.onScroll(lastScrollY = this.getScrollY());
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The first check runs 20 ms after the finger lifts.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
        }
        return super.onTouchEvent(ev);
    }


    public interface OnScrollListener {

        public void onScroll(int scrollY);

    }

}
