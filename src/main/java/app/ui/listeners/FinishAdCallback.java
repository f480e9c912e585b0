/*
 * Full-screen callbacks for the interstitial shown from the apps detail screen. On dismissal or a
 * failed show, each preloads the next interstitial and then finishes the holder's activity, so the
 * screen closes either way.
 */
package app.ui.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_DetailOfAppsActivity.FinishAdLoader;

public class FinishAdCallback extends FullScreenContentCallback {
        public final FinishAdLoader holder;

        public FinishAdCallback(FinishAdLoader holder) {
            this.holder = holder;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Preloading uses the application context, so the request is not tied to the activity
            // that is about to finish.
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.finish();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.finish();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // no-op
        }
    }
