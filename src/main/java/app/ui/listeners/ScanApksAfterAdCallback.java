/*
 * Full-screen callbacks bound to ScanApksAfterAdLoader. Once its interstitial is closed or cannot
 * be shown, each preloads another interstitial through AdManager and opens
 * SYVITIX_ScanApksActivity from the holder's activity.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity.ScanApksAfterAdLoader;

public class ScanApksAfterAdCallback extends FullScreenContentCallback {
        public final ScanApksAfterAdLoader holder;

        public ScanApksAfterAdCallback(ScanApksAfterAdLoader holder) {
            this.holder = holder;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // The intent uses the activity's selfContext field as its context, while the holder's
            // activity performs the launch. Neither path touches the shown-count in AdTimingState.
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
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
