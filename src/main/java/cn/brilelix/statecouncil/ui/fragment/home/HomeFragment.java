/*
 * Shows the home screen as a tabbed pager with one tab page per category in the static list
 * RootCategory.selectedCategoryList, which is shared by every instance. During setup it adds a
 * fixed first category to an empty list, and when that entry is alone and nothing is unselected,
 * it appends the categories held by rootCategoryServer. It then builds the tabs and starts
 * loadServerData, which fetches the category configuration off the main thread and passes the
 * parsed list to handleServerData on the UI thread. handleServerData merges that list into the
 * shared lists, drops tabs for selected categories the server no longer lists, and hands the list
 * back to rootCategoryServer. The selected tab index lives in a static field, and a search action
 * opens a results screen.
 */
package cn.brilelix.statecouncil.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.RootCategory;
import cn.brilelix.statecouncil.data.server.RootCategoryServer;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.activity.MainActivity;
import cn.brilelix.statecouncil.ui.activity.home.HomeSearchActivity_;
import cn.brilelix.statecouncil.ui.commoninterface.OnPageChangeListenerImpl;
import cn.brilelix.statecouncil.ui.fragment.ArticleFragment_;
import cn.brilelix.statecouncil.ui.fragment.base.BaseFragment;
import cn.brilelix.statecouncil.ui.fragment.base.BaseTabFragment;
import cn.brilelix.statecouncil.util.Loger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
@OptionsMenu(R.menu.search_menu)
public class HomeFragment extends BaseTabFragment implements TagListFragment.OnReFreshHomeListener {
    /**
     * Assigned in setUpViews from the hosting MainActivity; loadRealmData and handleServerData
     * both use it, so neither may run before setUpViews.
     */
    private RootCategoryServer rootCategoryServer;
    public final static String TAG = HomeFragment.class.getName();
    /**
     * Static, so the last page chosen survives a new HomeFragment instance; the pager listener
     * writes it and onResume reselects it.
     */
    public static int tagIndex;
    @OptionsMenuItem(R.id.search)
    MenuItem searchItem;

    @Override
    public void onResume() {
        super.onResume();
        setSelectTabIndex(tagIndex);
    }

