/*
 * Drives the chat screen: it connects the visitor session through LIVHelper, turns each outgoing
 * text, voice, video or image into a database message and a UI row, and sends each incoming
 * message to the list, the media download, the evaluation pages or visitor collection. Most
 * branches depend on the LiveSession status, which the code's own comments treat as 0 for not
 * connected, 1 for robot reception and 2 for operator reception, and on whether the channel is
 * SaaS or Kab. Each send or download callback updates its row by the list index taken when that
 * row was appended. The robot question-and-answer list and the robot start time gathered here go
 * into the operator switch. The constructor registers listeners that recycle() must later remove.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lornetec.live800lib.utils.FileUtils2;
import com.lornetec.live800lib.utils.ThreadUtils;
import com.lornetec.live800lib.utils.ToastUtil;
import com.lornetec.live800lib.utils.UiThreadHelper;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.MessageSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.listener.LIVMediaFileListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatGoodsMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotSwitchToOperatorMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.InfoCollectionMessage;
import com.lornetec.live800lib.live800sdk.request.LIVRobotBeginRequest;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.sdk.LIVHelper;
import com.lornetec.live800lib.live800sdk.util.LIVMediaUtil;
import com.lornetec.live800lib.sdk.session.ChatSettings;
import com.lornetec.live800lib.sdk.session.EventBus2;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.session.SdkFlags;
import com.lornetec.live800lib.sdk.session.StatusCallback;
import com.lornetec.live800lib.sdk.convert.MessageFactory;
import com.lornetec.live800lib.sdk.manager.ActivityTracker;
import com.lornetec.live800lib.sdk.manager.OperatorSwitcher;
import com.lornetec.live800lib.sdk.visitorcollection.CollectionSubmitter;
import com.lornetec.live800lib.sdk.visitorcollection.VisitorCollectionActivity;
import com.lornetec.live800sdk.SdkResources;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天中心P类
 */
