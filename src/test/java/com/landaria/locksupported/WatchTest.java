/*
 * Robolectric tests for the background side: the foreground watch, the service holding the screen
 * receiver, and the install receiver. Usage stats are faked per package with a last-used time, and
 * the tests read which services were started and stopped and what the lock-handled flag holds.
 * Parts of the watch's work come back later on the main looper, so those tests poll with
 * TestApps.idleUntil before checking.
 */
package com.landaria.locksupported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.landaria.locksupported.broadcast.BroadCastinstallApp;
import com.landaria.locksupported.dialog.Dialog_Add_app;
import com.landaria.locksupported.methor.SharedPreMng;
import com.landaria.locksupported.service.ServiceLockPattern;
import com.landaria.locksupported.service.ServiceScreen;
import com.landaria.locksupported.service.ServiceTimeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final SharedPreMng prefs = new SharedPreMng(app);

    /**
     * Adds a daily entry spanning all time; the tests rely on the entry with the largest lastUsed
     * marking the app in front.
     */
    private void foreground(String pkg, long lastUsed) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE)
                .setLastTimeUsed(lastUsed).build());
    }

    private static String name(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void lockedForegroundAppBringsUpTheChosenLockScreenAndUnlockedOneTakesItDown() throws Exception {
        prefs.setLockPackage("com.example.mail", true);
        // Kind 0 selects the pattern screen, which is why ServiceLockPattern is expected below.
        prefs.setLockKind(0);
        foreground("com.example.browser", 1);
        // Mail is used later, at 2 against the browser's 1, so Mail is in front.
        foreground("com.example.mail", 2);
        ServiceController<ServiceTimeApp> watch = Robolectric.buildService(ServiceTimeApp.class).create();
        // Creating the watch alone starts ServiceScreen, before any start command.
        assertEquals(ServiceScreen.class.getName(), name(shadowApp.getNextStartedService()));

        watch.startCommand(0, 1);
        // Polls because the lock service is started from work that finishes later.
        TestApps.idleUntil(() -> shadowApp.peekNextStartedService() != null);
        Intent lock = shadowApp.getNextStartedService();
        assertEquals(ServiceLockPattern.class.getName(), name(lock));
        assertEquals("com.example.mail", lock.getStringExtra("GET_PACKAGEID"));
        // The flag is set once the lock screen has been launched.
        assertTrue(prefs.getLockHandled());

        // The browser's time 3 is now newest and it isn't locked, so the watch must stop the lock
        // service and clear the flag.
        foreground("com.example.browser", 3);
        watch.startCommand(0, 2);
        TestApps.idleUntil(() -> !prefs.getLockHandled());
        assertEquals(ServiceLockPattern.class.getName(), name(shadowApp.getNextStoppedService()));
        assertFalse(prefs.getLockHandled());
        watch.destroy();
    }

    @Test
    public void screenOffStopsTheWatchAndScreenOnStartsIt() {
        ServiceController<ServiceScreen> screen = Robolectric.buildService(ServiceScreen.class).create();
        // Reaches the receiver ServiceScreen registered at run time; screen off stops the watch
        // and screen on starts it.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceTimeApp.class.getName(), name(shadowApp.getNextStoppedService()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServiceTimeApp.class.getName(), name(shadowApp.getNextStartedService()));

        // Destroying the service unregisters its receiver, so the next screen-on starts nothing.
        screen.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void newlyInstalledAppIsOfferedForLocking() {
        BroadCastinstallApp receiver = new BroadCastinstallApp();
        // The app's own package being added offers nothing.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        assertNull(ShadowDialog.getLatestDialog());

        // Installed first so the dialog can read the label and show "Game" instead of the package
        // name.
        TestApps.install("com.example.game", "Game", 0, true);
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof Dialog_Add_app && offer.isShowing());
        assertEquals("Game", ((TextView) offer.findViewById(R.id.txt_add_name)).getText().toString());
        // Lock writes the flag and closes the offer.
        offer.findViewById(R.id.btn_add_lock).performClick();
        assertTrue(prefs.getLockPackage("com.example.game"));
        assertFalse(offer.isShowing());

        // An update is added again with EXTRA_REPLACING, and offers nothing.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        // The latest dialog is still the earlier one, so the update created no new offer.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }
}
