/*
 * Calls the ApiService built by RetrofitHelper against the mall back end, blocking on the first
 * item of each call. Together the tests check that a login stores a token later calls send, and
 * that a business error carries the server's message. They also check that a success with no data
 * fails as NoDataExceptionException, that an empty list still succeeds, and that a call needing
 * login is refused with 401 without a token.
 */
package com.lorbeno.yfdmall.network.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.lorbeno.yfdmall.AppHost;
import com.lorbeno.yfdmall.model.LoginModel;
import com.lorbeno.yfdmall.network.exception.NoDataExceptionException;
import com.lorbeno.yfdmall.network.exception.ServerResponseException;
import com.lorbeno.yfdmall.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void loginStoresTokenThatLaterRequestsSend() throws Exception {
        // LoginModel answers through a callback, so this flag lets waitFor poll for the success.
        AtomicBoolean done = new AtomicBoolean();
        // Asking for an SMS code makes the back end issue one, which lastSmsCode then reads.
        RetrofitHelper.getApiService().verifyCodeSMS("13800000000").blockingFirst();
        String code = AppHost.mall().lastSmsCode("13800000000");
        new LoginModel().requestLogin("13800000000", code, new LoginModel.CallBack() {
            @Override
            protected void success() {
                done.set(true);
            }

            @Override
            public void err(String msg) {
            }
        });
        AppHost.waitFor("login", done::get);
        assertTrue(SPUtils.getInstance().isLogin());
        assertEquals("13800000000", SPUtils.getInstance().getUser().getUser().getPhone());
        // Member info needs the token, so getting the nickname back proves that the stored token
        // was sent.
        assertEquals("用户0000", RetrofitHelper.getApiService().loadMemberInfo().blockingFirst().getNickname());
    }

    @Test
    public void businessErrorCarriesServerMessage() {
        try {
            // 9999 is a wrong code, so the back end answers with a business error instead of data.
            RetrofitHelper.getApiService().login("13800000000", "9999").blockingFirst();
            fail();
        } catch (ServerResponseException e) {
            assertEquals("验证码错误或已过期", e.getMessage());
        }
    }

    @Test(expected = NoDataExceptionException.class)
    public void successWithoutDataIsNoData() {
        // With the popup switched off, the popup call succeeds but carries no data.
        AppHost.mall().setPopup(false);
        RetrofitHelper.getApiService().initPopupWindow().blockingFirst();
    }

    @Test
    public void emptyListIsSuccess() {
        // The SMS call answers with an empty list, and that counts as success, not as no data.
        assertTrue(RetrofitHelper.getApiService().verifyCodeSMS("13800000000").blockingFirst().isEmpty());
    }

    @Test
    public void withoutTokenTheServerRefuses() {
        try {
            RetrofitHelper.getApiService().loadMemberInfo().blockingFirst();
            fail();
        } catch (RuntimeException e) {
            // HttpException is a checked exception, so blockingFirst rethrows it wrapped in a
            // RuntimeException, and the status is read from the cause.
            assertEquals(401, ((HttpException) e.getCause()).code());
        }
    }
}
