/*
 * Turns a JSON HTTP response into either a result or an error for subclasses. onSuccessJsonObject
 * runs parseResponse and wraps a non-null value, together with any path header, in a
 * ResponseWrapper for onResult. A null value, or any exception thrown while parsing or inside
 * onResult, becomes a RequestFailure with status 200 passed to onError. Transport failures from
 * onRequestFailure go to onError through the same dispatchError step, which also logs non-null
 * errors.
 */
package com.fenvolin.payment.request;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.handler.JsonResponseHandler;
import com.fenvolin.payment.net.handler.RequestFailure;
import com.fenvolin.payment.net.HttpRequest;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON返回数据并分发结果或错误的Handler
 */
public abstract class ResponseHandler<T> extends JsonResponseHandler {

  static {
    // 不会执行，仅引用Predicate类
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  @Override
  public final void onSuccessJsonObject(HttpRequest request, final Header[] headers, JSONObject json){

    try {
      final T result = parseResponse(json);
      if(result != null) {
        ResponseWrapper<T> wrapper = new ResponseWrapper<T>();
        wrapper.data = result;
        String path = findPathHeader(headers);
        // The wrapper's path is set only when the header is present and non-empty; otherwise it
        // stays at its default.
        if(!TextUtils.isEmpty(path)){
          wrapper.path = path;
        }
        onResult(headers, wrapper);
      } else {
        // The failure message embeds the full response JSON so the empty parse can be diagnosed
        // from the log.
        RequestFailure requestFailure = new RequestFailure(request, 200, new RuntimeException("Request was successful, but parse the response data returned empty，data[" + json.toString() +"]"));
        dispatchError(request, headers, requestFailure);
      }
    } catch (Exception e) {
      RequestFailure requestFailure = new RequestFailure(request, 200, e);
      dispatchError(request, headers, requestFailure);
    }
  }

  @Override
  public final void onRequestFailure(HttpRequest request, final Header[] headers, RequestFailure error) {
    dispatchError(request, headers, error);
  }

  private void dispatchError(HttpRequest request, final Header[] headers, RequestFailure error) {
    onError(headers, error);
    // onError is called first and receives the error even when it is null; only the logging step
    // skips a null error.
    if(error != null)
      logger.error(error.toString());
  }

  protected abstract T parseResponse(JSONObject json) throws JSONException;
  protected abstract void onResult(Header[] headers, ResponseWrapper<T> result);
  protected abstract void onError(Header[] headers, RequestFailure error);

  private String findPathHeader(Header[] headers){
    return findHeader(headers, "path");
  }

  /**
   * Header names are matched case-insensitively, and the first match wins, so a "Path" header is
   * found by "path". A null header array or an empty name gives null.
   */
  private String findHeader(Header[] headers, String name){
    if(headers == null || TextUtils.isEmpty(name)){
      return null;
    }

    for(int i=0;i<headers.length;i++){
      if(headers[i].getName().equalsIgnoreCase(name))
        return headers[i].getValue();
    }
    return null;
  }
}
