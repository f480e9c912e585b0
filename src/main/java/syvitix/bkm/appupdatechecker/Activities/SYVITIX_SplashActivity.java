/*
 * Runs the splash screen: it plays a three-second progress animation, copies ad unit ids and
 * feature flags from the "bdcPref" preferences into static fields, and then picks the next screen
 * or ad from the network state, country lists and stored flags. With a network it sends an OkHttp
 * request for a remote config text file and passes the response to RemoteConfigCallback. Without a
 * network, or if building that request throws, it calls checkCountryAndRoute at once.
 * checkCountryAndRoute sets country-dependent static flags and then either starts MainActivity for
 * result 100 or calls showConsentOrContinue, which may run a consent dialog before calling
 * showSplashAd. showSplashAd chooses a countdown, an interstitial or a direct start;
 * startMainActivity opens SYVITIX_MainActivity and finishes this screen. The interstitial paths
 * share one frequency cap through the static AdTimingState fields.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import ads.request.AdRequestFactory;
import common.ads.AdManager;
import app.ads.timing.AdTimingState;
import app.config.AdLimitConfig;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import eu.faircode.netguard.ActivityMain;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.List;
import java.util.Random;

import app.model.CountryListUtils;
import app.ui.listeners.AnimatorProgressUpdater;
import app.ui.listeners.RemoteConfigCallback;
import app.ui.listeners.SplashAppOpenAdCallback;
import app.ui.listeners.SplashPreloadedAdCallback;
import app.ui.listeners.SplashAnimatorAdapter;
import app.ui.listeners.SplashCountDownTimer;
import app.ui.listeners.SplashInterstitialLoadCallback;

import org.outline.android.client.MainActivity;

import syvitix.bkm.appupdatechecker.R;
import syvitix.bkm.appupdatechecker.booster.activities.AppDetails;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterHomeScreen;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterJunkCleaner;
import syvitix.bkm.appupdatechecker.booster.activities.SecurityScanner;
import syvitix.bkm.appupdatechecker.service.AppKillObserverService;

/**
 * Most configuration lives in public static fields, so the values stay for the whole process and
 * can be read without an instance. showInterstitialAd is static for the same reason and is handed
 * the activity it acts on.
 */
public class SYVITIX_SplashActivity extends AppCompatActivity {

    /**
     * Both are bound to the "bdcPref" file in onCreate, before anything reads them. Everything
     * that writes through prefsEditor shares this one editor, so a put stays pending until the
     * next commit on the same editor.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * isCountryMatched is written only when a country code is found. When the code is null, the
     * value stored under "hasMatch" is whatever this static already holds: false in a new process,
     * or the result of an earlier run in the same process.
     */
    public static boolean isCountryMatched = false, isExtraCountry = false;
    public ProgressBar progressBar;
    /**
     * Created in initConsent from the publisher id and the privacy link string.
     * showConsentOrContinue uses it after initConsent has run.
     */
    public a.c.a.a consentManager;

    // Ad unit ids and flags from the remote config; "11" means the ad is disabled.
    public static String appOpenFirewallSettingFlag = "1";
    public static String appOpenFirewallLaunchFlag = "1";
    public static String bannerMain = "11";
    public static String bannerNetMain = "11";
    public static String bannerAppUsage = "11";
    public static String bannerScanApk = "11";
    public static String bannerSelectOption = "11";
    public static String bannerSystemInstaller = "11";
    public static String bannerUninstalled = "11";
    public static String bannerNotificationSetting = "11";
    public static String bannerSettingTools = "11";
    public static String bannerDetailsTools = "11";
    public static String bannerAppInfoTools = "11";
    public static String bannerJunkClean = "11";
    public static String bannerNetSetting = "11";
    public static String bannerResult = "11";
    public static String bannerAppDetail = "11";
    public static String bannerExtra = "11";
    public static String bannerExtraFlag = "0";
    public static String bannerNetSettingExt = "11";
    public static String bannerSettingToolsExt = "11";
    public static String bannerNetMainExt = "11";
    public static String bannerDetailsExt = "11";
    public static String bannerAppInfoExt = "11";
    public static String bannerRequestKey = "";
    /**
     * Native ad unit ids, restored from the "nativeid_*" preference keys in onCreate.
     */
    public static String nativeMainId = "11";
    public static String nativeStartMainId = "11";
    public static String nativeDeviceInfoId = "11";
    public static String nativeDeviceInformationId = "11";
    public static String nativeExitId = "11";

    public static String nativeSelectOptId = "11";
    public static String nativeBoosterOptId = "11";
    public static String nativeBatterySaverId = "11";
    public static String nativePhoneBoosterId = "11";
    public static String nativePhoneBoosterResultId = "11";
    public static String nativeCpuCoolerId = "11";
    public static String nativeCpuCoolerResultId = "11";

