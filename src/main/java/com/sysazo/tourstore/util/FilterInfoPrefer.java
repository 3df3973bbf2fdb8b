/*
 * Keeps the user's filter choices for city, date, store name and store id as strings in one
 * private SharedPreferences file named by filter_prefer. Each access reopens that file through the
 * application Context, and writes use commit, which finishes the write before returning.
 */
package com.sysazo.tourstore.util;

import android.content.Context;

import com.sysazo.tourstore.DemoApplication;

public class FilterInfoPrefer {

    public static String filter_prefer = "FilterInfo";
    public static int prefer_int_default = -1;
    /**
     * Fetched once when the class initialises, so DemoApplication.getInstance() must already
     * return the running application by the first use of this class.
     */
    private final static Context context = DemoApplication.getInstance();

    /**
     * Removes every key in the file, including any written through setValue under other names.
     */
    public static void clearFilterInfo() {
        context.getSharedPreferences(filter_prefer, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getString(String key, String defValue) {
        return context.getSharedPreferences(filter_prefer, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setValue(String key, String value) {
        context.getSharedPreferences(filter_prefer, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }


    /**过滤城市*/
    public static void setFilterCity(String value) {
        setValue("city", value);
    }

    public static String getFilterCity() {
        // Returns null, not prefer_int_default, when no city has been saved; the other filter
        // getters behave the same way.
        return getString("city", null);
    }

    /**过滤日期*/
    public static void setFilterDate(String value) {
        setValue("date", value);
    }

    public static String getFilterDate() {
        return getString("date", null);
    }

    /**过滤门店名字*/
    public static void setFilterStoreName(String value) {
        setValue("storeName", value);
    }

    public static String getFilterStoreName() {
        return getString("storeName", null);
    }

    /**过滤门店ID*/
    public static void setFilterStoreId(String value) {
        setValue("storeId", value);
    }

    public static String getFilterStoreId() {
        return getString("storeId", null);
    }

}
