/*
 * Shows a menu of option tiles and sends each choice to its own screen, with a full-screen
 * interstitial ad in front of alternate navigations. One path runs requestStoragePermissions, then
 * onRequestPermissionsResult with codes 101-106, then requestUsageAccess with codes 301-306, then
 * onActivityResult. A denied or interrupted permission request skips the usage-access step and
 * opens the screen straight away. Every exit from that path goes through the same gate: check the
 * static adCounter, show the shared preloaded ad in AdManager or load one on demand behind a
 * progress dialog, then start the destination activity. The back button runs the same gate with
 * its own ad unit and finishes the screen instead. onResume requests a fresh native ad each time
 * the screen returns.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import common.ads.AdManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import eu.faircode.netguard.ActivityMain;


import app.util.NativeAdBinder;
import ads.request.AdRequestFactory;

import app.model.CountryListUtils;

import app.ui.listeners.AppsUsageAdCallback;
import app.ui.listeners.SelectOptionBackClickListener;
import app.ui.listeners.NotificationSettingAdCallback;
import app.ui.listeners.NotificationSettingUsageAccessAdCallback;
import app.ui.listeners.RepeatNotificationAdCallback;
import app.ui.listeners.ScanApksAdCallback;
import app.ui.listeners.ScanApksUsageAccessAdCallback;
import app.ui.listeners.ScanApksAfterAdCallback;
import app.ui.listeners.UserAppsDeniedAdCallback;
import app.ui.listeners.SystemAppsInterruptedAdCallback;
import app.ui.listeners.SelectOptionAdListener;
import app.ui.listeners.SelectOptionClickListener;
import app.ui.listeners.SystemAppsNavigationClickListener;
import app.ui.listeners.SelectOptionDeviceInfoAdCallback;
import app.ui.listeners.SelectOptionDeviceInfoRetryAdCallback;
import app.ui.listeners.SelectOptionFinishAdCallback;
import app.ui.listeners.SelectOptionNativeAdListener;
import app.ui.listeners.SystemAppsAdCallback;
import app.ui.listeners.SystemAppsDeniedAdCallback;
import app.ui.listeners.UsageNavigationClickListener;
import app.ui.listeners.UserAppsAdCallback;
import app.ui.listeners.UserAppsInterruptedAdCallback;
import app.ui.listeners.UserAppsNavigationClickListener;

import syvitix.bkm.appupdatechecker.R;

/**
 * Most state is public or static so listener classes elsewhere can reach it. adCounter and
 * adResetFlag are static, so the ad alternation carries over when this screen is closed and opened
 * again within the same process.
 */
public class SYVITIX_SelectOptionActivity extends AppCompatActivity {

    /**
     * All six are bound in onCreate. firewallButton is the only one whose visibility is switched,
     * and backsetButton is the only one not sized as a tile.
     */
    public ImageView firewallButton, backsetButton, checkAppButton, userAppButton, systemAppButton, usageAppButton;
    /**
     * Set to this in onCreate and used as the Intent context inside the anonymous ad callbacks,
     * where this would name the callback object and not the activity.
     */
    public Context selfContext;
    // Interstitial ads are shown on every second navigation
    public static int adCounter;
    /**
     * Every gate compares this with "0", ignoring case. At "0" adCounter is zeroed before each
     * parity test, so 0 % 2 == 0 holds and every pass takes the ad path. At the starting value "1"
     * the count alternates: passes made at adCounter 0, 2, 4 reach the ad path and passes at 1, 3,
     * 5 navigate directly. Nothing in this class assigns it.
     */
    public static String adResetFlag = "1";
    /**
     * Assigned in onResume from R.id.ad_view, with its asset views registered there. No other
     * method in this class reads it.
     */
    public NativeAdView nativeAdView;
    /**
     * Replaced by a new loader on every onResume, so each return to this screen sends a new native
     * ad request.
     */
    public AdLoader nativeAdLoader;
    /**
     * Found and hidden on every onResume; no method in this class makes it visible again.
     */
    public FrameLayout nativeAdsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first so the AppCompat delegate is ready before the window flags
        // and content view are set.
        super.onCreate(savedInstanceState);
        // The full-screen flag is added before setContentView inflates the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Every findViewById below depends on this layout. An id missing from it returns null, and
        // the setOnClickListener call on that view would then throw.
        setContentView(R.layout.syvitix_activity_select_option);
        selfContext = this;

        // firewallButton is sized like the other tiles, but its visibility depends on the country
        // flag checked further down.
        firewallButton = findViewById(R.id.firewall);

        backsetButton = findViewById(R.id.btnBackset);
        checkAppButton = findViewById(R.id.check_app);
        userAppButton = findViewById(R.id.user_app);
        systemAppButton = findViewById(R.id.system_app);
        usageAppButton = findViewById(R.id.usage_app);

        // header and tv_title are locals because this method only sets their size.
        LinearLayout header = findViewById(R.id.header);
        ImageView tv_title = findViewById(R.id.tv_title);

        // initScreenSize runs before the setViewSize calls below, keeping the order used here.
        CountryListUtils.initScreenSize(this);
        // The back button gets 32 by 60. All five tiles (check, user, system, usage and firewall)
        // get the same 469 by 339, so they match each other.
        CountryListUtils.setViewSize(backsetButton, 32, 60);
        CountryListUtils.setViewSize(checkAppButton, 469, 339);
        CountryListUtils.setViewSize(userAppButton, 469, 339);
        CountryListUtils.setViewSize(systemAppButton, 469, 339);
        CountryListUtils.setViewSize(usageAppButton, 469, 339);
        CountryListUtils.setViewSize(firewallButton, 469, 339);
        // The header gets the 1080 figure and the title image gets 466 by 47.
        CountryListUtils.setViewSize(header, 1080, 150);
        CountryListUtils.setViewSize(tv_title, 466, 47);

