package cn.brilelix.statecouncil.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.TestApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashHandsOverToMainWhichShowsItsTabs() {
        WelcomeActivity_ welcome = Robolectric.setupActivity(WelcomeActivity_.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        TabLayout bottomBar = main.findViewById(R.id.bottomBar);
        assertEquals("信息公开", bottomBar.getTabAt(1).getText());
        assertEquals(4, bottomBar.getTabCount());
        final TabLayout columns = main.findViewById(R.id.tabLayout);
        TestApp.waitFor(() -> columns.getTabCount() == 4);
        assertEquals("首页", columns.getTabAt(0).getText());
        assertEquals("领导之窗", columns.getTabAt(3).getText());
    }

    @Test
    public void updateCheckTellsOfTheNewerServedVersion() {
        Robolectric.setupActivity(WelcomeActivity_.class);
        TestApp.waitFor(() -> "发现新版本 1.1".equals(ShadowToast.getTextOfLatestToast()));
    }
}
