/*
 * Swaps the exit screen from its animation to its result once the animated drawable ends, reaching
 * the activity through the ExitAnimationRunnable holder.
 */
package app.ui.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ExitActivity;

public class ExitAnimationEndCallback extends Animatable2Compat.AnimationCallback {

    public final SYVITIX_ExitActivity.ExitAnimationRunnable holder;
    public ExitAnimationEndCallback(SYVITIX_ExitActivity.ExitAnimationRunnable h) {
        this.holder = h;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // INVISIBLE rather than GONE keeps the animation's layout space, so the result view does
        // not shift.
        holder.activity.animationView.setVisibility(View.INVISIBLE);
        holder.activity.resultView.setVisibility(View.VISIBLE);
    }
}
