/*
 * Opens SYVITIX_PrivacyPolicy from the main screen. It ignores clicks that come within 1500 ms of
 * the time stored in the activity's lastClickTime, which the rate and share listeners also update.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_PrivacyPolicy;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SYVITIX_MainActivity activity;

    public PrivacyPolicyClickListener(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        // For example, with the last click at 20000, a new one at 21000 gives 1000 < 1500, so it
        // returns without opening anything.
        if (SystemClock.elapsedRealtime() - this.activity.lastClickTime < 1500) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        this.activity.startActivity(new Intent(this.activity.context, SYVITIX_PrivacyPolicy.class));
    }


}
