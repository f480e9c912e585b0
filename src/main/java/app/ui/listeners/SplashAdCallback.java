/*
 * Full-screen callbacks for the splash interstitial loaded by SplashInterstitialLoadCallback.
 * Dismissal and a failed show both hand control to the splash activity's startMainActivity, so
 * startup goes on whether or not the ad appears.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

public class SplashAdCallback extends FullScreenContentCallback {
        public final SplashInterstitialLoadCallback holder;

        public SplashAdCallback(SplashInterstitialLoadCallback holder) {
            this.holder = holder;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Only a closed ad counts toward the shared AdTimingState count. Unlike the other
            // callbacks, no new interstitial is preloaded here.
            AdTimingState.shownCount++;

            SYVITIX_SplashActivity activity = holder.activity;
            activity.startMainActivity();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            SYVITIX_SplashActivity activity = holder.activity;
            activity.startMainActivity();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // no-op
        }
    }
