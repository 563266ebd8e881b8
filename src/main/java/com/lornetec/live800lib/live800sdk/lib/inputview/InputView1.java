/*
 * A chat input bar that inflates its own layout and wires an emoticon button, a voice/text toggle,
 * a more-panel button, the text field, a send button and a list of suggested questions. setConfig
 * must run before any user interaction, because the touch, click and panel handlers read config
 * and the icon configs it caches. showType records which sub-panel is open, and isVoice, isRobot
 * and isInputViewEmpty together decide whether the send button or the more button is shown.
 * Keyboard visibility comes from linkKPSwitchPanel and panel visibility from a layout listener.
 * The two are merged, and PanelKeyboardListener is told only when the merged value changes.
 */
package com.lornetec.live800lib.live800sdk.lib.inputview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.emoticon.EmoticonView1;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.EmoticonConfig;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.InputViewConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.MultiPanelView;
import com.lornetec.live800lib.live800sdk.sdk.LIVChatInputViewConfig;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Locale;

public class InputView1 extends RelativeLayout {
    /**
     * True while in voice mode, where inputButton replaces the edit text; only the EDIT_VOICE
     * branch of setViewVisibilityForType sets it.
     */
    private boolean isVoice = false;
    /**
     * When true the send button stays visible and textChange ignores the text content.
     */
    private boolean isRobot = false;
    /**
     * Holds only DEFAULT_TYPE, EMOTION_TYPE or MORE_TYPE; EDIT_TYPE, EDIT_VOICE and
     * EDIT_NOVICE_VOICE are request codes for setViewVisibilityForType and are never stored here.
     */
    private int showType = DEFAULT_TYPE;
    public static final int EDIT_TYPE = 3;
    public static final int EMOTION_TYPE = 1;
    public static final int MORE_TYPE = 2;
    public static final int DEFAULT_TYPE = 0;
    public static final int EDIT_VOICE = 4;
    public static final int EDIT_NOVICE_VOICE = 5;
    private int onClickViewForPosition = DEFAULT_TYPE;
    private ImageView emoticonPanelPlusIv;
    private ImageView voiceTextSwitchIv;
    private ImageView multiPanelPlusIv;
    private ChatEditText inputEt;
    /**
     * Whether the text was empty the last time textChange handled it, so the send button is
     * rebuilt only on an empty-to-non-empty transition.
     */
    private boolean isInputViewEmpty = true;
    /**
     * Both icon configs are cached by setConfig and stay null before it, so viewForGone and the
     * switch callbacks must not run earlier.
     */
    private IconConfig firstIconConfig;
    private IconConfig thirdIconConfig;
    private TextView inputButton;

    private EmoticonView1 emoticonView;
    private MultiPanelView multiPanelView;
    private InputViewConfig config;
    private Button sendMsgBtn;

    private RelativeLayout autoFaqRl;
    private ListView autoFaqRv;
    private FaqSpinnerAdapter faqSpinnerAdapter;
    private KPSwitchPanelLinearLayout panelRootLayout;

    /**
     * Backing list shared with faqSpinnerAdapter; openAutoFaq refills it in place so the adapter
     * keeps seeing the same instance.
     */
    private ArrayList<String> faqSpinnerList;

    /**
     * Keyboard and panel flags are ORed into isPanelAndKeyboardShowing, the last value reported to
     * panelKeyboardListener.
     */
    private boolean isKeyboardShowing = false;
    private boolean isPanelShowing = false;
    private boolean isPanelAndKeyboardShowing = false;

    public InputView1(Context context) {
        super(context);
        initView(context);
    }

    public InputView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Starts as the no-op listener so notifyPanelKeyboardShowing can call it without a null check.
     */
    private PanelKeyboardListener panelKeyboardListener = PanelKeyboardListener.EMPTY;

