/*
 * Listener for the device-token upload made from the login screen. Every outcome is only written
 * to the log under the "LoginActivity" tag: errors and non-success codes at error level, the raw
 * reply at debug level. Nothing on screen changes.
 */
package com.ixtalor.qingkcloud.mvc.login;

import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.List;

import okhttp3.Request;

/**
 * 上传设备 token 的结果，只记录日志
 */
class DeviceTokenResultListener implements HttpResultListener {
    final LoginActivity loginActivity;

    DeviceTokenResultListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void retLoad(String code) {
        PrintLog.printError("LoginActivity", "devicetoken code:" + code);
    }

    @Override
    public void loadString(String result) {
        PrintLog.printDebug("LoginActivity", "devicetoken result:" + result);
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        PrintLog.printError("LoginActivity", "devicetoken error:" + errorInfo);
    }
}
