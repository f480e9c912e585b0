package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_NotificationSettingActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

/**
 * Full-screen ad callback for the notification-setting route. Dismissal and show failure both
 * reset ad state and open the same screen, so the user gets there whether or not the ad ran.
 * Set when the select-option screen comes back from the usage access settings for this route
 * (code 306).
 */
public class NotificationSettingUsageAccessAdCallback extends FullScreenContentCallback {

    public final SYVITIX_SelectOptionActivity.NotificationSettingAdLoader owner;

    public NotificationSettingUsageAccessAdCallback(SYVITIX_SelectOptionActivity.NotificationSettingAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Ad state is reset before leaving, the same way on both paths.
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent intent = new Intent(owner.activity.selfContext, SYVITIX_NotificationSettingActivity.class);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        Intent intent = new Intent(owner.activity.selfContext, SYVITIX_NotificationSettingActivity.class);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
