/*
 * Supplies the stock mapping from integer message-type codes to a Resources pair of layout id and
 * holder instance, which createConfig builds into one SparseArray owned by the instance. It
 * extends IConfig but leaves every click, resend, download and refresh callback abstract, so an
 * app subclasses it to wire those up while reusing the type table. The screen width is read once
 * when the object is built and is then served from a field. The type codes double as SparseArray
 * keys, so each must stay distinct; createConfig registers 25 of them.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.config;

import android.content.Context;
import android.util.SparseArray;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultEvaluateMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultFileMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultInfoCollectionMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultLeftGoodsMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveImageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveImageHolderNew2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveTextAndImageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveTextAndMoreImageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveTextMessageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveTextMessageHolderNew2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveVideoHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveVideoHolderNew2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveVoiceHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveVoiceHolderNew2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendImageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendImageHolderNew2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendTextMessageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendTextMessageHolderNew2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendVideoHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendVideoHolderNew2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendVoiceHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendVoiceHolderNew2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSystemMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSystemMessageHolder2;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultWebMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextClickListener;
import com.lornetec.live800sdk.SdkResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Abstract because only createConfig and getScreenWidth are implemented here; a concrete subclass
 * must still supply the remaining abstract IConfig methods before it can be instantiated.
 */
public abstract class DefaultConfig extends IConfig {
    /**
     * These codes are the keys createConfig uses, so two constants with equal values would make
     * the later put overwrite the earlier entry. The values are 5, 6 and then 8 through 30, so a
     * new type needs a value outside that set.
     */
    public static final int ITEM_SYSTEM = 5;
    public static final int ITEM_RECEIVE_FILE = 6;
    public static final int ITEM_SEND_TEXT_NEW = 8;
    public static final int ITEM_RECEIVE_TEXT_NEW = 9;
    public static final int ITEM_SEND_IMAGE_NEW = 10;
    public static final int ITEM_RECEIVE_IMAGE_NEW = 11;
    public static final int ITEM_RECEIVE_TEXT_IMAGE_NEW = 12;
    public static final int ITEM_RECEIVE_TEXT_MORE_IMAGE_NEW = 13;
    public static final int ITEM_RECEIVE_VOICE_NEW = 14;
    public static final int ITEM_SEND_VOICE_NEW = 15;
    public static final int ITEM_SEND_VIDEO_NEW = 16;
    public static final int ITEM_RECEIVE_VIDEO_NEW = 17;
    public static final int ITEM_WEB_NEW = 18;
    public static final int ITEM_EVALUATE_NEW = 19;
    public static final int ITEM_INFO_COLLECTION = 20;


    /**
     * The _2 codes (21 to 28) are a parallel set with their own resource ids and holder classes.
     * They are registered alongside codes 8 to 17, which have matching names, rather than
     * replacing them.
     */
    public static final int ITEM_SEND_TEXT_NEW_2 = 21;
    public static final int ITEM_RECEIVE_TEXT_NEW_2 = 22;
    public static final int ITEM_SEND_IMAGE_NEW_2 = 23;
    public static final int ITEM_RECEIVE_IMAGE_NEW_2 = 24;
    public static final int ITEM_SEND_VIDEO_NEW_2 = 25;
    public static final int ITEM_RECEIVE_VIDEO_NEW_2 = 26;
    public static final int ITEM_SEND_VOICE_NEW_2 = 27;
    public static final int ITEM_RECEIVE_VOICE_NEW_2 = 28;

    public static final int ITEM_SYSTEM_2 = 29;

    public static final int ITEM_GOODS_LEFT = 30;


    /**
     * It declares no members and has SOURCE retention, so it is dropped at compile time and has no
     * effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    /**
     * Owned by this instance and filled by createConfig; 19 is only the starting capacity, and the
     * array grows as the 25 entries are put.
     */
    private final SparseArray<Resources> itemMap = new SparseArray<>(19);

    /**
     * Field initialisers run after the IConfig constructor returns, so the width is sampled once
     * per instance at construction. Later changes in what DisplayUtils reports are not seen by
     * getScreenWidth here.
     */
    private final int screenWidth = DisplayUtils.getScreenWidth();

    public DefaultConfig(Context context, EvaluationListener evaluationListener, RichTextClickListener richTextClickListener) {
        super(context, evaluationListener, richTextClickListener);
    }

