/*
 * Handles the result of loading an interstitial before the scan detail screen. A failed load goes
 * straight to SYVITIX_ScanDetailAppsActivity, and a loaded ad is shown or skipped according to the
 * static AdTimingState window. The ad's ScanDetailInterstitialCallback reads this object's fields
 * to open the same screen afterwards. The progress dialog is dismissed on every path, and the four
 * strings go unchanged into the intent extras.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.timing.AdTimingState;
import common.ads.AdManager;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanDetailAppsActivity;

public class ScanApksAdLoadCallback extends InterstitialAdLoadCallback {
    public final SYVITIX_ScanApksActivity activity;
    public final String packageName;
    public final String oldVersion;
    public final String newVersion;
    public final String installTime;
    public final ProgressDialog progressDialog;

    public ScanApksAdLoadCallback(
            SYVITIX_ScanApksActivity activity,
            String packageName,
            String oldVersion,
            String newVersion,
            String installTime,
            ProgressDialog progressDialog
    ) {
        this.activity = activity;
        this.packageName = packageName;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
        this.installTime = installTime;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A new interstitial is requested even though this load failed, and before the screen is
        // started.
        AdManager.preloadInterstitialAd(activity.getApplicationContext());
        // The scan callbacks build the same six extras with the same keys here and in
        // ScanDetailAdCallback and ScanDetailInterstitialCallback, so any key or value change has
        // to be made in each place.
        Intent intent = new Intent(activity.appContext, SYVITIX_ScanDetailAppsActivity.class);
        intent.putExtra("status", "1");
        intent.putExtra("activity", "scan");
        intent.putExtra("package_name", packageName);
        intent.putExtra("old_version", oldVersion);
        intent.putExtra("new_version", newVersion);
        intent.putExtra("install_time", installTime);
        activity.startActivity(intent);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // The callback is attached before any show call, so dismissal or a show failure reaches it
        // and opens the detail screen.
        ad.setFullScreenContentCallback(new ScanDetailInterstitialCallback(this));
        // Within the current interval the ad is shown only until the show limit is reached
        if (SystemClock.elapsedRealtime() - AdTimingState.lastShownTime < AdTimingState.intervalMillis) {
            // e.g. with maxShowCount 2, the first two dismissed ads in a window are shown, and later
            // loads in that window skip straight to the screen.
            if (AdTimingState.shownCount < AdTimingState.maxShowCount) {
                ad.show(activity);
            } else {
                AdManager.preloadInterstitialAd(activity.getApplicationContext());
                Intent intent = new Intent(activity.appContext, SYVITIX_ScanDetailAppsActivity.class);
                intent.putExtra("status", "1");
                intent.putExtra("activity", "scan");
                intent.putExtra("package_name", packageName);
                intent.putExtra("old_version", oldVersion);
                intent.putExtra("new_version", newVersion);
                intent.putExtra("install_time", installTime);
                activity.startActivity(intent);
            }
        } else {
            // Outside the window the count restarts, and lastShownTime marks the start of the new
            // window rather than each show. For example, with intervalMillis 60000 and
            // lastShownTime 100000, a load at 130000 stays in the window, while one at 170000
            // resets shownCount to 0, sets lastShownTime to 170000 and shows the ad.
            AdTimingState.shownCount = 0L;
            AdTimingState.lastShownTime = SystemClock.elapsedRealtime();
            ad.show(activity);
        }
        // Here the dialog closes only after show or startActivity has been called, whereas a
        // failed load closes it first.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
