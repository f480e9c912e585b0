package syvitix.bkm.appupdatechecker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plain started service that the application starts once at process start; it is not bound.
 */
public class SYVITIX_AppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
