package com.synetec.keepcarhelp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top and loads the next page when pulled up at its
 * end (or when its footer is tapped). A header row always stands first, so the rows of the
 * adapter start at position 1 in item clicks. The owner reports each page with setResult (the
 * page's row count, -1 for an empty first page, -2 for an empty or failed later page) and ends
 * the load with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** What the owner does when the list is pulled. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float DRAG_RATE = 1.8f;
	private static final int TRIGGER_DP = 60;

	private IXListViewListener listener;
	private OnScrollListener scrollListener;
	private final LinearLayout headerView;
	private final LinearLayout headerContent;
	private final TextView headerText;
	private final TextView footerView;
	private boolean footerAdded;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private boolean noMore;
	private float lastY = -1;
	private float pullUp;
	private final int trigger;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		trigger = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
		// The content's own height is what the pull changes; the row around it wraps it.
		headerView = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		headerContent.addView(headerText);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		int pad = trigger / 4;
		footerView.setPadding(pad, pad, pad, pad);
		footerView.setText("查看更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? VISIBLE : GONE);
	}

	/** Shows what the last page brought: its row count, -1 for no data at all, -2 for no more. */
	public void setResult(int result) {
		noMore = result < 0;
		if (result == -1) {
			footerView.setText("暂无数据");
		} else if (result == -2) {
			footerView.setText("没有更多数据了");
		} else {
			footerView.setText("查看更多");
		}
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		if (!noMore) {
			footerView.setText("查看更多");
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading || refreshing || noMore || listener == null) {
			return;
		}
		loading = true;
		footerView.setText("正在加载...");
		listener.onLoadMore();
	}

	private void startRefresh() {
		refreshing = true;
		noMore = false;
		headerText.setText("正在刷新...");
		setHeaderHeight(trigger);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		params.height = Math.max(0, height);
		headerContent.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				pullUp = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY < 0) {
					lastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
						&& (getHeaderHeight() > 0 || deltaY > 0)) {
					setHeaderHeight((int) (getHeaderHeight() + deltaY / DRAG_RATE));
					headerText.setText(getHeaderHeight() > trigger ? "松开刷新数据" : "下拉刷新");
				} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
					pullUp -= deltaY;
				}
				break;
			default:
				lastY = -1;
				if (!refreshing && getHeaderHeight() > 0) {
					if (pullRefreshEnable && getHeaderHeight() > trigger) {
						startRefresh();
					} else {
						setHeaderHeight(0);
					}
				}
				if (pullUp > trigger / 2) {
					startLoadMore();
				}
				pullUp = 0;
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
