/*
 * Icon configuration for the emoticon button: the normal icon, with the pressed icon used for both
 * later states, plus a true flag for the base class. A click asks the chatting view to set its
 * input view status to 1.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800sdk.SdkResources;

public class EmoticonIconConfigImpl extends IconConfig {
    private IChattingView iChattingView;

    public EmoticonIconConfigImpl(IChattingView iChattingView) {
        super(SdkResources.FileIconIds.emoticonNormal, SdkResources.FileIconIds.emoticonPressed, SdkResources.FileIconIds.emoticonPressed, true);
        this.iChattingView = iChattingView;
    }

    @Override
    public void onClick() {
        iChattingView.setInputViewStatus(1);
    }
}
