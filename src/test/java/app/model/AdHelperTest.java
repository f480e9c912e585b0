package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void insertAdsPutsASlotBeforeEveryNthItemOnlyWhenOnline() {
        Application app = RuntimeEnvironment.getApplication();
        AdHelper helper = new AdHelper(app, 2, 2, null, "11", "banner-unit");
        ArrayList<String> apps = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E"));
        assertEquals(Arrays.asList("A", "B", "", "C", "D", "", "E"), helper.insertAds(apps));
        assertEquals(Arrays.asList(false, false, true, false, false, true, false), helper.adFlags);
        assertEquals(0, helper.insertAds(new ArrayList<String>()).size());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertSame(apps, helper.insertAds(apps));
    }
}
