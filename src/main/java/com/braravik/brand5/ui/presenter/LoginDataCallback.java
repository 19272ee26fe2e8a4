/*
 * Routes the login response to LoginPresenter: a nonzero bizCode goes to onLoginCode, zero marks
 * the returned user as not a visitor and goes to onLoginSuccess, and failures go to onLoginError.
 */
package com.braravik.brand5.ui.presenter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.LoginResult;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.view.LoginView;
import com.fenvolin.net.response.ErrorInfo;

class LoginDataCallback implements ResponseCallback<LoginResult> {

    final LoginPresenter presenter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    LoginDataCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(LoginResult object) {
        LoginView view = presenter.getView();
        // Responses arriving after the view has detached are dropped without touching the
        // presenter.
        if (null != view) {
            int bizCode = object.bizCode;
            if (bizCode != 0) {
                presenter.onLoginCode(bizCode);
            } else {
                object.user.isVisitor = false;
                presenter.onLoginSuccess(object.user);
            }
        }
    }

    @Override
    public void onFailure(ErrorInfo error) {
        LoginView view = presenter.getView();
        if (null != view) {
            presenter.onLoginError(error);
        }
    }

}
