/*
 * Login screen: a click on the login button reads the trimmed account and the raw password, builds
 * a GET URL with both as encoded query parameters and sends it from a background thread. The raw
 * response goes to showResult on the UI thread, which reports a failure by toast or stores the
 * user from the data field through UserServer and closes the screen. The UserServer's Realm closes
 * in onDestroy.
 */
package cn.brilelix.statecouncil.ui.activity.user;

import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.User;
import cn.brilelix.statecouncil.data.server.UserServer;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;
import cn.brilelix.statecouncil.util.Loger;

import com.brilelix.sun.appconfigure.Constants;
import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in against Constants.login and stores the user.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    EditText account;
    @ViewById
    EditText password;

    private final UserServer userServer = new UserServer();

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
    }

    @Click
    void login() {
        // Only the account is trimmed; the password is sent exactly as typed.
        String name = account.getText().toString().trim();
        String pwd = password.getText().toString();
        // Uri.encode escapes characters such as & and = so they cannot split the query.
        requestLogin(Constants.login + "?account=" + Uri.encode(name) + "&password=" + Uri.encode(pwd));
    }

    @Background
    void requestLogin(String url) {
        showResult(NetHelper.getNoField(url, App.mRetrofit));
    }

    @UiThread
    void showResult(String json) {
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(this, R.string.load_error, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Status 0, or a missing status that optInt turns into 0, shows the server's desc and
            // keeps the screen open.
            if ("0".equals(jsonObject.optInt("status") + "")) {
                Toast.makeText(this, jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Gson maps the data JSON onto User's id and account, and saveUser replaces any stored
            // user; this runs on the UI thread, the thread that opened the Realm.
            userServer.saveUser(new Gson().fromJson(jsonObject.optString("data"), User.class));
            finish();
        } catch (JSONException e) {
            // A body that is not JSON is only logged; the user sees no message.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        userServer.closeRealm();
        super.onDestroy();
    }
}
