package com.ixtalor.qingkcloud.helper;

/**
 * 全局配置
 */
public class AppConfig {
    /**
     * 接口地址（以 / 结尾），请求地址为 API_URL + model + "/" + method
     */
    public static String API_URL = "http://127.0.0.1:8080/";
    /**
     * 图片保存路径，AppContext 启动时设置
     */
    public static String DEFAULT_SAVE_IMAGE_PATH;
    /**
     * OkHttp 缓存路径，AppContext 启动时设置
     */
    public static String OKHTTPCACHEPATH;
}
