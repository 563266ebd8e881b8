/*
 * Owns the link to LIVReceiverService. bind starts a binding through the application context and
 * registers a page listener; once the service connects, its binder drives the polling timer if it
 * is an LIVReceiverServiceListener. startLooper and stopLooper start and stop that timer, and
 * closeChatting passes the current chat status to a ChatCloser created on first use. Until the
 * service connects, start and stop do nothing, and closeChatting throws because ChatCloser rejects
 * a null service listener.
 */
package com.lornetec.live800lib.sdk.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lornetec.live800lib.live800sdk.listener.LIVCloseChattingListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.sdk.LIVHelper;
import com.lornetec.live800lib.live800sdk.service.LIVReceiverService;
import com.lornetec.live800lib.sdk.manager.ActivityTracker;
import com.lornetec.live800lib.sdk.manager.ChatCloser;
import com.lornetec.live800lib.sdk.sender.MessageSender;

/**
 * 描述：消息轮询器
 */
public class MessageLooper {
    private static final MessageLooper instance = new MessageLooper();
    /**
     * Stays null until onServiceConnected delivers a binder of the matching type.
     */
    private LIVReceiverServiceListener receiverListener = null;
    private BindingConnection serviceConnection = new BindingConnection();
    private ChatCloser closer;

    private MessageLooper() {

    }

    public static MessageLooper getInstance() {
        return instance;
    }

    public void bind(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), LIVReceiverService.class);
        // Binding through the application context keeps the binding independent of the calling
        // activity's lifetime.
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Removing before adding keeps a single registration however many times bind runs.
        ActivityTracker.getInstance().removeListener(pageListener);
        ActivityTracker.getInstance().addListener(pageListener);
    }

    //离开聊天页面时，若仍在服务中则停止轮询并发送离开消息
    private ActivityTracker.PageListener pageListener = new ActivityTracker.PageListener() {

        @Override
        public void onPageChanged(boolean isInChattingPage, ActivityTracker.PageState state) {

            if (!isInChattingPage) {
                // Only status 2 triggers the stop and the leave message; in any other status,
                // leaving the SDK screens does nothing here.
                if (2 == LiveSession.getStatusHelper().getChatStatus()) {
                    stopLooper();
                    LIVHelper.sendMessage(LIVHelper.getLeaveChatMessage(), LIVSendMessageListener.EMPTY);
                }
            }
        }
    };

    public void closeChatting(LIVCloseChattingListener closeChattingListener) {
        if (closeChattingListener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        if (closer == null) {
            // Created on first use and then reused; it sends through the shared MessageSender.
            closer = new ChatCloser(MessageSender.getInstance());
        }

        int chatStatus = LiveSession.getStatusHelper().getChatStatus();

        closer.closeChatting(receiverListener, closeChattingListener, chatStatus);
    }

    public synchronized void stopLooper() {
        if (receiverListener != null) {
            receiverListener.stopTimerTask();
        }
    }

    public synchronized void startLooper() {
        int chatStatus = LiveSession.getStatusHelper().getChatStatus();
        //无服务状态下，不启动消息轮询器
        if (chatStatus == 0) {
            Log.w("LIVMsgLooper", "current chat status is NO_SERVICE,cannot start message looper.");
            return;
        }

        if (receiverListener != null) {
            // For any status other than 0, polling starts with 2000L as the timer argument, once
            // the service is connected.
            receiverListener.startTimerTask(2000L);
        }
    }

    public boolean isLooperRunning() {
        // Reads the service's static timer flag, so the answer does not depend on whether
        // receiverListener is set.
        return LIVReceiverService.isTimerRunning();
    }

    private class BindingConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored, so polling stays unavailable.
            if (service instanceof LIVReceiverServiceListener) {
                receiverListener = (LIVReceiverServiceListener) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
