package com.lornetec.live800lib.live800sdk.lib.imessage.config;

/**
 * Row sizes (dp, sp for fonts) and switches the list holders read; copied from the host's
 * LIVChatUIConfig when one is set. Margins are {left, top, right, bottom}; a background id of 0
 * keeps the row's own background.
 */
public class ChatUIConfig {
    private int LIVAvatarCornerRadius = 4;
    private int LIVAvatarMsgSpacing = 8;
    private int LIVAvatarTopAlignMsgBgYOffset = 0;
    private int LIVAvatarWidth = 40;
    private int LIVMsgBgImageAngleWidth = 6;
    private int LIVMsgBgImageForReceiving = 0;
    private int LIVMsgBgImageForSending = 0;
    private int LIVMsgBodyMarginBottom = 10;
    private int LIVMsgScreenMinSpacing = 60;
    private int LIVScreenAvatarSpacing = 10;
    private int LIVSystemTimeMarginTop = 10;
    private int LIVTimeMarginTop = 10;
    private int LIVTimeNameVSpacing = 4;
    private int sysMsgFontSize = 12;
    private int sysMsgScreenMinSpacing = 30;
    private int textMsgFontSize = 16;
    private int voiceMsgAnimationDuration = 300;
    private int[] LIVImageMsgContentViewMargin = {8, 8, 8, 8};
    private int[] LIVImageMsgContentViewMarginForSending = {8, 8, 8, 8};
    private int[] LIVImageMsgViewMargin = {0, 0, 0, 0};
    private int[] LIVImageMsgViewMarginForSending = {0, 0, 0, 0};
    private int[] LIVTextMsgContentViewMargin = {8, 8, 8, 8};
    private int[] LIVTextMsgContentViewMarginForSending = {8, 8, 8, 8};
    private int[] LIVTextMsgViewMargin = {0, 0, 0, 0};
    private int[] LIVTextMsgViewMarginForSending = {0, 0, 0, 0};
    private int[] LIVVideoMsgContentViewMargin = {8, 8, 8, 8};
    private int[] LIVVideoMsgContentViewMarginForSending = {8, 8, 8, 8};
    private int[] LIVVideoMsgViewMargin = {0, 0, 0, 0};
    private int[] LIVVideoMsgViewMarginForSending = {0, 0, 0, 0};
    private int[] LIVVoiceMsgContentViewMargin = {8, 8, 8, 8};
    private int[] LIVVoiceMsgContentViewMarginForSending = {8, 8, 8, 8};
    private int[] LIVVoiceMsgViewMargin = {0, 0, 0, 0};
    private int[] LIVVoiceMsgViewMarginForSending = {0, 0, 0, 0};
    private int[] voiceMsgAnimationImages = {};
    private boolean avatarEnable = true;
    private boolean avatarEnableForSending = true;
    private boolean imageMsgBgHidden = false;
    private boolean msgBgImageUseOriginal = false;
    private boolean videoMsgBgHidden = false;

    public int getLIVAvatarCornerRadius() {
        return LIVAvatarCornerRadius;
    }

    public void setLIVAvatarCornerRadius(int LIVAvatarCornerRadius) {
        this.LIVAvatarCornerRadius = LIVAvatarCornerRadius;
    }

    public int getLIVAvatarMsgSpacing() {
        return LIVAvatarMsgSpacing;
    }

    public void setLIVAvatarMsgSpacing(int LIVAvatarMsgSpacing) {
        this.LIVAvatarMsgSpacing = LIVAvatarMsgSpacing;
    }

    public int getLIVAvatarTopAlignMsgBgYOffset() {
        return LIVAvatarTopAlignMsgBgYOffset;
    }

    public void setLIVAvatarTopAlignMsgBgYOffset(int LIVAvatarTopAlignMsgBgYOffset) {
        this.LIVAvatarTopAlignMsgBgYOffset = LIVAvatarTopAlignMsgBgYOffset;
    }

    public int getLIVAvatarWidth() {
        return LIVAvatarWidth;
    }

    public void setLIVAvatarWidth(int LIVAvatarWidth) {
        this.LIVAvatarWidth = LIVAvatarWidth;
    }

    public int getLIVMsgBgImageAngleWidth() {
        return LIVMsgBgImageAngleWidth;
    }

    public void setLIVMsgBgImageAngleWidth(int LIVMsgBgImageAngleWidth) {
        this.LIVMsgBgImageAngleWidth = LIVMsgBgImageAngleWidth;
    }

    public int getLIVMsgBgImageForReceiving() {
        return LIVMsgBgImageForReceiving;
    }

    public void setLIVMsgBgImageForReceiving(int LIVMsgBgImageForReceiving) {
        this.LIVMsgBgImageForReceiving = LIVMsgBgImageForReceiving;
    }

    public int getLIVMsgBgImageForSending() {
        return LIVMsgBgImageForSending;
    }

