/*
 * Base observer for the API streams that turns each outcome into a callback: an emitted value goes
 * to onSuccess, a server-side rejection to onFail, and transport or parsing errors to onException.
 * onFinish runs after onSuccess in onNext and after the chosen handler in onError, so it suits
 * closing dialogs. onSubscribe and onComplete do nothing; subclasses must implement onSuccess and
 * may override the rest.
 */
package com.lorbeno.yfdmall.network.common;

import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.network.exception.NoDataExceptionException;
import com.lorbeno.yfdmall.network.exception.ServerResponseException;
import com.lorbeno.yfdmall.network.utils.LogUtils;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.utils.ToastUtils;
import com.lorbeno.yfdmall.view.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 该类用于预处理retrofit发起网络请求后返回的数据以及处理异常
 *
 * @param <T> 返回实体类
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // onFinish runs once per emitted value; a Retrofit Observable emits one response, so it
        // runs once per request.
        onSuccess(t);
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("Retrofit", e.getMessage());
        // An HTTP 401 response is treated as an expired login; other non-2xx statuses are unknown errors.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else if (e instanceof ServerResponseException) {
            onFail(e.getMessage());
        } else if (e instanceof NoDataExceptionException) {
            onSuccess(null);
        } else {
            // Only unmatched errors get the full stack trace logged; the others log just the
            // message above.
            Log.e("ResponseObserver", "onError: " + Log.getStackTraceString(e));
            onException(ExceptionReason.UNKNOWN_ERROR);
        }

        onFinish();
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(T model);

    /**
     * 请求失败,服务器处理失败
     */
    public void onFail(String msg) {
        // Subclasses that override onFail replace this toast unless they call super.
        Log.e("ResponseObserver", "onFail: " + msg);
        ToastUtils.showErr(msg);

    }

    /**
     * 请求结束
     * 可以在此方法里关闭一些资源,如dialog
     */
    public void onFinish() {
    }

    /**
     * 请求异常,接口返回异常,服务器处理异常
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtils.showErr(R.string.connect_error);
                break;

            case CONNECT_TIMEOUT:
                ToastUtils.showErr(R.string.connect_timeout);
                break;

            case BAD_NETWORK:
                ToastUtils.showErr("登录已过期,请重新登录!");
                // The SPUtils store is cleared before LoginActivity opens; FLAG_ACTIVITY_NEW_TASK
                // is needed because Android refuses to start an activity from a non-Activity
                // context without it.
                SPUtils.getInstance().clear();
                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
                break;

            case PARSE_ERROR:
                ToastUtils.showErr(R.string.parse_error);
                break;

            case UNKNOWN_ERROR:
            default:
                ToastUtils.showErr(R.string.unknown_error);
                break;
        }
    }

    /**
     * 请求网络失败原因
     */
    public enum ExceptionReason {
        /**
         * 解析数据失败
         */
        PARSE_ERROR,

        /**
         * 网络问题
         */
        BAD_NETWORK,

        /**
         * 连接错误
         */
        CONNECT_ERROR,

        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,

        /**
         * 未知错误
         */
        UNKNOWN_ERROR,
    }
}
