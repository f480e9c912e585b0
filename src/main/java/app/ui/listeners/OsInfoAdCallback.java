/*
 * Full-screen callbacks attached through DeviceInfoInterstitialLoadCallback. After the ad is
 * dismissed or fails to show, the holder's activity preloads the next interstitial and then opens
 * OS_Info_Activity.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.OS_Info_Activity;

public class OsInfoAdCallback extends FullScreenContentCallback {
        public final DeviceInfoInterstitialLoadCallback holder;

        public OsInfoAdCallback(DeviceInfoInterstitialLoadCallback holder) {
            this.holder = holder;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // The shared shown-count goes up only for ads the user saw and closed, and this count
            // feeds the per-window cap in AdTimingState.
            AdTimingState.shownCount++;

            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.startActivity(new Intent(holder.activity, OS_Info_Activity.class));
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.startActivity(new Intent(holder.activity, OS_Info_Activity.class));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // no-op
        }
    }