    public void setLIVMsgBgImageForSending(int LIVMsgBgImageForSending) {
        this.LIVMsgBgImageForSending = LIVMsgBgImageForSending;
    }

    public int getLIVMsgBodyMarginBottom() {
        return LIVMsgBodyMarginBottom;
    }

    public void setLIVMsgBodyMarginBottom(int LIVMsgBodyMarginBottom) {
        this.LIVMsgBodyMarginBottom = LIVMsgBodyMarginBottom;
    }

    public int getLIVMsgScreenMinSpacing() {
        return LIVMsgScreenMinSpacing;
    }

    public void setLIVMsgScreenMinSpacing(int LIVMsgScreenMinSpacing) {
        this.LIVMsgScreenMinSpacing = LIVMsgScreenMinSpacing;
    }

    public int getLIVScreenAvatarSpacing() {
        return LIVScreenAvatarSpacing;
    }

    public void setLIVScreenAvatarSpacing(int LIVScreenAvatarSpacing) {
        this.LIVScreenAvatarSpacing = LIVScreenAvatarSpacing;
    }

    public void setLIVSystemTimeMarginTop(int LIVSystemTimeMarginTop) {
        this.LIVSystemTimeMarginTop = LIVSystemTimeMarginTop;
    }

    public int getLIVTimeMarginTop() {
        return LIVTimeMarginTop;
    }

    public void setLIVTimeMarginTop(int LIVTimeMarginTop) {
        this.LIVTimeMarginTop = LIVTimeMarginTop;
    }

    public int getLIVTimeNameVSpacing() {
        return LIVTimeNameVSpacing;
    }

    public void setLIVTimeNameVSpacing(int LIVTimeNameVSpacing) {
        this.LIVTimeNameVSpacing = LIVTimeNameVSpacing;
    }

    public int getSysMsgFontSize() {
        return sysMsgFontSize;
    }

    public void setSysMsgFontSize(int sysMsgFontSize) {
        this.sysMsgFontSize = sysMsgFontSize;
    }

    public int getSysMsgScreenMinSpacing() {
        return sysMsgScreenMinSpacing;
    }

    public void setSysMsgScreenMinSpacing(int sysMsgScreenMinSpacing) {
        this.sysMsgScreenMinSpacing = sysMsgScreenMinSpacing;
    }

    public int getTextMsgFontSize() {
        return textMsgFontSize;
    }

    public void setTextMsgFontSize(int textMsgFontSize) {
        this.textMsgFontSize = textMsgFontSize;
    }

    public int getVoiceMsgAnimationDuration() {
        return voiceMsgAnimationDuration;
    }

    public void setVoiceMsgAnimationDuration(int voiceMsgAnimationDuration) {
        this.voiceMsgAnimationDuration = voiceMsgAnimationDuration;
    }

    public int[] getLIVImageMsgContentViewMargin() {
        return LIVImageMsgContentViewMargin;
    }

    public void setLIVImageMsgContentViewMargin(int[] LIVImageMsgContentViewMargin) {
        this.LIVImageMsgContentViewMargin = LIVImageMsgContentViewMargin;
    }

    public int[] getLIVImageMsgContentViewMarginForSending() {
        return LIVImageMsgContentViewMarginForSending;
    }

    public void setLIVImageMsgContentViewMarginForSending(int[] LIVImageMsgContentViewMarginForSending) {
        this.LIVImageMsgContentViewMarginForSending = LIVImageMsgContentViewMarginForSending;
    }

    public int[] getLIVImageMsgViewMargin() {
        return LIVImageMsgViewMargin;
    }

    public void setLIVImageMsgViewMargin(int[] LIVImageMsgViewMargin) {
        this.LIVImageMsgViewMargin = LIVImageMsgViewMargin;
    }

    public int[] getLIVImageMsgViewMarginForSending() {
        return LIVImageMsgViewMarginForSending;
    }

    public void setLIVImageMsgViewMarginForSending(int[] LIVImageMsgViewMarginForSending) {
        this.LIVImageMsgViewMarginForSending = LIVImageMsgViewMarginForSending;
    }

    public int[] getLIVTextMsgContentViewMargin() {
        return LIVTextMsgContentViewMargin;
    }

    public void setLIVTextMsgContentViewMargin(int[] LIVTextMsgContentViewMargin) {
        this.LIVTextMsgContentViewMargin = LIVTextMsgContentViewMargin;
    }

    public int[] getLIVTextMsgContentViewMarginForSending() {
        return LIVTextMsgContentViewMarginForSending;
    }

    public void setLIVTextMsgContentViewMarginForSending(int[] LIVTextMsgContentViewMarginForSending) {
        this.LIVTextMsgContentViewMarginForSending = LIVTextMsgContentViewMarginForSending;
    }

