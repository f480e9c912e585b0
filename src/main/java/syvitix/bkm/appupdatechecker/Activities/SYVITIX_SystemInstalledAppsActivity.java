/*
 * Builds its list by filtering SYVITIX_MainActivity.installedApps into systemApps, once in
 * onCreate and again in onResume. The rows are handed to InstalledAppsAdapter; in onResume the
 * adapter's list is refilled, sorted by name and given ad slots. A banner is loaded only for short
 * lists while a network is up. On back press the screen either shows an interstitial and finishes
 * from the ad callbacks, or finishes straight away. Which one happens depends on the static
 * backPressCount, unit ids and flags on SYVITIX_SplashActivity, and the window and cap held in
 * AdTimingState.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.ads.AdManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;

import app.util.NativeAdBinder;
import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;

import app.ui.listeners.ExitAdCallback;
import app.ui.listeners.SystemAppsBackClickListener;
import app.scan.adapters.AppNameComparator;
import app.scan.adapters.InstalledAppsAdapter;

import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

/**
 * Lists only the system apps from SYVITIX_MainActivity.installedApps, and offers a banner and a
 * back-press interstitial. Shared static counters in AdTimingState limit how often interstitials
 * are shown.
 */
public class SYVITIX_SystemInstalledAppsActivity extends AppCompatActivity {
    public TextView countText;
    public ImageView backButton;
    public RecyclerView appsRecycler;
    public InstalledAppsAdapter adapter;
    /**
     * Filtered view of the shared installedApps list that holds the same SYVITIX_AppInfo objects,
     * so the position written onto them is also seen through the shared list.
     */
    public ArrayList<SYVITIX_AppInfo> systemApps;


    public Context context;
    /**
     * Both counters are filled once in onCreate; only systemAppCount is shown in the label.
     */
    public int systemAppCount = 0;
    public int otherAppCount = 0;


    //Ads
    public static String adEnabledFlag = "1";
    public AdView bannerAdView;
    public FrameLayout adContainer;
    /**
     * Static, so the count carries over between openings of this screen for the life of the
     * process. Starting from 0, presses 1, 3 and 5 see an even value and reach the ad code, while
     * presses 2 and 4 just finish.
     */
    public static int backPressCount = 0;

    /** The back-press interstitial load callback; its ad callback finishes this screen. */
    public class ExitAdHandler extends InterstitialAdLoadCallback {
        /**
         * Refers to the enclosing activity, so code that is handed only this callback can still
         * reach the screen.
         */
        public final SYVITIX_SystemInstalledAppsActivity activity = SYVITIX_SystemInstalledAppsActivity.this;
    }

