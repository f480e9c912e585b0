package syvitix.bkm.appupdatechecker.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.request.AdRequestFactory;
import app.ui.listeners.StartMainAdCallback;
import app.ui.listeners.StartMainAdListener;
import app.ui.listeners.StartMainClickListener;
import app.ui.listeners.StartMainInterstitialCallback;
import app.ui.listeners.StartMainMenuClickListener;
import app.ui.listeners.StartMainNativeAdListener;
import app.ui.listeners.StartMainScanClickListener;
import common.ads.AdManager;

import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;

/**
 * Second hub, opened from the main screen: the tools of the app, each behind one button.
 */
public class StartMainActivity extends AppCompatActivity {
    /** Ad alternation counter of this hub; the screens opened from here reset it before leaving. */
    public static int launchCount = 0;
    /** "0" = an interstitial is tried on every action; other values = every other action. */
    public static String startMainStatus = "1";

    /** Target screens by number: 1 menu, 2 scan, 3 settings tools, 4 device info, 5 booster,
     * 6 permissions, 7 restore. */
    private static final Class<?>[] SCREENS = {null, SYVITIX_SelectOptionActivity.class,
            SYVITIX_ScanApksActivity.class, Setting_Tools.class, DeviceInfo_Activity.class,
            BoosterHomeScreen.class, Permission_Activity.class, App_Restore_Activity.class};

    /** Shared 2000 ms debounce of the hub's buttons. */
    public long lastClickTime = 0;
    public AdLoader nativeAdLoader;
    public FrameLayout nativeAdsLayout;
    public NativeAdView nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syvitix_activity_start_main);
        findViewById(R.id.menu).setOnClickListener(new StartMainMenuClickListener(this));
        findViewById(R.id.scan).setOnClickListener(new StartMainScanClickListener(this));
        findViewById(R.id.tools).setOnClickListener(new StartMainClickListener(this));
        int[] more = {R.id.device_info, R.id.booster, R.id.permission, R.id.restore};
        for (int i = 0; i < more.length; i++) {
            final int target = 4 + i;
            findViewById(more[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigate(target);
                }
            });
        }

        nativeAdsLayout = findViewById(R.id.native_ads_layout);
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setHeadlineView(findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(findViewById(R.id.ad_advertiser));
        // The container stays hidden until an ad arrives.
        nativeAdsLayout.setVisibility(View.GONE);
        if (!SYVITIX_SplashActivity.nativeStartMainId.equalsIgnoreCase("11")) {
            nativeAdLoader = new AdLoader.Builder(this, SYVITIX_SplashActivity.nativeStartMainId)
                    .forNativeAd(new StartMainNativeAdListener(this))
                    .withAdListener(new StartMainAdListener(this)).build();
            nativeAdLoader.loadAd(AdRequestFactory.createRequest(this));
        }
    }

    /** Opens target screen number target at once. */
    public void navigate(int target) {
        startActivity(new Intent(this, SCREENS[target]));
    }

    /**
     * Opens screen number mode behind the interstitial: on every other call (every call with
     * startMainStatus "0") an ad is shown first when one is preloaded or can be loaded.
     */
    public void launchMode(int mode) {
        if (startMainStatus.equalsIgnoreCase("0")) {
            launchCount = 0;
        }
        String adId = SYVITIX_SplashActivity.fullscreenStartMain;
        try {
            if (launchCount % 2 != 0 || adId.equalsIgnoreCase("11")) {
                AdManager.preloadInterstitialAd(getApplicationContext());
                navigate(mode);
            } else if (AdManager.interstitialAd != null) {
                AdManager.interstitialAd.setFullScreenContentCallback(new StartMainInterstitialCallback(new NextScreenAdLoader(this, mode)));
                AdManager.interstitialAd.show(this);
                AdManager.interstitialAd = null;
            } else if (SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                InterstitialAd.load(this, adId, AdRequestFactory.createRequest(this), new NextScreenAdLoader(this, mode));
            } else {
                AdManager.preloadInterstitialAd(getApplicationContext());
                navigate(mode);
            }
        } catch (Exception e) {
            AdManager.preloadInterstitialAd(getApplicationContext());
            navigate(mode);
        }
        launchCount++;
    }

    /** Back shows the hub's back interstitial when its id is set, then closes the hub. */
    @Override
    public void onBackPressed() {
        String adId = SYVITIX_SplashActivity.fullscreenStartMainBack;
        if (!adId.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
            InterstitialAd.load(this, adId, AdRequestFactory.createRequest(this), new ExitAdLoader(this));
        } else {
            finish();
        }
    }

    /** Loads the back interstitial; the hub closes after it, or at once when none loads. */
    public static class ExitAdLoader extends InterstitialAdLoadCallback {
        public final StartMainActivity outer;

        public ExitAdLoader(StartMainActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            ad.setFullScreenContentCallback(new StartMainAdCallback(this));
            ad.show(outer);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            outer.finish();
        }
    }

    /** Loads the interstitial shown before screen number target opens. */
    public static class NextScreenAdLoader extends InterstitialAdLoadCallback {
        public final StartMainActivity outer;
        public final int target;

        public NextScreenAdLoader(StartMainActivity outer, int target) {
            this.outer = outer;
            this.target = target;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            ad.setFullScreenContentCallback(new StartMainInterstitialCallback(this));
            ad.show(outer);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            outer.navigate(target);
        }
    }
}