public class ChattingPresenter {
    /**
     * The robot-reception check in sendTextMessage compares against this 200-character limit.
     */
    public static final int MAX_LENGTH = 200;
    //映射表
    private ArrayList<LIVRobotBeginRequest.RobotInfoBean.QaListBean> qaList = new ArrayList<>();
    //判断是否为第一次连接
    private boolean isFirstConnect = true;
    //接口
    private IChattingView iChattingView;
    //用于在UI线程
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    //用于解析msgContent里面的内容
    private Gson gson = new Gson();
    //当前连接状态
    private boolean isConnect = false;
    //消息接收监听
    private LIVReceiverListener listener;
    //recycle()之后不再处理状态回调
    private boolean isRecycled = false;
    //聊天状态监听
    private EventBus2.ChatStatusListener chatStatusListener = new EventBus2.ChatStatusListener() {
        @Override
        public void onReceive(final Integer chatStatus) {
            // The status event is posted to the UI thread because every branch touches views.
            UiThreadHelper.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // For statuses 0 and 1 the action bar follows service availability, and the
                    // break falls through to hide the input box. Status 2 hides the action bar,
                    // shows the input box and returns early, so the input box stays visible.
                    switch (chatStatus) {
                        case 0:
                            if (LiveSession.getStatusHelper().isServiceAvailable()) {
                                iChattingView.setActionbarView(View.VISIBLE);
                            } else {
                                iChattingView.setActionbarView(View.GONE);
                            }
                            break;
                        case 1:
                            if (LiveSession.getStatusHelper().isServiceAvailable()) {
                                iChattingView.setActionbarView(View.VISIBLE);
                            } else {
                                iChattingView.setActionbarView(View.GONE);
                            }
                            break;
                        case 2:
                            iChattingView.setActionbarView(View.GONE);
                            iChattingView.setInputViewVisibility(View.VISIBLE);
                            // On SaaS the satisfaction panel opens only if the stored conversation
                            // has a message id, so a conversation that was never stored shows no
                            // panel.
                            if (LiveSession.getConfig().isSaasChannel()) {
                                Conversation conversation = SQLModule.getInstance().getConversationForDB();
                                if (conversation != null && !TextUtils.isEmpty(conversation.getMsgId())) {
                                    iChattingView.showSatisfactionPanel();
                                }
                            }
                            return;
                        default:
                            // Any status value other than 0, 1 or 2 throws on the UI thread.
                            throw new RuntimeException();

                    }
                    iChattingView.setInputViewVisibility(View.GONE);
                }
            });
        }
    };
    //机器人接待开始时间，转接人工时使用
    private long startTime;

    /**
     * Returns null when no connect response has been stored yet, and that null is passed straight
     * to showFlowLayout after each successful connect.
     */
    private List<LIVConnectResponse.ContentBean.MobileLabelsBean> getMobileLabels() {
        LIVConnectResponse connectResponse = LiveSession.getInstance().getConnectResponse();
        if (connectResponse != null) {
            return connectResponse.getContent().getMobileLabels();
        }
        return null;
    }

    /**
     * The constructor wires two status sources: the chat status bus, which drives the action bar
     * and input box, and the session callback, which shows connection success or failure.
     */
    public ChattingPresenter(IChattingView iChattingView) {
        this.iChattingView = iChattingView;
        EventBus2.register(chatStatusListener);
        // recycle() does not clear this callback, so the runnables it posts check isRecycled
        // before they touch the view.
        LiveSession.getInstance().setCallback(new StatusCallback() {
            @Override
            public void onFailedStatus(final String code) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRecycled) {
                            return;
                        }
                        iChattingView.showNotConnectStatusByUI();
                        // The failure text is the localized connect-failed string followed
                        // directly by the code, so a code of "500" is appended to the end of that
                        // string with no separator.
                        String failStatusTips = iChattingView.getContext().getResources().getString(SdkResources.StringIds.connect_failed_tips) + code;
                        ToastUtil.showToast((Activity) iChattingView.getContext(), code);
                        com.lornetec.live800lib.live800sdk.db.bean.Message failMessage = MessageFactory.createMessage(new LIVChatSystemMessage(true, failStatusTips), 2, System.currentTimeMillis(), "");
                        // The failure row is saved to the message table as well as shown, so it
                        // stays in the history when the list is reloaded.
                        SQLModule.getInstance().getMessageSQLModule().saveData(failMessage);
                        com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage failIMessage = MessageFactory.toIMessage(failMessage);
                        iChattingView.notifyDataSetChangedByUiMessage(failIMessage, -1);
                    }
                });
            }

            @Override
            public void onSuccessStatus() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRecycled) {
                            return;
                        }
                        iChattingView.showConnectStatusByUI();
                    }
                });
            }
        });
    }

    /**
     * The loading dialog is only posted to the main thread, while connectImpl starts at once on
     * the caller's thread, so the request may already be running when the dialog appears.
     */
    public void connect(final LIVUserInfo userInfo, final ReMessageLivManagerInitListener reMessageLivManagerInitListener, final boolean isTipsDisplay) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                iChattingView.showLoadingDialog();
            }
        });
        connectImpl(userInfo, reMessageLivManagerInitListener, isTipsDisplay);
    }

    /**
     * This is separate from connect so that the automatic offline retry does not show the loading
     * dialog again.
     */
    private void connectImpl(final LIVUserInfo userInfo, final ReMessageLivManagerInitListener reMessageLivManagerInitListener, final boolean isTipsDisplay) {
        LIVHelper.connect(userInfo, new LIVConnectListener() {

            @Override
            public void onConnectError(LIVError error) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        //首先调用
                        iChattingView.showNotConnectStatusByUI();
                        // Callers inside this class pass false, and so does every retry, so only
                        // external callers that pass true get a saved failure row and a toast.
                        if (isTipsDisplay) {
                            String failStatusTips = iChattingView.getContext().getResources().getString(SdkResources.StringIds.connect_failed_tips) + error.getErrorCode();
                            com.lornetec.live800lib.live800sdk.db.bean.Message failMessage = MessageFactory.createMessage(new LIVChatSystemMessage(true, failStatusTips), 2, System.currentTimeMillis(), "");
                            SQLModule.getInstance().getMessageSQLModule().saveData(failMessage);
                            IMessage failIMessage = MessageFactory.toIMessage(failMessage);
                            iChattingView.notifyDataSetChangedByUiMessage(failIMessage, -1);
                            ToastUtil.showToast((Activity) iChattingView.getContext(), String.valueOf(error.getErrorCode()));
                        }
                        // With no network, while the chat screen is open, the connect is retried
                        // every second with the same listener and tips turned off. The dialog
                        // stays open and the listener hears nothing until an attempt succeeds or
                        // fails for another reason.
                        if (error.isNoNetworkError()) {
                            SdkFlags.setConnectFailedOffline(true);
                            //当聊天界面断网后，每隔1秒自动初始化一次
                            if (ActivityTracker.getInstance().isInChat()) {
                                ThreadUtils.postDelayed(1000L, new Runnable() {
                                    @Override
                                    public void run() {
                                        //在下次初始化前，UI已经显示当前网络是断网状态
                                        connectImpl(userInfo, reMessageLivManagerInitListener, false);
                                    }
                                });
                                return;
                            }
                        }
                        // This is reached for errors other than no network, or when the chat
                        // screen is not open. It closes the dialog and reports onError if a
                        // listener was given.
                        iChattingView.closeDialog();
                        if (reMessageLivManagerInitListener == null) {
                            return;
                        }
                        reMessageLivManagerInitListener.onError();
                    }
                });
            }

            @Override
            public void onConnectSuccess(int code) {
                // The offline flag is cleared before the UI work is queued, so anything that reads
                // it sees the connection as restored at once.
                SdkFlags.setConnectFailedOffline(false);
                Activity activity = (Activity) iChattingView.getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iChattingView.closeDialog();
                        // The collection state is reset on every successful connect, so the
                        // visitor collection page can open again on each reconnect whenever
                        // isCollectionRequired reports it.
                        CollectionSubmitter.reset();
                        if (CollectionSubmitter.isCollectionRequired()) {
                            Intent intent = new Intent(iChattingView.getContext(), VisitorCollectionActivity.class);
                            iChattingView.getContext().startActivity(intent);
                        }
                        // Code 0 starts a new reception and records the robot start time. Code 1
                        // only starts the receiver service and listener. Any other code does
                        // neither, but the dialog, labels and listener callback below still run.
                        switch (code) {
                            case 0:
                                startTime = System.currentTimeMillis();
                                if (LiveSession.getConfig().isSaasChannel()) {
                                    // On SaaS the receiver service and the message listener start
                                    // right away. On Kab they start only after a successful
                                    // operator switch.
                                    showSaasWelcome();
                                    LIVHelper.startReceiverService();
                                    setReceiverListener();
                                } else if (LiveSession.getConfig().isKabChannel()) {
                                    String robotWelcomeTips = LiveSession.getConfig().getWelcomeTipsConfig().getRobotWelcome();
                                    if (!TextUtils.isEmpty(robotWelcomeTips)) {
                                        LIVUserInfo info = LiveSession.getConfig().getUserInfo();
                                        String userName = info != null ? info.getName() : "";
                                        if (!TextUtils.isEmpty(userName)) {
                                            // For example, a template "Hi #userName#" with the
                                            // name "Sam" becomes "Hi Sam". With no user info or an
                                            // empty name it becomes "Hi ".
                                            robotWelcomeTips = robotWelcomeTips.replace("#userName#", userName);
                                        } else {
                                            robotWelcomeTips = robotWelcomeTips.replace("#userName#", "");
                                        }
                                        com.lornetec.live800lib.live800sdk.db.bean.Message welcomeDBMessage = MessageFactory.createMessage(new LIVRobotTextMessage(robotWelcomeTips), 2, System.currentTimeMillis(), "");
                                        SQLModule.getInstance().getMessageSQLModule().saveData(welcomeDBMessage);
                                        com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage welcomeUiMessage = MessageFactory.toIMessage(welcomeDBMessage);
                                        iChattingView.notifyDataSetChangedByUiMessage(welcomeUiMessage, -1);
                                    }
                                } else {
                                    // A configuration that is neither SaaS nor Kab throws on the
                                    // UI thread.
                                    throw new RuntimeException("unknown channel=" + LiveSession.getConfig().getChannel());
                                }
                                break;
                            case 1:
                                LIVHelper.startReceiverService();
                                setReceiverListener();
                                break;
                        }

                        // Only callers that pass a listener get the connected status shown here.
                        // Otherwise the session StatusCallback from the constructor is left to
                        // update the status view.
                        if (reMessageLivManagerInitListener != null) {
                            iChattingView.showConnectStatusByUI();
                            reMessageLivManagerInitListener.onSuccess();
                        }
                        List<LIVConnectResponse.ContentBean.MobileLabelsBean> list = getMobileLabels();
                        //展示标签
                        iChattingView.showFlowLayout(list);
                    }
                });
                // This is posted after the block above is queued on the same main looper, so the
                // product link row always comes after any welcome row. isFirstConnect keeps it to
                // one row for each presenter, even across reconnects.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //只展示一次
                        if (isFirstConnect) {
                            showProductInfoWebMessage();
                            isFirstConnect = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * This repeats the SaaS check through ChatSettings, so it does nothing unless that setting
     * also reports SaaS. It then saves and shows the robot welcome as an ordinary chat text,
     * unlike the Kab branch, which uses a robot text and fills in the name.
     */
    private void showSaasWelcome() {
        if (!ChatSettings.getInstance().isSaasChannel()) {
            return;
        }
        String robotWelcome = LiveSession.getConfig().getWelcomeTipsConfig().getRobotWelcome();
        if (TextUtils.isEmpty(robotWelcome)) {
            return;
        }
        com.lornetec.live800lib.live800sdk.db.bean.Message welcomeMessage = MessageFactory.createMessage(
                new LIVChatTextMessage(robotWelcome),
                2,
                System.currentTimeMillis(),
                ""
        );
        SQLModule.getInstance().getMessageSQLModule().saveData(welcomeMessage);
        com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage welcomeIMessage = MessageFactory.toIMessage(welcomeMessage);
        iChattingView.notifyDataSetChangedByUiMessage(welcomeIMessage, -1);
    }

    /**
     * 创建一条系统提示消息，用于界面展示
     */
    public IMessage getSystemIMessage(boolean isSuccess, String msg) {
        // An empty or null text is rejected with an exception. The message is built only for
        // display and is never saved.
        if (TextUtils.isEmpty(msg)) {
            throw new IllegalArgumentException("msg is null");
        }
        com.lornetec.live800lib.live800sdk.db.bean.Message systemMessage = MessageFactory.createMessage(
                new LIVChatSystemMessage(isSuccess, msg),
                2,
                System.currentTimeMillis(),
                ""
        );
        return MessageFactory.toIMessage(systemMessage);
    }

    /**
     * After this the status callbacks are ignored, the current receiver listener is removed and
     * the status bus no longer calls this presenter. It should be the last call on the presenter.
     */
    public void recycle() {
        isRecycled = true;
        LIVHelper.removeReceiverListener(listener);
        EventBus2.unregister(chatStatusListener);
    }

    /**
     * position is the list index of the row to refresh. Each download stage converts the message
     * again, sets its stage status (1 start, 2 success, 3 error), updates that row and saves the
     * message.
     */
    public void downloadMediaMessageAndUpdateUI(final com.lornetec.live800lib.live800sdk.db.bean.Message dbMessage, final int position) {
        final MessageSQLModule messageSQLModule = SQLModule.getInstance().getMessageSQLModule();
        LIVMediaUtil.getMediaFile(dbMessage, new LIVMediaFileListener() {
            @Override
            public void onDownloadFileStart(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                IMessage iMessage = MessageFactory.toIMessage(message);
                if (iMessage == null) {
                    return;
                }
                // The content field is rebuilt from the message content object before saving, so
                // the stored JSON matches that object at each stage. If conversion gives null the
                // stage returns before the save as well.
                iMessage.setMessageStatus(1);
                iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                // save
                message.setContent(gson.toJson(message.getMessageContent()));
                messageSQLModule.saveData(message);
            }

            @Override
            public void onDownloadFileSuccess(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                IMessage iMessage = MessageFactory.toIMessage(message);
                if (iMessage == null) {
                    return;
                }
                iMessage.setMessageStatus(2);
                iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                // save
                message.setContent(gson.toJson(message.getMessageContent()));
                messageSQLModule.saveData(message);
            }

            @Override
            public void onDownloadFileError(com.lornetec.live800lib.live800sdk.db.bean.Message message, LIVError error) {
                IMessage iMessage = MessageFactory.toIMessage(message);
                if (iMessage == null) {
                    return;
                }
                iMessage.setMessageStatus(3);
                iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                // save
                message.setContent(gson.toJson(message.getMessageContent()));
                messageSQLModule.saveData(message);
            }

            // Download progress is ignored, so the row changes only at start, success and error.
            @Override
            public void onDownloadFileProgress(com.lornetec.live800lib.live800sdk.db.bean.Message message, int progress) {

            }
        });
    }


    /**
     * Lets callers of connect continue once the connect finishes. onSuccess runs on the UI thread
     * through runOnUiThread, and onError runs from ThreadUtils.runOnMainThread.
     */
    public interface ReMessageLivManagerInitListener {
        void onSuccess();

        void onError();
    }

    /**
     * Shows the length-limit notice as a robot text row. It is never saved and nothing is sent.
     */
    private void setTextMaxLengthTips() {
        String maxLengthTips = iChattingView.getContext().getString(SdkResources.StringIds.text_max_length_tips);
        LIVRobotTextMessage text = new LIVRobotTextMessage(maxLengthTips);
        com.lornetec.live800lib.live800sdk.db.bean.Message sendMessage = MessageFactory.createMessage(text, 0, System.currentTimeMillis(), "");
        IMessage iMessage = MessageFactory.toIMessage(sendMessage);
        iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
    }

    /**
     * Adds a web card for the product link, if the session has one. It is saved as well as shown,
     * and an empty link adds nothing.
     */
    private void showProductInfoWebMessage() {
        String webUrl = LiveSession.getStatusHelper().getProductLink();
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        com.lornetec.live800lib.live800sdk.db.bean.Message webDBMessage = MessageFactory.
                createMessage(new LIVChatWebMessage(webUrl), 2,
                        System.currentTimeMillis(), "");
        com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage webIMessage = MessageFactory.toIMessage(webDBMessage);
        SQLModule.getInstance().getMessageSQLModule().saveData(webDBMessage);
        iChattingView.notifyDataSetChangedByUiMessage(webIMessage, -1);
    }

    /**
     * 在转接时判断当前接待状态
     * 在机器人接待中
     */
    public void transferOfArtificialService(RoutingInfo routingInfoBean) {
        // Only Kab shows the loading dialog here. SaaS gets its own loading view in
        // switchOperatorServiceNormal, and connect shows the dialog again when it is needed.
        if (LiveSession.getConfig().isKabChannel()) {
            iChattingView.showLoadingDialog();
        }
        // Only status 0 on SaaS connects first. If that connect fails, only the dialog is closed
        // and no switch is attempted.
        if (LiveSession.getStatusHelper().getStatus() == 0 && LiveSession.getConfig().isSaasChannel()) {
            //在未连接状态且是SAAS渠道，则先手动连接
            connect(LiveSession.getConfig().getUserInfo(), new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    //连接成功后保持socket长连接
                    LIVHelper.startReceiverService();
                    //切换坐席
                    switchOperatorServiceNormal(routingInfoBean);
                }

                @Override
                public void onError() {
                    UiThreadHelper.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            iChattingView.closeDialog();
                        }
                    });
                }
            }, false);
        } else {
            //切换坐席
            switchOperatorServiceNormal(routingInfoBean);
        }
    }

    /**
     * The switcher is set up with the routing info, the robot question-and-answer list gathered so
     * far and the robot start time recorded on connect code 0. The callback below then applies the
     * result.
     */
    private void switchOperatorServiceNormal(RoutingInfo routingInfoBean) {
        if (LiveSession.getConfig().isSaasChannel()) {
            //SAAS相关切换坐席loading效果
            iChattingView.saasSwitchOperatorLoading();
        }
        //发起切换坐席请求
        OperatorSwitcher.getInstance()
                .setRoutingInfo(routingInfoBean)
                .setQaList(qaList)
                .setStartTime(startTime)
                .setCallback(new OperatorSwitcher.SwitchCallback() {
                    @Override
                    public void onSuccess() {
                        UiThreadHelper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Kab starts the receiver service and listener only here, after a
                                // successful switch, and clears the question-and-answer list so
                                // the next robot reception starts empty.
                                if (LiveSession.getConfig().isKabChannel()) {
                                    iChattingView.closeDialog();
                                    //状态置为人工接待
                                    LiveSession.getStatusHelper().setStatus(2);
                                    LIVHelper.startReceiverService();
                                    setReceiverListener();

                                    //清除已存在的映射表
                                    qaList.clear();
                                }

                                // SaaS only reports the result to the view and sets status 2,
                                // because its receiver service was already started on connect or
                                // before sending.
                                if (LiveSession.getConfig().isSaasChannel()) {
                                    //SAAS渠道切换人工逻辑
                                    iChattingView.saasToOperatorResult(true);
                                    //状态置为人工接待
                                    LiveSession.getStatusHelper().setStatus(2);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String reason) {
                        // On failure the dialog is closed and any reason is shown as a system row
                        // that is not saved. SaaS also gets a failed switch result, and the status
                        // is left unchanged.
                        UiThreadHelper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                iChattingView.closeDialog();
                                if (!TextUtils.isEmpty(reason)) {
                                    com.lornetec.live800lib.live800sdk.db.bean.Message noServerMsg = MessageFactory.createMessage(new LIVChatSystemMessage(true, reason),
                                            2, System.currentTimeMillis(), "");
                                    iChattingView.notifyDataSetChangedByUiMessage(MessageFactory.toIMessage(noServerMsg), -1);
                                }
                                if (LiveSession.getConfig().isSaasChannel()) {
                                    //SAAS渠道切换人工逻辑
                                    iChattingView.saasToOperatorResult(false);
                                }
                            }
                        });

                    }
                });
    }

    /**
     * True only when the session status is 0. The *OrConnect methods use it to decide whether to
     * connect before sending.
     */
    private boolean isNoService() {
        if (LiveSession.getStatusHelper().getStatus() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 发送机器人消息时，需要把
     * 用户+机器人的问答数据保存到数组中
     *
     * @param sendMessage    用户发送的消息
     * @param receiveMessage 机器人回复的消息
     */
    private void saveRobotMessageForList(com.lornetec.live800lib.live800sdk.db.bean.Message sendMessage, com.lornetec.live800lib.live800sdk.db.bean.Message receiveMessage) {
        // A pair is recorded only when both the question and the reply are robot texts. For
        // example, asking "price?" and getting "See list" adds ("price?", "See list", current
        // millis as a string).
        LIVMessageContent sendContent = sendMessage.getMessageContent();
        LIVMessageContent receiverContent = receiveMessage.getMessageContent();
        if (sendContent instanceof LIVRobotTextMessage && receiverContent instanceof LIVRobotTextMessage) {
            String userAsk = ((LIVRobotTextMessage) sendContent).getContent();
            String robotReply = ((LIVRobotTextMessage) receiverContent).getContent();
            qaList.add(new LIVRobotBeginRequest.RobotInfoBean.QaListBean(userAsk, robotReply, Long.toString(System.currentTimeMillis())));
        }
    }

    public void setReceiverListener() {
        // Removing the previous listener first means that repeated calls, such as a reconnect with
        // code 1 or a Kab switch, leave only one listener registered.
        LIVHelper.removeReceiverListener(listener);
        listener = new LIVReceiverListener() {
            @Override
            public void onReceiver(final com.lornetec.live800lib.live800sdk.db.bean.Message receiveMessage) {
                if (receiveMessage == null || receiveMessage.getMessageContent() == null) {
                    return;
                }
                LIVMessageContent msgContent = receiveMessage.getMessageContent();
                // Text, system, file and goods messages are only shown. Saving them is not done
                // here.
                if (msgContent instanceof LIVChatTextMessage || msgContent instanceof LIVChatSystemMessage || msgContent instanceof LIVChatFileMessage || msgContent instanceof LIVChatGoodsMessage) {
                    IMessage textIMessage = MessageFactory.toIMessage(receiveMessage);
                    iChattingView.notifyDataSetChangedByUiMessage(textIMessage, -1);
                } else if (msgContent instanceof LIVChatImageMessage || msgContent instanceof LIVChatVoiceMessage || msgContent instanceof LIVChatVideoMessage) {
                    IMessage iMessage = MessageFactory.toIMessage(receiveMessage);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
                    // The media row has just been appended, so size minus one is its index. The
                    // download callbacks use that index to refresh the same row.
                    int position = iChattingView.getMessageListSize() - 1;
                    downloadMediaMessageAndUpdateUI(receiveMessage, position);
                } else if (msgContent instanceof LIVChatEvaluateMessage) {
                    // An evaluation is ignored unless the stored conversation exists and has a
                    // message id.
                    Conversation conversation = SQLModule.getInstance().getConversationForDB();
                    if (conversation == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(conversation.getMsgId())) {
                        return;
                    }
                    if (!LiveSession.getConfig().isSaasChannel()) {
                        // On a channel that is not SaaS, the evaluation page (END_MESSAGE) opens
                        // only when neither it nor the video recorder is open. Otherwise the
                        // evaluation is only marked pending and nothing is shown.
                        if (!SdkFlags.isEvaluatePageOpen() && !SdkFlags.isMediaPageOpen()) {
                            Intent intent = new Intent(iChattingView.getContext(), EvaluateWebActivity.class);
                            intent.putExtra("type", EvaluateWebActivity.END_MESSAGE);
                            iChattingView.getContext().startActivity(intent);
                        } else {
                            SdkFlags.setEvaluationPending(true);
                        }
                    } else {
                        //SAAS渠道下展示评价消息
                        IMessage evaluateIMessage = MessageFactory.toIMessage(receiveMessage);
                        iChattingView.notifyDataSetChangedByUiMessage(evaluateIMessage, -1);
                    }
                } else if (msgContent instanceof LIVChatEndMessage) {
                    // A chat end sets the channel code to "1" and empties the robot
                    // question-and-answer list. Whatever the evaluation checks decide, it then
                    // stops the receiver service and hides the satisfaction panel.
                    LiveSession.getInstance().setChannelCode("1");
                    //清空机器人问答记录
                    qaList.clear();
                    //当会话中含有已发送消息的session时候才能弹出评价
                    Conversation conversation = SQLModule.getInstance().getConversationForDB();
                    // An evaluation is offered only if a conversation exists, has not been
                    // evaluated, has a sent message and has a message id. Only Kab acts on it, and
                    // only with polling turned on.
                    if (conversation != null && !conversation.getHasEvaluated() && conversation.getHasSendMsg() && !TextUtils.isEmpty(conversation.getMsgId())) {
                        //是否在机器人接待中收到chatEnd并展示问卷
                        if (LiveSession.getConfig().isKabChannel()) {
                            Intent intent = new Intent();
                            if (SdkFlags.isPollEnabled()) {
                                intent.setClass(iChattingView.getContext(), EvaluateWebActivity.class);
                                intent.putExtra("type", EvaluateWebActivity.END_MESSAGE);
                                iChattingView.getContext().startActivity(intent);
                            }
                            //语音状态为1或3时刷新语音相关界面
                            int voiceStatus = LiveSession.getStatusHelper().getVoiceStatus();
                            if (1 == voiceStatus || 3 == voiceStatus) {
                                iChattingView.setUIByVoiceStatus();
                            }
                        }
                    }

                    //接受到chatEnd后关闭长链接
                    LIVHelper.stopReceiverService();
                    //关闭满意度评价View
                    iChattingView.hiddenSatisfactionPanel();
                } else if (msgContent instanceof InfoCollectionMessage) {
                    //收到客户信息采集消息后
                    InfoCollectionMessage infoCollectionMessage = (InfoCollectionMessage) msgContent;
                    // Collection type 1 becomes a chat row. Type 2 opens the collection page with
                    // this message's id. Any other type is ignored.
                    if (1 == infoCollectionMessage.getCollectionType()) {
                        //作为消息展示
                        IMessage infoIMessage = MessageFactory.toIMessage(receiveMessage);
                        iChattingView.notifyDataSetChangedByUiMessage(infoIMessage, -1);
                    } else if (2 == infoCollectionMessage.getCollectionType()) {
                        //自动弹出采集页面,需要有消息ID
                        Intent intent = new Intent(iChattingView.getContext(), VisitorCollectionActivity.class);
                        intent.putExtra("collectionMessageId", receiveMessage.getId());
                        iChattingView.getContext().startActivity(intent);
                    }
                }

            }
        };
        LIVHelper.addReceiverListener(listener);
    }

    /**
     * With no service, the text is sent from the connect callback on both success and failure. If
     * the status is still 0 afterwards, sendTextMessage only saves it locally.
     */
    public void sendTextMessageOrConnect(final String msg) {
        if (isNoService()) {
            //从connect回调接口判断是否正常返回
            connect(LiveSession.getConfig().getUserInfo(), new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    sendTextMessage(msg);
                }

                @Override
                public void onError() {
                    sendTextMessage(msg);
                }
            }, false);
        } else {
            // On SaaS the receiver service is started before sending, if it is not running, so
            // that replies to this message can arrive.
            if (LiveSession.getConfig().isSaasChannel() && !LIVHelper.isReceiverServiceRunning()) {
                //用户发送消息之前启动长链接
                LIVHelper.startReceiverService();
            }
            sendTextMessage(msg);
        }
    }

    private void sendTextMessage(final String msg) {
        // Status 0 saves and shows the text locally with type 7 and sends nothing.
        if (LiveSession.getStatusHelper().getStatus() == 0) {
            //未连接状态下仅保存到本地
            LIVChatTextMessage textMessage = new LIVChatTextMessage(msg);
            com.lornetec.live800lib.live800sdk.db.bean.Message sendMessage = MessageFactory.createMessage(textMessage, 7, System.currentTimeMillis(), "");
            SQLModule.getInstance().getMessageSQLModule().saveData(sendMessage);
            IMessage iMessage = MessageFactory.toIMessage(sendMessage);
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
            return;
        } else if (1 == LiveSession.getStatusHelper().getStatus() && LiveSession.getConfig().isKabChannel()) {
            //机器人接待状态下
            if (msg.length() > MAX_LENGTH) {
                // The limit applies only to robot reception on Kab. A 201-character message shows
                // the notice and is neither sent nor saved, while a 200-character one is sent.
                setTextMaxLengthTips();
                return;
            }
            //机器人账号下聊天
            com.lornetec.live800lib.live800sdk.db.bean.Message sendMessage = MessageFactory.createMessage(new LIVRobotTextMessage(msg), 4, System.currentTimeMillis(), "");
            IMessage iMessage = MessageFactory.toIMessage(sendMessage);
            //记录发送前的列表长度，回调时更新该条消息
            final int lastPosition = iChattingView.getMessageListSize();

            // lastPosition was taken before this append, so it equals the new row's index. With 5
            // rows it is 5, and the new row lands at index 5.
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);

            LIVHelper.sendRobotMessage(sendMessage, new LIVSendRobotMessageListener() {
                @Override
                public void onSendMessageStart(com.lornetec.live800lib.live800sdk.db.bean.Message successMessage) {

                }

                @Override
                public void onSendMessageSuccess(com.lornetec.live800lib.live800sdk.db.bean.Message sendMessage, com.lornetec.live800lib.live800sdk.db.bean.Message receiveMessage) {
                    // The sent row is updated before the reply is checked, so it shows as
                    // delivered even if the reply is empty or asks for a switch.
                    final IMessage sendIMessage = MessageFactory.toIMessage(sendMessage);
                    iChattingView.notifyDataSetChangedByUiMessage(sendIMessage, lastPosition);
                    if (receiveMessage == null) {
                        return;
                    }
                    LIVMessageContent messageContent = receiveMessage.getMessageContent();
                    //判断是否是转接人工消息
                    if (messageContent instanceof LIVRobotSwitchToOperatorMessage) {
                        RoutingInfo routingInfo = ((LIVRobotSwitchToOperatorMessage) messageContent).getRoutingInfoBean();
                        // A reply asking to switch to an operator starts the transfer and closes
                        // the search panel. The reply is not shown and no question-and-answer pair
                        // is recorded.
                        transferOfArtificialService(routingInfo);
                        iChattingView.closeSearchPanel();
                        return;
                    }
                    final IMessage receiveIMessage = MessageFactory.toIMessage(receiveMessage);
                    if (receiveIMessage == null) {
                        return;
                    }
                    iChattingView.notifyDataSetChangedByUiMessage(receiveIMessage, -1);
                    // The pair is recorded only after the reply row has been added. A reply that
                    // cannot be converted returns earlier and is not recorded.
                    saveRobotMessageForList(sendMessage, receiveMessage);
                    iChattingView.showConnectStatusByUI();

                }

                @Override
                public void onSendMessageError(com.lornetec.live800lib.live800sdk.db.bean.Message failMessage, LIVError error) {
                    IMessage failIMessage = MessageFactory.toIMessage(failMessage);
                    // On failure the same row is replaced with the failed message. Nothing is
                    // retried here.
                    iChattingView.notifyDataSetChangedByUiMessage(failIMessage, lastPosition);
                }
            });
        } else {
            //记录排序position
            com.lornetec.live800lib.live800sdk.db.bean.Message sendMessage = MessageFactory.createMessage(new LIVChatTextMessage(msg),
                    4, System.currentTimeMillis(), "");
            final IMessage iMessage = MessageFactory.toIMessage(sendMessage);
            // This branch also covers status 1 on SaaS, so robot reception on SaaS sends ordinary
            // chat text with no length limit.
            final int position = iChattingView.getMessageListSize();
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
            LIVHelper.sendMessage(sendMessage, new LIVSendMessageListener() {
                @Override
                public void onSendMessageStart(com.lornetec.live800lib.live800sdk.db.bean.Message message) {

                }

                @Override
                public void onSendMessageSuccess(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageError(com.lornetec.live800lib.live800sdk.db.bean.Message message, LIVError error) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }
            });
        }
    }


    /**
     * Unlike the text and image paths, voice needs stored user info before connecting and throws
     * if there is none.
     */
    public void sendVoiceMessageOrConnect(final File file, final int duration) {
        if (isNoService()) {
            LIVUserInfo info = LiveSession.getConfig().getUserInfo();
            if (info == null) {
                throw new RuntimeException("LIVUserInfo cache is null.");
            }
            //从connect回调接口判断是否正常返回
            connect(info, new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    sendVoiceMessage(file, duration);
                }

                @Override
                public void onError() {
                    sendVoiceMessage(file, duration);
                }
            }, false);
        } else {
            sendVoiceMessage(file, duration);
        }
    }

    private void sendVoiceMessage(File file, int duration) {
        // Status 0 shows and then saves the voice row without sending it. Status 1 shows a notice
        // that media cannot go to the robot. Any other status sends the voice.
        if (LiveSession.getStatusHelper().getStatus() == 0) {
            //未建立连接时仅保存到本地
            com.lornetec.live800lib.live800sdk.db.bean.Message sendMessage = MessageFactory.createMessage(new LIVChatVoiceMessage(file.getAbsolutePath(), duration),
                    4, System.currentTimeMillis(), "");
            IMessage iMessage = MessageFactory.toIMessage(sendMessage);
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
            SQLModule.getInstance().getMessageSQLModule().saveData(sendMessage);
        } else if (1 == LiveSession.getStatusHelper().getStatus()) {
            //机器人接待状态下提示
            String tips = iChattingView.getContext().getString(SdkResources.StringIds.robot_media_tips);
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.createMessage(new LIVChatSystemMessage(true, tips), 2, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else {
            //人工接待状态下发送语音
            com.lornetec.live800lib.live800sdk.db.bean.Message sendMessage = MessageFactory.createMessage(new LIVChatVoiceMessage(file.getAbsolutePath(), duration),
                    4, System.currentTimeMillis(), "");
            IMessage iMessage = MessageFactory.toIMessage(sendMessage);
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
            // The row was just appended, so size minus one is its index. Start, success and error
            // each replace that row, and upload progress is ignored.
            final int position = iChattingView.getMessageListSize() - 1;
            LIVHelper.sendMediaMessage(sendMessage, new LIVSendMediaMessageListener() {
                @Override
                public void onSendMessageStart(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageProgress(com.lornetec.live800lib.live800sdk.db.bean.Message message, int progress) {

                }

                @Override
                public void onSendMessageSuccess(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageError(com.lornetec.live800lib.live800sdk.db.bean.Message message, LIVError error) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }
            });
        }
    }


    public void sendVideoMessageOrConnect(final String videoPath, final String imagePath, final String duration, final int width, final int height) {
        if (isNoService()) {
            LIVUserInfo info = LiveSession.getConfig().getUserInfo();
            if (info == null) {
                // Like voice, video throws before connecting if no user info is stored.
                throw new RuntimeException("LIVUserInfo cache is null.");
            }
            connect(info, new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    sendVideoMessage(videoPath, imagePath, duration, width, height);
                }

                @Override
                public void onError() {
                    sendVideoMessage(videoPath, imagePath, duration, width, height);
                }
            }, false);
        } else {
            sendVideoMessage(videoPath, imagePath, duration, width, height);
        }
    }

    private void sendVideoMessage(final String videoPath, String imagePath, final String duration, int width, int height) {
        // Width, height and duration are set on the content before the message is built, both in
        // the local-only branch and in the send branch.
        if (LiveSession.getStatusHelper().getStatus() == 0) {
            LIVChatVideoMessage videoMessage = new LIVChatVideoMessage(videoPath, imagePath);
            videoMessage.setDuration(duration);
            videoMessage.setWidth(width);
            videoMessage.setHeight(height);
            com.lornetec.live800lib.live800sdk.db.bean.Message videoDBMessage = MessageFactory.createMessage(videoMessage, 4, System.currentTimeMillis(), "");
            SQLModule.getInstance().getMessageSQLModule().saveData(videoDBMessage);
            iChattingView.notifyDataSetChangedByUiMessage(MessageFactory.toIMessage(videoDBMessage), -1);
        } else if (1 == LiveSession.getStatusHelper().getStatus()) {
            // Robot reception never sends video. It only adds a system notice, which is not saved.
            String tips = iChattingView.getContext().getString(SdkResources.StringIds.robot_media_tips);
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.createMessage(new LIVChatSystemMessage(true, tips), 2, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else {
            LIVChatVideoMessage videoMessage = new LIVChatVideoMessage(videoPath, imagePath);
            videoMessage.setDuration(duration);
            videoMessage.setWidth(width);
            videoMessage.setHeight(height);
            com.lornetec.live800lib.live800sdk.db.bean.Message videoDBMessage = MessageFactory.createMessage(videoMessage, 4, System.currentTimeMillis(), "");
            IMessage videoIMessage = MessageFactory.toIMessage(videoDBMessage);
            iChattingView.notifyDataSetChangedByUiMessage(videoIMessage, -1);
            // The index of the just-appended row, which every send callback updates.
            final int position = iChattingView.getMessageListSize() - 1;
            LIVHelper.sendMediaMessage(videoDBMessage, new LIVSendMediaMessageListener() {
                @Override
                public void onSendMessageStart(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageProgress(com.lornetec.live800lib.live800sdk.db.bean.Message message, int progress) {

                }

                @Override
                public void onSendMessageSuccess(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageError(com.lornetec.live800lib.live800sdk.db.bean.Message message, LIVError error) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }
            });
        }

    }


    /**
     * With no service, the image is sent from the connect callback on both success and failure. If
     * the status is still 0, sendImage only saves it.
     */
    public void sendImageMessageOrConnect(final String filePath) {
        if (isNoService()) {
            //从connect回调接口判断是否正常返回
            connect(LiveSession.getConfig().getUserInfo(), new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    sendImage(filePath);
                }

                @Override
                public void onError() {
                    sendImage(filePath);
                }
            }, false);
        } else {
            sendImage(filePath);
        }
    }

    private void sendImage(String filePath) {
        if (LiveSession.getStatusHelper().getStatus() == 0) {
            //未连接状态下仅保存到本地
            LIVChatImageMessage imageMessage = new LIVChatImageMessage(filePath);
            FileUtils2.ImageSize imageSize = FileUtils2.getImageSize(filePath);
            // If the image size cannot be read, a long toast is shown and the image is neither
            // saved nor sent. The send branch below handles this the same way.
            if (imageSize == null) {
                UiThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(iChattingView.getContext(), iChattingView.getContext().getString(SdkResources.StringIds.image_load_failed), Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            imageMessage.setThumbnailWidth(imageSize.getWidth());
            imageMessage.setThumbnailHeight(imageSize.getHeight());
            // Type 7 is used for local-only images, matching the local-only text path.
            final com.lornetec.live800lib.live800sdk.db.bean.Message imageDBMessage = MessageFactory.createMessage(imageMessage, 7, System.currentTimeMillis(), "");
            SQLModule.getInstance().getMessageSQLModule().saveData(imageDBMessage);
            IMessage imageIMessage = MessageFactory.toIMessage(imageDBMessage);
            iChattingView.notifyDataSetChangedByUiMessage(imageIMessage, -1);
        } else if (1 == LiveSession.getStatusHelper().getStatus()) {
            //机器人接待状态下提示
            String tips = iChattingView.getContext().getString(SdkResources.StringIds.robot_media_tips);
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.createMessage(new LIVChatSystemMessage(true, tips), 2, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else {
            //人工接待状态下发送图片
            LIVChatImageMessage imageMessage = new LIVChatImageMessage(filePath);
            FileUtils2.ImageSize imageSize = FileUtils2.getImageSize(filePath);
            if (imageSize == null) {
                UiThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(iChattingView.getContext(), iChattingView.getContext().getString(SdkResources.StringIds.image_load_failed), Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            imageMessage.setThumbnailWidth(imageSize.getWidth());
            imageMessage.setThumbnailHeight(imageSize.getHeight());

            com.lornetec.live800lib.live800sdk.db.bean.Message imageDBMessage = MessageFactory.createMessage(imageMessage, 4, System.currentTimeMillis(), "");
            // Unlike voice and video, an image is saved before it is sent, so its row is stored
            // even if the upload later fails.
            SQLModule.getInstance().getMessageSQLModule().saveData(imageDBMessage);
            IMessage imageIMessage = MessageFactory.toIMessage(imageDBMessage);
            iChattingView.notifyDataSetChangedByUiMessage(imageIMessage, -1);
            // The index of the just-appended row. The send callbacks replace it at start, success
            // and error.
            final int position = iChattingView.getMessageListSize() - 1;
            LIVHelper.sendMediaMessage(imageDBMessage, new LIVSendMediaMessageListener() {
                @Override
                public void onSendMessageStart(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageProgress(com.lornetec.live800lib.live800sdk.db.bean.Message message, int progress) {

                }

                @Override
                public void onSendMessageSuccess(com.lornetec.live800lib.live800sdk.db.bean.Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageError(com.lornetec.live800lib.live800sdk.db.bean.Message message, LIVError error) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }
            });
        }
    }

}
