/*
 * Shows the CPU cooler result layout and asks the shared ad screen base for the result native ad.
 * One listener handles a loaded ad and the other handles a failed load.
 */
package syvitix.bkm.appupdatechecker.booster.activities;

import android.os.Bundle;

import app.booster.ads.CpuCoolerProgressAdListener;
import app.booster.ads.CpuCoolerProgressNativeAdListener;
import syvitix.bkm.appupdatechecker.Activities.SYVITIX_SplashActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * Result of the CPU cooler.
 */
public class CpuCoolerProgress extends BoosterAdScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler_progress);
        // The ad unit id is read from a static field on the splash activity, so it must be set
        // before this screen opens.
        showNativeAd(SYVITIX_SplashActivity.nativeCpuCoolerResultId, new CpuCoolerProgressNativeAdListener(this), new CpuCoolerProgressAdListener(this));
    }
}
