/*
 * Leader detail screen. setViews starts loadLeader, which runs off the main thread, fetches
 * Constants.leaderInfo with the leaderId query parameter and passes the raw body to showLeader on
 * the UI thread. showLeader shows an error string when there is no body, the server's desc when
 * status is 0, and otherwise name, position and content from data.
 */
package cn.brilelix.statecouncil.ui.activity.home;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;
import cn.brilelix.statecouncil.util.Loger;

import com.brilelix.sun.appconfigure.Constants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One leader's details from Constants.leaderInfo.
 */
@EActivity(R.layout.activity_leader_info)
public class LeaderInfoActivity extends BaseThemeActivity {
    @Extra
    String title;
    @Extra
    int leaderId;

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView info;

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        setTitle(title);
        loadLeader();
    }

    @Background
    void loadLeader() {
        // With leaderId 7 the URL is Constants.leaderInfo followed by ?leaderId=7; an int needs no
        // encoding.
        showLeader(NetHelper.getNoField(Constants.leaderInfo + "?leaderId=" + leaderId, App.mRetrofit));
    }

    @UiThread
    void showLeader(String json) {
        if (TextUtils.isEmpty(json)) {
            info.setText(R.string.load_error);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt gives 0 when status is missing or not a number, so such responses also show
            // desc, which is empty when absent.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                info.setText(jsonObject.optString("desc"));
                return;
            }
            // getJSONObject throws when data is absent or not an object; the catch then logs and
            // leaves the text unchanged.
            JSONObject leader = jsonObject.getJSONObject("data");
            // optString turns missing fields into empty strings, which leaves blank lines in the
            // text.
            info.setText(leader.optString("name") + "\n" + leader.optString("position") + "\n\n" + leader.optString("content"));
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
