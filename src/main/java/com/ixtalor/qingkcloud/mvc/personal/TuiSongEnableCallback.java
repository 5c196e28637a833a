/*
 * Result handler for an IUmengCallback call that only logs. Success goes to the debug log, and
 * failure goes to the error log with its code and message. Each entry is prefixed with the runtime
 * class name.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import com.ixtalor.qingkcloud.helper.PrintLog;
import com.umeng.message.IUmengCallback;

/**
 * 开启推送的结果，只记录日志
 */
class TuiSongEnableCallback implements IUmengCallback {
    final SettingActivity activity;

    TuiSongEnableCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PrintLog.printDebug("SettingActivity", getClass().getSimpleName() + " success");
    }

    @Override
    public void onFailure(String code, String message) {
        PrintLog.printError("SettingActivity", getClass().getSimpleName() + " failure: " + code + " " + message);
    }
}
