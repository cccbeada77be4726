package cn.brilelix.statecouncil.ui.commoninterface;

import android.view.animation.Animation;

/**
 * An AnimationListener whose callbacks do nothing, to override only the ones needed.
 */
public class AnimationListenerImpl implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
