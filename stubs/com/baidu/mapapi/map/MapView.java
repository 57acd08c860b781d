// Stand-in for the Baidu map SDK's MapView (not the real SDK): no map tiles are loaded. Its first
// child is a plain surface that draws a grid, the markers and the user's position around the map
// centre (about 2 m a pixel), and reports a tap as the map point under the finger. The info window's
// view is shown above the surface.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    /** Degrees of latitude and longitude per pixel on the surface. */
    private static final double DEGREES_PER_PIXEL = 0.00002;

    private final BaiduMap mMap;
    private final Surface mSurface;
    private View mInfoView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new BaiduMap(this);
        mSurface = new Surface(context);
        addView(mSurface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
        mSurface.invalidate();
    }

    /**
     * Empty in this stub, whereas the SDK's MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only takes the info window off, whereas the SDK's MapView releases its map resources here.
     */
    public void onDestroy() {
        mMap.hideInfoWindow();
    }

    void refresh() {
        mSurface.invalidate();
    }

    void showInfoView(InfoWindow window) {
        if (mInfoView != null) {
            removeView(mInfoView);
            mInfoView = null;
        }
        if (window != null && window.view != null) {
            View view = window.view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            params.bottomMargin = -window.yOffset * 2;
            addView(view, params);
            mInfoView = view;
        }
    }

    private class Surface extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;

        Surface(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setClickable(true);
        }

        private float x(LatLng point) {
            return (float) (getWidth() / 2f + (point.longitude - mMap.center().longitude) / DEGREES_PER_PIXEL);
        }

        private float y(LatLng point) {
            return (float) (getHeight() / 2f - (point.latitude - mMap.center().latitude) / DEGREES_PER_PIXEL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xE8, 0xEC, 0xE4));
            mPaint.setColor(Color.rgb(0xC8, 0xCE, 0xC0));
            mPaint.setStrokeWidth(1);
            for (int i = 0; i < getWidth(); i += 40) {
                canvas.drawLine(i, 0, i, getHeight(), mPaint);
            }
            for (int i = 0; i < getHeight(); i += 40) {
                canvas.drawLine(0, i, getWidth(), i, mPaint);
            }
            MyLocationData me = mMap.myLocation();
            if (me != null) {
                LatLng point = new LatLng(me.latitude, me.longitude);
                if (!drawIcon(canvas, mMap.myLocationIcon(), point)) {
                    mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                    canvas.drawCircle(x(point), y(point), 10, mPaint);
                }
            }
            for (MarkerOptions marker : mMap.markers()) {
                if (marker.position != null && !drawIcon(canvas, marker.icon, marker.position)) {
                    mPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                    canvas.drawCircle(x(marker.position), y(marker.position), 12, mPaint);
                }
            }
        }

        private boolean drawIcon(Canvas canvas, BitmapDescriptor icon, LatLng point) {
            if (icon == null) {
                return false;
            }
            Drawable drawable;
            try {
                drawable = getContext().getResources().getDrawable(icon.resourceId);
            } catch (RuntimeException e) {
                return false;
            }
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 24;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 24;
            int left = (int) x(point) - w / 2;
            int top = (int) y(point) - h;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
            return true;
        }

        /**
         * Unlike the SDK's map, drags and pinches neither pan nor zoom here; only a tap that stays
         * within the touch slop is reported, through onMapClick.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                        LatLng center = mMap.center();
                        double longitude = center.longitude + (event.getX() - getWidth() / 2f) * DEGREES_PER_PIXEL;
                        double latitude = center.latitude - (event.getY() - getHeight() / 2f) * DEGREES_PER_PIXEL;
                        mMap.onTap(new LatLng(latitude, longitude));
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
