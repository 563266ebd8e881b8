/*
 * Turns the chat list's callbacks from DefaultConfig into actions of the SDK. Taps on products,
 * links, images, videos and files open activities through the context held by the superclass.
 * Sends, resends, downloads and transfers are passed to ChattingPresenter, and screen updates go
 * to IChattingView. Settings and listeners are read from the global LiveSession, and stored
 * messages from the SQLModule message table. Every resend method works in the same order: delete
 * the stored row, remove the old bubble from the view, then send the content again as a new
 * message.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lornetec.live800lib.util.FileOpenUtils;
import com.lornetec.live800lib.util.FileUtils;
import com.lornetec.live800lib.util.FileUtils2;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.MessageSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.ChatUIConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextClickListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVProductInfo;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;
import com.lornetec.live800lib.live800sdk.sdk.ClickProductLinkListener;
import com.lornetec.live800lib.live800sdk.sdk.LIVChatUIConfig;
import com.lornetec.live800lib.live800sdk.sdk.OnProductClickListener;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.manager.EmojiManager;

import java.io.File;

/**
 * 聊天界面的配置
 */

public class MessageListConfigImpl extends DefaultConfig {

    /**
     * The presenter handles every send, resend, media download and operator transfer started from
     * the list; the view receives all screen changes. Both are set once in the constructor.
     */
    ChattingPresenter chattingPresenter;
    IChattingView iChattingView;

    /**
     * The context and both listeners go to DefaultConfig, which keeps the context used below to
     * start activities and show toasts.
     */
    public MessageListConfigImpl(Context context, EvaluationListener mListener, RichTextClickListener richTextClickListener,
                                 ChattingPresenter chattingPresenter, IChattingView iChattingView) {
        super(context, mListener, richTextClickListener);
        this.chattingPresenter = chattingPresenter;
        this.iChattingView = iChattingView;
    }


    @Override
    public void downFile(DefaultFileMessage msg) {

    }

