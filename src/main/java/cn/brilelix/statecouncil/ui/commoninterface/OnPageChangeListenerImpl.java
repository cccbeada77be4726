package cn.brilelix.statecouncil.ui.commoninterface;

import android.support.v4.view.ViewPager;

/**
 * An OnPageChangeListener whose callbacks do nothing, to override only the ones needed.
 */
public class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
