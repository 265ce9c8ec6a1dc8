/*
 * Stand-in for the rate-dialog library, which no registry here serves: a plain dialog that asks
 * the user to rate the app and opens its store page.
 */
package com.libdialog.dialograte;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class DataDailogShow {

    public static void initRundialogData(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage("Do you like the app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
