/*
 * Keeps the signed-in user's profile, session flags, remembered login details and trajectory
 * settings in the private SharedPreferences file named by user_prefer, using static getters and
 * setters. saveUserInfo writes a whole UserInfo in one commit. The single-key setters go through
 * setValue, and getString and getInt read values back with a default for each key. logout resets
 * only the user id and seller name, while clearUserInfo and newClearUserInfo wipe the whole file.
 * The mode id, the mode name and their two maps live only in static fields and are never written
 * to the file.
 */
package com.sysazo.tourstore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstore.bean.UserInfo;

import java.util.HashMap;

public class UserInfoUtils {
    /**
     * This is the preferences file name that every accessor except newClearUserInfo reads at call
     * time; because it is public and not final, reassigning it sends later reads and writes to
     * another file.
     */
    public static String user_prefer = "UserInfo";
    public static int prefer_int_default = -1;
    /**
     * Taken once when the class is first loaded, so every method works on the application Context
     * and none needs an Activity.
     */
    private static final Context context = DemoApplication.getInstance();

    //保存用户信息
    public static void saveUserInfo(UserInfo userinfo) {
        SharedPreferences preferences = context.getSharedPreferences(
                user_prefer, Context.MODE_PRIVATE);
        // All fields go into one editor and one commit, so the whole profile lands in the file
        // together; seller_id and user_id are stored as ints and the rest as strings, and each
        // must be read back with the matching type.
        Editor prefercesEditor = preferences.edit();
        prefercesEditor.putString("seller_name", userinfo.getSeller_name());
        prefercesEditor.putString("user_name", userinfo.getUser_name());
        prefercesEditor.putString("user_head", userinfo.getUser_head());
        prefercesEditor.putInt("seller_id", userinfo.getSeller_id());
        prefercesEditor.putInt("user_id", userinfo.getUser_id());
        prefercesEditor.putString("sid", userinfo.getSid());
        prefercesEditor.putString("is_director", userinfo.getIs_director());
        prefercesEditor.putString("department_id", userinfo.getDepartment_id());
        prefercesEditor.putString("nickname", userinfo.getNickname());
        prefercesEditor.putString("signature", userinfo.getSignature());
        prefercesEditor.putString("phone", userinfo.getPhone());
        prefercesEditor.putString("im_token", userinfo.getIm_token());
        // The gesture is stored under "answer", the same key that getGestureAnswer and
        // setGestureAnswer use.
        prefercesEditor.putString("answer", userinfo.getGesture());
        // commit writes synchronously before returning, so the values can be read right after this
        // call.
        prefercesEditor.commit();
    }


    public static void setSignTimeAm(String signinTime_am) {
        setValue("signinTime_am", signinTime_am);
    }

    public static String getSignTimeAm() {
        return getString("signinTime_am", "");

    }

    public static void setSignTimePm(String signinTime_pm) {
        setValue("signinTime_pm", signinTime_pm);
    }

    public static String getSignTimePm() {
        return getString("signinTime_pm", "");

    }

    public static void setIsUploadWork(String isUploadWork) {
        setValue("isUploadWork", isUploadWork);
    }

    /**
     * The value is stored as a string but returned as an int: a missing key gives 0, and a stored
     * value that is not a decimal integer makes parseInt throw NumberFormatException.
     */
    public static int getIsUploadWork() {
        return Integer.parseInt(getString("isUploadWork", "0"));

    }

    public static void setIsSignAm(String isSignAm) {
        setValue("isSignAm", isSignAm);
    }

    /**
     * Reads the value the same string-to-int way as getIsUploadWork, with the same 0 default and
     * the same exception on non-numeric text.
     */
    public static int getIsSignAm() {
        return Integer.parseInt(getString("isSignAm", "0"));
    }

    public static void setIsSignPm(String isSignPm) {
        setValue("isSignPm", isSignPm);
    }

    /**
     * Reads the value the same string-to-int way as getIsUploadWork.
     */
    public static int getIsSignPm() {
        return Integer.parseInt(getString("isSignPm", "0"));
    }


