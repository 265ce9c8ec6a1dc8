package com.landaria.locksupported.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.landaria.locksupported.methor.SharedPreMng;
import com.landaria.locksupported.service.ServiceLockPattern;
import com.landaria.locksupported.service.ServicrLockPin;

/**
 * Takes an app's package id and starts or stops the lock screen service chosen by getLockKind: 0
 * for pattern, 1 for pin.
 */
public class BroadCastSetLock extends BroadcastReceiver {
    private SharedPreMng sharedMng;
    @Override
    public void onReceive(final Context context, final Intent intent) {
        sharedMng = new SharedPreMng(context);
        String packet = intent.getStringExtra("PACKAGEID");
        // getLockHandled is set true once a lock screen is started. After that, further broadcasts
        // for locked apps start nothing until an unlocked package clears it.
        if (sharedMng.getLockPackage(packet) && !sharedMng.getLockHandled()){
            switch (sharedMng.getLockKind()){
                case 0:
                    Intent intent1 = new Intent(context, ServiceLockPattern.class);
                    intent1.putExtra("GET_PACKAGEID",packet);
                    context.startService(intent1);
                    Log.e("QDLG",packet);
                    break;
                case 1:
                    Intent intent2 = new Intent(context, ServicrLockPin.class);
                    intent2.putExtra("GET_PACKAGEID",packet);
                    context.startService(intent2);
                    break;
            }
            sharedMng.setLockHandled(true);
        }else if (!sharedMng.getLockPackage(packet)){
            sharedMng.setLockHandled(false);
            switch (sharedMng.getLockKind()){
                case 0:
                    context.stopService(new Intent(context, ServiceLockPattern.class));
                    break;
                case 1:
                    context.stopService(new Intent(context, ServicrLockPin.class));
                    break;
            }
        }
    }
}
