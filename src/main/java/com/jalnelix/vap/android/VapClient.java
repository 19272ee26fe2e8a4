/*
 * Turns one annotated service call into a blocking OkHttp POST, then reports the outcome to a
 * ResponseCallback and to the handlers that ListenerRegistry holds for the same scope, name and
 * version. request builds the context and request maps, gathers the handlers' headers, and passes
 * the JSON bytes to buildRequest, which compresses them and may seal them. The answer is opened in
 * the reverse order, its status is checked, and parseResult turns its result into the callback's
 * type. All configuration is static and shared by every call, and the callbacks run on the calling
 * thread once the exchange is over.
 */
package com.jalnelix.vap.android;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnelix.vap.android.crypto.Decryptor;
import com.jalnelix.vap.android.crypto.Encryptor;
import com.jalnelix.vap.android.handler.ErrorHandler;
import com.jalnelix.vap.android.handler.RequestHandler;
import com.jalnelix.vap.android.handler.ResponseHandler;
import com.jalnelix.vap.android.http.ClientHolder;
import com.jalnelix.vap.android.http.Connection;
import com.jalnelix.vap.android.http.VapRequest;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends VAP calls: POST baseUrl/scope/name/version with the JSON {"context": common params,
 * "request": the request bean}, gzipped (header X-Gzip: 1) and, when requests are signed, sealed
 * with the app key's cipher (header X-SignKey). The answer is {"status": {"code", "description"},
 * "result": ...}; code 0 hands the result, read as the callback's type, to onSuccess.
 * VapCore sets the static configuration when it is initialised.
 */
public class VapClient {
    /**
     * Serves both as the key name handed to the encryptor and as the value of the X-SignKey
     * request header.
     */
    public static String appKey;
    public static String baseUrl;
    public static String version;
    public static boolean cacheEnabled;
    /**
     * Takes effect only when an encryptor is also set; otherwise bodies are sent compressed but
     * unsealed.
     */
    public static boolean signRequest;
    public static boolean httpDnsEnabled;

    private static final VapClient instance = new VapClient();
    /**
     * Starts as DEFAULT_INFO, so records are dropped until setDeviceInfo is called.
     */
    private static DeviceInfo deviceInfo = DeviceInfo.DEFAULT_INFO;
    private static Encryptor encryptor;
    private static Decryptor decryptor;
    /**
     * Must be set before the first request, because request calls getClient on it.
     */
    private static ClientHolder clientHolder;

