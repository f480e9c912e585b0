// Stand-in for Google Mobile Ads' BaseAdView: an empty banner container; no banner is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No banner is served: the view stays empty (the code sets no banner listener to tell). */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
