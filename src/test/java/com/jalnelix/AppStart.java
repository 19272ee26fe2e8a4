package com.jalnelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qualator.configcenter.ConfigManager;
import com.qualator.network.vap.core.VapCore;
import com.qualator.network.vap.core.config.RequestConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

/** The start-up steps of Brand5Application that the jalnelix libraries rest on, for their tests. */
public final class AppStart {

    /**
     * The config centre, then VapCore as Brand5Application.initVap sets it up, on fresh singletons (they
     * would keep an earlier test's application and values).
     */
    public static void initNetwork(Application app) throws Exception {
        ConfigManager config = ConfigManager.getInstance();
        set(config, "initialized", false);
        set(config, "context", null);
        set(config, "cacheVersion", null);
        set(config, "lastRequestTime", 0L);
        config.init(app);
        set(VapCore.class, "instance", null);
        set(VapCore.class, "httpClient", new OkHttpClient());
        set(com.qualator.network.vap.util.HttpDnsManager.class, "instance", null);
        VapCore.getInstance().init3(app, RequestConfig.newBuilder()
                .setDebuggable(false)
                .setSignRequest(true)
                .setVersion("1.3.0")
                .setSignatureCode(1771617044)
                .setCacheEnabled(true)
                .setHttpDnsEnabled(true)
                .setRetryOnFailure(true)
                .build());
    }

    /** Runs the main looper (where the VAP callbacks answer), its clock going with the real one, until done says so. */
    public static void awaitOnMain(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no answer");
    }

    /** Clears a static field (a singleton that would keep an earlier test's application). */
    public static void reset(Class<?> type, String name) throws Exception {
        set(type, name, null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
