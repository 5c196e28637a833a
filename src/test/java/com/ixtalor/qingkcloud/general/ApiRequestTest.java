/*
 * Robolectric tests for ApiRequest against the stub API server. A normal reply must reach
 * loadString on the main thread, an unknown method must reach retLoad with the HTTP status, and an
 * unreachable port must reach systemError. Each test waits with ApiStub.await, which advances the
 * main looper, until the Recorder has stored the thread of a callback.
 */
package com.ixtalor.qingkcloud.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.ixtalor.qingkcloud.ApiStub;
import com.ixtalor.qingkcloud.general.callback.HttpResultListener;
import com.ixtalor.qingkcloud.general.network.ApiRequest;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    @Rule public ApiStub stub = new ApiStub();

    /**
     * Stores what the callback that fired received and the thread it ran on. thread stays null
     * until some callback arrives, and that is what the tests wait for.
     */
    static class Recorder implements HttpResultListener {
        String result;
        String code;
        Exception error;
        Thread thread;

        @Override public void loadList(List list) {
        }

        @Override public void retLoad(String code) {
            this.code = code;
            thread = Thread.currentThread();
        }

        @Override public void loadString(String result) {
            this.result = result;
            thread = Thread.currentThread();
        }

        @Override public void systemError(Request request, String errorInfo, Exception e) {
            error = e;
            thread = Thread.currentThread();
        }
    }

    private static Map<String, Object> call(String model, String method) {
        Map<String, Object> params = new HashMap<>();
        params.put("model", model);
        params.put("method", method);
        return params;
    }

    @Test
    public void replyReachesLoadStringOnTheMainThread() {
        Recorder recorder = new Recorder();
        new ApiRequest<Boolean>(call("common", "showMall"), RuntimeEnvironment.getApplication()).startRequest(recorder);
        ApiStub.await(() -> recorder.thread != null);
        // The reply only counts if delivered on the main looper's thread, so listeners may update
        // views directly.
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
        String results = GsonUtils.getNoteJsonString(recorder.result, "results");
        // Expected reply shape: a results object holding ret 100 and body true, read field by
        // field with GsonUtils.
        assertEquals("100", GsonUtils.getNoteJsonString(results, "ret"));
        assertEquals("true", GsonUtils.getNoteJsonString(results, "body"));
    }

    @Test
    public void statusOtherThan200ReachesRetLoad() {
        Recorder recorder = new Recorder();
        // Uses the sendRequest form, which takes the params per call instead of in the
        // constructor.
        new ApiRequest<String>(RuntimeEnvironment.getApplication()).sendRequest(call("common", "nothing"), recorder);
        ApiStub.await(() -> recorder.thread != null);
        assertEquals("404", recorder.code);
    }

    @Test
    public void closedPortReachesSystemError() throws Exception {
        // Port 0 makes the system pick a free port. Closing the socket before the request leaves
        // that port with no listener, so the connection fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppConfig.API_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        Recorder recorder = new Recorder();
        new ApiRequest<String>(RuntimeEnvironment.getApplication()).sendRequest(call("common", "showMall"), recorder);
        ApiStub.await(() -> recorder.thread != null);
        assertNotNull(recorder.error);
    }
}
