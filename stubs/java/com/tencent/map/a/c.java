package com.tencent.map.a;

/**
 * Stand-in for the Tencent location SDK's listener: a(location, error, message), error 0 on success.
 */
public interface c {

    void a(b location, int error, String message);
}
