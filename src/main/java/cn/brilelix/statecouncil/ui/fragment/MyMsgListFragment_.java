/*
 * Extends MyMsgListFragment with argument injection, view binding and thread dispatch. userId and
 * index are read from the arguments before the base onCreate. After the view is created, the
 * notifier binds the recycler view and the buffer and noData views, then runs setUpViews. loadData
 * runs on a background executor, while loadError, refreshView and parseMessages are each posted to
 * the UI thread. So the network call stays off the main thread, and the message list and views are
 * changed on it.
 */
package cn.brilelix.statecouncil.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyMsgListFragment_
    extends MyMsgListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the ones MyMsgFragment puts in each page's Bundle. Otherwise the page
     * keeps userId 0 and index 0.
     */
    public static final String USER_ID_ARG = "userId";
    public static final String INDEX_ARG = "index";
    private View contentView_;

    public MyMsgListFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier around init_ makes its listener registration target
        // it. The caller's notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.xrecycleview, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        xrecycleview = null;
        // Nulling the bound views after the base teardown drops references to the destroyed view
        // hierarchy. onViewChanged binds them again if a new view is created.
        buffer = null;
        noData = null;
    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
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
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        setUpViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing key leaves that field at its prior value.
        if (args!= null) {
            if (args.containsKey(USER_ID_ARG)) {
                userId = args.getInt(USER_ID_ARG);
            }
            if (args.containsKey(INDEX_ARG)) {
                index = args.getInt(INDEX_ARG);
            }
        }
    }

    @Override
    protected void loadError() {
        // Posted with no id and no delay, so the base loadError runs on the UI thread even when
        // called from the background loadData.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyMsgListFragment_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyMsgListFragment_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // loadData posts this before refreshView, so on the UI thread the merge into messages is
        // queued ahead of the refresh.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyMsgListFragment_.super.parseMessages(servData);
            }
        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // Any throwable from the base loadData is handed to the thread's default uncaught
        // exception handler rather than ending silently on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyMsgListFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyMsgListFragment>
    {


        public MyMsgListFragment build() {
            MyMsgListFragment_ fragment_ = new MyMsgListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userId(int userId) {
            args.putInt("userId", userId);
            return this;
        }

        /**
         * Sets the tab position that the base loadData sends as the isReply query parameter.
         */
        public FragmentBuilder_ index(int index) {
            args.putInt("index", index);
            return this;
        }

    }

}
