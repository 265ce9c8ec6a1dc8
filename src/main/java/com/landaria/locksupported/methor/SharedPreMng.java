/*
 * Wraps one private SharedPreferences file, named by CommonVL.DATA_NAME, with typed getters and
 * setters for the lock password, the lock kind, a lock flag for each package and several boolean
 * settings. Each setter writes a single key with commit, which saves synchronously, so the value
 * is on disk before the call returns.
 */
package com.landaria.locksupported.methor;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreMng {
    private Context mContext;
    private SharedPreferences sharedPreferences;

    public SharedPreMng(Context mContext) {
        this.mContext = mContext;
        sharedPreferences = mContext.getSharedPreferences(CommonVL.DATA_NAME, Context.MODE_PRIVATE);
    }

    public void setPassLock(String pass) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CommonVL.PASS_LOCk, pass);
        editor.commit();
    }

    public String getPassLock() {
        // An empty string means no password has been stored yet.
        return sharedPreferences.getString(CommonVL.PASS_LOCk, "");
    }

    public Boolean getLockPackage(String packname) {
        // Package names are used directly as keys in the same file as the settings keys. A package
        // never stored reads as false, which means not locked.
        return sharedPreferences.getBoolean(packname, false);
    }

    /**
     * Storing false keeps the key with a false value instead of removing it; getLockPackage reads
     * both cases the same way.
     */
    public void setLockPackage(String packname, Boolean checkapp) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(packname, checkapp);
        editor.commit();
    }

    public void setLockKind(int lockKind) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CommonVL.LOCK_KILL, lockKind);
        editor.commit();
    }

    public int getLockKind() {
        // Returns -1 when no lock kind has been stored yet.
        return sharedPreferences.getInt(CommonVL.LOCK_KILL, -1);
    }

    /**
     * True once the lock screen has been started for the locked app in front, and still after
     * it is unlocked; stored under the SERVICE_APP key.
     */
    public void setLockHandled(Boolean handled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CommonVL.SERVICE_APP, handled);
        editor.commit();
    }

    public Boolean getLockHandled() {
        return sharedPreferences.getBoolean(CommonVL.SERVICE_APP, false);
    }

    public void setServiceTime(Boolean pass) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CommonVL.SERVICE_TIME, pass);
        editor.commit();
    }

    public Boolean getServiceTime() {
        // The boolean settings read false until they are first set.
        return sharedPreferences.getBoolean(CommonVL.SERVICE_TIME, false);
    }

    public void setVibratePattern(Boolean pass) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CommonVL.VIBRATE_PATTERN, pass);
        editor.commit();
    }

    public Boolean getVibratePattern() {
        return sharedPreferences.getBoolean(CommonVL.VIBRATE_PATTERN, false);
    }

    public void setVibratePass(Boolean pass) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CommonVL.VIBRATE_PASS, pass);
        editor.commit();
    }

    public Boolean getVibratePass() {
        return sharedPreferences.getBoolean(CommonVL.VIBRATE_PASS, false);
    }
}
