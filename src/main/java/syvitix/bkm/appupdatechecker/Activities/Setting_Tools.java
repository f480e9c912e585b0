/*
 * Builds a full-screen screen of tappable image tiles, gives each tile its own click listener, and
 * shows an adaptive banner ad inside the layADs strip. onCreate does all the work in a fixed
 * order: inflate the layout, look up every required view and stop with an exception naming the
 * first one missing, build the binding and set the content view, then size and load the banner,
 * wire the listeners and resize the tiles. The banner is kept in a field so that onDestroy can
 * release it. The back button and the system back key both just finish the activity.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.util.NativeAdBinder;
import ads.request.AdRequestFactory;
import androidx.appcompat.app.AppCompatActivity;
import common.ads.AdManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.core.main.databinding.ActivitySettingToolsBinding;
import app.model.CountryListUtils;
import app.ui.listeners.BatterySaverClickListener;
import app.ui.listeners.CaptioningSettingsClickListener;
import app.ui.listeners.CastSettingsClickListener;
import app.ui.listeners.DateSettingsClickListener;
import app.ui.listeners.DisplaySettingsClickListener;
import app.ui.listeners.InputMethodSettingsClickListener;
import app.ui.listeners.LocaleSettingsClickListener;
import app.ui.listeners.SettingToolsKeyboardClickListener;
import app.ui.listeners.SettingToolsNotificationClickListener;
import app.ui.listeners.SettingsManageAppsClickListener;
import app.ui.listeners.SoundSettingsClickListener;

import syvitix.bkm.appupdatechecker.R;

/**
 * Activity whose state is the binding and the banner views; everything is created once in onCreate
 * and only the banner is released in onDestroy.
 */
public class Setting_Tools extends AppCompatActivity {
    public long timestamp=0;
    /**
     * Holds the root and the 22 child views found in onCreate; it is assigned only if every lookup
     * succeeds.
     */
    public ActivitySettingToolsBinding binding;
    /**
     * Banner created in onCreate and destroyed in onDestroy, so it must exist by the time the
     * activity is torn down.
     */
    public AdView adView;
    /**
     * Same view as the binding's ad container, fetched again through the activity after
     * setContentView.
     */
    public FrameLayout adViewContainer;

