/*
 * Keeps the scanned process list, callbacks and scan options in static fields shared by the
 * booster tasks, plus the Context of the latest instance. ScanTask reads includeSystemApps and
 * writes processes.
 */
package app.booster;

import app.booster.callback.CleanCallback;
import app.booster.callback.ScanCallback;
import app.booster.model.RunningProcess;

import android.content.Context;

import java.util.List;

public class BoosterState {
    /**
     * Null until ScanTask stores a scan result, and set back to null by every new BoosterState.
     */
    public static List<RunningProcess> processes = null;
    public Context context;
    public static ScanCallback scanCallback = null;
    public static CleanCallback cleanCallback = null;

    public static boolean includeSystemApps = false;
    public static boolean debugPackages = false;

    public BoosterState(Context context) {
        // Each new instance resets the shared static state.
        processes = null;
        scanCallback = null;
        cleanCallback = null;
        includeSystemApps = false;
        debugPackages = false;
        this.context = context;
    }

}
