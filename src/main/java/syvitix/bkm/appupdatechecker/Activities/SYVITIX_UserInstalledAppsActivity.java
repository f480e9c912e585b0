/*
 * Shows the apps from SYVITIX_MainActivity.installedApps whose isSystemApp is false in a
 * one-column list backed by AppListAdapter. The apps are filtered again on every resume and passed
 * in through updateList. Row selection comes back through onItemSelected, which stores the chosen
 * index in AppListAdapter's static selectedPosition and redraws the list. A banner is loaded for
 * lists of 2 to 4 apps while a network is up. Back presses use the odd/even count, the splash unit
 * ids and flags, and the AdTimingState window and cap to decide whether an interstitial plays
 * before the screen finishes.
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
import androidx.recyclerview.widget.GridLayoutManager;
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

import app.util.NativeAdBinder;
import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;

import app.listener.ItemClickListener;

import app.ui.listeners.UserAppsFinishAdCallback;
import app.ui.listeners.UserInstalledBackClickListener;
import app.scan.adapters.AppListAdapter;

import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

public class SYVITIX_UserInstalledAppsActivity extends AppCompatActivity implements ItemClickListener {
    public AppListAdapter adapter;
    public Context context;
    public RecyclerView appsRecycler;
    /**
     * Holds the same SYVITIX_AppInfo objects as the shared list, keeping only the non-system ones.
     */
    public ArrayList<SYVITIX_AppInfo> userApps;
    public ImageView backButton;
    public TextView countText;


    /**
     * Filled once in onCreate; only userAppCount reaches the label.
     */
    public int systemAppCount = 0;
    public int userAppCount = 0;

    //Ads
    public AdView bannerAdView;
    public FrameLayout adContainer;
    /**
     * Only "0", in any case, changes behaviour: it zeroes backPressCount on each press, so every
     * press tries the ad code.
     */
    public static String adEnabledFlag = "1";
    /**
     * Static, so it survives between openings of this screen; starting at 0, presses 1, 3 and 5
     * reach the ad code, while presses 2 and 4 just finish.
     */
    public static int backPressCount = 0;
    public long lastAdShownTime = 0;

    @Override
    public void onItemSelected(int pos) {
        AppListAdapter.selectedPosition = pos;
        adapter.notifyDataSetChanged();
    }

    /** The back-press interstitial load callback; its ad callback finishes this screen. */
    public class BackPressAdLoader extends InterstitialAdLoadCallback {
        /**
         * Gives code that receives only this callback a handle on the enclosing screen.
         */
        public final SYVITIX_UserInstalledAppsActivity activity = SYVITIX_UserInstalledAppsActivity.this;
    }

    /**
     * Looks only at the active network; when there is none, the result is false.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    public final void loadBannerAd()
    {
        adContainer = findViewById(R.id.ad_view_container);
        // Emptied first, because both onCreate and onResume call this method and the container
        // would otherwise hold several banners.
        adContainer.removeAllViews();
        // Prepare the Banner Ad View.
        bannerAdView = new AdView(this);


        bannerAdView.setAdUnitId(SYVITIX_SplashActivity.bannerUninstalled);

        // Insert into the Frame Layout
        adContainer.addView(bannerAdView);

        // Calculate the AdSize
        DisplayMetrics outMetrics = NativeAdBinder.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // Converts the screen width to dp for the adaptive size; for example, 720 px at density
        // 2.0 gives 360 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (outMetrics.widthPixels / outMetrics.density));

        bannerAdView.setAdSize(adSize);
        // Reserves the banner's height, in pixels, on layADs before the ad arrives.
        findViewById(R.id.layADs).getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);
        // Create an Ad Request.
        AdRequest adRequest = AdRequestFactory.createRequest(this);
        // Load the Banner Ad.
        bannerAdView.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {
        if (adEnabledFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }
        // Ads are only offered on every second back press
        if (backPressCount % 2 == 0) {
            try {
                // Uses the preloaded shared ad when there is one and this unit id is not "11";
                // otherwise the else-if branch below may load an ad now.
                if (AdManager.interstitialAd != null && (!SYVITIX_SplashActivity.fullscreenUserInstallBack.equalsIgnoreCase("11"))) {
                    // The new callback makes the shared ad close this screen and trigger the next
                    // preload, both on dismissal and on a failed show.
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        // shownCount grows only when an ad is dismissed.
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
                            // Emptied as soon as the ad appears, so the spent ad cannot be shown
                            // again from the shared field.
                            AdManager.interstitialAd = null;
                        }
                    });

                    long currentTime = SystemClock.elapsedRealtime();
                    // Within intervalMillis of lastShownTime, the ad plays only while shownCount
                    // is below maxShowCount. After that, a fresh window starts at this time with
                    // the count set back to 0.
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

                } else if (!SYVITIX_SplashActivity.fullscreenUserInstallBack.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                    // On-demand path, taken only when this unit id is not "11" and
                    // adsLoadingFlagAll is "1"; the dialog cannot be cancelled and covers the
                    // load.
                    final ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setCancelable(false);
                    dialog.setMessage("Showing Ads...");

                    long currentTime = SystemClock.elapsedRealtime();
                    boolean intervalExpired = (currentTime - AdTimingState.lastShownTime) >= AdTimingState.intervalMillis;

                    // The dialog is skipped once the cap has been reached inside the window, since
                    // no ad will be shown then.
                    if (!intervalExpired) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            dialog.show(); // Only show if allowed
                        }
                        // If not allowed, don't show dialog at all
                    } else {
                        dialog.show();
                    }

                    // Loading goes ahead even without the dialog; onAdLoaded decides again whether
                    // to show.
                    InterstitialAd.load(this, SYVITIX_SplashActivity.fullscreenUserInstallBack,
                            AdRequestFactory.createRequest(this),
                            new BackPressAdLoader() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // isShowing covers the case where the dialog was never shown.
                                    if (dialog.isShowing()) dialog.dismiss();
                                    AdManager.preloadInterstitialAd(getApplicationContext());
                                    finish();
                                }

                                @Override
                                public void onAdLoaded(InterstitialAd ad) {
                                    // Here this is the BackPressAdLoader subclass, passed so
                                    // UserAppsFinishAdCallback can reach the screen through its
                                    // activity field.
                                    ad.setFullScreenContentCallback(new UserAppsFinishAdCallback(this));

                                    long currentTime = SystemClock.elapsedRealtime();
                                    // Time is read again after the load, which may have lasted
                                    // long enough to end the window.
                                    boolean intervalExpired = (currentTime - AdTimingState.lastShownTime) >= AdTimingState.intervalMillis;

                                    if (!intervalExpired) {
                                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                            ad.show(SYVITIX_UserInstalledAppsActivity.this);
                                        } else {
                                            AdManager.preloadInterstitialAd(getApplicationContext());
                                            finish();
                                        }
                                    } else {
                                        AdTimingState.shownCount = 0;
                                        AdTimingState.lastShownTime = currentTime;
                                        ad.show(SYVITIX_UserInstalledAppsActivity.this);
                                    }

                                    // Closed after show or finish has been called.
                                    if (dialog.isShowing()) dialog.dismiss();
                                }
                            });
                } else {
                    // With neither ad path allowed, a preload is still started before the screen
                    // closes.
                    AdManager.preloadInterstitialAd(getApplicationContext());

                    finish();
                }
            } catch (Exception e) {
                // A failure anywhere in the ad code ends in the same preload and close.
                AdManager.preloadInterstitialAd(getApplicationContext());

                finish();
            }
        } else {
            // Presses with an odd count close the screen at once.
            finish();
        }
        // Incremented after every branch, even those that already called finish.
        backPressCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.syvitix_activity_user_installed);
        context = this;

        // Filtered before the adapter is built. position keeps each app's index in the full
        // installedApps list, so for [system, user, user] the two user apps get positions 1 and 2.
        userApps = new ArrayList<>();
        if (SYVITIX_MainActivity.installedApps != null) {
            for (int i = 0; i < SYVITIX_MainActivity.installedApps.size(); i++) {
                SYVITIX_AppInfo appInfo = SYVITIX_MainActivity.installedApps.get(i);
                if (!appInfo.isSystemApp) {
                    appInfo.position = i;
                    userApps.add(appInfo);
                }
            }
        }
        adapter = new AppListAdapter(this, this, userApps);

        appsRecycler = findViewById(R.id.rv_apps_download);
        backButton = findViewById(R.id.back);
        countText = findViewById(R.id.txt_size);

        appsRecycler.setAdapter(adapter);
        // Span 1 makes the grid a single column.
        appsRecycler.setLayoutManager(new GridLayoutManager(context, 1));


        try {
            // Counts both kinds of app, but only the user total is displayed; a null element
            // throws, is logged, and leaves the label unset.
            if (SYVITIX_MainActivity.installedApps != null) {

                for (int i = 0; i < SYVITIX_MainActivity.installedApps.size(); i++) {
                    if (SYVITIX_MainActivity.installedApps.get(i).isSystemApp) {
                        systemAppCount++;
                    } else {
                        userAppCount++;
                    }
                }
                countText.setText("User Apps " + userAppCount);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A banner is loaded only when 2 to 4 user apps are listed and a network is connected.
        if (userApps.size() > 1 && userApps.size() <= 4 && isNetworkConnected()) {
            loadBannerAd();
        }


        backButton.setOnClickListener(new UserInstalledBackClickListener(this));

        int originalWidth = 1080; // Ensure this is an int

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;



        // Scales 80 px from a 1080 px-wide reference in integer math: a 1440 px screen gives
        // 115200 / 1080 = 106, and the button is square at that size.
        int desiredWidth = (screenWidth * 80 / originalWidth); // Ensure this is an int
        int desiredHeight = (desiredWidth);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(desiredWidth, desiredHeight);

        backButton.setLayoutParams(layoutParams);


    }


    @Override
    public void onResume() {
        super.onResume();
        // Decided on the size left from the previous fill, before the list below is rebuilt.
        if (userApps.size() > 1 && userApps.size() <= 4 && isNetworkConnected()) {
            loadBannerAd();
        }
        // Emptied and refilled on each resume so the rows follow the current shared data.
        userApps.clear();
        if (SYVITIX_MainActivity.installedApps != null) {
            for (int i = 0; i < SYVITIX_MainActivity.installedApps.size(); i++) {
                SYVITIX_AppInfo appInfo = SYVITIX_MainActivity.installedApps.get(i);
                if (!appInfo.isSystemApp) {
                    appInfo.position = i;
                    userApps.add(appInfo);
                }
            }
            // The existing adapter receives the rebuilt list instead of a new adapter being
            // created.
            adapter.updateList(userApps);
            // Checked again on the new size, so a list that has just entered the 2 to 4 range also
            // gets a banner.
            if (userApps.size() > 1 && userApps.size() <= 4 && isNetworkConnected()) {
                loadBannerAd();
            }
        }
    }
}