    /**
     * The key must have been written as an int, as saveUserInfo and setValue(String, int) do;
     * SharedPreferences throws ClassCastException when the key holds a value of another type.
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences my = context.getSharedPreferences(user_prefer,
                Context.MODE_PRIVATE);
        return my.getInt(key, defaultValue);
    }

    public static int getSeller_id() {
        // Returns -1 when saveUserInfo has not run since the file was last cleared; logout does
        // not reset this key.
        return getInt("seller_id", -1);
    }

    public static int getUser_id() {
        // Returns -1 both when no user was ever saved and after logout, which writes -1 into this
        // key, so callers cannot tell those two states apart.
        return getInt("user_id", -1);
    }

    public static String getPhone() {
        return getString("phone", "");
    }

    public static void setSignature(String signature) {
        setValue("signature", signature);
    }

    public static String getSignature() {
        return getString("signature", "");
    }

    public static void setNickname(String nickname) {
        setValue("nickname", nickname);
    }

    public static String getNickname() {
        return getString("nickname", "");
    }

    public static void setImToken(String im_token) {
        setValue("im_token", im_token);
    }

    public static String getImToken() {
        return getString("im_token", "");
    }


    /**
     * Only user_id and seller_name change; every other key, including sid, im_token and the
     * remembered login name and password, stays in the file.
     */
    public static void logout() {
        Editor edit = context.getSharedPreferences(user_prefer, Context.MODE_PRIVATE).edit();
        edit.putInt("user_id", -1).commit();
        // After logout, getSeller_name returns an empty string rather than its null default, so a
        // logged-out state differs from a cleared file.
        edit.putString("seller_name", "").commit();
    }

    /**
     * Defaults to null, unlike the empty-string defaults of phone, nickname and signature.
     */
    public static String getSeller_name() {
        return getString("seller_name", null);
    }

    public static String getUser_head() {
        return getString("user_head", null);
    }

    public static void setUser_head(String user_head) {
        setValue("user_head", user_head);
    }

    public static String getUser_name() {
        return getString("user_name", null);
    }

    public static String getRole_id() {
        return getString("role_id", null);
    }

    public static String getSid() {
        return getString("sid", null);
    }

    public static String getIs_director() {
        return getString("is_director", null);
    }

    public static String getDepartment_id() {
        return getString("department_id", null);
    }

    /**
     * 最后一次登录时间
     */
    public static String getLastLoginTime() {
        return getString("lastLoginTime", null);
    }

    public static void setLastLoginTime(String lastLoginTime) {
        setValue("lastLoginTime", lastLoginTime);
    }

    /**
     * 最后一次登录用户名
     */
    public static void setLocalUserName(String localUserName) {
        setValue("localUserName", localUserName);
    }

    public static String getLocalUserName() {
        return getString("localUserName", null);
    }

    /**
     * 最后一次登录用户密码
     */
    public static void setLocalPassWord(String localPassWord) {
        setValue("localPassWord", localPassWord);
    }

    public static String getLocalPassWord() {
        return getString("localPassWord", null);
    }

    /**
     * 选中的城市
     */
    public static void setLastCity(String lastCity) {
        setValue("lastCity", lastCity);
    }

    /**
     * Defaults to the label "全部" ("all") rather than null when no city has been chosen.
     */
    public static String getLastCity() {
        return getString("lastCity", "全部");
    }

    /**
     * 最近定位到的城市及省份
     */
    public static void setLastProvince(String lastProvince) {
        setValue("lastProvince", lastProvince);
    }

    public static String getLastProvince() {
        return getString("lastProvince", null);
    }

    /**
     * 是否修改过头像
     */
    public static void setModifyUserPic(boolean isModifyUserPic) {
        // The value is written as a boolean directly here because setValue has no boolean
        // overload; isModifyUserPic reads it back with a false default.
        Editor edit = context.getSharedPreferences(user_prefer, Context.MODE_PRIVATE).edit();
        edit.putBoolean("isModifyUserPic", isModifyUserPic).commit();
    }

    public static boolean isModifyUserPic() {
        SharedPreferences my = context.getSharedPreferences(user_prefer,
                Context.MODE_PRIVATE);
        return my.getBoolean("isModifyUserPic", false);
    }


    public static void setLonLat(String lonLat) {
        setValue("lonLat", lonLat);
    }

    public static String getLonLat() {
        return getString("lonLat", null);
    }

    public static void saveMyProfile(String profile) {
        setValue("profile", profile);
    }

    public static String getMyProfile() {
        return getString("profile", null);
    }


