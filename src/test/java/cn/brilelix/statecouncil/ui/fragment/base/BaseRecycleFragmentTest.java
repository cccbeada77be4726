/*
 * Walks one column's article list through its paging. The first page holds 10 rows. A load-more
 * then fails while App.mRetrofit points at a client whose interceptor throws, and a retry with the
 * real client adds page 2 as rows 10 and 11. Detaching and reattaching the fragment must keep
 * those 12 rows, and a last scroll to the bottom must not move past page 2. Finally, tapping row
 * 11 must open the pager at the same index over the cached articles.
 */
package cn.brilelix.statecouncil.ui.fragment.base;

import static cn.brilelix.statecouncil.TestApp.nextStarted;
import static cn.brilelix.statecouncil.TestApp.row;
import static cn.brilelix.statecouncil.TestApp.title;
import static cn.brilelix.statecouncil.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.ui.activity.ArticleListActivity_;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class BaseRecycleFragmentTest {

    @Test
    public void columnListLoadsPageByPageUntilTheLastAndOpensThePages() {
        ArticleListActivity_ screen = Robolectric.buildActivity(ArticleListActivity_.class, ArticleListActivity_
                .intent(RuntimeEnvironment.getApplication()).url("http://www.portal.example/mobile/column/4697356/11").get())
                .setup().get();
        BaseRecycleFragment list = (BaseRecycleFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> list.mAdapter.getItemCount() == 10);
        // Offline the load-more fails, and the next one asks for page 2 again.
        Retrofit online = App.mRetrofit;
        AtomicInteger failed = new AtomicInteger();
        // newBuilder() keeps the base url and converters and swaps only the client. Calls built
        // from App.mRetrofit after this point fail with the interceptor's IOException before any
        // request leaves, and the counter records each attempt.
        App.mRetrofit = online.newBuilder().client(new OkHttpClient.Builder().addInterceptor(chain -> {
            failed.incrementAndGet();
            throw new IOException("offline");
        }).build()).build();
        list.xrecycleview.smoothScrollToPosition(9);
        // The page index must still read 1 after the failure: a failed load must not count as a
        // page taken.
        waitFor(() -> failed.get() > 0 && list.mPageManager.getPageIndex() == 1);
        App.mRetrofit = online;
        // Going back to the top first means the next scroll to row 9 settles as a new scroll. The
        // XRecyclerView stub calls onLoadMore only when a scroll comes to rest with the last row
        // shown.
        list.xrecycleview.scrollToPosition(0);
        waitFor(() -> list.xrecycleview.canScrollVertically(1));
        list.xrecycleview.smoothScrollToPosition(9);
        // 12 is the first page's 10 rows plus 2 from page 2.
        waitFor(() -> list.mAdapter.getItemCount() == 12);
        assertEquals("冬季安全生产大检查启动", title(list.xrecycleview, 11));

        // A rebuilt view shows the same rows, none twice.
        screen.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        // The count is taken only after the buffer view is hidden. It must still be 12, so the
        // rebuilt view neither adds page 1 again nor drops page 2.
        waitFor(() -> list.buffer.getVisibility() == View.GONE);
        assertEquals(12, list.mAdapter.getItemCount());
        list.xrecycleview.scrollToPosition(0);
        waitFor(() -> list.xrecycleview.canScrollVertically(1));
        list.xrecycleview.smoothScrollToPosition(11);
        // Reaching the bottom again must leave the page index at 2, because page 2 is the last one
        // this column has.
        waitFor(() -> !list.xrecycleview.canScrollVertically(1) && list.xrecycleview.getScrollState() == 0);
        assertEquals(2, list.mPageManager.getPageIndex());

        // The pager index equals the row position here (11), and cache entry 11 is the same
        // article the list shows at row 11.
        row(list.xrecycleview, 11).itemView.performClick();
        assertEquals(11, nextStarted().getIntExtra("index", -1));
        assertEquals("冬季安全生产大检查启动", ((Article) App.mListCache.getLists().get(11)).getName());
    }
}
