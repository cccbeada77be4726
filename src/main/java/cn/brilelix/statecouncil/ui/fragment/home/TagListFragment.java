/*
 * Edits which columns appear as home tabs by moving RootCategory objects between the two static
 * lists that the two grids are built on. onTagClick routes a tap by which list holds the column
 * and whether edit mode is on. Every move marks the session changed and refreshes both grids.
 * close stores the order and reports the change before leaving, and it is also called when a
 * selected column is tapped outside edit mode.
 */
package cn.brilelix.statecouncil.ui.fragment.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.data.model.RootCategory;
import cn.brilelix.statecouncil.ui.activity.MainActivity;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;
import cn.brilelix.statecouncil.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The column editor: the selected columns (首页 first and fixed) over the unselected ones.
 * Tapping an unselected column selects it; in edit mode tapping a selected one unselects it,
 * otherwise it opens that tab. Closing after a change stores the columns and rebuilds the tabs.
 */
@EFragment(R.layout.fragment_taglist)
public class TagListFragment extends BaseFragment {
    public final static String TAG = TagListFragment.class.getName();

    public interface OnReFreshHomeListener {
        // -1: the columns changed; else the tab to select.
        void onRefresh(int index);
    }

    @ViewById
    RecyclerView selected;
    @ViewById
    RecyclerView unselected;
    @ViewById
    TextView edit;

    /**
     * Dereferenced without a null check on tab taps and on closing after a change, so it must be
     * set before the fragment is shown.
     */
    private OnReFreshHomeListener onReFreshHomeListener;
    private boolean editing;
    /**
     * Set by any move and never cleared, so moving a column out and back still counts as a change.
     */
    private boolean changed;

    public void setOnReFreshHomeListener(OnReFreshHomeListener listener) {
        onReFreshHomeListener = listener;
    }

    @AfterViews
    void setViews() {
        setUpList(selected, RootCategory.selectedCategoryList);
        setUpList(unselected, RootCategory.unselectedCategoryList);
    }

    private void setUpList(RecyclerView list, List<RootCategory> categorys) {
        list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        BaseAdapter<RootCategory> adapter = new BaseAdapter<RootCategory>(getActivity(), categorys) {
            @Override
            protected int getLayout(int viewType) {
                return R.layout.item_tag;
            }

            @Override
            protected void convert(Holder holder, RootCategory item) {
                holder.setText(R.id.title, item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                onTagClick((RootCategory) item);
            }
        });
        list.setAdapter(adapter);
    }

    private void onTagClick(RootCategory category) {
        if (RootCategory.unselectedCategoryList.contains(category)) {
            move(category, RootCategory.unselectedCategoryList, RootCategory.selectedCategoryList);
        } else if (!editing) {
            int index = RootCategory.selectedCategoryList.indexOf(category);
            // close runs first, so after earlier moves the listener hears -1 before this index,
            // and the fragment is popped either way.
            close();
            onReFreshHomeListener.onRefresh(index);
        } else if (category.getId() != -110) {
            move(category, RootCategory.selectedCategoryList, RootCategory.unselectedCategoryList);
        }
    }

    private void move(RootCategory category, List<RootCategory> from, List<RootCategory> to) {
        from.remove(category);
        to.add(category);
        changed = true;
        selected.getAdapter().notifyDataSetChanged();
        unselected.getAdapter().notifyDataSetChanged();
    }

    @Click
    void edit() {
        editing = !editing;
        edit.setText(editing ? R.string.done : R.string.edit);
    }

    @Click
    void close() {
        if (changed) {
            List<RootCategory> categorys = new ArrayList<>();
            // Stored as the selected columns in display order, minus the -110 one, followed by the
            // unselected ones. Example: selected [-110, A, B] and unselected [C] store [A, B, C].
            for (RootCategory category : RootCategory.selectedCategoryList) {
                if (category.getId() != -110) {
                    categorys.add(category);
                }
            }
            categorys.addAll(RootCategory.unselectedCategoryList);
            ((MainActivity) getActivity()).getRootCategoryServer().updateRealmData(categorys);
            onReFreshHomeListener.onRefresh(-1);
        }
        getFragmentManager().popBackStack();
    }
}
