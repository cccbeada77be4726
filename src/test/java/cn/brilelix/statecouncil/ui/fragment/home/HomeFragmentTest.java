/*
 * Checks how the main screen picks its column tabs on a first run and on a later run. The choice
 * lives in the static lists RootCategory.selectedCategoryList and unselectedCategoryList and in
 * the columns stored through RootCategoryServer. names() turns a list into a string with "+" after
 * each checked column, so one assertion covers names, order and checked state together. The second
 * test seeds the store before the screen starts.
 */
package cn.brilelix.statecouncil.ui.fragment.home;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.TestApp;
import cn.brilelix.statecouncil.data.model.RootCategory;
import cn.brilelix.statecouncil.data.server.RootCategoryServer;
import cn.brilelix.statecouncil.ui.activity.MainActivity_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static String names(List<RootCategory> categorys) {
        List<String> names = new ArrayList<>();
        for (RootCategory category : categorys) {
            names.add(category.getName() + (category.isChecked() ? "+" : ""));
        }
        return names.toString();
    }

    /**
     * Builds a column whose url ends in its own id, in the same form as the column urls the server
     * gives.
     */
    private static RootCategory column(int id, String name) {
        RootCategory category = new RootCategory();
        category.setId(id);
        category.setName(name);
        category.setUrl("http://www.portal.example/mobile/column/4697356/" + id);
        return category;
    }

    @Test
    public void firstRunTakesTheServerChoiceAndStoresIt() {
        TabLayout tabs = Robolectric.setupActivity(MainActivity_.class).findViewById(R.id.tabLayout);
        TestApp.waitFor(() -> tabs.getTabCount() == 4);
        // The 4 tabs are the 4 selected names. 首页 is selected but never stored: the store holds
        // only the server's 5 columns.
        assertEquals("[首页+, 要闻+, 政策+, 领导之窗+]", names(RootCategory.selectedCategoryList));
        assertEquals("[专题, 公告]", names(RootCategory.unselectedCategoryList));
        assertEquals("[要闻+, 政策+, 领导之窗+, 专题, 公告]", names(new RootCategoryServer().queryRootCategorysFromRealm()));
    }

    @Test
    public void laterRunKeepsTheStoredChoiceAndMergesTheServerColumns() {
        RootCategory gone = column(99, "旧栏目");
        // The selected list is filled only around the write and cleared before the screen starts,
        // so the screen has to take its choice from the store. The store holds 要闻 unchecked, and
        // 公告 and 旧栏目 checked.
        RootCategory.selectedCategoryList.addAll(Arrays.asList(column(15, "公告"), gone));
        new RootCategoryServer().updateRealmData(Arrays.asList(column(11, "要闻"), column(15, "公告"), gone));
        RootCategory.selectedCategoryList.clear();

        TabLayout tabs = Robolectric.setupActivity(MainActivity_.class).findViewById(R.id.tabLayout);
        // Only 首页 and 公告 become tabs. 旧栏目 (id 99) is stored as checked but is not among the
        // server's columns, so it is dropped from the tabs and from the store.
        TestApp.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("公告", tabs.getTabAt(1).getText());
        assertEquals("[首页+, 公告+]", names(RootCategory.selectedCategoryList));
        assertEquals("[要闻, 政策, 领导之窗, 专题]", names(RootCategory.unselectedCategoryList));
        // The store follows the server's column order, and only 公告 keeps its checked mark.
        assertEquals("[要闻, 政策, 领导之窗, 专题, 公告+]", names(new RootCategoryServer().queryRootCategorysFromRealm()));
    }
}
