/*
 * Base list adapter over a caller-supplied List, with helpers for rows that hold a SwipeLayout. A
 * null list gives a count of 0, item ids are positions, and subclasses supply getView. The swipe
 * helpers remember at most one layout in swipeLayoutInstance and use it to close an open row on
 * the next touch.
 */
package com.synetec.keepcarhelp.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.synetec.keepcarhelp.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	/**
	 * The constructor replaces this initial list with the caller's, which may be null; getCount
	 * then returns 0, but getItem would throw.
	 */
	public List<T> dataList = new ArrayList<T>();
	public Context mContext;
	public int index = 0;

	public BaseListAdapter(Context _context, List<T> _data) {
		this.mContext = _context;
		this.dataList = _data;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View v, ViewGroup vg);

	/**
	 * A touch on a shown row remembers its layout; the next touch on any row clears it and calls
	 * notifyDataSetChanged, whose rebind closes open menus through swipeLayout.close(). onTouch
	 * returns false, so the touch still reaches normal handling.
	 */
	private SwipeLayout swipeLayoutInstance;
	/**滑动菜单的控制
	 * @param swipeLayout 滑动菜单
	 * @param ll_view 不可滑动的列表布局(用来监听其事件)
	 */
	protected void setSwipeLayoutOntouch(final SwipeLayout swipeLayout, final View ll_view) {
		// Rows are recycled, so each bind closes the layout; otherwise a reused row could show the
		// previous item's open menu.
		swipeLayout.close();
		swipeLayout.setSwipeEnabled(true);
		ll_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (swipeLayoutInstance != null) {
					swipeLayoutInstance = null;
					notifyDataSetChanged();
				} else if (swipeLayout.isShown()) {
					swipeLayoutInstance = swipeLayout;
				}
				return false;
			}
		});
	}

	/**
	 * 不可滑动
	 */
	protected void setForbidSwipeOntouch(final SwipeLayout swipeLayout){
		// Also closes first, so a recycled row that had been open does not stay open after swiping
		// is disabled.
		swipeLayout.close();
		swipeLayout.setSwipeEnabled(false);
	}
}
