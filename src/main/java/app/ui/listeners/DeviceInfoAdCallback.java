/*
 * Full-screen callbacks for an interstitial shown from Device_Information_Activity. Whether the ad
 * is dismissed or fails to show, a new interstitial is preloaded and OS_Info_Activity is opened.
 */
package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import app.ads.timing.AdTimingState;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.OS_Info_Activity;

public class DeviceInfoAdCallback extends FullScreenContentCallback {
        public final Device_Information_Activity activity;

        public DeviceInfoAdCallback(Device_Information_Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Only a dismissed ad counts toward the AdTimingState cap that
            // InterstitialLoadCallback checks; a failed show leaves the count unchanged.
            AdTimingState.shownCount++;

            AdManager.preloadInterstitialAd(activity.getApplicationContext());
            activity.startActivity(new Intent(activity, OS_Info_Activity.class));
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AdManager.preloadInterstitialAd(activity.getApplicationContext());
            activity.startActivity(new Intent(activity, OS_Info_Activity.class));
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clearing the shared slot once the ad is on screen stops the same ad object from
            // being handed out again.
            AdManager.interstitialAd = null;
        }
    }
