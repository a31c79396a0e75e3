package com.welnotix.templates;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/**
 * Runs the backend stand-in (stubs/backend) on 127.0.0.1:443, where stubs/hosts sends the app's
 * .example hosts, fresh from its data file for each caller, and waits for the app's replies.
 */
public final class TestBackend {

    private static final String KEY = "test.backend";

    private TestBackend() {
    }

    /** Stops the previous server, which may live in another Robolectric sandbox, and starts anew. */
    public static void restart() throws Exception {
        Object old = System.getProperties().get(KEY);
        if (old != null) {
            old.getClass().getMethod("stop").invoke(old);
        }
        System.getProperties().put(KEY, BackendServer.start(443));
    }

    /** Stops the running server, which may live in another Robolectric sandbox. */
    public static void stop() throws Exception {
        Object old = System.getProperties().remove(KEY);
        if (old != null) {
            old.getClass().getMethod("stop").invoke(old);
        }
    }

    /** Runs the main looper until the condition holds; replies arrive from OkHttp's threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the app");
    }
}
