/*
 * Receives the reply of the favorites-and-orders sync that LoginPresenter.bindUser starts; both
 * its success and failure handlers leave the presenter and view untouched.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

class UserUpdateCallback implements ResponseCallback<String> {

    final LoginPresenter presenter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    UserUpdateCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String object) {
    }

    @Override
    public void onFailure(ErrorInfo error) {
    }

}
