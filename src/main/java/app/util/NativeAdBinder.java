package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Steps of binding a native ad into its view, each returning what the next step needs, plus a few
 * small shared outlines (string builder, display metrics, opening a settings screen).
 */
public class NativeAdBinder {
    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /** Registers the view with this id as the advertiser view and returns it. */
    public static View findView(NativeAdView adView, int id, boolean startMuted) {
        View view = adView.findViewById(id);
        adView.setAdvertiserView(view);
        return view;
    }

    public static NativeAdOptions buildOptions(View view) {
        return buildNativeAdOptions(new VideoOptions.Builder().setStartMuted(false).build());
    }

    public static NativeAdOptions buildNativeAdOptions(VideoOptions videoOptions) {
        return new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
    }

    /** Sets the headline; returns the body view. */
    public static View bindHeadline(NativeAd nativeAd, TextView headline, NativeAdView adView) {
        headline.setText(nativeAd.getHeadline());
        return adView.getBodyView();
    }

    /** Sets the body text; returns the call-to-action view. */
    public static View bindBody(NativeAd nativeAd, TextView body, NativeAdView adView) {
        body.setText(nativeAd.getBody());
        return adView.getCallToActionView();
    }

    /** Sets the call-to-action text; returns the headline view. */
    public static View bindCallToAction(NativeAd nativeAd, Button button, NativeAdView adView) {
        button.setText(nativeAd.getCallToAction());
        return adView.getHeadlineView();
    }

    /** Colours the headline; returns the body view. */
    public static View applyTextColor(String color, TextView headline, NativeAdView adView) {
        headline.setTextColor(Color.parseColor(color));
        return adView.getBodyView();
    }

    /** Colours the body text; returns the call-to-action view. */
    public static View applySecondaryTextColor(String color, TextView body, NativeAdView adView) {
        body.setTextColor(Color.parseColor(color));
        return adView.getCallToActionView();
    }

    /** Tints the call-to-action background; returns the ad's icon. */
    public static NativeAd.Image applyBackgroundColor(String color, View callToAction, NativeAd nativeAd) {
        callToAction.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
        return nativeAd.getIcon();
    }

    public static void bindIcon(NativeAd.Image icon, ImageView iconView, NativeAdView adView, int visibility) {
        iconView.setImageDrawable(icon.getDrawable());
        adView.getIconView().setVisibility(visibility);
    }

    public static void bindStarRating(NativeAd nativeAd, RatingBar ratingBar, NativeAdView adView, int visibility) {
        ratingBar.setRating(nativeAd.getStarRating().floatValue());
        adView.getStarRatingView().setVisibility(visibility);
    }

    public static void bindAdvertiser(NativeAd nativeAd, TextView advertiser, NativeAdView adView, int visibility) {
        advertiser.setText(nativeAd.getAdvertiser());
        adView.getAdvertiserView().setVisibility(visibility);
    }

    /** Opens a system settings screen by its action. */
    public static void launchSettings(String flag, String expected, String action, Activity activity) {
        try {
            activity.startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