    /**
     * Mode state lives only in memory. It starts at -1 and empty on every process start, and
     * neither clearUserInfo nor logout touches it.
     */
    private static int Current_Mode_Id = -1;
    private static String Current_Mode_name = "";
    private static HashMap<String, Integer> ModeId_HashMap = new HashMap<String, Integer>();
    private static HashMap<Integer, String> ModeName_HashMap = new HashMap<Integer, String>();

    public static int getCurrent_Mode_Id() {
        return Current_Mode_Id;
    }

    public static void setCurrent_Mode_Id(int current_Mode_Id) {
        Current_Mode_Id = current_Mode_Id;
    }

    /**
     * Returns the live map, so a change made by one caller is seen by every other caller; the
     * setters swap in the given map by assignment.
     */
    public static HashMap<String, Integer> getModeId_HashMap() {
        return ModeId_HashMap;
    }

    public static void setModeId_HashMap(
            HashMap<String, Integer> modeId_HashMap) {
        ModeId_HashMap = modeId_HashMap;
    }

    public static HashMap<Integer, String> getModeName_HashMap() {
        return ModeName_HashMap;
    }

    public static void setModeName_HashMap(
            HashMap<Integer, String> modeName_HashMap) {
        ModeName_HashMap = modeName_HashMap;
    }

    public static String getCurrent_Mode_name() {
        return Current_Mode_name;
    }

    public static void setCurrent_Mode_name(String current_Mode_name) {
        Current_Mode_name = current_Mode_name;
    }

    /**
     * Removes every key in the file, including the remembered login name, password, chosen city
     * and gesture answer, so all getters fall back to their defaults afterwards.
     */
    public static void clearUserInfo() {
        SharedPreferences preferences = context.getSharedPreferences(
                user_prefer, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.clear().commit();
    }

    /**
     * 清空个人信息
     */

    public static void newClearUserInfo() {
        // Names the file with the literal "UserInfo" instead of user_prefer; while user_prefer
        // keeps its initial value, this clears the same file as clearUserInfo.
        SharedPreferences preferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    public static String getGestureAnswer() {
        return getString("answer", null);
    }

    public static void setGestureAnswer(String gesture) {
        setValue("answer", gesture);
    }

    public static String getTrajectoryEndTime() {
        return getString("trajectoryEndTime", null);
    }

    public static void setTrajectoryEndTime(String endtime) {
        setValue("trajectoryEndTime", endtime);
    }

    public static String getTrajectoryUploadRate() {
        return getString("trajectoryUploadRate", null);
    }

    public static void setTrajectoryUploadRate(String uploadrate) {
        setValue("trajectoryUploadRate", uploadrate);
    }

    public static String getTrajectorySpeed() {
        return getString("trajectorySpeed", null);
    }

    public static void setTrajectorySpeed(String speed) {
        setValue("trajectorySpeed", speed);
    }

    public static String getTrajectoryDate() {
        return getString("trajectoryDate", null);
    }

    public static void setTrajectoryDate(String date) {
        setValue("trajectoryDate", date);
    }

    public static String getTrajectoryInfo() {
        return getString("trajectoryInfo", null);
    }

    public static void setTrajectoryInfo(String TrajectoryInfo) {
        setValue("trajectoryInfo", TrajectoryInfo);
    }

    public static String getTrajectoryFlag() {
        return getString("trajectoryFlag", null);
    }

    public static void setTrajectoryFlag(String Flag) {
        setValue("trajectoryFlag", Flag);
    }

    public static String getNewsLoop() {
        return getString("newsLoop", null);
    }

    public static void setNewsLoop(String Flag) {
        setValue("newsLoop", Flag);
    }


    /**
     * Returns defaultValues when the key is absent; a key that holds an int, such as user_id,
     * makes SharedPreferences throw ClassCastException.
     */
    public static String getString(String key, String defaultValues) {
        // getting preferences
        return context.getSharedPreferences(UserInfoUtils.user_prefer, Context.MODE_PRIVATE).getString(key, defaultValues);
    }

    /**
     * 设置String值
     *
     * @param key
     * @param value
     */
    public static void setValue(String key, String value) {
        // Each call opens its own editor and does a separate synchronous commit for one key.
        context.getSharedPreferences(UserInfoUtils.user_prefer, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }


    /**
     * 设置int值
     *
     * @param key
     * @param value
     */
    public static void setValue(String key, int value) {
        // This is the int counterpart of setValue, for keys that are later read with getInt.
        context.getSharedPreferences(UserInfoUtils.user_prefer, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }


}
