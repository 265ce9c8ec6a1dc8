package com.landaria.locksupported.broadcast;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that FragmentSetting asks the user to enable; while it is active the app
 * cannot be uninstalled. Its policies are in res/xml/device_admin.xml.
 */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
