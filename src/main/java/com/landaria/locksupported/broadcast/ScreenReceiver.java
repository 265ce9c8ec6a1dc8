/*
 * Ties ServiceTimeApp to the screen state: a screen-on broadcast starts the service and a
 * screen-off broadcast stops it. Any other action falls through with no effect.
 */
package com.landaria.locksupported.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landaria.locksupported.methor.SharedPreMng;
import com.landaria.locksupported.service.ServiceTimeApp;

public class ScreenReceiver extends BroadcastReceiver {
    private SharedPreMng sharedPreMng;
    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreMng = new SharedPreMng(context);
        // Calling startService on a service that is already running does not create a second
        // instance; it only delivers another start command.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
            Intent intent1 = new Intent(context,ServiceTimeApp.class);
            context.startService(intent1);
        }else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            Intent intent1 = new Intent(context, ServiceTimeApp.class);
            context.startService(intent1);
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Intent intent1 = new Intent(context,ServiceTimeApp.class);
            context.stopService(intent1);
        }else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Intent intent1 = new Intent(context,ServiceTimeApp.class);
            context.stopService(intent1);
        }
    }
}
