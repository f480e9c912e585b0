// Stand-in for Firebase's DefaultHeartBeatInfo, under the names the code calls: the static a_5 (read
// only to load the class) and c(key), which stores a heartbeat for an SDK key now.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

public final class DefaultHeartBeatInfo implements HeartBeatInfo {
    public static int a_5;
    private final HeartBeatInfoStorage storage;

    public DefaultHeartBeatInfo(Context context) {
        storage = HeartBeatInfoStorage.getInstance(context);
    }

    public void c(String key) {
        storage.storeHeartBeat(key, System.currentTimeMillis());
    }
}
