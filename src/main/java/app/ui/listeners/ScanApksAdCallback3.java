package app.ui.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_ScanApksActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SelectOptionActivity;

/**
 * Both a failed show and a dismissal open the scan screen, so the user reaches it either way.
 */
public class ScanApksAdCallback3 extends FullScreenContentCallback {
    public final SYVITIX_SelectOptionActivity activity;

    public ScanApksAdCallback3(SYVITIX_SelectOptionActivity selectOptionActivity) {
        this.activity = selectOptionActivity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError AdError) {
        c.b0.s.b0(activity.getApplicationContext());
        activity.startActivity(new Intent(activity.selfContext, SYVITIX_ScanApksActivity.class));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared once shown, so the next tap in SelectOptionClickListener does not show the same
        // object again and takes another branch.
        c.b0.s.c_4 = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        c.b0.s.b0(activity.getApplicationContext());
        activity.startActivity(new Intent(activity.selfContext, SYVITIX_ScanApksActivity.class));
    }
}
