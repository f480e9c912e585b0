/*
 * Renders a freshly loaded native ad into the device info activity's prepared ad view and makes
 * its container visible. The binder calls form a chain in which each call takes the view or image
 * the previous one returned, so headline, body, call to action, text colours and background colour
 * must run in that order, and the background step yields the icon. The icon, star rating and
 * advertiser are each either bound or have their view hidden, and the ad is attached to the view
 * last.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import syvitix.bkm.appupdatechecker.Activities.DeviceInfo_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

import app.util.NativeAdBinder;

/**
 * Handles successful native ad loads for the device info page.
 */
public class DeviceInfoNativeAdListener implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final DeviceInfo_Activity activity;

    public DeviceInfoNativeAdListener(DeviceInfo_Activity host) {
        this.activity = host;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // A callback that arrives while the loader still reports loading is dropped, so nothing is
        // shown until loading has ended.
        if (activity.adLoader.isLoading()) {
            return;
        }
        activity.nativeAdsContainer.setVisibility(View.VISIBLE);
        NativeAdView adView = activity.nativeAdView;
        // Video events from the ad's media go to a callback built on the same activity.
        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new DeviceInfoMenuVideoCallback(activity));
        TextView nextText = (TextView) NativeAdBinder.bindCallToAction(nativeAd,
                (Button) NativeAdBinder.bindBody(nativeAd,
                        (TextView) NativeAdBinder.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView),
                        adView),
                adView);
        TextView tintedText = (TextView) NativeAdBinder.applyTextColor(SYVITIX_SplashActivity.nativeTextColor, nextText, adView);
        View tintedView = NativeAdBinder.applySecondaryTextColor(SYVITIX_SplashActivity.nativeTextColor, tintedText, adView);
        NativeAd.Image icon = NativeAdBinder.applyBackgroundColor(SYVITIX_SplashActivity.nativeBgColor, tintedView, nativeAd);
        if (icon == null) {
            // INVISIBLE rather than GONE keeps the space of a missing asset, so the layout does
            // not shift.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdBinder.bindIcon(icon, (ImageView) adView.getIconView(), adView, 0);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdBinder.bindStarRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, 0);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdBinder.bindAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, 0);
        }
        // The ad is registered with the view only after all of its assets are bound.
        adView.setNativeAd(nativeAd);
    }
}
