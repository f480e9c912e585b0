package app.ui.listeners;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.Activities.DeviceInfo_Activity;

/**
 * Video callbacks for a native ad. The activity is not stored, and video end runs only the
 * default.
 */
public class DeviceInfoVideoCallback2 extends VideoController.VideoLifecycleCallbacks {
    public DeviceInfoVideoCallback2(DeviceInfo_Activity activity) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