        // Each listener object is given this activity, and the action on tap lives in that
        // listener's class. firewallButton is the only tile handled inline, below.
        backsetButton.setOnClickListener(new SelectOptionBackClickListener(this));
        userAppButton.setOnClickListener(new UserAppsNavigationClickListener(this));
        systemAppButton.setOnClickListener(new SystemAppsNavigationClickListener(this));
        checkAppButton.setOnClickListener(new SelectOptionClickListener(this));
        usageAppButton.setOnClickListener(new UsageNavigationClickListener(this));

        // The static flag is read once here. If it changes after creation, the button is not shown
        // or hidden until this screen is created again.
        if (SYVITIX_SplashActivity.isNotInAllowedCountry) {
            firewallButton.setVisibility(View.VISIBLE);
        } else {
            firewallButton.setVisibility(View.GONE);
            // Its word sits over it in the frame they share, so the frame goes too.
            ((View) firewallButton.getParent()).setVisibility(View.GONE);
        }
        // The listener is attached in both branches. A GONE view receives no taps, so it only
        // takes effect when the button is shown.
        firewallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated taps within three seconds
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 3000) return;
                // The time is recorded before startActivity, so taps in the next 3000 ms are
                // dropped even if the launch is slow. elapsedRealtime ignores wall-clock changes.
                // Because lastClickTime starts at 0, the first tap passes once the device has been
                // up for more than three seconds.
                lastClickTime = SystemClock.elapsedRealtime();
                // ActivityMain opens directly, with no ad gate and no change to adCounter.
                startActivity(new Intent(SYVITIX_SelectOptionActivity.this, ActivityMain.class));
            }
        });

    }

    /**
     * Returns true only when every listed permission is granted, and stops checking at the first
     * one that is not. With no arguments the loop never runs and flag stays false, so an empty
     * call reports not granted.
     */
    public final boolean hasPermissions(String... permissions) {
        boolean flag = false;
        for (String permission : permissions) {
            flag = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            if (!flag) {
                break;
            }
        }
        return flag;
    }

    /**
     * Returns false in both branches; the real outcome arrives later through
     * onRequestPermissionsResult or onActivityResult. reqCode should be one of 101-106, the codes
     * onRequestPermissionsResult handles. Adding 200 gives the matching usage-access code that
     * onActivityResult routes.
     */
    public final boolean requestStoragePermissions(int reqCode) {
        // READ_PHONE_STATE is requested together with the two storage permissions. A denial of any
        // one of the three sends onRequestPermissionsResult down its denied branch for that code.
        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        // Runtime permission requests exist only from API 23 onward. On API 22 and below these
        // permissions are granted at install, so the runtime request is skipped and usage access
        // is asked under the matching 301-306 code.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On API 23 and above the answer comes back to onRequestPermissionsResult with the
            // same reqCode. For example, 102 ends in requestUsageAccess(302) once all three
            // permissions are granted.
            requestPermissions(PERMISSIONS, reqCode);
        } else {
            // For example, 101 becomes 301 and 106 becomes 306. A reqCode outside 101-106 would
            // still open the settings screen, but it would return a code onActivityResult has no
            // branch for.
            requestUsageAccess(reqCode + 200);
        }
        return false;
    }

    // Opens the usage access settings when usage stats access is not yet allowed
    public void requestUsageAccess(int reqCode) {
        // Starts false, so a failed package lookup below counts as not granted and the settings
        // screen opens.
        boolean granted = false;
        try {
            PackageManager packageManager = getPackageManager();
            // Looks up this app's own uid, which checkOpNoThrow needs together with the package
            // name.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing on a uid and package mismatch.
            // Only MODE_ALLOWED counts as granted, so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED
            // all lead to the settings screen.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (!granted) {
            // The settings screen returns to onActivityResult with this reqCode. That method does
            // not check the result code, so navigation continues whether or not the user turned
            // access on.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), reqCode);
        } else {
            // Access already allowed: the same navigation runs at once.
            onActivityResult(reqCode, RESULT_OK, null);
        }
    }


    /**
     * Routes the usage-access codes: 301 ScanApks, 302 DeviceInfo, 303 UserInstalledApps, 304
     * SystemInstalledApps, 305 AppsUsage and 306 NotificationSetting. resultCode and data are
     * never read, and a direct call from requestUsageAccess passes null data. Any other request
     * code stops after the super call. Each branch counts once: whichever path it takes, adCounter
     * goes up by one at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 302) {
            // With the flag at "0" the count is zeroed before the parity test, so this branch
            // always takes the ad path.
            if (adResetFlag.equalsIgnoreCase("0"))
                adCounter = 0;

            // An even count takes the ad path. For example, at adCounter 4, 4 % 2 is 0 and an ad
            // is tried; at 5 the else branch opens the screen at once.
            if (adCounter % 2 == 0) {
                // Any exception in the ad path is caught below and turned into a plain navigation,
                // so a failing ad call does not leave the user on this screen.
                try {
                    // The preloaded interstitial in AdManager is tried first. When the unit string
                    // is "11", both this path and the on-demand load are skipped.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                        // The callback is attached before show so no event is missed. On this path
                        // the activity starts only in the dismiss or fail-to-show handlers, never
                        // right after show.
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A replacement ad is requested before leaving, so a later gate
                                // can find a loaded ad in AdManager.
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the shared reference as soon as the ad appears stops
                                // any later gate from showing the same one-time ad again.
                                AdManager.interstitialAd = null;
                            }
                        });
                        // show returns at once, so adCounter++ at the end of the branch runs while
                        // the ad is still on screen.
                        AdManager.interstitialAd.show(this);
                    } else {
                        // Loading on demand needs two things: the unit string is not "11" and
                        // adsLoadingFlagAll is "1". Otherwise the screen opens with no ad.
                        if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                            final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                            // The dialog cannot be cancelled, so the user waits until one of the
                            // load callbacks dismisses it.
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Showing Ads...");
                            progressDialog.show();
                            // The fullscreenSelectOption string that gates the ad is also the ad
                            // unit id passed to the load.
                            InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                    AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new DeviceInfoAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            // Here the loaded ad's callback is
                                            // SelectOptionDeviceInfoAdCallback, given the load
                                            // callback object whose activity field holds this
                                            // screen. Nothing in this method starts the next
                                            // activity on this path.
                                            interstitialAd.setFullScreenContentCallback(new SelectOptionDeviceInfoAdCallback(this));
                                            interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                            // The dialog is dismissed only after show has been
                                            // called, so it stays up until the ad is handed to the
                                            // SDK.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // A failed load still requests a preload for the next
                                            // gate and then opens the screen, so the user is not
                                            // left behind the dialog.
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                                        }
                                    });
                        } else {
                            // With ads switched off, a preload is still requested and then the
                            // screen opens.
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                        }
                    }
                } catch (Exception e) {
                    // The catch uses the same fallback as the no-ad branch: preload, then open
                    // DeviceInfo.
                    AdManager.preloadInterstitialAd(getApplicationContext());
                    startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                }
            } else {
                // On an odd count the screen opens directly, and no preload is requested.
                startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
            }
            // Runs on every pass, with or without an ad, and before any ad callback fires. With
            // adResetFlag at "0" the next gate zeroes it again.
            adCounter++;
        } else if (requestCode == 301) {
            // Same gate as code 302, but every exit opens SYVITIX_ScanApksActivity.
            if (adResetFlag.equalsIgnoreCase("0"))
                adCounter = 0;

            // The parity check uses the same static counter as every other gate, so the previous
            // navigation or back press decides whether this one shows an ad.
            if (adCounter % 2 == 0) {
                try {
                    // If a preloaded ad exists and the unit string is not "11", that ad is shown.
                    // Otherwise the code falls through to the on-demand check below.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // SYVITIX_ScanApksActivity starts only after the ad closes, so it
                                // appears once the ad is gone.
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The shared ad is cleared when it shows, so no later gate can
                                // reuse it.
                                AdManager.interstitialAd = null;
                            }
                        });
                        // Shown over this activity; control returns here at once and the counter
                        // is incremented below.
                        AdManager.interstitialAd.show(this);
                    } else {
                        // The on-demand load runs only when the unit string is not "11" and the
                        // global loading flag is "1".
                        if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                            final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Showing Ads...");
                            progressDialog.show();
                            // ScanApksAdLoadCallback is used by this gate alone.
                            InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                    AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new ScanApksAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            // ScanApksUsageAccessAdCallback receives the anonymous load
                                            // callback as this, not the activity.
                                            interstitialAd.setFullScreenContentCallback(new ScanApksUsageAccessAdCallback(this));
                                            interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                            // The dialog goes only after show has been called on
                                            // the loaded ad.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            // After a failed load the dialog is closed first, then
                                            // a preload is requested and ScanApks opens.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // This preload refills AdManager for whichever gate
                                            // runs next.
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                                        }
                                    });
                        } else {
                            // Ads switched off: preload, then ScanApks opens.
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the ad path ends here with the same preload-and-open
                    // fallback.
                    AdManager.preloadInterstitialAd(getApplicationContext());
                    startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                }
            } else {
                // Odd count: ScanApks opens with no ad and no preload.
                startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
            }
            // Counted once for this 301 pass.
            adCounter++;
        } else if (requestCode == 303) {
            // Same gate, with every exit opening SYVITIX_UserInstalledAppsActivity.
            if (adResetFlag.equalsIgnoreCase("0"))
                adCounter = 0;

            // An even count after any reset means an ad is tried; an odd count skips straight to
            // the else branch.
            if (adCounter % 2 == 0) {
                try {
                    // The shared preloaded ad takes priority over loading a new one.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Preload first, then open the user-apps screen once the ad has
                                // closed.
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared on show so the next gate either finds a newly preloaded
                                // ad or loads on demand.
                                AdManager.interstitialAd = null;
                            }
                        });
                        // The counter below is incremented right after this call returns, not when
                        // the ad closes.
                        AdManager.interstitialAd.show(this);
                    } else {
                        // Both conditions must hold before a progress dialog and a network load
                        // are started.
                        if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                            final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Showing Ads...");
                            progressDialog.show();
                            // The 303 gate pairs UserAppsAccessAdLoader with UserAppsAdCallback.
                            InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                    AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new UserAppsAccessAdLoader() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            // UserAppsAdCallback receives the load callback
                                            // object, which exposes this screen through its
                                            // activity field.
                                            interstitialAd.setFullScreenContentCallback(new UserAppsAdCallback(this));
                                            interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                            // Dismissed after show, so the dialog covers the gap
                                            // until the ad is displayed.
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // A failed load falls back to preload and opens the
                                            // user-apps screen.
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                                        }
                                    });
                        } else {
                            // Ads switched off: preload, then open the user-apps screen.
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from any ad call above land here and still open the screen.
                    AdManager.preloadInterstitialAd(getApplicationContext());
                    startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                }
            } else {
                // Odd count: the user-apps screen opens with no ad.
                startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
            }
            // Counted once for this 303 pass.
            adCounter++;
        } else if (requestCode == 304) {
            // Same gate, with every exit opening SYVITIX_SystemInstalledAppsActivity.
            if (adResetFlag.equalsIgnoreCase("0"))
                adCounter = 0;

            // The decision rests only on the parity of adCounter after the optional reset.
            if (adCounter % 2 == 0) {
                try {
                    // The preloaded ad is used only when it exists and the unit string is not
                    // "11".
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                // The system-apps screen opens after the ad closes, following a
                                // preload.
                                startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Nulling the shared field on show keeps the ad from being shown
                                // twice.
                                AdManager.interstitialAd = null;
                            }
                        });
                        // Control returns at once; navigation waits for the dismiss or
                        // fail-to-show handler.
                        AdManager.interstitialAd.show(this);
                    } else {
                        // Without a preloaded ad, a load on demand is tried only under both flags.
                        if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                            final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Showing Ads...");
                            progressDialog.show();
                            // The 304 gate pairs SystemAppsAccessAdLoader with
                            // SystemAppsAdCallback.
                            InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                    AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new SystemAppsAccessAdLoader() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            // SystemAppsAdCallback receives the load callback
                                            // object so it can reach this screen.
                                            interstitialAd.setFullScreenContentCallback(new SystemAppsAdCallback(this));
                                            interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // Load failure: preload, then open the system-apps
                                            // screen.
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                                        }
                                    });
                        } else {
                            // Ads switched off: preload, then open the system-apps screen.
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                        }
                    }
                } catch (Exception e) {
                    // Exception fallback: same as the no-ad branch.
                    AdManager.preloadInterstitialAd(getApplicationContext());
                    startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                }
            } else {
                // Odd count: the system-apps screen opens directly.
                startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
            }
            // Counted once for this 304 pass.
            adCounter++;
        } else if (requestCode == 305) {
            // Same gate, with every exit opening SYVITIX_AppsUsageActivity.
            if (adResetFlag.equalsIgnoreCase("0"))
                adCounter = 0;

            // Even count, ad path; odd count, direct navigation.
            if (adCounter % 2 == 0) {
                try {
                    // A preloaded ad is checked first, gated by the same unit string as the load
                    // below.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                // The apps-usage screen opens only after the ad is dismissed.
                                startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared on show so it cannot be reused.
                                AdManager.interstitialAd = null;
                            }
                        });
                        // The counter is incremented while this ad is still showing.
                        AdManager.interstitialAd.show(this);
                    } else {
                        // Otherwise loads on demand when the unit string is not "11" and
                        // adsLoadingFlagAll is "1".
                        if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                            final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Showing Ads...");
                            progressDialog.show();
                            // The 305 gate uses AppsUsageAdLoader, which the 105 branches of
                            // onRequestPermissionsResult also use.
                            InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                    AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new AppsUsageAdLoader() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            // AppsUsageAdCallback receives the load callback
                                            // object; it is the same pairing as in the 105
                                            // branches.
                                            interstitialAd.setFullScreenContentCallback(new AppsUsageAdCallback(this));
                                            interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // Load failure: preload, then open the apps-usage
                                            // screen.
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                                        }
                                    });
                        } else {
                            // Ads switched off: preload, then open the apps-usage screen.
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                        }
                    }
                } catch (Exception e) {
                    // Exception fallback: preload, then open the apps-usage screen.
                    AdManager.preloadInterstitialAd(getApplicationContext());
                    startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                }
            } else {
                // Odd count: the apps-usage screen opens directly.
                startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
            }
            // Counted once for this 305 pass.
            adCounter++;
        } else if (requestCode == 306) {
            // Same gate, with every exit opening SYVITIX_NotificationSettingActivity.
            if (adResetFlag.equalsIgnoreCase("0"))
                adCounter = 0;

            // The parity test follows the optional reset, as in every gate.
            if (adCounter % 2 == 0) {
                try {
                    // The shared preloaded ad is tried first.
                    if (AdManager.interstitialAd != null
                            && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                // The notification settings screen opens after the ad closes.
                                startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared on show, as in every gate.
                                AdManager.interstitialAd = null;
                            }
                        });
                        // show returns at once; the increment below follows.
                        AdManager.interstitialAd.show(this);
                    } else {
                        // Both flags must allow it before an ad is loaded on demand.
                        if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                            final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Showing Ads...");
                            progressDialog.show();
                            // NotificationSettingAdLoader here is paired with
                            // NotificationSettingUsageAccessAdCallback; the 106 denied branch
                            // pairs the same loader with NotificationSettingAdCallback.
                            InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                    AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new NotificationSettingAdLoader() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            // NotificationSettingUsageAccessAdCallback receives the
                                            // anonymous load callback as this.
                                            interstitialAd.setFullScreenContentCallback(new NotificationSettingUsageAccessAdCallback(this));
                                            // The ad is shown over this screen, and the dialog is
                                            // closed afterwards.
                                            interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // Load failure: preload, then open notification
                                            // settings.
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                                        }
                                    });
                        } else {
                            // Ads switched off: preload, then open notification settings.
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                        }
                    }
                } catch (Exception e) {
                    // Exception fallback: preload, then open notification settings.
                    AdManager.preloadInterstitialAd(getApplicationContext());
                    startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                }
            } else {
                // Odd count: notification settings open directly.
                startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
            }
            // Counted once for this 306 pass.
            adCounter++;
        }

    }

    /**
     * Handles codes 101-106 from requestStoragePermissions. If any result is denied, the screen
     * opens anyway through the ad gate and the method returns. If every result is granted,
     * requestUsageAccess gets the code plus 200 and the counter is left for onActivityResult. If
     * grantResults is empty, as when the request is interrupted, the screen opens through the gate
     * without the usage-access step. The codes map to 101 ScanApks, 102 DeviceInfo, 103
     * UserInstalledApps, 104 SystemInstalledApps, 105 AppsUsage and 106 NotificationSetting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102) {
            // An empty array goes to the else branch further down, which still opens the
            // device-info screen.
            if (grantResults.length > 0) {
                // The loop looks for the first denial and passes over granted entries.
                for (int result : grantResults) {
                    // The first non-granted result decides the outcome; later entries are not
                    // checked.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        // The denied path uses the same reset and parity rules as every other
                        // gate.
                        if (adResetFlag.equalsIgnoreCase("0"))
                            adCounter = 0;

                        // Even count: an ad is tried before DeviceInfo opens, even though a
                        // permission was refused.
                        if (adCounter % 2 == 0) {
                            try {
                                // A preloaded ad is used when present and the unit string is not
                                // "11".
                                if (AdManager.interstitialAd != null
                                        && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Preload, then DeviceInfo opens after the ad is
                                            // dismissed.
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Cleared on show so the same ad is not shown again.
                                            AdManager.interstitialAd = null;
                                        }
                                    });
                                    // Returns at once; the increment and return below follow
                                    // immediately.
                                    AdManager.interstitialAd.show(this);
                                } else {
                                    // Without a preloaded ad, a load on demand is tried only when
                                    // both flags allow it.
                                    if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                            SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                        final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setMessage("Showing Ads...");
                                        progressDialog.show();
                                        // The denied 102 branch uses DeviceInfoRetryAdLoader, and
                                        // the empty-result branch uses DeviceInfoAdLoadCallback.
                                        InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                                AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new DeviceInfoRetryAdLoader() {
                                                    @Override
                                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                        // SelectOptionDeviceInfoRetryAdCallback receives the
                                                        // load callback object, whose activity field holds
                                                        // this screen.
                                                        interstitialAd.setFullScreenContentCallback(new SelectOptionDeviceInfoRetryAdCallback(this));
                                                        // The dialog is closed after show.
                                                        interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        // Load failure: preload, then open DeviceInfo.
                                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                                        startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                                                    }
                                                });
                                    } else {
                                        // Ads switched off: preload, then open DeviceInfo.
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                // Exception fallback: preload, then open DeviceInfo.
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                            }
                        } else {
                            // Odd count: DeviceInfo opens directly, with no preload.
                            startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                        }
                        // Counted once for the whole callback, however many results were denied.
                        adCounter++;
                        // Ends the method so the usage-access step below is not reached after a
                        // denial.
                        return;
                    }
                }
                // Reached only when every result was granted. Navigation then continues in
                // onActivityResult under 302, at once or when the settings screen returns.
                requestUsageAccess(302);
            } else {
                // Empty grantResults: the same gate as a denial, with DeviceInfoAdLoadCallback and
                // SelectOptionDeviceInfoAdCallback on the on-demand path in place of the retry
                // pair.
                if (adResetFlag.equalsIgnoreCase("0"))
                    adCounter = 0;

                // Even count leads to an ad attempt; odd count opens DeviceInfo directly.
                if (adCounter % 2 == 0) {
                    try {
                        // The preloaded ad is checked first.
                        if (AdManager.interstitialAd != null
                                && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // Navigation waits for the dismiss or fail-to-show handler.
                            AdManager.interstitialAd.show(this);
                        } else {
                            // On-demand loading needs both flags.
                            if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                    SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                progressDialog.show();
                                // This load callback class is also the one the 302 usage-access
                                // gate uses.
                                InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                        AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new DeviceInfoAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                // SelectOptionDeviceInfoAdCallback receives the
                                                // anonymous load callback as this.
                                                interstitialAd.setFullScreenContentCallback(new SelectOptionDeviceInfoAdCallback(this));
                                                interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                // Load failure: preload, then open DeviceInfo.
                                                AdManager.preloadInterstitialAd(getApplicationContext());
                                                startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                                            }
                                        });
                            } else {
                                // Ads switched off: preload, then open DeviceInfo.
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                    }
                } else {
                    // Odd count: DeviceInfo opens directly.
                    startActivity(new Intent(selfContext, SYVITIX_DeviceInfoActivity.class));
                }
                // Counted once for the interrupted request.
                adCounter++;
            }
        } else if (requestCode == 101) {
            // Same structure as code 102, with ScanApks as the destination and 301 as the
            // usage-access code.
            if (grantResults.length > 0) {
                // Scans for the first denial, as in the 102 branch.
                for (int result : grantResults) {
                    // A single refusal is enough to skip usage access and open ScanApks through
                    // the gate.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        // The reset applies before the parity test, as everywhere.
                        if (adResetFlag.equalsIgnoreCase("0"))
                            adCounter = 0;

                        // Even count: an ad is tried before ScanApks opens.
                        if (adCounter % 2 == 0) {
                            try {
                                if (AdManager.interstitialAd != null
                                        && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            AdManager.interstitialAd = null;
                                        }
                                    });
                                    // Navigation happens in the ad's dismiss or fail-to-show
                                    // handler.
                                    AdManager.interstitialAd.show(this);
                                } else {
                                    // On-demand loading needs the unit string not "11" and
                                    // adsLoadingFlagAll "1".
                                    if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                            SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                        final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setMessage("Showing Ads...");
                                        progressDialog.show();
                                        // The denied 101 branch uses ScanApksAfterAdLoader; the
                                        // empty-result branch uses ScanApksAdLoader.
                                        InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                                AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new ScanApksAfterAdLoader() {
                                                    @Override
                                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                        // ScanApksAfterAdCallback receives the load callback
                                                        // object.
                                                        interstitialAd.setFullScreenContentCallback(new ScanApksAfterAdCallback(this));
                                                        interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        // Load failure: preload, then open ScanApks.
                                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                                        startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                                                    }
                                                });
                                    } else {
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                            }
                        } else {
                            // Odd count: ScanApks opens directly.
                            startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                        }
                        // Counted once for this denied request.
                        adCounter++;
                        // Stops before requestUsageAccess(301).
                        return;
                    }
                }
                // Reached only when every result was granted; ScanApks then opens from the 301
                // branch of onActivityResult.
                requestUsageAccess(301);
            } else {
                // Empty grantResults: gate, then ScanApks, with no usage-access step.
                if (adResetFlag.equalsIgnoreCase("0"))
                    adCounter = 0;

                // Parity decides whether an ad is tried.
                if (adCounter % 2 == 0) {
                    try {
                        if (AdManager.interstitialAd != null
                                && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // The counter is incremented below while this ad is still showing.
                            AdManager.interstitialAd.show(this);
                        } else {
                            if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                    SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                progressDialog.show();
                                // ScanApksAdLoader is paired with ScanApksAdCallback here.
                                InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                        AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new ScanApksAdLoader() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                // ScanApksAdCallback receives the load callback
                                                // object.
                                                interstitialAd.setFullScreenContentCallback(new ScanApksAdCallback(this));
                                                interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                AdManager.preloadInterstitialAd(getApplicationContext());
                                                startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                                            }
                                        });
                            } else {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                    }
                } else {
                    // Odd count: ScanApks opens directly.
                    startActivity(new Intent(selfContext, SYVITIX_ScanApksActivity.class));
                }
                // Counted once for the interrupted 101 request.
                adCounter++;
            }
        } else if (requestCode == 103) {
            // Same structure, with UserInstalledApps as the destination and 303 as the
            // usage-access code.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    // The first denial sends the user to the user-apps screen through the gate.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (adResetFlag.equalsIgnoreCase("0"))
                            adCounter = 0;

                        // Even count: an ad is tried first.
                        if (adCounter % 2 == 0) {
                            try {
                                if (AdManager.interstitialAd != null
                                        && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            AdManager.interstitialAd = null;
                                        }
                                    });
                                    // Navigation waits for the ad's callbacks.
                                    AdManager.interstitialAd.show(this);
                                } else {
                                    // Both flags must allow loading on demand.
                                    if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                            SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                        final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setMessage("Showing Ads...");
                                        progressDialog.show();
                                        // The denied 103 branch uses UserAppsAdLoader, whose
                                        // screen field is named outer and not activity.
                                        InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption, AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this),
                                                new UserAppsAdLoader() {
                                                    @Override
                                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                        // UserAppsDeniedAdCallback receives the anonymous
                                                        // load callback as this.
                                                        interstitialAd.setFullScreenContentCallback(new UserAppsDeniedAdCallback(this));
                                                        interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        // Load failure: preload, then open the user-apps
                                                        // screen.
                                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                                        startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                                                    }
                                                });
                                    } else {
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                            }
                        } else {
                            // Odd count: the user-apps screen opens directly.
                            startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                        }
                        // Counted once, then the return skips usage access.
                        adCounter++;
                        return;
                    }
                }
                // Reached only when every result was granted; the user-apps screen opens from the
                // 303 branch of onActivityResult.
                requestUsageAccess(303);
            } else {
                // Empty grantResults: gate, then the user-apps screen.
                if (adResetFlag.equalsIgnoreCase("0"))
                    adCounter = 0;

                // Parity decides whether an ad is tried.
                if (adCounter % 2 == 0) {
                    try {
                        if (AdManager.interstitialAd != null
                                && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // The counter is incremented below while this ad is showing.
                            AdManager.interstitialAd.show(this);
                        } else {
                            if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                    SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                progressDialog.show();
                                // The interrupted 103 branch uses UserAppsAdLoadCallback.
                                InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                        AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new UserAppsAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                // UserAppsInterruptedAdCallback receives the anonymous load
                                                // callback as this.
                                                interstitialAd.setFullScreenContentCallback(new UserAppsInterruptedAdCallback(this));
                                                interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                // Load failure: preload, then open the user-apps
                                                // screen.
                                                AdManager.preloadInterstitialAd(getApplicationContext());
                                                startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                                            }
                                        });
                            } else {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                    }
                } else {
                    // Odd count: the user-apps screen opens directly.
                    startActivity(new Intent(selfContext, SYVITIX_UserInstalledAppsActivity.class));
                }
                // Counted once for the interrupted 103 request.
                adCounter++;
            }
        } else if (requestCode == 104) {
            // Same structure, with SystemInstalledApps as the destination and 304 as the
            // usage-access code.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    // The first denial sends the user to the system-apps screen through the gate.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (adResetFlag.equalsIgnoreCase("0"))
                            adCounter = 0;

                        if (adCounter % 2 == 0) {
                            try {
                                // The preloaded ad is tried first.
                                if (AdManager.interstitialAd != null
                                        && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            AdManager.interstitialAd = null;
                                        }
                                    });
                                    // Navigation waits for the ad's callbacks.
                                    AdManager.interstitialAd.show(this);
                                } else {
                                    if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                            SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                        final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setMessage("Showing Ads...");
                                        progressDialog.show();
                                        // The denied 104 branch uses SystemAppsAdLoadCallback.
                                        InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                                AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new SystemAppsAdLoadCallback() {
                                                    @Override
                                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                        // SystemAppsDeniedAdCallback receives the anonymous load
                                                        // callback as this.
                                                        interstitialAd.setFullScreenContentCallback(new SystemAppsDeniedAdCallback(this));
                                                        interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        // Load failure: preload, then open the system-apps
                                                        // screen.
                                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                                        startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                                                    }
                                                });
                                    } else {
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                            }
                        } else {
                            // Odd count: the system-apps screen opens directly.
                            startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                        }
                        // Counted once, then the return skips usage access.
                        adCounter++;
                        return;
                    }
                }
                // Reached only when every result was granted; the system-apps screen opens from
                // the 304 branch of onActivityResult.
                requestUsageAccess(304);
            } else {
                // Empty grantResults: gate, then the system-apps screen.
                if (adResetFlag.equalsIgnoreCase("0"))
                    adCounter = 0;

                // Parity decides whether an ad is tried.
                if (adCounter % 2 == 0) {
                    try {
                        if (AdManager.interstitialAd != null
                                && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // The counter is incremented below while this ad is showing.
                            AdManager.interstitialAd.show(this);
                        } else {
                            if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                    SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                progressDialog.show();
                                // The interrupted 104 branch uses the inner AdLoadCallback class
                                // defined at the end of this activity.
                                InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                        AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new AdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                // SystemAppsInterruptedAdCallback receives the anonymous
                                                // load callback as this.
                                                interstitialAd.setFullScreenContentCallback(new SystemAppsInterruptedAdCallback(this));
                                                interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                // Load failure: preload, then open the system-apps
                                                // screen.
                                                AdManager.preloadInterstitialAd(getApplicationContext());
                                                startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                                            }
                                        });
                            } else {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                    }
                } else {
                    // Odd count: the system-apps screen opens directly.
                    startActivity(new Intent(selfContext, SYVITIX_SystemInstalledAppsActivity.class));
                }
                // Counted once for the interrupted 104 request.
                adCounter++;
            }
        } else if (requestCode == 105) {
            // Same structure, with AppsUsage as the destination and 305 as the usage-access code.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    // The first denial sends the user to the apps-usage screen through the gate.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (adResetFlag.equalsIgnoreCase("0"))
                            adCounter = 0;

                        if (adCounter % 2 == 0) {
                            try {
                                // The preloaded ad is tried first.
                                if (AdManager.interstitialAd != null
                                        && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            AdManager.interstitialAd = null;
                                        }
                                    });
                                    // Navigation waits for the ad's callbacks.
                                    AdManager.interstitialAd.show(this);
                                } else {
                                    if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                            SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                        final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setMessage("Showing Ads...");
                                        progressDialog.show();
                                        // Both 105 branches and the 305 gate use
                                        // AppsUsageAdLoader.
                                        InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                                AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new AppsUsageAdLoader() {
                                                    @Override
                                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                        // AppsUsageAdCallback receives the load callback
                                                        // object.
                                                        interstitialAd.setFullScreenContentCallback(new AppsUsageAdCallback(this));
                                                        interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        // Load failure: preload, then open the apps-usage
                                                        // screen.
                                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                                        startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                                                    }
                                                });
                                    } else {
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                            }
                        } else {
                            // Odd count: the apps-usage screen opens directly.
                            startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                        }
                        // Counted once, then the return skips usage access.
                        adCounter++;
                        return;
                    }
                }
                // Reached only when every result was granted; the apps-usage screen opens from the
                // 305 branch of onActivityResult.
                requestUsageAccess(305);
            } else {
                // Empty grantResults: gate, then the apps-usage screen.
                if (adResetFlag.equalsIgnoreCase("0"))
                    adCounter = 0;

                // Parity decides whether an ad is tried.
                if (adCounter % 2 == 0) {
                    try {
                        if (AdManager.interstitialAd != null
                                && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // The counter is incremented below while this ad is showing.
                            AdManager.interstitialAd.show(this);
                        } else {
                            if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                    SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                progressDialog.show();
                                // Same loader and ad callback pairing as the denied branch above.
                                InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                        AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new AppsUsageAdLoader() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                interstitialAd.setFullScreenContentCallback(new AppsUsageAdCallback(this));
                                                interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                // Load failure: preload, then open the apps-usage
                                                // screen.
                                                AdManager.preloadInterstitialAd(getApplicationContext());
                                                startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                                            }
                                        });
                            } else {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                    }
                } else {
                    // Odd count: the apps-usage screen opens directly.
                    startActivity(new Intent(selfContext, SYVITIX_AppsUsageActivity.class));
                }
                // Counted once for the interrupted 105 request.
                adCounter++;
            }
        } else if (requestCode == 106) {
            // Same structure, with NotificationSetting as the destination and 306 as the
            // usage-access code.
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    // The first denial sends the user to notification settings through the gate.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        if (adResetFlag.equalsIgnoreCase("0"))
                            adCounter = 0;

                        if (adCounter % 2 == 0) {
                            try {
                                // The preloaded ad is tried first.
                                if (AdManager.interstitialAd != null
                                        && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            AdManager.interstitialAd = null;
                                        }
                                    });
                                    // Navigation waits for the ad's callbacks.
                                    AdManager.interstitialAd.show(this);
                                } else {
                                    if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                            SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                        final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setMessage("Showing Ads...");
                                        progressDialog.show();
                                        // The denied 106 branch uses NotificationSettingAdLoader.
                                        InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                                AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new NotificationSettingAdLoader() {
                                                    @Override
                                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                        // NotificationSettingAdCallback receives the load
                                                        // callback object.
                                                        interstitialAd.setFullScreenContentCallback(new NotificationSettingAdCallback(this));
                                                        interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        // Load failure: preload, then open notification
                                                        // settings.
                                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                                        startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                                                    }
                                                });
                                    } else {
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                            }
                        } else {
                            // Odd count: notification settings open directly.
                            startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                        }
                        // Counted once, then the return skips usage access.
                        adCounter++;
                        return;
                    }
                }
                // Reached only when every result was granted; notification settings open from the
                // 306 branch of onActivityResult.
                requestUsageAccess(306);
            } else {
                // Empty grantResults: gate, then notification settings.
                if (adResetFlag.equalsIgnoreCase("0"))
                    adCounter = 0;

                // Parity decides whether an ad is tried.
                if (adCounter % 2 == 0) {
                    try {
                        if (AdManager.interstitialAd != null
                                && !SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11")) {
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AdManager.interstitialAd = null;
                                }
                            });
                            // The counter is incremented below while this ad is showing.
                            AdManager.interstitialAd.show(this);
                        } else {
                            if (!SYVITIX_SplashActivity.fullscreenSelectOption.equalsIgnoreCase("11") &&
                                    SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");
                                progressDialog.show();
                                // The interrupted 106 branch uses RepeatNotificationAdLoader.
                                InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOption,
                                        AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new RepeatNotificationAdLoader() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                // RepeatNotificationAdCallback receives the load
                                                // callback object.
                                                interstitialAd.setFullScreenContentCallback(new RepeatNotificationAdCallback(this));
                                                interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                // Load failure: preload, then open notification
                                                // settings.
                                                AdManager.preloadInterstitialAd(getApplicationContext());
                                                startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                                            }
                                        });
                            } else {
                                AdManager.preloadInterstitialAd(getApplicationContext());
                                startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                            }
                        }
                    } catch (Exception e) {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                    }
                } else {
                    // Odd count: notification settings open directly.
                    startActivity(new Intent(selfContext, SYVITIX_NotificationSettingActivity.class));
                }
                // Counted once for the interrupted 106 request.
                adCounter++;
            }
        }
    }

    /**
     * Runs the ad gate with the back-specific unit string fullscreenSelectOptionBack and ends in
     * finish() instead of starting a screen. super.onBackPressed() is never called, so closing
     * depends on these finish() calls, or on SelectOptionFinishAdCallback when an ad is loaded on
     * demand. The counter is shared with the navigation gates. For example, a navigation made at
     * count 0 followed by a back press at count 1 closes the screen with no ad.
     */
    @Override
    public void onBackPressed() {
        // The same reset rule as the navigation gates, so at "0" every back press tries an ad.
        if (adResetFlag.equalsIgnoreCase("0"))
            adCounter = 0;

        // Even count: an ad is tried before the screen closes.
        if (adCounter % 2 == 0) {
            try {
                if (AdManager.interstitialAd != null
                        && !SYVITIX_SplashActivity.fullscreenSelectOptionBack.equalsIgnoreCase("11")) {
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            // finish runs after the ad is dismissed, so the screen stays behind
                            // the ad until then.
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared on show so no later gate can reuse this ad.
                            AdManager.interstitialAd = null;
                        }
                    });
                    // Returns at once; the screen finishes later from a callback.
                    AdManager.interstitialAd.show(this);
                } else {
                    // On-demand loading on back needs the back unit string not "11" and
                    // adsLoadingFlagAll "1".
                    if (!SYVITIX_SplashActivity.fullscreenSelectOptionBack.equalsIgnoreCase("11") &&
                            SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        final ProgressDialog progressDialog = new ProgressDialog(SYVITIX_SelectOptionActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        // The back unit string is also the ad unit id for this load.
                        InterstitialAd.load(SYVITIX_SelectOptionActivity.this, SYVITIX_SplashActivity.fullscreenSelectOptionBack,
                                AdRequestFactory.createRequest(SYVITIX_SelectOptionActivity.this), new ExitAdLoader() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        // SelectOptionFinishAdCallback receives the ExitAdLoader
                                        // object, which exposes this screen through its outer
                                        // field. Nothing here calls finish on this path.
                                        interstitialAd.setFullScreenContentCallback(new SelectOptionFinishAdCallback(this));
                                        interstitialAd.show(SYVITIX_SelectOptionActivity.this);
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        // Load failure: preload, then close the screen.
                                        finish();
                                    }
                                });
                    } else {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        // Ads switched off on back: preload, then close the screen.
                        finish();
                    }
                }
            } catch (Exception e) {
                AdManager.preloadInterstitialAd(getApplicationContext());
                // Any exception in the back ad path still closes the screen.
                finish();
            }
        } else {
            // Odd count: the screen finishes at once, without preloadInterstitialAd.
            finish();
        }
        // Incremented even though the screen is closing. Because the counter is static, the next
        // visit's first gate uses the new count.
        adCounter++;
    }

    /**
     * Holds the elapsedRealtime of the last firewall tap that was accepted; the three-second check
     * in onCreate compares against it.
     */
    public long lastClickTime = 0;

    /**
     * Runs after onCreate and on every return from another screen. Each time, the native frame is
     * hidden again and a new AdLoader sends a fresh request. A loaded native ad goes to
     * SelectOptionNativeAdListener, and load events go to SelectOptionAdListener; both receive
     * this activity.
     */
    @Override
    public void onResume() {
        // super.onResume must run first, as the activity lifecycle requires.
        super.onResume();
        nativeAdsLayout = findViewById(R.id.flNativeAds);
        // Hidden before the request, so the frame stays out of sight while the new ad loads.
        nativeAdsLayout.setVisibility(View.GONE);
        // Color.parseColor throws on a null or unparsable string, and both color strings come from
        // SYVITIX_SplashActivity. A bad value there stops onResume at this line.
        nativeAdsLayout.setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBgColor));
        findViewById(R.id.ad_attribution).setBackgroundColor(Color.parseColor(SYVITIX_SplashActivity.nativeBtnColor));
        // Registering each asset view lets the native ad SDK tie clicks and impressions to it.
        // Every id must exist inside R.id.ad_view.
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        // The advertiser view is looked up through NativeAdBinder, and its result goes to
        // buildOptions. The options returned are applied to the loader below.
        NativeAdOptions options = NativeAdBinder.buildOptions(NativeAdBinder.findView(nativeAdView, R.id.ad_advertiser, false));
        // nativeSelectOptId from the splash screen is the native ad unit for this screen.
        nativeAdLoader = new AdLoader.Builder(this, SYVITIX_SplashActivity.nativeSelectOptId)
                .withAdListener(new SelectOptionAdListener(this))
                .withNativeAdOptions(options)
                .forNativeAd(new SelectOptionNativeAdListener(this))
                .build();
        // The request is built by AdRequestFactory, the same factory every interstitial load in
        // this activity uses.
        nativeAdLoader.loadAd(AdRequestFactory.createRequest(this));
    }

    // The on-demand load callbacks of the gates above; each hands this screen to the ad callback it creates.
    public class DeviceInfoAdLoadCallback extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only by the 301 usage-access gate.
     */
    public class ScanApksAdLoadCallback extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only by the 303 usage-access gate.
     */
    public class UserAppsAccessAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only by the 304 usage-access gate.
     */
    public class SystemAppsAccessAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Shared by the 305 usage-access gate and both 105 permission branches.
     */
    public class AppsUsageAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Shared by the 306 usage-access gate and the denied 106 branch.
     */
    public class NotificationSettingAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only when a 102 permission request is denied.
     */
    public class DeviceInfoRetryAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only when a 101 permission request is denied.
     */
    public class ScanApksAfterAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only when a 101 permission request returns no results.
     */
    public class ScanApksAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only when a 103 permission request returns no results.
     */
    public class UserAppsAdLoadCallback extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only when a 104 permission request is denied.
     */
    public class SystemAppsAdLoadCallback extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only when a 104 permission request returns no results; it is this inner class, not an
     * SDK type.
     */
    public class AdLoadCallback extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only when a 106 permission request returns no results.
     */
    public class RepeatNotificationAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity activity = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only when a 103 permission request is denied. Its field is named outer, not activity.
     */
    public class UserAppsAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity outer = SYVITIX_SelectOptionActivity.this; }
    /**
     * Used only by the back-press gate. Like UserAppsAdLoader, it names its field outer.
     */
    public class ExitAdLoader extends InterstitialAdLoadCallback { public final SYVITIX_SelectOptionActivity outer = SYVITIX_SelectOptionActivity.this; }
}
