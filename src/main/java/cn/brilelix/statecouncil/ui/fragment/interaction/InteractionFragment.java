/*
 * Shows interaction content in a recycler list. A cached JSON config from preferences is rendered
 * as soon as the views exist, and loadData fetches a fresh copy and hands it to handleData on the
 * UI thread. handleData saves a successful response back into preferences, and parseArticles
 * rebuilds the two lists the adapter was given, after which refreshView redraws. The list is
 * fetched again each time the fragment becomes visible.
 */
package cn.brilelix.statecouncil.ui.fragment.interaction;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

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
import cn.brilelix.statecouncil.util.Prefs_;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class InteractionFragment extends BaseRecycleFragment {

    public static final String TAG = InteractionFragment.class.getName();
    /**
     * Both lists are handed to the adapter in setBaAdapter and afterwards are only cleared and
     * refilled in place, so the adapter reads the current contents.
     */
    List<Article> articles = new MSaveList<>();
    List<MsgCategory> msgCategories = new MSaveList<>();

    @Pref
    Prefs_ myPrefs;
    /**
     * Last JSON read from preferences; loadData uses it to decide whether a failed fetch should
     * show the error state.
     */
    private String interactConfigData;

    @AfterViews
    void setViews() {
        super.setNoMoreFooter();
        interactConfigData = myPrefs.interactData().get();
        Loger.d("get from prefs---->" + interactConfigData);
        // With cached data the list is filled at once and the buffer view hidden; with none, the
        // fragment waits for loadData.
        if (!TextUtils.isEmpty(interactConfigData)) {
            handleData(interactConfigData);
            showView(buffer, View.GONE);
        }

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new InteractionFragmentAdapter(getActivity(), articles, msgCategories);
    }

    @Background
    @Override
    protected void loadData() {

        String json = NetHelper.getNoField("http://portal.example/mobile/getInteractionConfigListCZ?siteId=4697356&orderType=2&isReply=0",
                App.mRetrofit);
        if (TextUtils.isEmpty(json)) {
            // An empty response counts as failure. The error state is shown only when there is no
            // cached copy; otherwise the cached list stays on screen.
            if (TextUtils.isEmpty(interactConfigData)) {
                loadError();
            }
            return;
        }
        // The lists change on the UI thread only, where the adapter reads them.
        Activity activity = getActivity();
        // The fragment may have been detached while the request ran, and without an activity there
        // is no UI thread to post to.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleData(json);
            }
        });

    }

    private void handleData(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 for a missing or non-numeric status, so those responses take the
            // toast branch and are neither saved nor parsed. Any nonzero status is saved and
            // parsed.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                myPrefs.edit().interactData().put(json).apply();
                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                Loger.d("save to prefs---->" + json);
                if (jsonObjectData != null && jsonObjectData.optString("interaction") != null) {
                    String articlesStr = jsonObjectData.optString("interaction");
                    parseArticles(articlesStr);
                }
            } else
                showToastInUI(getActivity(), jsonObject.optString("desc"));

        } catch (JSONException e) {
            // A malformed body ends here. So does a missing interaction field, which reaches
            // parseArticles as an empty string. refreshView still runs, so the list redraws with
            // its current contents.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        refreshView();

    }

    private void parseArticles(String articlesStr)
            throws JSONException {

        // Rows are collected locally and copied into articles only after the whole array is read,
        // so a JSON parse failure leaves articles unchanged.
        List<Article> articleTitleAndBtn = new ArrayList<>();
        JSONArray jarr = new JSONArray(articlesStr);
        msgCategories.clear();
        for (int i = 0; i < jarr.length(); i++) {
            JSONObject jsonObject = jarr.optJSONObject(i);
            // Entries coded messageBoard or guestBook become message categories; any entry may
            // also add article rows below.
            if ("messageBoard".equals(jsonObject.optString("code"))
                    || "guestBook".equals(jsonObject.optString("code")))
                msgCategories.add(new MsgCategory(jsonObject.optString("name"),
                        jsonObject.optInt("indicatorId"), false));

            // Each entry with a data array adds, in this order, a title row, its articles decoded
            // by Gson, and a button row carrying the entry's name, url and indicatorId.
            if (jsonObject.optJSONArray("data") != null) {

                Article title = new Article();
                title.setTitle(jsonObject.optString("name"));
                title.setShowType("articleTitle");
                articleTitleAndBtn.add(title);

                String dataStr = jsonObject.optJSONArray("data").toString();
                // The anonymous TypeToken subclass keeps the generic List<Article> type, so Gson
                // builds Article objects.
                List<Article> list = new Gson().fromJson(dataStr, new TypeToken<List<Article>>() {
                }.getType());
                articleTitleAndBtn.addAll(list);

                Article button = new Article();
                button.setShowType("articleBtn");
                button.setName(jsonObject.optString("name"));
                button.setUrl(jsonObject.optString("url"));
                button.setId(jsonObject.optInt("indicatorId"));
                articleTitleAndBtn.add(button);

            }
        }
        // A single category is replaced by the default set from resources. Each title pairs with
        // the url at the same index, and all reuse the one indicatorId. For example, one
        // messageBoard entry with indicatorId 7 and three default titles gives three categories,
        // each with id 7 and flag true. The url array must be at least as long as the title array.
        if (msgCategories.size() == 1) {
            int id = msgCategories.get(0).getIndicatorId();
            msgCategories.clear();
            String titles[] = getResources().getStringArray(R.array.def_message_category);
            String urls[] = getResources().getStringArray(R.array.def_message_category_url);
            for (int i = 0; i < titles.length; i++) {
                msgCategories.add(new MsgCategory(titles[i], id, true, urls[i]));
            }
        }

        // Final order: a header row only when at least one category exists, then the collected
        // rows. For example, one category plus two entries holding 2 and 3 articles give 1 + 4 + 5
        // = 10 rows.
        articles.clear();
        if(!msgCategories.isEmpty())
            articles.add(new Article("header"));
        articles.addAll(articleTitleAndBtn);

    }


    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again triggers a new fetch; in the subclass, loadData runs on a
        // background executor, so this call does not block.
        if (!hidden)
            loadData();
    }
}
