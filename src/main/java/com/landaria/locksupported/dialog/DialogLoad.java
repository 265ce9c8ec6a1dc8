/*
 * A blocking loading indicator: a title-less dialog on a transparent background that neither back
 * presses nor outside taps can dismiss, so the code that shows it must close it.
 */
package com.landaria.locksupported.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.landaria.locksupported.R;

public class DialogLoad extends Dialog {

    public DialogLoad(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_load);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
