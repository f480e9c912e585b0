/*
 * Walks through the installed apps that are marked for scanning, looks up each one's store version
 * on a background AsyncTask, and shows per-app progress while it runs. onCreate filters
 * SYVITIX_MainActivity.installedApps into scanList, wires the views and listeners, creates
 * uiHandler and then starts ScanAppTask. The task's background loop sends one SYVITIX_ScanApp
 * message per app to uiHandler and writes the version it finds back onto the shared app object. A
 * banner ad loads only when two to four apps are being scanned and a network is connected. Back
 * presses go through an interstitial path throttled by the static counters in AdTimingState and by
 * the static backPressCount; the branches that skip or fail to show an ad call finish() directly.
 */
package syvitix.bkm.appupdatechecker.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.base.BaseActivity;
import common.ads.AdManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pitt.library.fresh.FreshDownloadView;

import java.util.ArrayList;
import java.util.List;

import app.util.NativeAdBinder;
import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;
import app.listener.ItemClickListener;
import app.ui.listeners.ScanBackClickListener;
import app.ui.listeners.ScanProgressHandler;
import app.ui.listeners.ScanStartRunnable;
import app.ui.listeners.ScanCancelClickListener;
import app.ui.listeners.ScanFinishAdCallback;
import app.scan.adapters.ScanAppsAdapter;

import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_ScanApp;
import syvitix.bkm.appupdatechecker.R;

/**
 * Passed to the adapter as its item listener in onCreate, so row taps arrive in onItemSelected.
 */
public class SYVITIX_ScanApksActivity extends BaseActivity implements ItemClickListener
{
    public FreshDownloadView progressView;
    public ScanAppTask scanTask;
    public ScanAppsAdapter adapter;
    public RecyclerView appsRecycler;

    /**
     * Appended to in onProgressUpdate, then cleared and refilled from the task's result in
     * onPostExecute.
     */
    public List<SYVITIX_AppInfo> resultList;
    /**
     * Holds the same SYVITIX_AppInfo objects as installedApps, minus those with skipScan set, so
     * versions written during the scan are visible through installedApps too.
     */
    public ArrayList<SYVITIX_AppInfo> scanList;
    /**
     * Static, so the count carries over to later instances of this screen. In onBackPressed an
     * even value takes the ad path and an odd value finishes at once.
     */
    public static int backPressCount = 0;
    /**
     * Read by the background loop before each app; once true, the loop breaks.
     */
    public boolean scanCancelled;
    public ImageView cancelButton;
    public ImageView backButton;

    //---------------
    public TextView appNameView;
    public TextView oldVersionView;
    public TextView installTimeView;
    public TextView sizeView;
    public ImageView appIcon;
    public Context appContext;
    /**
     * Must exist before the task starts, because onPreExecute posts to it and doInBackground sends
     * each app's message to it.
     */
    public Handler uiHandler;
    public LinearLayout scanBgLayout;
    public LinearLayout detailLayout;
    public RelativeLayout scanDataLayout;

    public AdView adView;
    public FrameLayout adContainer;



