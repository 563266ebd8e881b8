/*
 * Abstract base for a chat message-list configuration. It holds the Context and the evaluation and
 * rich-text listeners given at construction, plus a focus listener that can be set later. It also
 * declares the callbacks a subclass must implement for clicks, downloads, resends, emoticon
 * conversion and list refresh. createConfig is the subclass's table from integer message type to a
 * Resources pair of layout id and IHolder. Resources is a non-static inner class, so each pair is
 * created through an IConfig instance and keeps a reference to it.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.config;

import android.content.Context;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.IHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextClickListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVProductInfo;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

public abstract class IConfig {
    /**
     * Public and also exposed through getContext, so it can be read or reassigned directly; the
     * getter returns whatever is currently stored.
     */
    public Context context;
    private EvaluationListener evaluationListener;
    private RichTextClickListener richTextClickListener;
    /**
     * The constructor does not set this, so it stays null until
     * setCollectionEditTextFocusChangeListener is called.
     */
    private View.OnFocusChangeListener collectionEditTextFocusChangeListener;

    public IConfig(Context context, EvaluationListener evaluationListener, RichTextClickListener richTextClickListener) {
        this.context = context;
        this.evaluationListener = evaluationListener;
        this.richTextClickListener = richTextClickListener;
    }

    /**
     * Returns the map keyed by message-type code; each value pairs a layout resource id with the
     * holder for that type.
     */
    public abstract SparseArray<Resources> createConfig();

    /**
     * By default this reads DisplayUtils on every call; subclasses may override it, as
     * DefaultConfig does with a cached value.
     */
    public int getScreenWidth(){
        return DisplayUtils.getScreenWidth();
    }

    public abstract void onClickProductLink();

    public abstract void onImageMessageClick(String path);

    public abstract void onVideoMessageClickListener(String path,int videoWidth,int videoHeight);

    public abstract void loadDisplayFile(ImageView imageView,String path,int placeHolder);

    public abstract void downFile(DefaultFileMessage message);

    public abstract void onVoiceMessageClick(long duration);

    public abstract void onFileMessageClick(String path);

    public abstract void reReceiveMediaMessage(int chatID,IFileMessage message);

    public abstract SpannableString onContent2EmoticonContentListen(String content);

    public abstract void onRelatedIssuesListenerClickItem(String value);

    public abstract void onTurnToManListener(RoutingInfo routingInfo);

    /**
     * Each resend callback receives the record id, the fields needed to send again and the message
     * object itself, so an implementation has both the raw values and the item.
     */
    public abstract void reSendTextMessage(long recordId,String content,DefaultTextMessage1 message);

    public abstract void reSendImageMessage(long recordId,String imagePath,DefaultImageMessage1 message);

    public abstract void reSendVideoMessage(long recordId,String filePath,String fileName,String videoCover,int videoWidth,int videoHeight,DefaultVideoMessage1 message);

    public abstract void reSendVoiceMessage(long recordId,String voicePath,long voiceTime,DefaultVoiceMessage1 message);

    public abstract void onClickBlank();

    public abstract void onClickGoodsMessage(View view, LIVProductInfo productInfo);

    public abstract void onClickUrl(String url, String tag);

    public abstract void onLinkSynchronizationClickItem(String value);

    public abstract void onEvaluateMessageClick(int way, String evaSuccessMsg, String thinkVal);

    public abstract void notifyDataSetChanged();

    public abstract ChatUIConfig getChatUIConfig();

    public Context getContext(){
        return context;
    }

    public EvaluationListener getEvaluationListener() {
        return evaluationListener;
    }

    public RichTextClickListener getRichTextClickListener() {
        return richTextClickListener;
    }

    public View.OnFocusChangeListener getCollectionEditTextFocusChangeListener() {
        return collectionEditTextFocusChangeListener;
    }

    public void setCollectionEditTextFocusChangeListener(View.OnFocusChangeListener collectionEditTextFocusChangeListener) {
        this.collectionEditTextFocusChangeListener = collectionEditTextFocusChangeListener;
    }

    /**
     * A mutable pair: the setters can replace both the layout id and the holder after
     * construction, which changes what later lookups of the same map entry return.
     */
    public class Resources{
        private int layoutResId;
        private IHolder IHolder;

        /**
         * There is no null check, so a null holder is stored as given and returned by getIHolder.
         */
        public Resources(int layoutResId, com.lornetec.live800lib.live800sdk.lib.imessage.holder.IHolder IHolder) {
            this.layoutResId = layoutResId;
            this.IHolder = IHolder;
        }

        public com.lornetec.live800lib.live800sdk.lib.imessage.holder.IHolder getIHolder() {
            return IHolder;
        }

        public int getLayoutResId() {
            return layoutResId;
        }

        public void setIHolder(com.lornetec.live800lib.live800sdk.lib.imessage.holder.IHolder IHolder) {
            this.IHolder = IHolder;
        }

        public void setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
        }
    }
}
