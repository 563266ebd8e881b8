/*
 * Performs the SDK's connect handshake: it validates the user, builds a signed JSON request from
 * the user info, session and server config, posts it with HttpRequest, and parses the reply on the
 * main thread. A reply with code "0" is stored in LiveSession. The account, conversation, last
 * message id and setting rows are then written in that order, and the chat status decides whether
 * the connect listener gets success or an error. Transport, parsing and server-code failures all
 * end in onConnectError with an LIVError. The token stored by an earlier connect is sent back in
 * the next request, and the time of the last successful fetch is sent as well.
 */
package com.lornetec.live800lib.sdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lornetec.live800lib.utils.SignUtils;
import com.lornetec.live800lib.utils.http.HttpRequest;
import com.lornetec.live800lib.live800sdk.db.bean.Account;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Setting;
import com.lornetec.live800lib.live800sdk.db.mudole.AccountSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.ConversationSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SettingSQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.listener.LIVGetUserConfigListener;
import com.lornetec.live800lib.live800sdk.request.LIVConnectRequest;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.request.RequestInfo;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.sdk.config.ServerConfig;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 描述：初始化连接管理器
 */
public class ConnectManager {

    /**
     * HTTP results are posted to the main looper, so every listener callback, and the database
     * writes done in onGetUserConfigSuccess, run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private SQLModule sqlModule;
    /**
     * Session singleton that supplies the continue-chat fields of the request and receives the
     * parsed response.
     */
    private LiveSession sessionManager;
    private AccountSQLModule accountModule;
    private ConversationSQLModule conversationModule;
    private SettingSQLModule settingModule;
    /**
     * Starts as ServerConfig's init URL; setBaseUrl replaces it for later connects.
     */
    private String baseUrl;
    private Gson gson = new Gson();