    @Override
    public ChatUIConfig getChatUIConfig() {
        // A new ChatUIConfig is built on every call. When the SDK-level config has no chat UI
        // settings, the object keeps its own defaults.
        ChatUIConfig chatUIConfig = new ChatUIConfig();
        LIVChatUIConfig livChatUIConfig = LiveSession.getConfig().getChatUIConfig();
        // Each setting is copied across one by one. A setting added to LIVChatUIConfig only
        // reaches the list once a matching line is added here.
        if (livChatUIConfig != null) {
            chatUIConfig.setLIVScreenAvatarSpacing(livChatUIConfig.getLIVScreenAvatarSpacing());
            chatUIConfig.setLIVAvatarWidth(livChatUIConfig.getLIVAvatarWidth());
            chatUIConfig.setLIVAvatarCornerRadius(livChatUIConfig.getLIVAvatarCornerRadius());
            chatUIConfig.setLIVAvatarMsgSpacing(livChatUIConfig.getLIVAvatarMsgSpacing());
            chatUIConfig.setLIVMsgScreenMinSpacing(livChatUIConfig.getLIVMsgScreenMinSpacing());
            chatUIConfig.setLIVTimeMarginTop(livChatUIConfig.getLIVTimeMarginTop());
            chatUIConfig.setLIVTimeNameVSpacing(livChatUIConfig.getLIVTimeNameVSpacing());
            chatUIConfig.setLIVMsgBodyMarginBottom(livChatUIConfig.getLIVMsgBodyMarginBottom());
            chatUIConfig.setLIVAvatarTopAlignMsgBgYOffset(livChatUIConfig.getLIVAvatarTopAlignMsgBgYOffset());
            chatUIConfig.setLIVMsgBgImageForSending(livChatUIConfig.getLIVMsgBgImageForSending());
            chatUIConfig.setLIVMsgBgImageForReceiving(livChatUIConfig.getLIVMsgBgImageForReceiving());
            chatUIConfig.setLIVMsgBgImageAngleWidth(livChatUIConfig.getLIVMsgBgImageAngleWidth());
            chatUIConfig.setAvatarEnable(livChatUIConfig.isAvatarEnable());
            chatUIConfig.setAvatarEnableForSending(livChatUIConfig.isAvatarEnableForSending());
            chatUIConfig.setTextMsgFontSize(livChatUIConfig.getTextMsgFontSize());
            chatUIConfig.setVoiceMsgAnimationDuration(livChatUIConfig.getVoiceMsgAnimationDuration());
            chatUIConfig.setVoiceMsgAnimationImages(livChatUIConfig.getVoiceMsgAnimationImages());
            chatUIConfig.setMsgBgImageUseOriginal(livChatUIConfig.isLIVMsgBgImageUseOriginal());
            chatUIConfig.setSysMsgFontSize(livChatUIConfig.getSysMsgFontSize());
            chatUIConfig.setSysMsgScreenMinSpacing(livChatUIConfig.getSysMsgScreenMinSpacing());
            chatUIConfig.setLIVSystemTimeMarginTop(livChatUIConfig.getLIVSystemTimeMarginTop());
            chatUIConfig.setLIVTextMsgContentViewMargin(livChatUIConfig.getLIVTextMsgContentViewMargin());
            chatUIConfig.setLIVTextMsgContentViewMarginForSending(livChatUIConfig.getLIVTextMsgContentViewMarginForSending());
            chatUIConfig.setLIVTextMsgViewMargin(livChatUIConfig.getLIVTextMsgViewMargin());
            chatUIConfig.setLIVTextMsgViewMarginForSending(livChatUIConfig.getLIVTextMsgViewMarginForSending());
            chatUIConfig.setLIVImageMsgContentViewMargin(livChatUIConfig.getLIVImageMsgContentViewMargin());
            chatUIConfig.setLIVImageMsgContentViewMarginForSending(livChatUIConfig.getLIVImageMsgContentViewMarginForSending());
            chatUIConfig.setLIVImageMsgViewMargin(livChatUIConfig.getLIVImageMsgViewMargin());
            chatUIConfig.setLIVImageMsgViewMarginForSending(livChatUIConfig.getLIVImageMsgViewMarginForSending());
            chatUIConfig.setLIVVoiceMsgContentViewMargin(livChatUIConfig.getLIVVoiceMsgContentViewMargin());
            chatUIConfig.setLIVVoiceMsgContentViewMarginForSending(livChatUIConfig.getLIVVoiceMsgContentViewMarginForSending());
            chatUIConfig.setLIVVoiceMsgViewMargin(livChatUIConfig.getLIVVoiceMsgViewMargin());
            chatUIConfig.setLIVVoiceMsgViewMarginForSending(livChatUIConfig.getLIVVoiceMsgViewMarginForSending());
            chatUIConfig.setLIVVideoMsgContentViewMargin(livChatUIConfig.getLIVVideoMsgContentViewMargin());
            chatUIConfig.setLIVVideoMsgContentViewMarginForSending(livChatUIConfig.getLIVVideoMsgContentViewMarginForSending());
            chatUIConfig.setLIVVideoMsgViewMargin(livChatUIConfig.getLIVVideoMsgViewMargin());
            chatUIConfig.setLIVVideoMsgViewMarginForSending(livChatUIConfig.getLIVVideoMsgViewMarginForSending());
            chatUIConfig.setImageMsgBgHidden(livChatUIConfig.isImageMsgBgHidden());
            chatUIConfig.setVideoMsgBgHidden(livChatUIConfig.isVideoMsgBgHidden());
        }
        return chatUIConfig;
    }

    @Override
    public void loadDisplayFile(ImageView imageView, String imagePath, int defaultResId) {
        FileUtils2.displayFile(imageView, imagePath, defaultResId);
    }

    @Override
    public void notifyDataSetChanged() {
        // Lets list code refresh the adapter without holding a reference to the view.
        iChattingView.notifyDataSetChanged();
    }

