/*
 * Feeds each frame of the splash animation into the splash activity's progress bar, reading the
 * value from the animator it was built with rather than from the callback argument.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

/**
 * Copies the animator's current value onto the splash screen's progress bar.
 */
public class AnimatorProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final SYVITIX_SplashActivity activity;
    private final ValueAnimator animator;

    public AnimatorProgressUpdater(SYVITIX_SplashActivity activity, ValueAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is cast to Integer, so the animator must produce int values; a float animator
        // would throw ClassCastException here.
        activity.progressBar.setProgress(((Integer) animator.getAnimatedValue()).intValue());
    }
}
