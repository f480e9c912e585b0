/*
 * Routes the booster hub's tiles. Three go through offerAd and the static showInterstitial gate,
 * whose callback opens the tool after the ad or at once when none comes; two start their screens
 * directly. The gate, loadNativeAd and findNativeAdView are static so AppDetails and
 * BoosterAdScreen reuse them. The gate keeps its cap in AdTimingState and takes the single
 * preloaded AdManager.interstitialAd, state shared with every screen that calls it.
 */
package syvitix.bkm.appupdatechecker.booster.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;
import app.booster.ads.HomeAdListener;
import app.booster.ads.HomeNativeAdListener;
import app.booster.ads.HomeScreenToBatterySaverAdCallback;
import app.booster.ads.HomeScreenToCpuCoolerAdCallback;
import app.booster.ads.HomeScreenToRamCleanerAdCallback;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * The booster's hub. RAM cleaner, CPU cooler and battery saver open behind an interstitial; junk
 * cleaner and security scan open at once. Missing permissions open BoosterPermissionScreen first.
 */
public class BoosterHomeScreen extends AppCompatActivity {
    // "0" offers the tile interstitial on every tap instead of every other one.
    public static String boosterStatus = "1";
    /**
     * Static, so taps are counted across hub instances. An ad is offered when the count before the
     * tap is even, so taps 1, 3 and 5 offer one and taps 2 and 4 do not.
     */
    public static int clickCount = 0;
    public AdLoader adLoader;
    public View nativeAdContainer;
    public NativeAdView nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_home);
        findViewById(R.id.ramCleaner).setOnClickListener(new RamCleanerAction(this));
        findViewById(R.id.cpuCooler).setOnClickListener(new CpuCoolerAction(this));
        findViewById(R.id.batterySaver).setOnClickListener(new BatterySaverAction(this));
        // These two tools skip the ad gate and do not advance clickCount.
        findViewById(R.id.junkCleaner).setOnClickListener(v -> startActivity(new Intent(this, BoosterJunkCleaner.class)));
        findViewById(R.id.securityScanner).setOnClickListener(v -> startActivity(new Intent(this, SecurityScanner.class)));

        nativeAdContainer = findViewById(R.id.adContainer);
        nativeAdView = findNativeAdView(this);
        adLoader = loadNativeAd(this, SYVITIX_SplashActivity.nativeBoosterOptId, new HomeNativeAdListener(this), new HomeAdListener(this));
        // The hub is not finished, so backing out of the permission screen returns here.
        if (!BoosterPermissionScreen.hasPermissions(this)) {
            startActivity(new Intent(this, BoosterPermissionScreen.class));
        }
    }

    /**
     * Offers the tile interstitial on every other tap; next then opens the tool.
     */
    public void offerAd(FullScreenContentCallback next) {
        // Resetting to 0 makes the test below read 0 on every tap, so every tap is offered an ad.
        if (boosterStatus.equalsIgnoreCase("0")) {
            clickCount = 0;
        }
        // The post-increment reads first: a count of 3 is odd, so no offer, and it leaves 4.
        showInterstitial(this, SYVITIX_SplashActivity.fullscreenDeviceBooster, clickCount++ % 2 == 0, next);
    }

    /**
     * The booster screens' interstitial gate. An offered ad is the preloaded one or else a fresh
     * load, unless its id is "11" or the shared cap is full for this window. The ad is shown with
     * next; whenever no ad comes, next goes on as after a failed show.
     */
    public static void showInterstitial(Activity activity, String adId, boolean offer, FullScreenContentCallback next) {
        // elapsedRealtime is monotonic, so changing the wall clock does not move the window.
        long now = SystemClock.elapsedRealtime();
        boolean newWindow = now - AdTimingState.lastShownTime >= AdTimingState.intervalMillis;
        // Every declined case still calls next with a null error, so the tool opens either way.
        // The cap only blocks inside a current window, because a new window resets it below.
        if (!offer || adId.equalsIgnoreCase("11") || (!newWindow && AdTimingState.shownCount >= AdTimingState.maxShowCount)) {
            next.onAdFailedToShowFullScreenContent(null);
            return;
        }
        // The window starts at the first offered ad after the old one has expired, and its count
        // restarts from 0.
        if (newWindow) {
            AdTimingState.shownCount = 0;
            AdTimingState.lastShownTime = now;
        }
        // One callback serves both paths. A preloaded ad is fed straight into onAdLoaded, while a
        // fresh load reaches it later.
        InterstitialAdLoadCallback show = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(next);
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A load failure is reported as a failed show, so next has a single path for the
                // no-ad case.
                next.onAdFailedToShowFullScreenContent(null);
            }
        };
        // Taking the shared ad and clearing the field before showing lets one preloaded ad be
        // shown by one caller only. adId is used only when nothing is preloaded.
        InterstitialAd preloaded = AdManager.interstitialAd;
        AdManager.interstitialAd = null;
        if (preloaded != null) {
            show.onAdLoaded(preloaded);
        } else {
            InterstitialAd.load(activity, adId, AdRequestFactory.createRequest(activity), show);
        }
    }

    /**
     * Builds a booster screen's native-ad loader and loads it unless its id is "11".
     */
    public static AdLoader loadNativeAd(Activity activity, String adId, NativeAd.OnNativeAdLoadedListener listener, AdListener adListener) {
        // The loader is built even for id "11", so callers always receive an AdLoader; only the
        // load is skipped.
        AdLoader loader = new AdLoader.Builder(activity, adId).forNativeAd(listener).withAdListener(adListener).build();
        if (!adId.equalsIgnoreCase("11")) {
            loader.loadAd(AdRequestFactory.createRequest(activity));
        }
        return loader;
    }

    /**
     * Registers the asset views of the screen's native-ad block (layout booster_native_ad).
     */
    public static NativeAdView findNativeAdView(Activity activity) {
        // The calling layout must contain R.id.nativeAdView. The asset ids are searched inside
        // that view, so views elsewhere with the same ids are not picked up.
        NativeAdView adView = activity.findViewById(R.id.nativeAdView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        return adView;
    }

    /**
     * The three tile listeners share this shape, and only the callback class, and so the tool
     * opened, differs. offerAd decides whether an ad is offered; the callback moves on either way.
     */
    public static class RamCleanerAction implements View.OnClickListener {
        public BoosterHomeScreen activity;

        public RamCleanerAction(BoosterHomeScreen activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.offerAd(new HomeScreenToRamCleanerAdCallback(new AdHandler(this)));
        }

        /**
         * What HomeScreenToRamCleanerAdCallback opens the RAM cleaner from.
         */
        public static class AdHandler {
            public RamCleanerAction owner;

            public AdHandler(RamCleanerAction owner) {
                this.owner = owner;
            }
        }
    }

    public static class CpuCoolerAction implements View.OnClickListener {
        public BoosterHomeScreen activity;

        public CpuCoolerAction(BoosterHomeScreen activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.offerAd(new HomeScreenToCpuCoolerAdCallback(new AdHandler(this)));
        }

        /**
         * What HomeScreenToCpuCoolerAdCallback opens the CPU cooler from.
         */
        public static class AdHandler {
            public CpuCoolerAction owner;

            public AdHandler(CpuCoolerAction owner) {
                this.owner = owner;
            }
        }
    }

    public static class BatterySaverAction implements View.OnClickListener {
        public BoosterHomeScreen activity;

        public BatterySaverAction(BoosterHomeScreen activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.offerAd(new HomeScreenToBatterySaverAdCallback(new AdHandler(this)));
        }

        /**
         * What HomeScreenToBatterySaverAdCallback opens the battery saver from.
         */
        public static class AdHandler {
            public BatterySaverAction owner;

            public AdHandler(BatterySaverAction owner) {
                this.owner = owner;
            }
        }
    }
}
