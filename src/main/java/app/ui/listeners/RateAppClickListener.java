/*
 * Sends the user to this app's store listing. It first tries a market: URI and, if starting that
 * throws, retries with an http store page URL. Clicks are debounced by 1500 ms on the main
 * activity's shared lastClickTime.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import app.util.NativeAdBinder;

public class RateAppClickListener implements View.OnClickListener {
    public final SYVITIX_MainActivity activity;

    public RateAppClickListener(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent;
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1500) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();
        String str = "market://details?id=";
        Uri parse = Uri.parse(NativeAdBinder.newStringBuilder(str).append(activity.getPackageName()).toString());
        intent = new Intent("android.intent.action.VIEW", parse);
        // These flags keep the store page out of the back stack and open it as a separate document
        // task. The fallback intent below carries no flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            activity.startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse(NativeAdBinder.newStringBuilder("http://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
        }
    }
}
