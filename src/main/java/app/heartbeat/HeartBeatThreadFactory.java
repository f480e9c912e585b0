package app.heartbeat;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
  public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

  @Override
  public final Thread newThread(Runnable r) {
    // Reads a static field of DefaultHeartBeatInfo; the value itself is not used.
      {
          // Every thread from this shared factory gets the same name, so these threads are told
          // apart only by id.
          int ignored = DefaultHeartBeatInfo.a_5;
      }
    return new Thread(r, "heartbeat-information-executor");
  }
}
