// Stand-in for Google Mobile Ads' AdSize: an adaptive banner is 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }

    public int getHeight() {
        return 50;
    }
}
