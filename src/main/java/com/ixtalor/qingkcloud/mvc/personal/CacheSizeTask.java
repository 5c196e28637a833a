/*
 * Calls activity.count() and posts its value to activity.myHandler as message 0, so the handler's
 * thread receives the result.
 */
package com.ixtalor.qingkcloud.mvc.personal;

/**
 * 在后台线程计算缓存大小，交给 myHandler 显示
 */
class CacheSizeTask implements Runnable {
    final SettingActivity activity;

    CacheSizeTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.myHandler.obtainMessage(0, activity.count()).sendToTarget();
    }
}
