/*
 * Shows a title-less system-alert dialog that asks the user to grant usage access. Cancel just
 * closes it. Setting opens the system usage access settings screen and then closes it.
 */
package com.landaria.locksupported.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.landaria.locksupported.R;

public class DialogCheckPermisson extends Dialog implements View.OnClickListener {
    private Button btnCanner;
    private Button btnSetting;
    private Context mContext;

    public DialogCheckPermisson(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // TYPE_SYSTEM_ALERT lets the dialog appear outside an activity window, and it needs the
        // overlay permission to do so.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_check_permisson);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps are both disabled, so only the two buttons can close the
        // dialog.
        setCancelable(false);
        // mContext is assigned after initDialog. This order works because mContext is read only in
        // onClick, after a tap.
        initDialog(context);
        mContext = context;
    }
    private void initDialog(Context context){
        btnCanner = findViewById(R.id.btn_cancel);
        btnSetting = findViewById(R.id.btn_setting);
        btnCanner.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is set here, once the window exists, so the dialog spans the screen width
        // instead of wrapping its content.
        WindowManager.LayoutParams layoutParams=this.getWindow().getAttributes();
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_setting:
                Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }

}
