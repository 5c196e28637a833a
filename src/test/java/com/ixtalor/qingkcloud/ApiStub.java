package com.ixtalor.qingkcloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtalor.qingkcloud.helper.AppConfig;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

/**
 * Starts the API stand-in for a test and points AppConfig.API_URL at it.
 */
public class ApiStub extends ExternalResource {
    public ApiStubServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiStubServer.start();
        AppConfig.API_URL = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
