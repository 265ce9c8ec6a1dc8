/*
 * Holds shared strings: the name of the SharedPreferences file opened by SharedPreMng, the keys
 * under which SharedPreMng stores its settings, and the explanation text that FragmentSetting
 * sends with its device-admin request.
 */
package com.landaria.locksupported.methor;

public class CommonVL {
    public static final String DATA_NAME = "LOCK_APP";
    public static final String PACKAGEID = "PACKAGEID";
    public static final String GET_PACKAGEID = "GET_PACKAGEID";
    public static final String LOCK_KILL = "LOCK_KILL";
    public static final String SERVICE_APP = "SERVICE_APP";
    public static final String SERVICE_TIME = "SERVICE_TIME";
    public static final String VIBRATE_PATTERN = "VIBRATE_PATTERN";
    public static final String VIBRATE_PASS = "VIBRATE_PASS";
    public static String PASS_LOCk = "PASS_LOCk";
    public static String description = "Some Description About Your Admin";
    public static String Your_App_ID = "YOUR_APP_ID";
}
