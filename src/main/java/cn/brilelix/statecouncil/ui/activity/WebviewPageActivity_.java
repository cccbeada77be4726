/*
 * Runtime subclass of WebviewPageActivity that performs its annotated wiring. onCreate reads the
 * index extra before the base class starts, and then sets the layout. Setting the layout notifies
 * onViewChanged, which binds toolbar and viewPager and then calls setViews. IntentBuilder_ writes
 * the index extra and starts the activity from a Context, a platform Fragment or a support
 * Fragment.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.statecouncil.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebviewPageActivity_ extends WebviewPageActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Key under which both injectExtras_ and IntentBuilder_.index store the start page.
     */
    public final static String INDEX_EXTRA = "index";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The class-wide notifier is swapped for this instance's one, so the registration inside
        // init_ lands on this activity. The previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so index is already injected when the base class's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires notifyViewChanged, and through it onViewChanged and
        // setViews; views are usable only after this call.
        setContentView(R.layout.activity_webviewpage);
    }

    /**
     * Lookup used by the notifier, through HasViews, to bind the annotated view fields.
     */
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies listeners, so any later content change rebinds the
     * views and runs setViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebviewPageActivity_.IntentBuilder_ intent(Context context) {
        return new WebviewPageActivity_.IntentBuilder_(context);
    }

    public static WebviewPageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebviewPageActivity_.IntentBuilder_(fragment);
    }

    public static WebviewPageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebviewPageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        setViews();
    }

    /**
     * With no extras, or no index key, index keeps its current value, which is 0 on a first
     * launch.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(INDEX_EXTRA)) {
                index = extras_.getInt(INDEX_EXTRA);
            }
        }
    }

    /**
     * A replacement intent re-reads the index extra, but the pager is not rebuilt here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebviewPageActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebviewPageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WebviewPageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebviewPageActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The caller is chosen in order: support fragment, platform fragment, Activity context. A
         * Context that is not an Activity cannot get a result back, so it falls back to a plain
         * startActivity and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support Fragment call takes no options bundle, so lastOptions is not passed
                // on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the starting page under INDEX_EXTRA, which is where injectExtras_ reads it.
         */
        public WebviewPageActivity_.IntentBuilder_ index(int index) {
            return super.extra(INDEX_EXTRA, index);
        }

    }

}