    /**
     * Returns false when there is no active network, or when the active one is not connected.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    public final void loadBannerAd()
    {
        adContainer = findViewById(R.id.ad_view_container);
        // Emptied first because onCreate and onResume can each call this method, and the container
        // would otherwise collect several banners.
        adContainer.removeAllViews();
        // Prepare the Banner Ad View.
        bannerAdView = new AdView(this);


        bannerAdView.setAdUnitId(SYVITIX_SplashActivity.bannerSystemInstaller);

        // Insert into the Frame Layout
        adContainer.addView(bannerAdView);

        // Calculate the AdSize
        DisplayMetrics outMetrics = NativeAdBinder.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The adaptive banner width is given in dp, so the pixel width is divided by density; for
        // example, 1080 px at density 2.625 gives 411 dp after the int cast.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (outMetrics.widthPixels / outMetrics.density));

        bannerAdView.setAdSize(adSize);
        // Sets the layADs holder to the ad's height, converted from dp to pixels, so the space is
        // reserved before the ad arrives.
        findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);
        // Create an Ad Request.
        AdRequest adRequest = AdRequestFactory.createRequest(this);
        // Load the Banner Ad.
        bannerAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Only the value "0", in any case, matters here: it forces the count to 0 on each press,
        // so every press goes down the ad path, where the unit id and other flags still decide.
        if (adEnabledFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // Ads are only offered on every second back press
        if (backPressCount % 2 == 0) {
            try {
                // A unit id equal to "11" (any case) skips both interstitial paths. Any other
                // value uses the preloaded AdManager.interstitialAd if there is one; otherwise one is loaded now.
                if (AdManager.interstitialAd != null && (!SYVITIX_SplashActivity.fullscreenSystemAppBack.equalsIgnoreCase("11"))) {
                    // Replaces any earlier callback on the shared ad, so closing it or failing to
                    // show it finishes this screen and starts preloading the next ad.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // Only a dismissed ad adds to shownCount; a failed show finishes without
                        // counting.
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Update shown count
                            AdTimingState.shownCount++;
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the shared slot as soon as the ad is on screen, so the spent
                            // ad cannot be shown again from AdManager.interstitialAd.
                            AdManager.interstitialAd = null;
                        }
                    });

                    long currentTime = SystemClock.elapsedRealtime();
                    // The window is measured on the elapsedRealtime clock. Inside the window, ads
                    // show only while shownCount is below maxShowCount. Once the window has
                    // passed, the count restarts at 0 and a new window starts now. For example, if
                    // maxShowCount were 3, a fourth back-press ad inside one window is skipped and
                    // the screen simply finishes.
                    boolean intervalExpired = (currentTime - AdTimingState.lastShownTime) >= AdTimingState.intervalMillis;

                    if (!intervalExpired) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            AdManager.interstitialAd.show(this);
                        } else {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }
                    } else {
                        AdTimingState.shownCount = 0;
                        AdTimingState.lastShownTime = currentTime;
                        AdManager.interstitialAd.show(this);
                    }

                } else if (!SYVITIX_SplashActivity.fullscreenSystemAppBack.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                    // Reached only when no ad is preloaded, the unit id is not "11" and
                    // adsLoadingFlagAll is "1" in any case. A blocking, non-cancelable dialog
                    // covers the load that follows.
                    final ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Showing Ads...");

                    long currentTime = SystemClock.elapsedRealtime();
                    boolean intervalExpired = (currentTime - AdTimingState.lastShownTime) >= AdTimingState.intervalMillis;

                    // The dialog appears only if the ad would be allowed to show under the same
                    // window and cap rule.
                    if (!intervalExpired) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            dialog.show(); // Only show if allowed
                        }
                        // If not allowed, don't show dialog at all
                    } else {
                        dialog.show();
                    }

                    // The load still runs when the cap has hidden the dialog; onAdLoaded checks
                    // the rule again and finishes without showing.
                    InterstitialAd.load(this, SYVITIX_SplashActivity.fullscreenSystemAppBack, AdRequestFactory.createRequest(this), new ExitAdHandler() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Guarded because the dialog may never have been shown.
                            if (dialog.isShowing()) dialog.dismiss();
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // Inside this anonymous subclass, this is the load callback, whose
                            // activity field gives ExitAdCallback access to this screen.
                            ad.setFullScreenContentCallback(new ExitAdCallback(this));

                            // Time is read again at load time, since the window may have ended
                            // while the ad was loading.
                            long currentTime = SystemClock.elapsedRealtime();
                            boolean intervalExpired = (currentTime - AdTimingState.lastShownTime) >= AdTimingState.intervalMillis;

                            if (!intervalExpired) {
                                if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                    ad.show(SYVITIX_SystemInstalledAppsActivity.this);
                                } else {
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    finish();
                                }
                            } else {
                                AdTimingState.shownCount = 0;
                                AdTimingState.lastShownTime = currentTime;
                                ad.show(SYVITIX_SystemInstalledAppsActivity.this);
                            }

                            // The dialog closes after show has been called, or after finish on the
                            // cap path.
                            if (dialog.isShowing()) dialog.dismiss();
                        }
                    });
                } else {
                    // Neither ad path applies, so the next ad is still preloaded and the screen
                    // closes.
                    AdManager.preloadInterstitialAd(getApplicationContext());

                    finish();
                }
            } catch (Exception e) {
                // Any exception from the ad calls falls back to preloading and closing, so a back
                // press always leaves the screen.
                AdManager.preloadInterstitialAd(getApplicationContext());

                finish();
            }
        } else {
            // Presses with an odd count close the screen with no ad.
            finish();
        }
        // Counted after every branch, including those that already called finish, so the next
        // press sees the flipped parity.
        backPressCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.syvitix_activity_system_installed);

        context = this;

        countText = findViewById(R.id.txt_size);
        backButton = findViewById(R.id.back);
        try {
            // Splits the shared list by isSystemApp. A null element throws inside the loop; the
            // catch logs it and the count label stays unset.
            if (SYVITIX_MainActivity.installedApps != null) {

                for (int i = 0; i < SYVITIX_MainActivity.installedApps.size(); i++) {
                    if (SYVITIX_MainActivity.installedApps.get(i).isSystemApp) {
                        systemAppCount++;
                    } else {
                        otherAppCount++;
                    }
                }
                countText.setText("System Apps " + systemAppCount);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        appsRecycler = findViewById(R.id.rv_apps_system);
        systemApps = new ArrayList<>();
        if (SYVITIX_MainActivity.installedApps != null) {
            for (int i = 0; i < SYVITIX_MainActivity.installedApps.size(); i++) {
                SYVITIX_AppInfo appInfo = SYVITIX_MainActivity.installedApps.get(i);
                if (appInfo.isSystemApp) {
                    // Records the app's index in the full installedApps list, not in systemApps.
                    // With installedApps holding [user, system, system], the two system entries
                    // get positions 1 and 2.
                    appInfo.position = i;
                    systemApps.add(appInfo);
                }
            }
        }
        adapter = new InstalledAppsAdapter(this, systemApps);
        appsRecycler.setAdapter(adapter);
        appsRecycler.setLayoutManager(new LinearLayoutManager(context));
        // A banner is requested only for 2 to 4 system apps with a connected network; with 1 or 5
        // apps none is loaded.
        if (systemApps.size() > 1 && systemApps.size() <= 4 && isNetworkConnected()) {
            loadBannerAd();
        }

        backButton.setOnClickListener(new SystemAppsBackClickListener(this));

        int originalWidth = 1080; // Ensure this is an int

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;



        // Scales an 80 px size from a 1080 px-wide reference to this screen in integer math: a
        // 1080 px screen gives 80, and a 720 px screen gives 57600 / 1080 = 53. The back button is
        // made square at that size.
        int desiredWidth = (screenWidth * 80 / originalWidth); // Ensure this is an int
        int desiredHeight = (desiredWidth);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(desiredWidth, desiredHeight);

        backButton.setLayoutParams(layoutParams);

    }



    @Override
    public void onResume() {
        super.onResume();
        // Uses the list size left from the previous fill, before the rebuild below.
        if (systemApps.size() > 1 && systemApps.size() <= 4 && isNetworkConnected()) {
            loadBannerAd();
        }
        // Rebuilt from the shared list on each resume, so the rows follow the current contents of
        // installedApps.
        systemApps.clear();
        if (SYVITIX_MainActivity.installedApps != null) {
            for (int i = 0; i < SYVITIX_MainActivity.installedApps.size(); i++) {
                SYVITIX_AppInfo appInfo = SYVITIX_MainActivity.installedApps.get(i);
                if (appInfo.isSystemApp) {
                    appInfo.position = i;
                    systemApps.add(appInfo);
                }
            }
            // The adapter keeps its own displayedApps list, so that list is refilled from
            // systemApps rather than replaced by it.
            adapter.displayedApps.clear();
            adapter.displayedApps.addAll(systemApps);
            Collections.sort(adapter.displayedApps, new AppNameComparator(adapter));
            // Ad slots go between the sorted rows, so the adapter's adFlags match the positions shown.
            adapter.displayedApps = adapter.adHelper.insertAds(adapter.displayedApps);
            adapter.notifyDataSetChanged();
            // Checked again on the rebuilt size, so a banner also loads when the new list is the
            // first to fall in the 2 to 4 range.
            if (systemApps.size() > 1 && systemApps.size() <= 4 && isNetworkConnected()) {
                loadBannerAd();
            }
        }
    }
}
