/*
 * Opens the fields inherited from LIVChatUIConfig to setting one at a time, plus one getter for
 * the original-background flag. Each setter only assigns its field, with no range, null or length
 * checks, so values reach the list holders exactly as passed. The int[] setters keep the caller's
 * array itself, so changing that array later also changes this config.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.config;

import com.lornetec.live800lib.live800sdk.sdk.LIVChatUIConfig;

/**
 * Row sizes (dp, sp for fonts) and switches the list holders read; copied from the host's
 * LIVChatUIConfig when one is set. Margins are {left, top, right, bottom}; a background id of 0
 * keeps the row's own background.
 */
public class ChatUIConfig extends LIVChatUIConfig {
    /**
     * The only getter in this class, returning the flag that setMsgBgImageUseOriginal writes.
     */
    public boolean isMsgBgImageUseOriginal() {
        return LIVMsgBgImageUseOriginal;
    }

    /**
     * The int size setters accept any value, including 0 and negatives; units follow the class
     * comment, so 40 means 40 dp.
     */
    public void setLIVAvatarCornerRadius(int LIVAvatarCornerRadius) {
        this.LIVAvatarCornerRadius = LIVAvatarCornerRadius;
    }

    public void setLIVAvatarMsgSpacing(int LIVAvatarMsgSpacing) {
        this.LIVAvatarMsgSpacing = LIVAvatarMsgSpacing;
    }

    public void setLIVAvatarTopAlignMsgBgYOffset(int LIVAvatarTopAlignMsgBgYOffset) {
        this.LIVAvatarTopAlignMsgBgYOffset = LIVAvatarTopAlignMsgBgYOffset;
    }

    public void setLIVAvatarWidth(int LIVAvatarWidth) {
        this.LIVAvatarWidth = LIVAvatarWidth;
    }

    public void setLIVMsgBgImageAngleWidth(int LIVMsgBgImageAngleWidth) {
        this.LIVMsgBgImageAngleWidth = LIVMsgBgImageAngleWidth;
    }

    /**
     * Both background setters take resource ids rather than sizes. The sending and receiving ids
     * are separate fields, so either can be 0 on its own.
     */
    public void setLIVMsgBgImageForReceiving(int LIVMsgBgImageForReceiving) {
        this.LIVMsgBgImageForReceiving = LIVMsgBgImageForReceiving;
    }

    public void setLIVMsgBgImageForSending(int LIVMsgBgImageForSending) {
        this.LIVMsgBgImageForSending = LIVMsgBgImageForSending;
    }

    public void setLIVMsgBodyMarginBottom(int LIVMsgBodyMarginBottom) {
        this.LIVMsgBodyMarginBottom = LIVMsgBodyMarginBottom;
    }

    public void setLIVMsgScreenMinSpacing(int LIVMsgScreenMinSpacing) {
        this.LIVMsgScreenMinSpacing = LIVMsgScreenMinSpacing;
    }

    public void setLIVScreenAvatarSpacing(int LIVScreenAvatarSpacing) {
        this.LIVScreenAvatarSpacing = LIVScreenAvatarSpacing;
    }

    public void setLIVSystemTimeMarginTop(int LIVSystemTimeMarginTop) {
        this.LIVSystemTimeMarginTop = LIVSystemTimeMarginTop;
    }

    public void setLIVTimeMarginTop(int LIVTimeMarginTop) {
        this.LIVTimeMarginTop = LIVTimeMarginTop;
    }

    public void setLIVTimeNameVSpacing(int LIVTimeNameVSpacing) {
        this.LIVTimeNameVSpacing = LIVTimeNameVSpacing;
    }

    /**
     * Font sizes are in sp per the class comment, so 14 asks for 14 sp text.
     */
    public void setSysMsgFontSize(int sysMsgFontSize) {
        this.sysMsgFontSize = sysMsgFontSize;
    }

    public void setSysMsgScreenMinSpacing(int sysMsgScreenMinSpacing) {
        this.sysMsgScreenMinSpacing = sysMsgScreenMinSpacing;
    }

    public void setTextMsgFontSize(int textMsgFontSize) {
        this.textMsgFontSize = textMsgFontSize;
    }

    /**
     * Stored as given; this class sets no unit or lower bound for the duration.
     */
    public void setVoiceMsgAnimationDuration(int voiceMsgAnimationDuration) {
        this.voiceMsgAnimationDuration = voiceMsgAnimationDuration;
    }

    /**
     * Each margin array holds four values in the order {left, top, right, bottom}, so {8, 4, 8, 4}
     * gives 8 dp at the sides. A shorter array is not rejected here.
     */
    public void setLIVImageMsgContentViewMargin(int[] LIVImageMsgContentViewMargin) {
        this.LIVImageMsgContentViewMargin = LIVImageMsgContentViewMargin;
    }

