/*
 * Selects the second bottom tab and checks each entry of the information fragment. open() taps an
 * entry, builds the list screen from the started intent, checks the first row's title, and opens
 * that row. It returns the row count together with the class name of the first cached item, so
 * each assertion checks both how many items a list shows and which type backs them. The second
 * test calls openSystem(false) directly and checks the one cached Article.
 */
package cn.brilelix.statecouncil.ui.fragment.information;

import static cn.brilelix.statecouncil.TestApp.nextStarted;
import static cn.brilelix.statecouncil.TestApp.row;
import static cn.brilelix.statecouncil.TestApp.title;
import static cn.brilelix.statecouncil.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.ui.activity.ArticleListActivity_;
import cn.brilelix.statecouncil.ui.activity.MainActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
    private InformationFragment info;

    @Before
    public void showInformationTab() {
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        ((TabLayout) main.findViewById(R.id.bottomBar)).getTabAt(1).select();
        // get(1) relies on the bottom tabs' fragments sitting in the manager's list in tab order.
        info = (InformationFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    // Taps the entry and opens its first row in the page pager; gives the rows and that page's url.
    private String open(int entry, String firstTitle) {
        info.getView().findViewById(entry).performClick();
        Intent list = nextStarted();
        RecyclerView rows = Robolectric.buildActivity(ArticleListActivity_.class, list).setup().get().findViewById(R.id.xrecycleview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(firstTitle, title(rows, 0));
        row(rows, 0).itemView.performClick();
        // The page's intent is read and dropped, so that the next entry's tap is the next intent
        // the test reads.
        nextStarted();
        // The cache here was filled by the tap on row 0. For example, "2 InfoSystem" means two
        // rows backed by InfoSystem items.
        return rows.getAdapter().getItemCount() + " " + App.mListCache.getLists().get(0).getClass().getSimpleName();
    }

    @Test
    public void eachEntryListsItsItemsOfItsType() {
        // Several entries share the Information type, while the system and annual-report entries
        // give their own classes.
        assertEquals("2 Information", open(R.id.search, "2026年政府工作报告"));
        assertEquals("2 InfoSystem", open(R.id.system, "市发展和改革委员会"));
        assertEquals("1 InfoAnnualReport", open(R.id.annualReport, "2025年政府信息公开工作年度报告"));
        assertEquals("1 Information", open(R.id.guide, "政府信息公开指南"));
        assertEquals("2 Information", open(R.id.theme, "综合政务"));
        assertEquals("1 Information", open(R.id.collocation, "机构职能"));
        assertEquals("1 Information", open(R.id.directlyDepartments, "市政府办公室"));
    }

    @Test
    public void systemAsWebLinkOpensTheLinkInThePager() {
        // With false, no list screen opens: the pager starts at index 0 over a single Article
        // whose url is the link.
        info.openSystem(false);
        assertEquals(0, nextStarted().getIntExtra("index", -1));
        assertEquals("https://www.baidu.com", ((Article) App.mListCache.getLists().get(0)).getUrl());
    }
}
