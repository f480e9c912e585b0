/*
 * Tests for ScopedProvider, which calls its delegate once and caches the result. The first test
 * counts delegate calls in a one-element array, because the anonymous provider can change an
 * effectively final array's contents but not a captured local int.
 */
package di.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.inject.Provider;

import org.junit.Test;

public class ScopedProviderTest {
    @Test
    public void callsTheDelegateOnceAndWrapsOnce() {
        final int[] calls = {0};
        Provider<Object> scoped = ScopedProvider.of(new Provider<Object>() {
            @Override
            public Object get() {
                calls[0]++;
                return new Object();
            }
        });
        // Wrapping a provider that is already scoped returns the same object instead of nesting a
        // second wrapper.
        assertSame(scoped, ScopedProvider.of(scoped));
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls[0]);
        // After the first get, the wrapper drops its delegate reference.
        assertNull(((ScopedProvider<Object>) scoped).delegate);
        try {
            ScopedProvider.of(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void recursiveCallWithAnotherResultThrows() {
        final Provider<?>[] scoped = new Provider<?>[1];
        scoped[0] = ScopedProvider.of(new Provider<Object>() {
            int calls;

            @Override
            public Object get() {
                // Trace: the outer get calls the delegate (calls goes from 0 to 1), which
                // re-enters get. The inner call reaches the delegate again and gets one new
                // object, then the outer delegate returns a second, different object, and the
                // provider throws.
                if (calls++ == 0) {
                    scoped[0].get();
                }
                return new Object();
            }
        });
        try {
            scoped[0].get();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("Scoped provider was invoked recursively"));
        }
    }
}
