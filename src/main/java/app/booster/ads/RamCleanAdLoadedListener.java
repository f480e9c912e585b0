/*
 * Fills the RAM cleaner's NativeAdView with a loaded native ad and shows its container, but only
 * when the cleaner's AdLoader has no load still running; ads that arrive while it is loading are
 * not shown. The NativeAdBinder calls form a chain in which each returns the view, or finally the
 * icon image, that the next call takes. Optional assets that are absent are set INVISIBLE, which
 * keeps their layout space so the ad's layout does not shift.
 */
package app.booster.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdBinder;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterRamCleaner;

public class RamCleanAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public RamCleanAdLoadedListener(BoosterRamCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {

        // Bind the ad only once the AdLoader has finished loading ads.
        if (!cleaner.adLoader.isLoading()) {
            cleaner.adContainer.setVisibility(View.VISIBLE);

            NativeAdView adView = cleaner.nativeAdView;

            // Video end events from the ad's media go to a VideoEndCallback.
            nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoEndCallback(cleaner));

            // Innermost call first: headline, then body, then call to action; each call receives
            // the view returned by the one inside it.
            TextView headlineText = (TextView) NativeAdBinder.bindCallToAction(nativeAd,
                    (Button) NativeAdBinder.bindBody(nativeAd,
                            (TextView) NativeAdBinder.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView),
                            adView),
                    adView);

            TextView bodyText = (TextView) NativeAdBinder.applyTextColor(SYVITIX_SplashActivity.nativeTextColor, headlineText, adView);

            View callToActionView = NativeAdBinder.applySecondaryTextColor(SYVITIX_SplashActivity.nativeTextColor, bodyText, adView);

            NativeAd.Image icon = NativeAdBinder.applyBackgroundColor(SYVITIX_SplashActivity.nativeBtnColor, callToActionView, nativeAd);

            // A null image from the chain means the ad has no icon to show.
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

            // The ad is registered with the view last, after every asset view has been filled.
            adView.setNativeAd(nativeAd);

        }
    }

    public final BoosterRamCleaner cleaner;
}
