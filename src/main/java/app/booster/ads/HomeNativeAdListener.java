/*
 * Fills the home screen's native ad view with a loaded native ad, but only once the screen's ad
 * loader has finished loading. It shows the ad container and attaches a video lifecycle callback.
 * It then runs a chain of NativeAdBinder calls for the headline, body and call to action, and
 * applies the text and button colors kept as static fields on SYVITIX_SplashActivity. It binds or
 * hides the icon, star rating and advertiser. Registering the ad on the view comes last, after
 * every asset view is filled.
 */
package app.booster.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;
import app.util.NativeAdBinder;

public class HomeNativeAdListener implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final BoosterHomeScreen screen;
    public HomeNativeAdListener(BoosterHomeScreen screen){this.screen=screen;}

    public void onNativeAdLoaded(final NativeAd nativeAd) {
        // While the loader still reports loading, this ad is ignored and the view is left as it
        // was.
        if (screen.adLoader.isLoading()) {
            // The AdLoader is still loading ads.
        }
        else {
            screen.nativeAdContainer.setVisibility(View.VISIBLE);
            NativeAdView adView=screen.nativeAdView;
            // Each native ad must carry media content, because its video controller is read
            // without a check.
            VideoController vc= nativeAd.getMediaContent().getVideoController();
            vc.setVideoLifecycleCallbacks(new AdVideoCallback(screen));
            NativeAd.Image icon;
            // Each binder call fills one part of the ad view and hands back the view for the next step.
            TextView headline=(TextView) adView.getHeadlineView();
            headline=(TextView) NativeAdBinder.bindHeadline(nativeAd,headline,adView);
            Button button=(Button) NativeAdBinder.bindBody(nativeAd, headline, adView);
            headline=(TextView) NativeAdBinder.bindCallToAction(nativeAd,button,adView);
            // Apply the colors configured by the splash screen
            TextView body=(TextView) NativeAdBinder.applyTextColor(SYVITIX_SplashActivity.nativeTextColor,headline,adView);
            View tinted= NativeAdBinder.applySecondaryTextColor(SYVITIX_SplashActivity.nativeTextColor,body,adView);

            // The value returned by applyBackgroundColor is used as the icon image. If it is null,
            // the icon view is hidden.
            icon = NativeAdBinder.applyBackgroundColor(SYVITIX_SplashActivity.nativeBtnColor, tinted, nativeAd);
            if (icon == null) {
                // INVISIBLE hides the view but keeps its space, so the layout does not shift when
                // an asset is missing.
                adView.getIconView().setVisibility(View.INVISIBLE);
            }
            else {
                ImageView img=(ImageView)adView.getIconView();
                NativeAdBinder.bindIcon(icon, img,adView, 0);
            }

            // A missing star rating or advertiser hides its view the same way.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            }
            else {
                RatingBar ratingBar=(RatingBar)adView.getStarRatingView();
                NativeAdBinder.bindStarRating(nativeAd, ratingBar,adView, 0);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            }
            else {
                TextView msg=(TextView)adView.getAdvertiserView();
                NativeAdBinder.bindAdvertiser(nativeAd, msg,adView, 0);
            }
            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this native ad.
            adView.setNativeAd(nativeAd);
        }
    }
}
