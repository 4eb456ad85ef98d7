/*
 * A ListView whose constructor adds a status text header and footer. Touch handling drives
 * pull-to-refresh: a pull that starts with the header in view and goes past PULL_DISTANCE fires
 * onRefresh when released. Scrolling to the end fires onLoadMore. The refreshing and loadingMore
 * flags block repeat triggers until the owner calls onRefreshComplete or onLoadMoreComplete. Both
 * features stay off until setCanRefresh or setCanLoadMore enables them.
 */
package com.lk.qf.pay.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新和滑到底部加载更多的ListView。
 * 第0行是刷新头，不能点击，所以数据的位置要减一。
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/** 下拉超过这个距离(像素)松手才刷新 */
	private static final int PULL_DISTANCE = 80;

	private TextView headerView;
	private TextView footerView;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;
	private boolean canRefresh;
	private boolean canLoadMore;
	private boolean refreshing;
	private boolean loadingMore;
	/** 在列表顶部按下时的位置，-1表示这次触摸不是下拉 */
	private float downY = -1;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = createStateText(context, "下拉刷新");
		// The header is added unselectable, in the constructor before any adapter is set, which
		// older Android versions require for header views.
		addHeaderView(headerView, null, false);
		footerView = createStateText(context, "加载更多");
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	private TextView createStateText(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		view.setText(text);
		return view;
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// Turning this off does not hide the footer; hideFooterView does that.
		if (canLoadMore) {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerView.setText("下拉刷新");
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		footerView.setText("加载更多");
	}

	public void hideFooterView() {
		footerView.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a refresh is running, touches are not tracked, so a second pull cannot start
		// another refresh.
		if (canRefresh && !refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull is tracked only if the header row is at the top when the finger goes
				// down.
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0) {
					// For example, a finger that goes down at y=100 and moves to 190 has pulled
					// 90, which is more than 80, so the text changes to "松开刷新".
					headerView.setText(ev.getY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
				if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && refreshListener != null) {
					refreshing = true;
					headerView.setText("正在刷新...");
					refreshListener.onRefresh();
				} else {
					headerView.setText("下拉刷新");
				}
				// Resetting the start point makes the next gesture decide again whether it is a
				// pull.
				downY = -1;
				break;
			}
		}
		// Every event still goes to ListView, so normal scrolling works during and after a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 最后一行数据露出来时加载下一页
		boolean hasData = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
		// For example, with 1 header, 9 data rows and 1 footer (total 11), first visible 5 and 6
		// visible rows, 5 + 6 >= 11, so loading starts. A list holding only the header and footer
		// never triggers loading.
		if (canLoadMore && !loadingMore && hasData && loadMoreListener != null
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			footerView.setText("正在加载...");
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
