/*
 * Lists running app processes, filters them, stores the result in BoosterState.processes and then
 * starts LightService to clean them. run posts a start status to BoosterRamCleaner, keeps each
 * process whose name resolves to an installed package other than this app, with system apps
 * excluded unless includeSystemApps is set, wraps them as RunningProcess and publishes the list.
 * It then logs free and total RAM and the names it is about to clean. The callback must be a
 * BoosterRamCleaner.ScanListener, since every status and context lookup casts to it.
 */
package app.booster.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import common.ads.AdManager;

import com.gardatix.speed.booster.services.LightService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.booster.BoosterState;
import app.booster.ads.BoostCompleteRunnable;
import app.booster.callback.ScanCallback;
import app.booster.model.ActivityManagerHolder;
import app.booster.model.RunningProcess;

import syvitix.bkm.appupdatechecker.booster.activities.BoosterRamCleaner;
import syvitix.bkm.appupdatechecker.booster.activities.BoosterRamCleaner.ScanListener;

public class ScanTask implements Runnable {

    public Context context;
    public ScanCallback callback;

    public ScanTask(Context context, ScanCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    @Override
    public void run() {

        BoosterRamCleaner boosterRamCleaner = ((ScanListener) callback).cleaner;
        boosterRamCleaner.boostStatus = "Scan started..";
        BoostCompleteRunnable task = new BoostCompleteRunnable(boosterRamCleaner, "Scan started..");
        boosterRamCleaner.runOnUiThread(task);


        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        final List<ActivityManager.RunningAppProcessInfo> runningApps = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            try {
                // The process name is looked up as a package name; a name that is not one, such as
                // a sub-process named pkg:remote, throws NameNotFoundException and that process is
                // silently left out.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(app.processName, 0);
                // FLAG_SYSTEM is the value 1, so masking and comparing with 1 tests that bit;
                // system apps are skipped unless includeSystemApps is true.
                if (!BoosterState.includeSystemApps && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    // Passed system apps
                    continue;
                }
                // This app's own process is never listed, so cleaning does not target itself.
                if (appInfo.packageName.equals(context.getPackageName())) {
                    continue;
                }
                runningApps.add(app);
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        // The holder is built once and cached in the static INSTANCE, so later scans reuse the
        // same ActivityManager.
        ActivityManagerHolder manager = ActivityManagerHolder.INSTANCE;
        if (manager == null) {
            manager = new ActivityManagerHolder(context);
            ActivityManagerHolder.INSTANCE = manager;
        }

        List<RunningProcess> processes = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo info : runningApps) {
            RunningProcess process = new RunningProcess(info);
            // Memory is queried one pid at a time; the result does not change what is stored in
            // the RunningProcess.
            android.os.Debug.MemoryInfo[] memInfo = manager.activityManager.getProcessMemoryInfo(new int[]{info.pid});
            for (Debug.MemoryInfo infoi : memInfo) {
                int dalvikPss = infoi.dalvikPss;
            }
            processes.add(process);
        }

        // Publishing the list in shared static state is how the clean step started below finds the
        // processes.
        BoosterState.processes = processes;

        long available, total;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(info);

        // Same MB conversion as in CleanTask: 2147483648 bytes become 2048.
        available = info.availMem / (1024 * 1024);
        total = AdManager.getTotalMemory() / (1024 * 1024);

        //update status

        ((ScanListener) callback).cleaner.logStatus(String.format(Locale.US, "Scan finished, available RAM: %dMB, total RAM: %dMB", available, total));

        // Used only for the log line: names containing this app's package name are left out, the
        // rest are listed.
        final List<String> unremovable = new ArrayList<>();
        for (RunningProcess process : processes) {
            if (process.processName.contains(((ScanListener) callback).cleaner.getPackageName()))
                continue;
            unremovable.add(process.processName);
        }

        ((ScanListener) callback).cleaner.logStatus(String.format(Locale.US, "Going to clean founded processes: %s", Arrays.toString(unremovable.toArray())));

        // Start the cleaning service unless it is already running.
        BoosterState state = ((ScanListener) callback).cleaner.boosterState;
        // A null boosterState throws NullPointerException here, so the service is never started
        // without a Context.
        Objects.requireNonNull(state);
        // LightService.isRunning keeps a second start from being sent while a clean is running;
        // the action string selects the clean path.
        if (!LightService.isRunning && BoosterState.processes != null) {
            Intent intent = new Intent(state.context, LightService.class);
            intent.setAction("action.clean");
            state.context.startService(intent);
        }
    }
}
