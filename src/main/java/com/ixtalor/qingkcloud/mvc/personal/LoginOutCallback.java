/*
 * Receives the reply to the logout request and only writes it to the log under the SettingActivity
 * tag. Each entry is prefixed with the runtime class name, so subclasses such as
 * UnbindTokenCallback log under their own name. A non-success code and transport errors go to the
 * error log, and a reply body goes to the debug log.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.List;

import okhttp3.Request;

/**
 * 退出登录请求的结果，页面已关闭，只记录日志
 */
class LoginOutCallback implements HttpResultListener {
    final SettingActivity activity;

    LoginOutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void retLoad(String code) {
        PrintLog.printError("SettingActivity", getClass().getSimpleName() + " code:" + code);
    }

    @Override
    public void loadString(String result) {
        PrintLog.printDebug("SettingActivity", getClass().getSimpleName() + " result:" + result);
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        PrintLog.printError("SettingActivity", getClass().getSimpleName() + " error:" + errorInfo);
    }
}
