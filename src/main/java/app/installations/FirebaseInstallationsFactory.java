/*
 * Component factory that builds FirebaseInstallations from a container, fetching FirebaseApp
 * directly and passing the user-agent and heartbeat sources as providers. The single static
 * INSTANCE serves as the factory, since it holds no state.
 */
package app.installations;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class FirebaseInstallationsFactory implements ComponentFactory {
  public static final FirebaseInstallationsFactory INSTANCE = new FirebaseInstallationsFactory();

  @Override
  public final Object create(ComponentContainer container) {
    FirebaseApp firebaseApp = container.get(FirebaseApp.class);
    // Passing Provider objects instead of resolved instances defers the lookup of these
    // dependencies to whoever calls get on them.
    Provider<UserAgentPublisher> userAgentPublisher =
            container.getProvider(UserAgentPublisher.class);
    Provider<HeartBeatInfo> heartBeatInfo = container.getProvider(HeartBeatInfo.class);
    return new FirebaseInstallations(firebaseApp, userAgentPublisher, heartBeatInfo);
  }
}
