/*
 * Caches the first result of a wrapped Provider so every later get returns that same object. The
 * marker UNINITIALIZED means nothing is cached yet, so a null result is cached like any other
 * value. of() returns an existing ScopedProvider unchanged instead of wrapping it twice.
 */
package di.lazy;

import java.util.Objects;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {

    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public ScopedProvider(Provider<T> delegate) {

        this.delegate = delegate;

    }

    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {

        Objects.requireNonNull(delegate);
        return (delegate instanceof ScopedProvider)
                ? delegate
                : new ScopedProvider<>(delegate);

    }

    /**
     * expected is the instance read after the delegate returns. It differs from UNINITIALIZED only
     * if a reentrant get inside the delegate already stored a value, and that value must be the
     * very same object as actual.
     */
    public static Object checkCandidate(Object expected, Object actual) {

        boolean initialized = expected != UNINITIALIZED;
        if (initialized && expected != actual) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: " + expected + " & " + actual +
                ". This is likely due to a circular dependency." );
        }

        return actual;

    }

    // Double-checked locking: the delegate is called once, then released.
    @Override public T get() {

        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = checkCandidate(instance, result);
                    // Once instance is set, the delegate is never read again, so dropping the
                    // reference lets it be collected.
                    delegate = null;
                }
            }
        }

        return (T)result;

    }

}
