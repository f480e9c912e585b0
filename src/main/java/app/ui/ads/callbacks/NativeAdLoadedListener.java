/*
 * Fills the web screen's nativeAdView with a loaded ad, then shows the ad frame.
 */
package app.ui.ads.callbacks;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import syvitix.bkm.appupdatechecker.notification.SYVITIX_WebActivity;

/** Shows a loaded native ad in the web screen's ad frame. */
public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final SYVITIX_WebActivity activity;

    public NativeAdLoadedListener(SYVITIX_WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The headline view must already be registered on this NativeAdView as a TextView;
        // otherwise the cast or the call on it fails.
        NativeAdView adView = activity.nativeAdView;
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.setNativeAd(nativeAd);
        // The frame becomes visible only after the ad is bound, so an empty frame never shows.
        activity.adFrame.setVisibility(View.VISIBLE);
    }
}
