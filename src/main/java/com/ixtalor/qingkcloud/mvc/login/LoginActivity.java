/*
 * Drives the login screen. It validates the account and password fields, builds a customer/login
 * request and hands the response to LoginResultListener, which calls back into changeButtonStyle,
 * showTips and submitDeviceToken. While a request is pending, the button and both fields are
 * locked, and changeButtonStyle unlocks them. The third-party buttons open CommonWebActivity for a
 * result, and onActivityResult passes a success on to the caller with a target page chosen by the
 * request code. The static instance lets the registration flow close this screen.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.RecomActivity;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆
 *
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    private final static String TAGS="LoginActivity";

    @Bind(R.id.login_layout)
    RelativeLayout loginLayout;

    @Bind(R.id.login_topPart)
    RelativeLayout loginTopPart;//上半部分布局居中区域

    @Bind(R.id.login_pass_part)
    RelativeLayout loginPassPart;//登陆密码输入区域

    @Bind(R.id.login_errorPrompt)
    TextView loginErrorPrompt;//错误提示文字显示区域

    @Bind(R.id.login_nameText)
    EditText nameView;// 登陆用户名输入区域

    @Bind(R.id.login_passText)
    EditText passwordView;// 密码输入区域

    @Bind(R.id.login_eyes)
    ImageView loginEyes;// 明文显示

    /**
     * Tracks whether the password is shown as plain text. The eye icon in onClick toggles it, and
     * it starts hidden.
     */
    private Boolean isShowPass=false;

    @Bind(R.id.login_submit)
    TextView loginButton;//登录按钮

    @Bind(R.id.login_forgetPassword)
    TextView loginForgetPassword;//忘记密码

    @Bind(R.id.login_registButton)
    TextView loginRegistButton;//注册按钮

    @Bind(R.id.login_sina)
    ImageView loginSina;//新浪账号登录按钮

    @Bind(R.id.login_weixin)
    ImageView loginWeixin;//微信账号登录登录按钮

    @Bind(R.id.login_qq)
    ImageView loginQq;// QQ账号登录按钮

    /**
     * Read from the page_from extra in initData. The value "webView" changes the request code used
     * for third-party login, and this field also decides which result LoginResultListener sets.
     */
    String pageFrom;// 记录打开该登录界面的来源
    /**
     * The shown code only ever sets 0. loginIn validates the fields only for 0, and
     * LoginResultListener stores either the name and password or the uid and token depending on
     * this value.
     */
    int loginType=0;      //登录类型 0:普通登录
    String  token;// 第三方登录的token
    String  uid;// 第三方登录的uid
    /**
     * Cleared in onDestroy only while it still refers to that instance, so destroying an older
     * login screen does not unset a newer one.
     */
    public static LoginActivity instance;// 当前登录页实例，注册成功后用于关闭登录页

    /**
     * Request code for third-party login when pageFrom is not "webView". onActivityResult uses it
     * to choose between the home page and the recommendation page.
     */
    public static final int THIRD_LOGIN_CODE=123;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String setTitle() {
        return "用户登录";
    }

    @Override
    protected void onBeforeSetContentLayout() {
        pageCode = "login";
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Hides the shared title-bar buttons and routes clicks on the listed controls to onClick. The
     * text watcher on both fields keeps the login button's state in step with their contents.
     */
    @Override
    public void initView() {
        shareButton.setVisibility(View.GONE);
        serachButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        loginButton.setOnClickListener(this);
        loginSina.setOnClickListener(this);
        loginQq.setOnClickListener(this);
        loginForgetPassword.setOnClickListener(this);
        loginRegistButton.setOnClickListener(this);
        loginEyes.setOnClickListener(this);
        nameView.addTextChangedListener(this);
        passwordView.addTextChangedListener(this);
        // Published so that RegistResultListener can finish this screen after a successful
        // registration.
        instance = this;
    }

    @Override
    public void initData() {
        // If the extra is missing, pageFrom stays null. Null matches none of the string
        // comparisons, so the default paths are taken.
        pageFrom=getIntent().getStringExtra("page_from");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){//明文显示
            case R.id.login_eyes:
                PrintLog.printError(TAGS,"切换密码 是否明文显示");
                // PasswordTransformationMethod masks the text. HideReturnsTransformationMethod
                // shows it plainly and only replaces carriage returns.
                if(isShowPass){
                    passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginEyes.setImageResource(R.mipmap.login_close_eyes);
                }else{
                    passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginEyes.setImageResource(R.mipmap.login_open_eyes);
                }
                isShowPass=!isShowPass;
                passwordView.postInvalidate();
                // 光标定位在最后
                Editable ea=passwordView.getText();
                // Editable extends Spannable, so this check only rules out a null text.
                if(ea instanceof Spannable){
                    Spannable spannable=(Spannable)ea;
                    Selection.setSelection(spannable,ea.length());
                }
                break;
            case R.id.login_submit:
                PrintLog.printError(TAGS, "普通方式登录");
                // loginType is reset to 0 so that loginIn runs the account and password checks.
                loginType = 0;
                loginIn();
                break;
            case R.id.login_forgetPassword:
                PrintLog.printError(TAGS, "点击跳转 到找回密码页面");
                Map<String,String> params=new HashMap<String,String>();
                // Forgot-password and register open the same registPage and differ only by the
                // page_style extra.
                params.put("page_style","findPassPage");
                PageNavigator.openPage(this, "registPage", params,true);
                break;
            case R.id.login_registButton:
                PrintLog.printError(TAGS, "点击跳转 注册新用户");
                PageNavigator.openPage(this, "registPage", null, true);
                break;
            case R.id.login_sina:
                PrintLog.printDebug(TAGS, "--新浪登录--跳转到wap页面");
                Intent sinaIntent=new Intent(this, CommonWebActivity.class);
                sinaIntent.putExtra("login_type","sina");
                sinaIntent.putExtra("web_title","第三方登录");
                sinaIntent.putExtra("web_page_style", "loginPage");
                // When the screen was opened from a web page, request code 0 is used, so
                // onActivityResult sends the caller back to CommonWebActivity instead of the home
                // or recommendation page.
                if("webView".equals(pageFrom)){
                    startActivityForResult(sinaIntent,0);
                }else{
                    startActivityForResult(sinaIntent,THIRD_LOGIN_CODE);
                }
                break;
            case R.id.login_qq:
                PrintLog.printDebug(TAGS,"---QQ登录--跳转到wap页面");
                Intent qqIntent=new Intent(this,CommonWebActivity.class);
                qqIntent.putExtra("login_type","qq");
                qqIntent.putExtra("web_title","第三方登录");
                qqIntent.putExtra("web_page_style","loginPage");
                if("webView".equals(pageFrom)){
                    startActivityForResult(qqIntent,0);
                }else{
                    startActivityForResult(qqIntent,THIRD_LOGIN_CODE);
                }
                break;
            default:
                break;
        }


    }

    /**
     * 用户登陆请求
     */
    private void loginIn(){
        // Validates in this order: the account is non-empty, the account has mobile-number format,
        // the password is non-empty, and the password is 6 to 16 characters long. The first
        // failure shows a tip and returns before any request is sent; for example, a 5-character
        // password stops at the length check.
        PrintLog.printError(TAGS,"登录请求开始。。当前登录方式为:loginType>>"+loginType);
        final Map<String,String> params=new HashMap<String,String>();
        params.put("model","customer");
        params.put("method", "login");
        boolean checkResult=false;
        if(loginType==0) {
            checkResult = CommonUtils.checkIsNull(this, nameView, "");
            if (checkResult) {
                showTips("请输入您的账号") ;
                return;
            }
            String loginName=nameView.getText().toString();
            checkResult=CommonUtils.checkMobile(this,nameView,"");
            if(!checkResult){
                showTips("手机号格式错误");
                return;
            }
            params.put("username", loginName);
            checkResult=CommonUtils.checkIsNull(this,passwordView,"");
            if(checkResult){
                showTips("请输入您的密码");
                return;
            }
            String  password=passwordView.getText().toString();
            if((password.length() > 16 ) || (password.length() < 6)){
                showTips("请输入6-16位密码");
                return;
            }
            // Only the MD5 hash of the password goes into params. The plain text never enters the
            // map.
            params.put("password", MD5.GetMD5Code(passwordView.getText().toString()));
        }
        params.put("loginType", Integer.toString(loginType));
        // Locks the button and both fields only when CommonUtils.isNetOk reports a connection.
        // LoginResultListener unlocks them through changeButtonStyle when the response or an error
        // arrives.
        if(CommonUtils.isNetOk(this)){
            showPostLoadingView(true,loginLayout);
            loginButton.setClickable(false);
            loginButton.setBackgroundResource(R.drawable.login_button_bg);
            nameView.setFocusable(false);
            nameView.setFocusableInTouchMode(false);
            passwordView.setFocusable(false);
            passwordView.setFocusableInTouchMode(false);
        }
        // The listener holds this activity and calls back into it when the request completes.
        ApiRequest<LoginActivity> loginRequest = new ApiRequest<>(this);
        loginRequest.sendRequest(params, new LoginResultListener(LoginActivity.this));

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after either field changes. The button is enabled and given the theme background only
     * when both name and password are non-empty; otherwise it is disabled with the plain
     * background.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean checkResult = CommonUtils.checkIsNull(this,nameView,null);
        checkResult = checkResult || CommonUtils.checkIsNull(this,passwordView,null);
        if(checkResult){
            loginButton.setClickable(false);
            loginButton.setBackgroundResource(R.drawable.login_button_bg);
        }else{
            loginButton.setClickable(true);
            loginButton.setBackgroundResource(R.drawable.login_button_clickable);
            CommonUtils.setThemeButtonViewBackground(this,loginButton);
        }
    }

    /**
     * Undoes the locking done in loginIn. It hides the loading dialog, re-enables and re-themes
     * the button, and makes both fields focusable again. LoginResultListener calls it before it
     * reads the response.
     */
    final void changeButtonStyle(){
        showLoadingDialog(false);
        loginButton.setClickable(true);
        loginButton.setBackgroundResource(R.drawable.login_button_clickable);
        CommonUtils.setThemeButtonViewBackground(this, loginButton);
        nameView.setFocusable(true);
        nameView.setFocusableInTouchMode(true);
        passwordView.setFocusable(true);
        passwordView.setFocusableInTouchMode(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields to the views of this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
    /**
     * Shows the message with an entrance animation and schedules HideTipsRunnable after 3000 ms.
     * Each call posts its own delayed hide.
     */
    final void showTips(String errorMesage){
        loginErrorPrompt.setText(errorMesage);
        loginErrorPrompt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.regist_tips_enter));
        loginErrorPrompt.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new HideTipsRunnable(this), 3000);
    }

    /**
     * Any RESULT_OK marks a return from login and finishes with RESULT_OK. THIRD_LOGIN_CODE picks
     * HomePageActivity or RecomActivity by the stored hasLiveModel flag, code 0 picks
     * CommonWebActivity, and any other code passes a null intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrintLog.printDebug(TAGS,"第三方登陆成功  回掉刷新页面");
        if (Activity.RESULT_OK == resultCode) {
            SharedPreUtils.setBooleanToPre(LoginActivity.this, "qtodsqxcccedspuexxqpwspcpcswxwsffromLogin", true);//标识从登录页返回
            Intent resultIntent =null;
            //第三方登陆回调
            if (THIRD_LOGIN_CODE == requestCode) {
                boolean hasLiveModel = SharedPreUtils.getPreBooleanInfo(this,"qtodsqxcccedspuexxqpwspcpcswxwsf_hasLiveModel");
                resultIntent = hasLiveModel ? new Intent(this, HomePageActivity.class) : new Intent(this, RecomActivity.class);
            }
            else if(requestCode==0){
                resultIntent = new Intent(this, CommonWebActivity.class);
            }
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }
    /**
     * 上传token到服务器
     */
    final void submitDeviceToken()
    {
        // Sends the stored device token in a customer/addDeviceToken request, and sends nothing
        // when no token is stored. DeviceTokenResultListener handles the reply.
        PrintLog.printDebug(TAGS, "绑定设备信息");
        String token=SharedPreUtils.getPreStringInfo(LoginActivity.this, "qtodsqxcccedspuexxqpwspcpcswxwsf_deviceToken");
        if(!CommonUtils.isEmpty(token)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("model", "customer");
            params.put("method", "addDeviceToken");
            params.put("devicetoken", token);
            ApiRequest<LoginActivity> tokenRequest = new ApiRequest<>(this);
            tokenRequest.sendRequest(params, new DeviceTokenResultListener(this));
        }
    }

}
