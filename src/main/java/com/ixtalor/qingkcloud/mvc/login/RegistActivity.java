/*
 * Sign-up form. A tap on the captcha image loads a new image. A tap on submit runs regist, which
 * checks the fields in a fixed order and shows the first problem as a tip, or else sends a
 * customer/regist request whose reply goes to RegistResultListener. rollBackPageMessage is the
 * failure path: it shows the message, clears the code field and loads a fresh captcha. showTips
 * animates a tip in and hides it after three seconds.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {
    @Bind(R.id.regist_layout)
    LinearLayout registLayout;

    @Bind(R.id.regist_nameText)
    EditText registNameText;// 账号

    @Bind(R.id.regist_passText)
    EditText registPassText;// 密码

    @Bind(R.id.regist_codeText)
    EditText registCodeText;// 验证码

    @Bind(R.id.regist_randomImg)
    ImageView registRandomImg;// 图片验证码

    @Bind(R.id.regist_errorPrompt)
    TextView registErrorPrompt;// 错误提示

    @Bind(R.id.regist_submit)
    TextView registSubmitButton;// 注册按钮

    String randomImgUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected String setTitle() {
        return "用户注册";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "regist";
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
        // Both clickable views share this activity as their listener; onClick tells them apart by
        // view id.
        registRandomImg.setOnClickListener(this);
        registSubmitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadRandomImg();
    }

    /**
     * 加载新的图片验证码；RegistImageLoader 在地址后面拼接，所以每次先还原
     */
    private void loadRandomImg() {
        randomImgUrl = AppConfig.API_URL;
        new RegistImageLoader(this).run();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.regist_randomImg) {
            loadRandomImg();
        } else if (v.getId() == R.id.regist_submit) {
            regist();
        }
    }

    private void regist() {
        // Checks run in this order: name empty, name not a mobile number, password empty, password
        // length, code empty. The first failure wins, so an empty name never reaches the format
        // check.
        if (CommonUtils.checkIsNull(this, registNameText, "")) {
            showTips("请输入您的账号");
            return;
        }
        if (!CommonUtils.checkMobile(this, registNameText, "")) {
            showTips("手机号格式错误");
            return;
        }
        String password = registPassText.getText().toString();
        if (CommonUtils.checkIsNull(this, registPassText, "")) {
            showTips("请输入您的密码");
            return;
        }
        // Both bounds are inclusive: 6 and 16 characters pass, while "abc12" (5 characters) and
        // any 17-character password fail.
        if (password.length() > 16 || password.length() < 6) {
            showTips("请输入6-16位密码");
            return;
        }
        if (CommonUtils.checkIsNull(this, registCodeText, "")) {
            showTips("请输入验证码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "customer");
        params.put("method", "regist");
        params.put("username", registNameText.getText().toString());
        // The password is sent as the output of MD5.GetMD5Code, not as typed.
        params.put("password", MD5.GetMD5Code(password));
        params.put("code", registCodeText.getText().toString());
        showPostLoadingView(true, registLayout);
        // With the button turned off, further taps cannot send the form again; nothing in this
        // class turns it back on.
        registSubmitButton.setClickable(false);
        new ApiRequest<RegistActivity>(this).sendRequest(params, new RegistResultListener(this));
    }

    final void showTips(String errorMesage) {
        registErrorPrompt.setText(errorMesage);
        registErrorPrompt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.regist_tips_enter));
        registErrorPrompt.setVisibility(View.VISIBLE);
        // Each call posts its own hide, so a tip shown again within three seconds is hidden when
        // the earlier timer fires.
        new Handler().postDelayed(new HideTipsRunnable(registErrorPrompt), 3000);
    }

    /**
     * 注册失败：提示信息并换一张验证码
     */
    final void rollBackPageMessage(String msg, String ret) {
        showTips(msg);
        // Clearing the field makes the user type the code for the new image loaded next.
        registCodeText.setText("");
        loadRandomImg();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call, so code that uses them must run after it.
        ButterKnife.bind(this);
    }
}
