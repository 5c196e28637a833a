/*
 * Backs the settings screen: two on/off switches (push messages and statistics upload), a
 * cache-size readout with a confirmed clear action, links to feedback, help and about pages, and
 * logout. Each switch's state is stored in shared preferences as the string "close" or "open" and
 * mirrored in a boolean field. initView loads those stored states into the fields, and onClick
 * flips them. Every clickable view routes to this activity's single onClick, which dispatches by
 * view id. The cache size is computed off the UI thread in initData, and the clear action is
 * delegated to dialog listeners that hold this activity.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/***
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * 设置类
     */
    private static final String TAGS = "SettingActivity";

    /**
     * 清空缓存
     */
    @Bind(R.id.setting_clearCachePart)
    RelativeLayout settingClearCachePart;
    /**
     * 缓存的数字
     */
    @Bind(R.id.setting_cacheNum)
    TextView settingCacheNum;

    /**
     * 意见反馈入口
     */
    @Bind(R.id.setting_versionPart)
    RelativeLayout settingVersionPart;

    /**
     * 帮助中心按钮
     */
    @Bind(R.id.setting_helpPart)
    RelativeLayout settingHelpPart;

    /**
     * 关于我们按钮
     */
    @Bind(R.id.setting_aboutUsPart)
    RelativeLayout settingAboutUsPart;

    /**
     * 轻快按钮
     */
    @Bind(R.id.setting_qingkPart)
    RelativeLayout settingQingkPart;

    /**
     * 退出登陆
     */
    @Bind(R.id.setting_loginOut)
    TextView settingLoginOut;

    /**
     * 开启或则关闭消息推送的图标
     */
    @Bind(R.id.setting_tuiSongImg)
    ImageView settingTuiSongImg;

    /**
     * 开启或则关闭统计的图标
     */
    @Bind(R.id.setting_statisticImg)
    ImageView settingStatisticImg;

    /**
     * 开启关闭消息推送的按钮
     */
    @Bind(R.id.setting_tuiSongBUtton)
    ImageView tuiSongBUtton;

    /**
     * 开启或则关闭统计
     */
    @Bind(R.id.setting_statisticBUtton)
    ImageView settingStatisticBUtton;

    /**
     * 判断是否开启推送
     */
    private boolean isOpenTuiSong = false;

    /**
     * 判断是否上传统计
     */
    private boolean openStatictis = false;

    /**
     * 当前版本保存 的有关信息
     */
    private static final String ISOPEN_STATISTIC_KEY = "isOpenStatictis5.2.0.0";

    /**
     * The same callback instances are passed to PushAgent on every enable, both from initView and
     * from each switch click.
     */
    public final IUmengCallback mEnableCallback = new TuiSongEnableCallback(this);
    /**
     * Passed to every PushAgent disable call, paired with mEnableCallback above.
     */
    public final IUmengCallback mDisableCallback = new TuiSongDisableCallback(this);


    /***
     * 设置顶部标题
     *
     * @return
     */
    @Override
    protected String setTitle() {
        return "设置";
    }

    /**
     * 加载布局文件
     */
    @Override
    protected int getLayoutId() {
        PrintLog.printError(TAGS, "加载布局文件");
        return R.layout.activity_setting;
    }

    /**
     * 在页面加载前调用此方法;
     */
    @Override
    protected void onBeforeSetContentLayout() {
        // Page code for the inherited pageCode field, set before the content layout is applied.
        pageCode = "userset";
    }

    /**
     * 判断是否需要头部返回按钮
     *
     * @return true 有返回按钮 false 没有
     */
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * 初始化页面
     */
    @Override
    public void initView() {

        //设置顶部搜索分享按钮不显示
        serachButton.setVisibility(View.GONE);
        // Hides the header buttons inherited from BaseActivity, since this page has no search,
        // share or user entry.
        shareButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);

        //判断是否开启推送
        tuiSongBUtton.setOnClickListener(this);
        //判断是否开启统计
        settingStatisticBUtton.setOnClickListener(this);
        // All rows share this activity as listener, so adding a row means adding a matching case
        // in onClick.
        settingClearCachePart.setOnClickListener(this);
        settingVersionPart.setOnClickListener(this);
        settingHelpPart.setOnClickListener(this);
        settingAboutUsPart.setOnClickListener(this);
        settingQingkPart.setOnClickListener(this);
        settingLoginOut.setOnClickListener(this);

        // The row is hidden, but its listener stays attached and its case is still handled in
        // onClick.
        settingQingkPart.setVisibility(View.GONE);

        // Any stored value other than "close" counts as on, so a fresh install with nothing stored
        // enables push and shows the switch on. The matching PushAgent call is repeated on every
        // page open, so the push state follows the stored preference.
        String isOpenTuiSong = SharedPreUtils.getPreStringInfo(this, "isOpenTuiSong");
        if ("close".equals(isOpenTuiSong)) {
            tuiSongBUtton.setImageResource(R.mipmap.bt_switchoff);
            this.isOpenTuiSong = false;
            PushAgent.getInstance(this).disable(mDisableCallback);
        } else {
            tuiSongBUtton.setImageResource(R.mipmap.bt_switchon);
            this.isOpenTuiSong = true;
            PushAgent.getInstance(this).enable(mEnableCallback);
        }


        // The statistics switch is stored under ISOPEN_STATISTIC_KEY, separately from the
        // "isOpenTuiSong" push key. As with push, a missing value means on.
        String isOpenTongJi = SharedPreUtils.getPreStringInfo(this, ISOPEN_STATISTIC_KEY);
        if ("close".equals(isOpenTongJi)) {
            settingStatisticBUtton.setImageResource(R.mipmap.bt_switchoff);
            openStatictis = false;
        } else {
            settingStatisticBUtton.setImageResource(R.mipmap.bt_switchon);
            openStatictis = true;
        }

    }

    /**
     * 初始化页面的数据
     */
    @Override
    public void initData() {
        PrintLog.printError(TAGS, "计算缓存大小 设置缓存");
        // Counting files can be slow, so it runs on a plain background thread instead of the UI
        // thread.
        CacheSizeTask cacheSizeTask = new CacheSizeTask(this);
        new Thread(cacheSizeTask).start();
    }

    // 接受ui 任务反馈的一些消息
    Handler myHandler = new CacheSizeHandler(this);

    /**
     * 页面恢复时根据登录状态显示或隐藏退出登录按钮
     */
    @Override
    protected void onResume() {
        // Rechecked on every resume, so coming back from the login page or another screen updates
        // the logout button's visibility.
        super.onResume();
        boolean isLogin = CommonUtils.isLogin(this);
        if (isLogin) {
            settingLoginOut.setVisibility(View.VISIBLE);
        } else {
            settingLoginOut.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // Only the ids registered in initView reach here, and any other id falls through with no
        // effect.
        switch (v.getId()) {

            case R.id.setting_tuiSongBUtton:
                //开启关闭推送通知
                if (isOpenTuiSong) {
                    // Disable, store "close" and show the off image when currently on. The else
                    // branch does the reverse. The field is flipped only after the branch, so the
                    // branch reads the old state.
                    PushAgent.getInstance(this).disable(mDisableCallback);
                    SharedPreUtils.setStringToPre(this, "isOpenTuiSong", "close");
                    tuiSongBUtton.setImageResource(R.mipmap.bt_switchoff);
                } else {
                    PushAgent.getInstance(this).enable(mEnableCallback);
                    SharedPreUtils.setStringToPre(this, "isOpenTuiSong", "open");
                    tuiSongBUtton.setImageResource(R.mipmap.bt_switchon);
                }
                isOpenTuiSong = !isOpenTuiSong;

                break;
            case R.id.setting_statisticBUtton:
                //开启关闭统计

                if (openStatictis) {
                    // The statistics key gets the same "close"/"open" strings as push. The home
                    // fragment's static instance is told too, when one exists, so its statistics
                    // layout matches without a reload.
                    SharedPreUtils.setStringToPre(this, ISOPEN_STATISTIC_KEY, "close");
                    settingStatisticBUtton.setImageResource(R.mipmap.bt_switchoff);

                    // The null check covers the case where no home fragment has been created yet.
                    // Nothing else is updated then.
                    if (IndexFragment.inStance != null) {
                        IndexFragment.inStance.setStatisticLayoutStatus(false);
                    }


                } else {
                    SharedPreUtils.setStringToPre(this, ISOPEN_STATISTIC_KEY, "open");
                    settingStatisticBUtton.setImageResource(R.mipmap.bt_switchon);
                    if (IndexFragment.inStance != null) {
                        IndexFragment.inStance.setStatisticLayoutStatus(true);
                    }
                }
                openStatictis = !openStatictis;

                break;
            case R.id.setting_clearCachePart:
                PrintLog.printError(TAGS, "清楚缓存");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // Positive button clears via ClearCacheListener. Negative button goes to
                // CancelClearCacheListener.
                builder.setTitle("提示：").setMessage("确定要清空缓存么?")
                        .setPositiveButton("狠心删除", new ClearCacheListener(this))
                        .setNegativeButton("暂不删除", new CancelClearCacheListener(this)).
                        show();

                break;

            case R.id.setting_versionPart:
                PrintLog.printError(TAGS, "跳转到意见反馈列表页面");
                // Feedback needs a logged-in user. A guest is sent to the login page instead, and
                // the list page gets a null parameter map.
                HashMap<String, String> feedBackData = null;
                //判断是否登陆，没登陆的话，就转到登陆页面
                boolean isLogin = CommonUtils.isLogin(this);
                if (isLogin) {
                    PageNavigator.navigate(this, "feedBackListPage", feedBackData, true);
                } else {
                    PageNavigator.navigate(this, "loginPage", null, true);
                }
                break;
            case R.id.setting_helpPart:
                PrintLog.printError(TAGS, "跳转到帮助中心");
                // Help and about use the same web page route and differ only in web_page_style and
                // web_title.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("web_page_style", "helpCenter");
                data.put("web_title", "帮助中心");
                PageNavigator.navigate(this, "webView", data, true);
                break;
            case R.id.setting_aboutUsPart:
                PrintLog.printError(TAGS, "跳转关于我们");
                HashMap<String, String> data2 = new HashMap<String, String>();
                data2.put("web_page_style", "aboutUs");
                data2.put("web_title", "关于我们");
                PageNavigator.navigate(this, "webView", data2, true);
                break;
            case R.id.setting_qingkPart:
                PrintLog.printError(TAGS, "跳转到轻快页面");

                HashMap<String, String> data3 = new HashMap<String, String>();
                // The URL is percent-encoded before being handed to the web page route as "url".
                // If encoding fails, the map stays empty and navigation still happens.
                try {
                    String url = URLEncoder.encode("http://vendor.example/", "utf-8");
                    data3.put("url", url);
                } catch (UnsupportedEncodingException e) {
                    PrintLog.printDebug(TAGS, e.getMessage());
                }
                PageNavigator.navigate(this, "webView", data3, true);

                break;

            case R.id.setting_loginOut:

                //清楚本地单点登录信息
                SharedPreUtils.setBooleanToPre(this, "changeLoginState", true);
                // Called before cleanUserInfo and cleanCookie, so the token removal request is
                // sent while the login data is still in place.
                unbindToken();


                CommonUtils.cleanUserInfo(this);
                CommonUtils.cleanCookie(this);
                //清楚一些本地计数的 使用一些静态变量记录有的数据，
                // 在清楚一些数据后 也应该将其清楚掉
                AppContext.getInstance().setCustomerHeadImg("");
                // The success toast is shown straight after local data is cleared. It does not
                // wait on the server calls.
                ToaskShow.showToast(SettingActivity.this, "退出登录成功", Toast.LENGTH_LONG);

                //重置拍客注册来源标记
                SharedPreUtils.setBooleanToPre(this, "qtodsqxcccedspuexxqpwspcpcswxwsfisFromRegist", false);

                //清楚被访问记录入口数据
                SharedPreferences pref = getSharedPreferences("visitHistory", Context.MODE_PRIVATE);
                // Empties the whole "visitHistory" preferences file with a synchronous commit,
                // before the activity is finished.
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit();

                // finish comes first. The follow-up task is then posted one second later to a
                // Handler made on this thread, so it runs after the page has closed.
                finish();

                new Handler().postDelayed(new LogoutRedirectTask(this), 1000);

                break;
        }
    }


    /**
     * 向服务器发送退出登录请求
     */
    final void loginOut() {

        // Sends model "customer", method "loginOut". The result goes to LoginOutCallback.
        PrintLog.printError(TAGS, "退出登录");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("model", "customer");
        map.put("method", "loginOut");

        ApiRequest request = new ApiRequest<Object>(this);
        request.sendRequest(map, new LoginOutCallback(this));
    }

    /**
     * 计算当前缓存文件的大小
     */
    final long count() {
        PrintLog.printInfor(TAGS, "设置缓存大小");
        // Each array stays null when its folder is missing or unreadable, because listFiles
        // returns null then. The null checks below skip those folders.
        File files[] = null, filesSd[] = null, okHttp[] = null;
        // The image folder and the OkHttp folder are only counted when an external cache dir
        // exists. Otherwise only the internal cache dir is counted.
        if (getExternalCacheDir() != null) {
            PrintLog.printError(TAGS, "file---外部内存卡路径------" + getExternalCacheDir().toString());
            filesSd = new File(getExternalCacheDir().toString()).listFiles();

            PrintLog.printError(TAGS, "imageFilesSd  数据路径 ：" + getExternalCacheDir().toString());
            files = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH).listFiles();
            PrintLog.printError(TAGS, "imageFilesMobile  文件夹路径 ：" + new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH).getAbsolutePath());
            okHttp = new File(AppConfig.OKHTTPCACHEPATH).listFiles();
        } else {
            filesSd = new File(getCacheDir().toString()).listFiles();
        }
        // Only direct children are summed, and nested folders are not walked. For example, an
        // external cache holding files of 1000 and 2000 bytes, an empty image folder and a missing
        // OkHttp folder gives 3000.
        long totalSize = 0;
        if (filesSd != null) {
            PrintLog.printError(TAGS, "计算 data文件夹下大小");
            for (int i = 0; i < filesSd.length; i++) {
                PrintLog.printError(TAGS, "______" + filesSd[i].getName() + " ..." + filesSd[i].getAbsolutePath());
                totalSize += (filesSd[i].length());
            }
            PrintLog.printError(TAGS, "---> data文件夹 :" + totalSize);
        }
        if (files != null) {
            PrintLog.printError(TAGS, "计算 img文件夹下大小");
            for (int i = 0; i < files.length; i++) {

                totalSize += (files[i].length());
            }
            PrintLog.printError(TAGS, "img文件 :" + totalSize);
        }

        if (okHttp != null) {
            PrintLog.printError(TAGS, "计算 okhttp文件夹下大小");
            for (int i = 0; i < okHttp.length; i++) {

                totalSize += (okHttp[i].length());
            }
            PrintLog.printError(TAGS, "okhttp缓存文件 :" + totalSize);
        }


        PrintLog.printError(TAGS, "--->总数 ：  :" + totalSize);
        return totalSize;
    }

    /**
     * 绑定页面中的控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields once super.onCreate has returned.
        ButterKnife.bind(this);
    }


    /***
     * 通知服务器解除账号与设备推送令牌的绑定
     */
    private void unbindToken() {
        PrintLog.printDebug(TAGS, "解除账号与设备的绑定");
        // The token is read from the preferences. When it is empty, no request is sent and the
        // server binding is left as it is.
        String devicetoken = SharedPreUtils.getPreStringInfo(this, "qtodsqxcccedspuexxqpwspcpcswxwsf_deviceToken");
        if (!CommonUtils.isEmpty(devicetoken)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("model", "customer");
            params.put("method", "removeDeviceToken");
            params.put("devicetoken", devicetoken);
            ApiRequest apiRequest = new ApiRequest<Object>(SettingActivity.this);
            apiRequest.sendRequest(params, new UnbindTokenCallback(SettingActivity.this));
        }
    }




}