    /**
     * The ForSending variants write their own fields, so the two setter families can hold
     * different margins.
     */
    public void setLIVImageMsgContentViewMarginForSending(int[] LIVImageMsgContentViewMarginForSending) {
        this.LIVImageMsgContentViewMarginForSending = LIVImageMsgContentViewMarginForSending;
    }

    public void setLIVImageMsgViewMargin(int[] LIVImageMsgViewMargin) {
        this.LIVImageMsgViewMargin = LIVImageMsgViewMargin;
    }

    public void setLIVImageMsgViewMarginForSending(int[] LIVImageMsgViewMarginForSending) {
        this.LIVImageMsgViewMarginForSending = LIVImageMsgViewMarginForSending;
    }

    /**
     * Text, image, video and voice rows each have a content-view margin and a view margin, plus a
     * sending variant of each: four arrays per kind.
     */
    public void setLIVTextMsgContentViewMargin(int[] LIVTextMsgContentViewMargin) {
        this.LIVTextMsgContentViewMargin = LIVTextMsgContentViewMargin;
    }

    public void setLIVTextMsgContentViewMarginForSending(int[] LIVTextMsgContentViewMarginForSending) {
        this.LIVTextMsgContentViewMarginForSending = LIVTextMsgContentViewMarginForSending;
    }

    public void setLIVTextMsgViewMargin(int[] LIVTextMsgViewMargin) {
        this.LIVTextMsgViewMargin = LIVTextMsgViewMargin;
    }

    public void setLIVTextMsgViewMarginForSending(int[] LIVTextMsgViewMarginForSending) {
        this.LIVTextMsgViewMarginForSending = LIVTextMsgViewMarginForSending;
    }

    public void setLIVVideoMsgContentViewMargin(int[] LIVVideoMsgContentViewMargin) {
        this.LIVVideoMsgContentViewMargin = LIVVideoMsgContentViewMargin;
    }

    public void setLIVVideoMsgContentViewMarginForSending(int[] LIVVideoMsgContentViewMarginForSending) {
        this.LIVVideoMsgContentViewMarginForSending = LIVVideoMsgContentViewMarginForSending;
    }

    public void setLIVVideoMsgViewMargin(int[] LIVVideoMsgViewMargin) {
        this.LIVVideoMsgViewMargin = LIVVideoMsgViewMargin;
    }

    public void setLIVVideoMsgViewMarginForSending(int[] LIVVideoMsgViewMarginForSending) {
        this.LIVVideoMsgViewMarginForSending = LIVVideoMsgViewMarginForSending;
    }

    /**
     * As with the other kinds, the voice arrays are kept by reference, not copied.
     */
    public void setLIVVoiceMsgContentViewMargin(int[] LIVVoiceMsgContentViewMargin) {
        this.LIVVoiceMsgContentViewMargin = LIVVoiceMsgContentViewMargin;
    }

    public void setLIVVoiceMsgContentViewMarginForSending(int[] LIVVoiceMsgContentViewMarginForSending) {
        this.LIVVoiceMsgContentViewMarginForSending = LIVVoiceMsgContentViewMarginForSending;
    }

    public void setLIVVoiceMsgViewMargin(int[] LIVVoiceMsgViewMargin) {
        this.LIVVoiceMsgViewMargin = LIVVoiceMsgViewMargin;
    }

    public void setLIVVoiceMsgViewMarginForSending(int[] LIVVoiceMsgViewMarginForSending) {
        this.LIVVoiceMsgViewMarginForSending = LIVVoiceMsgViewMarginForSending;
    }

    /**
     * Also kept by reference; no length is fixed for this array.
     */
    public void setVoiceMsgAnimationImages(int[] voiceMsgAnimationImages) {
        this.voiceMsgAnimationImages = voiceMsgAnimationImages;
    }

    /**
     * avatarEnable and avatarEnableForSending are separate switches, stored independently.
     */
    public void setAvatarEnable(boolean avatarEnable) {
        this.avatarEnable = avatarEnable;
    }

    public void setAvatarEnableForSending(boolean avatarEnableForSending) {
        this.avatarEnableForSending = avatarEnableForSending;
    }

    /**
     * The hidden flags for image rows and video rows are independent of each other.
     */
    public void setImageMsgBgHidden(boolean imageMsgBgHidden) {
        this.imageMsgBgHidden = imageMsgBgHidden;
    }

    /**
     * The parameter name drops the LIV prefix of the field it writes.
     */
    public void setMsgBgImageUseOriginal(boolean msgBgImageUseOriginal) {
        this.LIVMsgBgImageUseOriginal = msgBgImageUseOriginal;
    }

    /**
     * Like imageMsgBgHidden, this flag is stored with no link to the background image ids.
     */
    public void setVideoMsgBgHidden(boolean videoMsgBgHidden) {
        this.videoMsgBgHidden = videoMsgBgHidden;
    }
}
