/*
 * Pages through a caller-given list of WebviewFragments, handing back the list's own instances;
 * the list is held by reference, so the caller's later changes show after a notify.
 */
package cn.brilelix.statecouncil.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.brilelix.statecouncil.ui.fragment.WebviewFragment;

import java.util.List;

public class WebviewPageAdapter extends FragmentStatePagerAdapter {
    private final List<WebviewFragment> fragments;

    public WebviewPageAdapter(FragmentManager fm, List<WebviewFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
