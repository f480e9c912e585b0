package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {
    @Test
    public void storageIsSharedHeartbeatsAreStoredThreadsAreNamed() {
        Context context = RuntimeEnvironment.getApplication();
        HeartBeatInfoProvider provider = new HeartBeatInfoProvider(context);
        assertSame(provider.get(), provider.get());
        assertSame(provider.get(), new HeartBeatInfoProvider(context).get());

        assertNull(new HeartBeatStoreTask(new DefaultHeartBeatInfo(context), "fire-iid").call());
        assertTrue(context.getSharedPreferences("heartbeat_info", Context.MODE_PRIVATE).contains("fire-iid"));

        assertEquals("heartbeat-information-executor", HeartBeatThreadFactory.INSTANCE.newThread(() -> { }).getName());
    }
}
