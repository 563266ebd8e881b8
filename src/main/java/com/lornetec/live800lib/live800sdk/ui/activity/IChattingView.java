/*
 * Callback surface of the chat screen. InputViewConfigImpl and EvaluationListenerImpl call it to
 * refresh the message list, scroll, request suggestions and save or restore list position. It also
 * covers input, media, connection-status and satisfaction panels.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;

import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;

import java.util.List;

/**
 * 聊天界面接口，以供InputViewConfigImpl，EvaluationListenerImpl调用
 */

public interface IChattingView {
    /**
     * 给inputview设置内容/从inputview读取内容
     */
    void setContentByInputView(String content);

    String getContentByInputView();

    /**
     * 刷新聊天界面
     */
    void notifyDataSetChanged();

    void refreshMorePanel();

    void smoothScrollToEnd();

    int getMessageListSize();

    void setViewVisibilityForType(int type);

    //发送带回调的消息加入列表，并刷新数据
    void notifyDataSetChangedByUiMessage(IMessage messageFinal, int voiceFileStatus);

    //获取自动联想问
    void getAutoFaqMessage(String text);

    //图片，相册，录像
    void openCamera();

    void openAlbum();

    void recordVideo();

    //获取Context
    Context getContext();

    //关闭相册加载的dialog
    void closeDialog();

    /**
     * Paired with saveFirstViewPosition. InputViewConfigImpl forwards both calls from the input
     * view, so the list can return to the saved first visible position.
     */
    void reductionFirstViewPosition(int firstViewPosition);

    void saveFirstViewPosition();

    void setUIByVoiceStatus();

    void setUIByDefaultStatus();

    void setInputViewVisibility(int visibility);

    boolean isVoice();

    void deleteMessageAndNotifyDataSetChanged(IMessage message);

    void saasSwitchOperatorLoading();

    void saasToOperatorResult(boolean isSuccess);

    void showNotConnectStatusByUI();

    void showConnectStatusByUI();

    void showSatisfaction(boolean hasEvaluated);

    void showSatisfactionPanel();

    //隐藏满意度面板
    void hiddenSatisfactionPanel();

    //关闭搜索面板
    void closeSearchPanel();

    void setInputViewStatus(int status);

    void onEvaluateMessageClick(int resolved, String msgId, String strNode, String robotChatDetailId);

    void showFlowLayout(List<LIVConnectResponse.ContentBean.MobileLabelsBean> mobileLabels);

    void setActionbarView(int visibility);

    void showLoadingDialog();
}
