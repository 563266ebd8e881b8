package com.lornetec.live800lib.live800sdk.ui.activity;

import com.lornetec.live800lib.live800sdk.lib.inputview.InputView1;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800sdk.SdkResources;

/**
 * The voice/text switch of the input bar: the microphone in text mode, the keyboard in voice mode.
 */
public class VoiceIconConfigImpl extends IconConfig {
    private IChattingView iChattingView;

    public VoiceIconConfigImpl(IChattingView iChattingView) {
        super(SdkResources.FileIconIds.voiceIcon, SdkResources.FileIconIds.keyboardIcon, SdkResources.FileIconIds.voiceIconPressed, true);
        this.iChattingView = iChattingView;
    }

    @Override
    public void onClick() {
        iChattingView.setInputViewStatus(InputView1.EDIT_VOICE);
    }
}
