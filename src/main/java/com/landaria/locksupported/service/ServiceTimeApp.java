/*
 * Polls the foreground app once a second and broadcasts its package name to BroadCastSetLock.
 * onCreate marks the polling service as running in SharedPreMng and starts ServiceScreen;
 * onStartCommand raises mAppLock and starts a worker thread running run(). That thread only posts
 * a TIME_STATE message to mHandler each second, and the handler finds the package in retriveNewApp
 * and sends the broadcast. onDestroy lowers mAppLock, which ends the loop after its current sleep,
 * and resets the lock-handled flag to false.
 */
package com.landaria.locksupported.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.landaria.locksupported.broadcast.BroadCastSetLock;
import com.landaria.locksupported.methor.SharedPreMng;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class ServiceTimeApp extends Service implements Runnable {

    private SharedPreMng sharedPreMng;
    /**
     * Loop condition for run(). It is written on the main thread in onStartCommand and onDestroy,
     * and read on the worker thread on each pass.
     */
    private Boolean mAppLock;
    private static final int TIME_STATE = 108;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreMng = new SharedPreMng(this);
        sharedPreMng.setServiceTime(true);
        startService(new Intent(this, ServiceScreen.class));

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Thread mThread = new Thread(ServiceTimeApp.this);
        // set before the thread starts so run() never reads a null flag
        mAppLock = true;
        mThread.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sharedPreMng.setServiceTime(false);
        mAppLock = false;
        sharedPreMng.setLockHandled(false);

    }

    @Override
    public void run() {
        while (mAppLock) {
            try {
                Message mMessage = new Message();
                mMessage.what = TIME_STATE;
                mMessage.setTarget(mHandler);
                mMessage.sendToTarget();
                // An interrupt is swallowed and the loop goes on, so only mAppLock turning false
                // stops it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Created with the no-argument constructor while the service is being built, so it handles
     * messages on the main thread's looper rather than on the worker thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_STATE:
                    try {
                        String packagename = retriveNewApp();
                        if (packagename != null) {
                            Intent mIntent = new Intent(ServiceTimeApp.this, BroadCastSetLock.class);
                            mIntent.putExtra("PACKAGEID", packagename);
                            mIntent.setAction("DATA_LOCK_BROADCAST_ANDROID");
                            sendBroadcast(mIntent);
                        }
                    } catch (Exception ex) {
                    }
                    break;
            }
        }
    };

    private String retriveNewApp() {
        String currentAppName = null;
        //Find the package of the app currently in the foreground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Looks back 1000 * 1000 ms, about 16.7 minutes. An app not used in that window does
            // not appear, and a null or empty list leaves the result null, so no broadcast is
            // sent.
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);
            if (appList != null && appList.size() > 0) {
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : appList) {
                    // Keyed by last-used time, so the last key belongs to the most recently used
                    // package. When two entries share a time, only the one later in the list is
                    // kept.
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (mySortedMap != null && !mySortedMap.isEmpty()) {
                    currentAppName = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                }
            }
        } else {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            currentAppName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
        }

        return currentAppName;
    }

}
