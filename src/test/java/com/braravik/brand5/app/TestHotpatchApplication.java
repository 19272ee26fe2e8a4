/*
 * Runs HotpatchApplication's startup with nativeLibraryDir already set, then reads the shell's
 * realApplication field. It registers one proxy that relays every activity lifecycle call the
 * shell receives to the callbacks registered on the real application. Without the relay, callbacks
 * registered on the real application would never fire under Robolectric.
 */
package com.braravik.brand5.app;

import android.app.Application;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * The manifest's HotpatchApplication as a phone runs it. As for TestBrand5Application, the app's native
 * libraries sit in the folder of the native stand-ins (Fresco's loader needs nativeLibraryDir), set
 * before the shell runs the real application's onCreate. On a phone the shell puts the real application
 * in its place (ActivityThread, LoadedApk), so activities are attached to that one; Robolectric attaches
 * them to the application it created, the shell, which hands their lifecycle on to the real one's
 * callbacks.
 */
public class TestHotpatchApplication extends HotpatchApplication {

    @Override
    public void onCreate() {
        // Must come before super.onCreate, which runs the real application's startup and its
        // native loading.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path").split(File.pathSeparator)[0];
        super.onCreate();
        // Read after super.onCreate so that the field is populated when the proxy needs it.
        final Application real = ReflectionHelpers.getField(this, "realApplication");
        registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(getClassLoader(),
                new Class<?>[] {ActivityLifecycleCallbacks.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString are answered by the handler itself, so the
                        // registration list can still compare and find the proxy.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // The real application's list is read on every call, so callbacks it
                        // registers after startup are reached too; toArray takes a copy, so a
                        // callback that registers or unregisters during dispatch can't disturb the
                        // loop.
                        List<?> callbacks = ReflectionHelpers.getField(real, "mActivityLifecycleCallbacks");
                        for (Object callback : callbacks.toArray()) {
                            method.invoke(callback, args);
                        }
                        // Every ActivityLifecycleCallbacks method returns void, so null is the
                        // only result needed.
                        return null;
                    }
                }));
    }
}
