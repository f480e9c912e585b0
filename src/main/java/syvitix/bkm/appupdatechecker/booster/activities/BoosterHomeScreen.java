package syvitix.bkm.appupdatechecker.booster.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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
        findViewById(R.id.junkCleaner).setOnClickListener(v -> startActivity(new Intent(this, BoosterJunkCleaner.class)));
        findViewById(R.id.securityScanner).setOnClickListener(v -> startActivity(new Intent(this, SecurityScanner.class)));

        nativeAdContainer = findViewById(R.id.adContainer);
        nativeAdView = findNativeAdView(this);
        adLoader = new AdLoader.Builder(this, SYVITIX_SplashActivity.nativeBoosterOptId)
                .forNativeAd(new HomeNativeAdListener(this)).withAdListener(new HomeAdListener(this)).build();
        if (!SYVITIX_SplashActivity.nativeBoosterOptId.equalsIgnoreCase("11")) {
            adLoader.loadAd(AdRequestFactory.createRequest(this));
        }
        if (!BoosterPermissionScreen.hasPermissions(this)) {
            startActivity(new Intent(this, BoosterPermissionScreen.class));
        }
    }

    /**
     * Offers the tile interstitial on every other tap; the handler then opens the tool.
     */
    public void offerAd(InterstitialAdLoadCallback handler) {
        if (boosterStatus.equalsIgnoreCase("0")) {
            clickCount = 0;
        }
        showInterstitial(this, SYVITIX_SplashActivity.fullscreenDeviceBooster, clickCount++ % 2 == 0, handler);
    }

    /**
     * The booster screens' interstitial gate. An offered ad is the preloaded one or else a fresh
     * load, unless its id is "11" or the shared cap is full for this window. Whenever no ad comes,
     * the handler goes on as after a failed load.
     */
    public static void showInterstitial(Activity activity, String adId, boolean offer, InterstitialAdLoadCallback handler) {
        long now = SystemClock.elapsedRealtime();
        boolean newWindow = now - AdTimingState.lastShownTime >= AdTimingState.intervalMillis;
        if (!offer || adId.equalsIgnoreCase("11") || (!newWindow && AdTimingState.shownCount >= AdTimingState.maxShowCount)) {
            handler.onAdFailedToLoad(null);
            return;
        }
        if (newWindow) {
            AdTimingState.shownCount = 0;
            AdTimingState.lastShownTime = now;
        }
        InterstitialAd preloaded = AdManager.interstitialAd;
        AdManager.interstitialAd = null;
        if (preloaded != null) {
            handler.onAdLoaded(preloaded);
        } else {
            InterstitialAd.load(activity, adId, AdRequestFactory.createRequest(activity), handler);
        }
    }

    /**
     * Registers the asset views of the screen's native-ad block (layout h7_native_ad).
     */
    public static NativeAdView findNativeAdView(Activity activity) {
        NativeAdView adView = activity.findViewById(R.id.nativeAdView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        return adView;
    }

    public static class RamCleanerAction implements View.OnClickListener {
        public BoosterHomeScreen activity;

        public RamCleanerAction(BoosterHomeScreen activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.offerAd(new AdHandler(this));
        }

        /**
         * Shows the loaded ad; HomeScreenToRamCleanerAdCallback then opens the RAM cleaner, at
         * once when no ad loaded.
         */
        public static class AdHandler extends InterstitialAdLoadCallback {
            public RamCleanerAction owner;

            public AdHandler(RamCleanerAction owner) {
                this.owner = owner;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new HomeScreenToRamCleanerAdCallback(this));
                ad.show(owner.activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                new HomeScreenToRamCleanerAdCallback(this).onAdFailedToShowFullScreenContent(null);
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
            activity.offerAd(new AdHandler(this));
        }

        /**
         * Shows the loaded ad; HomeScreenToCpuCoolerAdCallback then opens the CPU cooler, at once
         * when no ad loaded.
         */
        public static class AdHandler extends InterstitialAdLoadCallback {
            public CpuCoolerAction owner;

            public AdHandler(CpuCoolerAction owner) {
                this.owner = owner;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new HomeScreenToCpuCoolerAdCallback(this));
                ad.show(owner.activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                new HomeScreenToCpuCoolerAdCallback(this).onAdFailedToShowFullScreenContent(null);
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
            activity.offerAd(new AdHandler(this));
        }

        /**
         * Shows the loaded ad; HomeScreenToBatterySaverAdCallback then opens the battery saver, at
         * once when no ad loaded.
         */
        public static class AdHandler extends InterstitialAdLoadCallback {
            public BatterySaverAction owner;

            public AdHandler(BatterySaverAction owner) {
                this.owner = owner;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new HomeScreenToBatterySaverAdCallback(this));
                ad.show(owner.activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                new HomeScreenToBatterySaverAdCallback(this).onAdFailedToShowFullScreenContent(null);
            }
        }
    }
}