    public static VapClient getInstance() {
        return instance;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static void setDeviceInfo(DeviceInfo info) {
        deviceInfo = info;
    }

    public static void setEncryptor(Encryptor e) {
        encryptor = e;
    }

    public static void setDecryptor(Decryptor d) {
        decryptor = d;
    }

    public static void setClientHolder(ClientHolder holder) {
        clientHolder = holder;
    }

    /**
     * Opens a body sealed with signKey; without a decryptor it stays as it is.
     */
    public byte[] decrypt(byte[] body, String signKey) {
        return decryptor == null ? body : decryptor.decrypt(body, signKey);
    }

    public static VapRequest buildRequest(String url, byte[] body, Map<String, String> headers, int timeout)
            throws EOFException, InterruptedIOException, ProtocolException {
        // Copies the handler headers so the caller's map is left unchanged; the fixed headers put
        // below overwrite any handler header of the same name.
        Map<String, String> all = new HashMap<String, String>(headers);
        byte[] payload;
        try {
            payload = Utils.deflate(body);
        } catch (IOException e) {
            // ProtocolException is an IOException, so request reports a compression failure as
            // NETWORK_ERROR.
            throw new ProtocolException(e.toString());
        }
        all.put("Content-Type", "application/octet-stream");
        all.put("X-Gzip", "1");
        // Sealing covers the compressed bytes, so the receiver must open the seal before
        // decompressing; request handles responses the same way.
        if (signRequest && encryptor != null) {
            payload = encryptor.encrypt(payload, appKey);
            all.put("X-SignKey", appKey);
        }
        return new VapRequest(url, all, payload, timeout);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void request(AppId appId, Api api, Object arg, Map<String, Object> params, ResponseCallback callback) {
        Connection connection = null;
        Status status = null;
        Object result = null;
        try {
            // Each later putAll overrides earlier keys: the explicit params first, then the bean's
            // own context, then appid. For example, params {"appid":"x"} with @AppId("y") sends
            // "y".
            Map<String, Object> context = new HashMap<String, Object>();
            if (params != null) {
                context.putAll(params);
            }
            if (arg instanceof BaseRequest && ((BaseRequest) arg).getContext() != null) {
                context.putAll(((BaseRequest) arg).getContext());
            }
            if (appId != null) {
                context.put("appid", appId.value());
            }
            Map<String, Object> merged = new HashMap<String, Object>(2);
            merged.put("context", context);
            // A missing argument is sent as an empty object, so "request" is always present.
            merged.put("request", arg == null ? new HashMap<String, Object>() : arg);

            Map<String, String> headers = new HashMap<String, String>();
            // Handlers are applied in list order, and a later handler's header replaces an earlier
            // one of the same name.
            List<RequestHandler> handlers = ListenerRegistry.findHandlers(api.scope(), api.name(), api.version());
            if (handlers != null) {
                for (RequestHandler handler : handlers) {
                    if (handler.getHeaders() != null) {
                        headers.putAll(handler.getHeaders());
                    }
                }
            }
            // For example, base B with scope "user", name "get" and version "1.0" becomes
            // B/user/get/1.0.
            String url = Utils.join("/", baseUrl, api.scope(), api.name(), api.version()).toString();
            VapRequest request = buildRequest(url, JSON.toJSONBytes(merged), headers, 0);
            // Created before sending, so handlers and the callback get it even when the http call
            // fails; it stays null only when the failure came earlier.
            connection = new Connection(request);

            // Posts the bytes produced by buildRequest, with its headers, not the raw JSON.
            Request.Builder builder = new Request.Builder().url(url)
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), request.getBody()));
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            // execute blocks the current thread until the response arrives, so request is fully
            // synchronous.
            Response response = clientHolder.getClient().newCall(builder.build()).execute();
            try {
                Map<String, String> responseHeaders = new HashMap<String, String>();
                // Keeps one value per header name.
                for (String name : response.headers().names()) {
                    responseHeaders.put(name, response.header(name));
                }
                connection.setResponse(response.code(), responseHeaders);
                byte[] body = response.body().bytes();
                if (!response.isSuccessful()) {
                    // An http failure keeps only the code and reason phrase; the body is not
                    // parsed.
                    status = new Status(response.code(), response.message());
                } else {
                    // Opens the response in the reverse order of buildRequest: first the seal,
                    // then the compression.
                    if (Utils.isNotEmpty(response.header("X-SignKey"))) {
                        body = instance.decrypt(body, response.header("X-SignKey"));
                    }
                    if ("1".equals(response.header("X-Gzip"))) {
                        body = Utils.gunzip(body);
                    }
                    JSONObject json = JSON.parseObject(new String(body, "UTF-8"));
                    JSONObject serverStatus = json.getJSONObject("status");
                    // A missing status object counts as code 0, which means success.
                    int code = serverStatus == null ? 0 : serverStatus.getIntValue("code");
                    if (code != 0) {
                        String message = serverStatus.getString("description");
                        // Uses description when present and falls back to message.
                        status = new Status(code, message != null ? message : serverStatus.getString("message"));
                    } else {
                        result = parseResult(json.getString("result"), callback);
                    }
                }
            } finally {
                // Releases the connection even when parsing throws.
                response.close();
            }
        } catch (IOException e) {
            // Covers the network, interrupted and EOF failures, and also a compression failure
            // from buildRequest.
            status = new Status(Status.NETWORK_ERROR, e.toString());
        } catch (Exception e) {
            // Any other exception, such as malformed JSON or a result that does not fit the target
            // type, becomes PARSE_ERROR.
            status = new Status(Status.PARSE_ERROR, e.toString());
        }

        // A null status means success; the registered handlers hear of the outcome before the
        // callback does.
        if (status == null) {
            List<ResponseHandler> responses = ListenerRegistry.findResponses(api.scope(), api.name(), api.version());
            if (responses != null) {
                for (ResponseHandler handler : responses) {
                    handler.onResponse(connection);
                }
            }
            // The result is null when the answer had no result field.
            callback.onSuccess(connection, result);
        } else {
            List<ErrorHandler> errors = ListenerRegistry.findErrors(api.scope(), api.name(), api.version());
            if (errors != null) {
                for (ErrorHandler handler : errors) {
                    handler.onError(connection, status);
                }
            }
            callback.onFailure(connection, status);
        }
    }

    /**
     * The type is the callback's class or type reference, else the type argument its class gives
     * ResponseCallback (new ResponseCallback&lt;Result&gt;() {...}).
     */
    @SuppressWarnings("rawtypes")
    private static Object parseResult(String json, ResponseCallback callback) {
        // A missing result skips parsing, so onSuccess receives null.
        if (json == null) {
            return null;
        }
        // An explicit class wins over a type reference, which wins over the generic superclass.
        if (callback.getClazz() != null) {
            return Utils.parseJson(json, callback.getClazz());
        }
        if (callback.getTypeReference() != null) {
            return Utils.parseJson(json, callback.getTypeReference());
        }
        Type type = Object.class;
        // Walks up from the callback's class, stopping at ResponseCallback; new
        // ResponseCallback<User>(){} yields User from its direct superclass.
        for (Class<?> c = callback.getClass(); c != null && c != ResponseCallback.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) parent).getActualTypeArguments()[0];
                // Skips superclasses that pass a type variable along, so Sub extends Base<User>,
                // where Base<T> extends ResponseCallback<T>, still finds User at Sub's level.
                if (!(argument instanceof java.lang.reflect.TypeVariable)) {
                    type = argument;
                    break;
                }
            }
        }
        // A String target receives the raw JSON text unparsed; with no type found, it is parsed
        // against Object.
        return String.class.equals(type) ? json : JSON.parseObject(json, type);
    }
}
