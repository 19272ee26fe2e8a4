/*
 * Turns the JSON reply for one uploaded part into calls on UploadCallback2. Transport failures are
 * forwarded as onFailure with the throwable.
 */
package com.fenvolin.net.upload;

import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class UploadResponseHandler extends JsonResponseHandler {

    final UploadCallback2 listener;
    final UploadPart2 part;
    final UploadType config;

    UploadResponseHandler(UploadCallback2 listener, UploadPart2 part, UploadType config) {
        this.listener = listener;
        this.part = part;
        this.config = config;
    }

    @Override
    public void onJsonObject(NetRequest req, int statusCode, Header[] headers, JSONObject jo) {
        super.onJsonObject(req, statusCode, headers, jo);
        if (listener == null) {
            return;
        }
        JSONObject result = jo.optJSONObject("result");
        if (result != null) {
            UploadHelper.getLogger().debug("receive data:[" + result.toString() + "]");
        }
        // A missing "result" object or a missing ret_code is reported as a format error that
        // carries the result text.
        if (result == null || !result.has("ret_code")) {
            listener.onFailure(new UploadResponseError("response format error:" + (result == null ? "response is empty" : result.toString())));
            return;
        }
        String retCode = result.optString("ret_code");
        String allSuccess = result.optString("all_succuss");

        String message = result.optString("ret_msg");
        // An all_succuss value of "2" (key spelled as here) means the server has assembled the
        // file. Only onComplete is called, with the parsed result.
        if ("2".equals(allSuccess)) {
            listener.onComplete(part.filePath, config.parseResult(result));
        } else {
            // A value of "3" calls onPartialSuccess and then still falls through to the ret_code
            // check, so it is followed by one of onSuccess, onRetry or onFailure.
            if ("3".equals(allSuccess)) {
                listener.onPartialSuccess(part);
            }
            // A ret_code of "0" means the part succeeded and "4" asks for a retry. Any other value
            // fails with the server's ret_msg.
            if ("0".equals(retCode)) {
                //上传分片成功
                listener.onSuccess(part);
            } else if ("4".equals(retCode)) {
                listener.onRetry(part);
            } else {
                //发生错误
                listener.onFailure(new UploadResponseError(message));
            }
        }

    }

    @Override
    public void onFailure(NetRequest req, int statusCode, Header[] headers, String content, Throwable e) {
        super.onFailure(req, statusCode, headers, content, e);
        if (listener != null) {
            listener.onFailure(e);
        }
    }
}
