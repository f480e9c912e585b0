/*
 * Full-screen callbacks for the interstitial shown from the select-option screen before
 * SYVITIX_ScanApksActivity. A dismissal and a failed show both preload the next interstitial and
 * then open the scan screen, so the user gets there either way.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity.ScanApksAdLoader;

public class ScanApksAdCallback extends FullScreenContentCallback {
        public final ScanApksAdLoader holder;

        public ScanApksAdCallback(ScanApksAdLoader holder) {
            this.holder = holder;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            // Unlike the device-info callbacks, nothing is counted here, so these shows do not
            // raise AdTimingState.shownCount.
            holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_ScanApksActivity.class));
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_ScanApksActivity.class));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // no-op
        }
    }
