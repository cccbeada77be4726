/*
 * Drives the navigation panel's user section and menu rows. Each resume re-applies a
 * theme-dependent default portrait and resets two rows. Row clicks open screens, choosing between
 * login and the signed-in screens by asking the UserServer about a user stored in Realm. One row
 * opens a share sheet for the app link. The UserServer lives as long as the fragment, and its
 * Realm is closed in onDestroy.
 */
package cn.brilelix.statecouncil.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.data.model.User;
import cn.brilelix.statecouncil.data.server.UserServer;
import cn.brilelix.statecouncil.ui.activity.AboutActivity_;
import cn.brilelix.statecouncil.ui.activity.FavouriteActivity_;
import cn.brilelix.statecouncil.ui.activity.MyMsgActivity_;
import cn.brilelix.statecouncil.ui.activity.SettingActivity_;
import cn.brilelix.statecouncil.ui.activity.user.LoginActivity_;
import cn.brilelix.statecouncil.ui.activity.user.UserInfoActivity_;
import cn.brilelix.statecouncil.ui.fragment.base.BaseFragment;
import cn.brilelix.statecouncil.util.ShareSDKUtil;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sunhua.administrator.switchtheme.ThemeHelper;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_nav)
public class NavFragment extends BaseFragment {
    public final static String TAG = NavFragment.class.getName();

    @ViewById
    SimpleDraweeView userIcon;
    @ViewById
    TextView account;
    @ViewById
    LinearLayout myLy;
    @ViewById
    LinearLayout userlay;
    UserServer userServer = new UserServer();


    @Override
    public void onResume() {
        super.onResume();
        setUserIcon();
        // This runs after the views are bound, so it overrides the clickable state that attaching
        // the user row's listener turned on. It also hides the row that leads to the user's
        // messages.
        userlay.setClickable(false);
        myLy.setVisibility(View.GONE);
    }

    private void setUserIcon() {
        GenericDraweeHierarchy hierarchy = userIcon.getHierarchy();
        // Themes 1 to 3 each set one portrait drawable as the background, placeholder and
        // load-failure image. Any other theme value leaves the icon's current images in place.
        switch (ThemeHelper.getTheme(getContext())) {
            case 1:
                userIcon.setBackgroundResource(R.drawable.portrait_red);
                hierarchy.setPlaceholderImage(R.drawable.portrait_red);
                hierarchy.setFailureImage(ContextCompat.getDrawable(getContext(), R.drawable.portrait_red));
                break;
            case 2:
                userIcon.setBackgroundResource(R.drawable.portrait_green);
                hierarchy.setPlaceholderImage(R.drawable.portrait_green);
                hierarchy.setFailureImage(ContextCompat.getDrawable(getContext(), R.drawable.portrait_green));
                break;
            case 3:
                userIcon.setBackgroundResource(R.drawable.portrait_blue);
                hierarchy.setPlaceholderImage(R.drawable.portrait_blue);
                hierarchy.setFailureImage(ContextCompat.getDrawable(getContext(), R.drawable.portrait_blue));
                break;
            default:
                break;
        }
    }

    @Click(R.id.userlay)
    void userlay(View v) {
        // Unlike the other rows, this one has no hasClick guard. A stored user opens the profile
        // screen; otherwise the login screen opens.
        if (userServer.existUserInRealm()) {
            openActivity(UserInfoActivity_.class, getActivity());
        } else {
            openActivity(LoginActivity_.class, getActivity());
        }
    }

    @Click(R.id.mySc)
    void mySc(View v) {
        // Returns early whenever hasClick reports true for the activity, as every row but the user
        // row does.
        if(hasClick(getActivity())) return;
        openActivity(FavouriteActivity_.class, getActivity());
    }

    @Click(R.id.myLy)
    void myLy(View v) {
        if(hasClick(getActivity())) return;
        // The user is fetched rather than only checked, because its id goes to the messages screen
        // as the userId extra. With no stored user, the click goes to login.
        User user = userServer.queryUserFromRealm();
        if (user == null) {
            openActivity(LoginActivity_.class, getActivity());
        } else {
            openActivity(MyMsgActivity_.class, getActivity(),"userId",user.getId());
        }
    }

    @Click(R.id.myTj)
    void myTj(View v) {
        if(hasClick(getActivity())) return;
        String titles = getString(R.string.app_name) + getString(R.string.app_share);
        String content = getString(R.string.app_name);
        String appUrl = "https://www.pgyer.com/APP_ID_PLACEHOLDER";
        // When the link begins with the prefix checked here, the package name is appended before
        // sharing; otherwise the link is shared as is. The title is the app name plus the share
        // string, and the content is the app name.
        if (appUrl.startsWith("http://a.app.qq.com")) {
            String url = appUrl + getActivity().getApplicationContext().getPackageName();
            ShareSDKUtil.getInstance().showShare(getActivity(), titles, content, url);
        } else {
            ShareSDKUtil.getInstance().showShare(getActivity(), titles, content, appUrl);
        }
    }

    @Click(R.id.mySz)
    void mySz(View v) {
        if(hasClick(getActivity())) return;
        openActivity(SettingActivity_.class, getActivity());
    }

    @Click(R.id.myAbout)
    void myAbout(View v) {
        if(hasClick(getActivity())) return;
        openActivity(AboutActivity_.class, getActivity());
    }


    @Override
    public void onDestroy() {
        userServer.closeRealm();
        super.onDestroy();
    }
}
