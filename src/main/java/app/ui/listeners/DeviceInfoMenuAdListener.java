package app.ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import syvitix.bkm.appupdatechecker.Activities.DeviceInfo_Activity;

/**
 * Ad listener for the device info page that only forwards load failures to the base class.
 * DeviceInfo_Activity is the menu that leads to the device information and notification settings
 * screens.
 */
public class DeviceInfoMenuAdListener extends AdListener {

    /**
     * The activity argument is not kept.
     */
    public DeviceInfoMenuAdListener(DeviceInfo_Activity activity) {
    }

    /**
     * Load failures get only the base behaviour, with no retry or UI change here.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
    }
}
