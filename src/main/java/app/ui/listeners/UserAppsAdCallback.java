package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_UserInstalledAppsActivity;

/**
 * Counterpart of {@link SystemAppsAdCallback} for the user installed apps:
 * preloads the next ad and opens {@code SYVITIX_UserInstalledAppsActivity} when the
 * ad is dismissed or fails to show.
 */
public class UserAppsAdCallback extends FullScreenContentCallback {

    private final SYVITIX_SelectOptionActivity.UserAppsAccessAdLoader owner;
    public UserAppsAdCallback(SYVITIX_SelectOptionActivity.UserAppsAccessAdLoader listener) { this.owner = listener; }

    /**
     * Both dismissal and show failure preload the next ad and then open the screen, so the user
     * reaches it whether or not the ad played.
     */
    @Override public void onAdDismissedFullScreenContent() {
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.startActivity(new Intent(owner.activity.selfContext, SYVITIX_UserInstalledAppsActivity.class));
    }
    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.preloadInterstitialAd(owner.activity.getApplicationContext());
        owner.activity.startActivity(new Intent(owner.activity.selfContext, SYVITIX_UserInstalledAppsActivity.class));
    }
    /**
     * Nothing happens when the ad appears; navigation waits for dismissal or failure.
     */
    @Override public void onAdShowedFullScreenContent() {}
}
