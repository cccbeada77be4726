/*
 * Keeps tab fragments, titles and ids in three parallel lists that share one index. Tabs are added
 * one by one, removed by title, or cleared, and the pager reads them through the position methods.
 */
package cn.brilelix.statecouncil.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.brilelix.statecouncil.data.model.RootCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Titled tab fragments; each fragment gets its own item id, so a rebuilt tab set shows the new
 * fragments.
 */
public class TabPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Entry i of ids belongs to fragment i and title i, so every change has to touch all three
     * lists.
     */
    private final List<Long> ids = new ArrayList<>();
    /**
     * clear does not reset nextId, so a rebuilt tab set never reuses an old id, and the fragment
     * manager does not hand back an old fragment that was stored under that id.
     */
    private long nextId;

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Nothing is notified here, so the caller has to notify after adding the new tabs.
     */
    public void clear() {
        fragments.clear();
        titles.clear();
        ids.clear();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        ids.add(nextId++);
    }

    /**
     * Drops the tabs of the given columns, matched by name.
     */
    public void removeItemAndUpdateAdapter(List<RootCategory> categorys) {
        for (RootCategory category : categorys) {
            // Only the first tab with that title goes, and a name with no tab is skipped.
            int i = titles.indexOf(category.getName());
            if (i >= 0) {
                fragments.remove(i);
                titles.remove(i);
                ids.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // A removed fragment is reported as POSITION_NONE, so the pager drops its page on notify.
        int position = fragments.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
