/*
 * Holds the default look of the chat rows, with a getter for each value. The fields are protected
 * and non-final, so a subclass or same-package code can replace any default before the rows are
 * drawn. The margin arrays come in pairs per message kind, text, image, video and voice, and each
 * pair has a ForSending twin with the same default. The getters return the arrays themselves, not
 * copies.
 */
package com.lornetec.live800lib.live800sdk.sdk;

/**
 * Sizes (dp, sp for fonts) and switches of the chat rows; set from JSON by LIVManager.setChatUiConfig.
 * Margins are {left, top, right, bottom}; a drawable id of 0 means the row's own background.
 */
public class LIVChatUIConfig {
    /**
     * The avatar is 40 wide with corner radius 4 and sits 8 from the message body and 10 from the
     * screen edge.
     */
    protected int LIVAvatarCornerRadius = 4;
    protected int LIVAvatarMsgSpacing = 8;
    protected int LIVAvatarTopAlignMsgBgYOffset = 0;
    protected int LIVAvatarWidth = 40;
    protected int LIVMsgBgImageAngleWidth = 6;
    /**
     * Both background drawables default to 0, so out of the box each side uses its row's own
     * background.
     */
    protected int LIVMsgBgImageForReceiving = 0;
    protected int LIVMsgBgImageForSending = 0;
    protected int LIVMsgBodyMarginBottom = 10;
    /**
     * Ordinary messages keep at least 60 from the far screen edge, while system messages keep only
     * 30.
     */
    protected int LIVMsgScreenMinSpacing = 60;
    protected int LIVScreenAvatarSpacing = 10;
    protected int LIVSystemTimeMarginTop = 10;
    protected int LIVTimeMarginTop = 10;
    protected int LIVTimeNameVSpacing = 4;
    /**
     * System text defaults to 12 and message text to 16.
     */
    protected int sysMsgFontSize = 12;
    protected int sysMsgScreenMinSpacing = 30;
    protected int textMsgFontSize = 16;
    /**
     * Only a number is stored here, with no unit; how it is used depends on the code that reads
     * it.
     */
    protected int voiceMsgAnimationDuration = 300;
    /**
     * Content margins default to 8 on every side, and the outer view margins to 0. For example,
     * index 1 of this array is the top margin, 8.
     */
    protected int[] LIVImageMsgContentViewMargin = {8, 8, 8, 8};
    protected int[] LIVImageMsgContentViewMarginForSending = {8, 8, 8, 8};
    protected int[] LIVImageMsgViewMargin = {0, 0, 0, 0};
    protected int[] LIVImageMsgViewMarginForSending = {0, 0, 0, 0};
    protected int[] LIVTextMsgContentViewMargin = {8, 8, 8, 8};
    protected int[] LIVTextMsgContentViewMarginForSending = {8, 8, 8, 8};
    protected int[] LIVTextMsgViewMargin = {0, 0, 0, 0};
    protected int[] LIVTextMsgViewMarginForSending = {0, 0, 0, 0};
    protected int[] LIVVideoMsgContentViewMargin = {8, 8, 8, 8};
    protected int[] LIVVideoMsgContentViewMarginForSending = {8, 8, 8, 8};
    protected int[] LIVVideoMsgViewMargin = {0, 0, 0, 0};
    protected int[] LIVVideoMsgViewMarginForSending = {0, 0, 0, 0};
    protected int[] LIVVoiceMsgContentViewMargin = {8, 8, 8, 8};
    protected int[] LIVVoiceMsgContentViewMarginForSending = {8, 8, 8, 8};
    protected int[] LIVVoiceMsgViewMargin = {0, 0, 0, 0};
    protected int[] LIVVoiceMsgViewMarginForSending = {0, 0, 0, 0};
    /**
     * Empty by default, so a voice animation has no frames unless it is configured.
     */
    protected int[] voiceMsgAnimationImages = {};
    /**
     * Avatars are shown on both sides by default, while image and video backgrounds stay visible.
     */
    protected boolean avatarEnable = true;
    protected boolean avatarEnableForSending = true;
    protected boolean imageMsgBgHidden = false;
    /**
     * Off by default.
     */
    protected boolean LIVMsgBgImageUseOriginal = false;
    protected boolean videoMsgBgHidden = false;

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

    /**
     * The caller gets the live array, so writing to it, for example setting index 0 to 12, changes
     * the left margin for every later reader.
     */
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
