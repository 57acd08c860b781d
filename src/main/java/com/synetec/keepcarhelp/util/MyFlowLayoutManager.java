/*
 * Positions all items in one pass per layout, filling rows left to right inside the padding and
 * wrapping an item that would overflow to below the tallest item of the row. The wrap listener
 * runs during layout, so it fires again on every relayout.
 */
package com.synetec.keepcarhelp.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子项从左到右排列，放不下时换行；每换一行回调 GetYetChangeLine
 */
public class MyFlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 换行时回调
     */
    public interface GetYetChangeLine {
        void sucessYetChangeLine();
    }

    private GetYetChangeLine yetChangeLine;

    public void setYetChangeLine(GetYetChangeLine yetChangeLine) {
        this.yetChangeLine = yetChangeLine;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrap the old views first so each pass re-adds every position from scratch.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The left > padding check keeps an item wider than the row on its own line instead of
            // leaving an empty row; e.g. padding 0, width 300, left 250, w 80 gives 330 > 300 and
            // wraps.
            if (left + w > getPaddingLeft() + width && left > getPaddingLeft()) {
                // 换行
                left = getPaddingLeft();
                // The next row starts below the tallest item of the finished row, margins
                // included.
                top += lineHeight;
                lineHeight = 0;
                if (yetChangeLine != null) {
                    yetChangeLine.sucessYetChangeLine();
                }
            }
            layoutDecorated(child, left + lp.leftMargin, top + lp.topMargin, left + w - lp.rightMargin, top + h - lp.bottomMargin);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
