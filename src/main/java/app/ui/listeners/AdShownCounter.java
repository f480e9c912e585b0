package app.ui.listeners;

import syvitix.bkm.appupdatechecker.Activities.MyApplication;

import app.ads.timing.AdTimingState;

/**
 * Counts one more shown ad in the current ad timing window.
 */
public class AdShownCounter implements MyApplication.AdCompletionCallback {

    /**
     * The manager argument is not stored.
     */
    public AdShownCounter(MyApplication.AppOpenAdManager appOpenAdManager) {
    }

    @Override
    public void onComplete() {
        // Counted against maxShowCount. The click listener resets the count to 0 when the
        // window expires.
        AdTimingState.shownCount += 1;
    }
}
