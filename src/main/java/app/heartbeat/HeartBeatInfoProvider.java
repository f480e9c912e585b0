package app.heartbeat;

import android.content.Context;

import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage;
import com.google.firebase.inject.Provider;

/**
 * Provider which provides an instance of HeartBeatInfoStorage class given the context.
 */
public final class HeartBeatInfoProvider implements Provider<Object> {

  public final Context context;

  public HeartBeatInfoProvider(Context context) {
    this.context = context;
  }

  /**
   * Each call asks HeartBeatInfoStorage.getInstance for the stored context. The provider keeps no
   * state beyond that context.
   */
  @Override
  public final Object get() {
    return HeartBeatInfoStorage.getInstance(context);
  }
}
