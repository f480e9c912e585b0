/*
 * Robolectric tests of the two device-info hub screens and of the build and OS detail screens.
 * open builds a screen with an empty intent and idles the looper. tapAndGetStarted clicks a view
 * and returns the class of the started screen, or null when nothing started, which is how a
 * refused tap shows up. A hub's time window covers all its buttons, so later() is needed between
 * taps. Build fields are set through ShadowBuild before a screen opens, and a screen opened again
 * after a change shows the new values.
 */
package syvitix.bkm.appupdatechecker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import syvitix.bkm.appupdatechecker.R;

/** Jobs 55-58: the two device-info hubs, the device build details and the Android OS details. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoJobsTest {

    @Before
    public void reset() {
        // backPressCount is static, so it is set to zero before each test instead of carrying over
        // from the last one.
        Device_Information_Activity.backPressCount = 0;
    }

    @After
    public void restoreConfig() {
        // job56 sets a fullscreen ad unit, and this puts the default back for the tests that
        // follow.
        SYVITIX_SplashActivity.fullscreenDeviceInfo = "11";
    }

    private static <T extends Activity> T open(Class<T> type) {
        T screen = Robolectric.buildActivity(type, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lets the 2 s debounce windows pass, as a person's taps are seconds apart. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    private static String tapAndGetStarted(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A null intent means the tap started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void job55_deviceInfoHubOpensDeviceInformationAndNotificationSettings() {
        DeviceInfo_Activity hub = open(DeviceInfo_Activity.class);
        later();
        assertEquals(Device_Information_Activity.class.getName(), tapAndGetStarted(hub, R.id.device_info));
        // The refused tap is on a different button from the first one, so the window covers all of
        // the hub's buttons, not only the last one tapped.
        assertNull(tapAndGetStarted(hub, R.id.noti_setting)); // within 2 s of the last tap
        later();
        assertEquals(SYVITIX_NotificationSettingActivity.class.getName(), tapAndGetStarted(hub, R.id.noti_setting));
        hub.findViewById(R.id.back).performClick();
        // Back finishes the hub without any looper run.
        assertTrue(hub.isFinishing());
    }

    @Test
    public void job56_deviceInformationHubOpensBuildAndOsDetails() {
        Device_Information_Activity hub = open(Device_Information_Activity.class);
        later();
        assertEquals(SYVITIX_DeviceInfoActivity.class.getName(), tapAndGetStarted(hub, R.id.info));
        assertNull(tapAndGetStarted(hub, R.id.osinfo)); // within 2 s of the last tap
        // With an ad unit configured the ad is loaded first; none is served, so the screen opens anyway.
        SYVITIX_SplashActivity.fullscreenDeviceInfo = "unit";
        Device_Information_Activity.backPressCount = 0;
        later();
        assertEquals(OS_Info_Activity.class.getName(), tapAndGetStarted(hub, R.id.osinfo));
        hub.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void job57_buildDetailsShowThisDevice() {
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        ShadowBuild.setBoard("board1");
        ShadowBuild.setBrand("brand1");
        ShadowBuild.setDevice("device1");
        ShadowBuild.setProduct("product1");
        ShadowBuild.setVersionRelease("15");
        View root = open(SYVITIX_DeviceInfoActivity.class).getWindow().getDecorView();
        // The maker is capitalised and placed before the model, so acme and X1 give 'Acme X1'. The
        // model field alone keeps 'X1'.
        assertEquals("Acme X1", text(root, R.id.d_name));
        assertEquals("board1", text(root, R.id.d_board));
        assertEquals("brand1", text(root, R.id.d_brand));
        assertEquals("device1", text(root, R.id.d_device));
        assertEquals("X1", text(root, R.id.d_model));
        assertEquals("product1", text(root, R.id.d_product));
        // Release '15' is shown as 'v15.0' and labelled 'Unsupported'. The API level shown is the
        // runtime SDK level.
        assertEquals("Unsupported v15.0, API Level: " + Build.VERSION.SDK_INT, text(root, R.id.d_version));

        // A model that already starts with the maker is shown alone; "8.1.0" keeps its major.minor.
        ShadowBuild.setModel("acme X2");
        ShadowBuild.setVersionRelease("8.1.0");
        root = open(SYVITIX_DeviceInfoActivity.class).getWindow().getDecorView();
        // 'acme X2' already starts with the maker, so only its first letter is capitalised and no
        // second maker is added.
        assertEquals("Acme X2", text(root, R.id.d_name));
        // Release 8.1 is labelled Oreo.
        assertEquals("Oreo v8.1, API Level: " + Build.VERSION.SDK_INT, text(root, R.id.d_version));
    }

    @Test
    public void job58_osDetailsListThisAndroidVersion() {
        ShadowBuild.setVersionRelease("15");
        ShadowBuild.setId("BUILD1");
        OS_Info_Activity screen = open(OS_Info_Activity.class);
        // The first four rows are release, version name, API level and build ID; the 'Build ID '
        // label keeps its trailing space.
        String[][] rows = {{"Version", "15"}, {"Version Name", "VANILLA_ICE_CREAM"}, {"API Level", "35"},
                {"Build ID ", "BUILD1"}};
        for (int i = 0; i < rows.length; i++) {
            // Rows are read from the first attached children, so these four must sit at the top of
            // the list.
            View row = screen.infoRecyclerView.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.text1));
            assertEquals(rows[i][1], text(row, R.id.text2));
        }
        // API 35 has no headline of its own: the default one with no release date.
        assertEquals("Unknown version", screen.androidVersionText.getText().toString());
        assertEquals("Release date: -", screen.releaseDateView.getText().toString());
    }
}
