// Stand-in for Google Mobile Ads' AdListener (native ad loader listener).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
