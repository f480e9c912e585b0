// Stand-in for Firebase's DefaultHeartBeatInfo: storeHeartBeat(key) stores a heartbeat for an SDK
// key at the current time.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

public final class DefaultHeartBeatInfo implements HeartBeatInfo {
    private final HeartBeatInfoStorage storage;

    public DefaultHeartBeatInfo(Context context) {
        storage = HeartBeatInfoStorage.getInstance(context);
    }

    public void storeHeartBeat(String key) {
        storage.storeHeartBeat(key, System.currentTimeMillis());
    }
}
