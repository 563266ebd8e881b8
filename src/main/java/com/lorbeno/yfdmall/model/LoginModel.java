/*
 * Makes the two login-screen network calls: a password login and a request for an SMS verification
 * code. On success, the login stores the token and the serialized user in SPUtils before
 * reporting. Both calls report through the nested abstract CallBack, which has a success method
 * and an err method.
 */
package com.lorbeno.yfdmall.model;

import com.lorbeno.yfdmall.bean.LoginBean;
import com.lorbeno.yfdmall.contract.LoginContract;
import com.lorbeno.yfdmall.network.common.ResponseObserver;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.GsonUtil;
import com.lorbeno.yfdmall.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LoginModel implements LoginContract.Model {
    @Override
    public void requestLogin(String phoneNum, String pwd, CallBack callBack) {
        RetrofitHelper.getApiService()
                .login(phoneNum, pwd)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean response) {
                        // The token and user are written before callBack.success, so anything the
                        // success handler triggers can already read them from SPUtils; the user is
                        // stored as a Gson JSON string.
                        SPUtils.getInstance().put("token", response.getToken());
                        SPUtils.getInstance().put("user", GsonUtil.GsonString(response));
                        callBack.success();
                    }

                    @Override
                    public void onFail(String msg) {
                        // loginErr shows the server's message, in place of the default toast.
                        callBack.err(msg);
                    }
                });
    }

    /**
     * Only the arrival of a response matters: the raw List body is ignored, and success is called
     * for each emitted value.
     */
    public void requestVerifyCode(String phone, CallBack callBack) {
        RetrofitHelper.getApiService()
                .verifyCodeSMS(phone)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List list) {
                        callBack.success();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures pass the exception message, which may be
                        // null, to err.
                        callBack.err(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * success is protected, so only this package or subclasses can call it, while err is public.
     */
    public static abstract class CallBack {
        protected abstract void success();

        public abstract void err(String msg);
    }
}
