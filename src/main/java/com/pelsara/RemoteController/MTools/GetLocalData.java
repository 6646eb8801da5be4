/*
 * Wraps SharedPreferences reads and writes so that callers pass a key, a Context and a preferences
 * file name. Values are saved with commit, which writes synchronously, and every exception is
 * swallowed. The static helpers fix the key and the file for the login token and the first-run
 * flag. The two boolean getters differ only in the default for a missing key: true for
 * getBooleanSharePreference and false for getShakeBooleanSharePreference, while both return false
 * when reading throws.
 */
package com.pelsara.RemoteController.MTools;

import android.content.Context;
import android.content.SharedPreferences;

public class GetLocalData {

    // 本地保存数据
    public void comitSharePreference(String key, String values,
                                     Context context, String tableName) {
        // Failures are silently ignored, so a caller cannot tell whether the write happened.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    tableName, Context.MODE_APPEND);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, values);
            editor.commit();
        } catch (Exception e) {

        }
    }

    // 获取本地数据
    public String getSharePreference(String key, Context context,
                                     String tableName) {
        // Stays null only when reading throws; a missing key yields an empty string instead.
        String msg = null;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    tableName, Context.MODE_APPEND);
            msg = sharedPreferences.getString(key, "");
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * 获取token
     *
     * @param context
     * @return token
     */
    public static String getToken(Context context) {
        String mstr = null;
        try {
            GetLocalData getLocalData = new GetLocalData();
            // Reads from the login preferences file, so it returns whatever commitToken last wrote
            // there.
            mstr = getLocalData.getSharePreference(
                    LocalParam.LoginParam.accessToken, context,
                    LocalParam.LoginParam.loginTableName);
        } catch (Exception e) {
        }

        return mstr;
    }

    // 保存token
    public static void commitToken(Context context, String token) {
        GetLocalData getLocalData = new GetLocalData();
        getLocalData.comitSharePreference(LocalParam.LoginParam.accessToken,
                token, context, LocalParam.LoginParam.loginTableName);
    }

    /* 保存已非首次运行的标识 */
    public static void commitIsFirst(Context context) {
        GetLocalData getLocalData = new GetLocalData();
        // Stores the text false, not a boolean, so getIsFirst returns that string once it is set
        // and an empty string before that.
        getLocalData.comitSharePreference(
                "first", "false", context,
                "islogin");
    }

    /**
     * 判断是否保存过数据
     */
    public static String getIsFirst(Context context) {
        String mstr = null;
        try {
            GetLocalData getLocalData = new GetLocalData();
            mstr = getLocalData.getSharePreference(
                    "first", context,
                    "islogin");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mstr;
    }

    public void comitBooleanSharePreference(String key, Boolean values,
                                            Context context, String tableName) {

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    tableName, Context.MODE_APPEND);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, values);
            editor.commit();
        } catch (Exception e) {

        }
    }

    public Boolean getBooleanSharePreference(String key, Context context,
                                             String tableName) {
        boolean isBoolean = false;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    tableName, Context.MODE_APPEND);
            // A missing key reads as true, so a flag counts as on until false is stored; setShake
            // relies on this default.
            isBoolean = sharedPreferences.getBoolean(key, true);

        } catch (Exception e) {

        }
        return isBoolean;
    }


    public Boolean getShakeBooleanSharePreference(String key, Context context,
                                                  String tableName) {
        boolean isBoolean = false;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    tableName, Context.MODE_APPEND);
            // Same as getBooleanSharePreference, except that a missing key reads as false.
            isBoolean = sharedPreferences.getBoolean(key, false);

        } catch (Exception e) {

        }
        return isBoolean;
    }

}
