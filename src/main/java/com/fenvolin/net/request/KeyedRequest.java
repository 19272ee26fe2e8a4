/*
 * Builds the sealed API POST: getEntity puts the device and provider header fields and the request
 * params into one JSON object. It seals that object's UTF-8 bytes through buildPayload, encrypt
 * and SafeUtil with the key version, then form-encodes the result together with kid, encryType and
 * crc. The key version flows from getEncryptVersion through getVersion to both getKid and encrypt,
 * so overriding one link changes everything after it. The encrypted flag drives both the encryType
 * header and the form fields alike.
 */
package com.fenvolin.net.request;

import android.content.Context;

import com.fenvolin.net.LoggerFactory;
import com.geili.fenvolin.util.SafeUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST to the app's API in its sealed form: the request headers (RequestHeaders) and the params
 * as JSON {"header":{..},"body":{..}}, sealed by {@link #buildPayload} into "edata", with the key id
 * ("kid") that opens it, "encryType" (1 sealed, 0 plain JSON) and "crc" (MD5 of edata).
 * Subclasses name the key version (getVersion / getEncryptVersion) and may seal otherwise
 * (encrypt / buildPayload).
 */
public class KeyedRequest extends NetRequest {

    private final Context context;
    /**
     * True by default; false sends the JSON text itself as edata, with encryType "0".
     */
    private boolean encrypted = true;

    public KeyedRequest(Context context, String url) {
        super(context, 1, url);
        this.context = context;
    }

    public String getEncryptVersion() {
        return "3.0.1";
    }

    public String getVersion() {
        return getEncryptVersion();
    }

    /**
     * The key id sent with the body; a sealed answer is opened with it too.
     */
    public String getKid() {
        return getVersion();
    }

    public String encrypt(byte[] data) {
        return SafeUtil.encrypt(context, data, getVersion());
    }

    public String buildPayload(byte[] data) {
        return encrypt(data);
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Copies the base headers so the encryType entry goes into this answer only, not into the
        // map that addHeader fills.
        Map<String, String> headers = new LinkedHashMap<String, String>(super.getHeaders());
        headers.put("encryType", encrypted ? "1" : "0");
        return headers;
    }

    @Override
    public HttpEntity getEntity() {
        Map<String, String> form = new LinkedHashMap<String, String>();
        try {
            JSONObject json = new JSONObject();
            json.put("header", RequestHeaders.toJson(RequestHeaders.getRequestParams(context)));
            json.put("body", RequestHeaders.toJson(getParams()));
            String text = json.toString();
            // When not sealed, crc below is the MD5 of the plain JSON; when sealed, it is the MD5
            // of the sealed string.
            String edata = encrypted ? buildPayload(text.getBytes("UTF-8")) : text;
            form.put("edata", edata);
            form.put("kid", getKid());
            form.put("encryType", encrypted ? "1" : "0");
            form.put("crc", LoggerFactory.md5(edata));
            // Unlike the base class, a body is sent even with no params, as "body":{}; an encoding
            // or JSON error gives a null entity.
            return new ByteArrayEntity(encodeParams(form).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
