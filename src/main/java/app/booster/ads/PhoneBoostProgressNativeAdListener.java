/*
 * Fills the phone boost progress screen's native ad view when its loader delivers an ad. The
 * listener reads the activity's public adLoader, adContainer and nativeAdView, so these must be
 * set before any ad arrives. It shows the container, attaches a video callback and runs the asset
 * views through chained NativeAdBinder calls using the splash screen's shared colors. It then
 * hides absent optional assets and registers the ad last.
 */
package app.booster.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.booster.activities.PhoneBoostProgress;
import app.util.NativeAdBinder;

public class PhoneBoostProgressNativeAdListener implements NativeAd.OnNativeAdLoadedListener{
    public final PhoneBoostProgress progress;
    public PhoneBoostProgressNativeAdListener(PhoneBoostProgress progress) {
        this.progress=progress;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Ads that arrive while the loader still reports loading are dropped, so nothing is bound
        // until loading has finished.
        if (!progress.adLoader.isLoading()) {
            progress.adContainer.setVisibility(View.VISIBLE);
            NativeAdView adView = progress.nativeAdView;

            com.google.android.gms.ads.nativead.MediaContent mediaContent = nativeAd.getMediaContent();
            mediaContent.getVideoController().setVideoLifecycleCallbacks(new PhoneBoostProgressVideoCallback(progress));

            // Each binder call takes the view returned by the previous one, so headline, body and
            // call-to-action bind in that order. The casts rely on those return types.
            TextView firstText = (TextView) NativeAdBinder.bindCallToAction(nativeAd,
                    (Button) NativeAdBinder.bindBody(nativeAd, (TextView) NativeAdBinder.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView), adView), adView);
            TextView secondText = (TextView) NativeAdBinder.applyTextColor(SYVITIX_SplashActivity.nativeTextColor, firstText, adView);
            View backgroundView = NativeAdBinder.applySecondaryTextColor(SYVITIX_SplashActivity.nativeTextColor, secondText, adView);
            NativeAd.Image icon = NativeAdBinder.applyBackgroundColor(SYVITIX_SplashActivity.nativeBtnColor, backgroundView, nativeAd);

            // Absent assets are made INVISIBLE rather than GONE, so they keep their layout space.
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

            // The ad is registered only after every asset view has been filled or hidden.
            adView.setNativeAd(nativeAd);
        }
    }
}
