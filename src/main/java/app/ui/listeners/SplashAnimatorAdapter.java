package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

/**
 * Animator listener for the splash screen; {@code onAnimationEnd} only forwards to super.
 */
public class SplashAnimatorAdapter extends AnimatorListenerAdapter {
    /**
     * The activity argument is not stored.
     */
    public SplashAnimatorAdapter(SYVITIX_SplashActivity activity) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only delegates to the base adapter, so the end of the animation triggers nothing here.
        super.onAnimationEnd(animation);
    }
}