    /**
     * Hex colour strings. onCreate uses these same literals as its defaults when no value is
     * stored.
     */
    public static String nativeBgColor = "#F0F6FB";
    public static String nativeBtnColor = "#4286F4";
    public static String nativeTextColor = "#000000";

    /**
     * checkCountryAndRoute keeps the stored values of these eight ids only for countries in
     * adDisableCountryList. For any other country it sets all eight back to "11".
     */
    public static String innerAdapterAppUsageBanner = "11";
    public static String innerAdapterSystemAppBanner = "11";
    public static String innerAdapterScanAppBanner = "11";
    public static String innerAdapterUserAppBanner = "11";
    public static String innerAdapterAppUsageNative = "11";
    public static String innerAdapterScanAppNative = "11";
    public static String innerAdapterSystemAppNative = "11";
    public static String innerAdapterUserAppNative = "11";
    public static String fullscreenSplashId = "11";
    public static String fullscreenPreload = "11";
    public static String fullscreenSplashAppOpen = "11";
    public static String fullscreenMain = "11";
    public static String fullscreenNetMainBack = "11";
    public static String fullscreenNetMain = "11";
    public static String fullscreenStartMain = "11";
    public static String fullscreenStartMainBack = "11";
    public static String fullscreenScanApks = "11";
    public static String fullscreenScanApksBack = "11";
    public static String fullscreenUserInstall = "11";
    public static String fullscreenUserInstallBack = "11";
    public static String fullscreenSystemApp = "11";
    public static String fullscreenSystemAppBack = "11";
    public static String fullscreenAppUsage = "11";
    public static String fullscreenAppUsageBack = "11";
    public static String fullscreenNotificationBack = "11";
    public static String fullscreenJunkCleanBack = "11";
    public static String fullscreenSecurityScanBack = "11";
    public static String fullscreenAppDetailBack = "11";
    public static String fullscreenDeviceInfo = "11";
    public static String fullscreenSelectOption = "11";
    public static String fullscreenSelectOptionBack = "11";
    public static String fullscreenDeviceInfoBack = "11";
    public static String fullscreenDeviceBooster = "11";
    public static String fullscreenJunkClean = "11";
    public static String fullscreenSecurityScan = "11";
    public static String fullscreenDetailsOfAppBack = "11";
    public static String fullscreenScanDetailsBack = "11";
    /**
     * Each country list is a run of two-character entries with no separator. onCreate does not
     * restore these lists from bdcPref, so they keep these initial values unless something else
     * assigns them before checkCountryAndRoute runs.
     */
    public static String matchCountryList = "";
    public static String allowedCountryList = "inilaezasa";
    public static String extraCountryList = "";
    public static String adsLoadingFlag = "1";
    public static String adsLoadingFlagAll = "1";
    /**
     * onCreate reads these three flags with a default of "1". If nothing is stored, they change
     * from "0" to "1" once onCreate runs.
     */
    public static String appOpenSettingToolsFlag = "0";
    public static String appOpenPermissionFlag = "0";
    public static String appOpenCleanPermissionFlag = "0";
    public static String updateNotificationFlag = "0";
    public static String updateOnExitNotInFlag = "0";
    public static String updateViewExitInFlag = "0";
    public static String updateWebActNoInFlag = "11";
    public static String updateWebNotInFlag = "11";
    public static String updateIsRepeat = "0";
    public static String appOpenAdId = "11";
    public static String appOpenSplashFlag = "11";
    public static String settingsResetCountryList = "";
    public static String shortIntervalCountryList = "";
    public static String adDisableCountryList = "";
    public static String appOpenControlCountryList = "";
    public static String appUpdateCnListDisconnectExit = "";
    public static String publisherId = "11";
    /**
     * Only the value "1" turns on the first-user check in checkCountryAndRoute; any other value
     * runs the country match on every launch.
     */
    public static String firstUserCheckFlag = "0";
    /**
     * Both are set in checkCountryAndRoute. isAppOpenControlled is also saved under
     * "iscntlstshowappopen".
     */
    public static boolean isNotInAllowedCountry = false;
    public static boolean isAppOpenControlled = false;


    /**
     * Used in showSplashAd. With splashModulus "2", a random value in 0..99 has remainder 0 for
     * the 50 even values, so about half of launches take the countdown path. A non-numeric or "0"
     * modulus throws, and the catch there goes to startMainActivity.
     */
    public static String splashInterstitialFlag = "1";
    public static String splashModulus = "2";
    /**
     * Reset to 0 at the start of showSplashAd.
     */
    public long countdownSecondsLeft;
    public static int adsAfterPosition = 0;
    public static int adRepetitionCount = 0;
    public static int adType = 0;
    /**
     * Length of the splash countdown in seconds. showSplashAd passes 30 * 1000 = 30000 ms as the
     * total, with a 1000 ms tick, plus this raw value.
     */
    public static long adIntervalSeconds = 30;


