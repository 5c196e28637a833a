/*
 * Application subclass that runs before any page. It publishes itself as the static instance,
 * points the image and OkHttp cache paths at directories under app storage, and registers for push
 * messages. The static helpers version() and uid() read through that instance, so they work only
 * after onCreate has run. ApiRequest calls both helpers for the common parameters of every
 * request.
 */
package com.ixtalor.qingkcloud.general.appmanage;

import android.app.Application;
import android.content.pm.PackageManager;

import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.UUID;

/**
 * 应用入口
 */
public class AppContext extends Application {
    private static AppContext instance;
    private String customerHeadImg;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File externalCache = getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and then the
        // internal cache dir is the base. Otherwise the base is the parent of the external cache
        // dir, so images and okhttp sit beside the cache dir rather than inside it.
        File base = externalCache != null ? externalCache.getParentFile() : getCacheDir();
        AppConfig.DEFAULT_SAVE_IMAGE_PATH = new File(base, "images").getAbsolutePath();
        AppConfig.OKHTTPCACHEPATH = new File(base, "okhttp").getAbsolutePath();
        PushAgent.getInstance(this).register(new DeviceTokenCallback());
    }

    public void setCustomerHeadImg(String customerHeadImg) {
        this.customerHeadImg = customerHeadImg;
    }

    public static String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String version() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备标识，第一次使用时生成并保存
     */
    public static String uid() {
        String udid = SharedPreUtils.getPreStringInfo(instance, "udid");
        // A missing key reads as an empty string. The first call therefore generates a random UUID
        // and saves it, and every later call returns that same value.
        if (udid.isEmpty()) {
            udid = UUID.randomUUID().toString();
            SharedPreUtils.setStringToPre(instance, "udid", udid);
        }
        return udid;
    }

    /**
     * 推送注册成功后保存设备 token，登录时上传
     */
    private class DeviceTokenCallback implements IUmengRegisterCallback {
        @Override
        public void onSuccess(String deviceToken) {
            SharedPreUtils.setStringToPre(AppContext.this, "qtodsqxcccedspuexxqpwspcpcswxwsf_deviceToken", deviceToken);
        }

        @Override
        public void onFailure(String code, String message) {
            PrintLog.printError("AppContext", "push register failed: " + code + " " + message);
        }
    }
}