    /**
     * Puts one Resources per type code and returns the same itemMap each time. SparseArray.put
     * replaces an existing key, so a second call swaps in fresh holder instances rather than
     * adding duplicates, and any entry a caller changed is overwritten. The order of the puts does
     * not matter. Example: get(ITEM_SEND_TEXT_NEW), key 8, yields the sendTextMessage id paired
     * with a new DefaultSendTextMessageHolderNew.
     */
    @Override
    public SparseArray<Resources> createConfig() {
        // Resources is an inner class of IConfig, so each pair created here is bound to this
        // config instance. The first argument is stored as the layout resource id and the second
        // as the holder.
        itemMap.put(ITEM_SYSTEM, new Resources(SdkResources.DrawableIds.systemMessage, new DefaultSystemMessageHolder()));//系统消息
        itemMap.put(ITEM_RECEIVE_FILE, new Resources(SdkResources.DrawableIds.fileMessage, new DefaultFileMessageHolder()));//接收文件
        itemMap.put(ITEM_SEND_TEXT_NEW, new Resources(SdkResources.DrawableIds.sendTextMessage, new DefaultSendTextMessageHolderNew()));//发送文字
        itemMap.put(ITEM_RECEIVE_TEXT_NEW, new Resources(SdkResources.DrawableIds.receiveTextMessage, new DefaultReceiveTextMessageHolderNew()));//接收文字
        itemMap.put(ITEM_SEND_IMAGE_NEW, new Resources(SdkResources.DrawableIds.sendImageMessage, new DefaultSendImageHolderNew()));//发送图片
        itemMap.put(ITEM_RECEIVE_IMAGE_NEW, new Resources(SdkResources.DrawableIds.receiveImageMessage, new DefaultReceiveImageHolderNew()));//接收图片
        itemMap.put(ITEM_RECEIVE_TEXT_IMAGE_NEW, new Resources(SdkResources.DrawableIds.receiveTextAndImageMessage, new DefaultReceiveTextAndImageHolderNew()));//接收文字图片
        itemMap.put(ITEM_RECEIVE_TEXT_MORE_IMAGE_NEW, new Resources(SdkResources.DrawableIds.receiveTextAndMoreImageMessage, new DefaultReceiveTextAndMoreImageHolderNew()));//接收文字多张图片
        itemMap.put(ITEM_SEND_VOICE_NEW, new Resources(SdkResources.DrawableIds.sendVoiceMessage, new DefaultSendVoiceHolderNew()));//发送语音
        itemMap.put(ITEM_RECEIVE_VOICE_NEW, new Resources(SdkResources.DrawableIds.receiveVoiceMessage, new DefaultReceiveVoiceHolderNew()));//接收语音
        itemMap.put(ITEM_SEND_VIDEO_NEW, new Resources(SdkResources.DrawableIds.sendVideoMessage, new DefaultSendVideoHolderNew()));//发送视频
        itemMap.put(ITEM_RECEIVE_VIDEO_NEW, new Resources(SdkResources.DrawableIds.receiveVideoMessage, new DefaultReceiveVideoHolderNew()));//接收视频
        itemMap.put(ITEM_WEB_NEW, new Resources(SdkResources.DrawableIds.webMessage, new DefaultWebMessageHolder()));//网址
        itemMap.put(ITEM_INFO_COLLECTION, new Resources(SdkResources.DrawableIds.infoCollectionMessage, new DefaultInfoCollectionMessageHolder()));//资料收集
        itemMap.put(ITEM_EVALUATE_NEW, new Resources(SdkResources.DrawableIds.evaluateMessage, new DefaultEvaluateMessageHolder()));//评价
        // From here the _2 codes follow, each paired with its own ...2 resource id and ...2 holder
        // class rather than sharing an entry above.
        itemMap.put(ITEM_RECEIVE_IMAGE_NEW_2, new Resources(SdkResources.DrawableIds.receiveImageMessage2, new DefaultReceiveImageHolderNew2()));//接收图片
        itemMap.put(ITEM_SEND_IMAGE_NEW_2, new Resources(SdkResources.DrawableIds.sendImageMessage2, new DefaultSendImageHolderNew2()));//发送图片
        itemMap.put(ITEM_SEND_TEXT_NEW_2, new Resources(SdkResources.DrawableIds.sendTextMessage2, new DefaultSendTextMessageHolderNew2()));//发送文字
        itemMap.put(ITEM_RECEIVE_TEXT_NEW_2, new Resources(SdkResources.DrawableIds.receiveTextMessage2, new DefaultReceiveTextMessageHolderNew2()));//接收文字
        itemMap.put(ITEM_SEND_VIDEO_NEW_2, new Resources(SdkResources.DrawableIds.sendVideoMessage2, new DefaultSendVideoHolderNew2()));//发送视频
        itemMap.put(ITEM_RECEIVE_VIDEO_NEW_2, new Resources(SdkResources.DrawableIds.receiveVideoMessage2, new DefaultReceiveVideoHolderNew2()));//接收视频
        itemMap.put(ITEM_SEND_VOICE_NEW_2, new Resources(SdkResources.DrawableIds.sendVoiceMessage2, new DefaultSendVoiceHolderNew2()));//发送语音
        itemMap.put(ITEM_RECEIVE_VOICE_NEW_2, new Resources(SdkResources.DrawableIds.receiveVoiceMessage2, new DefaultReceiveVoiceHolderNew2()));//接收语音
        itemMap.put(ITEM_SYSTEM_2, new Resources(SdkResources.DrawableIds.systemMessage2, new DefaultSystemMessageHolder2()));//系统消息2
        itemMap.put(ITEM_GOODS_LEFT, new Resources(SdkResources.DrawableIds.leftGoodsMessage, new DefaultLeftGoodsMessageHolder()));//商品气泡
        // The field itself is returned, not a copy, so a caller's edits to the array also change
        // itemMap.
        return itemMap;
    }

    /**
     * Overrides the IConfig default, which queries DisplayUtils on every call, with the value
     * cached at construction.
     */
    @Override
    public int getScreenWidth() {
        return screenWidth;
    }
}
