/*
 * Full-screen callbacks for an interstitial shown from the select-option screen before
 * SYVITIX_NotificationSettingActivity. Both dismissal and a failed show preload the next
 * interstitial and open that screen, so the user reaches it whether or not the ad appears.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity.NotificationSettingAdLoader;

public class NotificationSettingAdCallback extends FullScreenContentCallback {
        public final NotificationSettingAdLoader holder;

        public NotificationSettingAdCallback(NotificationSettingAdLoader holder) {
            this.holder = holder;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_NotificationSettingActivity.class));
        }

        /**
         * A failed show does the same as a dismissal, so the flow never stops on the select-option
         * screen.
         */
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_NotificationSettingActivity.class));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // no-op
        }
    }
