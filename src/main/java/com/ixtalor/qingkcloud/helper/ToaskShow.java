/*
 * Shows toasts. The instance method formats a message that reports a score.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToaskShow {
    private static final ToaskShow instance = new ToaskShow();

    public static ToaskShow getInstance() {
        return instance;
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 积分提示，例如 "注册成功 积分+20"
     */
    public void ToastShow(Context context, String title, String score, String text) {
        // A plus sign is added only when it is missing, so 20 and +20 both show as +20. The toast
        // then reads the text, a space, 积分 and the signed score.
        String scoreText = score.startsWith("+") ? score : "+" + score;
        showToast(context, text + " 积分" + scoreText, Toast.LENGTH_SHORT);
    }
}
