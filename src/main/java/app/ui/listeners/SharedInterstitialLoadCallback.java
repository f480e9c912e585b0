package app.ui.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.AdManager;

/** Stores the loaded interstitial for later use and clears it when loading fails. */
public class SharedInterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Clearing on failure makes the null check in the click listeners take the load-or-navigate
     * path.
     */
    @Override public void onAdFailedToLoad(LoadAdError loadAdError) { AdManager.interstitialAd = null; }
    /**
     * A newly loaded ad replaces any stored earlier.
     */
    @Override public void onAdLoaded(InterstitialAd ad) { AdManager.interstitialAd = ad; }
}
