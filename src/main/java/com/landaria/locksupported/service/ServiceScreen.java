package com.landaria.locksupported.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.landaria.locksupported.broadcast.ScreenReceiver;

/**
 * Holds a ScreenReceiver for as long as it runs. Android delivers ACTION_SCREEN_ON and
 * ACTION_SCREEN_OFF only to receivers registered at run time, so the manifest cannot name it.
 */
public class ServiceScreen extends Service {
    private ScreenReceiver mScreenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenReceiver = new ScreenReceiver();
        registerReceiver(mScreenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mScreenReceiver);
    }
}
