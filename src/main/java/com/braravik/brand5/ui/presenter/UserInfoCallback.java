/*
 * Reshapes a user-info reply for ShopCenterPresenter: the top-level avatar, phone, nickname and
 * gender are copied into the nested userInfo object, and the whole result goes to dispatchResult
 * under the request type fixed at construction.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.GetUserInfoResult;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.net.response.ErrorInfo;

class UserInfoCallback implements ResponseCallback<GetUserInfoResult> {
    final ShopCenterPresenter presenter;
    final int requestType;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    UserInfoCallback(ShopCenterPresenter presenter, int requestType) {
        this.presenter = presenter;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(GetUserInfoResult result) {
        // Creating the nested object when it is absent means the copies below cannot fail and
        // handleUserInfoResult, reached through this callback, always finds a userInfo.
        if (result.userInfo == null) {
            result.userInfo = new UserInfo();
        }
        result.userInfo.avatar = result.avatar;
        result.userInfo.phone = result.phone;
        result.userInfo.nickname = result.nickname;
        result.userInfo.gender = ValueParser.parse((result.gender));
        presenter.dispatchResult(requestType, result);
    }

    @Override
    public void onFailure(ErrorInfo err) {
        // Failures are ignored.
    }
}
