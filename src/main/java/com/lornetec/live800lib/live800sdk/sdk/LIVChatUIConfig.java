package com.lornetec.live800lib.live800sdk.sdk;

/**
 * Sizes (dp, sp for fonts) and switches of the chat rows; set from JSON by LIVManager.setChatUiConfig.
 * Margins are {left, top, right, bottom}; a drawable id of 0 means the row's own background.
 */
public class LIVChatUIConfig {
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
    private boolean LIVMsgBgImageUseOriginal = false;
    private boolean videoMsgBgHidden = false;

    public int getLIVAvatarCornerRadius() {
        return LIVAvatarCornerRadius;
    }

    public int getLIVAvatarMsgSpacing() {
        return LIVAvatarMsgSpacing;
    }

    public int getLIVAvatarTopAlignMsgBgYOffset() {
        return LIVAvatarTopAlignMsgBgYOffset;
    }

    public int getLIVAvatarWidth() {
        return LIVAvatarWidth;
    }

    public int getLIVMsgBgImageAngleWidth() {
        return LIVMsgBgImageAngleWidth;
    }

    public int getLIVMsgBgImageForReceiving() {
        return LIVMsgBgImageForReceiving;
    }

    public int getLIVMsgBgImageForSending() {
        return LIVMsgBgImageForSending;
    }

    public int getLIVMsgBodyMarginBottom() {
        return LIVMsgBodyMarginBottom;
    }

    public int getLIVMsgScreenMinSpacing() {
        return LIVMsgScreenMinSpacing;
    }

    public int getLIVScreenAvatarSpacing() {
        return LIVScreenAvatarSpacing;
    }

    public int getLIVSystemTimeMarginTop() {
        return LIVSystemTimeMarginTop;
    }

    public int getLIVTimeMarginTop() {
        return LIVTimeMarginTop;
    }

    public int getLIVTimeNameVSpacing() {
        return LIVTimeNameVSpacing;
    }

    public int getSysMsgFontSize() {
        return sysMsgFontSize;
    }

    public int getSysMsgScreenMinSpacing() {
        return sysMsgScreenMinSpacing;
    }

    public int getTextMsgFontSize() {
        return textMsgFontSize;
    }

    public int getVoiceMsgAnimationDuration() {
        return voiceMsgAnimationDuration;
    }

    public int[] getLIVImageMsgContentViewMargin() {
        return LIVImageMsgContentViewMargin;
    }

    public int[] getLIVImageMsgContentViewMarginForSending() {
        return LIVImageMsgContentViewMarginForSending;
    }

    public int[] getLIVImageMsgViewMargin() {
        return LIVImageMsgViewMargin;
    }

    public int[] getLIVImageMsgViewMarginForSending() {
        return LIVImageMsgViewMarginForSending;
    }

    public int[] getLIVTextMsgContentViewMargin() {
        return LIVTextMsgContentViewMargin;
    }

    public int[] getLIVTextMsgContentViewMarginForSending() {
        return LIVTextMsgContentViewMarginForSending;
    }

    public int[] getLIVTextMsgViewMargin() {
        return LIVTextMsgViewMargin;
    }

    public int[] getLIVTextMsgViewMarginForSending() {
        return LIVTextMsgViewMarginForSending;
    }

    public int[] getLIVVideoMsgContentViewMargin() {
        return LIVVideoMsgContentViewMargin;
    }

    public int[] getLIVVideoMsgContentViewMarginForSending() {
        return LIVVideoMsgContentViewMarginForSending;
    }

    public int[] getLIVVideoMsgViewMargin() {
        return LIVVideoMsgViewMargin;
    }

    public int[] getLIVVideoMsgViewMarginForSending() {
        return LIVVideoMsgViewMarginForSending;
    }

    public int[] getLIVVoiceMsgContentViewMargin() {
        return LIVVoiceMsgContentViewMargin;
    }

    public int[] getLIVVoiceMsgContentViewMarginForSending() {
        return LIVVoiceMsgContentViewMarginForSending;
    }

    public int[] getLIVVoiceMsgViewMargin() {
        return LIVVoiceMsgViewMargin;
    }

    public int[] getLIVVoiceMsgViewMarginForSending() {
        return LIVVoiceMsgViewMarginForSending;
    }

    public int[] getVoiceMsgAnimationImages() {
        return voiceMsgAnimationImages;
    }

    public boolean isAvatarEnable() {
        return avatarEnable;
    }

    public boolean isAvatarEnableForSending() {
        return avatarEnableForSending;
    }

    public boolean isImageMsgBgHidden() {
        return imageMsgBgHidden;
    }

    public boolean isLIVMsgBgImageUseOriginal() {
        return LIVMsgBgImageUseOriginal;
    }

    public boolean isVideoMsgBgHidden() {
        return videoMsgBgHidden;
    }
}
