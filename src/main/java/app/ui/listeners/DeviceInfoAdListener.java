package app.ui.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;

/** Ad listener for Device_Information_Activity; only forwards load failures to the base class. */
public class DeviceInfoAdListener extends AdListener {

    /**
     * The activity argument is not stored, so this listener keeps no state.
     */
    public DeviceInfoAdListener(Device_Information_Activity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Only delegates to AdListener, so a load failure has no further effect here.
        super.onAdFailedToLoad(loadAdError);
    }
}
