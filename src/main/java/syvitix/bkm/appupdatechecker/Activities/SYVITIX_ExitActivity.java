/*
 * Plays an animated vector drawable in the exit_animation image while the exit_result view stays
 * hidden, and leaves the reveal to ExitAnimationEndCallback. onCreate hides the result and posts
 * ExitAnimationRunnable to the animation view. That runnable builds and starts the drawable. It
 * hands itself to the callback, which reaches the screen's two public view fields through its
 * activity field.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.ui.listeners.ExitAnimationEndCallback;

import syvitix.bkm.appupdatechecker.R;

/**
 * Exit screen of the web page: plays a short animation, then shows the result text.
 */
public class SYVITIX_ExitActivity extends AppCompatActivity {
    public View animationView;
    public View resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvitix_activity_exit);
        animationView = findViewById(R.id.exit_animation);
        resultView = findViewById(R.id.exit_result);
        // INVISIBLE rather than GONE keeps the result's layout space, so showing it later does not
        // move the rest of the layout.
        resultView.setVisibility(View.INVISIBLE);
        // The runnable runs on the main thread after onCreate returns, once the view hierarchy is
        // set up.
        animationView.post(new ExitAnimationRunnable(this));
    }

    /** Starts the animation; ExitAnimationEndCallback swaps in the result view when it ends. */
    public static class ExitAnimationRunnable implements Runnable {
        public final SYVITIX_ExitActivity activity;

        public ExitAnimationRunnable(SYVITIX_ExitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(activity, R.drawable.exit_anim);
            ((ImageView) activity.animationView).setImageDrawable(drawable);
            // The callback must be registered before start() so the end of the animation is not
            // missed.
            drawable.registerAnimationCallback(new ExitAnimationEndCallback(this));
            drawable.start();
        }
    }
}
