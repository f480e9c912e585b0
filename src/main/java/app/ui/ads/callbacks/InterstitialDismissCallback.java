/*
 * Runs when the web screen's exit interstitial ends, whether it was dismissed or failed to show.
 * Either way it asks AdManager to preload with the web screen's own ad id, which loads only if no
 * interstitial is cached, and then opens the exit screen.
 */
package app.ui.ads.callbacks;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ExitActivity;
import syvitix.bkm.appupdatechecker.notification.SYVITIX_WebActivity;

/** After the web screen's exit interstitial, dismissed or not shown, preloads the next and opens the exit screen. */
public class InterstitialDismissCallback extends FullScreenContentCallback {
    public final SYVITIX_WebActivity activity;

    public InterstitialDismissCallback(SYVITIX_WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The application context outlives this screen while the load runs.
        AdManager.preloadInterstitialAd(activity.getApplicationContext(), SYVITIX_WebActivity.interstitialAdId);
        activity.startActivity(new Intent(activity, SYVITIX_ExitActivity.class));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show takes the same path as a dismissal, so the user still reaches the exit
        // screen.
        onAdDismissedFullScreenContent();
    }
}
