// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served here): a RecyclerView
// whose scroll to the last row calls the LoadingListener; no header or footer views.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean loading;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        loading = false;
        this.noMore = noMore;
    }

    public void refreshComplete() {
        loading = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /**
     * Nothing in this stub calls onRefresh, whereas the library calls it from its pull-down
     * header. Load-more is the only callback this stub makes.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || noMore || loading
                || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }
}
