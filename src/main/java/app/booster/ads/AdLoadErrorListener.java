/*
 * Ad listener that, when an ad fails to load, runs only the base AdListener handling.
 */
package app.booster.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterRamCleaner;

public class AdLoadErrorListener extends AdListener {
    public AdLoadErrorListener(BoosterRamCleaner cleaner) { }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }

}