    private void initView(Context context) {
        // The layout is inflated with this view as its parent, so every child looked up below
        // lives inside this view.
        View inputView = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.input_view, this);
        emoticonPanelPlusIv = inputView.findViewById(SdkResources.ViewIds.emoticon_panel_plus_iv);
        voiceTextSwitchIv = inputView.findViewById(SdkResources.ViewIds.voice_text_switch_iv);
        multiPanelPlusIv = inputView.findViewById(SdkResources.ViewIds.multi_panel_plus_iv);
        sendMsgBtn = inputView.findViewById(SdkResources.ViewIds.send_msg_btn);
        inputEt = inputView.findViewById(SdkResources.ViewIds.input_et);
        inputButton = inputView.findViewById(SdkResources.ViewIds.input_button);
        panelRootLayout = inputView.findViewById(SdkResources.ViewIds.panel_root_layout);
        emoticonView = inputView.findViewById(SdkResources.ViewIds.emoticon_view);
        multiPanelView = inputView.findViewById(SdkResources.ViewIds.multi_panel_view);
        autoFaqRl = inputView.findViewById(SdkResources.ViewIds.auto_faq_rl);
        autoFaqRv = inputView.findViewById(SdkResources.ViewIds.auto_faq_rv);

        faqSpinnerList = new ArrayList<>();
        faqSpinnerAdapter = new FaqSpinnerAdapter(context, faqSpinnerList);
        autoFaqRv.setAdapter(faqSpinnerAdapter);
        // Picking a suggestion replaces the text. Once setConfig has added the text watcher, the
        // empty setText first resets isInputViewEmpty, so the second setText passes the
        // empty-to-non-empty check in textChange and shows the send button.
        autoFaqRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                inputEt.setText("");
                String relatedContent = faqSpinnerList.get(i);
                inputEt.setText(relatedContent);
                // For an empty suggestion the cursor is not moved and the suggestion list stays
                // visible.
                if (!TextUtils.isEmpty(relatedContent)) {
                    setSelection(relatedContent.length());
                    autoFaqRl.setVisibility(GONE);
                }
            }
        });
        // Reads LiveSession's global config, so the session must be configured before this view is
        // constructed.
        initInputEditTextByConfig(inputEt);
        listenPanelVisibility();
    }

    /**
     * 监听面板的显示状态，方便让调用者知道当前是否有面板或键盘正在显示
     */
    private void listenPanelVisibility() {
        // The tag holds the last seen visibility as a boxed int. It must be set before the
        // listener is added, because the listener unboxes it with a cast that would fail on null.
        panelRootLayout.setTag(panelRootLayout.getVisibility());
        panelRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so comparing with the stored tag
                // reports only real visibility changes. INVISIBLE and GONE both count as not
                // showing.
                int currentVisibility = panelRootLayout.getVisibility();
                int lastVisibility = (int) panelRootLayout.getTag();
                if (lastVisibility != currentVisibility) {
                    panelRootLayout.setTag(panelRootLayout.getVisibility());
                    isPanelShowing = currentVisibility == VISIBLE;
                    notifyPanelKeyboardShowing();
                }
            }
        });
    }

    private void notifyPanelKeyboardShowing() {
        // Example: if the keyboard hides while a panel opens, the value stays true and no callback
        // fires.
        boolean previousShowing = isPanelAndKeyboardShowing;
        isPanelAndKeyboardShowing = isKeyboardShowing || isPanelShowing;
        if (previousShowing != isPanelAndKeyboardShowing) {
            panelKeyboardListener.onShowing(isPanelAndKeyboardShowing);
        }
    }

    /**
     * Turning robot mode on shows the send button unconditionally. Turning it off recomputes from
     * the current text, for example hiding the send button again if the box is empty.
     */
    public void setRobot(boolean robot) {
        isRobot = robot;
        if (isRobot) {
            setSendView();
        } else {
            Editable editable = inputEt.getText();
            String content = editable != null ? editable.toString() : "";
            textChange(content);
        }
    }

    /**
     * 点击的时候不是播放模式，emoticonPanelPlusIv,voiceTextSwitchIv,multiPanelPlusIv三者同时只能有一者高亮显示
     */
    private void initEmoticonPanelPlus() {
        firstIconConfig = config.getEmoticonIconConfig();
        emoticonPanelPlusIv.setBackgroundResource(firstIconConfig.getNormalRes());
        // Returning false leaves the touch unconsumed, so the click handling on the same button
        // still runs after ACTION_UP. That click handling, in linkKPSwitchPanel, applies the
        // highlight after this reset.
        emoticonPanelPlusIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        isVoice = false;
                        inputButton.setVisibility(View.GONE);
                        inputEt.setVisibility(View.VISIBLE);
                        voiceTextSwitchIv.setBackgroundResource(config.getVoiceIconConfig().getNormalRes());
                        emoticonPanelPlusIv.setBackgroundResource(firstIconConfig.getNormalRes());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 点击的时候不是播放模式，emoticonPanelPlusIv,voiceTextSwitchIv,multiPanelPlusIv三者同时只能有一者高亮显示
     */
    private void initMultiPanelPlus() {
        thirdIconConfig = config.getMoreIconConfig();
        multiPanelPlusIv.setBackgroundResource(thirdIconConfig.getNormalRes());
        // Like the emoticon button, this leaves voice mode on release. The emoticon and more icons
        // are left for the switch callback in linkKPSwitchPanel to set.
        multiPanelPlusIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        isVoice = false;
                        inputButton.setVisibility(View.GONE);
                        inputEt.setVisibility(View.VISIBLE);
                        voiceTextSwitchIv.setBackgroundResource(config.getVoiceIconConfig().getNormalRes());
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 点击时在语音输入和文字输入之间切换
     */
    private void initVoiceTextSwitchIv() {
        final IconConfig secondIconConfig = config.getVoiceIconConfig();
        voiceTextSwitchIv.setBackgroundResource(secondIconConfig.getNormalRes());
        voiceTextSwitchIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // The pressed state shows the highlight icon as touch feedback.
                    case MotionEvent.ACTION_DOWN:
                        voiceTextSwitchIv.setBackgroundResource(secondIconConfig.getHighlightRes());
                        break;
                    case MotionEvent.ACTION_UP:
                        // ACTION_UP is handled before onClick flips the mode, so isVoice still
                        // holds the old mode. Leaving voice gives the normal icon, entering it
                        // gives the selected icon.
                        int nextResourceId = isVoice ? secondIconConfig.getNormalRes() : secondIconConfig.getSelectRes();
                        voiceTextSwitchIv.setBackgroundResource(nextResourceId);
                        break;
                }
                return false;
            }
        });
        voiceTextSwitchIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Panels and keyboard are hidden first. The mode change itself is applied later by
                // the runnable posted in setViewVisibilityForType.
                hidePanelAndKeyboard();
                onClickViewForPosition = MORE_TYPE;
                setViewVisibilityForType(isVoice() ? EDIT_NOVICE_VOICE : EDIT_VOICE);
            }
        });
    }

    private void initInputEditTextByConfig(EditText inputEditText) {
        LIVChatInputViewConfig chatInputViewConfig = LiveSession.getConfig().getChatInputViewConfig();
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, chatInputViewConfig.getTextSpSize());
        inputEditText.setHintTextColor(chatInputViewConfig.getHintColor());
        inputEditText.setHint(chatInputViewConfig.getHintText());
        inputEditText.setTextColor(chatInputViewConfig.getTextColor());
    }

    /**
     * Example: typing "a" into an empty box calls setSendView once, typing "ab" changes nothing,
     * and deleting back to "" calls editIsEmpty.
     */
    private void textChange(String content) {
        if (isRobot) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            editIsEmpty();
        } else if (isInputViewEmpty) {
            isInputViewEmpty = false;
            setSendView();
        }
    }

    /**
     * Also used by the EDIT_VOICE path, which hides the send button in voice mode whatever the
     * text is and marks the box empty.
     */
    private void editIsEmpty() {
        isInputViewEmpty = true;
        sendMsgBtn.setVisibility(GONE);
        multiPanelPlusIv.setVisibility(VISIBLE);
    }

    private void initEditView() {
        // Each setConfig call adds another watcher, while the touch listener below replaces the
        // previous one.
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String content = charSequence != null && charSequence.length() > 0 ? charSequence.toString() : "";
                textChange(content);
                String currentInputContent = charSequence != null ? charSequence.toString() : "";
                // The config is told about every change, including changes to the empty string.
                config.onTextChange(currentInputContent);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 点击编辑框时
        inputEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The EDIT_TYPE request closes sub-panel state synchronously without hiding the
                // keyboard. Returning false lets the EditText still take focus and place the
                // cursor.
                setViewVisibilityForType(EDIT_TYPE);
                config.onInputViewGetFocus();
                return false;
            }
        });
    }

    private void setSendView() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // The width is 42dp, or 45dp when the default locale language is English. The height is
        // 27dp, and the padding is 5 raw pixels on each side.
        int widthDp = 42;
        if (Locale.ENGLISH.getLanguage().equals(language)) {
            widthDp = 45;
        }
        ViewGroup.LayoutParams params = sendMsgBtn.getLayoutParams();
        params.width = DisplayUtils.dpToPx(widthDp);
        params.height = DisplayUtils.dpToPx(27.0F);
        sendMsgBtn.setPadding(5, 5, 5, 5);
        sendMsgBtn.setText(getResources().getString(SdkResources.StringIds.send));
        sendMsgBtn.setTextColor(LiveSession.getConfig().getUiConfig().getLIVSendButtonTextColor());
        // The shared background drawable is tinted with the send button color from the session UI
        // config.
        Drawable backDrawable = getResources().getDrawable(SdkResources.DrawableIds.send_button_background);
        Drawable sendBackDrawable = DrawableCompatUtil.tintColor(backDrawable, LiveSession.getConfig().getUiConfig().getLIVSendButtonBackgroundColor());
        sendMsgBtn.setBackground(sendBackDrawable);
        sendMsgBtn.setVisibility(VISIBLE);
        multiPanelPlusIv.setVisibility(GONE);
    }

    /**
     * Only the views and icons are reset here; callers update showType themselves.
     */
    private void viewForGone() {
        emoticonView.setVisibility(GONE);
        emoticonPanelPlusIv.setBackgroundResource(firstIconConfig.getNormalRes());
        multiPanelView.setVisibility(GONE);
        multiPanelPlusIv.setBackgroundResource(thirdIconConfig.getNormalRes());
    }

    private void initEmoticonView(InputViewConfig config) {
        emoticonView.setConfig(config.getEmojiConfig());
    }

    private void initMultiPanelView(InputViewConfig config) {
        AbstractMultiPanelConfig multiPanelConfig = config.getAbstractMultiPanelConfig();
        multiPanelView.setConfig(multiPanelConfig);
    }

    private void initSendMsgBtn() {
        sendMsgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send press is handed to the more icon config's onClick.
                onClickViewForPosition = EDIT_TYPE;
                thirdIconConfig.onClick();
            }
        });
    }

    /**
     * This order wires every button listener and then the sub-panels. Each listener reads the
     * config field at event time, so a later setConfig changes their behaviour.
     */
    public void setConfig(final InputViewConfig config) {
        this.config = config;
        initEmoticonPanelPlus();
        initMultiPanelPlus();
        initVoiceTextSwitchIv();
        initSendMsgBtn();
        initEditView();
        initMultiPanelView(config);
        initEmoticonView(config);
        // Emoticon conversion is delegated to the emoji config captured here, looked up at each
        // call.
        inputEt.setEmoticonConfig(new EmoticonConfig() {
            @Override
            public SpannableString onContent2Emoticon(String content, float textSize) {
                return config.getEmojiConfig().onContent2Emoticon(content, textSize);
            }
        });
    }

    public String getInputViewContent() {
        Editable content = inputEt.getText();
        // A null Editable is reported as an empty string.
        return content == null ? "" : content.toString();
    }

    public void setContent(String text) {
        inputEt.setText(text);
    }

    public void setContent(SpannableString text) {
        inputEt.setText(text);
    }

    public EditText getInputEditView() {
        return inputEt;
    }

    public ImageView getVoiceTextSwitchView() {
        return voiceTextSwitchIv;
    }

    public ImageView getEmoticonPanelPlusView() {
        return emoticonPanelPlusIv;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public boolean isRobot() {
        return isRobot;
    }

    /**
     * The argument is passed straight through as the cursor index of the edit text.
     */
    public void setSelection(int string) {
        inputEt.setSelection(string);
    }

    public TextView getInputButton() {
        return inputButton;
    }

    /**
     * 关联当前Activity，处理键盘与各子面板之间的切换
     */
    public void linkKPSwitchPanel() {
        // The context must be an Activity, or the cast throws. The switch callbacks read the icon
        // configs, so setConfig must have run before the buttons are clicked.
        KeyboardUtil.attach((Activity) getContext(), panelRootLayout, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                isKeyboardShowing = isShowing;
                notifyPanelKeyboardShowing();
            }
        });
        KPSwitchConflictUtil.attach(panelRootLayout, inputEt, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View view, boolean switchToPanel) {
                // When one panel opens, the other panel icon and the voice icon are reset, so at
                // most one of the three is highlighted. Closing a panel only restores its own
                // normal icon.
                if (view == emoticonPanelPlusIv) {
                    emoticonPanelPlusIv.setBackgroundResource(switchToPanel ? firstIconConfig.getHighlightRes() : firstIconConfig.getNormalRes());
                    if (switchToPanel) {
                        multiPanelPlusIv.setBackgroundResource(thirdIconConfig.getNormalRes());
                        voiceTextSwitchIv.setBackgroundResource(config.getVoiceIconConfig().getNormalRes());
                    }
                }
                if (view == multiPanelPlusIv) {
                    multiPanelPlusIv.setBackgroundResource(switchToPanel ? thirdIconConfig.getHighlightRes() : thirdIconConfig.getNormalRes());
                    if (switchToPanel) {
                        emoticonPanelPlusIv.setBackgroundResource(firstIconConfig.getNormalRes());
                        voiceTextSwitchIv.setBackgroundResource(config.getVoiceIconConfig().getNormalRes());
                    }
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emoticonView, emoticonPanelPlusIv),
                new KPSwitchConflictUtil.SubPanelAndTrigger(multiPanelView, multiPanelPlusIv));
    }

    /**
     * 设置各panel和键盘的显示状态监听器
     *
     * @param listener 监听器
     */
    public void setPanelAndKeyboardListener(PanelKeyboardListener listener) {
        // A null listener is replaced by the no-op EMPTY listener.
        this.panelKeyboardListener = listener == null ? PanelKeyboardListener.EMPTY : listener;
    }

    /**
     * 设置输入框根据内容动态展示可点击的相关问题
     *
     * @param faqSpinnerList 与编辑框内容相关的faq列表
     */
    public void openAutoFaq(ArrayList<String> faqSpinnerList, String key) {
        // A null or empty list hides the suggestions. Otherwise the rows are copied, the key is
        // handed to the adapter, and the height is 38dp per row up to three rows: 1 gives 38dp, 2
        // gives 76dp, and 3 or more give 114dp.
        if (faqSpinnerList != null && faqSpinnerList.size() > 0) {
            this.faqSpinnerList.clear();
            this.faqSpinnerList.addAll(faqSpinnerList);
            faqSpinnerAdapter.setKey(key);
            faqSpinnerAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams params = autoFaqRl.getLayoutParams();
            int height = 0;
            if (faqSpinnerList.size() == 1) {
                height = DisplayUtils.dpToPx(38.0F);
            } else if (faqSpinnerList.size() == 2) {
                height = DisplayUtils.dpToPx(76.0F);
            } else {
                height = DisplayUtils.dpToPx(114.0F);
            }
            params.height = height;
            autoFaqRl.setLayoutParams(params);
            autoFaqRl.setVisibility(VISIBLE);
        } else {
            autoFaqRl.setVisibility(GONE);
        }

    }

    /**
     * 设置自动更新faq面板不显示
     */
    public void setAutoFaqRlGone() {
        autoFaqRl.setVisibility(GONE);
    }

    public void hidePanelAndKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRootLayout);
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * 刷新更多面板
     */
    public void refreshMorePanel() {
        multiPanelView.refreshEmoticonPanel();
    }

    /**
     * EDIT_TYPE is handled at once and never hides the keyboard. Every other type first hides the
     * panel and keyboard, then applies the change in a zero-delay posted runnable so it runs on a
     * later message.
     */
    public void setViewVisibilityForType(final int type) {
        if (type == EDIT_TYPE) {
            if (showType != DEFAULT_TYPE) {
                viewForGone();
                showType = DEFAULT_TYPE;
            }
            return;
        }
        hidePanelAndKeyboard();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returning to the default state also hides the suggestion list.
                if (type == DEFAULT_TYPE) {
                    viewForGone();
                    showType = DEFAULT_TYPE;
                    setAutoFaqRlGone();
                }
                if (type == EMOTION_TYPE) {
                    isVoice = false;
                    inputButton.setVisibility(View.GONE);
                    inputEt.setVisibility(View.VISIBLE);
                    IconConfig secondIconConfig = config.getVoiceIconConfig();
                    voiceTextSwitchIv.setBackgroundResource(secondIconConfig.getNormalRes());
                    // Toggle rules: from no panel the emoticon panel opens, from the emoticon
                    // panel it closes, and from the more panel it switches over. Example: with
                    // showType MORE_TYPE, an EMOTION_TYPE request hides everything, shows
                    // emoticons and stores EMOTION_TYPE.
                    if (showType == DEFAULT_TYPE) {
                        emoticonView.setVisibility(VISIBLE);
                        showType = EMOTION_TYPE;
                        emoticonPanelPlusIv.setBackgroundResource(firstIconConfig.getHighlightRes());
                    } else if (showType == EMOTION_TYPE) {
                        emoticonView.setVisibility(GONE);
                        emoticonPanelPlusIv.setBackgroundResource(firstIconConfig.getNormalRes());
                        showType = DEFAULT_TYPE;
                    } else {
                        viewForGone();
                        emoticonView.setVisibility(VISIBLE);
                        showType = EMOTION_TYPE;
                        emoticonPanelPlusIv.setBackgroundResource(firstIconConfig.getHighlightRes());
                        voiceTextSwitchIv.setBackgroundResource(config.getVoiceIconConfig().getNormalRes());
                    }
                }
                if (type == MORE_TYPE) {
                    isVoice = false;
                    inputButton.setVisibility(View.GONE);
                    inputEt.setVisibility(View.VISIBLE);
                    IconConfig secondIconConfig = config.getVoiceIconConfig();
                    voiceTextSwitchIv.setBackgroundResource(secondIconConfig.getNormalRes());
                    // Same toggle rules as the emoticon branch, applied to the more panel.
                    if (showType == DEFAULT_TYPE) {
                        multiPanelPlusIv.setBackgroundResource(thirdIconConfig.getHighlightRes());
                        multiPanelView.setVisibility(VISIBLE);
                        showType = MORE_TYPE;
                    } else if (showType == MORE_TYPE) {
                        multiPanelPlusIv.setBackgroundResource(thirdIconConfig.getNormalRes());
                        multiPanelView.setVisibility(GONE);
                        showType = DEFAULT_TYPE;
                    } else {
                        viewForGone();
                        multiPanelView.setVisibility(VISIBLE);
                        multiPanelPlusIv.setBackgroundResource(thirdIconConfig.getHighlightRes());
                        showType = MORE_TYPE;
                    }
                }
                if (type == EDIT_VOICE) {
                    // Voice mode hides the sub-panels and the send button. Because editIsEmpty
                    // marks the box empty, returning to text with leftover content shows the send
                    // button again through textChange.
                    isVoice = true;
                    viewForGone();
                    inputButton.setVisibility(View.VISIBLE);
                    inputEt.setVisibility(View.GONE);
                    editIsEmpty();
                }
                // Returning to text mode recomputes the send and more buttons from whatever text
                // is still in the box.
                if (type == EDIT_NOVICE_VOICE) {
                    viewForGone();
                    isVoice = false;
                    inputButton.setVisibility(View.GONE);
                    inputEt.setVisibility(View.VISIBLE);
                    Editable editTextContent = inputEt.getText();
                    String content = editTextContent != null && !TextUtils.isEmpty(editTextContent.toString()) ? editTextContent.toString() : "";
                    textChange(content);
                }
            }
        }, 0);
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Kept only in source and declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface inputViewShowType {

    }

    /**
     * 监听主面板显示与子面板或键盘显示的变化
     */
    public interface PanelKeyboardListener {
        /**
         * 当前键盘或子面板的显示状态
         *
         * @param showing 是否显示了键盘或者子面板
         */
        void onShowing(boolean showing);

        /**
         * 空实现
         */
        PanelKeyboardListener EMPTY = new PanelKeyboardListener() {
            // A no-op implementation that serves as the default and as the replacement for a null
            // listener.
            @Override
            public void onShowing(boolean showing) {

            }
        };
    }
}
