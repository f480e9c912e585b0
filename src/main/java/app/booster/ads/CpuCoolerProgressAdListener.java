/*
 * Ad listener for the CPU cooler progress screen that keeps the default load-failure handling; its
 * constructor ignores the activity and holds no state.
 */
package app.booster.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import syvitix.bkm.appupdatechecker.booster.activities.CpuCoolerProgress;

public class CpuCoolerProgressAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }
    public CpuCoolerProgressAdListener(CpuCoolerProgress progress) {
    }
}
