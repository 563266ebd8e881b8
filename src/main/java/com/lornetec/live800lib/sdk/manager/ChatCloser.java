/*
 * Ends a customer-service chat according to the chat status the caller passes in. Status 2 sends a
 * chat-end message through MessageSender and reports the outcome asynchronously; any other status
 * reports an error code to the close listener at once. On a successful send the receiver's timer
 * is stopped, the close listener is told, and the shared status helper is set back to 0.
 */
package com.lornetec.live800lib.sdk.manager;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVCloseChattingListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.sender.MessageSender;

/**
 * 描述：聊天关闭器
 */
public class ChatCloser {

    private MessageSender service;

    public ChatCloser(MessageSender service) {
        this.service = service;
    }

    /**
     * Both listeners are required even on the error paths, where the service listener is never
     * used.
     */
    public void closeChatting(final LIVReceiverServiceListener listener, final LIVCloseChattingListener closeListener, int chatStatus) {
        if (listener == null) {
            throw new IllegalArgumentException("serviceListener is null");
        }

        if (closeListener == null) {
            throw new IllegalArgumentException("LIVCloseChattingListener is null");
        }

        int code;

        // Example: chatStatus 0 yields error code 108, 1 yields 109, and 5 falls to the default
        // 110; only 2 reaches the network.
        switch (chatStatus) {
            case 0: //无服务
                code = 108;
                break;

            case 1:
                code = 109;
                break;

            case 2: //在服务中
                //发送消息CHAT_END
                sendChatEnd(listener, closeListener);
                return;

            default:
                code = 110;
                break;
        }

        closeListener.onCloseChattingError(LIVError.createError(code));
    }

    private void sendChatEnd(final LIVReceiverServiceListener listener, final LIVCloseChattingListener closeListener) {
        LIVChatEndMessage chatEndMessage = new LIVChatEndMessage();
        Message message = new Message();
        message.setMessageContent(chatEndMessage);
        service.send(message, new LIVSendMessageListener() {
            @Override
            public void onSendMessageStart(Message message) {
            }

            @Override
            public void onSendMessageSuccess(Message message) {
                //SDK关闭消息轮询
                listener.stopTimerTask();

                // Polling stops before success is reported, and the status changes to 0 only after
                // this callback returns, so the callback still sees the old status.
                closeListener.onCloseChattingSuccess();

                //更改状态为“无服务”
                LiveSession.getStatusHelper().setChatStatus(0);
            }

            @Override
            public void onSendMessageError(Message message, LIVError error) {
                // On failure neither the polling timer nor the chat status is touched.
                closeListener.onCloseChattingError(error);
            }
        });
    }
}
