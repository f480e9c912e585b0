package com.gardatix.speed.booster.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.booster.BoosterState;
import app.booster.task.CleanTask;

/**
 * Runs the RAM clean that ScanTask asks for with the action "action.clean". CleanTask sleeps, so it
 * runs on its own thread; isRunning is set meanwhile, so ScanTask starts no second clean.
 */
public class LightService extends Service {
    public static boolean isRunning;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("action.clean".equals(intent.getAction())) {
            isRunning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new CleanTask(LightService.this, BoosterState.processes, BoosterState.cleanCallback).run();
                    isRunning = false;
                    stopSelf();
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