    @Override
    protected void setUpViews() {
        rootCategoryServer = ((MainActivity) getActivity()).getRootCategoryServer();
        // The fixed entry is added only to an empty list, so running setup again does not add a
        // second copy.
        if (RootCategory.selectedCategoryList.isEmpty()) {
            loadFixedRootCategory();
        }
        // A single selected entry with nothing unselected means only the fixed entry exists; for
        // example, after the first setup selected is [fixed] and unselected is [], so the stored
        // categories are appended.
        if (RootCategory.selectedCategoryList.size() == 1 && RootCategory.unselectedCategoryList.isEmpty()) {
            loadRealmData();
        }
        super.setUpViews();
        // Does nothing while mTabPageAdapter is null, so it follows super.setUpViews.
        setTabFragment();
        // Records each page the user moves to so onResume can return to it.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                tagIndex = i;
            }
        });
        loadServerData();
    }

    /**
     * Rebuilds the adapter from scratch, one page per selected category in list order, so tab
     * order follows selectedCategoryList. The page type is chosen in this order: id -110 first,
     * then the name literal, then type "navParent", and otherwise an article page. Each page gets
     * the category url and id as arguments.
     */
    private void setTabFragment() {
        if (isDestroy) {
            return;
        }
        if (mTabPageAdapter != null) {
            mTabPageAdapter.clear();
            for (RootCategory category : RootCategory.selectedCategoryList) {
                Log.i("debugtag", "ggggg"+category.getId()+"hh"+category.getType());
                BaseFragment fragment;
                if (-110 == category.getId()) {
                    fragment = new FixedFragment_();
                } else if ("领导之窗".equals(category.getName())) {
                    fragment = new LeaderFragment_();
                } else if ("navParent".equals(category.getType())) {
                    fragment = new SpecialFragment_();
                } else {
                    fragment = new ArticleFragment_();
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", category.getUrl());
                bundle.putInt("columnId", category.getId());
                Loger.d(bundle);
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, category.getName());
            }
            mTabPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The fixed category is checked and has id -110; setTabFragment maps that id to
     * FixedFragment_, and handleServerData never removes it.
     */
    private void loadFixedRootCategory() {
        RootCategory fixedCategory = new RootCategory();
        fixedCategory.setChecked(true);
        fixedCategory.setUrl("http://www.portal.example/");
        fixedCategory.setId(-110);
        fixedCategory.setName("首页");
        RootCategory.selectedCategoryList.add(fixedCategory);
    }

    /**
     * Entries are split by isChecked and appended in the order the query returns them; nothing is
     * cleared first, so the guard in setUpViews is what keeps entries from being added twice.
     */
    private void loadRealmData() {
        Loger.d("first load RootCategory from realm");
        Loger.d(rootCategoryServer.queryRootCategorysFromRealm());
        for (RootCategory category : rootCategoryServer.queryRootCategorysFromRealm()) {
            if (category.isChecked()) {
                RootCategory.selectedCategoryList.add(category);
            } else {
                RootCategory.unselectedCategoryList.add(category);
            }
        }
    }

    /**
     * Runs off the main thread. The response's data field is a JSON string holding an object whose
     * navigation field is a JSON array string. A non-zero status is the success path; for example,
     * status 1 becomes "1", which differs from "0", so parsing goes on. A missing status reads as
     * 0 and shows desc as a toast instead.
     */
    @Background
    void loadServerData() {
        String serverData = NetHelper.getNoField("http://www.portal.example/mobile/getConfigList?siteId=4697356&nav=1", App.mRetrofit);
        if (TextUtils.isEmpty(serverData)) {
            Loger.d("serverData is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(serverData);
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                String data = jsonObject.optString("data");
                if (null != data) {
                    JSONObject dataObject = new JSONObject(data);
                    String navigation = dataObject.optString("navigation").trim();
                    JSONArray array = new JSONArray(navigation);
                    List<RootCategory> categorys = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        // Parsing stops at the first element that is not an object; the entries
                        // read before it are still used.
                        if (object == null) {
                            break;
                        }
                        RootCategory category = new RootCategory();
                        // The opt getters fill in defaults for missing fields: id 0, checked
                        // false, and empty strings.
                        category.setId(object.optInt("id"));
                        category.setChecked(object.optBoolean("checked"));
                        category.setName(object.optString("name"));
                        category.setUrl(object.optString("url"));
                        category.setType(object.optString("type"));
                        categorys.add(category);
                    }
                    handleServerData(categorys);
                }
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            // A parse error is only logged, so the shared lists and tabs stay as they were.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * If rootCategoryServer holds no categories, the server's checked flags decide the split and
     * the tabs are rebuilt. Otherwise the user's current split is kept, new categories are added
     * as unselected, and categories the server dropped are removed.
     */
    @UiThread
    void handleServerData(List<RootCategory> categorys) {
        if (rootCategoryServer.queryRootCategorysCount() == 0) {
            for (RootCategory category : categorys) {
                if (category.isChecked()) {
                    RootCategory.selectedCategoryList.add(category);
                } else {
                    RootCategory.unselectedCategoryList.add(category);
                }
            }
            setTabFragment();
        } else {
            // Categories missing from both lists are added as unselected, so a new server category
            // never becomes a tab without the user choosing it.
            for (RootCategory category : categorys) {
                if (!rootCategoryServer.isInList(RootCategory.selectedCategoryList, category)
                        && !rootCategoryServer.isInList(RootCategory.unselectedCategoryList, category)) {
                    RootCategory.unselectedCategoryList.add(category);
                }
            }
            List<RootCategory> needDeleteList = new ArrayList<>();
            // The loop walks a copy, so removing from the shared lists inside it does not disturb
            // the iteration.
            List<RootCategory> totalList = new ArrayList<>();
            totalList.addAll(RootCategory.selectedCategoryList);
            totalList.addAll(RootCategory.unselectedCategoryList);
            for (RootCategory category : totalList) {
                if (!rootCategoryServer.isInList(categorys, category)) {
                    if (rootCategoryServer.isInList(RootCategory.selectedCategoryList, category)) {
                        // Example: with selected [fixed, A, B] and a server list of [A, C], C was
                        // added to unselected above, B is removed here and queued for tab removal,
                        // and fixed stays.
                        if(category.getId()!=-110) {
                            RootCategory.selectedCategoryList.remove(category);
                            needDeleteList.add(category);
                        }
                    } else {
                        RootCategory.unselectedCategoryList.remove(category);
                    }
                }
            }
            // Only removed selected categories are passed on; unselected ones have no tab.
            if (null != mTabPageAdapter) {
                mTabPageAdapter.removeItemAndUpdateAdapter(needDeleteList);
            }
        }
        // Reached in both branches, so the server list always goes to rootCategoryServer.
        rootCategoryServer.updateRealmData(categorys);
    }

    /**
     * Opens TagListFragment on the back stack in R.id.container, with this fragment as its refresh
     * listener.
     */
    @Click(R.id.showCustomTabsly)
    void downward(View view) {
        TagListFragment tagListFragment = new TagListFragment_();
        tagListFragment.setOnReFreshHomeListener(this);
        showFragmentCanBackStack(R.id.container, getActivity(), tagListFragment, TagListFragment.TAG);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //创建SearchView
        SearchView searchView = new SearchView(getActivity());
        // 设置 searchview 提示文字
        searchView.setQueryHint("请输入关键词");
        // 与动作栏集成
        if (searchItem != null) {
            // The listener below is attached even when searchItem is null, but then the view never
            // appears.
            searchItem.setActionView(searchView);
        }

        //点击后的操作
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            // 点击搜索按钮
            public boolean onQueryTextSubmit(String key) {
                Map<String, Object> params = new HashMap<>();
                String url = "http://www.portal.example/mobile/getNews?siteId=4697356&keywords=";
                // Takes the key's bytes in the platform default charset. Base64.DEFAULT ends the
                // output with a newline, and URL encoding escapes it along with '+', '/' and '='.
                // For example, "ab" becomes "YWI=\n" and then "YWI%3D%0A".
                String encodedKey = Base64.encodeToString(key.getBytes(), Base64.DEFAULT);
                try {
                    //base64 结果需要进行url转码
                    encodedKey = URLEncoder.encode(encodedKey, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The title shows the raw key, while the url carries the encoded one.
                params.put("title", "搜索 \"" + key + "\" 关键字结果");
                params.put("url", url + encodedKey);
                openActivity(HomeSearchActivity_.class, getActivity(), params);
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            // 当搜索内容改变时触发该方法
            public boolean onQueryTextChange(String s) {
                // Returning false leaves text changes to the default handling; there is no live
                // search.
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    //添加或者删除栏目后刷新
    @Override
    public void onRefresh(int index) {
        // An index of -1 means the category lists changed, so the tabs are rebuilt; any other
        // index just selects that tab.
        if (-1 != index) {
            setSelectTabIndex(index);
        } else {
            setTabFragment();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Data is fetched again each time the fragment becomes visible, and handleServerData
            // merges it in again.
            loadServerData();
        }
    }
}
