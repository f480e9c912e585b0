/*
 * Opens the SYVITIX_PrivacyPolicy screen from the main activity, dropping taps that come within
 * 1500 ms of the last recorded main-screen tap.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_PrivacyPolicy;

public class PrivacyPolicyClickListener2 implements View.OnClickListener {

    public final SYVITIX_MainActivity activity;

    public PrivacyPolicyClickListener2(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        // The intent is built from the activity's context field, not from the clicked view.
        activity.startActivity(new Intent(activity.context, SYVITIX_PrivacyPolicy.class));
    }
}