    /**
     * Loads the fullscreenSplashAppOpen unit as an interstitial. Load failure, the "11" id and a
     * spent cap all end in startMainActivity, so each outcome either shows an ad or moves on.
     */
    public void loadAppOpenAd() {
        // With the "11" sentinel there is no ad to load, so the flow moves on to the main screen.
        if (!fullscreenSplashAppOpen.equalsIgnoreCase("11")) {
            // The anonymous callback keeps this activity in its activity field.
            InterstitialAd.load(this, fullscreenSplashAppOpen, AdRequestFactory.createRequest(this), new SplashAdLoadCallback(this) {
                @Override
                public void onAdLoaded(InterstitialAd ad) {

                    // Inside the anonymous class, this is the load callback itself, not the
                    // activity. SplashAppOpenAdCallback reaches the screen through the callback's
                    // activity field.
                    ad.setFullScreenContentCallback(new SplashAppOpenAdCallback(this));

                    // Frequency cap shared with showInterstitialAd through AdTimingState. Inside
                    // the window the ad shows only while shownCount is under maxShowCount;
                    // otherwise the flow moves straight on. Once the window has passed, the count
                    // is reset and the window restarts now. Example: with intervalMillis 60000
                    // and lastShownTime 20 s ago, an ad shows only if shownCount < maxShowCount; 70
                    // s ago, the count goes back to 0 and the ad shows.
                    if ((SystemClock.elapsedRealtime() - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            ad.show(SYVITIX_SplashActivity.this);
                        } else {
                            startMainActivity();
                        }
                    } else {
                        // Starting a new window: the count goes to zero and lastShownTime becomes
                        // now, so the next cap check measures from this show.
                        AdTimingState.shownCount = 0;
                        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                        ad.show(SYVITIX_SplashActivity.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    startMainActivity();
                }
            });
        } else {
            startMainActivity();
        }
    }


    /**
     * Common exit of every splash path, including each failure path. finish() removes the splash
     * from the back stack, so Back from the main screen does not return here.
     */
    public final void startMainActivity() {
        // The "enabled" key is written to the default shared preferences, a different file from
        // "bdcPref".
        if (MainActivity.shouldEnableFirewall) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("enabled", true).apply();
        }
        // The next interstitial starts loading with the application context, so the load is not
        // tied to this activity, which is about to finish.
        AdManager.preloadInterstitialAd(getApplicationContext());
        startActivity(new Intent(SYVITIX_SplashActivity.this, SYVITIX_MainActivity.class));
        finish();
    }

    /**
     * True only when the VPN network info exists and is connected or connecting. With no VPN entry
     * the result is false, not null. checkCountryAndRoute uses it to decide whether to reset
     * AdLimitConfig.
     */
    public final Boolean isVpnConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpnInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return vpnInfo != null && vpnInfo.isConnectedOrConnecting();
    }


