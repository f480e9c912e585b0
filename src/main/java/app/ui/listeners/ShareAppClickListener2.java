/*
 * Shares the app's web store link as plain text through an ACTION_SEND intent. Clicks are
 * debounced by 1500 ms on SYVITIX_MainActivity's lastClickTime, the field the privacy and rate
 * listeners also write, so a click on any of them briefly blocks the others.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import java.util.List;

import syvitix.bkm.appupdatechecker.Activities.SYVITIX_MainActivity;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import app.util.NativeAdBinder;

public class ShareAppClickListener2 implements View.OnClickListener {

    public final SYVITIX_MainActivity activity;

    public ShareAppClickListener2(SYVITIX_MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        List<SYVITIX_AppInfo> arrayList = SYVITIX_MainActivity.installedApps;
        if (SystemClock.elapsedRealtime() - this.activity.lastClickTime < 1500) {
            return;
        }
        this.activity.lastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // The link ends with getPackageName(), so it names whichever package this build runs as.
        String str = NativeAdBinder.newStringBuilder("https://play.google.com/store/apps/details?id=").append(this.activity.getPackageName()).toString();
        intent.putExtra("android.intent.extra.TEXT", str);
        this.activity.startActivity(intent);

    }
}
