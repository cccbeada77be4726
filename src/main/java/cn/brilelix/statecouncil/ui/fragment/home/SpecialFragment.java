/*
 * Builds one tab per child column of a parent column. The url fragment argument is fetched in the
 * background and its data array is read as child categories. showChildren then replaces the tab
 * adapter's pages with one article list per child, titled with that child's name.
 */
package cn.brilelix.statecouncil.ui.fragment.home;

import android.text.TextUtils;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.RootCategory;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.fragment.ArticleFragment_;
import cn.brilelix.statecouncil.ui.fragment.base.BaseTabFragment;
import cn.brilelix.statecouncil.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parent column (type navParent): a tab with the article list of each child column at url.
 */
@EFragment(R.layout.tablayout)
public class SpecialFragment extends BaseTabFragment {
    @FragmentArg
    String url;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setTabLayoutTheme();
        loadChildren();
    }

    @Background
    void loadChildren() {
        String json = NetHelper.getNoField(url, App.mRetrofit);
        if (TextUtils.isEmpty(json)) {
            // An empty reply leaves the tabs as they are and shows nothing.
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            if ("0".equals(jsonObject.optInt("status") + "")) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
                return;
            }
            showChildren(new Gson().<List<RootCategory>>fromJson(jsonObject.optString("data"), new TypeToken<List<RootCategory>>() {
            }.getType()));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @UiThread
    void showChildren(List<RootCategory> children) {
        // The request may finish after the fragment is gone; isDestroy stops tab changes on a dead
        // view.
        if (isDestroy) {
            return;
        }
        // Clearing first keeps a repeated load from duplicating tabs. Example: children A (u1) and
        // B (u2) give exactly two tabs, A and B, whose article lists load u1 and u2.
        mTabPageAdapter.clear();
        for (RootCategory child : children) {
            mTabPageAdapter.addFragment(ArticleFragment_.builder().url(child.getUrl()).build(), child.getName());
        }
        mTabPageAdapter.notifyDataSetChanged();
    }
}
