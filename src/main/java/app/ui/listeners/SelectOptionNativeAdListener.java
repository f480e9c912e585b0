package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.util.NativeAdBinder;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

/**
 * Binds a loaded native ad into the activity's nativeAdView and makes its container visible.
 */
public class SelectOptionNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final SYVITIX_SelectOptionActivity activity;

    public SelectOptionNativeAdListener(SYVITIX_SelectOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // While the loader still reports loading, this ad is dropped and the layout stays as it
        // was. Only an ad delivered after loading finishes is bound.
        if (activity.nativeAdLoader.isLoading()) {
            return;
        }
        activity.nativeAdsLayout.setVisibility(View.VISIBLE);
        NativeAdView adView = activity.nativeAdView;

        VideoController vc = nativeAd.getMediaContent().getVideoController();
        vc.setVideoLifecycleCallbacks(new SelectOptionVideoCallback(activity));

        // The NativeAdBinder calls are chained, with each step taking the value the previous one
        // returned. The order must stay headline, call to action, body, price, store, icon.
        TextView tView = (TextView) NativeAdBinder.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView);
        Button btn = (Button) NativeAdBinder.bindBody(nativeAd, tView, adView);
        TextView bodyView = (TextView) NativeAdBinder.bindCallToAction(nativeAd, btn, adView);
        TextView myprice2 = (TextView) NativeAdBinder.applyTextColor(SYVITIX_SplashActivity.nativeTextColor, bodyView, adView);
        View myStore3 = NativeAdBinder.applySecondaryTextColor(SYVITIX_SplashActivity.nativeTextColor, myprice2, adView);
        NativeAd.Image img = NativeAdBinder.applyBackgroundColor(SYVITIX_SplashActivity.nativeBtnColor, myStore3, nativeAd);
        // An optional asset with no value hides its view with INVISIBLE rather than GONE, so the
        // layout keeps its space.
        if (img == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdBinder.bindIcon(img, (ImageView) adView.getIconView(), adView, 0);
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

        // Registering the ad on the view comes last, after every asset view is filled.
        adView.setNativeAd(nativeAd);
    }
}
