/*
 * Loads one page of a user's messages for one tab and merges it into the list shown by the
 * adapter. loadData fetches the page for the current page size and index, sending index as the
 * isReply query parameter. It then hands the raw text to parseMessages and asks for a view
 * refresh. An empty reply goes to loadError instead.
 */
package cn.brilelix.statecouncil.ui.fragment;

import android.text.TextUtils;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.Message;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.adapter.MyMsgListAdapter;
import cn.brilelix.statecouncil.ui.adapter.base.BaseAdapter;
import cn.brilelix.statecouncil.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.statecouncil.util.Loger;
import cn.brilelix.statecouncil.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的留言
 */
@EFragment(R.layout.xrecycleview)
public class MyMsgListFragment extends BaseRecycleFragment {

    public final static String TAG = MyMsgListFragment.class.getName();

    @FragmentArg
    int userId;
    @FragmentArg
    int index;

    /**
     * The same list object is passed to the adapter in setBaAdapter and is only cleared and
     * appended to, never reassigned.
     */
    private List<Message> messages = new MSaveList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new MyMsgListAdapter(getActivity(),messages);
    }

    @Background
    protected void loadData() {
        String servData = NetHelper.getNoFieldPages("http://www.msgboard.example/mobile/getMessageBoardPage?userId="+userId+"&siteId=4697356&isReply="+index,App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (TextUtils.isEmpty(servData)){
            loadError();
            return;
        }
        parseMessages(servData);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<Message> datas = new ArrayList<>();
        try {
            JSONObject jsData = new JSONObject(servData);
            // A status other than 0 counts as success. The page count comes from data.pageCount,
            // and the message array is read from data.data as a JSON string. Status 0 shows the
            // server's desc text as a toast.
            if (!"0".equals(jsData.optInt("status") + "")) {
                JSONObject jsPage = jsData.optJSONObject("data");
                mPageManager.setPageCount(jsPage.optInt("pageCount"));
                String datasJson = jsPage.optString("data");
                datas.addAll(new Gson().fromJson(datasJson, new TypeToken<List<Message>>() {
                }.getType()));
            } else {
                showToastInUI(getActivity(), jsData.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            // A malformed reply leaves messages untouched, because this returns before the merge
            // below.
            loadError();
            return;
        }
        // The first page replaces the messages, so status 0 clears them; later pages add to them.
        if (mPageManager.getPageIndex() == 1) {
            messages.clear();
        }
        messages.addAll(datas);
    }
}
