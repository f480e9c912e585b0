/*
 * Checks that each screen of the app can be created, started and resumed with the intent its
 * callers build. Launch.start first boots the app from its launcher intent and follows its
 * hand-overs for up to 3000 ms. Each screen is then opened one after another in the same test.
 * Screens in the plain list get an intent with only the class name. The others get the extras
 * their callers pass: package, mode, version, date, size, permission list, verdict or link. A
 * screen passes when building it and idling the main looper throw nothing and it has a window
 * decor view.
 */
package syvitix.bkm.appupdatechecker;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syvitix.bkm.appupdatechecker.Activities.*;
import syvitix.bkm.appupdatechecker.booster.activities.*;
import syvitix.bkm.appupdatechecker.notification.SYVITIX_WebActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void everyScreenOpensAsItsCallerStartsIt() {
        // Runs the launcher start before any screen is opened, for at most 3 s.
        Launch.start(3000);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // These screens are started with a bare explicit intent and no extras.
        Class<?>[] plain = {StartMainActivity.class, SYVITIX_PrivacyPolicy.class, SYVITIX_ExitActivity.class,
                SYVITIX_SelectOptionActivity.class, SYVITIX_ScanApksActivity.class,
                SYVITIX_UserInstalledAppsActivity.class, SYVITIX_SystemInstalledAppsActivity.class,
                SYVITIX_AppsUsageActivity.class, SYVITIX_NotificationSettingActivity.class,
                SYVITIX_DeviceInfoActivity.class, DeviceInfo_Activity.class, Device_Information_Activity.class,
                OS_Info_Activity.class, Permission_Activity.class, Setting_Tools.class, App_Restore_Activity.class,
                BoosterHomeScreen.class, BoosterRamCleaner.class, BoosterJunkCleaner.class, BoosterCpuCooler.class,
                CpuCoolerProgress.class, BoosterBatterySaver.class, PhoneBoostProgress.class, SecurityScanner.class,
                BoosterPermissionScreen.class};
        for (Class<?> type : plain) {
            open(new Intent().setClassName(pkg, type.getName()));
        }
        // The usage detail needs the same four extras the usage list sends; here it points at this
        // app's own package.
        open(new Intent().setClassName(pkg, SYVITIX_ScanDetailAppsActivity.class.getName())
                .putExtra("activity", "usage").putExtra("package_name", pkg).putExtra("day", 0)
                .putExtra("status", "0"));
        // This screen and the next are given the same seven extras: name, package, version,
        // install date, permissions, index and size.
        open(new Intent().setClassName(pkg, SYVITIX_DetailOfAppsActivity.class.getName())
                .putExtra("app_name", "App").putExtra("package_name", pkg).putExtra("old_version", "1.0")
                .putExtra("install_date", "01/01/2026").putExtra("permission", "").putExtra("index", 0)
                .putExtra("app_size", "1 MB"));
        open(new Intent().setClassName(pkg, App_info_Activity.class.getName())
                .putExtra("app_name", "App").putExtra("package_name", pkg).putExtra("old_version", "1.0")
                .putExtra("install_date", "01/01/2026").putExtra("permission", "").putExtra("index", 0)
                .putExtra("app_size", "1 MB"));
        // The app-details screen needs the scan verdict, prediction, hash and a permission list,
        // here empty.
        open(new Intent().setClassName(pkg, AppDetails.class.getName())
                .putExtra("packageName", pkg).putExtra("appName", "App").putExtra("result", "safe")
                .putExtra("prediction", "0").putExtra("sha256Hash", "00")
                .putStringArrayListExtra("permissionList", new java.util.ArrayList<>()));
        // Loads a loopback link, so no outside host is contacted.
        open(new Intent().setClassName(pkg, SYVITIX_WebActivity.class.getName())
                .putExtra("link", "http://127.0.0.1/").putExtra("type", "1"));
    }

    private static void open(Intent intent) {
        try {
            // The class comes from the intent's component name, so the intent and the built screen
            // always match.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The simple class name is the failure message, so a failing screen is named in the
            // report.
            assertNotNull(type.getSimpleName(), screen.getWindow().getDecorView());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
