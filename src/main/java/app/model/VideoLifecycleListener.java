/*
 * Native ad video callback that keeps no reference to the helper and only defers to the default
 * end handling.
 */
package app.model;

import com.google.android.gms.ads.VideoController;

public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

    public VideoLifecycleListener(AdHelper adHelper) {
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }

}
