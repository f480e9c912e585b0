/*
 * Full-screen callbacks for the interstitial shown before the repeat-notification settings. After
 * the ad is dismissed or fails to show, the next interstitial is preloaded and
 * SYVITIX_NotificationSettingActivity is opened from the holder's activity.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity.RepeatNotificationAdLoader;

public class RepeatNotificationAdCallback extends FullScreenContentCallback {
        public final RepeatNotificationAdLoader holder;

        public RepeatNotificationAdCallback(RepeatNotificationAdLoader holder) {
            this.holder = holder;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_NotificationSettingActivity.class));
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Failure takes the same path as dismissal, so the settings screen opens even when no
            // ad is displayed. Because the shown callback does nothing, navigation happens only
            // after the ad closes.
            AdManager.preloadInterstitialAd(holder.activity.getApplicationContext());
            holder.activity.startActivity(new Intent(holder.activity.selfContext, SYVITIX_NotificationSettingActivity.class));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // no-op
        }
    }
