/*
 * Click handler set on an error page: it removes that page from the detail layout, then repeats
 * the detail request.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;

/**
 * 网络错误时点击重试：移除错误页面，重新加载
 */
class NewsBlogDetailRetryListener implements View.OnClickListener {
    final NewsBlogDetailCallback callback;

    NewsBlogDetailRetryListener(NewsBlogDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The clicked view itself is removed, so it must be a page added directly to
        // newsblogDetailLayout.
        callback.detailActivity.newsblogDetailLayout.removeView(v);
        callback.detailActivity.request();
    }
}
