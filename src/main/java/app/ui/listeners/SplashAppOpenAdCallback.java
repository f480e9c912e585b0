/*
 * Ends the splash ad: a dismissal counts one show against the AdTimingState cap and opens the main
 * screen. A show failure opens the main screen without counting.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

public class SplashAppOpenAdCallback extends FullScreenContentCallback {
    public final SYVITIX_SplashActivity.SplashAdLoadCallback holder;

    public SplashAppOpenAdCallback(SYVITIX_SplashActivity.SplashAdLoadCallback holder) { this.holder = holder; }

    @Override public void onAdDismissedFullScreenContent() {
        // Only a completed show adds to the count; lastShownTime is left unchanged, so the current
        // window keeps its start.
        AdTimingState.shownCount += 1;
        holder.activity.startMainActivity();
    }
    @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
        holder.activity.startMainActivity();
    }
    @Override public void onAdShowedFullScreenContent() {}
}
