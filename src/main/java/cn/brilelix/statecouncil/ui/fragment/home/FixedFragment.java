/*
 * Fetches the fixed home sections in one background request and flattens them into a single list
 * of rows for a recycler view. loadData runs off the UI thread and stops with loadError on an
 * empty reply. Otherwise it hands the JSON to parseSections, which runs on the UI thread and
 * rewrites the articles list the adapter was built with. Each section becomes a title row, then
 * its articles, then a row leading to the section's full list when the app configuration asks for
 * one.
 */
package cn.brilelix.statecouncil.ui.fragment.home;

import android.text.TextUtils;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.data.model.MsgCategory;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;
import cn.brilelix.statecouncil.ui.adapter.interaction.InteractionFragmentAdapter;
import cn.brilelix.statecouncil.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.statecouncil.util.Loger;
import cn.brilelix.statecouncil.util.MSaveList;

import com.brilelix.sun.appconfigure.AppConfiger;
import com.brilelix.sun.appconfigure.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fixed home column: each home section as a title row, its articles and a "more" row.
 */
@EFragment(R.layout.xrecycleview)
public class FixedFragment extends BaseRecycleFragment {
    /**
     * Handed to the adapter in setBaAdapter; parseSections clears and refills this same object
     * rather than assigning a new list.
     */
    List<Article> articles = new MSaveList<>();

    @AfterViews
    void setViews() {
        // The whole column arrives in one request with no page argument, so the footer starts in
        // its no-more state.
        setNoMoreFooter();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new InteractionFragmentAdapter(getActivity(), articles, new ArrayList<MsgCategory>());
    }

    @Override
    @Background
    protected void loadData() {
        String json = NetHelper.getNoField(Constants.getFixedAriticles, App.mRetrofit);
        if (TextUtils.isEmpty(json)) {
            loadError();
            return;
        }
        parseSections(json);
        refreshView();
    }

    @UiThread
    void parseSections(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 for a missing or non-numeric status, so such replies also take this
            // branch and only show desc.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
                return;
            }
            JSONArray sections = jsonObject.getJSONArray("data");
            // Rows collect in a local list first, so a JSONException in any section leaves
            // articles exactly as it was. Example: two sections holding three and one articles,
            // with the more row enabled, give 5 + 3 = 8 rows.
            List<Article> rows = new ArrayList<>();
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                Article title = new Article("articleTitle");
                title.setTitle(section.optString("name"));
                rows.add(title);
                rows.addAll(new Gson().<List<Article>>fromJson(section.optString("data"), new TypeToken<List<Article>>() {
                }.getType()));
                if (AppConfiger.homeNeedMoreBtn) {
                    Article more = new Article("articleBtn");
                    more.setName(section.optString("name"));
                    more.setUrl(section.optString("url"));
                    rows.add(more);
                }
            }
            articles.clear();
            articles.addAll(rows);
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
