/*
 * Builds the tab page for one user's messages. After the base tab setup, it fills a fixed-mode tab
 * layout with one list page per label in types. Each page gets the label's position as index and
 * the injected userId.
 */
package cn.brilelix.statecouncil.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.ui.fragment.base.BaseTabFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.tablayout)
public class MyMsgFragment extends BaseTabFragment {

    public final static String TAG = MyMsgFragment.class.getName();

    @FragmentArg
    int userId;
    String[] types = {"全部", "已回复", "未回复"};

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setTabLayoutTheme();
        setTabFragment();
    }

    private void setTabFragment() {
        // Clearing first stops a second setUpViews call, such as after the view is recreated, from
        // stacking duplicate tabs. With no adapter, no tabs are built.
        if (mTabPageAdapter == null) return;
        mTabPageAdapter.clear();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setBackgroundResource(R.color.colorWhite);
        for (int i = 0; i < types.length; i++) {
            MyMsgListFragment fragment = new MyMsgListFragment_();
            Bundle bd = new Bundle();
            bd.putInt("index", i);
            bd.putInt("userId", userId);
            fragment.setArguments(bd);
            mTabPageAdapter.addFragment(fragment, types[i]);
        }
        mTabPageAdapter.notifyDataSetChanged();
    }

}
