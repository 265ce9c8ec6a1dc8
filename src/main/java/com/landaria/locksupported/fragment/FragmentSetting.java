/*
 * Shows the settings screen and acts on taps on its three rows. One row opens ActivityLockSetting,
 * one asks the system to enable MyAdminReceiver as a device administrator, and one runs the rating
 * dialog from the dialog library. onCreateView inflates the layout, and onViewCreated then finds
 * the rows, makes this fragment their click listener and builds the admin component that the
 * request sends.
 */
package com.landaria.locksupported.fragment;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.libdialog.dialograte.DataDailogShow;
import com.landaria.locksupported.ActivityLockSetting;
import com.landaria.locksupported.R;
import com.landaria.locksupported.broadcast.MyAdminReceiver;
import com.landaria.locksupported.methor.CommonVL;

public class FragmentSetting extends Fragment implements View.OnClickListener {
    private LinearLayout llunlocksetting, llthemerate, lluninstall;
    /**
     * Built in initView, so it exists only once the view has been created; onClick reads it only
     * for the uninstall row.
     */
    private ComponentName mComponentName;
    /**
     * Request code sent with the device-admin request, so that its result can be told apart from
     * other activity results.
     */
    private static final int ADMIN_INTENT = 145;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    /**
     * Method initView
     */
    private void initView(View mView) {
        llunlocksetting = mView.findViewById(R.id.ll_unlock_setting);
        llthemerate = mView.findViewById(R.id.ll_theme_rate);
        lluninstall = mView.findViewById(R.id.ll_uninstall);
        llunlocksetting.setOnClickListener(this);
        llthemerate.setOnClickListener(this);
        lluninstall.setOnClickListener(this);
        mComponentName = new
                ComponentName(getActivity(),
                MyAdminReceiver.class);
    }

    @Override
    public void onClick(View v) {
        // A view id not listed here falls through and nothing happens.
        switch (v.getId()) {
            case R.id.ll_unlock_setting:
                startActivity(new Intent(getActivity(), ActivityLockSetting.class));
                break;
            case R.id.ll_uninstall:
                // The system shows its own screen asking the user to turn on MyAdminReceiver as a
                // device administrator, with CommonVL.description as the explanation.
                Intent intent = new Intent(
                        DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(
                        DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                        mComponentName);
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        CommonVL.description);
                startActivityForResult(intent, ADMIN_INTENT);
                break;
            case R.id.ll_theme_rate:
                DataDailogShow.initRundialogData(getActivity());
                break;
        }
    }
}
