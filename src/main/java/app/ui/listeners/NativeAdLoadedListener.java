/*
 * Fills the device-information screen's native ad view once an ad arrives, but only when the
 * activity's loader has finished loading. Headline, body and call-to-action are bound through a
 * chain of NativeAdBinder calls, where each call returns the view that the next call receives,
 * followed by text and button colours taken from the splash screen's settings. The icon, star
 * rating and advertiser are each hidden with INVISIBLE when absent. setNativeAd comes last, so the
 * view is registered with the ad only after all assets are in place.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Device_Information_Activity activity;


    public NativeAdLoadedListener(Device_Information_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

        // An ad that arrives while the loader still reports isLoading is not bound at all, and the
        // container stays as it was.
        if (!activity.nativeAdLoader.isLoading()) {
            activity.nativeAdContainer.setVisibility(View.VISIBLE);
            NativeAdView adView = activity.nativeAdView;

            // Video play, pause and end events from the ad's media go to DeviceInfoVideoCallback.
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new DeviceInfoVideoCallback(activity));

            // Each binder call returns the view that the next call works on, so reordering or
            // removing a step changes which view every later step touches.
            TextView bodyView = (TextView) NativeAdBinder.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView);
            Button callToActionButton = (Button) NativeAdBinder.bindBody(nativeAd, bodyView, adView);
            TextView headlineView = (TextView) NativeAdBinder.bindCallToAction(nativeAd, callToActionButton, adView);
            TextView bodyText = (TextView) NativeAdBinder.applyTextColor(SYVITIX_SplashActivity.nativeTextColor, headlineView, adView);
            View callToActionView = NativeAdBinder.applySecondaryTextColor(SYVITIX_SplashActivity.nativeTextColor, bodyText, adView);
            // The icon comes from the return value of the button-colour step; null means the ad
            // has no icon.
            NativeAd.Image icon = NativeAdBinder.applyBackgroundColor(SYVITIX_SplashActivity.nativeBtnColor, callToActionView, nativeAd);
            if (icon == null) {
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
            // Registering the ad after binding lets the view tie clicks and impressions to the
            // assets set above.
            adView.setNativeAd(nativeAd);
        }
    }
}
