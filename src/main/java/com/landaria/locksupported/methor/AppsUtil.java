/*
 * Reads every installed package into this instance's list of PckgInfo records (type, label,
 * package name, version) and either logs the records or returns them filtered by AppType. Both
 * public methods rescan first through retrieveInstalledAppsPackages, which clears and refills that
 * list, so each call sees the current set of installed packages. The type comes from isUserApp
 * through getAppType.
 */
package com.landaria.locksupported.methor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppsUtil {

    private Context _context;
    public static final String TAG = "PackagesInfo";

    private ArrayList<PckgInfo> _PckgInfoList;

    public AppsUtil(Context context) {
        _context = context;
        _PckgInfoList = new ArrayList<PckgInfo>();
    }

    /**
     * An enum to specify type
     *
     **/
    public enum AppType {

        ALL {
            @Override
            public String toString() {
                return "ALL";
            }
        },

        /**
         * For firstly installed or USER APPS which were installed by user.
         */
        USER {
            @Override
            public String toString() {
                return "USER";
            }
        },

        /**
         * For preinstalled or SYSTEM APPS which were coming with the device.
         */
        SYSTEM {
            @Override
            public String toString() {
                return "SYSTEM";
            }
        }
    }

    public void printInstalledAppPackages(AppType appType) {
        retrieveInstalledAppsPackages();
        // Logs a separator line with an empty message, then each matching record. Records are only
        // ever typed USER or SYSTEM, so ALL takes its own branch and prints every record.
        Log.i(TAG, "");
        for (int i = 0; i < _PckgInfoList.size(); i++) {
            if (AppType.ALL == appType) {
                _PckgInfoList.get(i).prettyPrint();
            } else if (_PckgInfoList.get(i).appType == appType) {
                _PckgInfoList.get(i).prettyPrint();
            }
        }
    }

    public ArrayList<PckgInfo> getInstalledAppPackages(AppType appType) {
        retrieveInstalledAppsPackages();
        ArrayList<PckgInfo> resultPInfoList = new ArrayList<PckgInfo>();
        // For ALL the instance's own list is returned, so a later call on this object clears and
        // refills that same list. For USER or SYSTEM a new list is built.
        if (AppType.ALL == appType) {
            resultPInfoList = _PckgInfoList;
        } else {
            for (int i = 0; i < _PckgInfoList.size(); i++) {
                if (_PckgInfoList.get(i).appType == appType) {
                    resultPInfoList.add(_PckgInfoList.get(i));
                }
            }
        }

        return resultPInfoList;
    }

    class PckgInfo {
        private AppType appType;
        private String appName = "";
        private String packageName = "";

        private String versionName = "";
        private int versionCode = 0;

        private void prettyPrint() {
            // Logged at error level under TAG, with each field on its own line.
            Log.e(TAG, appName + "\n  AppType: " + appType.toString() + "\n  Package: " + packageName +
                    "\n  VersionName: " + versionName + "\n  VersionCode: " + versionCode);
        }
    }

    private void retrieveInstalledAppsPackages() {
        _PckgInfoList.clear();
        PackageManager pm = _context.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (PackageInfo pi : packs) {

            // A package whose lookup or label fails is skipped after its stack trace is printed,
            // so the list can hold fewer records than packs.
            try {
                PckgInfo newInfo = new PckgInfo();

                ApplicationInfo ai = pm.getApplicationInfo(pi.packageName, 0);

                newInfo.appType = getAppType(ai);

                newInfo.appName = pi.applicationInfo.loadLabel(pm).toString();

                newInfo.packageName = pi.packageName;
                newInfo.versionName = pi.versionName;
                newInfo.versionCode = pi.versionCode;

                _PckgInfoList.add(newInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    AppType getAppType(ApplicationInfo ai) {
        AppType resultType;
        if (isUserApp(ai)) {
            resultType = AppType.USER;
        } else {
            resultType = AppType.SYSTEM;
        }

        return resultType;
    }

    boolean isUserApp(ApplicationInfo ai) {
        // The result is zero only when both bits are clear. A preinstalled app that has since been
        // updated has a bit set and counts as SYSTEM.
        int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return (ai.flags & mask) == 0;
    }

}
