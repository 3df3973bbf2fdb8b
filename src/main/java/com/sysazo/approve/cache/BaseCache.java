/*
 * Base class for key/value caches kept in the private "approve" SharedPreferences file, using the
 * application context taken from DemoApplication at construction. Writes use commit, so each one
 * is synchronous. Missing strings read back as "", and missing ints as 0 or -1 depending on the
 * getter.
 */
package com.sysazo.approve.cache;

import android.content.Context;

import com.sysazo.tourstore.DemoApplication;

public class BaseCache {
    private final String cacheName = "approve";
    private final String empty = "";

    private Context context = null;

    public BaseCache() {
        context = DemoApplication.getInstance().getApplicationContext();
    }

    protected void setValue(String key, String val) {
        context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit().putString(key, val).commit();
    }

    protected void setValue(String key, int val) {
        context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit().putInt(key, val).commit();
    }

    protected String getStrValue(String key) {
        return context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).getString(key, empty);
    }

    protected int getIntValue(String key) {
        return context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).getInt(key, 0);
    }
    /**
     * Returns -1 for an unset key, so a stored 0 can be told apart from no value.
     */
    protected int getIntValue2(String key) {
        return context.getSharedPreferences(cacheName, Context.MODE_PRIVATE).getInt(key, -1);
    }
}
