/*
 * Wraps a ListView in pull-to-refresh and adds load-more at the bottom. onLayout registers this
 * layout as the list's scroll listener. When scrolling stops with the last row visible, loadData
 * calls the listener's onLoad, guarded by isLoading, hasMoreData and the refresh state. The caller
 * must end each load with setLoading(false) or setHasMoreData, or no further load fires.
 */
package com.zalrevex.cutomview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * SwipeRefreshLayout whose child ListView also loads more: when the user scrolls it to the last
 * row, onLoad() is called once until setLoading(false) or setHasMoreData(...) ends that load.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    /**
     * Set to true before onLoad is called, so repeated idle-at-bottom events do not start a second
     * load while one runs.
     */
    private boolean isLoading = false;
    /**
     * Starts true; once set false, load-more stays off until setHasMoreData(true).
     */
    private boolean hasMoreData = true;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ListView is the layout's direct child; it is found once, on the first layout.
        if (mListView == null) {
            // If no direct child is a ListView, this search runs again on every layout and
            // load-more never fires.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof ListView) {
                    mListView = (ListView) getChildAt(i);
                    // This replaces any scroll listener the ListView already had.
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    //设置是否还有更多数据，同时结束本次加载
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        isLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling stops, not on every frame. The count test keeps an empty
        // list from matching, since -1 would equal 0 - 1. Example: with 20 rows, a last visible
        // position of 19 starts a load.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadData();
        }
    }

    /**
     * Left empty; loading is decided only in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadData() {
        // isRefreshing() blocks load-more during a pull refresh, so the two never run together.
        if (mOnLoadListener != null && hasMoreData && !isLoading && !isRefreshing()) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    /**
     * Implemented by the owner to start loading more data.
     */
    public interface OnLoadListener {
        void onLoad();
    }
}
