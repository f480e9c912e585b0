package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;
import android.widget.TextView;

import app.booster.BoosterState;
import app.booster.ads.AdLoadErrorListener;
import app.booster.ads.RamCleanAdLoadedListener;
import app.booster.callback.CleanCallback;
import app.booster.callback.ScanCallback;
import app.booster.task.ScanTask;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Phone boost: ScanTask lists the running background apps and starts LightService, whose CleanTask
 * kills them; "Phone Boost Completed.." then leads to PhoneBoostProgress.
 */
public class BoosterRamCleaner extends BoosterAdScreen {
    public BoosterState boosterState;
    public String boostStatus;
    public TextView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_ram_cleaner);
        statusView = findViewById(R.id.boostStatus);

        showNativeAd(SYVITIX_SplashActivity.nativePhoneBoosterId, new RamCleanAdLoadedListener(this), new AdLoadErrorListener(this));

        // A new BoosterState clears the shared scan state; the application context outlives this
        // screen in the service and the ActivityManager holder.
        boosterState = new BoosterState(getApplicationContext());
        BoosterState.scanCallback = new ScanListener(this);
        BoosterState.cleanCallback = new CleanListener(this);
        new Thread(new ScanTask(getApplicationContext(), BoosterState.scanCallback)).start();
    }

    /**
     * Called from the scan and clean threads; the line is shown on the UI thread.
     */
    public void logStatus(String status) {
        runOnUiThread(() -> statusView.setText(status));
    }

    public static class ScanListener implements ScanCallback {
        public BoosterRamCleaner cleaner;

        public ScanListener(BoosterRamCleaner cleaner) {
            this.cleaner = cleaner;
        }
    }

    public static class CleanListener implements CleanCallback {
        public BoosterRamCleaner cleaner;

        public CleanListener(BoosterRamCleaner cleaner) {
            this.cleaner = cleaner;
        }
    }
}
