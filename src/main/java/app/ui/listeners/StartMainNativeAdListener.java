/*
 * Populates the start screen's native ad view once a native ad is delivered. It shows the
 * container, hooks up a video callback, binds text and colours through NativeAdBinder, fills or
 * hides the icon, rating and advertiser, and finally attaches the ad.
 */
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
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;

public class StartMainNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final StartMainActivity activity;

    public StartMainNativeAdListener(StartMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Returns early while the activity's loader still says it is loading, so binding happens
        // only after loading has ended.
        if (activity.nativeAdLoader.isLoading()) {
            return;
        }
        activity.nativeAdsLayout.setVisibility(View.VISIBLE);
        NativeAdView adView = activity.nativeAdView;

        VideoController vc = nativeAd.getMediaContent().getVideoController();
        // A new StartMainVideoCallback is attached to this ad's video controller, so video events
        // are delivered to it.
        vc.setVideoLifecycleCallbacks(new StartMainVideoCallback(activity));

        // Each NativeAdBinder call takes the value the previous one returned, so the order must
        // stay headline, body, call to action, then the text colours and the button tint.
        TextView bodyView = (TextView) NativeAdBinder.bindHeadline(nativeAd, (TextView) adView.getHeadlineView(), adView);
        Button callToActionButton = (Button) NativeAdBinder.bindBody(nativeAd, bodyView, adView);
        TextView headlineView = (TextView) NativeAdBinder.bindCallToAction(nativeAd, callToActionButton, adView);
        TextView bodyText = (TextView) NativeAdBinder.applyTextColor(SYVITIX_SplashActivity.nativeTextColor, headlineView, adView);
        View callToActionView = NativeAdBinder.applySecondaryTextColor(SYVITIX_SplashActivity.nativeTextColor, bodyText, adView);
        NativeAd.Image icon = NativeAdBinder.applyBackgroundColor(SYVITIX_SplashActivity.nativeBtnColor, callToActionView, nativeAd);
        // A null icon from applyBackgroundColor makes the icon view INVISIBLE rather than gone, so
        // the layout does not shift.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            NativeAdBinder.bindIcon(icon, (ImageView) adView.getIconView(), adView, 0);
        }
        // With no star rating the rating view is hidden in the same space-keeping way; otherwise
        // the binder fills it.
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

        // Runs last so the ad is registered with a view whose headline, body, button and optional
        // assets are already set.
        adView.setNativeAd(nativeAd);
    }
}
