/*
 * Runs the chat screen. It loads the newest twenty stored messages into uIMessageList, which backs
 * an IMAdapter on a ListView, then asks ChattingPresenter to connect. The presenter later drives
 * the screen through the IChattingView methods implemented here, which append, replace or delete
 * list entries, switch input modes and update the title. User input goes to the presenter for
 * sending: text, voice, album or camera photos (compressed on a background task), recorded video
 * and quick-reply labels. Leaving runs through handleBackPressed and an optional close dialog that
 * may show a rating step first, based on the LiveSession status and configuration.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lornetec.live800lib.richtext.handler.RichTextClickHandler;
import com.lornetec.live800lib.util.TaskExecutor;
import com.lornetec.live800lib.util.FileNameUtils;
import com.lornetec.live800lib.util.FileUtils;
import com.lornetec.live800lib.util.FileUtils2;
import com.lornetec.live800lib.util.MediaFileFactory;
import com.lornetec.live800lib.util.KeyboardHelper;
import com.lornetec.live800lib.util.permission.OnPermissionCallback;
import com.lornetec.live800lib.util.permission.PermissionDialog;
import com.lornetec.live800lib.util.permission.PermissionUtils;
import com.lornetec.live800lib.live800sdk.db.bean.Account;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.IMAdapter;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.inputview.InputView1;
import com.lornetec.live800lib.live800sdk.listener.LIVCloseChattingListener;
import com.lornetec.live800lib.live800sdk.listener.LIVEvaluateListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVCSRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.InfoCollectionMessage;
import com.lornetec.live800lib.live800sdk.request.LIVRobotBeginRequest;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.sdk.LIVHelper;
import com.lornetec.live800lib.live800sdk.sdk.TakeAlbumListener;
import com.lornetec.live800lib.live800sdk.ui.media.MediaActivity;
import com.lornetec.live800lib.live800sdk.ui.view.EvaluateDialog;
import com.lornetec.live800lib.live800sdk.ui.view.FlowLayout;
import com.lornetec.live800lib.live800sdk.ui.view.FlowLayoutBean;
import com.lornetec.live800lib.live800sdk.ui.view.FlowLayoutClickListener;
import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView;
import com.lornetec.live800lib.live800sdk.ui.view.closeviewdialog.CloseViewDialog;
import com.lornetec.live800lib.live800sdk.ui.view.loadingdialog.LoadingDialog;
import com.lornetec.live800lib.live800sdk.ui.view.sound.SoundRemindView;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.ui.ChatBubbleStyle;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.session.MessageLooper;
import com.lornetec.live800lib.sdk.session.SdkFlags;
import com.lornetec.live800lib.sdk.manager.EmojiManager;
import com.lornetec.live800lib.sdk.emoticon.EmoticonBean;
import com.lornetec.live800lib.sdk.convert.MessageFactory;
import com.lornetec.live800sdk.SdkResources;
import com.lornetec.third.blurview.BlurView;
import com.lornetec.third.blurview.RenderScriptBlur;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetec.third.luban.Luban;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 会话页面
public class LIVChatActivity extends BaseActivity implements IChattingView {
    private static final String TAG = "LIVChatActivity";

    /**
     * Request code for both the camera and the video recorder, so both results arrive under the
     * same request code.
     */
    public static final int LIV_CHAT_ACTIVITY = 1;
    /**
     * Compared against resultCode, not requestCode. A result under LIV_CHAT_ACTIVITY that carries
     * this result code is read as a recorded video and its extras. Because RESULT_OK is -1, the
     * camera branch and the video branch in onActivityResult can never both match one result.
     */
    public static final int LIV_MEID_ACTIVITY = 2;
    // 选择相册的请求码
    public static final int REQUEST_CODE_CHOOSE = 101;

    /**
     * Camera and microphone, requested together before video recording on API 23 and later. The
     * recorder only opens when the callback reports that every one of them was granted.
     */
    private static final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Storage read permission that openAlbum requests before either the external album listener or
     * AlbumActivity is opened.
     */
    private static final String[] STATE_FILE = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // 整个聊天界面
    private LinearLayout chatView = null;

    // 消息列表
    private ListView chatListView = null;
    /**
     * Adapter over uIMessageList, created in viewInit after showMessage has already filled the
     * list, so its first getCount already includes the stored history.
     */
    IMAdapter adapter = null;

    /**
     * Created in viewInit with the presenter and passed into MessageListConfigImpl, so clicks
     * inside rich-text rows can reach the presenter.
     */
    private RichTextClickHandler richTextClickHandler;

    /**
     * Bundles the list row callbacks (evaluation listener, rich-text handler, presenter and this
     * view) for the adapter. It also carries the focus listener of the collection fields inside
     * the list.
     */
    private MessageListConfigImpl messageListConfig;

    // 连接中的加载对话框
    private Dialog connectDialog = null;

    // 关闭聊天窗口
    private Dialog closeDialog = null;

    // 用戶信息
    private LIVUserInfo userInfo = null;

    private ArrayList<LIVRobotBeginRequest.RobotInfoBean.QaListBean> qaList = new ArrayList<>();

    /**
     * Backing data for the adapter, oldest entry at index 0 and newest at the end. History paging
     * inserts at the front, notifyDataSetChangedByUiMessage appends or replaces by index, and
     * deleteMessageAndNotifyDataSetChanged removes entries. Each change is followed by
     * notifyDataSetChanged on the UI thread, as ListView adapters require.
     */
    private ArrayList<IMessage> uIMessageList = new ArrayList<>();

    /**
     * Created while the activity is constructed, so it posts to the main thread. The history
     * refresh uses it to run its query one second after the pull gesture.
     */
    private Handler handler = new Handler();

    /**
     * Floating button that jumps to the latest message. It hides itself on click and takes the
     * bubble theme color and background in viewInit.
     */
    private Button newMessageBtn;
    // 标题栏
    private ActionbarView actionbarView = null;

    /**
     * Quick-reply label strip filled by showFlowLayout. Jump-link labels open WebActivity; other
     * labels send their text through the presenter.
     */
    private FlowLayout flowLayout = null;
    /**
     * Set once labels have been added, so later connect responses with the same labels do not add
     * them a second time.
     */
    private boolean flowLayoutShown = false;

    /**
     * Overlay shown while the keyboard or an input panel is open. An ACTION_DOWN on it closes
     * both, and the touch listener returns false so the touch is not consumed.
     */
    private View foregroundBoardView;

    // 选中的图片路径列表
    List<String> mSelected;
    //表情Map集合
    Map<String, EmoticonBean> emoticonMap;
    //表情列表
    private List<String> emoticonList;
    // 拍照返回图片路径
    private String cameraPath;

    /**
     * Watches keyboard height changes for the whole window and must be released in onDestroy.
     */
    private KeyboardHelper mKeyboardPopupUtil;
    private InputView1 inputView;
    private SoundRemindView soundRemindView;
    /**
     * Kept as a field because the satisfaction panel inside the multi-panel is shown and hidden
     * later through showSatisfactionPanel and hiddenSatisfactionPanel.
     */
    private MultiPanelConfigImpl multiPanelConfig;
    /**
     * Pull-to-refresh container. Its refresh gesture loads older history pages in front of the
     * current list.
     */
    SwipeRefreshLayout swipeLy;

    /**
     * Blurred backdrop for the voice recording info, configured in viewInit to blur chatView with
     * a radius of 5.
     */
    private BlurView voiceInfoBlurView;

    // 控制器
    ChattingPresenter chattingPresenter = new ChattingPresenter(this);

    private int firstViewPosition;

    /**
     * Pixel top offset of the first visible list child, written by saveFirstViewPosition after
     * each scroll to the end.
     */
    private int firstViewTopPosition;

    // 递归清除信息采集输入框的焦点
    private void clearCollectionEditTextFocus(View view) {
        // A null root ends the walk at once, so callers can pass a view that may not exist yet.
        if (view == null) {
            return;
        }
        // Only EditTexts carrying the collection field id lose focus. Any other EditText,
        // including the main input field, keeps its focus.
        if (view instanceof EditText) {
            if (view.getId() == SdkResources.ViewIds.collectionEditText) {
                view.clearFocus();
            }
        } else if (view instanceof ViewGroup) {
            // Walks every child depth-first, so collection fields nested inside list rows are
            // reached as well.
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                View child = viewGroup.getChildAt(index);
                clearCollectionEditTextFocus(child);
            }
        }
    }

    // 显示关闭会话对话框
    private void createCloseView() {
        // Builds the close dialog with two exits. onClose ends the chat on the server and then
        // picks rating or finish. onFinish only stops the local looper and resets the status,
        // without a close request.
        closeDialog = LoadingDialog.createCloseViewDialog(this, new CloseViewDialog.CloseViewDialogListener() {
            @Override
            public void onClose() {
                // Set to "1" before the close request; onCreate resets it to "0" for the next
                // page.
                LiveSession.getInstance().setChannelCode("1");
                // Sent without waiting: both callbacks are empty, so the dialog dismisses and the
                // next step runs at once, whatever the request's outcome.
                LIVHelper.closeChatting(new LIVCloseChattingListener() {
                    @Override
                    public void onCloseChattingError(LIVError error) {

                    }

                    @Override
                    public void onCloseChattingSuccess() {

                    }
                });
                // Dismissed before the next step, so it is not left showing over a finished
                // activity or under the rating dialog.
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();
                }

                // Read here because the SaaS branch needs the connect response's chatEndSurvey
                // value to decide whether rating is offered.
                LIVConnectResponse liveConnectResponse = LiveSession.getInstance().getConnectResponse();
                Conversation conversation = SQLModule.getInstance().getConversationForDB();
                // There are three paths: web rating, in-app SaaS rating, or a plain finish. On the
                // web path this activity is not finished; EvaluateWebActivity opens on top, but
                // only when the status is 2, a conversation exists, it was not rated yet, a
                // message was sent and it has a msgId.
                if (LiveSession.getConfig().isEvaluateByWeb()) {
                    if (2 == LiveSession.getStatusHelper().getStatus() && conversation != null && !conversation.getHasEvaluated()
                            && conversation.getHasSendMsg() && !TextUtils.isEmpty(conversation.getMsgId())) {
                        Intent intent = new Intent();
                        intent.setClass(LIVChatActivity.this, EvaluateWebActivity.class);
                        intent.putExtra("type", EvaluateWebActivity.CHAT_ACTIVITY);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else if (LiveSession.getConfig().isSaasMode()) {
                    // Becomes 1 only when a connect response with content exists, the status is 2,
                    // the conversation has a msgId, chatEndSurvey is not "0" and no rating was
                    // given yet. For example, chatEndSurvey "0" leads straight to finish().
                    int canEvaluate = 0;
                    if (liveConnectResponse != null) {
                        LIVConnectResponse.ContentBean content = liveConnectResponse.getContent();
                        if (content != null) {
                            String chatEndSurvey = content.getChatEndSurvey();
                            if (2 == LiveSession.getStatusHelper().getStatus() && conversation != null &&
                                    !TextUtils.isEmpty(conversation.getMsgId()) && !"0".equals(chatEndSurvey) && !conversation.getHasEvaluated()) {
                                canEvaluate = 1;
                            }
                        }
                    }
                    if (canEvaluate == 1) {
                        // true makes the rating dialog finish the activity once the rating is
                        // submitted.
                        showSatisfaction(true);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // Stops message polling and resets the status to 0 before finishing, so no later
                // onResume restarts the receiver service for this chat.
                MessageLooper.getInstance().stopLooper();
                LiveSession.getStatusHelper().setStatus(0);
                finish();
            }
        });
        closeDialog.show();
    }

    /**
     * Stores the new path in cameraPath so onActivityResult can find the photo after the camera
     * returns. Each call replaces the previous path.
     */
    private File createTakePhotoFile() {
        cameraPath = MediaFileFactory.getInstance().createImagePath();
        return new File(cameraPath);
    }

    // 处理返回
    private void handleBackPressed() {
        // hasSendMsg depends only on a non-empty msgId. If the status is not 2, the page just
        // finishes. In SaaS mode with status 2 and no msgId, the chat is closed silently with the
        // EMPTY listener, the status is reset to 0 and the page finishes. In non-SaaS mode without
        // a msgId, the page finishes without a close request. In both modes a msgId opens the
        // close dialog.
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        boolean hasSendMsg = (conversation != null && !TextUtils.isEmpty(conversation.getMsgId()));
        if (2 == LiveSession.getStatusHelper().getStatus()) {
            if (LiveSession.getConfig().isSaasMode()) {
                if (LiveSession.getStatusHelper().getStatus() == 2) {
                    if (hasSendMsg) {
                        createCloseView();
                    } else {
                        LIVHelper.closeChatting(LIVCloseChattingListener.EMPTY);
                        LiveSession.getStatusHelper().setStatus(0);
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                if (hasSendMsg) {
                    createCloseView();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    // 程序初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Session values from an earlier chat (connect response, channel code, visitor name) are
        // cleared before the layout and the connection are set up. initInputView must run before
        // viewInit, which reads inputView, and viewInit must run before connect, because it parses
        // userInfo.
        super.onCreate(savedInstanceState);
        // 清空缓存
        LiveSession.getInstance().setConnectResponse(null);
        LiveSession.getInstance().setChannelCode("0");
        LiveSession.getInstance().setVisitorName("");
        // 关闭标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 初始化视图
        setContentView(SdkResources.LayoutIds.chatActivity);
        // The overlay starts hidden and becomes visible through the panel and keyboard listener
        // set in initInputView.
        foregroundBoardView = findViewById(SdkResources.ViewIds.foregroundBoardView);
        foregroundBoardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.hidePanelAndKeyboard();
                }
                // performClick keeps click handling and accessibility events consistent for custom
                // touch listeners.
                v.performClick();
                return false;
            }
        });
        // On keyboard popup the list scrolls to the end only when the main input field has focus.
        // A collection field inside the list that raised the keyboard keeps its place.
        mKeyboardPopupUtil = new KeyboardHelper(this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardPopup(int keyboardHeight) {
                if (inputView.getInputEditView().isFocused()) {
                    smoothScrollToEnd();
                }
            }

            @Override
            public void onKeyboardHide() {
            }
        });
        //录音对话框
        soundRemindView = findViewById(SdkResources.ViewIds.soundRemindView);
        // 底部导航栏初始化
        initInputView();
        // 下拉刷新初始化
        swipeLy = findViewById(SdkResources.ViewIds.swipeLayout);
        // These checks use the app's targetSdkVersion, not the device's API level.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            swipeLy.setProgressBackgroundColorSchemeResource(SdkResources.ColorIds.swipeProgressBackground);
        }
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            int swipeRefreshColor = SdkResources.ColorIds.swipeSchemeColor;
            // The same color resource is passed three times, so the spinner uses one color
            // throughout.
            setSwipeColorSchemeColorsBelowApi21(swipeLy, swipeRefreshColor, swipeRefreshColor, swipeRefreshColor);
        }
        // 下拉加载历史消息
        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner showing during the fixed one-second delay before the query
                // runs on the main thread.
                swipeLy.setRefreshing(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pages 20 messages older than the first shown entry. For example, a first
                        // entry with id 57 queries (57, 20). If the list is empty or the first id
                        // is negative, id stays -1, the same argument showMessage uses for the
                        // newest page.
                        int length = 20;
                        int id = -1;
                        if (uIMessageList.size() > 0
                                && uIMessageList.get(0) != null
                                && uIMessageList.get(0).getId() >= 0) {
                            id = (int) uIMessageList.get(0).getId();
                        } else {
                            Log.d(TAG, "没有获取到id");
                        }
                        List<Message> messages = SQLModule.getInstance().getMessageSQLModule().queryMessagesById(id, length);
                        if (messages != null && messages.size() > 0) {
                            // index grows only for added entries, so the returned batch keeps its
                            // order ahead of the existing items. For example, [a, b, c] before [x]
                            // gives [a, b, c, x].
                            int index = 0;
                            for (int i = 0; i < messages.size(); i++) {
                                Message message = messages.get(i);
                                // Info-collection messages are dropped unless their collectionType
                                // is 1, the same filter showMessage applies.
                                if (message.getMessageContent() instanceof InfoCollectionMessage &&
                                        1 != ((InfoCollectionMessage) message.getMessageContent()).getCollectionType()) {
                                    continue;
                                }
                                // Loaded history gets fixed statuses: direction 1 gets sent status
                                // 6, and other directions get received status 2. These replace
                                // whatever was stored.
                                if (message.getDirection() == 1) {
                                    message.setSentStatus(6);
                                } else {
                                    message.setReceivedStatus(2);
                                }
                                IMessage uiMessage = MessageFactory.toIMessage(message);
                                if (uiMessage != null) {
                                    uIMessageList.add(index, uiMessage);
                                    index++;
                                }
                            }
                            // Scrolls to the top so the newly inserted older messages come into
                            // view.
                            adapter.notifyDataSetChanged();
                            chatListView.smoothScrollToPosition(0);
                        }
                        // Runs on every path, so the spinner also stops when the query returns
                        // nothing.
                        swipeLy.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // 页面初始化
        viewInit();
        // 建立连接
        chattingPresenter.connect(userInfo, null, true);
        handleListViewScrollUp(chatListView);
        // 启动处理循环
        MessageLooper.getInstance().bind(this);
    }

    @Override
    protected void onDestroy() {
        // Tears down in this order: keyboard watcher, receiver service, presenter data, then any
        // open loading or close dialog. The dialogs are dismissed before their references are
        // cleared.
        super.onDestroy();
        mKeyboardPopupUtil.release();
        LIVHelper.stopReceiverService();
        Log.d(TAG, "停止轮训");
        // 清空数据
        chattingPresenter.recycle();
        // 加载对话框清空
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
            connectDialog = null;
        }
        // 关闭窗口清空
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
            closeDialog = null;
        }
    }

    private void handleListViewScrollUp(ListView listView) {
    }

    // 底部导航栏的初始化
    private void initInputView() {
        // Builds one config per input feature and joins them in InputViewConfigImpl. The
        // more-panel config receives the presenter so its actions can send directly.
        inputView = findViewById(SdkResources.ViewIds.inputView);
        VoiceIconConfigImpl voiceConfig = new VoiceIconConfigImpl(this);
        EmoticonIconConfigImpl emotionConfig = new EmoticonIconConfigImpl(this);
        MoreIconConfigImpl moreConfig = new MoreIconConfigImpl(this, chattingPresenter);
        multiPanelConfig = new MultiPanelConfigImpl(this);
        EmojiManager emojiManager = EmojiManager.getInstance();
        emoticonList = emojiManager.getEmojiNames();
        emoticonMap = emojiManager.getEmojiMap();
        // The emoji names list supplies both the names and the item count; the map supplies each
        // name's EmoticonBean.
        EmojiConfigImpl emojiConfig = new EmojiConfigImpl(emoticonList, emoticonMap, emoticonList.size(), this);
        emojiConfig.setEditText(inputView.getInputEditView());
        InputViewConfigImpl config = new InputViewConfigImpl(this, voiceConfig, emotionConfig, moreConfig, multiPanelConfig, emojiConfig, this);
        inputView.setConfig(config);
        // Press-and-hold on the input button is handled by VoiceTouch, which reports the recorded
        // file and its duration to the presenter.
        inputView.getInputButton().setOnTouchListener(new VoiceTouch(this, soundRemindView, new VoiceTouch.SendMessageVoiceListener() {
            @Override
            public void sendVoiceMessage(File voiceFile, int time) {
                chattingPresenter.sendVoiceMessageOrConnect(voiceFile, time);
            }
        }));

        // Links the keyboard and panel switching before the listener below starts reporting
        // visibility changes.
        inputView.linkKPSwitchPanel();
        // When a panel or the keyboard shows, the overlay appears and the list scrolls to the end.
        // When both hide, the overlay goes and collection fields in the list lose focus, so none
        // keeps focus with no keyboard open.
        inputView.setPanelAndKeyboardListener(new InputView1.PanelKeyboardListener() {
            @Override
            public void onShowing(boolean show) {
                if (show) {
                    foregroundBoardView.setVisibility(View.VISIBLE);
                    smoothScrollToEnd();
                } else {
                    foregroundBoardView.setVisibility(View.GONE);
                    clearCollectionEditTextFocus(chatListView);
                }
            }
        });
    }

    // 用保存用户信息
    private long saveUserAccount(String userId, String token) {
        // Stores the user id with an empty token and returns the save result, which viewInit does
        // not use.
        Account account = new Account();
        account.setUserAccount(userId);
        account.setToken(token);
        return SQLModule.getInstance().getAccountSQLModule().saveData(account);
    }

    // 兼容21之前的代码调用新版本 setColorSchemeResources(int... colorResIds) 方法
    // SwipeRefreshLayout简述：当ListView当前显示的是第一项数据的时候，向下拉会执行下拉刷新的“动作”。
    private void setSwipeColorSchemeColorsBelowApi21(SwipeRefreshLayout swipeLy, int... colors) {
        // Calls setColorSchemeResources(int...) through reflection, matched by its int[]
        // parameter. The colors are wrapped in Object[] so the array is passed as one argument
        // instead of being spread. If the method is missing or fails, the exception is swallowed
        // and the default colors stay.
        try {
            Method method = SwipeRefreshLayout.class.getDeclaredMethod("setColorSchemeResources", int[].class);
            method.invoke(swipeLy, new Object[]{colors});
        } catch (NoSuchMethodException e) {
            // 抛异常丢出不处理
        } catch (IllegalAccessException e) {
            // 抛异常丢出不处理
        } catch (InvocationTargetException e) {
            //抛异常丢出不处理
        }
    }

    // 页面初始化
    private void viewInit() {
        // The user info arrives as JSON in the "userInfo" extra. It is parsed here, put into the
        // session config and kept for connect in onCreate and onResume.
        userInfo = new Gson().fromJson(getIntent().getStringExtra("userInfo"), LIVUserInfo.class);
        LiveSession.getConfig().setUserInfo(userInfo);

        saveUserAccount(userInfo.getUserId(), "");

        chatView = findViewById(SdkResources.ViewIds.chatView);


        // Created in code and inserted at index 0 of chatView so the title bar sits above every
        // child from the layout.
        actionbarView = new ActionbarView(this);
        actionbarView.setTitle(LiveSession.getConfig().getChatTitle());
        actionbarView.setLivInfoVisible(View.VISIBLE);
        actionbarView.setListener(new BackClick());
        // The switch action asks the presenter to transfer the chat to a human agent and closes
        // the FAQ suggestion area.
        actionbarView.setSwitchListener(new ActionbarView.SwitchListener() {
            @Override
            public void onSwitch() {
                chattingPresenter.transferOfArtificialService(null);
                inputView.setAutoFaqRlGone();
            }
        });
        chatView.addView(actionbarView, 0);

        chatListView = findViewById(SdkResources.ViewIds.chatListView);

        newMessageBtn = findViewById(SdkResources.ViewIds.newMessageBtn);

        flowLayout = findViewById(SdkResources.ViewIds.flowLayout);
        flowLayout.setClickListener(new FlowLayoutClickListener() {
            @Override
            public void onClick(FlowLayoutBean flowLayoutBean) {
                // A jump-link label with a non-empty link opens WebActivity with it as the "path"
                // extra. Any other label type sends its non-empty content as a text message. Empty
                // values do nothing.
                if (flowLayoutBean.getType() == FlowLayout.LABELTYPE_JUMP_LINK) {
                    String link = flowLayoutBean.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        Intent intent = new Intent(LIVChatActivity.this, WebActivity.class);
                        intent.putExtra("path", link);
                        startActivity(intent);
                    }
                } else {
                    String content = flowLayoutBean.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        chattingPresenter.sendTextMessageOrConnect(content);
                    }
                }

            }
        });

        String themeColor = ChatBubbleStyle.getThemeColor();

        // The theme color string is parsed with Color.parseColor, so it must use a format that
        // method accepts, such as "#RRGGBB".
        newMessageBtn.setTextColor(Color.parseColor(themeColor));
        newMessageBtn.setBackground(ChatBubbleStyle.createBubbleBackground());

        newMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newMessageBtn.setVisibility(View.GONE);
                // Uses the adapter count at click time, so the list scrolls to whatever entry is
                // last at that moment.
                int count = adapter.getCount();
                if (count > 0) {
                    chatListView.smoothScrollToPosition(count - 1);
                }
            }
        });

        // 展示消息
        showMessage();


        // The evaluation listener and the rich-text handler are built here, after showMessage, and
        // both go into the list config below.
        EvaluationListenerImpl evaluationListener = new EvaluationListenerImpl(this);
        richTextClickHandler = new RichTextClickHandler(chattingPresenter);

        messageListConfig = new MessageListConfigImpl(this, evaluationListener, richTextClickHandler, chattingPresenter, this);
        // A collection field gaining focus calls setSoftInputAdjustPan, while the main input field
        // calls setSoftInputAdjustResize. The soft-input handling follows whichever field took
        // focus last.
        messageListConfig.setCollectionEditTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    setSoftInputAdjustPan();
                }
            }
        });

        inputView.getInputEditView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus) {
                    setSoftInputAdjustResize();
                }
            }
        });

        // 适配器
        adapter = new IMAdapter(this, uIMessageList, messageListConfig);
        chatListView.setAdapter(adapter);
        // The adapter supplies its own scroll listener, so list scroll events go to the adapter.
        chatListView.setOnScrollListener(adapter.scrollListener);
        //设置选中最新的项（即最新的消息）
        int count = adapter.getCount();
        // Jumps to the newest stored message without animation when the page first shows.
        if (count > 0) {
            chatListView.setSelection(count - 1);
        }

        // With voice turned off in the config, the voice and text switch is hidden from the start;
        // setInputViewVisibility keeps it hidden later.
        if (!LiveSession.getConfig().isVoiceEnabled()) {
            if (inputView.getVoiceTextSwitchView() != null) {
                inputView.getVoiceTextSwitchView().setVisibility(View.GONE);
            }
        }

        voiceInfoBlurView = findViewById(SdkResources.ViewIds.voiceInfoBlurView);
        // The blur view samples chatView, the whole chat layout, and draws it blurred behind the
        // voice info.
        voiceInfoBlurView.setupWith(chatView)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setHasFixedTransformationMatrix(true)
                .setBlurRadius(5f);

    }

    @Override
    public void showLoadingDialog() {
        // Cancelling the loading dialog, for example with back, stops the message looper, resets
        // the status to 0 and finishes, so leaving during connect abandons the page.
        connectDialog = LoadingDialog.createLoadingDialog(this, getString(SdkResources.StringIds.loadingDialogMessage));
        connectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                connectDialog.dismiss();
                MessageLooper.getInstance().stopLooper();
                LiveSession.getStatusHelper().setStatus(0);
                finish();
            }
        });

        connectDialog.show();
    }

    @Override
    public void closeDialog() {
        // Posted to the UI thread so the presenter can call it from a background callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void refreshMorePanel() {
        inputView.refreshMorePanel();
    }

    // 保存列表首个可见项的顶部位置
    @Override
    public void saveFirstViewPosition() {
        // Records only the top pixel offset of child 0 and leaves firstViewTopPosition unchanged
        // while the list has no children.
        int firstViewPosition;
        View view = chatListView.getChildAt(0);
        if (view != null) {
            firstViewPosition = view.getTop();
            this.firstViewTopPosition = firstViewPosition;
        }
    }

    @Override
    public void reductionFirstViewPosition(int position) {
    }

    // 在Activity每次被用户可见的时候执行—它可能会从暂停或停止状态返回，这时它变为可见状态—调用这个方法
    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects on resume only after a connect failed for want of network, and with status 0.
        if (SdkFlags.isConnectFailedOffline() && LiveSession.getStatusHelper().getStatus() == 0) {
            chattingPresenter.connect(userInfo, null, true);
        }
        // The receiver service runs only while the status is 2 and is restarted on each resume;
        // onDestroy stops it.
        if (2 == LiveSession.getStatusHelper().getStatus()) {
            LIVHelper.startReceiverService();
        }
        // The keyboard is closed on every resume, whatever field had focus before.
        inputView.hideKeyboard();
        // The pending flag is cleared inside the delayed task, just before EvaluateWebActivity
        // opens one second after the resume.
        if (SdkFlags.isEvaluationPending()) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SdkFlags.setEvaluationPending(false);
                    Intent intent = new Intent(LIVChatActivity.this, EvaluateWebActivity.class);
                    intent.putExtra("type", EvaluateWebActivity.CHAT_ACTIVITY);
                    startActivity(intent);
                }
            }, 1000);
        }
    }

    // 更新uiMessageList，并且刷新列表
    @Override
    public void notifyDataSetChangedByUiMessage(final IMessage uIMessage, final int position) {
        // Updates the list on the UI thread, so it may be called from network callbacks such as
        // onEvaluateSuccess. A negative position appends and scrolls to the end; a non-negative
        // position replaces that entry without scrolling. For example, -1 appends and 3 replaces
        // the fourth entry, so the position must be below the list size.
        if (uIMessage == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (position < 0) {
                    uIMessageList.add(uIMessage);
                    adapter.notifyDataSetChanged();
                    chatListView.smoothScrollToPosition(adapter.getCount() - 1);
                } else {
                    uIMessageList.set(position, uIMessage);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    // 提交评价，并将评价结果作为系统消息显示
    @Override
    public void onEvaluateMessageClick(int score, final String str, String question, String solveStatus) {
        // wasEvaluated records the stored mark before this call, so a failed request only clears a
        // mark that this call set.
        final Conversation conversation = SQLModule.getInstance().getConversationForDB();
        final boolean wasEvaluated = conversation != null && conversation.getHasEvaluated();
        if (conversation != null) {
            // The conversation is marked as rated before the request is sent. If the request
            // fails, a mark that this rating set is cleared again.
            conversation.setHasEvaluated(true);
            SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
        }
        // The score goes out as a string; for example, 4 becomes "4". On success a thank-you
        // system message with the given text is saved to the database and appended to the list.
        LIVHelper.evaluate(score + "", question, solveStatus, new LIVEvaluateListener() {
            @Override
            public void onEvaluateError(LIVError error) {
                if (conversation != null && !wasEvaluated) {
                    conversation.setHasEvaluated(false);
                    SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
                }
            }

            @Override
            public void onEvaluateSuccess() {
                String evaluateMessage = String.format("感谢您对本次服务的评价：%s", str);
                Message systemMessage = MessageFactory.createMessage(new LIVChatSystemMessage(evaluateMessage), 2,
                        System.currentTimeMillis(), "");
                SQLModule.getInstance().getMessageSQLModule().saveData(systemMessage);
                notifyDataSetChangedByUiMessage(MessageFactory.toIMessage(systemMessage), -1);
            }
        });
    }

    // 将本地转换的消息展示出来
    private void showMessage() {
        //查詢消息
        int length = 20;
        // Passing -1 with length 20 loads the newest page. This runs from viewInit before the
        // adapter exists, so entries are added to the list directly, with no notify call.
        List<Message> messages = SQLModule.getInstance().getMessageSQLModule().queryMessagesById(-1, length);
        if (messages == null || messages.size() <= 0) {
            return;
        }
        int index = 0;
        for (int i = 0; i < messages.size(); i++) {
            Message message = messages.get(i);
            if (message.getMessageContent() instanceof InfoCollectionMessage &&
                    1 != ((InfoCollectionMessage) message.getMessageContent()).getCollectionType()) {
                continue;
            }
            // Stored statuses are adjusted on load: direction 1 with sent status 5 becomes 7, and
            // direction 2 with sent status 1 gets received status 3. Other messages keep their
            // stored values.
            if (message.getDirection() == 1 && message.getSentStatus() == 5) {
                message.setSentStatus(7);
            } else if (message.getDirection() == 2 && message.getSentStatus() == 1) {
                message.setReceivedStatus(3);
            }
            IMessage uiMessage = MessageFactory.toIMessage(message);
            if (uiMessage != null) {
                // index advances only for added entries, so the query order is kept.
                uIMessageList.add(index, uiMessage);
                index++;
            }
        }
    }


    @Override
    public void hiddenSatisfactionPanel() {
        multiPanelConfig.hiddenSatisfactionByList();
    }

    @Override
    public void showSatisfactionPanel() {
        multiPanelConfig.showSatisfactionByList();
    }

    @Override
    public String getContentByInputView() {
        return inputView.getInputViewContent();
    }

    @Override
    public void setContentByInputView(String str) {
        inputView.setContent(str);
    }

    // 处理拍照、选择相册和录制视频的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote to the file passed as EXTRA_OUTPUT, so the photo is found through
        // cameraPath and data is not read.
        if (requestCode == LIV_CHAT_ACTIVITY && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(cameraPath)) {
                String cameraPath = this.cameraPath;
                if (!TextUtils.isEmpty(cameraPath)) {
                    photoProcessing(cameraPath);
                }
            }
        }
        //选择相册
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // An external album listener supplies the chosen paths itself. Otherwise the
            // "SendPhotoManager" extra holds a JSON array of paths parsed with a TypeToken. Each
            // path is then compressed and sent as its own image message.
            TakeAlbumListener takeAlbumListener = LiveSession.getConfig().getTakeAlbumListener();
            if (takeAlbumListener != null) {
                mSelected = takeAlbumListener.getPhotoPathList(data);
            } else {
                String selectPhoto = data.getStringExtra("SendPhotoManager");
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                mSelected = gson.fromJson(selectPhoto, type);
            }
            for (int i = 0; i < mSelected.size(); i++) {
                Log.d("Tag", "mSelected.get(i):" + mSelected.get(i));
                photoProcessing(mSelected.get(i));
            }
        }
        // 发送视频
        if (requestCode == LIV_CHAT_ACTIVITY && resultCode == LIV_MEID_ACTIVITY && data != null) {
            String videoPath = data.getStringExtra("SendVideoManager");
            String thumbnailPath = data.getStringExtra("SendVideoManagerThumbnail");
            String mediaTime = data.getStringExtra("SendVideoManagerTime");
            int width = data.getIntExtra("thumbnail_photo_width", 0);
            int height = data.getIntExtra("thumbnail_photo_height", 0);
            if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(thumbnailPath) && !TextUtils.isEmpty(mediaTime)) {
                chattingPresenter.sendVideoMessageOrConnect(videoPath, thumbnailPath, mediaTime, width, height);
            }
        }
    }

    // 当用户按下返回键的时候，安卓系统自动会调用这个function
    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    // 展示连接状态到UI上
    @Override
    public void showConnectStatusByUI() {
        // The title is reset only when it differs, for example to remove a "(not connected)"
        // suffix after reconnecting.
        if (!LiveSession.getConfig().getChatTitle().equals(actionbarView.getTile())) {
            actionbarView.setTitle(LiveSession.getConfig().getChatTitle());
        }
    }

    // Labels come with every connect answer; they are added once per page.
    @Override
    public void showFlowLayout(List<LIVConnectResponse.ContentBean.MobileLabelsBean> mobileLabels) {
        // A null list leaves the flag unset, so a later response can still add labels. Once set,
        // every later call returns at once.
        if (mobileLabels == null || flowLayoutShown) {
            return;
        }
        flowLayoutShown = true;
        for (LIVConnectResponse.ContentBean.MobileLabelsBean label : mobileLabels) {
            // Label type "1" becomes a jump link; any other value, null included, becomes a
            // send-message label.
            int type = "1".equals(label.getLabelType()) ? FlowLayout.LABELTYPE_JUMP_LINK : FlowLayout.LABELTYPE_SEND_MESSAGE;
            flowLayout.addView(new FlowLayoutBean(label.getLabelName(), type, label.getLabelLink()));
        }
    }

    // 如果未连接，在标题栏显示未连接状态
    @Override
    public void showNotConnectStatusByUI() {
        // Builds the title plus the not-connected string in parentheses, for example
        // "Title(<notConnected>)". It is set only when the current title differs.
        String storeName = LiveSession.getConfig().getChatTitle() + "(" + getString(SdkResources.StringIds.notConnected) + ")";
        if (!storeName.equals(actionbarView.getTile())) {
            actionbarView.setTitle(storeName);
        }
    }

    // 输入栏恢复默认状态
    @Override
    public void setUIByDefaultStatus() {
        // Type 0 is the default input layout; setUIByVoiceStatus uses type 5 through the same
        // call.
        inputView.setViewVisibilityForType(0);
    }

    @Override
    public void setUIByVoiceStatus() {
        inputView.setViewVisibilityForType(5);
    }

    // 设置UI控制控件的可见性
    @Override
    public void setViewVisibilityForType(int type) {
        inputView.setViewVisibilityForType(type);
    }

    // 设置UI控制控件的可见性
    @Override
    public void setInputViewStatus(int type) {
        inputView.setViewVisibilityForType(type);
    }

    @Override
    public void setInputViewVisibility(int visibility) {
        // VISIBLE turns robot mode off. Any other value turns it on and also applies input type 5.
        // The emoji icon always follows the given visibility; the voice switch follows it only
        // when voice is enabled and stays GONE otherwise.
        if (View.VISIBLE == visibility) {
            inputView.setRobot(false);
        } else {
            inputView.setRobot(true);
            setViewVisibilityForType(5);
        }
        ImageView voiceTextSwitchView = inputView.getVoiceTextSwitchView();
        ImageView emojiIconView = inputView.getEmoticonPanelPlusView();
        if (emojiIconView != null) {
            emojiIconView.setVisibility(visibility);
        }
        if (voiceTextSwitchView != null) {
            if (LiveSession.getConfig().isVoiceEnabled()) {
                voiceTextSwitchView.setVisibility(visibility);
            } else {
                voiceTextSwitchView.setVisibility(View.GONE);
            }
        }
    }

    // 打开相册
    @Override
    public void openAlbum() {
        // Acts only when every requested permission is granted. A denial shows the permission
        // dialog only when all were denied. Either way the result returns under
        // REQUEST_CODE_CHOOSE.
        PermissionUtils.with(this).request(STATE_FILE).callback(new OnPermissionCallback() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                // 权限通过,允许读取内部存储
                if (all) {
                    TakeAlbumListener takeAlbumListener = LiveSession.getConfig().getTakeAlbumListener();
                    if (takeAlbumListener != null) {
                        takeAlbumListener.openAlbum(LIVChatActivity.this, REQUEST_CODE_CHOOSE);
                    } else {
                        Intent intent = new Intent(LIVChatActivity.this, AlbumActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                    }

                }
            }

            @Override
            public void noPermission(List<String> denied, List<String> forever, boolean all) {
                // 权限不足，读取权限被拒绝
                if (all) {
                    PermissionDialog.show(LIVChatActivity.this, false);
                }
            }
        });
    }

    // 相机打开
    @Override
    public void openCamera() {
        // API 23 and later use a runtime request. Older versions only check hasCameraPermission
        // and show the same dialog when it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.with(this).request(Manifest.permission.CAMERA).callback(new OnPermissionCallback() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    // 权限通过，允许开启相机
                    if (all) {
                        takePhoto();
                    }
                }

                @Override
                public void noPermission(List<String> denied, List<String> forever, boolean all) {
                    // 权限不足，相机权限被拒绝
                    if (all) {
                        PermissionDialog.show(LIVChatActivity.this, false);
                    }
                }
            });
        } else {
            // 6.0以下版本不用动态请求权限
            boolean hasCameraPermission = PermissionDialog.hasCameraPermission();
            if (hasCameraPermission) {
                takePhoto();
            } else {
                PermissionDialog.show(LIVChatActivity.this, false);
            }
        }
    }

    // 调用系统相机拍照
    public void takePhoto() {
        // Runs only when some app handles ACTION_IMAGE_CAPTURE; otherwise nothing happens. The
        // FileProvider URI uses the authority from the session and gets write permission for each
        // resolving package, so the camera app can write the photo that onActivityResult later
        // reads from cameraPath.
        String fileProviderAuthority = LiveSession.getInstance().getFileProviderAuthority();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createTakePhotoFile();
            Uri photoURI = FileProvider.getUriForFile(this, fileProviderAuthority, photoFile);
            //给所有符合intent跳转协议的app授权
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, LIV_CHAT_ACTIVITY);
        }
    }

    // 压缩图片后发送图片消息
    public void photoProcessing(final String cameraPath) {
        // Compression runs as a background task. A content URI is first copied into the
        // live800Cache folder under a generated name, so the Luban builder can load it from a file
        // path. The first output file is sent as an image message. An IOException or an unreadable
        // stream yields null, and onComplete then shows the failure toast.
        TaskExecutor.getInstance().execute(new TaskExecutor.Task<File>() {
            @Override
            public File run() {
                try {
                    Luban.Builder builder = Luban.with(LIVChatActivity.this);
                    String filePath = cameraPath;
                    if (FileUtils2.isContentUri(cameraPath)) {
                        InputStream inputStream = getContentResolver().openInputStream(Uri.parse(cameraPath));
                        if (inputStream == null) {
                            return null;
                        }
                        String dir = FileUtils.getRootPath() + File.separator + "live800Cache";
                        filePath = dir + File.separator + FileNameUtils.generateName(cameraPath);
                        FileUtils.writeToFile(inputStream, filePath);
                    }
                    List<File> files = builder.load(filePath).get();
                    return files.get(0);
                } catch (IOException e) {
                    LogSDK.e(TAG, "Luban error.", e);
                }
                return null;
            }

            @Override
            public void onComplete(File file) {
                if (file != null) {
                    chattingPresenter.sendImageMessageOrConnect(file.getAbsolutePath());
                } else {
                    Toast.makeText(LIVChatActivity.this, SdkResources.StringIds.imageProcessFailed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 录制视频
    @Override
    public void recordVideo() {
        // Below API 23 both camera and microphone must already be granted. From API 23 both are
        // requested at once and the recorder opens only when all are granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            boolean cameraPermission = PermissionDialog.hasCameraPermission();
            boolean recordAudioPermission = PermissionDialog.hasRecordAudioPermission();
            if (cameraPermission && recordAudioPermission) {
                Intent intent = new Intent(this, MediaActivity.class);
                // The same request code as the camera; onActivityResult tells the result apart by
                // resultCode.
                startActivityForResult(intent, LIV_CHAT_ACTIVITY);
            } else {
                PermissionDialog.show(LIVChatActivity.this, false);
            }
        } else {
            PermissionUtils.with(this).request(MANDATORY_PERMISSIONS).callback(new OnPermissionCallback() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    // 权限通过
                    if (all) {
                        Intent intent = new Intent(LIVChatActivity.this, MediaActivity.class);
                        startActivityForResult(intent, LIV_CHAT_ACTIVITY);
                    }
                }

                @Override
                public void noPermission(List<String> denied, List<String> forever, boolean all) {
                    // 权限不足
                    if (all) {
                        PermissionDialog.show(LIVChatActivity.this, false);
                    }
                }
            });
        }

    }

    // 展示是否评价
    @Override
    public void showSatisfaction(final boolean isFinish) {

        // Places the rating dialog at the bottom of the screen at full screen width with a y
        // offset of 2. It returns without showing anything if the dialog has no window.
        final EvaluateDialog evaluateDialog = new EvaluateDialog();
        final Dialog dialog = evaluateDialog.careat(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        p.y = 2;
        dialog.getWindow().setAttributes(p);
        dialog.show();

        // The dialog's score is shifted up by one before it is sent, so 0 is sent as 1. The id is
        // passed as the question and "0" as the solve status. The dialog then closes, the page
        // finishes when isFinish is true, and the keyboard is hidden.
        evaluateDialog.setOnSubmitListener(new EvaluateDialog.onSubmitListener() {
            @Override
            public void onSubmit(int score, String evaluateStr, String id) {


                // 评价
                onEvaluateMessageClick(score + 1, evaluateStr, id, "0");
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (isFinish) {
                    finish();
                }
                inputView.hideKeyboard();
            }
        });

    }

    @Override
    public void saasSwitchOperatorLoading() {
        // In SaaS mode the title shows the switching text and the info entry is disabled until
        // saasToOperatorResult reports the outcome.
        if (LiveSession.getConfig().isSaasMode()) {
            actionbarView.titleTv.setText(SdkResources.StringIds.switchingOperatorTitle);
            actionbarView.setLivInfoEnable(false);
        }
    }

    @Override
    public void saasToOperatorResult(boolean result) {
        // Outside SaaS mode results are ignored. On success the satisfaction panel, the input
        // controls and the normal title return and the info entry is hidden. On failure only the
        // title and the info entry are restored.
        if (!LiveSession.getConfig().isSaasMode()) {
            return;
        }
        if (result) {
            actionbarView.setTitle(LiveSession.getConfig().getChatTitle());
            showSatisfactionPanel();
            setActionbarView(View.GONE);
            setInputViewVisibility(View.VISIBLE);
        } else {
            actionbarView.setTitle(LiveSession.getConfig().getChatTitle());
            setActionbarView(View.VISIBLE);
        }
    }

    @Override
    public void closeSearchPanel() {
        inputView.setAutoFaqRlGone();
    }

    @Override
    public void setActionbarView(int visiblity) {
        actionbarView.setLivInfoVisible(visiblity);
    }

    /**
     * Sends the title-bar back action through the same handleBackPressed as the system back key,
     * so both follow the same close rules.
     */
    class BackClick implements ActionbarView.BackListener {

        @Override
        public void onBack() {
            handleBackPressed();

        }
    }

    // 是否处于语音输入状态
    @Override
    public boolean isVoice() {
        return inputView.isVoice();
    }

    // 滚动到最下方
    @Override
    public void smoothScrollToEnd() {
        // The selection jumps only when the list has more than one entry; for example, 12 entries
        // select index 11. The position is saved in a posted task so it is read after the list
        // lays out.
        int count = adapter.getCount();
        if (count > 1) {
            chatListView.setSelection(count - 1);
        }
        chatListView.post(new Runnable() {
            @Override
            public void run() {
                saveFirstViewPosition();
            }
        });

    }

    @Override
    public int getMessageListSize() {
        return uIMessageList.size();
    }

    @Override
    public Context getContext() {
        return this;
    }

    // 删除消息
    @Override
    public void deleteMessageAndNotifyDataSetChanged(IMessage uiMessage) {
        if (uiMessage == null) {
            return;
        }
        // Removes the first entry equal to the given message, as ArrayList.remove(Object) does; a
        // message not in the list leaves it unchanged.
        uIMessageList.remove(uiMessage);
        adapter.notifyDataSetChanged();
    }

    // 发送智能联想文本消息
    @Override
    public void getAutoFaqMessage(final String content) {
        // Suggestions are requested only when the status is 1, prediction is enabled and the
        // content is non-empty. A reply is shown only if the input still equals the keywords it
        // was asked for, so an answer for "ab" is dropped once the user has typed "abc". Empty
        // content always hides the suggestion area.
        if (1 == LiveSession.getStatusHelper().getStatus() && !TextUtils.isEmpty(content)
                && LiveSession.getStatusHelper().isPredictionEnabled()) {
            LIVHelper.sendRobotMessage(MessageFactory.createMessage(new LIVRobotPredictionMessage(content),
                    2, System.currentTimeMillis(), ""), new LIVSendRobotMessageListener() {
                @Override
                public void onSendMessageError(Message message, LIVError error) {

                }

                @Override
                public void onSendMessageStart(Message message) {

                }

                @Override
                public void onSendMessageSuccess(final Message message, Message receiveMessage) {
                    if (receiveMessage != null) {
                        LIVMessageContent messageContent = receiveMessage.getMessageContent();
                        if (messageContent instanceof LIVCSRobotPredictionMessage) {
                            LIVCSRobotPredictionMessage robotMessage = (LIVCSRobotPredictionMessage) receiveMessage.getMessageContent();
                            final ArrayList predictions = robotMessage.getPredictions();
                            if (predictions != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String keywords = ((LIVRobotPredictionMessage) message.getMessageContent()).getKeywords();
                                        if (!TextUtils.isEmpty(inputView.getInputViewContent()) &&
                                                keywords.equals(inputView.getInputViewContent())) {
                                            inputView.openAutoFaq(predictions, keywords);
                                        }
                                    }
                                });
                            }
                        }
                    }

                }
            });
        }
        if (TextUtils.isEmpty(content)) {
            inputView.setAutoFaqRlGone();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }
}
