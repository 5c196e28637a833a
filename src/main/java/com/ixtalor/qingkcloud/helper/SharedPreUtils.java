/*
 * Typed get and set helpers over one private preferences file. Missing keys read as an empty
 * string, false or 0, so callers cannot tell a missing key from a stored default.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，全部保存在一个文件中
 */
public class SharedPreUtils {
    private static final String PREFS_NAME = "qingkcloud";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreStringInfo(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringToPre(Context context, String key, String value) {
        // commit writes to disk synchronously, so the value is saved once the call returns. Its
        // success flag is dropped.
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getPreBooleanInfo(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanToPre(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getPreIntInfo(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setIntToPre(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * This method is package-private, so only helpers in this package, such as
     * CommonUtils.cleanUserInfo, can remove keys. All the removals share one commit.
     */
    static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