    public int[] getLIVTextMsgViewMargin() {
        return LIVTextMsgViewMargin;
    }

    public void setLIVTextMsgViewMargin(int[] LIVTextMsgViewMargin) {
        this.LIVTextMsgViewMargin = LIVTextMsgViewMargin;
    }

    public int[] getLIVTextMsgViewMarginForSending() {
        return LIVTextMsgViewMarginForSending;
    }

    public void setLIVTextMsgViewMarginForSending(int[] LIVTextMsgViewMarginForSending) {
        this.LIVTextMsgViewMarginForSending = LIVTextMsgViewMarginForSending;
    }

    public int[] getLIVVideoMsgContentViewMargin() {
        return LIVVideoMsgContentViewMargin;
    }

    public void setLIVVideoMsgContentViewMargin(int[] LIVVideoMsgContentViewMargin) {
        this.LIVVideoMsgContentViewMargin = LIVVideoMsgContentViewMargin;
    }

    public int[] getLIVVideoMsgContentViewMarginForSending() {
        return LIVVideoMsgContentViewMarginForSending;
    }

    public void setLIVVideoMsgContentViewMarginForSending(int[] LIVVideoMsgContentViewMarginForSending) {
        this.LIVVideoMsgContentViewMarginForSending = LIVVideoMsgContentViewMarginForSending;
    }

    public int[] getLIVVideoMsgViewMargin() {
        return LIVVideoMsgViewMargin;
    }

    public void setLIVVideoMsgViewMargin(int[] LIVVideoMsgViewMargin) {
        this.LIVVideoMsgViewMargin = LIVVideoMsgViewMargin;
    }

    public int[] getLIVVideoMsgViewMarginForSending() {
        return LIVVideoMsgViewMarginForSending;
    }

    public void setLIVVideoMsgViewMarginForSending(int[] LIVVideoMsgViewMarginForSending) {
        this.LIVVideoMsgViewMarginForSending = LIVVideoMsgViewMarginForSending;
    }

    public int[] getLIVVoiceMsgContentViewMargin() {
        return LIVVoiceMsgContentViewMargin;
    }

    public void setLIVVoiceMsgContentViewMargin(int[] LIVVoiceMsgContentViewMargin) {
        this.LIVVoiceMsgContentViewMargin = LIVVoiceMsgContentViewMargin;
    }

    public int[] getLIVVoiceMsgContentViewMarginForSending() {
        return LIVVoiceMsgContentViewMarginForSending;
    }

    public void setLIVVoiceMsgContentViewMarginForSending(int[] LIVVoiceMsgContentViewMarginForSending) {
        this.LIVVoiceMsgContentViewMarginForSending = LIVVoiceMsgContentViewMarginForSending;
    }

    public int[] getLIVVoiceMsgViewMargin() {
        return LIVVoiceMsgViewMargin;
    }

    public void setLIVVoiceMsgViewMargin(int[] LIVVoiceMsgViewMargin) {
        this.LIVVoiceMsgViewMargin = LIVVoiceMsgViewMargin;
    }

    public int[] getLIVVoiceMsgViewMarginForSending() {
        return LIVVoiceMsgViewMarginForSending;
    }

    public void setLIVVoiceMsgViewMarginForSending(int[] LIVVoiceMsgViewMarginForSending) {
        this.LIVVoiceMsgViewMarginForSending = LIVVoiceMsgViewMarginForSending;
    }

    public int[] getVoiceMsgAnimationImages() {
        return voiceMsgAnimationImages;
    }

    public void setVoiceMsgAnimationImages(int[] voiceMsgAnimationImages) {
        this.voiceMsgAnimationImages = voiceMsgAnimationImages;
    }

    public boolean isAvatarEnable() {
        return avatarEnable;
    }

    public void setAvatarEnable(boolean avatarEnable) {
        this.avatarEnable = avatarEnable;
    }

    public boolean isAvatarEnableForSending() {
        return avatarEnableForSending;
    }

    public void setAvatarEnableForSending(boolean avatarEnableForSending) {
        this.avatarEnableForSending = avatarEnableForSending;
    }

    public boolean isImageMsgBgHidden() {
        return imageMsgBgHidden;
    }

    public void setImageMsgBgHidden(boolean imageMsgBgHidden) {
        this.imageMsgBgHidden = imageMsgBgHidden;
    }

    public boolean isMsgBgImageUseOriginal() {
        return msgBgImageUseOriginal;
    }

    public void setMsgBgImageUseOriginal(boolean msgBgImageUseOriginal) {
        this.msgBgImageUseOriginal = msgBgImageUseOriginal;
    }

    public boolean isVideoMsgBgHidden() {
        return videoMsgBgHidden;
    }

    public void setVideoMsgBgHidden(boolean videoMsgBgHidden) {
        this.videoMsgBgHidden = videoMsgBgHidden;
    }
}
