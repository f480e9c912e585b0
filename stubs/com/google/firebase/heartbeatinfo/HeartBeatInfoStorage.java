// Stand-in for Firebase's HeartBeatInfoStorage: one store per context, keeping the last heartbeat
// time per SDK key in the preference file "heartbeat_info".
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class HeartBeatInfoStorage {
    private static final Map<Context, HeartBeatInfoStorage> INSTANCES = new HashMap<>();
    private final SharedPreferences preferences;

    private HeartBeatInfoStorage(Context context) {
        preferences = context.getSharedPreferences("heartbeat_info", Context.MODE_PRIVATE);
    }

    public static synchronized HeartBeatInfoStorage getInstance(Context context) {
        HeartBeatInfoStorage storage = INSTANCES.get(context);
        if (storage == null) {
            storage = new HeartBeatInfoStorage(context);
            INSTANCES.put(context, storage);
        }
        return storage;
    }

    void storeHeartBeat(String key, long millis) {
        preferences.edit().putLong(key, millis).commit();
    }
}
