/*
 * Video lifecycle callback whose end-of-video handler runs only the base class behavior.
 */
package app.booster.ads;

import com.google.android.gms.ads.VideoController;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterRamCleaner;

public class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    public VideoEndCallback(BoosterRamCleaner cleaner) { }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

}
