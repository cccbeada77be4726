/*
 * Shows the stored user's account and logs that user out. A click on logout reads the stored user
 * and sends the logoff request with its id off the UI thread, then comes back to the UI thread to
 * delete the stored user and close the screen. One UserServer serves every step and is closed in
 * onDestroy, which runs after the delete that leads to finish.
 */
package cn.brilelix.statecouncil.ui.activity.user;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.application.App;
import cn.brilelix.statecouncil.data.model.User;
import cn.brilelix.statecouncil.data.server.UserServer;
import cn.brilelix.statecouncil.net.util.NetHelper;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;

import com.brilelix.sun.appconfigure.Constants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The stored user, and logging out through Constants.logoff.
 */
@EActivity(R.layout.activity_user_info)
public class UserInfoActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView account;

    private final UserServer userServer = new UserServer();

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        // With no stored user the account view keeps its layout text.
        User user = userServer.queryUserFromRealm();
        if (user != null) {
            account.setText(user.getAccount());
        }
    }

    @Click
    void logout() {
        User user = userServer.queryUserFromRealm();
        // With no stored user the request still goes out, with id 0.
        requestLogout(user == null ? 0 : user.getId());
    }

    @Background
    void requestLogout(int userId) {
        // loggedOut follows whatever this call returns, so the stored user is removed either way.
        NetHelper.getNoField(Constants.logoff + "?userId=" + userId, App.mRetrofit);
        loggedOut();
    }

    @UiThread
    void loggedOut() {
        // The delete has to come before finish, because onDestroy closes the Realm that the delete
        // uses.
        userServer.deleteUser();
        finish();
    }

    @Override
    protected void onDestroy() {
        userServer.closeRealm();
        super.onDestroy();
    }
}
