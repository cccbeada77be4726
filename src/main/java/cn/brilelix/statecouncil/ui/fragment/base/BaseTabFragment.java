/*
 * Base for tab screens: a TabPageAdapter on the child fragment manager drives the pager, and the
 * tabs are built from it. Subclasses fill the adapter, and may recolour the tabs or pick one once
 * the views exist.
 */
package cn.brilelix.statecouncil.ui.fragment.base;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import cn.brilelix.statecouncil.ui.adapter.TabPageAdapter;

import com.sunhua.administrator.switchtheme.ThemeHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Tabs over a pager of child fragments.
 */
@EFragment
public abstract class BaseTabFragment extends BaseFragment {
    @ViewById
    protected TabLayout tabLayout;
    @ViewById
    protected ViewPager viewPager;
    protected TabPageAdapter mTabPageAdapter;

    @AfterViews
    protected void setUpViews() {
        // The child fragment manager nests the tab fragments inside this fragment.
        mTabPageAdapter = new TabPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(mTabPageAdapter);
        // The tabs take their labels from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void setTabLayoutTheme() {
        // The current theme colour is used for the indicator and the selected tab text, and
        // unselected tabs are dark grey.
        int color = ContextCompat.getColor(getContext(), ThemeHelper.getCurrentThemeColor(getContext()));
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(Color.DKGRAY, color);
    }

    protected void setSelectTabIndex(int index) {
        // Before the views are bound, viewPager is null and nothing is selected.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }
}
