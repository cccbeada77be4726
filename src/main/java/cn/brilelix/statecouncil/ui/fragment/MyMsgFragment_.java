/*
 * Extends MyMsgFragment with argument injection and view binding. onCreate reads the userId
 * argument before the base onCreate runs. After the view exists, onViewCreated fires the notifier,
 * which calls onViewChanged to look up tabLayout and viewPager. Only then does it run setUpViews,
 * so the tab setup runs after those lookups. onDestroyView clears these references, and the nested
 * builder produces instances that carry a userId argument.
 */
package cn.brilelix.statecouncil.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.statecouncil.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyMsgFragment_ extends MyMsgFragment
    implements HasViews, OnViewChangedListener
{

    public static final String USER_ID_ARG = "userId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyMsgFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the listener registration inside it
        // lands on this fragment's own notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Returns null until onCreateView has stored a root view, and again after onDestroyView
        // clears it.
        return contentView_ != null ? ((T) contentView_.findViewById(id)) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the tablayout layout is inflated without attaching
        // it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tablayout, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tabLayout = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabLayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments or no userId key, userId keeps its previous value, which is 0 for a
        // fresh instance.
        if (args!= null) {
            if (args.containsKey(USER_ID_ARG)) {
                userId = args.getInt(USER_ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyMsgFragment>
    {


        public MyMsgFragment build() {
            MyMsgFragment_ fragment_ = new MyMsgFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userId(int userId) {
            args.putInt("userId", userId);
            return this;
        }

    }

}
