/*
 * Callable that stores a heartbeat under its key through DefaultHeartBeatInfo when run, returning
 * null since it yields no value.
 */
package app.heartbeat;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;

import java.util.concurrent.Callable;

public final class HeartBeatStoreTask implements Callable<Void> {

  public final DefaultHeartBeatInfo heartBeatInfo;
  public final String key;

  public HeartBeatStoreTask(DefaultHeartBeatInfo heartBeatInfo, String key) {
    this.heartBeatInfo = heartBeatInfo;
    this.key = key;
  }

  @Override
  public final Void call() {
    heartBeatInfo.storeHeartBeat(key);
    return null;
  }
}
