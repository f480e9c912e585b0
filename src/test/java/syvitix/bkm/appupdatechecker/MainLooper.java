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

    /** Runs what is due on the main looper, its clock moving only 10 ms a round, until the condition holds. */
    public static void waitFor(BooleanSupplier done) {
        run(done, Duration.ZERO);
    }

    /** Moves the main looper's clock on 100 ms at a time until the condition holds. */
    public static void runUntil(BooleanSupplier done) {
        run(done, Duration.ofMillis(100));
    }

    private static void run(BooleanSupplier done, Duration step) {
        // SystemClock.sleep and System.currentTimeMillis only move Robolectric's own clock here, so
        // each round also waits 10 ms of real time for the worker threads: 2000 rounds make 20 s.
        for (int round = 0; round < 2000 && !done.getAsBoolean(); round++) {
            SystemClock.sleep(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
