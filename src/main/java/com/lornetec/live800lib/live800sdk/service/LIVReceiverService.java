/*
 * Bound service that polls the server for chat messages every two seconds while a static running
 * flag is set. The binder's startTimerTask sets the flag and schedules a one-shot TimerTask; the
 * task posts to a Handler, which sends a get-message request carrying the token and lastMsgTime
 * cursor. The response callback dispatches each message to a command handler by type, advances the
 * cursor, reports connect or disconnect changes once per transition, and schedules the next poll.
 * stopTimerTask or onDestroy clears the flag, which cancels the pending task and stops
 * rescheduling.
 */
package com.lornetec.live800lib.live800sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lornetec.live800lib.core.net.HttpCall;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.config.ServerConfig;
import com.lornetec.live800lib.sdk.session.EventBus2;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.session.StatusCallback;
import com.lornetec.live800lib.sdk.convert.MessageFactory;
import com.lornetec.live800lib.sdk.command.CommandHandler;
import com.lornetec.live800lib.sdk.command.CommandHandlerFactory;
import com.lornetec.live800lib.sdk.net.RequestManager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息接收Service类
 */
public class LIVReceiverService extends Service {

    /**
     * Static, so it is shared by every instance. startTimer checks it, so clearing it ends the
     * loop after any in-flight request returns.
     */
    private static Boolean timerRunning = false;

    /**
     * Delay in milliseconds (2000) between a response or error and the next request.
     */
    private Long DELAY = 2 * 1000L; // 轮询间隔，单位毫秒

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Server codes for which the session is ended locally (see the failure branch of onSuccess).
     */
    private final String VISITORS_NOT_EXIST = "20043";
    private final String TOKEN_NOT_EXIST = "20027";
    /**
     * Last status reported to the callback, so it fires only on a change. Example: three failed
     * polls in a row produce a single onFailedStatus.
     */
    private ConnectStatus connectStatus = ConnectStatus.UNKNOWN;

    /**
     * Created while the service is constructed, so it uses that thread's Looper. Timer tasks run
     * on the Timer's own thread, and sendMessage moves the request onto the Handler's thread.
     */
    private Handler mHandler = new HttpRequestHandler(this);

    private HttpCall.ResponseCallback httpResponse = new HttpCall.ResponseCallback() {
        @Override
        public void onSuccess(String response) {
            try {
                if (!TextUtils.isEmpty(response)) {
                    if (LiveSession.getConfig().isDebugMode()) {
                        Log.d("live800_connect", "response:" + response);
                    }
                    JSONObject serverJson = new JSONObject(response);
                    String code = serverJson.optString("code", "");
                    if (code.equals("0")) {
                        // A missing "content" array throws JSONException, which is caught below;
                        // the poll is still rescheduled.
                        JSONArray contentJsonObject = serverJson.getJSONArray("content");
                        for (int i = 0; i < contentJsonObject.length(); i++) {
                            JSONObject msgJson = (JSONObject) contentJsonObject.get(i);
                            String msgType = msgJson.optString("msgType", "");
                            String msgArgs;
                            // Event messages are routed by their eventType; all others are routed
                            // by msgType itself.
                            if (msgType.equals("event")) {
                                msgArgs = msgJson.optString("eventType", "");
                            } else {
                                msgArgs = msgType;
                            }
                            //防止出现null
                            String msgTime = msgJson.optString("msgTime", "").trim();
                            Conversation conversation = SQLModule.getInstance().getConversationForDB();
                            if (conversation == null) {
                                // Returning ends handling of this response: later messages in it
                                // are skipped and status is not updated, but finally still
                                // reschedules. lastMsgTime was not advanced for this message, so
                                // the next poll asks for it again.
                                return;
                            }
                            // An empty time keeps the current cursor. Each message advances lastMsgTime, so
                            // the next request asks only for newer messages.
                            if (TextUtils.isEmpty(msgTime)) {
                                msgTime = TextUtils.isEmpty(LiveSession.getInstance().getLastMsgTime()) ? "0" : LiveSession.getInstance().getLastMsgTime();
                            }
                            LiveSession.getInstance().setLastMsgTime(msgTime);
                            SQLModule.getInstance().getConversationSQLModule().saveData(conversation);

                            // A type with no handler is skipped, but the cursor has already moved
                            // past it, so it is not fetched again.
                            CommandHandler handler = CommandHandlerFactory.getHandler(msgArgs);
                            if (handler != null) {
                                handler.handle(msgJson);
                            }
                        }

                        StatusCallback callback = LiveSession.getInstance().getCallback();
                        // Success is reported only when the previous status was not CONNECT, and
                        // the stored connect response is marked connected at the same time.
                        if (callback != null && connectStatus != ConnectStatus.CONNECT) {
                            connectStatus = ConnectStatus.CONNECT;
                            callback.onSuccessStatus();
                            setConnectionStatus(true);
                        }
                    } else {
                        LogSDK.e("live800_connect", "code" + code);
                        if (VISITORS_NOT_EXIST.equals(code) || TOKEN_NOT_EXIST.equals(code)) {
                            Message message = MessageFactory.createMessage(new LIVChatEndMessage(), 2, System.currentTimeMillis(), "");
                            // With the connect response cleared, the setConnectionStatus(false)
                            // call below finds nothing to update.
                            LiveSession.getInstance().setConnectResponse((LIVConnectResponse)null);
                            LIVReceiver.getInstance().setMessage(message);
                        }

                        StatusCallback callback = LiveSession.getInstance().getCallback();
                        if (callback != null && connectStatus != ConnectStatus.DISCONNECT) {
                            connectStatus = ConnectStatus.DISCONNECT;
                            callback.onFailedStatus(code);
                            setConnectionStatus(false);
                        }
                    }
                }
            } catch (JSONException e) {
                LogSDK.e("LIVReceiverService", "解析json出错,response=" + response);
                LogSDK.postException(e);
            } finally {
                // Runs on every path, including an empty response (nothing parsed, no status
                // change), so polling continues while the flag is set.
                startTimer(DELAY);
            }

        }

        @Override
        public void onError(int errorCode, Exception exception) {
            // Errors reschedule first. A failure is reported only on a transition, but the GET_MSG
            // event is dispatched on every error.
            startTimer(DELAY);
            StatusCallback callback = LiveSession.getInstance().getCallback();
            if (callback != null && connectStatus != ConnectStatus.DISCONNECT) {
                connectStatus = ConnectStatus.DISCONNECT;
                callback.onFailedStatus("101");
                setConnectionStatus(false);
            }
            EventBus2.dispatch(EventBus2.EventType.GET_MSG, false);

        }
    };

