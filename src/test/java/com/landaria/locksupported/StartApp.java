/*
 * Installs two user and two system apps, opens MainActivity, waits for both lists, and prints each
 * listed app with its package and stored lock state, then the labels of the two tab buttons.
 * Nothing is asserted, so the printed lines are the whole result.
 */
package com.landaria.locksupported;

import android.content.pm.ApplicationInfo;
import android.widget.Button;
import android.widget.ListView;

import com.landaria.locksupported.item.ItemApp;
import com.landaria.locksupported.methor.SharedPreMng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: opens MainActivity in Robolectric, on a device with a few apps
 * installed, and prints what the screen lists. Not a test; surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApps.install("com.example.mail", "Mail", 0, true);
        TestApps.install("com.example.maps", "Maps", 0, true);
        TestApps.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, true);
        TestApps.install("com.android.camera", "Camera", ApplicationInfo.FLAG_SYSTEM, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView users = activity.findViewById(R.id.lv_gen);
        ListView systems = activity.findViewById(R.id.lv_advan);
        // If the lists don't load within idleUntil's two seconds, getAdapter below returns null
        // and the run ends in an exception.
        TestApps.idleUntil(() -> users.getAdapter() != null && systems.getAdapter() != null);

        SharedPreMng prefs = new SharedPreMng(activity);
        for (ListView list : new ListView[] {users, systems}) {
            // Tells the two lists apart by identity, user list first.
            System.out.println(list == users ? "User apps:" : "System apps:");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                ItemApp item = (ItemApp) list.getAdapter().getItem(i);
                // The lock state is the same stored flag that the row's lock button flips.
                System.out.println("  " + item.getAppName() + " (" + item.getPackageid() + ") "
                        + (prefs.getLockPackage(item.getPackageid()) ? "locked" : "unlocked"));
            }
        }
        System.out.println("Buttons: " + ((Button) activity.findViewById(R.id.btn_apps)).getText()
                + ", " + ((Button) activity.findViewById(R.id.btn_settings)).getText());
    }
}