    @Override
    public void onClickBlank() {
        // A tap on empty space in the list puts the chat screen back to its default UI state.
        iChattingView.setUIByDefaultStatus();
    }

    @Override
    public void onClickGoodsMessage(View view, LIVProductInfo livGoodsInfo) {
        // A product listener set by the host app takes precedence, and the return skips the
        // built-in web page. The listener also receives the current user info.
        OnProductClickListener listener = LiveSession.getConfig().getOnProductClickListener();
        if (listener != null) {
            listener.onClick(view, LiveSession.getConfig().getUserInfo(), livGoodsInfo);
            return;
        }
        // The fallback opens WebActivity with the product's detail URL under "path" and its name
        // under "title", the same extra keys that onClickUrl uses.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("path", livGoodsInfo.getDetailUrl());
        intent.putExtra("title", livGoodsInfo.getName());
        context.startActivity(intent);
    }

    @Override
    public void onClickProductLink() {
        LIVUserInfo liveUserInfo = LiveSession.getConfig().getUserInfo();
        // If there is no channel code, the tap does nothing, even when a listener is registered.
        String channelCode = LiveSession.getStatusHelper().getChannelCode();
        if (TextUtils.isEmpty(channelCode)) return;
        ClickProductLinkListener clickProductLinkListener = LiveSession.getConfig().getClickProductLinkListener();
        if (clickProductLinkListener != null) {
            // The view's context is cast to Activity, so the chat view must be hosted directly by
            // an Activity for this call to work.
            clickProductLinkListener.onClick((Activity) iChattingView.getContext(), liveUserInfo, channelCode);
        }
    }

