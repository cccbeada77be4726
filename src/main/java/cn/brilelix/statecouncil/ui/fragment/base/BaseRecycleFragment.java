package cn.brilelix.statecouncil.ui.fragment.base;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.ui.activity.WebviewPageActivity_;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * A list loaded page by page: refresh reloads page 1, scrolling to the end loads the next page.
 * buffer shows until the first answer, noData when the list stays empty.
 */
@EFragment
public abstract class BaseRecycleFragment extends BaseFragment {
    @ViewById
    protected XRecyclerView xrecycleview;
    @ViewById
    protected LinearLayout buffer;
    @ViewById
    protected TextView noData;
    protected PageManager mPageManager = new PageManager();
    protected BaseAdapter mAdapter;

    @AfterViews
    protected void setUpViews() {
        xrecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = setBaAdapter();
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                onAdapterItemClickListen(item);
            }
        });
        xrecycleview.setAdapter(mAdapter);
        xrecycleview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPageManager.pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                mPageManager.pageIndex++;
                loadData();
            }
        });
        // A rebuilt view shows the rows that the fragment kept.
        if (mAdapter.getItemCount() == 0) {
            loadData();
        } else {
            refreshView();
        }
    }

    protected abstract BaseAdapter setBaAdapter();

    protected abstract void loadData();

    // Both run posted, so the view may be gone by then.
    @UiThread
    protected void loadError() {
        // A failed load-more asks for the same page next time.
        if (mPageManager.pageIndex > 1) {
            mPageManager.pageIndex--;
        }
        if (xrecycleview == null) {
            return;
        }
        showView(buffer, View.GONE);
        xrecycleview.refreshComplete();
        xrecycleview.loadMoreComplete();
        if (mAdapter.getItemCount() == 0) {
            noData.setText(R.string.load_error);
            showView(noData, View.VISIBLE);
        }
    }

    @UiThread
    protected void refreshView() {
        if (xrecycleview == null) {
            return;
        }
        showView(buffer, View.GONE);
        mAdapter.notifyDataSetChanged();
        noData.setText(R.string.no_data);
        showView(noData, mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        xrecycleview.refreshComplete();
        // The last page stops loading more.
        xrecycleview.setNoMore(mPageManager.pageIndex >= mPageManager.pageCount);
    }

    protected void setNoMoreFooter() {
        xrecycleview.setLoadingMoreEnabled(false);
    }

    /**
     * Opens the page pager over the list at the clicked item.
     */
    public void onAdapterItemClickListen(Object item) {
        List<?> datas = mAdapter.getDatas();
        App.mListCache.setLists(datas);
        WebviewPageActivity_.intent(getActivity()).index(datas.indexOf(item)).start();
    }

    public static class PageManager {
        private static final int PAGE_SIZE = 10;
        private int pageIndex = 1;
        private int pageCount;

        public int getPageSize() {
            return PAGE_SIZE;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }
}
