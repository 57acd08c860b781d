package com.synetec.keepcarhelp.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items (tags, history words) out from left to right, starting a new line where one
 * doesn't fit. All items are laid out; the list sits in a scrolling screen and takes its height
 * from them (auto-measure).
 */
public class MyLayoutManagerUtils extends RecyclerView.LayoutManager {

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public boolean isAutoMeasureEnabled() {
		return true;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		detachAndScrapAttachedViews(recycler);
		int width = getWidth() - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < state.getItemCount(); i++) {
			View view = recycler.getViewForPosition(i);
			addView(view);
			measureChildWithMargins(view, 0, 0);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
			int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
			int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
			if (left + w > width && left > getPaddingLeft()) {
				left = getPaddingLeft();
				top += lineHeight;
				lineHeight = 0;
			}
			layoutDecorated(view, left + lp.leftMargin, top + lp.topMargin,
					left + lp.leftMargin + getDecoratedMeasuredWidth(view), top + lp.topMargin + getDecoratedMeasuredHeight(view));
			left += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
