/*
 * Handles the reply that decides whether the personal center's mall section is visible. A
 * successful reply whose body is the string "true" shows it, any other successful body hides it,
 * and errors are only logged.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.view.View;

import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.util.List;

import okhttp3.Request;

/**
 * 是否显示购物模块
 */
class MallLayoutCallback implements HttpResultListener {
    final MyInfoFragement fragment;

    MallLayoutCallback(MyInfoFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadList(List list) {
    }

    @Override
    public void retLoad(String code) {
        PrintLog.printError("MyInfoFragement", "showMall code:" + code);
    }

    @Override
    public void loadString(String result) {
        String results = GsonUtils.getNoteJsonString(result, "results");
        // A null mallLayout means the fragment's views are not there yet, so the reply is dropped.
        // A ret other than "100" leaves the current visibility as it is.
        if (fragment.mallLayout != null && "100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
            boolean show = "true".equals(GsonUtils.getNoteJsonString(results, "body"));
            fragment.mallLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        PrintLog.printError("MyInfoFragement", "showMall error:" + errorInfo);
    }
}
