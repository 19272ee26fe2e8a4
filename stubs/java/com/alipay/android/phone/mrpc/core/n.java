package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Stand-in for the Alipay mobile RPC client (closed SDK, obfuscated name). Each call of a service
 * proxy is POSTed to the config's gateway as {"operationType": "Service.method", "requestData":
 * [args]}; the JSON answer is read as the method's return type. An unreachable gateway throws.
 */
public class n implements ad {
    public n(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(final Class<T> service, final b config) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                JSONObject call = new JSONObject();
                call.put("operationType", service.getSimpleName() + "." + method.getName());
                call.put("requestData", args == null ? new Object[0] : Arrays.asList(args));
                HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
                try {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(JSON.toJSONBytes(call));
                    out.close();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("rpc " + call.get("operationType") + ": http " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int count; (count = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, count);
                    }
                    in.close();
                    String text = body.toString("UTF-8");
                    return method.getReturnType() == String.class ? text : JSON.parseObject(text, method.getGenericReturnType());
                } finally {
                    connection.disconnect();
                }
            }
        });
    }
}
