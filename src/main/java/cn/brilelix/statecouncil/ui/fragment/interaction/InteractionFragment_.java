/*
 * Extends the interaction fragment so that loadData runs on a background executor while loadError
 * and refreshView are posted to the UI thread. It also binds the recycler, buffer and no-data
 * views by id. onCreate creates the preferences helper and registers for view-change notification.
 * Once onViewCreated fires the notifier, onViewChanged binds the views, then calls setUpViews and
 * setViews. The nested builder creates instances carrying an argument bundle.
 */
package cn.brilelix.statecouncil.ui.fragment.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InteractionFragment_
    extends InteractionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register on this instance's notifier. init_ runs before
        // super.onCreate, so myPrefs exists by the time the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is inflated or after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the xrecycleview layout only when the parent returned no view.
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The bound views are cleared along with the root, so no field keeps the destroyed
        // hierarchy reachable.
        this.xrecycleview = null;
        this.buffer = null;
        this.noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InteractionFragment_.FragmentBuilder_ builder() {
        return new InteractionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound first because setViews may hide buffer and fill the list straight from
        // cached data.
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
        setViews();
    }

    @Override
    protected void loadError() {
        // Posted with no delay, so the parent's error handling runs on the UI thread even when the
        // failure is detected on a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InteractionFragment_.super.loadError();
            }

        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // The redraw is posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InteractionFragment_.super.refreshView();
            }

        }
        , 0);
    }

    @Override
    protected void loadData() {
        // Each call queues a new task with an empty id, no delay and an empty serial key. Failures
        // are passed to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    /**
                     * Call the method that this task was created for.
                     */
                    InteractionFragment_.super.loadData();
                } catch (Throwable e) {
                    /**
                     * An exception was thrown by the method that this task calls.
                     * You should consider to surround this method by try/catch and handle cases.
                     */
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InteractionFragment_.FragmentBuilder_, InteractionFragment>
    {


        @Override
        public InteractionFragment build() {
            // Builds the subclass so that the threading and view binding above apply, and attaches
            // the builder's argument bundle.
            InteractionFragment_ fragment_ = new InteractionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
