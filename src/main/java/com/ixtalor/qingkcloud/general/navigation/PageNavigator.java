/*
 * Starts an activity of this app by intent action and turns each parameter into a string extra.
 * openPage does the work, and navigate just forwards to it.
 */
package com.ixtalor.qingkcloud.general.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.Map;

/**
 * 页面跳转：页面名是清单中该页面的 intent action，参数作为字符串 extra 传入。
 * 带 page_style 时，先找以该样式命名的页面。
 */
public class PageNavigator {
    private static final String TAG = "PageNavigator";

    public static void openPage(Context context, String page, Map<String, ?> params, boolean isAnim) {
        Intent intent = new Intent(page);
        intent.setPackage(context.getPackageName());
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Non-null values become strings through String.valueOf, so the integer 3 arrives
                // as the string 3. Null values are stored as null strings.
                intent.putExtra(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            Object style = params.get("page_style");
            // The style action replaces the page name only when an activity of this package
            // resolves it; otherwise the page name stays.
            if (style != null && context.getPackageManager().resolveActivity(new Intent(style.toString()).setPackage(context.getPackageName()), 0) != null) {
                intent.setAction(style.toString());
            }
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            PrintLog.printError(TAG, "page not in this app: " + page);
            return;
        }
        // An activity started from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void navigate(Context context, String page, Map<String, ?> params, boolean isAnim) {
        openPage(context, page, params, isAnim);
    }
}
