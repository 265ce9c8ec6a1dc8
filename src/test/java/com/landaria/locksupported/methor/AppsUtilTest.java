/*
 * Checks, under Robolectric, how AppsUtil sorts installed packages by type and how
 * ApplicationMethor.getAppAll filters them, using apps that TestApps installs. Counts are read
 * before installing, so the assertions check differences rather than totals.
 */
package com.landaria.locksupported.methor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.landaria.locksupported.TestApps;
import com.landaria.locksupported.item.ItemApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsUtilTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void packagesByTypeAreListedAndLogged() {
        AppsUtil util = new AppsUtil(app);
        // Baselines come first because the environment may already hold packages; the checks then
        // add only this test's installs.
        int users = util.getInstalledAppPackages(AppsUtil.AppType.USER).size();
        int systems = util.getInstalledAppPackages(AppsUtil.AppType.SYSTEM).size();
        TestApps.install("com.example.mail", "Mail", 0, true);
        TestApps.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, true);
        // The updated-system flag alone is expected to count as SYSTEM, and the false last
        // argument doesn't keep it out of the package lists.
        TestApps.install("com.android.chrome", "Chrome", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, false);

        assertEquals(users + 1, util.getInstalledAppPackages(AppsUtil.AppType.USER).size());
        assertEquals(systems + 2, util.getInstalledAppPackages(AppsUtil.AppType.SYSTEM).size());
        // ALL should be the two baselines plus all three installs.
        assertEquals(users + systems + 3, util.getInstalledAppPackages(AppsUtil.AppType.ALL).size());

        util.printInstalledAppPackages(AppsUtil.AppType.SYSTEM);
        // Only the two system labels should appear under this tag.
        String log = ShadowLog.getLogsForTag(AppsUtil.TAG).toString();
        assertTrue(log.contains("Phone") && log.contains("Chrome"));
        assertFalse(log.contains("Mail"));
    }

    @Test
    public void allLaunchableAppsSkipThoseWithoutLauncherEntry() {
        TestApps.install("com.example.mail", "Mail", 0, true);
        TestApps.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, true);
        // Installed with false, this app is expected to be left out of getAppAll, unlike the other
        // two.
        TestApps.install("com.android.hidden", "Hidden", 0, false);
        StringBuilder names = new StringBuilder();
        for (ItemApp item : ApplicationMethor.getAppAll(app)) {
            names.append(item.getAppName()).append(';');
        }
        assertTrue(names.toString().contains("Mail;") && names.toString().contains("Phone;"));
        assertFalse(names.toString().contains("Hidden"));
    }
}
