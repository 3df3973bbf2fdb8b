/*
 * Static string accessors over a private SharedPreferences file named "shcedule", with one get/set
 * pair per key. Every setter goes through setValue, which commits at once, and every getter goes
 * through getValue, which returns null for a key never written. AppSharedPreferences opens the
 * same file with the same key strings for the fields they share (context, courtid, endTime, uid,
 * title and others), so a value written through one class is read by the other.
 */
package com.sysazo.tourstoreschedule.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AddSharePreference {

    /**
     * Must match the file name in AppSharedPreferences; changing it in only one class would split
     * the shared keys into two separate files.
     */
    private static final String SHARED_PREFERENCES_FILE_NAME = "shcedule";

    private static final String BIRTHDAY = "birthday";

    private static final String BSTIME = "bstime";

    private static final String CONTEXT = "context";

    private static final String COURTID = "courtid";

    private static final String ENDTIME = "endTime";

    private static final String INVITEES = "invitees";

    private static final String ISCYCLE = "iscycle";

    private static final String LEVEL = "level";

    private static final String UID = "uid";

    /**
     * Key "people" is read and written only by this class, not by AppSharedPreferences.
     */
    private static final String PEOPLELIST = "people";

    private static final String REMINDTIME = "remindTime";

    private static final String REPEATCYCLE = "repeatCycle";

    private static final String SITE = "site";

    private static final String STARTTIME = "startTime";

    private static final String TITLE = "title";

    private static final String UNAME = "uname";

    /**
     * Key "item" is also used only by this class.
     */
    private static final String ITEM = "item";
    /**
     * 获取值，各个都通用
     *
     * @param key
     */
    private static String getValue(Context ctx,String key) {
        // The file is looked up again on every call, so no state is cached here; the null default
        // means getTitle before any setTitle returns null, and callers must handle that.
        SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * 设置值
     *
     * @param ctx
     * @param key
     * @param value
     */
    private static void setValue(Context ctx,String key,String value) {
        SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // commit writes synchronously on the calling thread and its boolean result is dropped; a
        // null value removes the key, so a later get returns null.
        editor.putString(key, value).commit();
    }

    /**
     * 店铺ID
     * @param ctx
     * @param uid
     */
    public static void setCourtId(Context ctx, String uid) {
        // Writes the same "courtid" slot as setCourtid below; either setter's value is returned by
        // both getCourtId and getCourtid.
        setValue(ctx, COURTID, uid);
    }
    public static String getCourtId(Context ctx) {
        return getValue(ctx, COURTID);
    }

    public static void setContext(Context context, String text) {
        setValue(context,CONTEXT, text);
    }

    public static String getContext(Context context) {
        return getValue(context,CONTEXT);
    }

    /**
     * Second accessor pair for the same COURTID key as setCourtId and getCourtId.
     */
    public static void setCourtid(Context context, String courtid) {
        setValue(context,COURTID, courtid);
    }

    public static String getCourtid(Context context) {
        return getValue(context,COURTID);
    }

    /**
     * Pairs with getEndtime; both use the key "endTime".
     */
    public static void setEdntime(Context context, String endtime) {
        setValue(context,ENDTIME, endtime);
    }

    public static String getEndtime(Context context) {
        return getValue(context,ENDTIME);
    }

    /**
     * Stored as a raw string; no value is parsed or checked here.
     */
    public static void setIscycle(Context context, String iscycle) {
        setValue(context,ISCYCLE, iscycle);
    }

    public static String getIscycle(Context context) {
        return getValue(context,ISCYCLE);
    }

    public static void setLevel(Context context, String level) {
        setValue(context,LEVEL, level);
    }

    public static String getLevel(Context context) {
        return getValue(context,LEVEL);
    }

    public static void setRemindTime(Context context, String remindTime) {
        setValue(context,REMINDTIME, remindTime);
    }

    public static String getRemindTime(Context context) {
        return getValue(context,REMINDTIME);
    }

    public static void setRepeatCycle(Context context, String repeatCycle) {
        setValue(context,REPEATCYCLE, repeatCycle);
    }

    public static String getRepeatCycle(Context context) {
        return getValue(context,REPEATCYCLE);
    }

    public static void setSite(Context context, String site) {
        setValue(context,SITE, site);
    }

    public static String getSite(Context context) {
        return getValue(context,SITE);
    }
    public static void setStartTime(Context context, String startTime) {
        setValue(context,STARTTIME, startTime);
    }

    public static String getStartTime(Context context) {
        return getValue(context,STARTTIME);
    }

    public static void setTitle(Context context, String title) {
        setValue(context,TITLE, title);
    }

    public static String getTitle(Context context) {
        return getValue(context,TITLE);
    }
    public static void setUid(Context context, String uid) {
        setValue(context,UID, uid);
    }

    public static String getUid(Context context) {
        return getValue(context,UID);
    }
    public static void setUname(Context context, String uname) {
        setValue(context,UNAME, uname);
    }

    public static String getUname(Context context) {
        return getValue(context,UNAME);
    }
    /**
     * 选则人的人员集合
     */
    public static void setPeoplelist(Context context,String uname){
        // Stores the caller's string as is under "people"; any list encoding is chosen by the
        // caller.
        setValue(context,PEOPLELIST,uname);
    }

    public static String getPeoplelist(Context context){
        return getValue(context,PEOPLELIST);
    }
    /**
     * 生日提醒时间
     */
    public static void setBirthday(Context context,String birthday){
        setValue(context,BIRTHDAY,birthday);
    }

    public static String getBirthday(Context context){
        return getValue(context,BIRTHDAY);
    }

    /**
     * Uses the key "bstime", which is separate from the "startTime" key used by setStartTime.
     */
    public static void setBirstarttime(Context context,String bstime){
        setValue(context,BSTIME,bstime);
    }

    public static String getBirstarttime(Context context){
        return getValue(context,BSTIME);
    }
    /**
     *记录Item的值进行回显
     */
    public static void setItem(Context context,String item){
        // Stores the string under "item" so that a later getItem can read it back.
        setValue(context,ITEM,item);
    }

    public static String getItem(Context context){
        return getValue(context,ITEM);
    }
}
