/*
 * Robolectric tests for the launcher screen on a fake device with four installed apps. Each test
 * sets the usage-access op for this app's uid, opens MainActivity, and waits until both lists have
 * adapters, since the lists are filled by background work. They cover which apps land in the user
 * and system lists, the lock toggle, search, a rotation while loading, the usage-access prompt and
 * the settings rows.
 */
package com.landaria.locksupported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.landaria.locksupported.broadcast.MyAdminReceiver;
import com.landaria.locksupported.dialog.DialogCheckPermisson;
import com.landaria.locksupported.item.ItemApp;
import com.landaria.locksupported.methor.CommonVL;
import com.landaria.locksupported.methor.SharedPreMng;
import com.landaria.locksupported.service.ServiceTimeApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mail is a user app; Phone and Camera carry FLAG_SYSTEM; Hidden is a system app with no
        // launcher entry, and no expected list names it.
        TestApps.install("com.example.mail", "Mail", 0, true);
        TestApps.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, true);
        TestApps.install("com.android.camera", "Camera", ApplicationInfo.FLAG_SYSTEM, true);
        TestApps.install("com.android.hidden", "Hidden", ApplicationInfo.FLAG_SYSTEM, false);
    }

    /**
     * Sets the op MainActivity reads with checkOpNoThrow; any mode but MODE_ALLOWED makes it show
     * DialogCheckPermisson.
     */
    private void usageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), mode);
    }

    private MainActivity open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleUntil gives up after 200 rounds of 10 ms, about two seconds, without failing, so a
        // list that never loads shows up as a null adapter in later assertions.
        TestApps.idleUntil(() -> list(activity, R.id.lv_advan).getAdapter() != null
                && list(activity, R.id.lv_gen).getAdapter() != null);
        return activity;
    }

    private static ListView list(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // Reads the adapter's items rather than the laid-out rows, so every item counts whether or
        // not it has a row on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((ItemApp) list.getAdapter().getItem(i)).getAppName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void opensWithUserAndSystemAppsListedAndStartsTheWatch() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        MainActivity activity = open();

        assertTrue(names(list(activity, R.id.lv_gen)).contains("Mail;"));
        // System apps go only to lv_advan, so Phone must not appear among the user apps.
        assertFalse(names(list(activity, R.id.lv_gen)).contains("Phone"));
        // The exact string also pins the order, Phone before Camera.
        assertEquals("Phone;Camera;", names(list(activity, R.id.lv_advan)));
        // With access granted no dialog may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals(ServiceTimeApp.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void lockButtonFlipsStoredStateIconAndToast() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        ListView list = list(open(), R.id.lv_advan);
        // Row 0 is Phone, going by the order checked in the first test.
        ImageButton lock = list.getAdapter().getView(0, null, list).findViewById(R.id.ibtn_lock);
        SharedPreMng prefs = new SharedPreMng(app);

        // Each click flips the stored flag, swaps the icon between the locked and unlocked
        // drawables and toasts the app's label.
        lock.performClick();
        assertTrue(prefs.getLockPackage("com.android.phone"));
        assertEquals("Locked: Phone", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.apps_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());

        lock.performClick();
        assertFalse(prefs.getLockPackage("com.android.phone"));
        assertEquals("Unlocked: Phone", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.apps_unlocked, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchFiltersByNameAndEmptyQueryShowsAll() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        MainActivity activity = open();
        EditText search = activity.findViewById(R.id.edt_search);

        // The upper-case query still finds Camera, so matching ignores case; the user list then
        // has no match and comes out empty.
        search.setText("CAM");
        assertEquals("Camera;", names(list(activity, R.id.lv_advan)));
        assertEquals("", names(list(activity, R.id.lv_gen)));
        // An empty query brings both full lists back.
        search.setText("");
        assertEquals("Phone;Camera;", names(list(activity, R.id.lv_advan)));
        assertTrue(names(list(activity, R.id.lv_gen)).contains("Mail;"));
    }

    @Test
    public void rotatingWhileTheListsLoadShowsThemAgain() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // AsyncTask work waits in this executor, so the load begun by the first activity is still
        // pending when recreate replaces it.
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        // Running the loads only after recreation checks that the new activity's list is filled,
        // not just the destroyed one's.
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Phone;Camera;", names(list(controller.get(), R.id.lv_advan)));
    }

    /**
     * Shown dialogs stay in ShadowDialog's list after dismissal, so isShowing decides; null means
     * no prompt is up.
     */
    private static Dialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogCheckPermisson && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void usageAccessPromptOpensSettingsOrCancels() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity activity = open();
        Dialog prompt = prompt();
        // Settings opens the usage-access page and closes the prompt.
        prompt.findViewById(R.id.btn_setting).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(prompt());

        // Access is still ignored, so a new activity prompts again.
        open();
        prompt().findViewById(R.id.btn_cancel).performClick();
        assertNull(prompt());

        // Once access is allowed, opening shows no prompt.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        open();
        assertNull(prompt());
    }

    @Test
    public void settingsRowsOpenLockSettingRateDialogAndAdminRequest() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        MainActivity activity = open();
        activity.findViewById(R.id.btn_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ll_unlock_setting).performClick();
        assertEquals(ActivityLockSetting.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ll_theme_rate).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The uninstall row asks to enable MyAdminReceiver as device admin, with
        // CommonVL.description as the explanation.
        activity.findViewById(R.id.ll_uninstall).performClick();
        Intent admin = shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        assertEquals(new ComponentName(app, MyAdminReceiver.class),
                admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(CommonVL.description, admin.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
    }
}
