package syvitix.bkm.appupdatechecker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import syvitix.bkm.appupdatechecker.service.SYVITIX_AlarmService;

/**
 * Receives the daily "ALARM_RECEIVER" alarm that SYVITIX_AlarmService sets, and runs the usage-history snapshot again.
 */
public class SYVITIX_UsageAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SYVITIX_AlarmService.class));
    }
}
