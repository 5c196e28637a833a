/*
 * Handles the server reply for a news blog detail page and drives the views of the
 * NewsBlogDetailActivity it holds. loadString reads the results object and parses its body into a
 * NewsBlogBean stored on the activity. It then sets the page title and either shows a no-content
 * layout or builds the detail URL, sets its WebView cookie and posts NewsBlogDetailWebLoader.
 * systemError and any exception during parsing both add a NetErrorLayout with a retry listener
 * built from this callback, hide the loading view and hide the share button.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.List;

import okhttp3.Request;

class NewsBlogDetailCallback implements HttpResultListener {
    /**
     * Activity whose fields and views every method here reads and writes; retry listeners and the
     * web loader receive this callback, not the activity itself.
     */
    final NewsBlogDetailActivity detailActivity;

    NewsBlogDetailCallback(NewsBlogDetailActivity activity) {
        this.detailActivity = activity;
    }

    @Override
    public void loadList(List list) {
    }


    @Override
    public void systemError(Request request, String errorInfo, Exception e) {
        try {
            // Adds the error view with a retry bound to this callback, then turns off the loading
            // view so the error is what the user sees.
            this.detailActivity.newsblogDetailLayout.addView(new NetErrorLayout(this.detailActivity, new NewsBlogDetailRetryListener(this)));
            this.detailActivity.showLoadingView(false, this.detailActivity.newsblogDetailLayout);
            this.detailActivity.shareButton.setVisibility(View.GONE);
        } catch (Exception ex) {
            PrintLog.printError("NewsBlogDetailActivity", ex.getMessage());
        }
    }

    @Override
    public void retLoad(String code) {
    }

    @Override
    public void loadString(String result) {
        try {
            // The reply is read as nested JSON strings: results first, then ret, body and msg
            // inside it.
            String returnResult = GsonUtils.getNoteJsonString(result, "results");
            String ret = GsonUtils.getNoteJsonString(returnResult, "ret");
            // Only a ret equal to the string "100" loads the detail; any other value falls to the
            // msg toast.
            if ("100".equals(ret)) {
                this.detailActivity.showLoadingView(false, this.detailActivity.newsblogDetailLayout);
                String body = GsonUtils.getNoteJsonString(returnResult, "body");
                Gson gson = new Gson();
                // The parsed bean is kept on the activity, and the rest of this method reads it
                // from there.
                this.detailActivity.item = gson.fromJson(body, NewsBlogBean.class);

                if ("aoduawtvvuqcspcsbdcupprxxpprqbcu".equals("qtodsqxcccedspuexxqpwspcpcswxwsf")) {
                    this.detailActivity.mCenterTitleView.setText("");
                } else {
                    this.detailActivity.mCenterTitleView.setText(this.detailActivity.item.getComponentName());
                }

                // An empty detailsUrl shows a no-content layout with the nocontent_zixun text, no
                // loading image and its own empty-retry listener, and hides sharing.
                if (CommonUtils.isEmpty(this.detailActivity.item.getDetailsUrl())) {
                    NetErrorLayout emptyLayout = new NetErrorLayout(this.detailActivity, new NewsBlogDetailEmptyRetryListener(this));
                    emptyLayout.setErrorTips(this.detailActivity.getResources().getString(R.string.nocontent_zixun));
                    emptyLayout.hiddLoadImg();
                    this.detailActivity.newsblogDetailLayout.addView(emptyLayout);
                    this.detailActivity.shareButton.setVisibility(View.GONE);
                } else {
                    this.detailActivity.temContentString = this.detailActivity.item.getDetailsUrl();
                    if ((this.detailActivity.temContentString != null) && (this.detailActivity.temContentString.contains("?"))) {
                        this.detailActivity.temContentString = this.detailActivity.temContentString + "&app_flag=true";
                    } else {
                        this.detailActivity.temContentString = this.detailActivity.temContentString + "?app_flag=true";
                    }
                    PrintLog.printDebug(BaseActivity.TAG, "score:" + this.detailActivity.item.getScore());
                    // The score toast appears only when the bean carries a non-empty score.
                    if (!CommonUtils.isEmpty(this.detailActivity.item.getScore())) {
                        ToaskShow.getInstance().ToastShow(this.detailActivity, null, this.detailActivity.item.getScore(), "阅读资讯");
                    }
                    // The cookie is set for the final URL, flag included, before the loader is
                    // posted.
                    CommonUtils.setWebViewCookie(this.detailActivity, this.detailActivity.temContentString);
                    // new Handler() binds to the calling thread's Looper, so the loader runs there
                    // after the current message finishes.
                    new Handler().post(new NewsBlogDetailWebLoader(this));
                }
            } else {
                // On this path no error layout is added and the loading view is left unchanged;
                // only the server's msg, with its quotes removed, is shown.
                String msg = GsonUtils.getNoteJsonString(returnResult, "msg");
                ToaskShow.showToast(this.detailActivity, CommonUtils.removeQuotes(msg), Toast.LENGTH_SHORT);
            }
        } catch (Exception ex) {
            // Catches any failure in parsing or view updates, for example a null item causing a
            // NullPointerException on getComponentName, and shows a retryable error view.
            PrintLog.printError("NewsBlogDetailActivity", ex.getMessage());
            NetErrorLayout errorLayout = new NetErrorLayout(this.detailActivity, new NewsBlogDetailErrorRetryListener(this));
            this.detailActivity.newsblogDetailLayout.addView(errorLayout);
            this.detailActivity.showLoadingView(false, this.detailActivity.newsblogDetailLayout);
            this.detailActivity.shareButton.setVisibility(View.GONE);
        }
    }
}
