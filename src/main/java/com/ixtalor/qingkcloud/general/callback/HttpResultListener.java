/*
 * Callback set for ApiRequest, which answers each request through one of retLoad, loadString or
 * systemError.
 */
package com.ixtalor.qingkcloud.general.callback;

import java.util.List;

import okhttp3.Request;

/**
 * 网络请求结果回调，全部在主线程调用
 */
public interface HttpResultListener {
    void loadList(List list);

    /**
     * HTTP 状态码不是 200 时回调
     */
    void retLoad(String code);

    /**
     * HTTP 200 时回调返回的文本
     */
    void loadString(String result);

    /**
     * 请求失败时回调
     */
    void systemError(Request request, String errorInfo, Exception e);
}
