/*
 * Shows a menu screen with two image buttons wired to their own click listeners, sized through
 * CountryListUtils, plus a native ad requested again on every resume. On each resume the native ad
 * view's asset views are bound to layout views. An AdLoader built from the device-info ad id then
 * loads into them, with its ad and native-ad listeners taken from app.ui.listeners.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ads.request.AdRequestFactory;
import app.util.NativeAdBinder;

import app.model.CountryListUtils;
import app.ui.listeners.DebounceDeviceInfoClickListener;
import app.ui.listeners.DeviceInfoMenuAdListener;
import app.ui.listeners.DeviceInfoNativeAdListener;
import app.ui.listeners.NotificationSettingClickListener;

import core.base.BaseActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import syvitix.bkm.appupdatechecker.R;

public class DeviceInfo_Activity extends BaseActivity{
    public long lastTime = 0;
    public ImageView deviceInfoView;
    public ImageView notiSettingView;
    public FrameLayout nativeAdsContainer;
    public AdLoader adLoader;
    public NativeAdView nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        deviceInfoView = (ImageView) findViewById(R.id.device_info);
        notiSettingView = (ImageView) findViewById(R.id.noti_setting);





        // The on-screen back arrow goes through onBackPressed, so it and the system back key both
        // just finish.
        View backButton= findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // initScreenSize is called before the three setViewSize calls, which take design sizes:
        // 468 by 339 for each button and 784 by 784 for the logo.
        CountryListUtils.initScreenSize(this);
        CountryListUtils.setViewSize(deviceInfoView, 468, 339);
        CountryListUtils.setViewSize(notiSettingView, 468, 339);
        CountryListUtils.setViewSize(findViewById(R.id.iv_logo), 784, 784);


        /****** Device Info Button ******/

        deviceInfoView.setOnClickListener(new DebounceDeviceInfoClickListener(this));





        /****** Notification Setting Button ******/
       notiSettingView.setOnClickListener(new NotificationSettingClickListener(this));


    }


    @Override
    public void onResume() {
        super.onResume();
        nativeAdsContainer = findViewById(R.id.flNativeAds);
        // The container is hidden at the start of every resume; nothing in this class sets it
        // visible again.
        nativeAdsContainer.setVisibility(View.GONE);
        // Both colors are parsed from strings held on SYVITIX_SplashActivity; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        nativeAdsContainer.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBgColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBtnColor));
        nativeAdView = findViewById(R.id.ad_view);
        // Each asset view is registered on the NativeAdView before loading, so the ad SDK knows
        // which views hold the media, headline, body, button, icon and stars.
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        // The advertiser view is looked up through NativeAdBinder and passed to buildOptions,
        // which builds the NativeAdOptions given to the loader below.
        View advertisterView = NativeAdBinder.findView(nativeAdView, R.id.ad_advertiser, false);
        NativeAdOptions adOptions = NativeAdBinder.buildOptions(advertisterView);

        AdLoader.Builder builder = new AdLoader.Builder(this, SYVITIX_SplashActivity.nativeDeviceInfoId);
        adLoader = builder.withAdListener(new DeviceInfoMenuAdListener(this))
                .withNativeAdOptions(adOptions)
                .forNativeAd(new DeviceInfoNativeAdListener(this))
                .build();

        AdRequest adRequest = AdRequestFactory.createRequest(this);
        // A new request is sent on every resume, and adLoader is replaced each time.
        adLoader.loadAd(adRequest);

    }




    @Override
    public void onBackPressed() {
        finish();
    }
}
