/*
 * Builds FirebaseInstallations through the factory from a stub ComponentContainer. Each check
 * confirms that the factory passes the exact app and providers it gets from the container into the
 * new object.
 */
package app.installations;

import static org.junit.Assert.assertSame;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Set;

import org.junit.Test;

public class FirebaseInstallationsFactoryTest {
    @Test
    public void buildsInstallationsFromTheContainer() {
        final FirebaseApp app = FirebaseApp.initializeApp(null);
        final Provider<?> publisher = () -> null;
        final Provider<?> heartBeat = () -> null;
        // The stub answers only what the factory asks for: the app for FirebaseApp, two providers
        // by type, and null for everything else.
        ComponentContainer container = new ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(type == FirebaseApp.class ? app : null);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Provider<T> getProvider(Class<T> type) {
                // Any type other than UserAgentPublisher or HeartBeatInfo gets a null provider.
                return (Provider<T>) (type == UserAgentPublisher.class ? publisher
                        : type == HeartBeatInfo.class ? heartBeat : null);
            }

            @Override
            public <T> Set<T> setOf(Class<T> type) {
                return null;
            }
        };
        // create returns a general object, so the result is cast to reach the fields being
        // checked.
        FirebaseInstallations installations =
                (FirebaseInstallations) FirebaseInstallationsFactory.INSTANCE.create(container);
        // assertSame checks identity: the factory must store the container's own instances, not
        // copies or wrappers.
        assertSame(app, installations.firebaseApp);
        assertSame(publisher, installations.userAgentPublisher);
        assertSame(heartBeat, installations.heartBeatInfo);
    }
}
