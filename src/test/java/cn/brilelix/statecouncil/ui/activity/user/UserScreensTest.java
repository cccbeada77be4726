/*
 * Drives the login, user info and "my messages" screens under Robolectric and checks what they
 * show and what they store. login() fills both fields and taps the button. The first test logs in
 * with a wrong password and then the right one, reads the stored user, and logs out through the
 * info screen. The two message tests use tab() to find each tab's list by its fragment argument,
 * and compare row counts and titles once the loads settle. A row that has been opened is checked
 * through the intent's "index" extra and App.mListCache.
 */
package cn.brilelix.statecouncil.ui.activity.user;

import static cn.brilelix.statecouncil.TestApp.nextStarted;
import static cn.brilelix.statecouncil.TestApp.row;
import static cn.brilelix.statecouncil.TestApp.title;
import static cn.brilelix.statecouncil.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Message;
import cn.brilelix.statecouncil.data.server.UserServer;
import cn.brilelix.statecouncil.ui.activity.MyMsgActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * setText replaces each field, so the second login in a test does not append to the text the
     * first one typed.
     */
    private static void login(LoginActivity_ screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.account)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
    }

    @Test
    public void loginShowsTheServersRefusalStoresTheUserAndLogoutRemovesIt() {
        LoginActivity_ screen = Robolectric.setupActivity(LoginActivity_.class);
        login(screen, "zhangsan", "wrong");
        // A refused login is seen only as the latest toast text and as the screen staying open.
        // The right password is what lets isFinishing become true.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        login(screen, "zhangsan", "123456");
        waitFor(screen::isFinishing);
        // The stored user's id, 7, is also the userId the reply-state test opens its message list
        // with.
        assertEquals(7, new UserServer().queryUserFromRealm().getId());

        UserInfoActivity_ info = Robolectric.setupActivity(UserInfoActivity_.class);
        assertEquals("zhangsan", ((TextView) info.findViewById(R.id.account)).getText());
        info.findViewById(R.id.logout).performClick();
        waitFor(info::isFinishing);
        assertFalse(new UserServer().existUserInRealm());
    }

    /**
     * Searches the child fragments of the activity's first fragment and picks the one whose
     * "index" argument matches. It does not rely on position in the list. If no list carries the
     * index, the AssertionError fails the test with that index as its message.
     */
    private static RecyclerView tab(MyMsgActivity_ screen, int index) {
        for (Fragment list : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (list.getArguments().getInt("index") == index) {
                return list.getView().findViewById(R.id.xrecycleview);
            }
        }
        throw new AssertionError(index);
    }

    @Test
    public void myMessagesListTheUsersMessagesByReplyState() {
        MyMsgActivity_ screen = Robolectric.buildActivity(MyMsgActivity_.class,
                MyMsgActivity_.intent(RuntimeEnvironment.getApplication()).userId(7).get()).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("未回复", tabs.getTabAt(2).getText());
        // Each entry pairs a tab's row count with its first title: tab 0 has 3 rows, tab 1 has 2,
        // and tab 2 (未回复) has 1.
        String[] expected = {"3 小区路灯损坏何时维修", "2 小区路灯损坏何时维修", "1 建议增开夜班公交"};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            // The always-true wait stands between selecting the tab and looking up its list, so
            // anything it lets run happens before tab() searches.
            waitFor(() -> true);
            RecyclerView rows = tab(screen, i);
            waitFor(() -> rows.getAdapter().getItemCount() > 0);
            // Joining the count and the title into one string makes a mismatch show both values at
            // once.
            assertEquals(expected[i], rows.getAdapter().getItemCount() + " " + title(rows, 0));
        }
        // Tapping the only row of the 未回复 tab opens the pager at index 0. The cache then holds
        // that tab's message, whose uri ends in /message/2.html.
        row(tab(screen, 2), 0).itemView.performClick();
        assertEquals(0, nextStarted().getIntExtra("index", -1));
        assertTrue(((Message) App.mListCache.getLists().get(0)).getUri().endsWith("/message/2.html"));
    }

    @Test
    public void myMessagesAddTheNextPageBelowTheFirst() {
        // User 8's first page has 10 rows. Scrolling to row 9, the last one, asks for the next
        // page, which adds one row. The count goes from 10 to 11, and the new row lands at index
        // 10, below the first page.
        MyMsgActivity_ screen = Robolectric.buildActivity(MyMsgActivity_.class,
                MyMsgActivity_.intent(RuntimeEnvironment.getApplication()).userId(8).get()).setup().get();
        waitFor(() -> true);
        RecyclerView rows = tab(screen, 0);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        rows.smoothScrollToPosition(9);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("学校周边交通拥堵", title(rows, 0));
        assertEquals("道路维修建议10", title(rows, 10));
    }
}
