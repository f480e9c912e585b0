/*
 * Kills the background processes of a scanned list and reports progress to the BoosterRamCleaner
 * reached through the callback. run posts a start status, pauses, asks ActivityManager to kill
 * each process by name, logs available and total RAM, then posts a completion status. The callback
 * must be a BoosterRamCleaner.CleanListener, since every status update casts to it.
 */
package app.booster.task;

import android.app.ActivityManager;
import android.content.Context;

import common.ads.AdManager;

import java.util.List;
import java.util.Locale;

import app.booster.ads.BoostCompleteRunnable;
import app.booster.callback.CleanCallback;
import app.booster.model.RunningProcess;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterRamCleaner;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterRamCleaner.CleanListener;

public class CleanTask implements Runnable {
    public Context context;
    public List<RunningProcess> processes;
    public CleanCallback callback;

    public CleanTask(Context context, List<RunningProcess> processes, CleanCallback callback) {
        this.context = context;
        this.processes = processes;
        this.callback = callback;
    }

    @Override
    public void run() {

        BoosterRamCleaner ramCleaner = ((CleanListener) callback).cleaner;
        ramCleaner.boostStatus = "Cleaning started..";
        BoostCompleteRunnable task = new BoostCompleteRunnable(ramCleaner, "Cleaning started..");
        ramCleaner.runOnUiThread(task);


        try {
            // An interrupt is swallowed, so it only shortens the pause and cleaning still goes on.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }

        // A null list, as after a new BoosterState, skips killing but still logs memory and posts
        // completion.
        if (processes != null) {
            for (final RunningProcess process : processes) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(process.processName);
            }
        }
        long available, total;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(info);

        // Integer division turns bytes into MB: 3221225472 bytes of availMem gives 3072, and any
        // part below 1 MB is dropped.
        available = info.availMem / (1024 * 1024);
        total = AdManager.getTotalMemory() / (1024 * 1024);

        //update status

        ((CleanListener) callback).cleaner.logStatus(String.format(Locale.US, "Clean finished, available RAM: %dMB, total RAM: %dMB", available, total));

        BoosterRamCleaner ramCleaner2 = ((CleanListener) callback).cleaner;
        ramCleaner2.boostStatus = "Phone Boost Completed..";
        BoostCompleteRunnable task2 = new BoostCompleteRunnable(ramCleaner2, "Phone Boost Completed..");
        ramCleaner2.runOnUiThread(task2);
    }
}
