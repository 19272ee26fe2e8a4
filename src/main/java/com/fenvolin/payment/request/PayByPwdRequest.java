/*
 * Sends a payment request to the payByPwd.do endpoint under PaymentConfig.baseUrl and parses the
 * reply into a PayByPwdResult. The "riskInfo" object under "result" is always read. The
 * "payResult" block is read only when it is present. Without it, the result keeps the default
 * PayResultInfo its constructor created.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.util.JsonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayByPwdRequest extends BaseRequest2 {

	public PayByPwdRequest(Context context, Map params, Callback callback) {
		super(context, params, callback);
	}

	@Override
	protected String getUrl() {
		return PaymentConfig.baseUrl + "payByPwd.do";
	}

	@Override
	protected Object parseResponse(JSONObject response) throws JSONException {
		return parsePayResult(response);
	}

	protected PayByPwdResult parsePayResult(JSONObject responseJson) throws JSONException {
		// Re-parses the reply's string form, so the fields below are read from a fresh copy rather
		// than from the caller's object.
		JSONObject jsonObject = new JSONObject(responseJson.toString());
		JSONObject resultJson = JsonUtils.getJSONObject(jsonObject, "result");
		PayByPwdResult result = new PayByPwdResult();

		JSONObject riskInfoJson = JsonUtils.getJSONObject(resultJson, "riskInfo");
		result.riskInfo.riskLevel = JsonUtils.getInt(riskInfoJson, "riskLevel");
		result.riskInfo.description = JsonUtils.getString(riskInfoJson, "description");
		// The JSON key is "telphone", and further down it is "merchartNotifyUrl". These spellings
		// must match what the server sends, or the fields are not read.
		result.riskInfo.telephone = JsonUtils.getString(riskInfoJson, "telphone");

		// When the reply has no payResult, result.payResult keeps its default field values.
		if (resultJson.has("payResult")) {
			JSONObject payResultJson = JsonUtils.getJSONObject(resultJson, "payResult");
			result.payResult.setPayStatusCode(JsonUtils.getString(payResultJson, "payStatusCode"));
			result.payResult.notifyToken = JsonUtils.getString(payResultJson, "notifyToken");
			result.payResult.errorCode = JsonUtils.getInt(payResultJson, "errorCode");
			result.payResult.errorDesc = JsonUtils.getString(payResultJson, "errorDesc");
			result.payResult.merchantNotifyUrl = JsonUtils.getString(payResultJson, "merchartNotifyUrl");
		}
		return result;
	}
}
