/*
 * Thin wrappers over android.util.Log at the debug, error and info levels. String.valueOf turns a
 * null message into the text null before logging.
 */
package com.ixtalor.qingkcloud.helper;

import android.util.Log;

/**
 * 日志输出
 */
public class PrintLog {

    public static void printDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printInfor(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
