/*
 * Stores the unlock secret and its kind in SharedPreMng from two places: a finished Lock9View
 * drawing or the PIN field's Save button. Both write the same pass value and overwrite the kind,
 * so whichever was saved last is the one the lock screens use. The two vibrate checkboxes are
 * mirrored into the same preferences on every change.
 */
package com.landaria.locksupported;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.landaria.locksupported.methor.SharedPreMng;
import com.takwolf.android.lock9.Lock9View;

/**
 * Sets what the lock screens check: a drawn pattern (LockKind 0, ServiceLockPattern) or a PIN
 * (LockKind 1, ServicrLockPin), and whether each vibrates on a wrong try.
 */
public class ActivityLockSetting extends Activity implements View.OnClickListener {
    private SharedPreMng mSharedMng;
    private EditText edtPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        mSharedMng = new SharedPreMng(this);
        edtPin = findViewById(R.id.edt_pin);
        findViewById(R.id.btn_save_pin).setOnClickListener(this);

        Lock9View lock9View = findViewById(R.id.lock_setting_view);
        lock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                // The drawn string replaces any saved PIN; LockScreenTest expects a run over nodes
                // 1, 2, 3, 5 to be stored as "1235".
                mSharedMng.setPassLock(password);
                mSharedMng.setLockKind(0);
                mShowToast("Pattern saved");
            }
        });

        CheckBox cbPattern = findViewById(R.id.cb_vibrate_pattern);
        // Each box starts from the stored flag and writes every change back at once, so vibration
        // needs no separate save.
        cbPattern.setChecked(mSharedMng.getVibratePattern());
        cbPattern.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                mSharedMng.setVibratePattern(checked);
            }
        });
        CheckBox cbPass = findViewById(R.id.cb_vibrate_pass);
        cbPass.setChecked(mSharedMng.getVibratePass());
        cbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                mSharedMng.setVibratePass(checked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The field takes at most 10 digits, as many as ServicrLockPin accepts.
        String pin = edtPin.getText().toString();
        // An empty field leaves the stored secret and kind as they were; only the toast is shown.
        if (pin.length() == 0) {
            mShowToast("Enter a PIN first");
        } else {
            // A non-empty PIN overwrites a saved pattern the same way a drawing overwrites a PIN.
            mSharedMng.setPassLock(pin);
            mSharedMng.setLockKind(1);
            mShowToast("PIN saved");
        }
    }

    private void mShowToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
