/*
 * Extends NavFragment with view binding and click wiring. onCreate registers this fragment with
 * its own notifier. Once the view exists, onViewCreated triggers onViewChanged, which looks up the
 * four fields NavFragment uses and four further rows. It attaches a listener to each row that
 * forwards to the matching handler in NavFragment. There are no arguments to inject, and
 * onDestroyView drops the bound references.
 */
package cn.brilelix.statecouncil.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NavFragment_
    extends NavFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    public NavFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ targets the notifier swapped in here, which is then restored
        // to the caller's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView stores a root and after onDestroyView clears it, so
        // lookups then find nothing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the base onCreateView returns null, the fragment_nav layout is inflated instead.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_nav, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // These are cleared so the fragment holds no views from a destroyed hierarchy.
        // onViewChanged sets them again when a new view is created.
        userlay = null;
        myLy = null;
        userIcon = null;
        account = null;
    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        userlay = ((LinearLayout) hasViews.internalFindViewById(R.id.userlay));
        myLy = ((LinearLayout) hasViews.internalFindViewById(R.id.myLy));
        userIcon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.userIcon));
        account = ((TextView) hasViews.internalFindViewById(R.id.account));
        // These four rows are held only as locals; nothing references them after their listeners
        // are set.
        View mySc = hasViews.internalFindViewById(R.id.mySc);
        View myTj = hasViews.internalFindViewById(R.id.myTj);
        View mySz = hasViews.internalFindViewById(R.id.mySz);
        View myAbout = hasViews.internalFindViewById(R.id.myAbout);
        // Each listener is attached only when its view was found. A layout lacking one of these
        // ids gets no handler for it instead of a crash.
        if (userlay!= null) {
            // Attaching a click listener also makes the row clickable, which NavFragment's
            // onResume later reverses for this row.
            userlay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NavFragment_.this.userlay(view);
                }
            });
        }
        if (mySc!= null) {
            mySc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NavFragment_.this.mySc(view);
                }
            });
        }
        if (myLy!= null) {
            myLy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NavFragment_.this.myLy(view);
                }
            });
        }
        if (myTj!= null) {
            myTj.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NavFragment_.this.myTj(view);
                }
            });
        }
        if (mySz!= null) {
            mySz.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NavFragment_.this.mySz(view);
                }
            });
        }
        if (myAbout!= null) {
            myAbout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NavFragment_.this.myAbout(view);
                }
            });
        }
    }

    /**
     * Builds a NavFragment_ with the builder's argument bundle, though NavFragment reads no
     * arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, NavFragment>
    {


        public NavFragment build() {
            NavFragment_ fragment_ = new NavFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
