package app.ui.ads.callbacks;

import syvitix.bkm.appupdatechecker.notification.SYVITIX_WebActivity;

/** Posted by the web screen's loadNativeAd: opens the pushed link once the delay has passed. */
public class DelayedNativeAdRunnable implements Runnable {
    public final SYVITIX_WebActivity activity;

    public DelayedNativeAdRunnable(SYVITIX_WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPage(activity.link);
    }
}
