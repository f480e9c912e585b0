/*
 * Runs a self-reposting Runnable on a main-looper Handler. Each step raises the progress bar by
 * one every 50 ms while the native ad loads. onCreate posts the first step and onDestroy removes
 * any pending one, so the order of those two calls bounds the ticking.
 */
package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import app.booster.ads.BoosterCpuCoolerAdListener;
import app.booster.ads.BoosterCpuCoolerNativeAdListener;
import app.booster.ads.CoolingSuccessRunnable;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * CPU cooler: counter runs the cooling progress to 100 in 5 s, then CoolingSuccessRunnable opens
 * CpuCoolerProgress.
 */
public class BoosterCpuCooler extends BoosterAdScreen {
    public int counter;
    public ProgressBar progressBar;
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable cooling = new Runnable() {
        @Override
        public void run() {
            // Pre-increment: the first run shows 1, and the hundredth shows 100 and stops
            // reposting. That is 100 posts of 50 ms.
            progressBar.setProgress(++counter);
            if (counter < 100) {
                handler.postDelayed(this, 50);
            } else {
                new CoolingSuccessRunnable(BoosterCpuCooler.this).run();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster_cpu_cooler);
        progressBar = findViewById(R.id.coolingProgress);

        showNativeAd(SYVITIX_SplashActivity.nativeCpuCoolerId, new BoosterCpuCoolerNativeAdListener(this), new BoosterCpuCoolerAdListener(this));
        handler.postDelayed(cooling, 50);
    }

    @Override
    public void onDestroy() {
        // Without this, a closed screen would keep ticking and still launch the success step.
        handler.removeCallbacks(cooling);
        super.onDestroy();
    }
}
