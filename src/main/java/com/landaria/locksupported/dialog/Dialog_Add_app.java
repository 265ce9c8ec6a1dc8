/*
 * Shows one package's label and icon and, on Lock, marks that package as locked in SharedPreMng;
 * Cancel closes without writing anything. initDialogset has to run before a button is pressed,
 * since onClick locks whatever package name it last stored.
 */
package com.landaria.locksupported.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landaria.locksupported.R;
import com.landaria.locksupported.methor.SharedPreMng;

/**
 * Offers to lock a newly installed app. It is shown from a receiver, so like DialogCheckPermisson
 * it is a TYPE_SYSTEM_ALERT window that only its buttons close.
 */
public class Dialog_Add_app extends Dialog implements View.OnClickListener {
    private ImageView imvIcon;
    private TextView txtName;
    private SharedPreMng mSharedMng;
    private String mPackageName;

    public Dialog_Add_app(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_add_app);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mSharedMng = new SharedPreMng(context);
        imvIcon = findViewById(R.id.imv_add_icon);
        txtName = findViewById(R.id.txt_add_name);
        Button btnCancel = findViewById(R.id.btn_add_cancel);
        Button btnLock = findViewById(R.id.btn_add_lock);
        btnCancel.setOnClickListener(this);
        btnLock.setOnClickListener(this);
    }

    /**
     * Shows the icon and label of packageName; a package that can't be read shows its name alone.
     */
    public void initDialogset(String packageName) {
        // Kept for onClick, which locks this exact name even when the lookup below fails.
        mPackageName = packageName;
        PackageManager pm = getContext().getPackageManager();
        // Set first as the fallback; the label replaces it only when getApplicationInfo succeeds,
        // and on NameNotFoundException the icon stays as the layout left it.
        txtName.setText(packageName);
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            txtName.setText(pm.getApplicationLabel(info));
            imvIcon.setImageDrawable(pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_lock:
                // WatchTest checks that after this click getLockPackage returns true for the
                // package and the dialog is no longer showing.
                mSharedMng.setLockPackage(mPackageName, true);
                dismiss();
                break;
            // Cancel writes nothing, so the package stays unlocked unless it was locked before.
            case R.id.btn_add_cancel:
                dismiss();
                break;
        }
    }
}
