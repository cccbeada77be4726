/*
 * Shows the user's messages: sets the toolbar and the my_messages title, then adds a
 * MyMsgFragment_ given the userId extra. The fragment is added only when the container is empty,
 * so recreation reuses the restored one.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.support.v7.widget.Toolbar;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.ui.activity.base.BaseThemeActivity;
import cn.brilelix.statecouncil.ui.fragment.MyMsgFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_container)
public class MyMsgActivity extends BaseThemeActivity {
    /**
     * Stays 0 when the starter passes no user id.
     */
    @Extra
    int userId;

    @ViewById
    Toolbar toolbar;

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        setTitle(R.string.my_messages);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MyMsgFragment_.builder().userId(userId).build()).commit();
        }
    }
}
