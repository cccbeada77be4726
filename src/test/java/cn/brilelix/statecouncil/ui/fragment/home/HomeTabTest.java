/*
 * Starts the main screen before each test and waits for its 4 first-run column tabs. The tests
 * then cover the home tab's search, the column editor, the home sections list, a parent column
 * with one list per child, and the leaders column. show() adds a fragment to R.id.container at
 * once, and child() finds the first child fragment of a given type. Pages that tests open are
 * checked through the intent from nextStarted() and the shared App.mListCache.
 */
package cn.brilelix.statecouncil.ui.fragment.home;

import static cn.brilelix.statecouncil.TestApp.nextStarted;
import static cn.brilelix.statecouncil.TestApp.row;
import static cn.brilelix.statecouncil.TestApp.title;
import static cn.brilelix.statecouncil.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Leader;
import cn.brilelix.statecouncil.data.model.RootCategory;
import cn.brilelix.statecouncil.data.model.SearchNews;
import cn.brilelix.statecouncil.data.server.LeaderServer;
import cn.brilelix.statecouncil.data.server.RootCategoryServer;
import cn.brilelix.statecouncil.ui.activity.ArticleListActivity_;
import cn.brilelix.statecouncil.ui.activity.MainActivity_;
import cn.brilelix.statecouncil.ui.activity.WebviewPageActivity_;
import cn.brilelix.statecouncil.ui.activity.home.HomeSearchActivity_;
import cn.brilelix.statecouncil.ui.activity.home.LeaderInfoActivity_;
import cn.brilelix.statecouncil.ui.view.segment.SegmentControl;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private MainActivity_ main;
    private TabLayout columns;

    @Before
    public void start() {
        main = Robolectric.setupActivity(MainActivity_.class);
        columns = main.findViewById(R.id.tabLayout);
        waitFor(() -> columns.getTabCount() == 4);
    }

    /**
     * commitNow runs the add before returning, so the caller can read the fragment's view straight
     * away.
     */
    private Fragment show(Fragment fragment) {
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        return fragment;
    }

    /**
     * Returns null instead of throwing, so the leaders test can wait until the child appears.
     */
    private static Fragment child(Fragment parent, Class<?> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void searchListsTheMatchingNewsAndOpensThePages() {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        ((SearchView) home.searchItem.getActionView()).setQuery("政务", true);
        // Submitting the query starts the search screen. Its intent is turned into a real activity
        // further down.
        Intent search = nextStarted();
        assertEquals(HomeSearchActivity_.class.getName(), search.getComponent().getClassName());
        assertEquals("搜索 \"政务\" 关键字结果", search.getStringExtra("title"));

        HomeSearchActivity_ results = Robolectric.buildActivity(HomeSearchActivity_.class, search).setup().get();
        RecyclerView list = results.findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("政务服务一网通办再提速", title(list, 0));
        // Tapping row 1 opens the pager at index 1 over the search results, which the cache now
        // holds in list order.
        row(list, 1).itemView.performClick();
        assertEquals(1, nextStarted().getIntExtra("index", -1));
        assertEquals("政务公开工作要点发布", ((SearchNews) App.mListCache.getLists().get(1)).getTitle());

        // The pattern "keywords=.*" matches up to the end of the url, so any parameters after
        // keywords are replaced as well. The new keyword value matches no news.
        search.putExtra("url", search.getStringExtra("url").replaceAll("keywords=.*", "keywords=5peg"));
        View noData = Robolectric.buildActivity(HomeSearchActivity_.class, search).setup().get().findViewById(R.id.noData);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) noData).getText());
    }

    @Test
    public void columnEditorMovesColumnsKeepsHomeAndStoresTheChoice() {
        main.findViewById(R.id.showCustomTabsly).performClick();
        // Runs the pending transaction that shows the editor, so its two lists exist before they
        // are looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView selected = main.findViewById(R.id.selected);
        RecyclerView unselected = main.findViewById(R.id.unselected);
        // The selected list starts as 首页, 要闻, 政策, 领导之窗, and the unselected list as 专题, 公告. Tapping
        // unselected row 1 moves 公告 to the end of the selected list.
        row(unselected, 1).itemView.performClick();
        main.findViewById(R.id.edit).performClick();
        // In edit mode, tapping 首页 must leave it in place. Tapping 要闻 at row 1 moves it to the
        // unselected list after 专题, leaving 首页, 政策, 领导之窗, 公告.
        row(selected, 0).itemView.performClick();
        row(selected, 1).itemView.performClick();
        assertEquals("首页", title(selected, 0));
        main.findViewById(R.id.close).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TagListFragment.TAG) == null);

        assertEquals("政策", columns.getTabAt(1).getText());
        assertEquals("公告", columns.getTabAt(3).getText());
        StringBuilder stored = new StringBuilder();
        for (RootCategory category : new RootCategoryServer().queryRootCategorysFromRealm()) {
            stored.append(category.getName()).append(category.isChecked() ? "+ " : " ");
        }
        // The store lists the selected columns first and then the unselected ones, each in its
        // list's order, without 首页.
        assertEquals("政策+ 领导之窗+ 公告+ 专题 要闻 ", stored.toString());

        main.findViewById(R.id.showCustomTabsly).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // In the reopened editor, tapping selected row 2 closes the editor and moves the pager to
        // position 2, which is 领导之窗.
        row((RecyclerView) main.findViewById(R.id.selected), 2).itemView.performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TagListFragment.TAG) == null);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void homeSectionsShowArticlesAndMoreRows() {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = child(home, FixedFragment.class).getView().findViewById(R.id.xrecycleview);
        // The list has 10 rows. Row 0 is the 要闻 title and row 4 is a "more" row that opens 要闻's
        // column list.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("要闻", title(list, 0));
        assertEquals("更多", title(list, 4));
        row(list, 4).itemView.performClick();
        Intent more = nextStarted();
        assertEquals(ArticleListActivity_.class.getName(), more.getComponent().getClassName());
        assertTrue(more.getStringExtra("url").endsWith("/mobile/column/4697356/11"));
        // The pager index (3) is not the row position (6), and the cache holds 6 items for 10
        // rows. Rows are therefore mapped to a list that leaves out at least the title and "more"
        // rows.
        row(list, 6).itemView.performClick();
        assertEquals(3, nextStarted().getIntExtra("index", -1));
        assertEquals(6, App.mListCache.getLists().size());
    }

    @Test
    public void parentColumnShowsAListPerChild() {
        // The parent id 14 in the url gives two child tabs, each with its own list. The first
        // child's list shows 2 rows.
        Fragment special = show(SpecialFragment_.builder().url("http://www.portal.example/mobile/getConfigList?siteId=4697356&parentId=14").build());
        TabLayout children = special.getView().findViewById(R.id.tabLayout);
        waitFor(() -> children.getTabCount() == 2);
        assertEquals("乡村振兴", children.getTabAt(1).getText());
        RecyclerView list = special.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.xrecycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("企业开办一日办结", title(list, 0));
    }

    @Test
    public void leadersShowByTypeAndOpenTheirDetails() {
        // A stored set of types without leaders, as saved from an answer with none.
        Leader types = new Leader();
        // The name carries two comma-separated types, matching the two segments the test waits
        // for.
        types.setName("市长,副市长");
        new LeaderServer().addLeadersToRealms(Collections.singletonList(types));
        // On a first run, tab 3 is 领导之窗.
        columns.getTabAt(3).select();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> child(home, LeaderFragment.class) != null);
        Fragment leaders = child(home, LeaderFragment.class);
        SegmentControl segments = leaders.getView().findViewById(R.id.segmentControl);
        RecyclerView list = leaders.getView().findViewById(R.id.xrecycleview);
        // The first segment shows one leader. Selecting the second segment switches the list to
        // two.
        waitFor(() -> segments.getChildCount() == 2 && list.getAdapter().getItemCount() == 1);
        assertEquals("王明", title(list, 0));
        segments.getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).itemView.performClick();
        Intent info = nextStarted();
        // The first leader of the second segment has id 2. The details screen built from that
        // intent shows the name and the title on separate lines.
        assertEquals(2, info.getIntExtra("leaderId", 0));
        TextView details = Robolectric.buildActivity(LeaderInfoActivity_.class, info).setup().get().findViewById(R.id.info);
        waitFor(() -> details.getText().toString().startsWith("李华\n常务副市长"));
    }
}
