/*
 * Builds lists of launchable installed apps from the PackageManager, each as an ItemApp holding
 * label, icon and package name. getAppSys splits them by the system flag, and getAppAll keeps them
 * all. Both methods are static, so they use the context they are given, not the one the
 * constructor stores.
 */
package com.landaria.locksupported.methor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.landaria.locksupported.item.ItemApp;

import java.util.ArrayList;
import java.util.List;

public class ApplicationMethor {
    private Context mContext;

    public ApplicationMethor(Context mContext) {
        this.mContext = mContext;
    }

    public static ArrayList<ItemApp> getAppSys(Context mContext, Boolean checkApp) {
        ArrayList<ItemApp> arrApps = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_GIDS);
        for (ApplicationInfo app : apps) {
            // Keeps only packages with a launcher intent, so packages with no launchable activity
            // never appear.
            if (pm.getLaunchIntentForPackage(app.packageName) != null) {
                String appName = app.loadLabel(mContext.getPackageManager()).toString();
                // Label and icon are loaded for each kept app in turn, so the scan grows with the
                // number of packages and is run off the main thread by FragmentApp.
                Drawable app_icon = app.loadIcon(mContext.getPackageManager());
                String packageIn = app.packageName;
                // When checkApp is true, only apps without FLAG_SYSTEM are kept; when it is false,
                // only apps with the flag are kept. For example, a preinstalled dialer goes only
                // into the false list, and an app the user installed goes only into the true list.
                if ((app.flags & app.FLAG_SYSTEM) != 0) {
                    if (checkApp == false) {
                        arrApps.add(new ItemApp(appName, app_icon, packageIn));
                    }
                } else {
                    if (checkApp == true) {
                        arrApps.add(new ItemApp(appName, app_icon, packageIn));
                    }
                }
            }
        }
        return arrApps;
    }

    public static ArrayList<ItemApp> getAppAll(Context mContext) {
        ArrayList<ItemApp> arrApps = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_GIDS);
        for (ApplicationInfo app : apps) {
            if (pm.getLaunchIntentForPackage(app.packageName) != null) {
                String appName = app.loadLabel(mContext.getPackageManager()).toString();
                Drawable app_icon = app.loadIcon(mContext.getPackageManager());
                String packageIn = app.packageName;
                arrApps.add(new ItemApp(appName, app_icon, packageIn));
            }
        }
        return arrApps;
    }
}
