/*
 * A paged list fragment that fetches url in the background, parses the page on the UI thread into
 * the shared items list, then refreshes the view. The type argument picks both the class that Gson
 * builds the rows as and the adapter that shows them. Page index and size come from
 * BaseRecycleFragment's page manager.
 */
package cn.brilelix.statecouncil.ui.fragment;

import android.text.TextUtils;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Article;
import cn.brilelix.statecouncil.data.model.Message;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.adapter.ItemAdapter;
import cn.brilelix.statecouncil.ui.adapter.MyMsgListAdapter;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;
import cn.brilelix.statecouncil.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.statecouncil.util.Loger;
import cn.brilelix.statecouncil.util.MSaveList;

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
 * The paged list at url; type names the rows' model class (Article unless given), and Message
 * rows show as in my messages.
 */
@EFragment(R.layout.xrecycleview)
public class ArticleFragment extends BaseRecycleFragment {
    @FragmentArg
    String url;
    @FragmentArg
    String type;

    /**
     * This one list is what the adapter shows, so parseItems changes the shown rows in place.
     */
    private List<Object> items = new MSaveList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected BaseAdapter setBaAdapter() {
        if ("Message".equals(type)) {
            // The double cast is needed because items is a List of Object, and its rows are
            // Message objects because parseItems builds them from the same type.
            return new MyMsgListAdapter(getActivity(), (List<Message>) (List<?>) items);
        }
        return new ItemAdapter<>(getActivity(), items);
    }

    @Override
    @Background
    protected void loadData() {
        String servData = NetHelper.getNoFieldPages(url, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        // An empty or null answer shows the load error, and a load-more then steps back one page.
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        // parseItems and refreshView are both posted to the UI thread in this order, so the rows
        // have changed before the adapter is notified.
        parseItems(servData);
        refreshView();
    }

    @UiThread
    void parseItems(String servData) {
        try {
            JSONObject jsData = new JSONObject(servData);
            // A missing status also reads as 0, so it is treated as a failure too and toasts desc;
            // refreshView still runs afterwards.
            if ("0".equals(jsData.optInt("status") + "")) {
                showToastInUI(getActivity(), jsData.optString("desc"));
                return;
            }
            JSONObject page = jsData.getJSONObject("data");
            mPageManager.setPageCount(page.optInt("pageCount"));
            // For example, type "Message" names the Message class in Article's package, and a null
            // type names Article.
            Class<?> model = Class.forName(Article.class.getPackage().getName() + "." + (type == null ? "Article" : type));
            List<Object> datas = new Gson().fromJson(page.optString("data"), TypeToken.getParameterized(List.class, model).getType());
            // The first page replaces the rows, later pages add to them.
            if (mPageManager.getPageIndex() == 1) {
                items.clear();
            }
            items.addAll(datas);
        } catch (JSONException | ClassNotFoundException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
