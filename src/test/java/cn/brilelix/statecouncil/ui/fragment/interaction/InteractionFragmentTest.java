/*
 * Holds every AndroidAnnotations background task in a list. The interaction tab therefore shows
 * only the config cached in Prefs_ (one row with two buttons) until fetch() runs the held loads on
 * another thread. The first test checks that an answer with status 0 shows its desc as a toast and
 * leaves the cache alone, and then that the fetched config replaces the rows, the buttons and the
 * cache. The second test switches back to the default executor so the board's list screen loads.
 * restoreExecutor resets the static executor after each test.
 */
package cn.brilelix.statecouncil.ui.fragment.interaction;

import static cn.brilelix.statecouncil.TestApp.nextStarted;
import static cn.brilelix.statecouncil.TestApp.row;
import static cn.brilelix.statecouncil.TestApp.title;
import static cn.brilelix.statecouncil.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.ui.activity.ArticleListActivity_;
import cn.brilelix.statecouncil.ui.activity.MainActivity_;
import cn.brilelix.statecouncil.util.Prefs_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InteractionFragmentTest {
    /**
     * The two entries, in this order, give button 0 市长信箱 and button 1 咨询台 in the first row.
     */
    private static final String CACHED = "{\"status\":1,\"data\":{\"interaction\":["
            + "{\"code\":\"messageBoard\",\"name\":\"市长信箱\",\"indicatorId\":301},"
            + "{\"code\":\"guestBook\",\"name\":\"咨询台\",\"indicatorId\":302}]}}";
    private final List<Runnable> held = new ArrayList<>();
    private InteractionFragment interaction;
    private RecyclerView rows;

    // Background loads wait until fetch() runs them.
    @Before
    public void showCachedConfig() {
        // This has to happen before the activity is set up; otherwise the loads started during
        // setup would run on the default executor.
        BackgroundExecutor.setExecutor(held::add);
        // The cached config is written before the screen exists, so the fragment finds it on its
        // first read.
        new Prefs_(RuntimeEnvironment.getApplication()).edit().interactData().put(CACHED).apply();
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        ((TabLayout) main.findViewById(R.id.bottomBar)).getTabAt(2).select();
        interaction = (InteractionFragment) main.getSupportFragmentManager().getFragments().get(2);
        rows = interaction.getView().findViewById(R.id.xrecycleview);
    }

    @After
    public void restoreExecutor() {
        // The executor is static, so without this reset the next test's loads would be added to a
        // list nobody runs.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    // The loads run on a thread of their own; the rows change only when the main looper runs.
    private void fetch() throws InterruptedException {
        Thread loads = new Thread(() -> held.forEach(Runnable::run));
        loads.start();
        loads.join();
        // This check comes before the wait, which proves the fetched rows were not applied from
        // the loads' thread.
        assertEquals(1, rows.getAdapter().getItemCount());
        waitFor(() -> true);
    }

    private Button button(int index) {
        // The buttons are the children of R.id.categories inside row 0, indexed in the config's
        // entry order.
        return (Button) ((ViewGroup) row(rows, 0).itemView.findViewById(R.id.categories)).getChildAt(index);
    }

    @Test
    public void cacheShowsFirstThenTheFetchedConfigWithDefaultButtons() throws Exception {
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("咨询台", button(1).getText());

        // handleData is private and is reached by reflection. An answer with status 0 must show
        // its desc as a toast and must not overwrite the stored config.
        Method handleData = InteractionFragment.class.getDeclaredMethod("handleData", String.class);
        handleData.setAccessible(true);
        handleData.invoke(interaction, "{\"status\":0,\"desc\":\"系统维护\"}");
        waitFor(() -> "系统维护".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CACHED, interaction.myPrefs.interactData().get());

        fetch();
        // The fetched config gives 6 rows and is stored in place of CACHED. Its row 0 has
        // different buttons from the cache.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(interaction.myPrefs.interactData().get().contains("在线访谈"));
        assertEquals("我要投诉", button(1).getText());
        // Tapping the button opens the pager at index 0 over one Article holding the complaint
        // page url.
        button(1).performClick();
        assertEquals(0, nextStarted().getIntExtra("index", -1));
        assertEquals("http://www.portal.example/interaction/complain.html", ((Article) App.mListCache.getLists().get(0)).getUrl());

        assertEquals("部门负责人谈就业政策", title(rows, 3));
        // Row 3 opens index 1 in a cache of 3, so the pager gets only that row's group of items,
        // not all rows.
        row(rows, 3).itemView.performClick();
        assertEquals(1, nextStarted().getIntExtra("index", -1));
        assertEquals(3, App.mListCache.getLists().size());
        row(rows, 5).itemView.performClick();
        assertEquals("在线访谈", nextStarted().getStringExtra("title"));
    }

    @Test
    public void boardButtonListsItsMessages() {
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        button(0).performClick();
        Intent board = nextStarted();
        assertEquals("市长信箱", board.getStringExtra("title"));
        // Loads from here on run on the default executor instead of waiting in the held list, so
        // the board screen can fill its list.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        RecyclerView messages = Robolectric.buildActivity(ArticleListActivity_.class, board).setup().get().findViewById(R.id.xrecycleview);
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals("小区路灯损坏何时维修", title(messages, 0));
        // The date row joins the date and the reply state with two spaces.
        assertEquals("2026-12-10  已回复", ((TextView) row(messages, 0).itemView.findViewById(R.id.date)).getText().toString());
    }
}
