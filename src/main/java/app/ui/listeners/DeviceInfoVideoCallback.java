package app.ui.listeners;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.Activities.Device_Information_Activity;

/**
 * Video lifecycle callbacks for Device_Information_Activity; only forwards the end event.
 */
public class DeviceInfoVideoCallback extends VideoController.VideoLifecycleCallbacks {
    /**
     * The activity argument is ignored, so nothing is stored.
     */
    public DeviceInfoVideoCallback(Device_Information_Activity activity) {
    }

    @Override
    public void onVideoEnd() {
        // Only delegates to the base class; video end has no effect here.
        super.onVideoEnd();
    }
}
