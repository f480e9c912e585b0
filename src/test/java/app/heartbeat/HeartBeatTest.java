/*
 * Checks two pieces of the heartbeat code: the store task's call() returns null, and the thread
 * factory's singleton gives its threads a fixed name.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {
    @Test
    public void storeTaskYieldsNothingThreadsAreNamed() {
        // The task is built on a DefaultHeartBeatInfo for the Robolectric application, with the
        // "fire-iid" tag.
        assertNull(new HeartBeatStoreTask(new DefaultHeartBeatInfo(RuntimeEnvironment.getApplication()), "fire-iid").call());
        assertEquals("heartbeat-information-executor", HeartBeatThreadFactory.INSTANCE.newThread(() -> { }).getName());
    }
}
