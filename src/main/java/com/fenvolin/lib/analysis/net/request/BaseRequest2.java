/*
 * Wraps a request's parameters in an envelope before sending. getParams serializes identity header
 * values and the subclass's own parameters into one JSON object. That text is optionally gzipped,
 * passed to the subclass encrypt method when encryption is on, and sent as edata, next to an MD5
 * crc of the plain JSON. Protocol flags are added both as HTTP headers and as form fields.
 * Subclasses supply getKid and encrypt and can reshape the maps through filterParams.
 */
package com.fenvolin.lib.analysis.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.DeviceInfo;
import com.fenvolin.lib.config.IdentityUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 抽象封装，加了公共参数
 *
 */
public abstract class BaseRequest2 extends NetRequest {

    private static Map<String, String> globalParams = null;

    /**
     * Set to true and never reassigned in this class, so isEncrypt reports true unless a subclass
     * overrides it.
     */
    private boolean encrypted = true;

    private boolean gzipped = false;

    /**
     * Limits logging of the assembled JSON to the first getParams call; getParams can run more
     * than once, for example through getEntity and, for method 0, getUrl.
     */
    private boolean logPending = true;

    private Context context;

    private Map<String, String> extraHeaders;

    static {
        // 永不执行，只保留对 Predicate 的类引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Defaults to method 1, unlike NetRequest's 0, so getUrl does not put parameters into the URL.
     */
    public BaseRequest2(Context context, String url) {
        this(context, 1, url);
        this.context = context;
    }

    public BaseRequest2(Context context, int method, String url) {
        super(context, method, url);
        this.context = context;
    }

    public boolean isEncrypt() {
        return encrypted;
    }

    public void setGzip(boolean gzipped) {
        this.gzipped = gzipped;
    }

    public boolean isGzip() {
        return gzipped;
    }

    @Override
    public Map<String, String> getHeaders() {
        // super.getHeaders returns NetRequest's stored header map, so these puts also change that
        // map. Only when none exists is a fresh map used, and that map is not kept.
        Map<String, String> map = super.getHeaders();
        if (map == null) {
            map = new HashMap<String, String>();
        } 
        map.put("Accept", "*/*");
        map.put("Accept-Encoding", "geili-zip");
        map.put("Content-Encoding", "geili-zip");
        map.put("Accept-Language", "en-us");

        // The same two flags are also added to the form fields in getParams when absent there.
        map.put("encryType", isEncrypt() ? "1" : "0");
        map.put("gzipType", isGzip() ? "1" : "0");

        return map;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on each call. The caller gets only the envelope and protocol fields;
        // the raw body parameters travel inside edata.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject();
            // Both parts go through filterParams before JsonMapUtils.toJson, so an override
            // changes what is sent without touching the source maps.
            jsonObject.put("header", JsonMapUtils.toJson(filterParams(IdentityUtil.getHeaderParams())));
            jsonObject.put("body", JsonMapUtils.toJson(filterParams(super.getParams())));
            map.put("edata", encodeData(jsonObject.toString()));
            // The crc covers the JSON text before gzip and encryption.
            map.put("crc", DigestUtils.md5(jsonObject.toString()));
            if (logPending) {
                logger.debug("request[" + getUrl() + "] post data:[" + jsonObject.toString() + "] kid:[" + getKid() + "]");
                logPending = false;
            }
        } catch (Exception e) {
            // On failure the map may lack edata or crc, yet the fields below are still added.
            logger.error("An exception occurred when assembling the request parameters", e);
        }

        Map<String, String> extraHeaders = getExtraHeaders();
        if (extraHeaders != null && extraHeaders.size() > 0) {
            // Extra headers are merged first, and the defaults below are added only when absent,
            // so an extra platform or kid value wins.
            map.putAll(extraHeaders);
        }

        String apiVersion = DeviceInfo.getApiVersion(context);
        if (!map.containsKey("apiv") && !TextUtils.isEmpty(apiVersion)) {
            map.put("apiv", apiVersion); //api版本
        }
        if (!map.containsKey("platform")) {
            map.put("platform", "android"); //操作系统类型
        }
        if (!map.containsKey("kid")) {
            map.put("kid", getKid());
        }
        if (!map.containsKey("encryType")) {
            map.put("encryType", isEncrypt() ? "1" : "0");
        }
        if (!map.containsKey("gzipType")) {
            map.put("gzipType", isGzip() ? "1" : "0");
        }

        return map;
    }

    /**
     * 按设置对数据做 gzip 压缩和加密；未开启加密时返回原字符串
     */
    private String encodeData(String data) throws IOException {
        if (data != null) {
            byte[] dataBytes = data.getBytes();

            // Compression comes before encryption, so with both flags on, encrypt receives gzipped
            // bytes.
            if (isGzip()) {
                dataBytes = DigestUtils.gzip(dataBytes);
            }
            if(isEncrypt()) {
                return encrypt(dataBytes);
            }
        }
        return data;
    }

    /**
     * Identity hook applied to both the identity header map and the body map; an override may
     * return a changed copy.
     */
    protected Map<String, String> filterParams(Map<String, String> params) {
        return params;
    }

    protected Map<String, String> defaultParams() {
        return new HashMap<String, String>();
    }

    private Map<String, String> addIccid(Context context) {
        Map<String, String> extraParams = defaultParams();
        if (extraParams != null) {
            extraParams.put("iccid", DeviceInfo.getIccid(context));
        }
        return extraParams;
    }

    public Map<String, String> getExtraHeaders() {
        return this.extraHeaders;
    }
    
    /**
     * Sent as the kid form field unless extra headers already supply one, and shown in the debug
     * log.
     */
    public abstract String getKid();

    /**
     * Receives the JSON bytes, gzipped when isGzip is true, and returns the text stored under
     * edata.
     */
    public abstract String encrypt(byte[] edata);

}
