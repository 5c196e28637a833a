/*
 * Runnable that only calls activity.loginOut(), so whoever schedules it decides when the logout
 * request is sent.
 */
package com.ixtalor.qingkcloud.mvc.personal;

/**
 * 页面关闭后通知服务器退出登录
 */
class LogoutRedirectTask implements Runnable {
    final SettingActivity activity;

    LogoutRedirectTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loginOut();
    }
}
