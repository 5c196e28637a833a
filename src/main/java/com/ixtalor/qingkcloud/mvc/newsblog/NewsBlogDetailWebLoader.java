/*
 * Runnable that loads the activity's temContentString into its WebView, reading the field when it
 * runs, not when it is created.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

/**
 * 网页加载资讯详情地址
 */
class NewsBlogDetailWebLoader implements Runnable {
    final NewsBlogDetailCallback callback;

    NewsBlogDetailWebLoader(NewsBlogDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.detailActivity.webView.loadUrl(callback.detailActivity.temContentString);
    }
}
