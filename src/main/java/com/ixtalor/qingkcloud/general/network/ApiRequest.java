/*
 * Sends one POST to the API and reports back on the main thread. sendRequest builds the URL from
 * the model and method entries plus the common query parameters. It puts every other non-null
 * entry and the stored token into a form body, then enqueues the call on one shared OkHttp client.
 * The listener finally gets either the status-code result or the failure posted through
 * mainHandler.
 */
package com.ixtalor.qingkcloud.general.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：地址为 AppConfig.API_URL + model + "/" + method 加上公共参数，
 * 其余参数和登录用户的 token 以表单提交，结果在主线程回调。
 */
public class ApiRequest<T> {
    private static OkHttpClient client;
    private final Context context;
    private final Map<String, ?> params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiRequest(Context context) {
        this(null, context);
    }

    public ApiRequest(Map<String, ?> params, Context context) {
        this.params = params;
        this.context = context;
    }

    /**
     * Built once and shared by all requests. The disk cache of 10 × 1024 × 1024 = 10485760 bytes
     * is added only if AppContext has set OKHTTPCACHEPATH before the first request, and a client
     * built without it stays without it.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (AppConfig.OKHTTPCACHEPATH != null) {
                builder.cache(new Cache(new File(AppConfig.OKHTTPCACHEPATH), 10L * 1024 * 1024));
            }
            client = builder.build();
        }
        return client;
    }

    public void startRequest(HttpResultListener listener) {
        sendRequest(params, listener);
    }

    /**
     * requestParams must not be null and should hold model and method. For example, model user and
     * method login give API_URL + user/login, followed by the common parameters in HashMap order.
     */
    public void sendRequest(Map<String, ?> requestParams, final HttpResultListener listener) {
        Map<String, String> common = new HashMap<String, String>();
        common.put("appid", "YOUR_APP_ID");
        common.put("os", "android");
        common.put("timestamp", AppContext.timestamp());
        common.put("terminal", "1");
        common.put("v", AppContext.version());
        common.put("udid", AppContext.uid());
        String url = CommonUtils.appendParams(AppConfig.API_URL + requestParams.get("model") + "/" + requestParams.get("method"), common);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : requestParams.entrySet()) {
            // model and method already form the path, so they stay out of the form. Null values
            // are skipped rather than sent as text.
            if (!"model".equals(entry.getKey()) && !"method".equals(entry.getKey()) && entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String token = SharedPreUtils.getPreStringInfo(context, "user_token");
        if (!CommonUtils.isEmpty(token)) {
            form.add("token", token);
        }
        final Request request = new Request.Builder().url(url).post(form.build()).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.systemError(request, e.getMessage(), e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on OkHttp's worker thread and the response is closed
                // before posting. The main thread therefore gets only the code and the text.
                final String body = response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            listener.loadString(body);
                        } else {
                            listener.retLoad(String.valueOf(code));
                        }
                    }
                });
            }
        });
    }
}
