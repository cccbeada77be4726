/*
 * Covers the fourth bottom tab and the screens around it: the share entry, the chosen theme
 * reaching the portrait, the about screen's version text, and the name lookups that choose service
 * icons and interaction class codes.
 */
package cn.brilelix.statecouncil.ui.activity;

import static cn.brilelix.statecouncil.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;

import com.brilelix.sun.appconfigure.InteractConfiure;
import com.brilelix.sun.appconfigure.ServiceConfigure;
import com.sunhua.administrator.switchtheme.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MinePanelTest {

    /**
     * Tab index 3 is the fourth bottom tab; selecting it shows the panel whose views the tests
     * click.
     */
    private static MainActivity_ mineTab() {
        MainActivity_ main = Robolectric.setupActivity(MainActivity_.class);
        ((TabLayout) main.findViewById(R.id.bottomBar)).getTabAt(3).select();
        return main;
    }

    @Test
    public void shareOpensTheSystemChooserWithTheAppLink() {
        mineTab().findViewById(R.id.myTj).performClick();
        // The share goes through Intent.createChooser, so the recorded intent is the chooser and
        // the send intent sits in its EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("政务门户，邀您一起使用", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the share content and the link joined by one space, as ShareSDKUtil builds
        // it.
        assertEquals("政务门户 https://www.pgyer.com/APP_ID_PLACEHOLDER", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void chosenThemeReachesThePortrait() {
        SettingActivity_ settings = Robolectric.setupActivity(SettingActivity_.class);
        // Theme 3 is stored first and main is created afterwards, and main then shows the blue
        // portrait.
        settings.findViewById(R.id.theme3).performClick();
        assertEquals(3, ThemeHelper.getTheme(settings));
        MainActivity_ main = mineTab();
        assertEquals(R.drawable.portrait_blue, shadowOf(main.findViewById(R.id.userIcon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aboutShowsTheVersion() {
        assertEquals("版本 1.0", ((TextView) Robolectric.setupActivity(AboutActivity_.class).findViewById(R.id.version)).getText());
    }

    @Test
    public void buttonNamesMapToIconsAndClassCodes() {
        assertEquals(R.drawable.ic_public_affairs, ServiceConfigure.getImgRes("市民服务"));
        assertEquals(R.drawable.ic_enterprise_service, ServiceConfigure.getImgRes("企业办事"));
        assertEquals(R.drawable.ic_people_service, ServiceConfigure.getImgRes("民生服务领域"));
        assertEquals(R.drawable.ic_key_service, ServiceConfigure.getImgRes("重点办事服务"));
        assertEquals(R.drawable.ic_departmental_affairs, ServiceConfigure.getImgRes("办事部门"));
        assertEquals(R.drawable.ic_convenience_query, ServiceConfigure.getImgRes("其他"));
        // This name is only checked to resolve to a drawable that the application can load.
        assertNotNull(RuntimeEnvironment.getApplication().getDrawable(ServiceConfigure.getImgRes("服务部门")));
        // The three names map to the complaint, report and consult class codes.
        assertEquals("do_complain", InteractConfiure.getClassCode("我要投诉"));
        assertEquals("do_report", InteractConfiure.getClassCode("我要举报"));
        assertEquals("do_consult", InteractConfiure.getClassCode("其他"));
    }
}
