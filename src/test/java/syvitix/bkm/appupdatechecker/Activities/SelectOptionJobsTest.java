package syvitix.bkm.appupdatechecker.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import eu.faircode.netguard.ActivityMain;
import syvitix.bkm.appupdatechecker.R;

/** Jobs 22-28: the select-option tiles, back, and the permission and usage-access gate. */
@RunWith(RobolectricTestRunner.class)
public class SelectOptionJobsTest {
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SYVITIX_SplashActivity.isNotInAllowedCountry = false;
    }

    private SYVITIX_SelectOptionActivity open() {
        return Robolectric.buildActivity(SYVITIX_SelectOptionActivity.class).setup().get();
    }

    private void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static void waitClick(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What was started since the last look (a splash left running by an earlier test may add its own screen). */
    private static List<String> started(SYVITIX_SelectOptionActivity a) {
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return started;
    }

    /** Job 22 and 24-28: the tiles open their screens; the firewall tile only outside the allowed countries; Back closes. */
    @Test
    public void tilesOpenTheirScreensAndBackCloses() {
        shadowOf(app).grantPermissions(PERMS);
        SYVITIX_SelectOptionActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.firewall).getVisibility());
        waitClick(a.findViewById(R.id.check_app));
        assertTrue(started(a).contains(SYVITIX_ScanApksActivity.class.getName()));
        waitClick(a.findViewById(R.id.user_app));
        assertTrue(started(a).contains(SYVITIX_UserInstalledAppsActivity.class.getName()));
        waitClick(a.findViewById(R.id.system_app));
        assertTrue(started(a).contains(SYVITIX_SystemInstalledAppsActivity.class.getName()));
        waitClick(a.findViewById(R.id.usage_app));
        assertTrue(started(a).contains(SYVITIX_AppsUsageActivity.class.getName()));
        // A second tap within 1.5 s is ignored.
        a.findViewById(R.id.usage_app).performClick();
        assertFalse(started(a).contains(SYVITIX_AppsUsageActivity.class.getName()));

        SYVITIX_SplashActivity.isNotInAllowedCountry = true;
        a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.firewall).getVisibility());
        waitClick(a.findViewById(R.id.firewall));
        assertTrue(started(a).contains(ActivityMain.class.getName()));
        a.findViewById(R.id.firewall).performClick();
        assertFalse(started(a).contains(ActivityMain.class.getName()));

        waitClick(a.findViewById(R.id.btnBackset));
        assertTrue(a.isFinishing());
    }

    /** Job 23: missing permissions are asked for; a refusal still opens the screen; a full grant goes through usage access. */
    @Test
    public void permissionGateAsksThenOpensTheScreen() {
        SYVITIX_SelectOptionActivity a = open();
        waitClick(a.findViewById(R.id.user_app));
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(103, req.requestCode);
        // Only the system's permission prompt was started.
        List<String> prompt = started(a);
        assertTrue(prompt.contains(PackageManager.ACTION_REQUEST_PERMISSIONS));
        assertFalse(prompt.contains(SYVITIX_UserInstalledAppsActivity.class.getName()));
        // Refused: the user-apps screen opens anyway.
        a.onRequestPermissionsResult(103, PERMS, new int[]{0, 0, PackageManager.PERMISSION_DENIED});
        assertTrue(started(a).contains(SYVITIX_UserInstalledAppsActivity.class.getName()));
        // Interrupted request (empty results): straight on.
        a.onRequestPermissionsResult(105, PERMS, new int[0]);
        assertTrue(started(a).contains(SYVITIX_AppsUsageActivity.class.getName()));

        // All granted, usage access not yet allowed: the usage-access settings open, and on return the scan screen.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        while (shadowOf(a).getNextStartedActivityForResult() != null) { }
        a.onRequestPermissionsResult(101, PERMS, new int[]{0, 0, 0});
        assertTrue(started(a).contains(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(301, settings.requestCode);
        shadowOf(a).receiveResult(settings.intent, 0, null);
        assertTrue(started(a).contains(SYVITIX_ScanApksActivity.class.getName()));

        // Usage access already allowed: no settings screen is opened; the screen opens at once.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        a.onRequestPermissionsResult(105, PERMS, new int[]{0, 0, 0});
        List<String> direct = started(a);
        assertFalse(direct.contains(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        assertTrue(direct.contains(SYVITIX_AppsUsageActivity.class.getName()));
    }

    /** Job 23 on API 22: no runtime prompt; a tap goes through usage access under 301 to the scan screen. */
    @Test
    public void oldApiTapGoesThroughUsageAccessToTheScreen() {
        SYVITIX_SelectOptionActivity a = open();
        usageAccess(AppOpsManager.MODE_DEFAULT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            a.findViewById(R.id.check_app).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(301, settings.requestCode);
        shadowOf(a).receiveResult(settings.intent, 0, null);
        assertTrue(started(a).contains(SYVITIX_ScanApksActivity.class.getName()));
    }
}
