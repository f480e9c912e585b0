/*
 * Robolectric tests that drive three settings-area screens by tapping their views and checking the
 * intents, permission requests, icons and list rows that result. The shortcut test walks a table
 * of view ids paired with settings actions, idling the main looper between taps so each tap falls
 * outside the screen's tap throttle. The permission test moves the usage-stats app op and the
 * granted permissions forward one step at a time and checks each toggle icon and the Next button
 * after every callback. The restore test fills the static installedApps list before it builds the
 * screen, because the screen builds its list from it.
 */
package syvitix.bkm.appupdatechecker.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.scan.adapters.AppListAdapter;
import syvitix.bkm.appupdatechecker.Model.SYVITIX_AppInfo;
import syvitix.bkm.appupdatechecker.R;

/** Jobs 65-67: the system-settings shortcuts, the permission walkthrough and the app-restore list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Robolectric's application for the current test, used to build intents, reach system services
     * and grant permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by the given span and runs every task due in it; the tests
     * use 2000 ms to clear the shortcut throttle and 1000 ms before tapping Next.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Maps the drawable an ImageView now shows back to the resource id it was created from, so
     * icons can be compared with R.drawable.on and R.drawable.off; a view that is not an ImageView
     * throws ClassCastException.
     */
    private static int shownRes(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void job65_eachShortcutStartsItsSettingsScreen() {
        Setting_Tools a = Robolectric.buildActivity(Setting_Tools.class, new Intent(app, Setting_Tools.class)).setup().get();
        ShadowActivity shadow = shadowOf(a);
        // Each row pairs a view id with the exact action its tap must start; the
        // notification-listener row gives its action as a literal string.
        Object[][] tiles = {
                {R.id.inputsetting, Settings.ACTION_INPUT_METHOD_SETTINGS},
                {R.id.managenoti, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"},
                {R.id.cast, Settings.ACTION_CAST_SETTINGS},
                {R.id.keyboard, Settings.ACTION_HARD_KEYBOARD_SETTINGS},
                {R.id.batteryinfo, Settings.ACTION_BATTERY_SAVER_SETTINGS},
                {R.id.sound, Settings.ACTION_SOUND_SETTINGS},
                {R.id.manageapp, Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS},
                {R.id.video, Settings.ACTION_CAPTIONING_SETTINGS},
                {R.id.datetime, Settings.ACTION_DATE_SETTINGS},
                {R.id.lansetting, Settings.ACTION_LOCALE_SETTINGS},
                {R.id.screentime, Settings.ACTION_DISPLAY_SETTINGS}};
        for (Object[] tile : tiles) {
            // Two seconds of looper time before each tap puts it outside the throttle window;
            // without this only the first row would start an activity.
            idle(2000);
            a.findViewById((Integer) tile[0]).performClick();
            // Each call pops one intent from the shadow's queue, so every pass sees only what its
            // own tap started; a null here fails with NullPointerException rather than an
            // assertion message.
            Intent started = shadow.getNextStartedActivity();
            assertEquals(tile[1], started.getAction());
        }
        // A second tap within 2 s of the last one opens nothing.
        a.findViewById(R.id.sound).performClick();
        // No idle ran after the last row, so this tap lands inside the window and the queue stays
        // empty.
        assertNull(shadow.getNextStartedActivity());
        // Back still finishes the screen even though no time has passed since the previous tap.
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void job66_permissionWalkthroughShowsNextOnceAllAreHeld() {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // Usage access starts as ignored, so the third icon begins off and Next cannot show until
        // the op is switched to allowed further down.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        Permission_Activity a = Robolectric.buildActivity(Permission_Activity.class,
                new Intent(app, Permission_Activity.class)).setup().get();
        ShadowActivity shadow = shadowOf(a);
        View next = a.findViewById(R.id.next);
        assertEquals(View.GONE, next.getVisibility());

        a.findViewById(R.id.img1).performClick();
        // The storage request uses code 201 and lists write before read; assertArrayEquals checks
        // that order as well.
        ShadowActivity.PermissionsRequest storage = shadow.getLastRequestedPermission();
        assertEquals(201, storage.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, storage.requestedPermissions);
        // Granting through the shadow first makes the screen's own permission checks agree with
        // the result array passed in next.
        shadow.grantPermissions(storage.requestedPermissions);
        a.onRequestPermissionsResult(201, storage.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(R.drawable.on, shownRes(a, R.id.img1));

        a.findViewById(R.id.img2).performClick();
        ShadowActivity.PermissionsRequest phone = shadow.getLastRequestedPermission();
        assertEquals(101, phone.requestCode);
        // An interrupted request (empty result) changes nothing.
        a.onRequestPermissionsResult(101, phone.requestedPermissions, new int[0]);
        assertEquals(R.drawable.off, shownRes(a, R.id.img2));
        shadow.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With storage and phone held, two of the three are done; Next stays hidden because usage
        // access is still ignored.
        a.onRequestPermissionsResult(101, phone.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(R.drawable.on, shownRes(a, R.id.img2));
        assertEquals(View.GONE, next.getVisibility());

        a.findViewById(R.id.img3).performClick();
        // The third icon opens the usage-access settings for a result instead of asking for a
        // runtime permission, and it stays off until the app op changes.
        Intent usage = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        assertEquals(R.drawable.off, shownRes(a, R.id.img3));
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // The result is cancelled, yet the icon turns on and Next appears: the screen follows the
        // app op on return, not the result code.
        shadow.receiveResult(usage, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.on, shownRes(a, R.id.img3));
        assertEquals(View.VISIBLE, next.getVisibility());
        // Opened again with all three held: the phone icon shows on too.
        Permission_Activity held = Robolectric.buildActivity(Permission_Activity.class,
                new Intent(app, Permission_Activity.class)).setup().get();
        // A second screen built with all three held shows the phone icon on from setup, not only
        // after a permission callback.
        assertEquals(R.drawable.on, shownRes(held, R.id.img2));

        // One second of looper time clears the throttle on Next; the tap then finishes the screen
        // with RESULT_OK.
        idle(1000);
        next.performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void job67_restoreListShowsUserAppsAndRemembersTheTappedRow() {
        // Gamma is excluded from restore and must not appear as a row; Alpha and Delta are user
        // apps.
        SYVITIX_MainActivity.installedApps = new ArrayList<>(Arrays.asList(
                app("Alpha", "com.example.alpha", false), app("Gamma", "com.example.gamma", true),
                app("Delta", "com.example.delta", false)));
        App_Restore_Activity a = Robolectric.buildActivity(App_Restore_Activity.class,
                new Intent(app, App_Restore_Activity.class)).setup().get();
        ListView list = a.findViewById(R.id.restore_list);
        // Rows keep the input order and each adapter item is the app name.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alpha", list.getAdapter().getItem(0));
        assertEquals("Delta", list.getAdapter().getItem(1));
        // Delta is row 1 in the list but gets position 2, its index in installedApps.
        assertEquals(2, SYVITIX_MainActivity.installedApps.get(2).position);

        // Clicks row 1 (Delta) with a null view and id 1; the adapter's static selectedPosition
        // then holds 1.
        list.performItemClick(null, 1, 1);
        assertEquals(1, AppListAdapter.selectedPosition);
    }

    /**
     * Sets only name, package and the exclusion flag; every other field of the entry keeps its
     * default.
     */
    private static SYVITIX_AppInfo app(String name, String pkg, boolean excluded) {
        SYVITIX_AppInfo info = new SYVITIX_AppInfo();
        info.appName = name;
        info.packageName = pkg;
        info.excludedFromRestore = excluded;
        return info;
    }
}
