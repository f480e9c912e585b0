package syvitix.bkm.appupdatechecker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets the main looper and the screens' worker threads run until a condition holds (20 s at most). */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs what is due on the main looper, without moving its clock, until the condition holds. */
    public static void waitFor(BooleanSupplier done) {
        run(done, Duration.ZERO);
    }

    /** Moves the main looper's clock on 100 ms at a time until the condition holds. */
    public static void runUntil(BooleanSupplier done) {
        run(done, Duration.ofMillis(100));
    }

    private static void run(BooleanSupplier done, Duration step) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
