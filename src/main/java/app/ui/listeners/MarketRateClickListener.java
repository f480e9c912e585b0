/*
 * Opens this app's store listing when tapped, ignoring taps that come within 1500 ms of the last
 * one recorded on the main activity. It first tries the market scheme, which an installed store
 * app handles. If starting that throws, it falls back to a web store address with the same package
 * id.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;

public class MarketRateClickListener implements View.OnClickListener {

    public final SYVITIX_MainActivity activity;

    public MarketRateClickListener(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // lastClickTime is shared with the other main-screen listeners, so a tap on any of them
        // blocks this one. Example: a tap at 1000 ms blocks one at 2400 ms but not one at 2600 ms.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        Uri marketUri = Uri.parse(new StringBuilder("market://details?id=").append(activity.getPackageName()).toString());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // These flags open the listing in its own task and document, and leave no history entry
        // behind.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(marketIntent);
        } catch (Exception err) {
            // Any exception from the first launch switches to the web listing, not only a missing
            // handler.
            err.printStackTrace();
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(new StringBuilder("http://play.google.com/store/apps/details?id=")
                            .append(activity.getPackageName()).toString())));
        }
    }
}
