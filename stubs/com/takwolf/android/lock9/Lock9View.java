/*
 * Stand-in for the lock9 pattern library, which no registry here serves: a small working 3x3
 * pattern view with only the members that the app calls.
 */
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3x3 grid of nodes numbered 1 to 9 by rows. One touch run adds each node that it passes, once
 * and in order, and on lift hands their numbers as a string, such as "1235", to the CallBack.
 */
public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private final ArrayList<Integer> chosen = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBack callBack;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private float centerX(int node) {
        return getWidth() * ((node - 1) % 3 * 2 + 1) / 6f;
    }

    private float centerY(int node) {
        return getHeight() * ((node - 1) / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int node = 1; node <= 9; node++) {
            float dx = event.getX() - centerX(node);
            float dy = event.getY() - centerY(node);
            if (dx * dx + dy * dy <= radius() * radius() && !chosen.contains(node)) {
                chosen.add(node);
            }
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            StringBuilder password = new StringBuilder();
            for (int node : chosen) {
                password.append(node);
            }
            chosen.clear();
            if (action == MotionEvent.ACTION_UP && password.length() > 0 && callBack != null) {
                callBack.onFinish(password.toString());
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(radius() / 3);
        paint.setColor(Color.rgb(0x4F, 0xC3, 0xF7));
        for (int i = 1; i < chosen.size(); i++) {
            canvas.drawLine(centerX(chosen.get(i - 1)), centerY(chosen.get(i - 1)),
                    centerX(chosen.get(i)), centerY(chosen.get(i)), paint);
        }
        for (int node = 1; node <= 9; node++) {
            paint.setColor(chosen.contains(node) ? Color.rgb(0x4F, 0xC3, 0xF7) : Color.LTGRAY);
            canvas.drawCircle(centerX(node), centerY(node), radius(), paint);
        }
    }
}