    /**
     * Called once the consent step is done or skipped. It restarts the app-open ad load and then
     * schedules exactly one of four continuations.
     */
    public void showSplashAd() {
        countdownSecondsLeft = 0;
        // If an app-open ad is already available, its cached ad and loading flag are cleared
        // before loadAd is called.
        if (((MyApplication) getApplication()).appOpenAdManager.isAdAvailable()) {
            ((MyApplication) getApplication()).appOpenAdManager.appOpenAd = null;
            ((MyApplication) getApplication()).appOpenAdManager.isLoading = false;
        }
        ((MyApplication) getApplication()).appOpenAdManager.loadAd(this);
        try {
            // rnd.nextInt(100) gives 0..99. Only its remainder against splashModulus matters.
            Random rnd = new Random();
            int n = 100;
            int random = rnd.nextInt(n);

            if (splashInterstitialFlag.equalsIgnoreCase("1")) {
                if ((random % Integer.parseInt(splashModulus)) == 0) {
                    // Countdown path, with a total of adIntervalSeconds * 1000 ms and a 1000 ms
                    // tick.
                    new SplashCountDownTimer(this, (adIntervalSeconds * 1000), 1000, adIntervalSeconds).start();
                } else {
                    // The 3000 ms delay equals the progress animator's duration set in onCreate.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitialAd(SYVITIX_SplashActivity.this);
                        }
                    }, 3000);
                }
            } else {
                // When the random split is off, a set appOpenSplashFlag takes the countdown path.
                // Otherwise the interstitial id decides between the interstitial and a plain
                // start, each after the same 3000 ms.
                if (!appOpenSplashFlag.equalsIgnoreCase("11")) {
                    new SplashCountDownTimer(this, (adIntervalSeconds * 1000), 1000, adIntervalSeconds).start();
                } else {
                    if (!fullscreenSplashId.equalsIgnoreCase("11")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showInterstitialAd(SYVITIX_SplashActivity.this);
                            }
                        }, 3000);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startMainActivity();
                            }
                        }, 3000);
                    }
                }
            }
        } catch (Exception e) {
            startMainActivity();
        }

    }

    /**
     * Tries three ways in order: show the preloaded AdManager.interstitialAd; load
     * fullscreenSplashId now behind a progress dialog; or go straight on. Both ad paths need
     * fullscreenSplashId to be something other than "11".
     */
    public static void showInterstitialAd(SYVITIX_SplashActivity activity) {
        try {
            if (AdManager.interstitialAd != null && !fullscreenSplashId.equalsIgnoreCase("11")) {
                // The preloaded ad gets its callback here, just before it is shown, so the
                // callback holds this activity.
                AdManager.interstitialAd.setFullScreenContentCallback(new SplashPreloadedAdCallback(activity));
                // Same cap rule as in loadAppOpenAd: inside the window the ad shows only while
                // shownCount is under maxShowCount, and after the window the count resets.
                if ((SystemClock.elapsedRealtime() - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
                    if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                        AdManager.interstitialAd.show(activity);
                    } else {
                        activity.startMainActivity();
                    }
                } else {
                    AdTimingState.shownCount = 0;
                    AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                    AdManager.interstitialAd.show(activity);
                }
            } else if (!fullscreenSplashId.equalsIgnoreCase("11")) {
                // Not cancelable, so the user cannot dismiss it while the load runs.
                // SplashInterstitialLoadCallback receives it along with the activity.
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Showing Ads...");
                // The dialog is shown only when the cap would allow an ad. The load below starts
                // in either case.
                if ((SystemClock.elapsedRealtime() - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
                    if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                        progressDialog.show();
                    }
                } else {
                    progressDialog.show();
                }
                InterstitialAd.load(activity, fullscreenSplashId, AdRequestFactory.createRequest(activity), new SplashInterstitialLoadCallback(activity, progressDialog));
            } else {
                activity.startMainActivity();
            }
        } catch (Exception e) {
            activity.startMainActivity();
        }
    }


    /**
     * Runs at the start of every showConsentOrContinue call, so each call gets a new dialog and a
     * new consentManager. The dialog is stored in the static a.c.a.a.b.a before the manager is
     * built, because showConsentOrContinue shows and dismisses it through that field.
     */
    public final void initConsent() {
        String ppUrl = getString(R.string.privacy_link);
        String publisherId = SYVITIX_SplashActivity.publisherId;
        a.c.a.a.b.a = new ProgressDialog(this);
        a.c.a.a.b.a.setMessage("please wait...");
        a.c.a.a.b.a.setCancelable(false);
        consentManager = new a.c.a.a(this, publisherId, ppUrl);
    }

    /**
     * True only for an active network that reports connected. No active network gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Every country list is one string of two-character entries, split by
     * CountryListUtils.splitString. For example "usgb" becomes "us" and "gb", and an empty
     * string matches no country. Each block sets its static flag independently; only the last
     * section chooses where the flow goes.
     */
    public void checkCountryAndRoute() {
        // May be null. The blocks below still run, and splitting an empty list string gives a list
        // that matches nothing.
        String countryCode = CountryListUtils.getCountryCode(SYVITIX_SplashActivity.this);
        List<String> allowedList = CountryListUtils.splitString(allowedCountryList, 2);
        try {
            // Countries in allowedCountryList clear the flag and all others set it. The initial
            // list is non-empty, so unlike the other lists it matches some countries by default.
            if (allowedList.contains(countryCode)) {
                isNotInAllowedCountry = false;
            } else {
                isNotInAllowedCountry = true;
            }
        } catch (Exception e) {
        }
        {
            List<String> appOpenControlList = CountryListUtils.splitString(appOpenControlCountryList, 2);
            try {
                if (appOpenControlList.contains(countryCode)) {
                    isAppOpenControlled = true;
                } else {
                    isAppOpenControlled = false;
                }
                // Committed immediately, so this value is stored even if routing later takes a
                // path without a commit.
                prefsEditor.putBoolean("iscntlstshowappopen", isAppOpenControlled);
                prefsEditor.commit();
            } catch (Exception e) {
                isAppOpenControlled = false;
            }
        }
        {
            List<String> adDisableList = CountryListUtils.splitString(adDisableCountryList, 2);
            try {
                // Listed countries keep the inner adapter ids restored in onCreate; other
                // countries have all eight set to "11".
                if (adDisableList.contains(countryCode)) {
                } else {
                    innerAdapterAppUsageBanner = "11";
                    innerAdapterScanAppBanner = "11";
                    innerAdapterSystemAppBanner = "11";
                    innerAdapterUserAppBanner = "11";
                    innerAdapterAppUsageNative = "11";
                    innerAdapterScanAppNative = "11";
                    innerAdapterSystemAppNative = "11";
                    innerAdapterUserAppNative = "11";
                }
            } catch (Exception e) {
            }
        }
        {
            List<String> extraList = CountryListUtils.splitString(extraCountryList, 2);
            try {
                if (extraList.contains(countryCode)) {
                    isExtraCountry = true;
                    // Only a put. It is written by the next commit on prefsEditor, such as the
                    // "hasMatch" commit below.
                    prefsEditor.putBoolean("isExtraCountryShow", true);
                } else {
                    isExtraCountry = false;
                    prefsEditor.putBoolean("isExtraCountryShow", false);
                }
            } catch (Exception e) {
            }
        }
        {
            List<String> settingsResetList = CountryListUtils.splitString(settingsResetCountryList, 2);
            // A null code skips the reset entirely. Listed countries get these fifteen static
            // flags, belonging to other screens, set to "0".
            if (countryCode == null) {

            } else {
                try {
                    if (settingsResetList.contains(countryCode)) {
                        StartMainActivity.startMainStatus = "0";
                        SYVITIX_ScanApksActivity.backPressFlag = "0";
                        SYVITIX_UserInstalledAppsActivity.adEnabledFlag = "0";
                        SYVITIX_SystemInstalledAppsActivity.adEnabledFlag = "0";
                        SYVITIX_AppsUsageActivity.adMode = "0";
                        Device_Information_Activity.adSequenceFlag = "0";
                        SYVITIX_NotificationSettingActivity.defaultBackPressMode = "0";
                        SYVITIX_SelectOptionActivity.adResetFlag = "0";
                        SYVITIX_DetailOfAppsActivity.backAdMode = "0";
                        SYVITIX_ScanDetailAppsActivity.backPressFlag = "0";
                        BoosterHomeScreen.boosterStatus = "0";
                        ActivityMain.adFlag = "0";
                        BoosterJunkCleaner.junkCleanStatus = "0";
                        AppDetails.appDetailsStatus = "0";
                        SecurityScanner.securityScanStatus = "0";
                    }
                } catch (Exception e) {
                }
            }
        }
        {
            List<String> shortIntervalList = CountryListUtils.splitString(shortIntervalCountryList, 2);
            try {
                if (shortIntervalList.contains(countryCode)) {
                    // Raises the per-window cap to 5000, so inside one interval the cap checks in
                    // loadAppOpenAd and showInterstitialAd pass until shownCount reaches that
                    // number. Unlisted countries keep the current cap.
                    AdTimingState.maxShowCount = 5000;
                }
            } catch (Exception e) {
            }
        }
        // Final routing. A matched country goes to MainActivity with request code 100 and
        // continues in onActivityResult; every other case calls showConsentOrContinue directly.
        List<String> matchList = CountryListUtils.splitString(matchCountryList, 2);
        // With the flag at "1", matching runs only until "isFirstUser" is true, which
        // onActivityResult or onResume sets. After that, launches skip straight to consent.
        if (firstUserCheckFlag.equalsIgnoreCase("1")) {
            if (!prefs.getBoolean("isFirstUser", false)) {
                if (countryCode == null) {
                    try {
                        prefsEditor.putBoolean("hasMatch", isCountryMatched).commit();
                    } catch (Exception e) {
                    }
                    showConsentOrContinue();
                } else {
                    try {
                        // If contains throws, isCountryMatched keeps its earlier value and routing
                        // follows that value.
                        isCountryMatched = matchList.contains(countryCode);
                    } catch (Exception e) {
                    }
                    if (isCountryMatched) {
                        try {
                            prefsEditor.putBoolean("hasMatch", isCountryMatched).commit();
                        } catch (Exception e) {
                        }
                        // The AdLimitConfig handler is stopped and the limits reset only when both
                        // a VPN is up and a handler exists. Clearing the messages before nulling
                        // the field stops posted work from running later.
                        if (isVpnConnected() && AdLimitConfig.handler != null) {
                            AdLimitConfig.handler.removeCallbacksAndMessages(null);
                            AdLimitConfig.handler = null;
                            AdLimitConfig.resetAdLimits(SYVITIX_SplashActivity.this);
                        }
                        // Request code 100 is matched in onActivityResult. The "from" extra names
                        // this screen for MainActivity.
                        startActivityForResult(new Intent(SYVITIX_SplashActivity.this, MainActivity.class).putExtra("from", "SplashActivity"), 100);
                    } else {
                        try {
                            prefsEditor.putBoolean("hasMatch", isCountryMatched).commit();
                        } catch (Exception e) {
                        }
                        showConsentOrContinue();
                    }
                }
            } else {
                showConsentOrContinue();
            }
        } else {
            // Same steps as the first-user branch, but run on every launch without checking
            // "isFirstUser".
            if (countryCode == null) {
                try {
                    prefsEditor.putBoolean("hasMatch", isCountryMatched).commit();
                } catch (Exception e) {
                }
                showConsentOrContinue();
            } else {
                try {
                    isCountryMatched = matchList.contains(countryCode);
                } catch (Exception e) {
                }
                if (isCountryMatched) {
                    try {
                        prefsEditor.putBoolean("hasMatch", isCountryMatched).commit();
                    } catch (Exception e) {
                    }
                    if (isVpnConnected() && AdLimitConfig.handler != null) {
                        AdLimitConfig.handler.removeCallbacksAndMessages(null);
                        AdLimitConfig.handler = null;
                        AdLimitConfig.resetAdLimits(SYVITIX_SplashActivity.this);
                    }
                    startActivityForResult(new Intent(SYVITIX_SplashActivity.this, MainActivity.class).putExtra("from", "SplashActivity"), 100);
                } else {
                    try {
                        prefsEditor.putBoolean("hasMatch", isCountryMatched).commit();
                    } catch (Exception e) {
                    }
                    showConsentOrContinue();
                }
            }
        }
    }

    /**
     * Runs the consent dialog only when "consentpreff" has no "isDone" flag, a network is
     * available and the second preferences file reports user_status true. Every other case calls
     * showSplashAd straight away.
     */
    public void showConsentOrContinue() {
        Context context = getApplicationContext();
        initConsent();
        if (!getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false) && isNetworkAvailable()) {
            SharedPreferences settingsPrefs = context.getSharedPreferences("com.ayoubfletcher.consentsdk", Context.MODE_PRIVATE);
            if (settingsPrefs.getBoolean("user_status", false)) {
                // The result argument is ignored. Any completion marks consent done, dismisses the
                // dialog created in initConsent and continues to showSplashAd.
                a.c.a.a.c consentCallback = new a.c.a.a.c() {
                    @Override
                    public void a(boolean result) {
                        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
                        editor.putBoolean("isDone", true);
                        editor.apply();
                        a.c.a.a.b.a.dismiss();
                        showSplashAd();
                    }
                };
                // The dialog is shown before the consent call starts and is dismissed only in the
                // callback above.
                a.c.a.a.b.a.show();
                consentManager.c(new a.c.a.c(consentManager, consentCallback));
            } else {
                showSplashAd();
            }
        } else {
            showSplashAd();
        }
    }

    /**
     * Handles only request code 100, started from checkCountryAndRoute. RESULT_OK stores
     * "isFirstUser" so later launches skip matching when firstUserCheckFlag is "1". Any result
     * code then continues to consent and the splash ad.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                prefsEditor.putBoolean("isFirstUser", true);
                prefsEditor.commit();
            }
            showConsentOrContinue();
        }
    }

    /**
     * Order matters here: prefs must be bound before the field reads below, and every field read
     * must be done before the remote request or checkCountryAndRoute, because both routes rely on
     * these statics.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.syvitix_activity_splash);
        progressBar = findViewById(R.id.progress);
        // Firebase is initialised before FirebaseMessaging.getInstance, which needs a default app.
        // The topic subscription result is not acted on.
        FirebaseApp.initializeApp(SYVITIX_SplashActivity.this);
        FirebaseMessaging.getInstance().subscribeToTopic("fire_syvitix_appupdate")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {


                    }
                });
        startService(new Intent(this, AppKillObserverService.class));
        CountryListUtils.initScreenSize(this);
        CountryListUtils.setViewSizeScaled(findViewById(R.id.logo), 850, 1130, true);
        AdManager.setMargins(findViewById(R.id.logo), 0, 100, 0, 0);
        AdManager.setMargins(findViewById(R.id.lin), 0, 0, 0, 100);
        // Animates the bar from 0 to its max over 3000 ms. The update and end handling belong to
        // the two listeners attached here.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
        progressAnimator.setDuration(3000);
        progressAnimator.addUpdateListener(new AnimatorProgressUpdater(this, progressAnimator));
        progressAnimator.addListener(new SplashAnimatorAdapter(this));
        progressAnimator.start();
        prefs = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Each static is replaced by its stored value, or by the given default when nothing is
        // stored. Fields not read here, such as the country lists, splashInterstitialFlag and
        // firstUserCheckFlag, are not restored from bdcPref.
        adsLoadingFlag = prefs.getString("ads_loading_flg", "1");
        adsLoadingFlagAll = prefs.getString("ads_loading_flg_all", "1");
        appOpenSettingToolsFlag = prefs.getString("isappopen_show_setting_tools", "1");
        appOpenPermissionFlag = prefs.getString("isappopen_show_permission", "1");
        appOpenCleanPermissionFlag = prefs.getString("isappopen_show_cleanrPermission", "1");
        appOpenFirewallSettingFlag = prefs.getString("isappopen_show_firewallsetting", "1");
        appOpenFirewallLaunchFlag = prefs.getString("isappopen_show_firewallaunch", "1");
        innerAdapterAppUsageBanner = prefs.getString("innerAdapter_appUsage_banner", "11");
        innerAdapterSystemAppBanner = prefs.getString("innerAdapter_systemApp_banner", "11");
        innerAdapterScanAppBanner = prefs.getString("innerAdapter_scanApp_banner", "11");
        innerAdapterUserAppBanner = prefs.getString("innerAdapter_userApp_banner", "11");
        innerAdapterAppUsageNative = prefs.getString("innerAdapter_appUsage_native", "11");
        innerAdapterScanAppNative = prefs.getString("innerAdapter_scanApp_native", "11");
        innerAdapterSystemAppNative = prefs.getString("innerAdapter_systemApp_native", "11");
        innerAdapterUserAppNative = prefs.getString("innerAdapter_userApp_native", "11");
        bannerAppUsage = prefs.getString("banner_appUsage", "11");
        bannerScanApk = prefs.getString("banner_scanAPK", "11");
        bannerSelectOption = prefs.getString("banner_selectOption", "11");
        bannerSystemInstaller = prefs.getString("banner_systemInstaer", "11");
        bannerUninstalled = prefs.getString("banner_uninstalled", "11");
        bannerNotificationSetting = prefs.getString("banner_notificationSetting", "11");
        bannerSettingTools = prefs.getString("banner_setting_tools", "11");
        bannerDetailsTools = prefs.getString("banner_details_tools", "11");
        bannerAppInfoTools = prefs.getString("banner_appInfo_tools", "11");
        bannerJunkClean = prefs.getString("banner_junkClean", "11");
        bannerNetSetting = prefs.getString("banner_netSetting", "11");
        bannerResult = prefs.getString("banner_result", "11");
        bannerAppDetail = prefs.getString("banner_appdetail", "11");
        bannerExtra = prefs.getString("banner_extra", "11");
        bannerNetSettingExt = prefs.getString("banner_netsetting_ext", "11");
        bannerMain = prefs.getString("banner_main", "11");
        bannerSettingToolsExt = prefs.getString("banner_settingTool_ext", "11");
        bannerDetailsExt = prefs.getString("banner_details_ext", "11");
        bannerAppInfoExt = prefs.getString("banner_appInfo_ext", "11");
        fullscreenSplashId = prefs.getString("fullscreen_Splash", "11");
        fullscreenPreload = prefs.getString("fullscreen_preload", "11");
        fullscreenSplashAppOpen = prefs.getString("fullscreen_splash_appOpen", "11");
        fullscreenMain = prefs.getString("fullscreen_main", "11");
        fullscreenNetMainBack = prefs.getString("fullscreen_netmain_back", "11");
        fullscreenNetMain = prefs.getString("fullscreen_netmain", "11");
        fullscreenSelectOption = prefs.getString("fullscreen_select_option", "11");
        fullscreenSelectOptionBack = prefs.getString("fullscreen_select_option_back", "11");
        fullscreenScanApks = prefs.getString("fullscreen_scan_apks", "11");
        fullscreenScanApksBack = prefs.getString("fullscreen_scan_apks_back", "11");
        fullscreenDetailsOfAppBack = prefs.getString("fullscreen_details_of_app_back", "11");
        fullscreenScanDetailsBack = prefs.getString("fullscreen_scan_details_back", "11");
        fullscreenStartMain = prefs.getString("fullscreen_start_main", "11");
        fullscreenStartMainBack = prefs.getString("fullscreen_start_main_back", "11");
        fullscreenUserInstall = prefs.getString("fullscreen_user_install", "11");
        fullscreenUserInstallBack = prefs.getString("fullscreen_user_install_back", "11");
        fullscreenSystemApp = prefs.getString("fullscreen_system_app", "11");
        fullscreenSystemAppBack = prefs.getString("fullscreen_system_app_back", "11");
        fullscreenAppUsage = prefs.getString("fullscreen_app_usage", "11");
        fullscreenAppUsageBack = prefs.getString("fullscreen_app_usage_back", "11");
        fullscreenDeviceInfo = prefs.getString("fullscreen_device_info_", "11");
        fullscreenDeviceInfoBack = prefs.getString("fullscreen_device_info_back", "11");
        fullscreenNotificationBack = prefs.getString("fullscreen_notification_back", "11");
        fullscreenDeviceBooster = prefs.getString("fullscreen_devieBooster", "11");
        fullscreenJunkCleanBack = prefs.getString("fullscreen_junkclean_back", "11");
        fullscreenJunkClean = prefs.getString("fullscreen_junkclean", "11");
        fullscreenSecurityScanBack = prefs.getString("fullscreen_securityscan_back", "11");
        fullscreenSecurityScan = prefs.getString("fullscreen_securityscan", "11");
        fullscreenAppDetailBack = prefs.getString("fullscreen_Appdetail_back", "11");
        nativeMainId = prefs.getString("nativeid_main", "11");
        nativeStartMainId = prefs.getString("nativeid_start_main", "11");
        nativeDeviceInfoId = prefs.getString("nativeid_device_info", "11");
        nativeDeviceInformationId = prefs.getString("nativeid_device_information", "11");
        nativeExitId = prefs.getString("nativeid_exit", "11");
        nativeSelectOptId = prefs.getString("nativeid_selectOpt", "11");
        nativeBoosterOptId = prefs.getString("nativeid_boosterOpt", "11");
        nativeBatterySaverId = prefs.getString("nativeid_batterySaver", "11");
        nativePhoneBoosterId = prefs.getString("nativeid_phoneBooster", "11");
        nativePhoneBoosterResultId = prefs.getString("nativeid_phoneBooster_result", "11");
        nativeCpuCoolerId = prefs.getString("nativeid_cpuCooler", "11");
        nativeCpuCoolerResultId = prefs.getString("nativeid_cpuCooler_result", "11");
        nativeBgColor = prefs.getString("nativeBgColor", "#F0F6FB");
        nativeBtnColor = prefs.getString("nativeBtnColor", "#4286F4");
        nativeTextColor = prefs.getString("nativeTextColor", "#000000");
        updateViewExitInFlag = prefs.getString("updateviewexitinno", "0");
        updateOnExitNotInFlag = prefs.getString("updateonexitnotin", "0");
        updateNotificationFlag = prefs.getString("updatenotificin", "0");
        updateWebActNoInFlag = prefs.getString("updatewebactnoin", "11");
        updateWebNotInFlag = prefs.getString("updatewebnont", "11");
        appOpenAdId = prefs.getString("appopen", "11");
        appOpenSplashFlag = prefs.getString("appopenSplash", "11");
        publisherId = prefs.getString("pubid", "11");

        if (isNetworkAvailable()) {

            try {
                OkHttpClient client = new OkHttpClient();
                // The URL is the srv_link string, then the package name, then "V15.txt".
                String url = getResources().getString(R.string.srv_link) + getPackageName() + "V15.txt";
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();

                // enqueue runs asynchronously on OkHttp's own threads, so onCreate returns before
                // the response arrives. The continuation lies with RemoteConfigCallback.
                client.newCall(request).enqueue(new RemoteConfigCallback(this));

            } catch (Exception e) {
                // If building or enqueuing the request throws, routing goes ahead with the values
                // just restored.
                checkCountryAndRoute();
            }
        } else {
            checkCountryAndRoute();
        }

    }


    /**
     * Runs after onCreate on every launch but acts only when "isFromVpnFinish" is "1". The flag is
     * reset to "0" and committed first, so a later resume does not repeat the continuation.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            SharedPreferences preferences = getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
            String isFromVpn = preferences.getString("isFromVpnFinish", "0");
            if (isFromVpn.equalsIgnoreCase("1")) {
                getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("isFromVpnFinish", "0").commit();
                // Same effect as a RESULT_OK in onActivityResult: later launches skip the country
                // match when firstUserCheckFlag is "1".
                prefsEditor.putBoolean("isFirstUser", true);
                prefsEditor.commit();
                showConsentOrContinue();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Load callback of the splash app-open interstitial; its ad callback continues from activity.
     */
    public abstract static class SplashAdLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Set once in the constructor. In loadAppOpenAd it is this activity, and
         * SplashAppOpenAdCallback reaches the screen through it.
         */
        public final SYVITIX_SplashActivity activity;

        public SplashAdLoadCallback(SYVITIX_SplashActivity activity) {
            this.activity = activity;
        }
    }
}
