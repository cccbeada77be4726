/*
 * Full-screen splash screen that fades in a view and, after 500 ms, opens MainActivity_ and
 * finishes itself. When the fade animation ends it calls the base class's updateCallBack.
 */
package cn.brilelix.statecouncil.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import cn.brilelix.statecouncil.R;
import cn.brilelix.statecouncil.ui.activity.base.BasePgyUpdateActivity;
import cn.brilelix.statecouncil.ui.commoninterface.AnimationListenerImpl;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.activity_welcome)
@Fullscreen
public class WelcomeActivity extends BasePgyUpdateActivity {
    @ViewById
    View view;

    @AnimationRes(R.anim.alpha_in)
    Animation alphaIn;

    @AfterViews
    void setupAnimation() {
        // Ending the animation triggers the base class's update callback; this is separate from
        // the timed switch below.
        alphaIn.setAnimationListener(new AnimationListenerImpl() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                updateCallBack();
            }
        });
        alphaIn.start();
        view.setAnimation(alphaIn);

        // The 500 ms timer does not wait for the animation to end, so the switch to the main
        // screen is on its own schedule.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchToMainActivity();
            }
        }, 500);
    }

    @Override
    protected void handleUpdate(int callbackCode) {
        super.handleUpdate(callbackCode);
    }

    private void switchToMainActivity() {
        openActivity(MainActivity_.class);
        // Must run right after openActivity and before finish, so the fade applies to this
        // transition.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }
}
