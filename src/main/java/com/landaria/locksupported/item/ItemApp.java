package com.landaria.locksupported.item;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the lists: its label, its icon and its package name.
 */
public class ItemApp {
    private String appName;
    private Drawable icon;
    private String packageid;

    public ItemApp(String appName, Drawable icon, String packageid) {
        this.appName = appName;
        this.icon = icon;
        this.packageid = packageid;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageid() {
        return packageid;
    }
}
