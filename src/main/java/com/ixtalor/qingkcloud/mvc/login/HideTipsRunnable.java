/*
 * Hides one view when run; it is posted with a delay to clear an error tip, either LoginActivity's
 * loginErrorPrompt or any view passed in.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.view.View;

/**
 * 隐藏提示文字
 */
class HideTipsRunnable implements Runnable {
    final View tipsView;

    HideTipsRunnable(LoginActivity activity) {
        this(activity.loginErrorPrompt);
    }

    HideTipsRunnable(View tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void run() {
        tipsView.setVisibility(View.GONE);
    }
}
