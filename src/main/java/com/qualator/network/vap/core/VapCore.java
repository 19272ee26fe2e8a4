/*
 * Singleton that wires the VapClient library to OkHttp and to a WebView resource cache. init must
 * be called first. It stores the application context and config, rebuilds the shared httpClient
 * with timeouts, interceptors and optional HTTP DNS, and copies settings into VapClient's static
 * fields and clientHolder. It also builds a separate disk-cached cacheHttpClient. parseRequest
 * turns a URL on the configured host with four path segments into a VapRequest through
 * sendRequest, which serializes and encodes a JSON body into an edata query parameter of a GET.
 * interceptRequest serves static WebView resources through cacheHttpClient and files a Report for
 * each response it gets.
 */
package com.qualator.network.vap.core;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.android.internal.util.Predicate;
import com.geili.fenvolin.util.Base64Util;
import com.jalnelix.vap.android.Api;
import com.jalnelix.vap.android.BaseRequest;
import com.jalnelix.vap.android.ListenerRegistry;
import com.jalnelix.vap.android.ParamsBuilder;
import com.jalnelix.vap.android.ServiceProxy;
import com.jalnelix.vap.android.Utils;
import com.jalnelix.vap.android.VapClient;
import com.jalnelix.vap.android.handler.RequestHandler;
import com.jalnelix.vap.android.http.ClientHolder;
import com.jalnelix.vap.android.http.VapRequest;
import com.jalnelix.vap.android.DeviceInfo;
import com.jalnelix.vap.android.report.Report;
import com.qualator.network.debug.DevSupportManager;
import com.qualator.network.vap.R;
import com.qualator.network.vap.core.config.RequestConfig;
import com.qualator.network.vap.core.crypto.RequestDecryptor;
import com.qualator.network.vap.core.crypto.RequestEncryptor;
import com.qualator.network.vap.core.ssl.TrustAllManager;
import com.qualator.network.vap.core.webview.ResourceInterceptor;
import com.qualator.network.vap.interceptor.HeaderInterceptor;
import com.qualator.network.vap.interceptor.LoggerInterceptor;
import com.qualator.network.vap.interceptor.SocketRetryInterceptor;
import com.qualator.network.vap.network.NetworkChecker;
import com.qualator.network.vap.tuple.ThreeTuple;
import com.qualator.network.vap.util.HttpDnsManager;
import com.qualator.network.vap.config.HttpDnsConfigurator;
import com.qualator.network.vap.util2.VapUtils;
import com.qualator.phoenix.PhoenixManager;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VapCore {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile VapCore instance;
    private Context context;
    private NetworkChecker resourceManager;
    private RequestConfig config;
    /**
     * Static and replaced, not mutated, by init and addInterceptor; clientHolder is repointed
     * after each replacement so VapClient always uses the latest build.
     */
    private static OkHttpClient httpClient = new OkHttpClient();
    /**
     * Stays null until init builds it; interceptRequest and getResponseDuration rely on init
     * having run.
     */
    private static OkHttpClient cacheHttpClient;
    private static ClientHolder clientHolder = new ClientHolder(httpClient);
    private String appKey;
    private boolean useHttps;
    /**
     * Static map shared by the whole process, guarded by putExtra and getExtra synchronizing on
     * the single instance.
     */
    private static final Map<String, String> extras;

    private ParamsBuilder publicContext;
    private boolean initialized = false;

    /**
     * Copied from config.isCacheEnabled in init; while false, isStaticResource returns false, so
     * interceptRequest never intercepts anything.
     */
    private boolean cacheInterceptEnabled = false;

    /**
     * Read only inside init, so it has to be set before init to take effect; the same holds for
     * devSupportEnabled.
     */
    public boolean phoenixEnabled = true;

    public boolean devSupportEnabled = true;

    static {
        extras = new HashMap<>();
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private VapCore() {
    }

    /**
     * @param key   键
     * @param value 值
     */
    public final synchronized void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public final synchronized String getExtra(String key) {
        return extras.get(key);
    }

    /**
     * Sent as the last step of init, after initialized is set, so receivers can already see
     * isInitialized true.
     */
    private void sendInitBroadcast() {
        Intent intent = new Intent("com.qualator.network.vap");
        context.sendBroadcast(intent);
    }

    /**
     * Returns the VapClient static, not the field; init writes the same value into both, and
     * before init the result is whatever VapClient holds.
     */
    public String getAppKey() {
        return VapClient.appKey;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Needs context and useHttps; init calls it only after setting both, and the result becomes
     * VapClient.baseUrl.
     */
    private String getScheme() {
        return this.useHttps == true ? context.getString(R.string.vap_https) : context.getString(R.string.vap_http);
    }

    public static VapCore getInstance() {
        if (VapCore.instance == null) {
            synchronized (VapCore.class) {
                if (VapCore.instance == null) {
                    VapCore.instance = new VapCore();
                }
            }
        }

        return VapCore.instance;
    }

    public OkHttpClient getHttpClient() {
        return VapCore.httpClient;
    }

    public RequestConfig getConfig() {
        return this.config;
    }

    public Context getContext() {
        return this.context;
    }

    public NetworkChecker getResourceManager() {
        return this.resourceManager;
    }

    /**
     * Only registers the handler with ListenerRegistry; no request is sent from here.
     */
    @Deprecated
    public void requestAsync(String scheme, String host, String api, RequestHandler handler) {

        ListenerRegistry.addHandler(scheme, host, api, handler);
    }

    public VapRequest resolveRequest(String url) {
        return parseRequest(url, false);
    }

    /**
     * Returns null for an empty or unparseable URL, a host other than the vap_host resource, or a
     * wrong segment count. Any exception from sendRequest is printed and also yields null.
     */
    public VapRequest parseRequest(String url, boolean isDebug) {
        VapRequest ret = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return ret;
            }

            HttpUrl httpUrl = HttpUrl.parse(url);

            if (httpUrl == null) {
                return null;
            }

            String scheme = httpUrl.scheme();
            String host = httpUrl.host();

            if (!TextUtils.equals(host, context.getString(R.string.vap_host))) {
                return null;
            }

            List<String> pathSegments = httpUrl.pathSegments();

            // Accepts exactly four segments, or five when the fifth is empty, which is how a
            // trailing slash parses: "/s/a/v/p/" gives [s, a, v, p, ""]. Segments 0 to 3 become
            // service, action, version and province.
            if ((pathSegments != null && pathSegments.size() == 4) ||
                    (pathSegments != null && pathSegments.size() == 5 && "".equalsIgnoreCase(pathSegments.get(4)))) {
                // 取出所有的query参数
                Map<String, String> params = new HashMap<String, String>();

                // queryParameter returns the first value, so for a name repeated in the query only
                // its first value is forwarded.
                Set<String> paramsKey = httpUrl.queryParameterNames();
                if (paramsKey != null) {
                    for (String key : paramsKey) {
                        params.put(key, httpUrl.queryParameter(key));
                    }
                }

                Log.e("VapCore", "scheme:" + scheme);
                Log.e("VapCore", "host:" + host);
                Log.e("VapCore", "pathSegments:" + pathSegments);
                Log.e("VapCore", "params:" + params);

                StringBuilder selectedHost = new StringBuilder();
                // In debug mode the request targets VapClient.baseUrl, which init derives from the
                // https flag, instead of the URL's own scheme and host.
                if (isDebug) {
                    selectedHost.append(VapClient.baseUrl);
                } else {
                    selectedHost.append(scheme).append("://").append(host);
                }

                Log.e("VapCore", "selectedHost:" + selectedHost);

                ret = sendRequest(selectedHost.toString(), pathSegments.get(0), pathSegments.get(1),
                        pathSegments.get(2), pathSegments.get(3), params, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns null when any of the five path parts is empty. Otherwise it serializes {context,
     * request} to JSON, lets VapClient.buildRequest produce the request, and then rewrites it as a
     * GET whose only payload is the edata query parameter.
     */
    public VapRequest sendRequest(String host, String service, String action, String version, String province
            , Map<String, String> queryParams, BaseRequest request) throws EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        VapRequest ret = null;
        if (Utils.isEmpty(host) || Utils.isEmpty(service) || Utils.isEmpty(action) |
                Utils.isEmpty(version) || Utils.isEmpty(province)) {
            return ret;
        }

        // 构造公共参数
        Map<String, Object> context = getConfig().getEncryptor().buildParams((Api) null);

        if (request instanceof BaseRequest) {
            Map<String, Object> requestContext = request.getContext();
            if (requestContext != null && requestContext.size() != 0) {
                context.putAll(requestContext);
            }
        } else {
            // An empty anonymous BaseRequest keeps the "request" key present in the serialized
            // body when the caller passes null.
            request = new BaseRequest() {

            };
        }

        Map<String, Object> headers = new HashMap<>(2);
        headers.put("context", context);
        headers.put("request", ((Object) request));

        byte[] merged = JSON.toJSONBytes(headers);

        StringBuilder path = Utils.join("/", host, service, action, version, province);
        Map<String, String> httpHeaders = new HashMap<>();

        // buildRequest receives the path without a query string, and the long write timeout is
        // narrowed to int here.
        ret = VapClient.buildRequest(path.toString(), merged, httpHeaders, (int) getConfig().getWriteTimeout());

        // The query is appended only after buildRequest, so it becomes part of the final GET URL
        // and not of the URL passed to buildRequest.
        path.append("?");

        // 拼接query公共参数

        // 密文
        String edata = Base64Util.encode(ret.getBody());
        path.append(String.format("edata=%s&", URLEncoder.encode(edata, "UTF-8")));
        if (queryParams != null && queryParams.size() != 0) {
            for (String key : queryParams.keySet()) {
                String value = queryParams.get(key);

                // Pairs with an empty key or value are dropped. Values are decoded and then
                // re-encoded so already-encoded input isn't encoded twice, while keys are appended
                // as given.
                if (Utils.isNotEmpty(key) && Utils.isNotEmpty(value)) {
                    path.append(String.format("%s=%s&", key, URLEncoder.encode(URLDecoder.decode(value))));
                }
            }
        }

        // Both spellings are removed because the request is turned into a body-less GET below.
        ret.getHeaders().remove("content-type");
        ret.getHeaders().remove("Content-Type");
        if (!ret.getHeaders().containsKey("referer")) {
            // At this point getUrl still returns the URL from buildRequest, since setUrl comes
            // later, so the referer's scheme follows that URL.
            String refererValue = ret.getUrl().startsWith("https://") ? "https://app.shop.example" : "http://app.shop.example";
            ret.getHeaders().put("referer", refererValue);
        }

        ret.setMethod("GET");
        ret.setUrl(path.toString());
        return ret;
    }

    public OkHttpClient getCacheHttpClient() {
        return cacheHttpClient;
    }

    /**
     * Returns null, which lets the WebView load the resource itself, below API 21, for an empty
     * URL, or for anything isStaticResource rejects; otherwise it fetches through cacheHttpClient.
     */
    public WebResourceResponse interceptRequest(String resourceUrl, WebResourceRequest webResourceRequest) {
        WebResourceResponse ret = null;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.e("OkHttpResourceMatcher", "Build.VERSION.SDK_INT < 21");
            ret = null;
        } else if (TextUtils.isEmpty(resourceUrl)) {
            ret = null;
        } else if (!isStaticResource(resourceUrl)) {
            Log.e("VapCore", "should not intercept this request from webview. ignore it:" + resourceUrl);
            ret = null;
        } else {
            Request okhttpRequest = null;
            Response response = null;
            boolean isFailed = false;

            int failCode = 0;
            String failMessage = null;
            try {
                okhttpRequest = buildOkHttpRequest(resourceUrl, webResourceRequest);
                response = getCacheHttpClient().newCall(okhttpRequest).execute();

                int serverCode = response.code();
                String serverMessage = response.message();

                // A response without a reason phrase is closed and returns null, but the finally
                // block still runs, so a report is filed with error code 0 and isFailed false.
                if (serverMessage == null || serverMessage.trim().isEmpty() || serverMessage.length() == 0) {
                    // 没有响应描述时只上报，不再打印日志
                    response.close();
                    return null;
                } else {
                    // On 2xx the response is not closed here, because the WebResourceResponse
                    // streams directly from byteStream.
                    if (serverCode >= 200 && serverCode < 300) {
                        // 服务器响应成功
                        // 获取响应体的来源-可能是网络或者缓存
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            MediaType contentType = responseBody.contentType();

                            // 获取charset
                            String charset = null;
                            String mimetype = null;
                            if (contentType != null) {
                                mimetype = contentType.type() + "/" + contentType.subtype();
                                Charset contentCharset = contentType.charset();
                                charset = contentCharset != null ? contentCharset.displayName() : null;
                            }

                            // A missing charset or content type falls back to UTF-8 and text/html,
                            // so the WebResourceResponse is always built with both values.
                            if (TextUtils.isEmpty(charset)) {
                                charset = "UTF-8";
                            }
                            if (TextUtils.isEmpty(mimetype)) {
                                mimetype = "text/html";
                            }

                            InputStream input = responseBody.byteStream();
                            Log.e("VapCore", "resourceUrl:" + resourceUrl);
                            Log.e("VapCore", "charset:" + charset + " mineType:" + mimetype);
                            ret = new WebResourceResponse(mimetype, charset, input);

                            // The first branch already excludes SDK levels below 21, so this check
                            // always passes here.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ret.setStatusCodeAndReasonPhrase(serverCode, serverMessage);

                                Map<String, String> responseHeaders = new HashMap<>();
                                Headers headers = response.headers();
                                if (headers != null) {
                                    int size = headers.size();
                                    // Repeated header names collapse into one map entry, and only
                                    // the last value survives.
                                    for (int i = 0; i < size; i++) {
                                        responseHeaders.put(headers.name(i), headers.value(i));
                                    }
                                }
                                ret.setResponseHeaders(responseHeaders);
                            }
                        }
                    } else {
                        // A non-2xx response returns null and is reported with failure code 23,
                        // except 304, which is reported as not failed. For example, 404 gives
                        // isFailed true and the message "Server code not 200 Error. server code is
                        // 404".
                        isFailed = true;
                        failCode = 23;
                        failMessage = String.format("%s. server code is %d", "Server code not 200 Error", serverCode);
                        response.close();

                        if (serverCode == 304) {
                            isFailed = false;
                        }
                    }
                }
            } catch (Exception e) {
                // If execute itself throws, response stays null and the finally block files no
                // report; if the throw comes after a response exists, the report carries code 30
                // and the exception message.
                ret = null;
                isFailed = true;
                failCode = 30;
                failMessage = String.format("%s. msg: %s", "Other Error", e.getMessage());

                Log.e("VapCore", "error message:", e);
            } finally {
                // A report is filed only when a response exists and VapClient has a DeviceInfo to
                // collect it.
                if (okhttpRequest != null && response != null) {
                    DeviceInfo instance = VapClient.getDeviceInfo();

                    if (instance != null) {
                        Report report = buildReport(response, resourceUrl, failCode, failMessage, isFailed);

                        if (report != null)
                            instance.addReport(report);
                    }
                }
            }

            if (ret == null) {
                Log.e("VapCore", "can't get from native:" + resourceUrl);
            }
        }

        return ret;
    }

    /**
     * Uses the OkHttp okhttp-sent-millis and okhttp-received-millis headers. For example, sent
     * 1000 and received 1250 give 250, which is kept when the read timeout is 0 or 250 is at most
     * three times the read timeout. A negative gap, a longer gap, a missing header or a parse
     * failure all yield 0.
     */
    private static long getResponseDuration(Response response) {
        long ret = 0;
        try {
            if (response != null) {
                String receivedTime = response.header("okhttp-received-millis");
                String sendTime = response.header("okhttp-sent-millis");

                if (!Utils.isEmpty(receivedTime) && !Utils.isEmpty(sendTime)) {
                    long tmp = Long.parseLong(receivedTime) - Long.parseLong(sendTime);

                    if (tmp >= 0) {
                        int readTimeout = cacheHttpClient.readTimeoutMillis();
                        if (readTimeout <= 0 || tmp <= readTimeout * 3) {
                            ret = tmp;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * http响应结果构建成report对象
     *
     * @param originalUrl 原始url
     * @param response    okhttp响应结果
     */
    public static final Report buildReport(Response response, String originalUrl, int errorCode, String errorMessage, boolean isFailed) {
        Report report = null;

        try {

            report = Report.create();

            boolean isDown = false;
            String downIp = null;

            HttpUrl requestHttpurl = response.request().url();

            if (requestHttpurl != null) {
                // 如果请求的url和原始的url不一致-表示发生了重定向
                if (!requestHttpurl.toString().equalsIgnoreCase(originalUrl)) {
                    // 如果重定向到了ip地址
                    if (VapUtils.isIpAddress(requestHttpurl.host())) {

                        HttpUrl originalHttpUrl = HttpUrl.parse(originalUrl);

                        String requestPath = requestHttpurl.encodedPath();
                        String requestEncodedQuery = requestHttpurl.encodedQuery();
                        String requestQuery = requestHttpurl.query();

                        // 基本特流程-最终判断是否降级
                        boolean result;

                        // A null path or query on the final URL counts as a match; only a non-null
                        // value that differs clears result.
                        if (requestPath != null && !requestPath.equals(originalHttpUrl.encodedPath())) {
                            result = false;
                        } else {
                            result = true;
                        }

                        if (requestEncodedQuery != null && !requestEncodedQuery.equals(originalHttpUrl.encodedQuery())) {
                            result = false;
                        }

                        if (requestQuery != null && !requestQuery.equals(originalHttpUrl.query())) {
                            result = false;
                        }

                        if (result) {
                            isDown = true;
                            downIp = requestHttpurl.toString();
                        }
                    }
                }
            }

            // 请求时长
            report.setSdkVersion("0.5.4.3").setDuration(String.format(Locale.CHINA, "%d", getResponseDuration(response))).setRequestInfo(response.request().cacheControl().toString()).setContentLength(String.format(Locale.CHINA, "%d", response.body().contentLength())).setSuccess(response.code() >= 200 && response.code() < 300).setDowngraded(isDown).setDowngradeUrl(downIp).setProtocol(response.protocol() == null ? null : response.protocol().toString()).setHttpCode(response.code()).setErrorCode(errorCode).setErrorMessage(errorMessage).setUrl(originalUrl).setType("hybrid_vap").setExtraCode(String.format(Locale.CHINA, "%d", 0)).setFailed(isFailed);
        } catch (Exception e) {
            e.printStackTrace();
            report = null;
        }

        return report;
    }

    /**
     * True only when interception is enabled and the URL parses as http or https with a path that
     * VapUtils.isStaticResource accepts; every other case, including a parse exception, gives
     * false.
     */
    private boolean isStaticResource(String resourceUrl) {
        boolean ret = false;

        if (!TextUtils.isEmpty(resourceUrl) && cacheInterceptEnabled) {
            try {
                HttpUrl httpUrl = HttpUrl.parse(resourceUrl);

                if (httpUrl == null) {
                    ret = false;
                    Log.e("VapCore", "httpUrl == null");
                } else {
                    String scheme = httpUrl.scheme();
                    if (scheme == null) {
                        ret = false;
                        Log.e("VapCore", "scheme == null");
                    } else if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        String host = httpUrl.host();
                        if (host == null) {
                            ret = false;
                            Log.e("VapCore", "host == null");
                        } else {
                            String path = httpUrl.encodedPath();
                            if (path == null) {
                                ret = false;
                                Log.e("VapCore", "path == null");
                            } else {
                                if (VapUtils.isStaticResource(path)) {
                                    ret = true;
                                } else {
                                    ret = false;
                                    Log.e("VapCore", path + " is not a static resource");
                                }

                            }
                        }
                    } else {
                        ret = false;
                        Log.e("VapCore", "scheme is not http or https");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @TargetApi(21)
    private Request buildOkHttpRequest(String resourceUrl, WebResourceRequest webResourceRequest) {
        Request ret = null;
        Request.Builder builder = null;
        if (webResourceRequest != null) {
            builder = new Request.Builder();
            builder.url(resourceUrl);
            builder.get();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = webResourceRequest.getRequestHeaders();
                if (headers != null && headers.size() != 0) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }

            ret = builder.build();
        } else {
            builder = new Request.Builder();
            ret = builder.url(resourceUrl).get().build();
        }

        return ret;
    }

    public File getCacheFile(Context context, String uniqueName) {
        File cacheFile;
        final boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // The external cache dir is used when storage is mounted or is not removable; only
        // removable, unmounted storage falls back to the internal cache dir.
        if (externalStorageAvailable || !Environment.isExternalStorageRemovable()) {
            //如果sdcard可用或者它是内置存储器
            cacheFile = context.getExternalCacheDir();
        } else {
            cacheFile = context.getCacheDir();
        }
        return new File(cacheFile, uniqueName);
    }

    /**
     * publicContext is set only by init, so calling this earlier makes createProxy throw
     * IllegalStateException.
     */
    public <T> T createService(Class<T> serviceClass) {
        return createProxy(serviceClass, this.publicContext);
    }

    private <T> T createProxy(final Class<T> serviceClass, ParamsBuilder builder) {
        if (serviceClass == null) {
            throw new IllegalStateException("the Class can't be null");
        }

        if (builder == null) {
            throw new IllegalStateException("the PublicContext can't be null");
        }

        return ServiceProxy.create(serviceClass, builder);
    }

    /**
     * 配置信息中参数说明
     * <p>
     * Context context 上下文信息
     * RequestConfig parameter 配置信息
     */
    public void init(Context context, RequestConfig parameter) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be inited width a null value!");
        }

        if (parameter == null) {
            throw new IllegalArgumentException("Configuration can't be inited width a null value!");
        }

        // Only the application context is kept, so the long-lived singleton never holds an
        // Activity.
        this.context = context.getApplicationContext();
        this.config = parameter;
        this.resourceManager = new NetworkChecker(this.context);
        this.publicContext = this.config.getEncryptor();

        // newBuilder starts from the current client, so interceptors already added through
        // addInterceptor carry over into the rebuilt client.
        OkHttpClient.Builder okBuilder = httpClient.newBuilder();
        OkHttpClient.Builder cacheBuilder = new OkHttpClient.Builder();

        okBuilder.connectTimeout(this.config.getWriteTimeout(), TimeUnit.MILLISECONDS);
        okBuilder.readTimeout(this.config.getConnectTimeout(), TimeUnit.MILLISECONDS);
        okBuilder.writeTimeout(this.config.getReadTimeout(), TimeUnit.MILLISECONDS);

        if ("pre".equalsIgnoreCase(context.getString(R.string.vap_environment)) || "daily".equalsIgnoreCase(context.getString(R.string.vap_environment))) {
            okBuilder.sslSocketFactory(TrustAllManager.createTrustAllSocketFactory());
        }

        // Application interceptors run in the order they are added: the retry and header
        // interceptors first, then the config's interceptors, and the logger last.
        okBuilder.addInterceptor(new SocketRetryInterceptor());
        okBuilder.addInterceptor(new HeaderInterceptor());

        // The main and cache builders each get a tuple with the DNS service; the third value is
        // false for the main builder and true for the cache builder. Both are registered under
        // "httpdns" before either builder is built, and isFollowRedirects chooses registerAndApply
        // or register.
        if (this.config.getHttpDnsService() != null) {
            HttpDnsConfigurator configurator = new HttpDnsConfigurator();
            ThreeTuple tuple = new ThreeTuple<>();
            tuple.setFirst(okBuilder);
            tuple.setSecond(this.config.getHttpDnsService());
            tuple.setThird(false);


            ThreeTuple secondTuple = new ThreeTuple<>();
            secondTuple.setFirst(cacheBuilder);
            secondTuple.setSecond(this.config.getHttpDnsService());
            secondTuple.setThird(true);

            if (this.config.isFollowRedirects()) {
                HttpDnsManager.getInstance(this.context).registerAndApply("httpdns", configurator, tuple);
                HttpDnsManager.getInstance(this.context).registerAndApply("httpdns", configurator, secondTuple);
            } else {
                HttpDnsManager.getInstance(this.context).register("httpdns", configurator, tuple);
                HttpDnsManager.getInstance(this.context).register("httpdns", configurator, secondTuple);
            }
        }

        // 标记需要启用缓存拦截
        cacheInterceptEnabled = this.config.isCacheEnabled();

        List<Interceptor> interceptors = this.config.getInterceptors();

        if (interceptors != null && interceptors.size() != 0) {
            for (Interceptor interceptor : interceptors) {
                okBuilder.addInterceptor(interceptor);
            }
        }

        // 如果做了debug标记，就打印日志
        if (this.config.isDebuggable()) {
            okBuilder.addInterceptor(new LoggerInterceptor());
        }

        // Replaces the static client; the holder that VapClient uses is repointed a few lines
        // below, at setClient.
        httpClient = okBuilder.build();

        // An empty appId falls back to the package name, and the same value is copied into
        // VapClient.appKey.
        this.appKey = TextUtils.isEmpty(this.config.getAppId()) ? VapUtils.getPackageName(this.context) : this.config.getAppId();
        this.useHttps = this.config.isHttpsEnabled();
        VapClient.appKey = this.appKey;
        VapClient.cacheEnabled = parameter.isCacheEnabled();
        VapClient.signRequest = parameter.isSignRequest();
        VapClient.version = parameter.getVersion();
        VapClient.httpDnsEnabled = parameter.isHttpDnsEnabled();
        // getScheme reads context and useHttps, so it has to come after both are set above.
        VapClient.baseUrl = this.getScheme();
        VapClient.setDeviceInfo(parameter.getDeviceInfo());
        VapClient.setEncryptor(new RequestEncryptor(this.context, this.config.getSignatureCode()));
        VapClient.setDecryptor(new RequestDecryptor(this.context, this.config.getSignatureCode()));
        clientHolder.setClient(httpClient);
        VapClient.setClientHolder(VapCore.clientHolder);

        File okcacheDir = getCacheFile(this.context, "JalnelixProvidedOkHttp");
        if (okcacheDir != null) {
            if (!okcacheDir.exists()) {
                okcacheDir.mkdirs();
            }

            // A disk cache of 10 × 1024 × 1024 = 10,485,760 bytes, attached only to
            // cacheHttpClient; the main httpClient has no cache.
            long okcacheSize = 10 * 1024 * 1024;

            Cache okcache = new Cache(okcacheDir, okcacheSize);
            cacheBuilder.cache(okcache);
        }

        // The cache client gets none of the config's timeouts or interceptors, only the disk cache
        // and whatever the HTTP DNS registration applied to its builder.
        cacheHttpClient = cacheBuilder.build();

        // Throwable is caught so that a failure in the Phoenix or DevSupport setup doesn't abort
        // init.
        if (phoenixEnabled) {
            try {
                PhoenixManager.getInstance((Application) context.getApplicationContext()).addMatcher(new ResourceInterceptor());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (devSupportEnabled) {
            try {
                DevSupportManager.getInstance().init(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Set only after every earlier step has completed, so an exception earlier in init leaves
        // initialized false.
        this.initialized = true;
        sendInitBroadcast();
    }

    /**
     * Appends to the current client and repoints clientHolder, so VapClient picks up the
     * interceptor; a null argument does nothing.
     */
    public void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            OkHttpClient.Builder okBuilder = httpClient.newBuilder();
            okBuilder.addInterceptor(interceptor);
            httpClient = okBuilder.build();

            clientHolder.setClient(httpClient);
        }
    }
}
