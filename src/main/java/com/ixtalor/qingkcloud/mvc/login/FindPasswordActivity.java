/*
 * Password-recovery screen built on BaseActivity. It sets its layout, title and page code, hides
 * the title bar's share, search and user buttons, and in initData loads the image captcha through
 * FindPasswordImageLoader.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.helper.AppConfig;

/**
 * 找回密码
 */
public class FindPasswordActivity extends BaseActivity {
    @Bind(R.id.findPass_randomImg)
    ImageView findPassRandomImg;// 图片验证码

    String randomImgUrl;
    boolean hasRandomgImg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected String setTitle() {
        return "找回密码";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "findPassword";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        shareButton.setVisibility(View.GONE);
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Reset to the base API address right before the loader runs, the same pattern
        // RegistActivity uses for its own captcha.
        randomImgUrl = AppConfig.API_URL;
        new FindPasswordImageLoader(this).run();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // @Bind fields such as findPassRandomImg stay null until this call, so any code that uses
        // them must run after it.
        ButterKnife.bind(this);
    }
}
