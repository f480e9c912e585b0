/*
 * Exercises the booster screens in Robolectric: the permission gate, RAM cleaner, CPU cooler, junk
 * cleaner, battery saver and security scanner. Screens are built directly or from the intent the
 * previous screen started, and open() checks that intent first. A custom ActivityManager shadow
 * supplies per-pid memory info. setUp clears static state that outlives a test: LightService's
 * running flag and the ActivityManager holder. Asynchronous work is awaited with waitFor and timed
 * steps with idleFor, so results posted by delays are read only after the clock is moved past
 * them. Scan and clean results are read from the shared BoosterState.
 */
package syvitix.bkm.appupdatechecker.booster.activities;

import static syvitix.bkm.appupdatechecker.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.booster.BoosterState;
import app.booster.model.ActivityManagerHolder;
import app.booster.model.RunningProcess;
import app.booster.task.CleanTask;
import app.booster.task.ScanTask;
import com.gardatix.speed.booster.services.LightService;
import syvitix.bkm.appupdatechecker.Activities.StartMainActivity;
import syvitix.bkm.appupdatechecker.R;

/**
 * The shadow below replaces Robolectric's ActivityManager shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoosterJobsTest.DeviceActivityManager.class)
public class BoosterJobsTest {
    private Application app;

    /** Robolectric's ActivityManager gives no per-process memory info (null); a device gives one per pid. */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) infos[i] = new Debug.MemoryInfo();
            return infos;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The flag is static; left true, a scan would not start a clean, as the direct-call test
        // shows.
        LightService.isRunning = false;
        ActivityManagerHolder.INSTANCE = null; // a holder left by an earlier test would hold that test's ActivityManager
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails on a missing intent or the wrong screen before anything is built.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Unlike TestApps, this gives no label, version or apk file.
     */
    private void install(String pkg, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        // The process lists one package equal to its process name.
        return new ActivityManager.RunningAppProcessInfo(name, pid, new String[]{name});
    }

    private void writeSettings(int mode) {
        // Sets this app's WRITE_SETTINGS app-op, which decides whether the screens may change
        // system settings.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only if a listener handled the click, so a view without one
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    // Jobs 68 and 77: the hub's booster control opens the booster home, which first asks for the
    // missing permissions; each of its three tool actions opens its tool.
    @Test
    public void boosterHomeOpensFromHubAndItsThreeActionsOpenTheirTools() {
        // With the op errored, opening the booster home first starts the permission screen.
        writeSettings(AppOpsManager.MODE_ERRORED);
        StartMainActivity hub = Robolectric.buildActivity(StartMainActivity.class).setup().get();
        click(hub, R.id.booster);
        BoosterHomeScreen home = open(BoosterHomeScreen.class, shadowOf(hub).getNextStartedActivity());

        BoosterPermissionScreen permissions = open(BoosterPermissionScreen.class, shadowOf(home).getNextStartedActivity());
        assertTrue(permissions.settingsButton.isEnabled());
        click(permissions, R.id.settingsPermission);
        Intent settings = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // After the grant, onResume is called by hand so the screen re-checks and disables its
        // button.
        permissions.onResume();
        assertFalse(permissions.settingsButton.isEnabled());
        click(permissions, R.id.permissionContinue);
        assertTrue(permissions.isFinishing());

        // Each of the three tool controls starts its own screen, and the home stays open.
        click(home, R.id.ramCleaner);
        assertEquals(BoosterRamCleaner.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.cpuCooler);
        assertEquals(BoosterCpuCooler.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.batterySaver);
        assertEquals(BoosterBatterySaver.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
    }

    // Jobs 72 and 73: the RAM cleaner lists the running background apps, its LightService kills
    // them, and 10 s after "Phone Boost Completed.." the result screen opens.
    @Test
    public void ramCleanerCleansRunningAppsThroughLightServiceAndShowsResult() throws Exception {
        install("com.example.game", false);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Three processes run: an installed user app, a name with no installed package, and this
        // app itself. Only the first is kept, as asserted below.
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.game", 11), process("com.not.installed", 12),
                process(app.getPackageName(), 13)));

        BoosterRamCleaner cleaner = Robolectric.buildActivity(BoosterRamCleaner.class).setup().get();
        // The one-slot array lets the lambda keep the intent it took from the queue.
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals("action.clean", service[0].getAction());
        assertEquals(LightService.class.getName(), service[0].getComponent().getClassName());
        assertEquals(1, BoosterState.processes.size());
        assertEquals("com.example.game", BoosterState.processes.get(0).processName);
        waitFor(() -> cleaner.statusView.getText().toString().startsWith("Going to clean founded processes: [com.example.game]"));

        // Runs the clean the cleaner asked for, with start id 1.
        Robolectric.buildService(LightService.class, service[0]).create().startCommand(0, 1);
        waitFor(() -> !LightService.isRunning && "Phone Boost Completed..".equals(cleaner.boostStatus));
        idle();
        assertTrue(cleaner.statusView.getText().toString().startsWith("Clean finished"));
        // The shadow records the last package passed to killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        // No result screen opens until the 10 s delay has run on the main looper.
        assertNull(shadowOf(cleaner).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Phone Boost Completed...", ShadowToast.getTextOfLatestToast());
        assertTrue(cleaner.isFinishing());
        open(PhoneBoostProgress.class, shadowOf(cleaner).getNextStartedActivity());
    }

    // Job 96: ScanTask.run() and CleanTask.run() called directly: system apps are left out unless
    // asked for, a running clean is not started again, and a null list kills nothing.
    @Test
    public void scanAndCleanTasksRunAsDirectCalls() throws Exception {
        install("com.example.user", false);
        install("com.example.sys", true);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.user", 21), process("com.example.sys", 22)));
        BoosterRamCleaner cleaner = Robolectric.buildActivity(BoosterRamCleaner.class).setup().get();
        // Consumes the clean service this screen started, so the check after the direct scan sees
        // only what that scan started.
        waitFor(() -> shadowOf(app).getNextStartedService() != null);

        LightService.isRunning = true;
        BoosterState.includeSystemApps = true;
        // With a clean marked running, the scan collects both processes, system app included, but
        // starts no service.
        new ScanTask(app, BoosterState.scanCallback).run();
        assertEquals(2, BoosterState.processes.size());
        assertNull(shadowOf(app).getNextStartedService());

        // A null list kills nothing, yet the callback still reports completion.
        new CleanTask(app, null, BoosterState.cleanCallback).run();
        idle();
        assertNull(shadowOf(am).getBackgroundPackage());
        assertEquals("Phone Boost Completed..", cleaner.boostStatus);
        // A given list kills each entry, the system app included.
        new CleanTask(app, Arrays.asList(new RunningProcess(process("com.example.sys", 22))), BoosterState.cleanCallback).run();
        assertEquals("com.example.sys", shadowOf(am).getBackgroundPackage());
    }

    // Jobs 70 and 71: the cooler runs its progress to 100, toasts and opens its result.
    @Test
    public void cpuCoolerRunsToTheEndAndOpensItsResult() {
        BoosterCpuCooler cooler = Robolectric.buildActivity(BoosterCpuCooler.class).setup().get();
        // Three seconds in, the cooler is still running; three more bring it to 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(cooler.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(100, cooler.progressBar.getProgress());
        assertEquals("Phone Cooling Success..", ShadowToast.getTextOfLatestToast());
        assertTrue(cooler.isFinishing());
        open(CpuCoolerProgress.class, shadowOf(cooler).getNextStartedActivity());
    }

    // Job 74: the junk files present are listed; the switched-on ones are deleted, the switched-off
    // one kept, other files untouched, and the bytes freed are added to "saveddata".
    @Test
    public void junkCleanerDeletesSwitchedOnJunkAndRecordsSavedData() throws Exception {
        // saveddata is stored as a string; the two files deleted below free 300 + 200 bytes,
        // giving 1500.
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("saveddata", "1000").commit();
        File cached = write(new File(app.getCacheDir(), "thumbs.dat"), 300);
        File log = write(new File(Environment.getExternalStorageDirectory(), "old.log"), 200);
        File kept = write(new File(Environment.getExternalStorageDirectory(), "kept.tmp"), 50);
        // photo.jpg is not junk, so only three paths are listed: thumbs.dat, old.log and kept.tmp.
        File photo = write(new File(Environment.getExternalStorageDirectory(), "photo.jpg"), 70);

        BoosterJunkCleaner cleaner = Robolectric.buildActivity(BoosterJunkCleaner.class).setup().get();
        waitFor(() -> cleaner.junkPaths.size() == 3);
        RecyclerView list = cleaner.findViewById(R.id.junkList);
        waitFor(() -> list.getChildCount() == 3);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.junk_type)).getText().toString().equals("kept.tmp")) {
                Switch keep = row.findViewById(R.id.selective);
                assertTrue(keep.isChecked());
                // Rows start switched on; switching kept.tmp off puts its path in selectedPaths,
                // which holds the paths to keep.
                keep.performClick();
            }
        }
        assertEquals(Arrays.asList(kept.getAbsolutePath()), cleaner.junkAdapter.selectedPaths);

        click(cleaner, R.id.cleanButton);
        assertFalse(cached.exists());
        assertFalse(log.exists());
        assertTrue(kept.exists());
        assertTrue(photo.exists());
        assertEquals("1500", app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("saveddata", null));
        // The screen finishes on its own within 6 s of the clean.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(cleaner.isFinishing());
    }

    private static File write(File file, int size) throws Exception {
        // Creates the parent folders and writes size zero bytes, replacing any existing file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    // Job 74, empty case: nothing to clean gives a toast and closes without touching a file.
    @Test
    public void junkCleanerWithNoJunkToastsAndCloses() throws Exception {
        BoosterJunkCleaner cleaner = Robolectric.buildActivity(BoosterJunkCleaner.class).setup().get();
        // A non-empty summary shows the scan has finished, so the click acts on an empty result.
        waitFor(() -> !cleaner.summaryText.getText().toString().isEmpty());
        click(cleaner, R.id.cleanButton);
        assertEquals("No Junk Files to Clean", ShadowToast.getTextOfLatestToast());
        assertTrue(cleaner.isFinishing());
    }

    // Job 69: with "modify system settings" granted, turning the saver on lowers the settings and
    // turning it off restores them; cancelling turns the switch back.
    @Test
    public void batterySaverChangesSystemSettingsAndRestoresThem() {
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // A known brightness, so the later restore can be checked against it.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
        BoosterBatterySaver saver = Robolectric.buildActivity(BoosterBatterySaver.class).setup().get();
        Switch toggle = saver.findViewById(R.id.batterySaverSwitch);
        assertTrue(toggle.isEnabled());

        toggle.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        // Cancelling unchecks the switch and changes no setting.
        assertFalse(toggle.isChecked());
        assertEquals(180, system(Settings.System.SCREEN_BRIGHTNESS));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // on, with no BLUETOOTH_CONNECT grant
        toggle.performClick();
        Dialog on = ShadowDialog.getLatestDialog();
        // Saving closes the dialog, stores "on" and writes the low-power values: manual brightness
        // 10, 5000 ms timeout, sounds and vibration off.
        on.findViewById(R.id.save_button).performClick();
        assertFalse(on.isShowing());
        assertEquals("on", app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("BatterySaver", null));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(10, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(5000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(0, system(Settings.System.SOUND_EFFECTS_ENABLED));
        assertEquals(0, system("vibrate_on"));

        ShadowBluetoothAdapter.setIsBluetoothSupported(false); // a phone without Bluetooth
        toggle.performClick();
        // The switch already reads off before the dialog is saved.
        assertFalse(toggle.isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        assertEquals("off", app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("BatterySaver", null));
        // Brightness returns to the 180 set before; timeout, sounds and vibration come back as
        // 120000 ms, 1 and 1.
        assertEquals(180, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(120000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(1, system(Settings.System.SOUND_EFFECTS_ENABLED));
        assertEquals(1, system("vibrate_on"));
    }

    private int system(String name) {
        // -1 means the setting was never written.
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    // Jobs 75 and 76: the scanner lists the installed apps with their verdicts and an uninstall
    // button; a row opens the app's details, where a permission tap explains it and uninstall asks
    // and then starts the system uninstaller; once the app is gone its row is dropped.
    @Test
    public void securityScannerListsVerdictsAndDetailsUninstall() throws Exception {
        // The user app asks for SMS, camera, microphone and internet; the system app asks only for
        // internet.
        install("com.example.spy", false, Manifest.permission.READ_SMS, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET);
        install("com.example.clock", true, Manifest.permission.INTERNET);
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = "android.permission-group.CAMERA";
        group.nonLocalizedLabel = "Camera";
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.group = group.name;
        camera.nonLocalizedDescription = "take pictures";
        // Registering a group and description for CAMERA gives a tap on that permission a title
        // and message to show.
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);

        SecurityScanner scanner = Robolectric.buildActivity(SecurityScanner.class).setup().get();
        RecyclerView list = scanner.findViewById(R.id.resultList);
        // Other installed packages may add rows, so at least two rows are awaited and rows are
        // matched by name.
        waitFor(() -> list.getChildCount() >= 2);
        View spyRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.itemLabel)).getText().toString();
            TextView verdict = row.findViewById(R.id.itemSecondaryLabel);
            if (name.equals("com.example.spy")) {
                spyRow = row;
                // The user app with sensitive permissions is marked risky in orange; the system
                // app is safe in green.
                assertEquals(scanner.getString(R.string.risky), verdict.getText().toString());
                assertEquals(Color.parseColor("#FFA500"), verdict.getCurrentTextColor());
            } else if (name.equals("com.example.clock")) {
                assertTrue(verdict.getText().toString().startsWith(scanner.getString(R.string.safe)));
                assertEquals(Color.parseColor("#008000"), verdict.getCurrentTextColor());
            }
        }
        assertNotNull(spyRow);
        spyRow.findViewById(R.id.uninstallButton).performClick();
        // The row's own uninstall button starts a request for a result, aimed at the package.
        assertEquals("package:com.example.spy", shadowOf(scanner).getNextStartedActivityForResult().intent.getDataString());

        spyRow.performClick();
        AppDetails details = open(AppDetails.class, shadowOf(scanner).getNextStartedActivity());
        assertEquals(scanner.getString(R.string.risky), ((TextView) details.findViewById(R.id.appResult)).getText().toString());
        RecyclerView permissions = details.findViewById(R.id.permissionList);
        // One row for each of the four permissions the app requests.
        assertEquals(4, permissions.getAdapter().getItemCount());
        for (int i = 0; i < permissions.getChildCount(); i++) {
            View row = permissions.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(Manifest.permission.CAMERA)) row.performClick();
        }
        assertEquals("Camera", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("take pictures", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(details, R.id.uninstallApp);
        // Uninstall asks first; only the confirm button starts the system uninstaller.
        ShadowDialog.getLatestDialog().findViewById(R.id.uninstallConfirm).performClick();
        Intent delete = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.spy", delete.getDataString());

        int rows = scanner.apps.size();
        // The package is removed before the result arrives, so the scanner finds it gone and drops
        // its row.
        shadowOf(app.getPackageManager()).deletePackage("com.example.spy");
        shadowOf(details).receiveResult(delete, Activity.RESULT_OK, null);
        idle();
        assertTrue(details.isFinishing());
        assertEquals(rows - 1, scanner.apps.size());
        assertFalse(scanner.apps.stream().anyMatch(a -> a.packageName.equals("com.example.spy")));
        assertEquals(scanner.getString(R.string.uninstall_successful), ShadowToast.getTextOfLatestToast());

        // Later uninstalls drop their rows too, also the last row's, after which no row is made.
        for (int gone = 2; gone <= 3; gone++) {
            String last = scanner.apps.get(scanner.apps.size() - 1).packageName;
            shadowOf(app.getPackageManager()).deletePackage(last);
            AppDetails.notifyIfUninstalled(scanner, last);
            idle();
            assertEquals(rows - gone, scanner.apps.size());
        }
    }
}
