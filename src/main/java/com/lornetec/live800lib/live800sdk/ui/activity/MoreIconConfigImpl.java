/*
 * Sets the "more" icon on the input bar, which also works as a send button. If the input holds
 * text, a tap sends it (unless it is only whitespace) and clears the input. If the input is empty
 * and a human operator is serving the chat, a tap switches the input view to status 2.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

/**
 * 更多功能icon配置
 */

public class MoreIconConfigImpl extends IconConfig {

    private IChattingView iChattingView;
    private ChattingPresenter chattingPresenter;

    public MoreIconConfigImpl(IChattingView iChattingView, ChattingPresenter chattingPresenter) {
        // The pressed drawable is passed for both the second and the third state argument.
        super(SdkResources.FileIconIds.moreIcon, SdkResources.FileIconIds.moreIconPressed, SdkResources.FileIconIds.moreIconPressed, true);
        this.iChattingView = iChattingView;
        this.chattingPresenter = chattingPresenter;
    }

    // status 2: talking with a human operator
    private boolean isOperatorService() {
        return 2 == LiveSession.getStatusHelper().getStatus();
    }

    @Override
    public void onClick() {

        // Input that is only whitespace is cleared without being sent. For example, "  " empties
        // the box, but nothing goes to the presenter.
        if (!TextUtils.isEmpty(iChattingView.getContentByInputView())) {
            if (iChattingView.getContentByInputView().trim().length() != 0) {
                chattingPresenter.sendTextMessageOrConnect(iChattingView.getContentByInputView());
            }
            iChattingView.setContentByInputView("");
        } else {
            if (isOperatorService()) {
                iChattingView.setInputViewStatus(2);
            }
        }
    }

}
