/*
 * Static string accessors over the same private "shcedule" preferences file as AddSharePreference,
 * adding keys for invitees, a remind-type JSON string, two notify ID lists and an old uid. Here
 * getValue and setValue are public, so callers can also read and write arbitrary keys in that
 * shared file. Getters return null for a key never written, and setters commit at once.
 */
package com.sysazo.tourstoreschedule.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 保存数据AppSharedPreferences.SetRemindTypeJson();
 * 获取数据AppSharedPreferences.getValue();
 */
public class AppSharedPreferences {

    /**
     * Must stay equal to AddSharePreference's file name, or values written there will no longer
     * show up here.
     */
    private static final String SHARED_PREFERENCES_FILE_NAME = "shcedule";

    private static final String CONTEXT = "context";

    private static final String COURTID = "courtid";

    private static final String ENDTIME = "endTime";

    private static final String INVITEES = "invitees";

    private static final String ISCYCLE = "iscycle";

    private static final String LEVEL = "level";

    private static final String UID = "uid";

    private static final String REMINDTIME = "remindTime";

    private static final String REPEATCYCLE = "repeatCycle";

    private static final String SITE = "site";

    private static final String STARTTIME = "startTime";

    private static final String TITLE = "title";

    private static final String UNAME = "uname";

    private static final String REMINDTYPEJSON = "remindtypejson";

    private static final String NOTIFYSCHEDULEID = "notifyScheduleId";

    private static final String NOTIFYBIRTHDAYID = "notifyBirthdayId";

    /**
     * Preference keys are case-sensitive, so "OLDUID" is a separate slot from "uid".
     */
    private static final String OLDUID = "OLDUID";
    /**
     * 获取值，各个都通用
     *
     * @param key
     */
    public static String getValue(Context ctx,String key) {
        // Public, so any caller can read any key of the shared file; a missing key gives null.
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
    public static void setValue(Context ctx,String key,String value) {
        SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Synchronous commit with its result ignored; passing null for value removes the key.
        editor.putString(key, value).commit();
    }

    /**
     * 店铺ID
     * @param ctx
     * @param uid
     */
    public static void setCourtId(Context ctx, String uid) {
        // Same "courtid" slot that AddSharePreference.setCourtId and setCourtid write.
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
     * Pairs with getEndtime; both use the key "endTime".
     */
    public static void setEdntime(Context context, String endtime) {
        setValue(context,ENDTIME, endtime);
    }

    public static String getEndtime(Context context) {
        return getValue(context,ENDTIME);
    }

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
     * Both preference classes declare "invitees", but only this class reads or writes it.
     */
    public static void setInvitees(Context context, String invitees) {
        setValue(context,INVITEES, invitees);
    }

    public static String getInvitees(Context context) {
        return getValue(context,INVITEES);
    }

    /**
     * Returns the stored text unparsed, or null if nothing is stored; callers do any JSON parsing.
     */
    public static String GetRemindTypeJson(Context context)
    {
        return getValue(context,REMINDTYPEJSON);
    }

    public static void SetRemindTypeJson(Context context,String remindTypeJson)
    {
        setValue(context, REMINDTYPEJSON, remindTypeJson);
    }

    public static String GetNotifyScheduleIDList(Context context)
    {
        return getValue(context, NOTIFYSCHEDULEID);
    }

    /**
     * The whole ID list is kept as one string in a format the caller chooses; each call replaces
     * the previous list.
     */
    public static void SetNotifyScheduleIDList(Context context,String idList)
    {
        setValue(context,NOTIFYSCHEDULEID,idList);
    }

    public static String GetNotifyBirthdayIDList(Context context)
    {
        return getValue(context,NOTIFYBIRTHDAYID);
    }

    public static void SetNotifyBirthdayIDList(Context context,String idList)
    {
        setValue(context,NOTIFYBIRTHDAYID,idList);
    }

    /**
     * Kept under its own "OLDUID" key, so setUid never overwrites it.
     */
    public static void SetOldUid(Context context, String oldUid)
    {
        setValue(context, OLDUID, oldUid);
    }

    public static String GetOldUid(Context context)
    {
        return getValue(context,OLDUID);
    }
}
