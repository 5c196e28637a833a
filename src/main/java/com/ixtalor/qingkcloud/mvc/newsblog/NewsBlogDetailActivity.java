/*
 * News detail screen. request shows a loading view, sends a newsblog/detail request for the blogId
 * extra, and hands the reply to NewsBlogDetailCallback. The retry listeners call request again,
 * which is why it is package-visible. Sharing only does something once item has been set.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.network.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯详情：按 blogId 加载，用网页显示
 */
public class NewsBlogDetailActivity extends BaseActivity {
    ViewGroup newsblogDetailLayout;
    WebView webView;
    NewsBlogBean item;
    String temContentString;

    @Override
    protected int getLayoutId() {
        return R.layout.newsblog_detail;
    }

    @Override
    protected String setTitle() {
        return "资讯详情";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "newsBlogDetail";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        newsblogDetailLayout = findViewById(R.id.newsblog_detailLayout);
        webView = findViewById(R.id.newsblog_webView);
    }

    @Override
    public void initData() {
        request();
    }

    final void request() {
        showLoadingView(true, newsblogDetailLayout);
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "newsblog");
        params.put("method", "detail");
        // NewsBlogListPart.onItemClick puts this extra; without it, getStringExtra gives null.
        params.put("blogId", getIntent().getStringExtra("blogId"));
        new ApiRequest<NewsBlogBean>(params, this).startRequest(new NewsBlogDetailCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Only the share button uses this listener, so there is no id check; until item is set, a
        // tap does nothing.
        if (item != null) {
            shareAction(this, null, item.getTitle(), item.getComponentName(), null, item.getDetailsUrl(), "newsBlog");
        }
    }
}
