/*
 * Retry listener for the no-content page; it behaves exactly like NewsBlogDetailRetryListener and
 * adds nothing.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

/**
 * 没有内容时点击重试：移除该页面，重新加载
 */
class NewsBlogDetailEmptyRetryListener extends NewsBlogDetailRetryListener {
    NewsBlogDetailEmptyRetryListener(NewsBlogDetailCallback callback) {
        super(callback);
    }
}
