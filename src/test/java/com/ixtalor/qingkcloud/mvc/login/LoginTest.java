/*
 * Robolectric tests for the login flow against the stub API. They cover input checks on
 * LoginActivity, a sign-in that stores the user and registers the device token, the password eye
 * button and tip timeout, and the links to password recovery and registration. They also cover
 * registration with a captcha and a third-party sign-in that returns through CommonWebActivity.
 * login starts the page with the loginPage action and an optional page_from extra; submit fills
 * both fields and presses the login button.
 */
package com.ixtalor.qingkcloud.mvc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;

import com.ixtalor.qingkcloud.ApiStub;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public ApiStub stub = new ApiStub();

    private LoginActivity login(String pageFrom) {
        return Robolectric.buildActivity(LoginActivity.class, new Intent("loginPage").putExtra("page_from", pageFrom)).setup().get();
    }

    private static void submit(LoginActivity activity, String name, String password) {
        activity.nameView.setText(name);
        activity.passwordView.setText(password);
        activity.loginButton.performClick();
    }

    @Test
    public void loginRefusesBadInputWithItsTip() {
        LoginActivity activity = login(null);
        // Each row is account, password and the expected tip. Rows run in order on the same page,
        // each tip replacing the last.
        String[][] cases = {{"", "123456", "请输入您的账号"}, {"12345", "123456", "手机号格式错误"},
                {"13800138000", "", "请输入您的密码"}, {"13800138000", "12345", "请输入6-16位密码"}};
        for (String[] c : cases) {
            submit(activity, c[0], c[1]);
            assertEquals(c[2], activity.loginErrorPrompt.getText().toString());
        }
        // A well-formed but wrong password reaches the server, whose msg is shown while the page
        // stays open.
        submit(activity, "13800138000", "654321");
        ApiStub.await(() -> activity.loginErrorPrompt.getText().toString().equals("账号或密码错误"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginStoresTheUserAndSendsTheDeviceToken() {
        // Opened with page_from webView, the page must finish with RESULT_OK and a pageFrom extra
        // of loginPage.
        LoginActivity activity = login("webView");
        submit(activity, "13800138000", "123456");
        ApiStub.await(activity::isFinishing);
        assertEquals("1001", SharedPreUtils.getPreStringInfo(activity, "user_customerId"));
        assertEquals("样例用户", SharedPreUtils.getPreStringInfo(activity, "user_customerName"));
        assertEquals("13800138000", SharedPreUtils.getPreStringInfo(activity, "userName"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("loginPage", shadowOf(activity).getResultIntent().getStringExtra("pageFrom"));
        // The device token is read from its preference, must not be empty, and must also reach the
        // stub server's deviceTokens after login.
        String deviceToken = SharedPreUtils.getPreStringInfo(activity, "qtodsqxcccedspuexxqpwspcpcswxwsf_deviceToken");
        assertNotEquals("", deviceToken);
        ApiStub.await(() -> stub.server.endpoints.deviceTokens.contains(deviceToken));
    }

    @Test
    public void aClosedLoginPageIsNotKept() {
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class).setup();
        page.destroy();
        // LoginActivity.instance is static, and destroying the page must clear it.
        assertNull(LoginActivity.instance);
    }

    @Test
    public void eyeButtonStateAndTipHiding() {
        LoginActivity activity = login(null);
        activity.loginEyes.performClick();
        assertFalse(activity.passwordView.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.loginEyes.performClick();
        assertTrue(activity.passwordView.getTransformationMethod() instanceof PasswordTransformationMethod);
        activity.nameView.setText("13800138000");
        // The login button only becomes clickable once both fields have text.
        assertFalse(activity.loginButton.isClickable());
        activity.passwordView.setText("123456");
        assertTrue(activity.loginButton.isClickable());
        activity.nameView.setText("");
        activity.loginButton.performClick();
        assertEquals(View.VISIBLE, activity.loginErrorPrompt.getVisibility());
        // Advancing the main looper by three seconds must hide the tip again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.loginErrorPrompt.getVisibility());
    }

    @Test
    public void forgetPasswordAndRegistOpenTheirPages() {
        LoginActivity activity = login(null);
        activity.loginForgetPassword.performClick();
        Intent find = shadowOf(activity).getNextStartedActivity();
        // The intent is resolved through the package manager because it may name its target by
        // action rather than by class.
        assertEquals(FindPasswordActivity.class.getName(), activity.getPackageManager().resolveActivity(find, 0).activityInfo.name);
        FindPasswordActivity findPage = Robolectric.buildActivity(FindPasswordActivity.class, find).setup().get();
        assertTrue(findPage.hasRandomgImg);
        // Opening FindPasswordActivity must request a captcha, which shows as a code the stub
        // holds for this device's uid.
        ApiStub.await(() -> stub.server.endpoints.captchaCode(AppContext.uid()) != null);
        activity.loginRegistButton.performClick();
        assertEquals("registPage", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void registrationChecksTheCaptchaAndTheAccount() {
        LoginActivity loginPage = login(null);
        RegistActivity activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Rows are phone, captcha (null means the stub's current code) and expected tip (null
        // means success). A wrong code, then an already registered account, must each show their
        // tip and make the page fetch a new captcha before the next row.
        String[][] cases = {{"13900139000", "0000x", "验证码错误"}, {"13800138000", null, "该账号已注册"}, {"13900139000", null, null}};
        for (String[] c : cases) {
            // Each round waits for a code because every failed attempt replaces the captcha.
            ApiStub.await(() -> stub.server.endpoints.captchaCode(AppContext.uid()) != null);
            String code = stub.server.endpoints.captchaCode(AppContext.uid());
            activity.registNameText.setText(c[0]);
            activity.registPassText.setText("abcdef");
            activity.registCodeText.setText(c[1] == null ? code : c[1]);
            activity.registSubmitButton.performClick();
            if (c[2] != null) {
                ApiStub.await(() -> activity.registErrorPrompt.getText().toString().equals(c[2]));
                ApiStub.await(() -> !code.equals(stub.server.endpoints.captchaCode(AppContext.uid())));
            }
        }
        ApiStub.await(activity::isFinishing);
        // Successful registration also finishes the login page opened first and stores the new
        // user as signed in.
        assertTrue(loginPage.isFinishing());
        assertEquals("13900139000", SharedPreUtils.getPreStringInfo(activity, "user_customerName"));
        assertNotEquals("", SharedPreUtils.getPreStringInfo(activity, "user_token"));
    }

    @Test
    public void thirdPartySignInReturnsThroughTheWebPage() throws Exception {
        LoginActivity activity = login(null);
        activity.loginQq.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("qq", web.getStringExtra("login_type"));
        // loginQq starts CommonWebActivity for a result with THIRD_LOGIN_CODE and login_type qq.
        assertEquals(LoginActivity.THIRD_LOGIN_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.web_webView);
        // Fetches the page the WebView loaded from the stub and takes its first href as the link a
        // user would follow.
        String html = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(webView).getLastLoadedUrl()).build()).execute().body().string();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // Passing that link to the web client must return true, meaning the page took over the
        // loginSuccess URL and finished.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("qq_user", SharedPreUtils.getPreStringInfo(page, "user_customerName"));
        assertNotNull(stub.server.endpoints.find("qq_user"));
        // Delivering RESULT_OK back to the login page must finish it with RESULT_OK too.
        shadowOf(activity).receiveResult(web, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
