/*
 * Static helpers shared across pages: string checks, URL and unit conversions, theme colouring,
 * and login state held as the stored user_token. They also cover network status, head-image
 * loading, WebView cookies, and opening a record's URL in the webView page. The login-related
 * methods read or clear keys through SharedPreUtils, and navigation goes through PageNavigator.
 */
package com.ixtalor.qingkcloud.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CustomerVisit;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共方法
 */
public class CommonUtils {
    private static final String CHARSET = "utf-8";

    public static boolean isEmpty(String text) {
        // Blank counts as empty, so null, an empty string and a string of spaces all return true.
        return text == null || text.trim().length() == 0;
    }

    /**
     * 是否全部为数字（空串也算）
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]*");
    }

    /**
     * 去掉 json 字符串两端的引号
     */
    public static String removeQuotes(String text) {
        // At least two characters are required, so a lone quote is returned as it is. A quoted abc
        // becomes abc.
        if (text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    /**
     * 把参数拼接到地址后面
     */
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // The separator starts as ? unless the URL already has a query. For example, a/b with x
        // set to "1 2" gives a/b?x=1+2, since URLEncoder turns spaces into plus signs. Keys are
        // not encoded, and a null value becomes the text null.
        char separator = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(separator).append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), CHARSET));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 3 dp at density 1.5
        // is 4.5 + 0.5 = 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system has no status_bar_height resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 主题色：设置过的 statusColor，否则为应用的主题色
     */
    private static int themeColor(Context context) {
        int statusColor = SharedPreUtils.getPreIntInfo(context, "statusColor");
        // A stored 0 means no colour was set, since getPreIntInfo defaults to 0.
        return statusColor != 0 ? statusColor : context.getResources().getColor(R.color.theme_color);
    }

    public static void setThemeBackground(Context context, View view) {
        view.setBackgroundColor(themeColor(context));
    }

    /**
     * 按钮背景的形状保持不变，只换成主题色
     */
    public static void setThemeButtonViewBackground(Context context, View view) {
        Drawable background = view.getBackground();
        // mutate keeps the colour change on this view's drawable instead of on every view that
        // shares the same background state.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(themeColor(context));
        } else {
            setThemeBackground(context, view);
        }
    }

    public static boolean isLogin(Context context) {
        return !isEmpty(SharedPreUtils.getPreStringInfo(context, "user_token"));
    }

    /**
     * 未登录时打开登录页并返回 true
     */
    public static boolean skipLoginPage(Context context) {
        if (isLogin(context)) {
            return false;
        }
        PageNavigator.openPage(context, "loginPage", null, true);
        return true;
    }

    /**
     * 输入框为空时返回 true（调用方自己显示提示）
     */
    public static boolean checkIsNull(Context context, EditText editText, String tips) {
        return isEmpty(editText.getText().toString());
    }

    /**
     * 手机号格式正确时返回 true（调用方自己显示提示）
     */
    public static boolean checkMobile(Context context, EditText editText, String tips) {
        // Matches eleven digits: a 1, then a digit from 3 to 9, then nine more. For example,
        // 13812345678 passes and 12812345678 fails. Surrounding spaces are trimmed first.
        return editText.getText().toString().trim().matches("1[3-9][0-9]{9}");
    }

    public static boolean isNetOk(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setUserHeadImg(Context context, ImageView imageView, String imgUrl) {
        // The same default avatar shows while loading and on failure. fit scales the image to the
        // view's size.
        Picasso.with(context).load(imgUrl).placeholder(R.mipmap.ic_wode_touxiang)
                .error(R.mipmap.ic_wode_touxiang).fit().into(imageView);
    }

    /**
     * 把登录用户的 token 写入该地址的 cookie
     */
    public static void setWebViewCookie(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // When the user is not logged in, the stored token is empty, so the cookie becomes token
        // with no value.
        cookieManager.setCookie(url, "token=" + SharedPreUtils.getPreStringInfo(context, "user_token"));
        // flush writes the cookies to persistent storage right away.
        cookieManager.flush();
    }

    public static void cleanCookie(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void cleanUserInfo(Context context) {
        // Removes every stored login field in a single commit and leaves other keys, such as udid
        // and statusColor, untouched.
        SharedPreUtils.remove(context, "user_token", "user_customerId", "user_customerName", "user_customerImg",
                "user_localHeadImg", "userName", "userPass", "loginType", "thirdToken");
    }

    /**
     * 用网页打开一条记录的地址
     */
    public static void changeToPage(Activity activity, CustomerVisit record, String page)
            throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        // The URL is encoded before it becomes an extra, so the receiving page gets the encoded
        // form.
        params.put("url", URLEncoder.encode(record.getUrl(), CHARSET));
        params.put("web_title", record.getTitle());
        params.put("web_page_style", page);
        PageNavigator.openPage(activity, "webView", params, true);
    }
}
