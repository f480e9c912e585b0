/*
 * Handles the splash screen's interstitial load. A failure dismisses the waiting dialog and opens
 * the main screen. A loaded ad gets SplashAdCallback and is shown or skipped under the
 * AdTimingState window and cap, and the dialog is dismissed afterwards.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

public class SplashInterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final SYVITIX_SplashActivity activity;
    public final ProgressDialog progressDialog;


    public SplashInterstitialLoadCallback(SYVITIX_SplashActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

        // The dialog is dismissed only if it is showing, so a dialog that never appeared is not
        // touched.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activity.startMainActivity();
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

        interstitialAd.setFullScreenContentCallback(new SplashAdCallback(this));
        long currentTime = SystemClock.elapsedRealtime();
        // Inside the interval window an ad shows only while shownCount is below maxShowCount. Once
        // the window has passed, the count resets and a new window starts now.
        if ((currentTime - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                interstitialAd.show(activity);
            } else {
                // The cap is used up for this window, so the loaded ad is dropped and the splash
                // ends without it.
                activity.startMainActivity();
            }
        } else {
            // Example: with intervalMillis at 30000, lastShownTime at 0 and now at 45000, the
            // window has expired, so shownCount becomes 0, lastShownTime becomes 45000 and the ad
            // shows.
            AdTimingState.shownCount = 0;
            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
            interstitialAd.show(activity);
        }
        // The dialog is dismissed after the show call on the show path and on the skip path alike.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
