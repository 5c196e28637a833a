/*
 * Shows a web page in a WebView with JavaScript enabled, titled from the web_title extra. It loads
 * either the URL-decoded url extra or an API page chosen by web_page_style. For the loginPage
 * style, LoginWebClient watches navigation. Once a URL containing web/loginSuccess is reached, it
 * copies the user fields from that URL's query into preferences, marks the login state as changed
 * and finishes with RESULT_OK for the page that launched it.
 */
package com.ixtalor.qingkcloud.mvc.webpage;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 网页：打开 url（URL 编码过），没有 url 时打开 web_page_style 对应的页面。
 * 第三方登录（loginPage 样式）时，跳到登录成功地址后保存用户并返回 RESULT_OK。
 */
public class CommonWebActivity extends BaseActivity {
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected String setTitle() {
        return getIntent().getStringExtra("web_title");
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "webView";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        serachButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        webView = findViewById(R.id.web_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginWebClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        String style = getIntent().getStringExtra("web_page_style");
        String loginType = getIntent().getStringExtra("login_type");
        try {
            if (url != null) {
                // The url extra arrives URL-encoded, so it is decoded as UTF-8 first. url wins
                // over web_page_style when both are set.
                webView.loadUrl(URLDecoder.decode(url, "utf-8"));
            } else if (style != null) {
                // Example: style loginPage with login_type qq gives API_URL +
                // "web/loginPage?login_type=qq". Without login_type no query is appended, and with
                // neither extra nothing is loaded.
                webView.loadUrl(AppConfig.API_URL + "web/" + style + (loginType == null ? "" : "?login_type=" + loginType));
            }
        } catch (UnsupportedEncodingException e) {
            PrintLog.printError("CommonWebActivity", e.getMessage());
        }
    }

    private class LoginWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load any other URL itself; only a loginPage flow
            // reaching web/loginSuccess is taken over.
            if (!"loginPage".equals(getIntent().getStringExtra("web_page_style")) || !url.contains("web/loginSuccess")) {
                return false;
            }
            Uri uri = Uri.parse(url);
            // Each key is stored under user_<key>, e.g. user_token. A parameter absent from the
            // query gives getQueryParameter's null.
            for (String key : new String[]{"token", "customerId", "customerName", "customerImg"}) {
                SharedPreUtils.setStringToPre(CommonWebActivity.this, "user_" + key, uri.getQueryParameter(key));
            }
            SharedPreUtils.setIntToPre(CommonWebActivity.this, "loginType", 1);
            SharedPreUtils.setBooleanToPre(CommonWebActivity.this, "changeLoginState", true);
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
    }
}
