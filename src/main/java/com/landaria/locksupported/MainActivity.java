package com.landaria.locksupported;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.landaria.locksupported.dialog.DialogCheckPermisson;
import com.landaria.locksupported.fragment.FragmentApp;
import com.landaria.locksupported.fragment.FragmentSetting;
import com.landaria.locksupported.service.ServiceTimeApp;

/**
 * Launcher: the search field, the app list and the settings, and the start of the foreground
 * watch. Without usage access the watch sees no app, so the user is sent to grant it.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private FragmentApp mFragmentApp;
    private FragmentSetting mFragmentSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // One FragmentApp for the activity's life: its constructor adds a watcher to the field.
        mFragmentApp = new FragmentApp(findViewById(R.id.edt_search));
        mFragmentSetting = new FragmentSetting();
        findViewById(R.id.btn_apps).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
        showFragment(mFragmentApp);

        startService(new Intent(this, ServiceTimeApp.class));
        AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                getPackageName()) != AppOpsManager.MODE_ALLOWED) {
            // The activity itself, so that the dialog's Settings button can start an activity.
            new DialogCheckPermisson(this).show();
        }
    }

    @Override
    public void onClick(View view) {
        showFragment(view.getId() == R.id.btn_apps ? mFragmentApp : mFragmentSetting);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
