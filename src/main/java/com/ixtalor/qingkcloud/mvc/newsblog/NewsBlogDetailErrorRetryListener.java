/*
 * Retry listener for the parse-error page; it inherits everything from NewsBlogDetailRetryListener
 * unchanged.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

/**
 * 解析出错时点击重试：移除该页面，重新加载
 */
class NewsBlogDetailErrorRetryListener extends NewsBlogDetailRetryListener {
    NewsBlogDetailErrorRetryListener(NewsBlogDetailCallback callback) {
        super(callback);
    }
}
