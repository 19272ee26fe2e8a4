/*
 * Receives the result of an asynchronous config lookup; AppConfig calls it on the main thread.
 */
package com.fenvolin.lib.config2;

public interface ConfigCallback<T> {
    void onResult(T result);
}
