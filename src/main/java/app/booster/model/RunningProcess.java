/*
 * Keeps only the process name of a running-app entry, which CleanTask kills by name.
 */
package app.booster.model;

import android.app.ActivityManager;

public class RunningProcess {

    public String processName;

    public RunningProcess(ActivityManager.RunningAppProcessInfo info) {
        processName = info.processName;
    }
}
