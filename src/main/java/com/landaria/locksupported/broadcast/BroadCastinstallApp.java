/*
 * Offers to add a newly installed app to the lock list. On a first install, not an update, it
 * takes the package name from the intent data and shows Dialog_Add_app for it. The removal and
 * replacement branches do nothing.
 */
package com.landaria.locksupported.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.landaria.locksupported.dialog.Dialog_Add_app;

public class BroadCastinstallApp extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_REPLACING defaults to false when it is absent, so a broadcast without the extra
        // counts as a fresh install.
        boolean replace = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String packageName = null;
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && !replace) {
            // For ACTION_PACKAGE_ADDED the data URI is "package:<name>", so the scheme-specific
            // part is the package name. An update (ACTION_PACKAGE_ADDED with EXTRA_REPLACING),
            // removal and replacement leave packageName null, so no dialog is shown.
            packageName = intent.getData().getEncodedSchemeSpecificPart();
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {

        }
        // This app's own package is skipped, so installing it never asks whether to lock itself.
        if (packageName!= null && !packageName.equals(context.getApplicationContext().getPackageName())){
            // The package is handed to the dialog before it is shown.
            Dialog_Add_app mAddApp = new Dialog_Add_app(context);
            mAddApp.initDialogset(packageName);
            mAddApp.show();
        }
    }
    /**
     * Looks up the display label for a package. An unknown package throws NameNotFoundException,
     * which is caught and turns into a null result. The flag is passed straight to
     * getApplicationInfo.
     */
    private String getApplicationName(Context context, String packageName, int flag) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInformation;
        try {
            applicationInformation = packageManager.getApplicationInfo(packageName, flag);
        } catch (final PackageManager.NameNotFoundException e) {
            applicationInformation = null;
        }
        return (String) (applicationInformation != null ? packageManager.getApplicationLabel(applicationInformation) : null);
    }

}