    /**
     * Writes the flag into the current connect response's content; does nothing if either is null.
     */
    private void setConnectionStatus(boolean isConnect) {
        LIVConnectResponse connectResponse = LiveSession.getInstance().getConnectResponse();
        if (connectResponse != null) {
            LIVConnectResponse.ContentBean content = connectResponse.getContent();
            if (content != null) {
                content.setConnect(isConnect);
            }
        }
    }

    /**
     * Static with a WeakReference, so queued messages do not keep a destroyed service alive. If
     * the service is gone, the message is dropped, no callback runs and polling stops.
     */
    private static class HttpRequestHandler extends Handler {

        private WeakReference<LIVReceiverService> receiverServiceWeakReference;

        private HttpRequestHandler(LIVReceiverService service) {
            receiverServiceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(android.os.Message m) {
            if (receiverServiceWeakReference != null && receiverServiceWeakReference.get() != null) {
                String token = LiveSession.getStatusHelper().getToken();
                String lastMsgTime = LiveSession.getInstance().getLastMsgTime();
                // An unset cursor is sent as "0".
                if (TextUtils.isEmpty(lastMsgTime)) {
                    lastMsgTime = "0";
                }
                String url = ServerConfig.getOperatorGetMsgUrl() + "?token=" + token + "&lastMsgTime=" + lastMsgTime;
                RequestManager.getInstance().request(url, receiverServiceWeakReference.get().httpResponse);
            }
        }
    }


    public static boolean isTimerRunning() {
        return timerRunning;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared before stopping, so a callback that finishes afterwards returns
        // early from startTimer instead of scheduling again.
        timerRunning = false;
        stopTimer();
    }


    /**
     * Schedules one run. Any pending task is cancelled first, so at most one poll is queued, and
     * the Timer is created lazily after stopTimer.
     */
    private void startTimer(Long delay) {
        if (!timerRunning) {
            return;
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendMessage(mHandler.obtainMessage());// 执行体
            }
        };
        if (mTimer != null) {
            mTimer.schedule(mTimerTask, delay);
        }
    }


    /**
     * A cancelled Timer cannot schedule again, so it is set to null here and startTimer builds a
     * fresh one.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }


    public class ServiceBinder extends Binder implements LIVReceiverServiceListener {

        @Override
        public void startTimerTask(Long delay) {
            // Only the first call while stopped starts the loop; later calls, with their delays,
            // are ignored until stopTimerTask is called.
            if (!timerRunning) {
                timerRunning = true;
                startTimer(delay);
            }

        }

        @Override
        public void stopTimerTask() {
            timerRunning = false;
            stopTimer();
        }

    }

    private enum ConnectStatus {
        UNKNOWN, CONNECT, DISCONNECT
    }
}
