// Stand-in for MPAndroidChart's PieChart (not the real library): a plain View that keeps the data
// and settings it is given and draws them simply: the slices in their colours from the rotation
// angle, the hole, the values as percentages when asked, and the legend (a coloured square and the
// label of each slice) on the right. A tap on a slice highlights it (it moves out) and tells the
// listener; a tap elsewhere clears it. animateY draws the final state at once.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private PieData mData;
    private boolean mUsePercentValues;
    private float mOffsetLeft;
    private float mOffsetTop;
    private float mOffsetRight;
    private float mOffsetBottom;
    private float mRotationAngle = 270f;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTap = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private boolean mDrawSliceText = true;
    private OnChartValueSelectedListener mListener;
    private Highlight mHighlight;
    private int mAnimationMillis;
    private Easing.EasingOption mEasing;

    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setData(PieData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /**
     * The description is kept but this stub never draws it, even when enabled; MPAndroidChart
     * draws the description text in a corner of the chart.
     */
    public Description getDescription() {
        return mDescription;
    }

    /**
     * PieChart reads only the legend's spacing, offset and draw-inside flag; its alignment and
     * orientation are ignored, unlike in MPAndroidChart, which lays the legend out by them.
     */
    public Legend getLegend() {
        return mLegend;
    }

    /** Values are drawn as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** Space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    /**
     * Only stored: this stub never rotates the pie by touch, so the friction has no effect, unlike
     * in MPAndroidChart, where it slows the pie's rotation after a fling.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /**
     * Only stored: this stub draws no centre text at all, unlike MPAndroidChart, which draws the
     * chart's centre text in the hole when this is enabled.
     */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /**
     * Only stored: a drag never turns the pie in this stub, while MPAndroidChart rotates it by
     * touch when this is true, which is the default.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** Keeps the animation asked for; the stand-in draws the final state at once. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        mAnimationMillis = durationMillis;
        mEasing = option;
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In sp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    /** Highlights the slices given (only the first is used); null clears the highlight. */
    public void highlightValues(Highlight[] highlights) {
        mHighlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    public Highlight getHighlighted() {
        return mHighlight;
    }

    private IPieDataSet dataSet() {
        return mData == null ? null : mData.getDataSet();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet set = dataSet();
        if (set == null || set.getEntryCount() == 0) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(sp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float left = getPaddingLeft() + dp(mOffsetLeft);
        float top = getPaddingTop() + dp(mOffsetTop);
        float right = getWidth() - getPaddingRight() - dp(mOffsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(mOffsetBottom);

        right -= drawLegend(canvas, set, right, top, bottom);

        float shift = dp(set.getSelectionShift());
        mCenterX = (left + right) / 2f;
        mCenterY = (top + bottom) / 2f;
        mRadius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - shift);
        float total = mData.getYValueSum();
        if (mRadius <= 0 || total <= 0) {
            return;
        }

        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360f;
            float out = mHighlight != null && (int) mHighlight.getX() == i ? shift : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float cx = mCenterX + (float) Math.cos(mid) * out;
            float cy = mCenterY + (float) Math.sin(mid) * out;
            mOval.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        // Gaps are imitated by lines in the hole colour, or white without a hole, drawn over the
        // slice edges, so on another background they show as coloured lines; MPAndroidChart
        // instead leaves real gaps through which the background shows.
        if (set.getSliceSpace() > 0 && set.getEntryCount() > 1) {
            mPaint.setColor(mDrawHole ? mHoleColor : Color.WHITE);
            mPaint.setStrokeWidth(dp(set.getSliceSpace()));
            angle = mRotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                double a = Math.toRadians(angle);
                canvas.drawLine(mCenterX, mCenterY, mCenterX + (float) Math.cos(a) * mRadius,
                        mCenterY + (float) Math.sin(a) * mRadius, mPaint);
                angle += set.getEntryForIndex(i).getValue() / total * 360f;
            }
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadiusPercent / 100f, mPaint);
        }
        drawSliceTexts(canvas, set, total);
    }

    private void drawSliceTexts(Canvas canvas, IPieDataSet set, float total) {
        boolean values = set.isDrawValuesEnabled();
        if (!values && !mDrawSliceText) {
            return;
        }
        float inner = mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
        float textRadius = (inner + mRadius) / 2f;
        PercentFormatter formatter = mData.getValueFormatter();
        mPaint.setTextAlign(Paint.Align.CENTER);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = mCenterX + (float) Math.cos(mid) * textRadius;
            float y = mCenterY + (float) Math.sin(mid) * textRadius;
            if (values) {
                float value = mUsePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                String text = formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTextSize(sp(mData.getValueTextSize()));
                canvas.drawText(text, x, y, mPaint);
                y += mPaint.getTextSize();
            }
            if (mDrawSliceText && entry.getLabel() != null) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(sp(mEntryLabelTextSize));
                canvas.drawText(entry.getLabel(), x, y, mPaint);
            }
            angle += sweep;
        }
    }

    /** Draws the legend against the right edge, its lines centred vertically; returns its width. */
    private float drawLegend(Canvas canvas, IPieDataSet set, float right, float top, float bottom) {
        mPaint.setTextSize(sp(12));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float square = dp(8);
        float gap = dp(mLegend.getXEntrySpace());
        float textWidth = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null) {
                textWidth = Math.max(textWidth, mPaint.measureText(label));
            }
        }
        float width = square + gap + textWidth + gap;
        float lineHeight = mPaint.getTextSize() + dp(mLegend.getYEntrySpace()) + dp(3);
        float y = (top + bottom) / 2f - lineHeight * set.getEntryCount() / 2f + dp(mLegend.getYOffset());
        float x = right - width;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        for (int i = 0; i < set.getEntryCount(); i++) {
            mPaint.setColor(set.getColor(i));
            float squareTop = y + (lineHeight - square) / 2f;
            canvas.drawRect(x, squareTop, x + square, squareTop + square, mPaint);
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null) {
                mPaint.setColor(Color.DKGRAY);
                float baseline = y + lineHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(label, x + square + gap, baseline, mPaint);
            }
            y += lineHeight;
        }
        return mLegend.isDrawInsideEnabled() ? 0f : width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHighlightPerTap || dataSet() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            if (index < 0 || (mHighlight != null && (int) mHighlight.getX() == index)) {
                boolean had = mHighlight != null;
                highlightValues(null);
                if (had && mListener != null) {
                    mListener.onNothingSelected();
                }
            } else {
                PieEntry entry = dataSet().getEntryForIndex(index);
                Highlight highlight = new Highlight(index, entry.getValue(), 0);
                highlightValues(new Highlight[] {highlight});
                if (mListener != null) {
                    mListener.onValueSelected(entry, highlight);
                }
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The index of the slice under the point, or -1. */
    private int sliceAt(float x, float y) {
        IPieDataSet set = dataSet();
        float total = mData.getYValueSum();
        double distance = Math.hypot(x - mCenterX, y - mCenterY);
        float inner = mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
        if (total <= 0 || distance > mRadius || distance < inner) {
            return -1;
        }
        double angle = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        angle = ((angle - mRotationAngle) % 360 + 360) % 360;
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }
}
