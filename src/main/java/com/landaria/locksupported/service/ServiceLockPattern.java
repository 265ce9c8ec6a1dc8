package com.landaria.locksupported.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landaria.locksupported.R;
import com.landaria.locksupported.methor.SharedPreMng;
import com.takwolf.android.lock9.Lock9View;

/**
 * Full-screen pattern overlay drawn over another app. It stays up until the drawn pattern matches
 * the stored lock, then the service stops itself and onDestroy detaches the view.
 */
public class ServiceLockPattern extends Service {

    /**
     * lock screen view root
     */
    private View mView;
    WindowManager mWindow;
    Vibrator vibrator;
    private SharedPreMng sharedPreMng;
    private Lock9View mLock9View;
    private ImageView imvApp;
    private LinearLayout llservicepattern;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Initializing layout view
        LayoutInflater mInflater = LayoutInflater.from(this);
        //Inflate the pattern lockscreen
        mView = mInflater.inflate(R.layout.service_pattern, null);

        //Get control window add view
        mWindow = (WindowManager) getSystemService(WINDOW_SERVICE);

        //Set parameters and send to layout to drawing
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.gravity = Gravity.CENTER;
        //Don't take key input focus
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TYPE_PHONE places the view above other apps' windows, which needs the system overlay
        // permission.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.windowAnimations = android.R.style.Animation_Dialog;

        mWindow.addView(mView, mLayoutParams);

        // initService looks up controls inside mView, so it has to run after the inflate above.
        initService();

    }

    private void initService() {
        sharedPreMng = new SharedPreMng(this);
        imvApp = mView.findViewById(R.id.img_service_title);
        mLock9View = mView.findViewById(R.id.lock_service_view);
        llservicepattern = mView.findViewById(R.id.ll_service_pattern);
        vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        mLock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                // A match records the unlocked state with setLockHandled(true) before stopping. A
                // mismatch leaves the overlay in place, so the user can try again.
                if (password.equals(sharedPreMng.getPassLock())) {
                    sharedPreMng.setLockHandled(true);
                    stopSelf();
                } else {
                    //Check vibrate is set
                    if (sharedPreMng.getVibratePattern()) {
                        // One vibration of 1000 ms per wrong pattern, only when the
                        // pattern-vibrate preference is on.
                        vibrator.vibrate(1000);
                    }
                    mShowToast("wrong password");
                }
            }
        });
    }

    private void mShowToast(String text) {
        Toast.makeText(ServiceLockPattern.this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings a null intent: the lock screen
        // comes back without the app's icon.
        if (intent == null) {
            return START_STICKY;
        }
        try {
            String fullPkgName = intent.getStringExtra("GET_PACKAGEID");
            //Get the icon of app to show in service window
            imvApp.setImageDrawable(getPackageManager().getApplicationIcon(fullPkgName));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service if it is killed while running.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset mean the view is removed from the window at most once.
        if (mView != null) {
            mWindow.removeView(mView);
            mView = null;
        }
    }


}
