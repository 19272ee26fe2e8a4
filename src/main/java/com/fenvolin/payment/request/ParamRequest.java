/*
 * Builds requests whose parameters travel as a single JSON string under the key param instead of
 * as separate fields. buildRequest passes 0 to HttpRequestImpl when isGetRequest is true and 1
 * otherwise. It then converts the map with toJsonParam and replaces the map's contents with that
 * single entry.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.payment.net.HttpRequestImpl;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求参数以JSON字符串形式放入param字段
 */
public abstract class ParamRequest<T> extends BaseRequest2<T> {

    static {
        // 不会执行，仅引用Predicate类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ParamRequest(Context context, Map params, Callback callback){
        super(context, params, callback);
    }

    @Override
    protected HttpRequest buildRequest(){
        String url = getUrl();
        HttpRequestImpl request = null;
        if(isGetRequest()){
            request = new HttpRequestImpl(context, 0, url);
        } else {
            request = new HttpRequestImpl(context, 1, url);
        }
        // The caller's map is cleared and refilled in place: {a=1, b=2} becomes one param entry
        // whose value is a JSON object with keys a and b. A null or empty map leaves the request
        // without params, and building twice from the same map would wrap the JSON again.
        if (params != null && params.size() > 0) {
            String jsonParam  = toJsonParam(params);
            params.clear();
            params.put("param", jsonParam);
            request.setParams(params);
        }
        return request;
    }

    /**
     * Copies each entry into a JSONObject and returns its text. Any exception during the copy, or
     * a null or empty map, yields an empty string.
     */
    private String toJsonParam(Map<String, String> params){
        if(params == null || params.size() == 0){
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try{
            Iterator<String> keys = params.keySet().iterator();
            String key = null;
            while(keys.hasNext()){
                key = keys.next();
                jsonObject.put(key, params.get(key));
            }
            return jsonObject.toString();
        } catch (Exception e){
            //nothing to do
        }
        return "";
    }
}
