/*
 * Sends a request to the getUserBankList.do endpoint under PaymentConfig.baseUrl, marked through
 * needsLogin() as one that needs login, and turns the JSON reply into a UserBankListResult.
 * parseResponse hands off to parseBankList. That method reads the "result" object, an optional
 * "userInfo" block and the "bankList" array. Parsing has one side effect beyond the returned
 * object: the user's public key is copied into the static RsaUtils.publicKey.
 */
package com.fenvolin.payment.request;

import android.content.Context;

import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.UserInfo;
import com.fenvolin.payment.util.JsonUtils;
import com.fenvolin.payment.util.RsaUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserBankListRequest extends BaseRequest2 {

	public GetUserBankListRequest(Context context, Map params, Callback callback) {
		super(context, params, callback);
	}

	@Override
	protected String getUrl() {
		return PaymentConfig.baseUrl + "getUserBankList.do";
	}

	@Override
	protected boolean needsLogin() {
		return true;
	}

	@Override
	protected Object parseResponse(JSONObject response) throws JSONException {
		return parseBankList(response);
	}

	protected UserBankListResult parseBankList(JSONObject responseJson) throws JSONException {
		JSONObject resultJson = JsonUtils.getJSONObject(responseJson, "result");
		UserBankListResult result = new UserBankListResult();
		// userInfo is optional; without it result.userInfo stays null, and RsaUtils.publicKey is
		// left as it was.
		if (resultJson.has("userInfo")) {
			JSONObject userInfoJson = JsonUtils.getJSONObject(resultJson, "userInfo");
			UserInfo userInfo = new UserInfo();
			userInfo.userName = JsonUtils.getString(userInfoJson, "userName");
			userInfo.havePwd = JsonUtils.getBoolean(userInfoJson, "havePwd");
			userInfo.publicKey = JsonUtils.getString(userInfoJson, "publicKey");
			// The key goes into a static field, so each reply that carries userInfo replaces it
			// for the whole process.
			RsaUtils.publicKey = userInfo.publicKey;
			result.userInfo = userInfo;
		}
		JSONArray bankListJson = JsonUtils.getJSONArray(resultJson, "bankList");
		for (int i = 0, len = bankListJson.length(); i < len; i++) {
			JSONObject bankTypeJson = bankListJson.getJSONObject(i);
			BankCardTypeInfo bank = new BankCardTypeInfo();
			bank.bankCardId = JsonUtils.getString(bankTypeJson, "bankCardId");
			bank.bankNo = JsonUtils.getString(bankTypeJson, "bankNo");
			bank.showName = JsonUtils.getString(bankTypeJson, "showName");
			bank.dbcr = JsonUtils.getString(bankTypeJson, "dbcr");
			bank.dbcrDesc = JsonUtils.getString(bankTypeJson, "dbcrDesc");
			bank.logo = JsonUtils.getString(bankTypeJson, "logo");
			// needCvv is false only when "cvv" is "N" in any case, such as "n". Any other value,
			// such as "Y", gives true. The same rule applies to "vdate" and needValidDate.
			bank.needCvv = !JsonUtils.getString(bankTypeJson, "cvv").equalsIgnoreCase("N");
			bank.needValidDate = !JsonUtils.getString(bankTypeJson, "vdate").equalsIgnoreCase("N");
			result.bankCards.add(bank);
		}
		return result;
	}
}