    @Override
    public void onItemSelected(int position)
    {
        // selectedPosition is static on the adapter, so one selection is shared by every adapter
        // instance. The full refresh lets the previously highlighted row redraw as well.
        ScanAppsAdapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    public long lastTime = 0;


    /**
     * Static switch: "0" resets backPressCount on every press, so each back press takes the ad
     * path. Any other value keeps the alternate-press behaviour.
     */
    public static String backPressFlag = "1";
    @Override
    public void onBackPressed() {

        if (backPressFlag.equalsIgnoreCase("0")) {
            backPressCount = 0;
        }

        // Example with the flag at "1": the first back press sees count 0 and tries an ad, and the
        // count becomes 1. On the next visit to this screen, the press sees 1 and finishes without
        // an ad.
        if (backPressCount % 2 == 0) {
            try {
                // The preloaded shared interstitial is used when present. A field value of "11"
                // turns this interstitial off entirely.
                if (AdManager.interstitialAd != null && !SYVITIX_SplashActivity.fullscreenScanApksBack.equalsIgnoreCase("11")) {
                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Only dismissals count toward the cap; a failed show does not.
                            AdTimingState.shownCount++;
                            AdManager.preloadInterstitialAd(getApplicationContext()); // Reload next ad
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the shared reference once the ad is up keeps that same ad
                            // object from being shown again.
                            AdManager.interstitialAd = null;
                        }
                    });

                    // Check if ad can be shown
                    if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                            AdManager.interstitialAd.show(this);
                        } else {
                            AdManager.preloadInterstitialAd(getApplicationContext());
                            finish();
                        }
                    } else {
                        // Interval passed → reset counter
                        AdTimingState.shownCount = 0;
                        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                        AdManager.interstitialAd.show(this);
                    }

                } else {
                    // With no preloaded ad, one is loaded on demand, but only when the field is
                    // not "11" and the global loading flag is "1"; otherwise the screen finishes
                    // at once.
                    if (!SYVITIX_SplashActivity.fullscreenScanApksBack.equalsIgnoreCase("11") && SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                        final ProgressDialog dialog = new ProgressDialog(SYVITIX_ScanApksActivity.this);
                        dialog.setMessage("Showing Ads...");
                        dialog.setCancelable(false);

                        // Only show the dialog if an ad may be shown
                        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                dialog.show();
                            }
                        } else {
                            dialog.show();
                        }

                        // The load callback is a ScanApksHost so that ScanFinishAdCallback can
                        // reach this activity through its activity field.
                        InterstitialAd.load(SYVITIX_ScanApksActivity.this, SYVITIX_SplashActivity.fullscreenScanApksBack, AdRequestFactory.createRequest(SYVITIX_ScanApksActivity.this), new ScanApksHost() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // Here this is the load callback, not the activity.
                                interstitialAd.setFullScreenContentCallback(new ScanFinishAdCallback(this));

                                // Check count/time before showing full-screen ad
                                if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
                                    if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                                        interstitialAd.show(SYVITIX_ScanApksActivity.this);
                                    } else {
                                        AdManager.preloadInterstitialAd(getApplicationContext());
                                        finish();
                                    }
                                } else {
                                    // Interval passed → reset count
                                    AdTimingState.shownCount = 0;
                                    AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
                                    interstitialAd.show(SYVITIX_ScanApksActivity.this);
                                }

                                // The dialog is never shown when the cap was already reached,
                                // hence the isShowing check.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                AdManager.preloadInterstitialAd(getApplicationContext());
                                finish();
                            }
                        });

                    } else {
                        AdManager.preloadInterstitialAd(getApplicationContext());
                        finish();
                    }
                }
            } catch (Exception e) {
                AdManager.preloadInterstitialAd(getApplicationContext());
                finish();
            }
        } else {
            finish();
        }
        // Incremented after every press, whichever branch ran; with the flag at "0", the reset
        // above undoes it on the next press.
        backPressCount++;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.syvitix_activity_scan_apks);

        appContext=this;
        //---------------
        backButton = findViewById(R.id.back);
        scanBgLayout = findViewById(R.id.scan_bg);

        appNameView = findViewById(R.id.text_sc_app_name);
        oldVersionView = findViewById(R.id.text_sc_app_old_ver);
        installTimeView = findViewById(R.id.text_sc_app_install_time);
        sizeView = findViewById(R.id.text_sc_app_size);
        //---------------

        cancelButton = findViewById(R.id.btn_scan_cancel);
        cancelButton.setVisibility(View.GONE);

        appsRecycler = findViewById(R.id.rv_sc_app);
        progressView = findViewById(R.id.pr_sc_apps);

        detailLayout = findViewById(R.id.ll_scan_detail_app);
        detailLayout.setVisibility(View.GONE);

        appIcon=findViewById(R.id.ic_scan_app);
        scanDataLayout = findViewById(R.id.rv_scan_data_app);

        scanDataLayout.setVisibility(View.GONE);

        scanCancelled = false;
        scanList = new ArrayList<>();
        resultList = new ArrayList<>();
        // Reads the static list filled by the main screen. When it is null, scanList stays empty
        // and the task's loop makes no iterations.
        List<SYVITIX_AppInfo> appsList = SYVITIX_MainActivity.installedApps;

        if (appsList != null)
        {
            for (int i=0; i < SYVITIX_MainActivity.installedApps.size(); i++)
            {
                SYVITIX_AppInfo appInfo = SYVITIX_MainActivity.installedApps.get(i);
                if (appInfo.skipScan) {
                    // excluded from the scan
                } else {
                    scanList.add(appInfo);
                }
            }
        }

        adapter = new ScanAppsAdapter(this, scanList,this);
        appsRecycler.setLayoutManager(new GridLayoutManager(SYVITIX_ScanApksActivity.this, 1));
        appsRecycler.setAdapter(adapter);
        // A banner is added only for 2 to 4 apps; for example, 3 apps qualifies, but 1 or 5 do
        // not.
        if (scanList.size() > 1 && scanList.size() <= 4) {
            if (isNetworkAvailable()) {
                loadAdBanner();
            }
        }

        backButton.setOnClickListener(new ScanBackClickListener(this));
        //-------------------------------------------------------
        uiHandler=new ScanProgressHandler(this);
        // The handler is created on the line above first because execute() runs onPreExecute on
        // this thread straight away, and that posts to uiHandler.
        scanTask = new ScanAppTask();
        scanTask.execute("");
        //-------------------------------------------------------

        cancelButton.setOnClickListener(new ScanCancelClickListener(this));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;


        // Sizes are scaled from a 1080x1920 reference. On a 720x1280 screen, the background
        // becomes 683x516 px with a 20 px top margin, since integer division truncates.
        RelativeLayout.LayoutParams layoutParams_sc_bg =new RelativeLayout.LayoutParams((screenWidth*1025/1080),(screenHeight*775/1920));
        layoutParams_sc_bg.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams_sc_bg.topMargin=(screenHeight*30)/1920;
        scanBgLayout.setLayoutParams(layoutParams_sc_bg);



        // Both sides come from the width, so the button stays square; at 720 px wide, it is 74 px.
        LinearLayout.LayoutParams layoutParams_cancel = new LinearLayout.LayoutParams((screenWidth*111)/1080,(screenWidth * 111) / 1080);
        cancelButton.setLayoutParams(layoutParams_cancel);

        // Also width-based and square: 233 px at 720 px wide.
        LinearLayout.LayoutParams layoutParams_appIcon = new LinearLayout.LayoutParams((screenWidth * 350) / 1080, (screenWidth * 350) / 1080);
        appIcon.setLayoutParams(layoutParams_appIcon);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on first start, so the banner is built again
        // here, replacing the one from onCreate.
        if (scanList.size() > 1 && scanList.size() <= 4) {
            if (isNetworkAvailable()) {
                loadAdBanner();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner is never created when the app count was outside 2 to 4 or no network was
        // connected.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or when it is not yet connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public final void loadAdBanner()
    {
        // Create a new ad view.
        View layADs = findViewById(R.id.layADs);

        adContainer = findViewById(R.id.ad_view_container);
        // Old views are removed so repeated calls do not stack banners; the old banner is
        // destroyed.
        adContainer.removeAllViews();
        if (adView != null) adView.destroy();
        adView = new AdView(this);
        adView.setAdUnitId(SYVITIX_SplashActivity.bannerScanApk);
        adContainer.addView(adView);

        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = NativeAdBinder.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive size call; for example, 1080 px at density 2.625
        // gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        // The outer layout's height is set to the adaptive banner's height, converted from dp back
        // to pixels, so the space is reserved before the ad arrives.
        layADs.getLayoutParams().height = (int) AdManager.dpToPx(adSize.getHeight(), this);

        // Create an ad request.
        AdRequest adRequest = AdRequestFactory.createRequest(this);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Only doInBackground runs on a background thread; the other callbacks run on the main thread.
     */
    public class ScanAppTask extends AsyncTask<String, SYVITIX_AppInfo, List<SYVITIX_AppInfo>> {
        /**
         * Exposes the enclosing activity to objects handed this task, such as the
         * ScanStartRunnable posted in onPostExecute.
         */
        public final SYVITIX_ScanApksActivity activity = SYVITIX_ScanApksActivity.this;

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            progressView.upDateProgress(0f);

            // The panels and cancel button, hidden in onCreate, appear 100 ms after the task
            // starts.
            uiHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    detailLayout.setVisibility(View.VISIBLE);
                    scanBgLayout.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }, 100);//100ms = 0.1sec
        }

        @Override
        public List<SYVITIX_AppInfo> doInBackground(String... runStatus) {

            List<SYVITIX_AppInfo> updatedList = new ArrayList<>();
            SYVITIX_AppInfo appinfo;
            int totalSize = scanList.size();
            for (int i=0; i < totalSize; i++)
            {
                // The flag is read before each app, so a cancellation takes effect at the next
                // iteration; the break also skips the sleep.
                if (scanCancelled)
                {
                    break;
                } else {
                    appinfo = scanList.get(i);
                    // Progress counts the current app as done and uses integer division: with 3
                    // apps it goes 33, 66, 100. An empty list never enters the loop, so there is
                    // no division by zero.
                    int progress = ((i)+1)*100/totalSize;
                    SYVITIX_ScanApp scanApp = new SYVITIX_ScanApp();
                    scanApp.status = 1;
                    scanApp.percent = progress;
                    scanApp.icon = appinfo.icon;
                    scanApp.appName = appinfo.appName;
                    scanApp.oldVersion = appinfo.oldVersion;
                    scanApp.size = appinfo.appSize;
                    scanApp.installTime = appinfo.installDate;

                    String appPkgId = appinfo.packageName;
                    // The version is written onto the shared app object, so it is also visible
                    // through installedApps.
                    appinfo.newVersion = getNewVersion(appPkgId);

                    // Message.obtain reuses a pooled message; each app's details go to uiHandler
                    // for display.
                    Message message = Message.obtain();
                    message.obj = scanApp;
                    uiHandler.sendMessage(message);
                }
                // Each processed app adds at least 200 ms, so 10 apps take 2 s or more. An
                // interrupted sleep is logged, and the loop goes on.
                try {
                    //0.2sec = 200ms
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return updatedList;
        }

        @Override
        public void onProgressUpdate(SYVITIX_AppInfo... update)
        {
            super.onProgressUpdate(update);
            // Only the first value of each update is appended.
            resultList.add(update[0]);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPostExecute(List<SYVITIX_AppInfo> result)
        {
            super.onPostExecute(result);
            progressView.showDownloadOk();
            // The finished state shows first; ScanStartRunnable runs 500 ms later with this task.
            uiHandler.postDelayed(new ScanStartRunnable(this), 500);
            // resultList is replaced by the task's result rather than merged with it.
            resultList.clear();
            resultList.addAll(result);
        }

        @Override
        public void onCancelled()
        {
            super.onCancelled();
            // Sets the flag that the background loop checks.
            scanCancelled = true;
        }
        private String getNewVersion(String appId)
        {
            // Called from doInBackground, so the store lookup for the package name runs off the
            // main thread.
            return AdManager.getStoreVersion(SYVITIX_ScanApksActivity.this, appId);
        }
    }// ScanAppTask

    /** The back-press ad's load callback; ScanFinishAdCallback finishes this screen through it. */
    public class ScanApksHost extends InterstitialAdLoadCallback {
        public final SYVITIX_ScanApksActivity activity = SYVITIX_ScanApksActivity.this;
    }

}// ScanApksActivity
