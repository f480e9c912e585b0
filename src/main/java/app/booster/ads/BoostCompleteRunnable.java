/*
 * Stores a boost status on the RAM cleaner screen. When the status equals the completion text, it
 * waits ten seconds, then shows a toast, opens PhoneBoostProgress and finishes the cleaner.
 */
package app.booster.ads;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterRamCleaner;
import syvitix.bkm.appupdatechecker.booster.activities.PhoneBoostProgress;

public class BoostCompleteRunnable implements Runnable {
    public final BoosterRamCleaner cleaner;
    public final String status;

    public BoostCompleteRunnable(BoosterRamCleaner cleaner, String status) {
        this.cleaner = cleaner;
        this.status = status;
    }

    @Override
    public void run() {
        cleaner.boostStatus = this.status;
        // The match is exact, so any other status only updates the field.
        if (cleaner.boostStatus.equals("Phone Boost Completed..")) {
            // new Handler() uses the calling thread's Looper, so run must be called on a thread
            // that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(cleaner, "Phone Boost Completed...", Toast.LENGTH_SHORT).show();
                    cleaner.startActivity(new Intent(cleaner, PhoneBoostProgress.class));
                    cleaner.finish();
                }
            }, 10000);
        }
    }
}
