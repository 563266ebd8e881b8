/*
 * Chooses the converter that renders a stored message in the UI, based on the runtime type of the
 * message content. create maps the content to a converter class, and getOrCreate builds that class
 * by reflection once. The instance is kept in a static weak map and returned on later calls.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatGoodsMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.InfoCollectionMessage;
import com.lornetec.live800lib.live800sdk.util.LogSDK;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * @描述 消息转换的工厂
 */
public class UIMessageFactory {
    /**
     * Keys are converter classes. A WeakHashMap drops an entry once its key class is no longer
     * strongly reachable, and 9 is only the starting capacity.
     */
    private static final Map<Class<? extends MessageConverter>, MessageConverter> instances = new WeakHashMap<>(9);

    public static MessageConverter create(Message message) {
        if (message == null)
            throw new IllegalArgumentException("message is null.");
        Class<? extends MessageConverter> cls;
        // Null content falls back to NullMessageConverter. The error is logged unless the content
        // type string equals InfoCollectionMessage's simple name.
        if (message.getMessageContent() == null) {
            if (!InfoCollectionMessage.class.getSimpleName().equals(message.getContentType()))
                LogSDK.e("UIMessageFactory", "messageContent is null.");
            cls = NullMessageConverter.class;
        } else {
            LIVMessageContent content = message.getMessageContent();
            // The instanceof tests run in order and the first match wins, so a content type that
            // extends another listed type must be tested before its parent.
            if (content instanceof LIVChatSystemMessage) {
                cls = SystemMessageConverter.class;
            } else if (content instanceof LIVChatWebMessage) {
                cls = WebMessageConverter.class;
            } else if (content instanceof LIVChatTextMessage) {
                cls = TextMessageConverter.class;
            } else if (content instanceof LIVChatImageMessage) {
                cls = ImageMessageConverter.class;
            } else if (content instanceof LIVChatVoiceMessage) {
                cls = VoiceMessageConverter.class;
            } else if (content instanceof LIVChatVideoMessage) {
                cls = VideoMessageConverter.class;
            } else if (content instanceof LIVRobotTextMessage) {
                cls = RobotTextMessageConverter.class;
            } else if (content instanceof LIVRobotTextAndImageMessage) {
                cls = RobotTextAndImageMessageConverter.class;
            } else if (content instanceof LIVChatEvaluateMessage) {
                cls = EvaluateMessageConverter.class;
            } else if (content instanceof InfoCollectionMessage) {
                cls = InfoCollectionMessageConverter.class;
            } else if (content instanceof LIVChatGoodsMessage) {
                cls = GoodsMessageConverter.class;
            } else {
                // Any content that matches none of the listed types also gets
                // NullMessageConverter.
                cls = NullMessageConverter.class;
            }
        }
        return getOrCreate(cls);
    }

    /**
     * Synchronized so that lookup and insert happen for one caller at a time. Each converter class
     * needs an accessible no-argument constructor, and its instance is shared by every message of
     * that type.
     */
    private static synchronized MessageConverter getOrCreate(Class<? extends MessageConverter> cls) {
        MessageConverter instance = instances.get(cls);
        if (instance == null) {
            try {
                instance = cls.newInstance();
                instances.put(cls, instance);
            } catch (InstantiationException | IllegalAccessException e) {
                // Instantiation failures are rethrown unchecked, so create passes them on to its
                // caller.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }
}
