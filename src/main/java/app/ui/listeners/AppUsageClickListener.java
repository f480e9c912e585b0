package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.ads.AdManager;
import ads.request.AdRequestFactory;
import app.ads.timing.AdTimingState;
import app.model.AppInfo;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_AppsUsageActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;

/**
 * Click handler for one row of the usage list. It may show an interstitial, then opens
 * SYVITIX_ScanDetailAppsActivity for appInfo's package. Every accepted tap ends in that same
 * launch, either directly or from an ad callback.
 */
public class AppUsageClickListener implements View.OnClickListener {
    public final SYVITIX_AppsUsageActivity.UsageAdapter.UsageViewHolder parent;
    public final AppInfo appInfo;

    public AppUsageClickListener(SYVITIX_AppsUsageActivity.UsageAdapter.UsageViewHolder parent, AppInfo appInfo) {
        this.parent = parent;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        SYVITIX_AppsUsageActivity.UsageAdapter adapter = this.parent.adapter;
        // Taps within 1500 ms of the last accepted tap are ignored. lastShownTime lives on the
        // shared adapter, so this covers all rows. Example: with an accepted tap at 10000 ms, a
        // tap at 11200 ms returns and one at 11500 ms proceeds.
        if (now - adapter.lastShownTime < 1500) {
        return;
        }
        adapter.lastShownTime = SystemClock.elapsedRealtime();

        SYVITIX_SelectOptionActivity.adCounter=0;
        // With adMode "0" the counter is forced to 0 before the parity check, so every tap takes
        // the ad branch.
        if(SYVITIX_AppsUsageActivity.adMode.equalsIgnoreCase("0"))
        {
        SYVITIX_AppsUsageActivity.backPressCount =0;
        }
        // Ads are considered only on even counts. backPressCount rises after every accepted tap,
        // so ad taps alternate with plain ones: the 1st, 3rd and 5th taps may show an ad.
        if(SYVITIX_AppsUsageActivity.backPressCount%2==0)
        {
        try {
        // A preloaded interstitial is used if one exists. Otherwise one is loaded on demand in the
        // else branch.
        if(AdManager.interstitialAd!=null)
        {
        // With the "11" value no ad is shown: a new preload starts and the detail screen opens at
        // once.
        if(SYVITIX_SplashActivity.fullscreenAppUsage.equalsIgnoreCase("11"))
        {
        AdManager.preloadInterstitialAd(parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());
        }
        else {
        // The callback is set before show() so that both dismissal and show failure still
        // navigate. Only dismissal increments shownCount, so a failed show does not use up the
        // quota.
        AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
        // Code to be invoked when the ad is dismissed.
        AdTimingState.shownCount++;

        AdManager.preloadInterstitialAd(parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Code to be invoked when the ad failed to show.

        AdManager.preloadInterstitialAd(parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());
        }

        // The shared ad is cleared once shown so it is never shown twice; the next tap then finds
        // null until a preload finishes.
        @Override
        public void onAdShowedFullScreenContent() {
        // Code to be invoked when the ad showed.

        AdManager.interstitialAd = null;
        }
        });
            /* AdTimingState.lastShownTime: start of the current ad interval
                   If (Current Time - lastShownTime) < intervalMillis then move to If part otherwise Else Part
                   AdTimingState.shownCount: ads shown in the current interval, limited to maxShowCount*/
        if ((SystemClock.elapsedRealtime() - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
        // Show the interstitial ad when the user clicks on the certain view or button in the app.
        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {

        // Quota remains in the current interval. Navigation happens later in the callback, not
        // here.
        AdManager.interstitialAd.show(parent.adapter.activity);
        }
        else {
        // Quota is used up for this interval, so the ad is skipped and the detail screen opens
        // directly.
        AdManager.preloadInterstitialAd(parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());
        }
        }

        else {
        // The interval has elapsed, so a new one starts now with a zero count and this ad is shown
        // without a quota check. Example: intervalMillis 60000 and lastShownTime 0; a tap at 70000
        // resets both and shows.
        AdTimingState.shownCount = 0;
        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();

        AdManager.interstitialAd.show(parent.adapter.activity);
        }
        }
        }
        else
        {
        // No preloaded ad exists. The "11" value, or adsLoadingFlagAll other than "1", skips
        // loading on demand and navigates directly.
        if(SYVITIX_SplashActivity.fullscreenAppUsage.equalsIgnoreCase("11") || !SYVITIX_SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1"))
        {
        AdManager.preloadInterstitialAd(parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());

        }
        else {
        // A non-cancelable dialog covers the on-demand load. It is shown only when the timing
        // check would allow an ad, so a tap past the quota loads without it.
        final ProgressDialog progressDialog = new ProgressDialog(parent.adapter.activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Showing Ads...");

        /* AdTimingState.lastShownTime: start of the current ad interval
                   If (Current Time - lastShownTime) < intervalMillis then move to If part otherwise Else Part
                   AdTimingState.shownCount: ads shown in the current interval, limited to maxShowCount*/
        if ((SystemClock.elapsedRealtime() - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
        // Show the interstitial ad when the user clicks on the certain view or button in the app.
        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
        progressDialog.show();
        }
        } else {
        progressDialog.show();
        }

        // fullscreenAppUsage also serves as the ad unit id for this load.
        InterstitialAd.load(parent.adapter.activity, SYVITIX_SplashActivity.fullscreenAppUsage, AdRequestFactory.createRequest(parent.adapter.activity),
        new InterstitialAdLoadCallback() {

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
        // Timing is checked again here because time may have passed while the request ran.
        interstitialAd.setFullScreenContentCallback(new UsageDetailAdCallback(AppUsageClickListener.this));
            /* AdTimingState.lastShownTime: start of the current ad interval
                   If (Current Time - lastShownTime) < intervalMillis then move to If part otherwise Else Part
                   AdTimingState.shownCount: ads shown in the current interval, limited to maxShowCount*/
        if ((SystemClock.elapsedRealtime() - AdTimingState.lastShownTime) < AdTimingState.intervalMillis) {
        // Show the interstitial ad when the user clicks on the certain view or button in the app.
        if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
        interstitialAd.show(parent.adapter.activity);
        }
        else {
        AdManager.preloadInterstitialAd(parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());
        }
        }

        else {
        AdTimingState.shownCount = 0;
        AdTimingState.lastShownTime = SystemClock.elapsedRealtime();

        interstitialAd.show(parent.adapter.activity);
        }
        // The dialog closes once show() is requested or navigation has started, whichever branch
        // ran.
        if (progressDialog.isShowing()) {
        progressDialog.dismiss();

        }
        }
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A load failure still navigates, so the tap is not lost.
        if (progressDialog.isShowing()) {
        progressDialog.dismiss();
        }

        AdManager.preloadInterstitialAd(parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());
        }
        });
        }
        }
        } catch (Exception ex) {
        // Any exception on the ad path falls back to a preload plus navigation.
        AdManager.preloadInterstitialAd(parent.adapter.activity.getApplicationContext());

        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());
        }
        }
        else
        {
        // Odd taps skip ads entirely: navigation only, with no preload.
        Intent i = new Intent(parent.adapter.activity.context, SYVITIX_ScanDetailAppsActivity.class);
        i.putExtra("activity", "usage");
        i.putExtra("package_name", appInfo.packageName);
        i.putExtra("day", parent.adapter.activity.listLimit);
        i.putExtra("status", "0");
        parent.adapter.activity.startActivityForResult(i, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(parent.adapter.activity, parent.appIconView, "profile").toBundle());
        }
        // Counted for every accepted tap, whether an ad ran or not. In adMode "0" it was reset
        // first, so it is 1 here.
        SYVITIX_AppsUsageActivity.backPressCount = SYVITIX_AppsUsageActivity.backPressCount+1;
    }
}