    @Override
    public void onClickUrl(String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public SpannableString onContent2EmoticonContentListen(String msg) {
        // Converts emoji codes in the text into a SpannableString for display.
        return EmojiManager.getInstance().toEmojiSpannable(msg);
    }

    @Override
    public void onEvaluateMessageClick(int position, String evaType, String evaId) {
        // The position is shifted by one before it reaches the view, so a tap at list position 3
        // is reported as 4. The constant "1" is passed as the last argument.
        iChattingView.onEvaluateMessageClick(position + 1, evaType, evaId, "1");
    }

    @Override
    public void onFileMessageClick(String path) {
        // Any exception is caught, including the NullPointerException that new File throws for a
        // null path and any error from opening the file. It is reported through LogSDK, and the
        // user sees a long toast instead of a crash.
        try {
            File file = new File(path);
            FileOpenUtils.openFile(context, file);
        } catch (Exception e) {
            LogSDK.postException(e);
            Toast.makeText(context, "不支持的文件!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onImageMessageClick(String path) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        // The image is passed under the "imageUrl" key, unlike the "path" key used by the web and
        // video screens.
        intent.putExtra("imageUrl", path);
        context.startActivity(intent);
    }

    @Override
    public void onLinkSynchronizationClickItem(String url) {
        // A null or empty URL is ignored. Unlike onClickUrl, no "title" extra is sent.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("path", url);
            context.startActivity(intent);
        }
    }

    @Override
    public void onRelatedIssuesListenerClickItem(String question) {
        // A suggested question that the user taps is sent as if it had been typed, through the
        // same presenter path as normal text.
        chattingPresenter.sendTextMessageOrConnect(question);
    }

    @Override
    public void onTurnToManListener(RoutingInfo routingInfo) {
        // The transfer is started first, and then the search panel is closed so the chat is
        // visible.
        chattingPresenter.transferOfArtificialService(routingInfo);
        iChattingView.closeSearchPanel();
    }

    @Override
    public void onVideoMessageClickListener(String videoPath, int videoWight, int videoHeight) {
        // ShowVideoActivity has to read the exact keys "path", "with" and "height". A video with
        // no path is ignored.
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(context, ShowVideoActivity.class);
            intent.putExtra("path", videoPath);
            intent.putExtra("with", videoWight);
            intent.putExtra("height", videoHeight);
            context.startActivity(intent);
        }
    }

    @Override
    public void onVoiceMessageClick(long id) {
        // A negative id cannot match a stored message, so it returns before any database access.
        if (id < 0) {
            return;
        }
        MessageSQLModule mDbDataModule = SQLModule.getInstance().getMessageSQLModule();
        Message message = mDbDataModule.queryDataById(id);
        if (message == null) {
            return;
        }
        LIVMessageContent content = message.getMessageContent();
        // A voice message is marked read only once: if it is already read, no write happens.
        // Messages of other types are left unchanged.
        if (content instanceof LIVChatVoiceMessage) {
            LIVChatVoiceMessage LIVChatVoiceMessage = (LIVChatVoiceMessage) content;
            if (LIVChatVoiceMessage.isRead()) {
                return;
            }
            LIVChatVoiceMessage.setRead(true);
            mDbDataModule.saveData(message);
        }
    }

    @Override
    public void reReceiveMediaMessage(int position, IFileMessage msg) {
        // The local file is deleted before the lookup. If the row is gone, the method still
        // returns with the file already removed.
        FileUtils.deleteFile(msg.getPath());
        MessageSQLModule mDbDataModule = SQLModule.getInstance().getMessageSQLModule();
        Message message = mDbDataModule.queryDataById(msg.getId());
        if (message == null) {
            return;
        }
        // The presenter downloads the media again and refreshes the row at the given list
        // position.
        chattingPresenter.downloadMediaMessageAndUpdateUI(message, position);
    }

    @Override
    public void reSendImageMessage(long msgId, String imagePath, DefaultImageMessage1 mDefaultImageMessage) {
        // The stored row and the old bubble are removed before sending. The presenter then creates
        // a new message, so the list does not show two copies.
        SQLModule db = SQLModule.getInstance();
        MessageSQLModule dataModule = db.getMessageSQLModule();
        dataModule.deleteDataById(msgId);
        iChattingView.deleteMessageAndNotifyDataSetChanged(mDefaultImageMessage);
        chattingPresenter.sendImageMessageOrConnect(imagePath);
    }

    @Override
    public void reSendTextMessage(long msgId, String content, DefaultTextMessage1 mDefaultTextMessage) {
        SQLModule db = SQLModule.getInstance();
        MessageSQLModule dataModule = db.getMessageSQLModule();
        dataModule.deleteDataById(msgId);
        iChattingView.deleteMessageAndNotifyDataSetChanged(mDefaultTextMessage);
        chattingPresenter.sendTextMessageOrConnect(content);
    }

    @Override
    public void reSendVideoMessage(long id, String videoPath, String coverPath, String coverUrl, int wight, int height, DefaultVideoMessage1 mDefaultVideoMessage) {
        SQLModule db = SQLModule.getInstance();
        MessageSQLModule dataModule = db.getMessageSQLModule();
        dataModule.deleteDataById(id);
        // The cover path, cover URL and size are passed through unchanged so that the new message
        // keeps the same preview.
        iChattingView.deleteMessageAndNotifyDataSetChanged(mDefaultVideoMessage);
        chattingPresenter.sendVideoMessageOrConnect(videoPath, coverPath, coverUrl, wight, height);
    }

    @Override
    public void reSendVoiceMessage(long msgId, String voicePath, long duration, DefaultVoiceMessage1 mDefaultVoiceMessage) {
        SQLModule db = SQLModule.getInstance();
        MessageSQLModule dataModule = db.getMessageSQLModule();
        dataModule.deleteDataById(msgId);
        iChattingView.deleteMessageAndNotifyDataSetChanged(mDefaultVoiceMessage);
        // The duration is narrowed from long to int, and the path is wrapped in a File for the
        // presenter.
        chattingPresenter.sendVoiceMessageOrConnect(new File(voicePath), (int) duration);
    }


}
