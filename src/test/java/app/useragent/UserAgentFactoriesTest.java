/*
 * Robolectric test of two Firebase component factories, run against a hand-written
 * ComponentContainer. The container's get casts the application context to whatever type is
 * requested, getProvider returns null, and setOf returns one registered LibraryVersion for any
 * type. Each factory's output therefore shows which container call it used.
 */
package app.useragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentFactoriesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LibraryVersion registered = LibraryVersion.create("fire-core", "20.0.0");
    private final ComponentContainer container = new ComponentContainer() {
        @Override
        public <T> T get(Class<T> type) {
            return type.cast(context);
        }

        @Override
        public <T> Provider<T> getProvider(Class<T> type) {
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Set<T> setOf(Class<T> type) {
            return (Set<T>) Collections.singleton(registered);
        }
    };

    @Test
    public void versionFromTheContainersContextAndPublisherFromTheRegisteredVersions() {
        // The extractor answers '1.0' only for the exact context the container holds. A result of
        // '1.0' therefore proves the factory passed the container's context rather than some other
        // one.
        LibraryVersionComponent.VersionExtractor<Context> extractor =
                ctx -> ctx == context ? "1.0" : "wrong context";
        LibraryVersion version = (LibraryVersion) new LibraryVersionFactory("fire-x", extractor).create(container);
        assertEquals("fire-x", version.libraryName);
        assertEquals("1.0", version.version);

        // The publisher factory is the shared INSTANCE. Its result must carry the set returned by
        // setOf and the process-wide registrar instance.
        DefaultUserAgentPublisher publisher =
                (DefaultUserAgentPublisher) UserAgentPublisherFactory.INSTANCE.create(container);
        assertEquals(Collections.singleton(registered), publisher.libraryVersions);
        assertSame(GlobalLibraryVersionRegistrar.getInstance(), publisher.registrar);
    }
}
