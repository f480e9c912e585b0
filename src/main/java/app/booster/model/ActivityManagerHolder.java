/*
 * Wraps the system ActivityManager for a Context; ScanTask creates one lazily and caches it in the
 * static INSTANCE.
 */
package app.booster.model;

import android.app.ActivityManager;
import android.content.Context;

public class ActivityManagerHolder {
    public static ActivityManagerHolder INSTANCE;
    public ActivityManager activityManager;

    public ActivityManagerHolder(Context context) {
        this.activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
    }
}
