package app.ui.listeners;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.Activities.DeviceInfo_Activity;

/**
 * Video callbacks for a native ad. The activity is not stored, and video end runs only the
 * default.
 * Used on DeviceInfo_Activity, the menu that leads to the device information and notification
 * settings screens.
 */
public class DeviceInfoMenuVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public DeviceInfoMenuVideoCallback(DeviceInfo_Activity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
