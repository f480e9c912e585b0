package app.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    @Test
    public void saveIntStoresThePreference() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.preferences = app.getSharedPreferences("preference_application", Context.MODE_PRIVATE);
        new PrefsStore().saveInt("sort_mode", 2);
        assertEquals(2, app.getSharedPreferences("preference_application", Context.MODE_PRIVATE).getInt("sort_mode", 0));
    }
}
