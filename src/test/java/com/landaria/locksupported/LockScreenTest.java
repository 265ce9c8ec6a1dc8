/*
 * Robolectric tests for the lock setting screen and the two lock overlays. Each test writes the
 * secret and vibrate flags through SharedPreMng, starts a lock service with a package extra, takes
 * the last view added to the window manager as its overlay, and drives it with clicks or
 * TestApps.draw. A right secret shows as the service stopping itself with the handled flag set; a
 * wrong one leaves it running.
 */
package com.landaria.locksupported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landaria.locksupported.methor.SharedPreMng;
import com.landaria.locksupported.service.ServiceLockPattern;
import com.landaria.locksupported.service.ServicrLockPin;
import com.takwolf.android.lock9.Lock9View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final SharedPreMng prefs = new SharedPreMng(RuntimeEnvironment.getApplication());

    /** The view that the lock service put over the screen. */
    private static View overlay(Service service) {
        // Idles the main looper first so a queued window addition has happened; the last view
        // added is taken as the overlay, and with none the get would throw.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    /** Starts a lock service for a locked app, as BroadCastSetLock does. */
    private static <T extends Service> T start(Class<T> kind) {
        Intent intent = new Intent().putExtra("GET_PACKAGEID", "com.example.mail");
        // create and then startCommand with flags 0 and start id 1, the order the system uses for
        // a first start.
        return Robolectric.buildService(kind, intent).create().startCommand(0, 1).get();
    }

    private boolean vibrated(Service service) {
        return shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void lockSettingStoresPatternOrPinWithItsKind() {
        ActivityLockSetting activity = Robolectric.setupActivity(ActivityLockSetting.class);
        // Nodes count row by row, so 1, 2, 3, 5 is the top row and then the centre.
        TestApps.draw(activity.findViewById(R.id.lock_setting_view), 1, 2, 3, 5);
        assertEquals("1235", prefs.getPassLock());
        assertEquals(0, prefs.getLockKind());

        // Clicked with the field still empty, so the saved pattern must survive.
        activity.findViewById(R.id.btn_save_pin).performClick();
        assertEquals("Enter a PIN first", ShadowToast.getTextOfLatestToast());
        assertEquals("1235", prefs.getPassLock());

        ((EditText) activity.findViewById(R.id.edt_pin)).setText("4711");
        activity.findViewById(R.id.btn_save_pin).performClick();
        assertEquals("4711", prefs.getPassLock());
        assertEquals(1, prefs.getLockKind());

        // Both boxes start unchecked here, so one click each turns them on.
        activity.findViewById(R.id.cb_vibrate_pattern).performClick();
        activity.findViewById(R.id.cb_vibrate_pass).performClick();
        assertTrue(prefs.getVibratePattern() && prefs.getVibratePass());
    }

    @Test
    public void patternScreenStaysOnWrongPatternAndClosesOnRightOne() {
        prefs.setPassLock("1235");
        prefs.setVibratePattern(true);
        ServiceLockPattern service = start(ServiceLockPattern.class);
        Lock9View pattern = overlay(service).findViewById(R.id.lock_service_view);

        TestApps.draw(pattern, 1, 2, 3);
        // Three nodes are not "1235": a toast, a vibration because the flag is on, and the service
        // keeps running.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(vibrated(service));
        assertFalse(shadowOf(service).isStoppedBySelf());

        TestApps.draw(pattern, 1, 2, 3, 5);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(prefs.getLockHandled());
    }

    @Test
    public void pinScreenTakesDigitsErasesAndClosesOnRightPin() {
        prefs.setPassLock("12");
        ServicrLockPin service = start(ServicrLockPin.class);
        View view = overlay(service);
        TextView code = view.findViewById(R.id.passcode_1);

        view.findViewById(R.id.button1).performClick();
        view.findViewById(R.id.button3).performClick();
        assertEquals("13", code.getText().toString());
        // The vibrate flag is still off at this point.
        assertFalse(vibrated(service));
        // A click removes the last digit; a long click clears the whole entry.
        view.findViewById(R.id.button_erase).performClick();
        assertEquals("1", code.getText().toString());
        view.findViewById(R.id.button_erase).performLongClick();
        assertEquals("", code.getText().toString());

        // Turned on while the service is already running, so the flag must be read at key time,
        // not at start.
        prefs.setVibratePass(true);
        view.findViewById(R.id.button1).performClick();
        assertTrue(vibrated(service));
        view.findViewById(R.id.button2).performClick();
        // The entry now reads "12", the stored PIN, so the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(prefs.getLockHandled());
    }

    @Test
    public void pinScreenHomeButtonClosesAndGoesHome() {
        ServicrLockPin service = start(ServicrLockPin.class);
        // Home leaves the locked app: the service stops and starts an activity with the home
        // category.
        overlay(service).findViewById(R.id.ibtn_home).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void lockScreensComeBackFromAStickyRestartWithNoIntent() {
        // After a START_STICKY restart Android may call onStartCommand with a null intent; both
        // services must still return START_STICKY and show their overlay without the package
        // extra.
        for (Class<? extends Service> kind : Arrays.asList(ServiceLockPattern.class, ServicrLockPin.class)) {
            Service service = Robolectric.buildService(kind).create().get();
            assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
            assertTrue(overlay(service).isShown());
        }
    }
}
