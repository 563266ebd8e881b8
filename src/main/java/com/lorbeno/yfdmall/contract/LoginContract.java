/*
 * Defines login roles: the Presenter's loginWithPWD passes a username and password to the Model,
 * which answers through LoginModel's own CallBack type, and the View reports success, a login
 * error or a verification error.
 */
package com.lorbeno.yfdmall.contract;

import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.global.BaseView;
import com.lorbeno.yfdmall.model.LoginModel;

public interface LoginContract {
    interface Model{
        void requestLogin(String username, String password, LoginModel.CallBack callBack);
    }
    interface View extends BaseView<Presenter> {
        void loginSuccess();
        void loginErr(String errStr);
        void verifyErr(String errStr);
    }
    interface Presenter extends BasePresenter{
        void loginWithPWD(String username, String password);
    }
}