    public ConnectManager() {
        sqlModule = SQLModule.getInstance();
        sessionManager = LiveSession.getInstance();
        accountModule = sqlModule.getAccountSQLModule();
        conversationModule = sqlModule.getConversationSQLModule();
        settingModule = sqlModule.getSettingSQLModule();
        baseUrl = ServerConfig.getInitInfoUrl();
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Bad arguments throw at once on the calling thread, while network and server problems reach
     * the listener later.
     */
    public void connect(final LIVUserInfo userInfo, final LIVConnectListener listener) {
        if (userInfo == null) {
            throw new IllegalArgumentException("userInfo is null");
        }

        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        // An empty user id is rejected even on the Kab channel, where the guest id is the value
        // sent as the account.
        if (userInfo.getUserId() == null || userInfo.getUserId().length() == 0) {
            throw new IllegalArgumentException("userId = null");
        }

        connectWithUserConfig(userInfo, listener);
    }

    private void connectWithUserConfig(final LIVUserInfo userInfo, final LIVConnectListener listener) {

        requestUserConfig(userInfo, new LIVGetUserConfigListener() {
            @Override
            public void onGetUserConfigSuccess(LIVConnectResponse response) {
                // The account is saved first because its returned row id links the conversation
                // and setting rows. The stored token comes from getToken, not the token sent in
                // the request.
                long accountId = saveAccount(userInfo.getUserId(), LiveSession.getStatusHelper().getToken());
                // saveConversation must run before saveMsgId, which re-reads the conversation from
                // the database and writes nothing if none exists yet.
                saveConversation(accountId);
                //保存最后一条消息ID
                saveMsgId(response.getContent().getChattingMsgId());
                saveSetting(accountId);

                // The listener is told only after all rows are written, and the outcome depends on
                // the chat status the status helper holds at that moment.
                notifyConnectStatus(listener);
            }

            @Override
            public void onGetUserConfigError(LIVError error) {
                // Error codes from handleResponse or handleRequestError pass straight through to
                // the connect listener.
                listener.onConnectError(error);
            }
        });
    }

    private long saveAccount(String userId, String token) {
        Account account = new Account();
        account.setUserAccount(userId);
        account.setToken(token);
        // The row id returned by saveData is what links the conversation and setting rows to this
        // account.
        return accountModule.saveData(account);
    }

    private void saveConversation(long accountId) {
        // Reuses the stored conversation when there is one, otherwise a new one; either way it is
        // pointed at this account and the fixed target id.
        Conversation conversation = sqlModule.getConversationForDB();
        if (conversation == null) {
            conversation = new Conversation();
        }
        conversation.setAccountId(accountId);
        conversation.setTargetId("liv800");
        conversationModule.saveData(conversation);
    }

    private void saveMsgId(String msgId) {
        // Outside the Saas channel the message id is not stored at all.
        if (!LiveSession.getConfig().isSaasChannel()) {
            return;
        }

        // A null or empty id is stored as an empty string.
        if (TextUtils.isEmpty(msgId)) {
            msgId = "";
        }

        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        // If no conversation row exists the id is not stored.
        if (conversation != null) {
            conversation.setMsgId(msgId);
            SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
        }
    }

    private void saveSetting(long accountId) {
        // A fresh Setting carrying only the account id is saved on every successful connect.
        Setting setting = new Setting();
        setting.setAccountId(accountId);
        settingModule.saveData(setting);
    }

    private void notifyConnectStatus(final LIVConnectListener listener) {
        // Example: status 1 gives onConnectSuccess(0), status 2 gives onConnectSuccess(1), and
        // status 0 or any other value gives error 107.
        int chatStatus = LiveSession.getStatusHelper().getChatStatus();
        switch (chatStatus) {
            case 1:
                listener.onConnectSuccess(0);
                break;

            //服务中
            case 2:
                listener.onConnectSuccess(1);
                break;

            default:
                listener.onConnectError(LIVError.createError(107));
                break;
        }
    }

    private void requestUserConfig(final LIVUserInfo userInfo, final LIVGetUserConfigListener listener) {
        // Sent as lastGetInfoTime; it holds the timestamp saved by the previous reply that reached
        // onSuccess.
        String lastInfoTime = LiveSession.getInstance().getLastInfoTime();
        // Captured before the request goes out, so the stored time marks when this fetch started.
        // It is separate from the signing timestamp made in buildRequestJson.
        final String timestamp = "" + System.currentTimeMillis();
        String requestJson = buildRequestJson(userInfo, lastInfoTime);

        // The JSON body is sent with an explicit UTF-8 content type, and both the connect and read
        // timeouts are set to 8000.
        HttpRequest.create(baseUrl)
                .connectTimeout(8000)
                .readTimeout(8000)
                .header("Content-Type", "application/json; charset=utf-8")
                .body(requestJson)
                .execute(new HttpRequest.Callback() {
                    @Override
                    public void onSuccess(final String response) {
                        if (LiveSession.getConfig().isDebugMode()) {
                            Log.i("live800_connect", "response:" + response);
                        }

                        //更新初始化用户配置时间戳
                        LiveSession.getInstance().setLastInfoTime(timestamp);

                        // lastInfoTime was already updated above for any reply that reached
                        // onSuccess, even one that handleResponse then rejects as empty, malformed
                        // or carrying a non-zero code.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handleResponse(response, listener);
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, final Exception e) {
                        // Every transport failure becomes error 101; neither errorCode nor the
                        // exception is passed on.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handleRequestError(e, listener);
                            }
                        });
                    }
                });
    }

    /**
     * An empty body gives error 103, unparseable JSON gives 105 and a response without a code
     * gives 104. A server code other than "0"
     * becomes a service error carrying the server's code and message. The response is stored in
     * the session only on code "0".
     */
    private void handleResponse(String response, final LIVGetUserConfigListener listener) {
        LIVConnectResponse connectResponse;
        if (response == null || response.length() == 0) {
            listener.onGetUserConfigError(LIVError.createError(103));
            return;
        }

        try {
            // Gson throws JsonSyntaxException for malformed JSON. A null result, as for the
            // literal JSON null, is handled below with the same code 105.
            connectResponse = gson.fromJson(response, LIVConnectResponse.class);
        } catch (JsonSyntaxException e) {
            listener.onGetUserConfigError(LIVError.createError(105));
            return;
        }
        if (connectResponse == null) {
            listener.onGetUserConfigError(LIVError.createError(105));
            return;
        }

        String code = connectResponse.getCode();
        String msg = connectResponse.getMsg();
        if (code == null) {
            listener.onGetUserConfigError(LIVError.createError(104));
            return;
        }
        // The code is compared as the string "0", so a value such as "00" is treated as a server
        // error.
        if (code.equals("0")) {

            // The session is updated before the success listener runs, so code that reads
            // LiveSession inside that callback sees the new response.
            sessionManager.setConnectResponse(connectResponse);
            //1、保存account信息在数据库
            //2、通知UI
            listener.onGetUserConfigSuccess(connectResponse);
        } else {
            listener.onGetUserConfigError(LIVError.createServiceResponseError(code, msg));
        }
    }

    private void handleRequestError(Exception e, final LIVGetUserConfigListener listener) {
        listener.onGetUserConfigError(LIVError.createError(101));
    }

    private String buildRequestJson(final LIVUserInfo userInfo, String lastInfoTime) {
        LIVConnectRequest.InfoBean infoBean;//用户身份信息
        LIVConnectRequest.RoutingInfoBean routingInfoBean;//路由信息
        LIVConnectRequest.RequestInfoBean requestInfoBean;//请求方信息
        LIVConnectRequest connectRequest;

        //Info
        infoBean = buildInfoBean(userInfo);

        //routingInfo
        routingInfoBean = buildRoutingInfoBean(userInfo);

        //requestInfo
        requestInfoBean = buildRequestInfoBean(userInfo);

        //构造LIVConnectRequest对象
        connectRequest = buildConnectRequest(userInfo, infoBean, routingInfoBean, requestInfoBean);

        connectRequest.setLastGetInfoTime(lastInfoTime);

        //来源语言
        connectRequest.setLan(LiveSession.getConfig().getLang());

        //获取签名计算所需的参数

        String appSecret = ServerConfig.getAppSecret();
        // A missing app secret is signed as an empty string rather than null.
        appSecret = TextUtils.isEmpty(appSecret) ? "" : appSecret;
        // This signing timestamp is taken separately from the one later saved as lastInfoTime, so
        // the two can differ by a few milliseconds.
        long timestamp = System.currentTimeMillis();
        String userAccount;
        // The signed account follows the same channel rule as setUserAccount in
        // buildConnectRequest, so the signature covers the account actually sent.
        if (LiveSession.getConfig().isKabChannel()) {
            userAccount = userInfo.getGuestId();
        } else {
            userAccount = userInfo.getUserId();
        }
        String appKey = ServerConfig.getAppKey();

        // nonce, signature and v1 are all derived from the same appKey, account and timestamp, so
        // the timestamp sent in the request must be this exact value.
        String nonce = SignUtils.createNonce(appKey, userAccount, timestamp);
        String signature = SignUtils.createSignature(nonce, appKey, userAccount, appSecret, timestamp);
        String v1 = SignUtils.createV1(appKey, userAccount, timestamp);

        connectRequest.setNonce(nonce);
        connectRequest.setSignature(signature);
        connectRequest.setV1(v1);
        connectRequest.setTimestamp(timestamp + "");
        //用于客服继续接待
        connectRequest.setContinueChat(sessionManager.getChannelCode());
        //用于客服继续接待
        String visitorName = TextUtils.isEmpty(sessionManager.getVisitorName()) ? "" : sessionManager.getVisitorName();
        // A null or empty visitor name is sent as an empty string, while the channel code set just
        // above is passed through unchanged.
        connectRequest.setContinueSkill(visitorName);

        // Gson leaves out null fields by default, so the info object of an untrusted user and a
        // missing request info are left out of the JSON.
        return gson.toJson(connectRequest);
    }

    private LIVConnectRequest.InfoBean buildInfoBean(LIVUserInfo userInfo) {
        LIVConnectRequest.InfoBean infoBean = null;
        if (userInfo == null) {
            return null;
        }

        boolean isTrustUser = userInfo.isTrustUser();
        //非信任用户不传身份信息
        if (!isTrustUser) {
            return null;
        }

        // Every identity field is set, with null or empty values turned into empty strings so each
        // key is always present.
        infoBean = new LIVConnectRequest.InfoBean();
        String userId = userInfo.getUserId();
        infoBean.setUserId(isEmpty(userId) ? "" : userId);
        String loginName = userInfo.getLoginName();
        infoBean.setLoginName(isEmpty(loginName) ? "" : loginName);
        String name = userInfo.getName();
        infoBean.setName(isEmpty(name) ? "" : name);
        String grade = userInfo.getGrade();
        infoBean.setGrade(isEmpty(grade) ? "" : grade);
        String gender = userInfo.getGender();
        infoBean.setGender(isEmpty(gender) ? "" : gender);
        String mobileNo = userInfo.getMobileNo();
        infoBean.setMobileNo(isEmpty(mobileNo) ? "" : mobileNo);
        String memo = userInfo.getMemo();
        infoBean.setMemo(isEmpty(memo) ? "" : memo);
        String other = userInfo.getOther();
        infoBean.setOther(isEmpty(other) ? "" : other);

        return infoBean;
    }

    private LIVConnectRequest.RoutingInfoBean buildRoutingInfoBean(LIVUserInfo userInfo) {
        // The bean is created even when routingInfo is null, so the request always carries a
        // routing object, which is empty when the user supplied none.
        LIVConnectRequest.RoutingInfoBean routingInfoBean = new LIVConnectRequest.RoutingInfoBean();
        RoutingInfo routingInfo = userInfo.getRoutingInfo();
        if (routingInfo != null) {
            routingInfoBean = new LIVConnectRequest.RoutingInfoBean();
            String operatorId = routingInfo.getOperatorId();
            routingInfoBean.setOperatorId(isEmpty(operatorId) ? "" : operatorId);
            String shopId = routingInfo.getShopId();
            routingInfoBean.setShopId(isEmpty(shopId) ? "" : shopId);
            String skillId = routingInfo.getSkillId();
            routingInfoBean.setSkillId(isEmpty(skillId) ? "" : skillId);
            String other = routingInfo.getOther();
            routingInfoBean.setOther(isEmpty(other) ? "" : other);
        }

        return routingInfoBean;
    }

    private LIVConnectRequest.RequestInfoBean buildRequestInfoBean(LIVUserInfo userInfo) {
        // This returns null when the user gave no request info, so the request's field stays
        // unset.
        LIVConnectRequest.RequestInfoBean requestInfoBean = null;
        RequestInfo requestInfo = userInfo.getRequestInfo();
        if (requestInfo != null) {
            requestInfoBean = new LIVConnectRequest.RequestInfoBean();
            String ip = requestInfo.getIp();
            requestInfoBean.setIp(isEmpty(ip) ? "" : ip);
            String enterUrl = requestInfo.getEnterUrl();
            requestInfoBean.setEnterUrl(isEmpty(enterUrl) ? "" : enterUrl);
            String referrer = requestInfo.getReferrer();
            requestInfoBean.setReferrer(isEmpty(referrer) ? "" : referrer);
            String province = requestInfo.getProvince();
            requestInfoBean.setProvince(isEmpty(province) ? "" : province);
            String area = requestInfo.getArea();
            requestInfoBean.setArea(isEmpty(area) ? "" : area);
            String city = requestInfo.getCity();
            requestInfoBean.setCity(isEmpty(city) ? "" : city);
            String remark = requestInfo.getRemark();
            requestInfoBean.setRemark(isEmpty(remark) ? "" : remark);
        }

        return requestInfoBean;
    }

    private LIVConnectRequest buildConnectRequest(LIVUserInfo userInfo, LIVConnectRequest.InfoBean infoBean, LIVConnectRequest.RoutingInfoBean routingInfoBean, LIVConnectRequest.RequestInfoBean requestInfoBean) {
        String userId = userInfo.getUserId();
        // Uses the token stored by an earlier successful connect for this user id; a user with no
        // stored token sends an empty string.
        String sendToken = getTokenForUser(userId);
        String appKey = ServerConfig.getAppKey();
        LIVConnectRequest connectRequest = new LIVConnectRequest(appKey, sendToken);

        connectRequest.setInfo(infoBean);

        if (routingInfoBean != null) {
            connectRequest.setRoutingInfo(routingInfoBean);
        }

        if (requestInfoBean != null) {
            connectRequest.setRequestInfo(requestInfoBean);
        }

        // On the Kab channel the guest id is sent as the account; otherwise the user id is sent.
        String sendUserId = LiveSession.getConfig().isKabChannel() ? userInfo.getGuestId() : userInfo.getUserId();
        connectRequest.setUserAccount(sendUserId);
        //空时传空串
        String deviceToken = userInfo.getDeviceToken();
        connectRequest.setDeviceToken(isEmpty(deviceToken) ? "" : deviceToken);
        //空时传空串
        String prplType = userInfo.getPrplType();
        connectRequest.setPrplType(isEmpty(prplType) ? "" : prplType);
        //空时传空串
        String nickname = userInfo.getNickname();
        connectRequest.setNickname(isEmpty(nickname) ? "" : nickname);

        return connectRequest;
    }

    /**
     * The lookup key is the user id, the same value saveAccount stores as the user account.
     */
    private String getTokenForUser(String userId) {
        //使用数据库保存的token
        Account account = accountModule.queryDataForUserAccount(userId);
        if (account != null) {
            String token = account.getToken();
            if (!isEmpty(token)) {
                return token;
            }
        }

        return "";
    }

    /**
     * Only null and zero length count as empty; a string of spaces counts as content.
     */
    private boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
