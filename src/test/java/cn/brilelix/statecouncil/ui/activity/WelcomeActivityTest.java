/*
 * Checks the start-up path and the main screen's bottom tabs. The splash finishes and starts main.
 * Main keeps its four tab fragments across a recreation and still switches them. The splash's
 * update check reports the newer version served to it.
 */
package cn.brilelix.statecouncil.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.TestApp;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashHandsOverToMainWhichShowsItsTabs() {
        WelcomeActivity_ welcome = Robolectric.setupActivity(WelcomeActivity_.class);
        // After half a second of looper time the splash has finished and recorded main as its next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        TabLayout bottomBar = main.findViewById(R.id.bottomBar);
        assertEquals("信息公开", bottomBar.getTabAt(1).getText());
        assertEquals(4, bottomBar.getTabCount());
    }

    @Test
    public void recreatedMainKeepsItsFourTabFragmentsAndSwitchesThem() {
        // Selecting tab 1 before recreate checks that the chosen tab, not the first one, survives
        // recreation.
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.bottomBar)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity_ main = controller.recreate().get();
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Recreation restores the four fragments from the fragment manager instead of adding a
        // second set.
        assertEquals(4, fragments.size());
        assertTrue(fragments.get(1).isVisible() && fragments.get(0).isHidden() && fragments.get(3).isHidden());
        ((TabLayout) main.findViewById(R.id.bottomBar)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored fragments are the ones switched, so hide and show still work on them after
        // recreation.
        assertTrue(fragments.get(3).isVisible() && fragments.get(1).isHidden());
    }

    @Test
    public void updateCheckTellsOfTheNewerServedVersion() {
        Robolectric.setupActivity(WelcomeActivity_.class);
        // waitFor keeps the looper turning for up to 10 s until the latest toast names version
        // 1.1.
        TestApp.waitFor(() -> "发现新版本 1.1".equals(ShadowToast.getTextOfLatestToast()));
    }
}
