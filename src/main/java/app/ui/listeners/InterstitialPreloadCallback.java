/*
 * Keeps AdManager.interstitialAd in step with the latest preload: a loaded ad replaces the shared
 * one, and a failure sets it to null so click handlers take their fallback path.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.AdManager;

public class InterstitialPreloadCallback extends InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        AdManager.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdManager.interstitialAd = null;
    }
}
