/*
 * Shows a full-screen PIN keypad over other apps and unlocks when the typed digits match the
 * stored PIN. onCreate inflates the layout, adds it to the WindowManager and wires the views in
 * initService; onStartCommand only sets the locked app's icon from the GET_PACKAGEID extra. Each
 * digit press goes through onClick to addtext, which appends to arrNumber, redraws the masked
 * field and compares the result with the PIN from SharedPreMng. A match stops the service, and
 * onDestroy then removes the overlay. The home button also stops the service, but it does not mark
 * the lock as handled.
 */
package com.landaria.locksupported.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.landaria.locksupported.R;
import com.landaria.locksupported.methor.SharedPreMng;

import java.util.ArrayList;

public class ServicrLockPin extends Service implements View.OnClickListener {

    /**
     * lock screen view root
     */
    private View mView;
    private WindowManager mWindow;
    private TextView codeField1;
    private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    private ImageView imvTitle;
    Vibrator vibrator;
    /**
     * Digits entered so far, in order. The field text is rebuilt from this list whenever a digit
     * is added or erased.
     */
    private ArrayList<Integer> arrNumber;
    private ImageButton ibtnerase;
    private ImageButton ibtnhome;
    private SharedPreMng sharedPreMng;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Initializing layout view
        LayoutInflater mInflater = LayoutInflater.from(this);
        //Inflate the pin lockscreen
        mView = mInflater.inflate(R.layout.service_pin, null);

        //Get control window add view
        mWindow = (WindowManager) getSystemService(WINDOW_SERVICE);

        //Set parameters and send to layout to drawing
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.gravity = Gravity.CENTER;
        //Don't take key input focus
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // A window type that can be drawn above other applications' windows, so the keypad covers
        // the locked app.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;

        mLayoutParams.format = PixelFormat.TRANSLUCENT;

        mLayoutParams.windowAnimations = android.R.style.Animation_Dialog;

        mWindow.addView(mView, mLayoutParams);

        // Runs after inflation because it looks up its views inside mView.
        initService();
    }

    private void initService() {
        sharedPreMng = new SharedPreMng(this);
        arrNumber = new ArrayList<Integer>();
        btn1 = mView.findViewById(R.id.button1);
        btn2 = mView.findViewById(R.id.button2);
        btn3 = mView.findViewById(R.id.button3);
        btn4 = mView.findViewById(R.id.button4);
        btn5 = mView.findViewById(R.id.button5);
        btn6 = mView.findViewById(R.id.button6);
        btn7 = mView.findViewById(R.id.button7);
        btn8 = mView.findViewById(R.id.button8);
        btn9 = mView.findViewById(R.id.button9);
        btn0 = mView.findViewById(R.id.button0);
        codeField1 = mView.findViewById(R.id.passcode_1);
        imvTitle = mView.findViewById(R.id.img_title);
        ibtnerase = mView.findViewById(R.id.button_erase);
        ibtnhome = mView.findViewById(R.id.ibtn_home);
        vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);

        // close the lock and go to the home screen
        ibtnhome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // stopSelf leads to onDestroy, which removes the overlay; this handler leaves the
                // lock-handled flag unchanged.
                stopSelf();
                Intent intentgethome = new Intent(Intent.ACTION_MAIN);
                intentgethome.addCategory(Intent.CATEGORY_HOME);
                // A Service has no activity task, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intentgethome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentgethome);
            }
        });

        ibtnerase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                arrNumber.clear();
                codeField1.setText("");
                // Returning false leaves the long press unconsumed, so the click listener can
                // still run afterward. Its size check then finds the list empty and changes
                // nothing.
                return false;
            }
        });

        ibtnerase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String textpass = "";
                // An empty list leaves the field as it is. With [1, 2, 3], the last digit is
                // dropped and the field shows 12; no PIN check runs after an erase.
                if (arrNumber.size() > 0) {
                    arrNumber.remove(arrNumber.size() - 1);
                    for (Integer each : arrNumber) {
                        textpass += each;
                    }
                    codeField1.setText(textpass);
                }
            }
        });

        setupEditText(codeField1);
    }

    // code for edittext not show keyboard
    private void setupEditText(TextView editText) {
        // Disable standard keyboard
        editText.setInputType(InputType.TYPE_NULL); // you can use also .setInputType(0);

        // Clear the field when it is touched
        editText.setOnTouchListener(touchListener);

        // Mask the entered digits
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    /**
     * Any touch on the field clears its text through clearFields but keeps arrNumber, so the next
     * digit press redraws every stored digit plus the new one. Returning false lets the field
     * handle the touch as well.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            view.performClick();

            clearFields();

            return false;
        }
    };

    private void clearFields() {

        codeField1.setText("");

        // fix focus after a brief time
        codeField1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is requested 200 ms after clearing, through the field's message queue
                // rather than at once.
                codeField1.requestFocus();
            }
        }, 200);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings a null intent: the lock screen
        // comes back without the app's icon.
        if (intent == null) {
            return START_STICKY;
        }
        // getApplicationIcon throws NameNotFoundException for a package that is not installed; the
        // icon is then left unchanged.
        try {
            String fullPkgName = intent.getStringExtra("GET_PACKAGEID");
            //Get the icon of app to show in service window
            imvTitle.setImageDrawable(getPackageManager().getApplicationIcon(fullPkgName));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make sure the overlay is removed at most once.
        if (mView != null) {
            mWindow.removeView(mView);
            mView = null;
        }
    }

    private void addtext(int currentValue) {
        String textpass = "";
        // The size check allows up to ten digits. With nine stored, one more is added; with ten,
        // any further press is ignored.
        if (arrNumber.size() <= 9 && currentValue != -1) {
            arrNumber.add(currentValue);
            for (Integer each : arrNumber) {
                textpass += each;
            }
            codeField1.setText(textpass);
            // The PIN is checked after every digit. With a stored PIN of 1234, pressing 1, 2 and 3
            // each fails the check and vibrates if that is enabled; pressing 4 matches and
            // unlocks.
            if (textpass.equals(sharedPreMng.getPassLock())) {
                // stopSelf only schedules the shutdown, so setLockHandled(true) still runs on the
                // next line.
                stopSelf();
                sharedPreMng.setLockHandled(true);
            } else {
                //Check vibrate is set
                if (sharedPreMng.getVibratePass()) {
                    vibrator.vibrate(1000);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ten digit buttons are registered with this listener, so each id sets its own
        // digit; 0 is also the starting value.
        int numuber = 0;
        switch (view.getId()) {

            // when click button 1
            case R.id.button1:
                numuber = 1;
                break;

            // when click button 2
            case R.id.button2:
                numuber = 2;
                break;

            case R.id.button3:
                numuber = 3;
                break;


            case R.id.button4:
                numuber = 4;
                break;

            case R.id.button5:
                numuber = 5;
                break;

            case R.id.button6:
                numuber = 6;
                break;

            case R.id.button7:
                numuber = 7;
                break;

            case R.id.button8:
                numuber = 8;
                break;

            case R.id.button9:
                numuber = 9;
                break;

            case R.id.button0:
                numuber = 0;
                break;

        }
        addtext(numuber);

    }
}
