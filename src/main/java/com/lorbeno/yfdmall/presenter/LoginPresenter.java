/*
 * Passes the login and SMS-code requests from the view to LoginModel and reports each outcome back
 * to the view. The presenter keeps no state apart from its view and model. The constructor
 * registers the presenter on the view.
 */
package com.lorbeno.yfdmall.presenter;

import com.lorbeno.yfdmall.contract.LoginContract;
import com.lorbeno.yfdmall.model.LoginModel;

public class LoginPresenter implements LoginContract.Presenter {
    private final LoginContract.View view;
    private final LoginModel model = new LoginModel();

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loginWithPWD(String phone, String code) {
        // Phone and code go to the model unchanged. Success calls loginSuccess and failure passes
        // the model's message to loginErr.
        model.requestLogin(phone, code, new LoginModel.CallBack() {
            @Override
            protected void success() {
                view.loginSuccess();
            }

            @Override
            public void err(String msg) {
                view.loginErr(msg);
            }
        });
    }

    public void getVerifySMS(String phone) {
        // Only a failure reaches the view, through verifyErr. A code that was sent leaves the view
        // as it is.
        model.requestVerifyCode(phone, new LoginModel.CallBack() {
            @Override
            protected void success() {
            }

            @Override
            public void err(String msg) {
                view.verifyErr(msg);
            }
        });
    }
}