    /**
     * Closes this screen with finish() instead of the default back handling, so the back button
     * and the system back key behave the same.
     */
    @Override
    public void onBackPressed() {
        finish();

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the content view is set, so the window is already full screen when the
        // layout first appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated with no parent and not attached, so the root has no layout parameters from a
        // parent. It is attached later by setContentView.
        View view=getLayoutInflater().inflate(R.layout.activity_setting_tools,null,false);
        // i always holds the id of the lookup in progress, so the exception at the end can name
        // the view that was missing. For example, if the layout has no R.id.cast view, i equals
        // R.id.cast when the chain stops and the message names that resource.
        int i=R.id.ad_view_container;
        FrameLayout adContainer  =  view.findViewById(i);
        // Each nested check guards one required view, in a fixed order. The first null leaves
        // every later check unrun and control falls out of the nest to the throw.
        if (adContainer!=null){
            i= R.id.back;
            ImageView back =  view.findViewById(i);
            if (back!=null){i= R.id.batteryinfo;
                ImageView batteryInfo =  view.findViewById(i);
                if (batteryInfo!=null){i= R.id.cast;
                    ImageView cast =  view.findViewById(i);
                    if (cast!=null){i= R.id.datetime;
                        ImageView datetime =  view.findViewById(i);
                        if (datetime!=null){i= R.id.inputsetting;
                            ImageView inputSetting =  view.findViewById(i);
                            if (inputSetting!=null){i= R.id.keyboard;
                                ImageView keyboard =  view.findViewById(i);
                                if (keyboard!=null){i= R.id.lansetting;
                                    ImageView languageSetting =  view.findViewById(i);
                                    if (languageSetting!=null){i= R.id.lay1;
                                        RelativeLayout lay1 =  view.findViewById(i);
                                        if (lay1!=null){i= R.id.layADs;
                                            LinearLayout layAds =  view.findViewById(i);
                                            if (layAds!=null){i= R.id.layer1;
                                                RelativeLayout layer1 =  view.findViewById(i);
                                                if (layer1!=null){i= R.id.layer2;
                                                    RelativeLayout layer2 =  view.findViewById(i);
                                                    if (layer2!=null){i= R.id.layer3;
                                                        RelativeLayout layer3 =  view.findViewById(i);
                                                        if (layer3!=null){i= R.id.layer4;
                                                            RelativeLayout layer4 =  view.findViewById(i);
                                                            if (layer4!=null){i= R.id.layer5;
                                                                RelativeLayout layer5 =  view.findViewById(i);
                                                                if (layer5!=null){i= R.id.layer6;
                                                                    RelativeLayout layer6 =  view.findViewById(i);
                                                                    if (layer6!=null){i= R.id.manageapp;
                                                                        ImageView manageApp =  view.findViewById(i);
                                                                        if (manageApp!=null){i= R.id.managenoti;
                                                                            ImageView manageNotification =  view.findViewById(i);
                                                                            if (manageNotification!=null){i= R.id.screentime;
                                                                                ImageView screenTime =  view.findViewById(i);
                                                                                if (screenTime!=null){i= R.id.scrollable;
                                                                                    ScrollView scrollable =  view.findViewById(i);
                                                                                    if (scrollable!=null){i= R.id.sound;
                                                                                        ImageView sound =  view.findViewById(i);
                                                                                        if (sound!=null){i= R.id.video;
                                                                                            ImageView video =  view.findViewById(i);
                                                                                            // The root view is cast to RelativeLayout, so the
                                                                                            // layout's top element must be a RelativeLayout or
                                                                                            // this line throws ClassCastException.
                                                                                            if (video!=null){RelativeLayout relativeLayout=(RelativeLayout)view;
                                                                                                // Arguments are passed positionally, so their order
                                                                                                // must match the binding constructor's parameter
                                                                                                // order. Swapping two views of the same type would
                                                                                                // compile but bind the wrong fields.
                                                                                                binding=new ActivitySettingToolsBinding(relativeLayout,adContainer,back,batteryInfo,cast,datetime,inputSetting,keyboard,languageSetting,lay1,layAds,layer1,layer2,layer3,layer4,layer5,layer6,manageApp,manageNotification,screenTime,scrollable,sound,video);
                                                                                                // Must come before the activity-level findViewById
                                                                                                // calls below, which search the content view and
                                                                                                // would return null without it.
                                                                                                setContentView(relativeLayout);
                                                                                                binding.back.setOnClickListener(new View.OnClickListener() {
                                                                                                    @Override
                                                                                                    public void onClick(View v) {
                                                                                                        // Goes through onBackPressed, so the button and the
                                                                                                        // system back key share one path that ends in
                                                                                                        // finish().
                                                                                                        Setting_Tools.this.onBackPressed();
                                                                                                    }
                                                                                                });
                                                                                                adViewContainer = findViewById(R.id.ad_view_container);
                                                                                                // Step 1 - Create an AdView and set the ad unit ID on it.
                                                                                                adViewContainer.removeAllViews();
                                                                                                // The banner is created in code, not declared in the
                                                                                                // layout, because its size is computed at runtime
                                                                                                // from the screen width.
                                                                                                adView = new AdView(this);
                                                                                                // The ad unit id is read from a static field of
                                                                                                // SYVITIX_SplashActivity at this moment. Whatever
                                                                                                // value that field holds now is the one this banner
                                                                                                // uses.
                                                                                                adView.setAdUnitId(SYVITIX_SplashActivity.bannerSettingTools);
                                                                                                adViewContainer.addView(adView);
                                                                                                // Screen metrics come from the default display
                                                                                                // through NativeAdBinder and are used only to
                                                                                                // compute the banner width in dp.
                                                                                                DisplayMetrics displayMetrics = NativeAdBinder.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                                                                                                float widthPixels = displayMetrics.widthPixels;
                                                                                                // Converts pixels to density-independent pixels.
                                                                                                // Example: 1080 px at density 2.75 gives about 392.7
                                                                                                // dp, and the cast on the next line truncates it to
                                                                                                // 392.
                                                                                                float widthDp = widthPixels / displayMetrics.density;
                                                                                                // The Google Mobile Ads SDK returns an anchored
                                                                                                // adaptive size for the current orientation at that
                                                                                                // width. Its height is then used to size the ad
                                                                                                // strip.
                                                                                                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)widthDp);
                                                                                                // The size and ad unit must both be set before
                                                                                                // loadAd is called, which is why they come before
                                                                                                // the request below.
                                                                                                adView.setAdSize(adSize);
                                                                                                LinearLayout adLayout=  findViewById(R.id.layADs);
                                                                                                // This is the strip's existing LayoutParams object,
                                                                                                // changed in place without a later setLayoutParams
                                                                                                // call. The change takes effect because the first
                                                                                                // layout pass has not yet run while onCreate is
                                                                                                // executing.
                                                                                                ViewGroup.LayoutParams params1=adLayout.getLayoutParams();
                                                                                                // The height of layADs is set from the banner's
                                                                                                // height, passed through AdManager.dpToPx with this context. The
                                                                                                // adaptive size is only known at runtime, so it is
                                                                                                // not fixed in the layout.
                                                                                                params1.height=(int)AdManager.dpToPx(adSize.getHeight(),this);
                                                                                                // The request is built by AdRequestFactory from this
                                                                                                // context. loadAd starts the load in the background
                                                                                                // and returns right away, so the code below does not
                                                                                                // wait for the ad.
                                                                                                AdRequest adRequest = AdRequestFactory.createRequest(this);
                                                                                                adView.loadAd(adRequest);

                                                                                                // Each tile gets a new listener object constructed
                                                                                                // with this activity. What happens on a tap depends
                                                                                                // entirely on that listener class.
                                                                                                binding.inputsetting.setOnClickListener(new InputMethodSettingsClickListener(this));
                                                                                                binding.managenoti.setOnClickListener(new SettingToolsNotificationClickListener(this));
                                                                                                binding.cast.setOnClickListener(new CastSettingsClickListener(this));
                                                                                                binding.keyboard.setOnClickListener(new SettingToolsKeyboardClickListener(this));
                                                                                                binding.batteryinfo.setOnClickListener(new BatterySaverClickListener(this));
                                                                                                binding.sound.setOnClickListener(new SoundSettingsClickListener(this));
                                                                                                binding.manageapp.setOnClickListener(new SettingsManageAppsClickListener(this));
                                                                                                binding.video.setOnClickListener(new CaptioningSettingsClickListener(this));
                                                                                                binding.datetime.setOnClickListener(new DateSettingsClickListener(this));
                                                                                                binding.lansetting.setOnClickListener(new LocaleSettingsClickListener(this));
                                                                                                binding.screentime.setOnClickListener(new DisplaySettingsClickListener(this));
                                                                                                // initScreenSize runs once, before any of the setViewSize
                                                                                                // calls below.
                                                                                                CountryListUtils.initScreenSize(this);
                                                                                                // The same pair, 464 and 339, is passed for each of
                                                                                                // the eleven tiles, so all tiles get identical
                                                                                                // treatment. A tile added to the layout needs its
                                                                                                // own call here.
                                                                                                CountryListUtils.setViewSize(binding.screentime,464,339);
                                                                                                CountryListUtils.setViewSize(binding.inputsetting,464,339);
                                                                                                 CountryListUtils.setViewSize(binding.batteryinfo,464,339);
                                                                                                CountryListUtils.setViewSize(binding.video,464,339);
                                                                                                CountryListUtils.setViewSize(binding.cast,464,339);
                                                                                                CountryListUtils.setViewSize(binding.manageapp,464,339);
                                                                                                CountryListUtils.setViewSize(binding.managenoti,464,339);
                                                                                                CountryListUtils.setViewSize(binding.sound,464,339);
                                                                                                CountryListUtils.setViewSize(binding.keyboard,464,339);
                                                                                                CountryListUtils.setViewSize(binding.datetime,464,339);
                                                                                                CountryListUtils.setViewSize(binding.lansetting,464,339);


                                                                                                // Reached only when every lookup succeeded. The
                                                                                                // return skips the exception below, and each closing
                                                                                                // brace ends one of the nested null checks.
                                                                                                return;}}}}}}}}}}}}}}}}}}}}}}
        // Reached only when some lookup returned null. The message combines the fixed text with
        // the resource name of the id still held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Adds nothing beyond the default resume behaviour. The banner is neither paused nor resumed
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        // Releases the banner before the superclass teardown. It depends on onCreate having
        // reached the point where adView was assigned.
        adView.destroy();
        super.onDestroy();
    }
}
