/*
 * Binds a visitor info-collection form message: an inner ListView driven by a
 * VisitorCollectionAdapter over the message's items, plus a LoadingButton to submit. Status codes
 * drive the button: 101 and 104 enable it only when every field is valid, 102 shows loading, and
 * 103 hides it and locks the form. Tapping submit sets 102 and calls CollectionSubmitter.submit;
 * its callbacks are posted to the main thread, where they set 103 or 104. The ListView tag under
 * the collectionListView id records which message is bound, which lets bind skip repeat binds and
 * lets callbacks ignore a view since reused for another message.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.lornetec.live800lib.util.ToastUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultInfoCollectionMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.inputview.KeyboardUtils;
import com.lornetec.live800lib.sdk.visitorcollection.CollectionSubmitter;
import com.lornetec.live800lib.sdk.visitorcollection.VisitorCollectionAdapter;
import com.lornetec.live800lib.sdk.visitorcollection.widget.LoadingButton;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class DefaultInfoCollectionMessageHolder extends IHolder<DefaultInfoCollectionMessage> {

    /**
     * Callback work is posted here so the status and view changes run on the main thread, whatever
     * thread the submitter calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void bind(final BaseViewHolder holder, final DefaultInfoCollectionMessage collectionMessage, final IConfig iConfig, List<IMessage> list) {
        final ListView listView = holder.getView(SdkResources.ViewIds.collectionListView);

        //同一条消息已绑定过时不再重复绑定
        if (collectionMessage == listView.getTag(SdkResources.ViewIds.collectionListView)) {
            return;
        }

        final LoadingButton submitButton = holder.getView(SdkResources.ViewIds.collectionSubmitButton);
        submitButton.setText(submitButton.getContext().getString(SdkResources.StringIds.collectionSubmit));

        //回收时清除焦点，输入框同时隐藏键盘
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view.hasFocus()) {
                    view.clearFocus();
                    if (view instanceof EditText) {
                        KeyboardUtils.hideKeyboard(view);
                    }
                }
            }
        });

        // A new adapter is built each time a different message is bound to this ListView.
        final VisitorCollectionAdapter adapter = new VisitorCollectionAdapter(listView.getContext(), true, collectionMessage.getCollectionItemList());
        adapter.setStatusListener(new VisitorCollectionAdapter.StatusChangeListener() {
            @Override
            public void onStatusChange(boolean isAllRight) {
                // Recomputes the button from the message's current status each time field validity
                // changes.
                setSubmitButtonView(submitButton, collectionMessage.getStatus(), isAllRight);
            }
        });

        //获取editText焦点的监听器
        adapter.setFocusListener(new VisitorCollectionAdapter.FocusChangeListener() {
            @Override
            public void onFocusChange(int groupType, EditText editText, boolean hasFocus) {
                // Forwards focus changes to the config's listener only when one is supplied.
                View.OnFocusChangeListener listener = iConfig.getCollectionEditTextFocusChangeListener();
                if (listener != null){
                    listener.onFocusChange(editText,hasFocus);
                }
            }
        });

        // A submitted form (103) is shown read-only.
        if (collectionMessage.getStatus() == 103) {
            adapter.setEnabled(false);
        } else {
            adapter.setEnabled(true);
        }
        listView.setAdapter(adapter);

        // Sets the initial button state from the stored status and the adapter's current validity.
        setSubmitButtonView(submitButton, collectionMessage.getStatus(), adapter.isAllRight());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.clearFocus();
                // Setting 102 before the call puts the button in loading state and makes it
                // unclickable, which blocks a second submit while the upload is pending.
                collectionMessage.setStatus(102);
                setSubmitButtonView(submitButton, collectionMessage.getStatus(), adapter.isAllRight());
                // The id is captured so both callbacks report the same message to
                // CollectionSubmitter.
                final long msgId = collectionMessage.getId();
                CollectionSubmitter.submit(msgId, new CollectionSubmitter.UploadCallback() {
                    @Override
                    public void onUploadSuccess() {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CollectionSubmitter.onSubmitSuccess(msgId);
                                // The message status is updated even if the UI is skipped below,
                                // so a later bind shows it as submitted.
                                collectionMessage.setStatus(103);
                                Context context = submitButton.getContext();
                                // Skips view updates when the Activity is destroyed or the
                                // ListView now holds another message.
                                if ((context instanceof Activity && ((Activity) context).isDestroyed())
                                        || collectionMessage != listView.getTag(SdkResources.ViewIds.collectionListView)) {
                                    return;
                                }
                                setSubmitButtonView(submitButton, collectionMessage.getStatus(), adapter.isAllRight());
                                adapter.setEnabled(false);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onUploadFailed(final String error, String title) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CollectionSubmitter.onSubmitFailed(msgId);
                                // Status 104 re-enables the button on the next state update when
                                // the fields are valid.
                                collectionMessage.setStatus(104);
                                Context context = submitButton.getContext();
                                // A toast is shown only for a live Activity context; for a
                                // non-Activity context no toast is shown, but the tag check and
                                // button update still run.
                                if (context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    if (activity.isDestroyed()) {
                                        return;
                                    }
                                    ToastUtil.show(activity, error);
                                }
                                if (collectionMessage != listView.getTag(SdkResources.ViewIds.collectionListView)) {
                                    return;
                                }
                                setSubmitButtonView(submitButton, collectionMessage.getStatus(), adapter.isAllRight());
                            }
                        });
                    }
                });
            }
        });
        // Set last, after all wiring, marking this message as bound to the ListView.
        listView.setTag(SdkResources.ViewIds.collectionListView, collectionMessage);
    }

    /**
     * 101 and 104 share one branch. For 102 the button stays enabled but unclickable. 103 hides
     * the button and returns early, and any other status returns without touching the button. Only
     * 101, 102 and 104 make it visible.
     */
    public void setSubmitButtonView(LoadingButton button, int status, boolean isAllRight) {
        switch (status) {
            case 101:
            case 104:
                button.setLoading(false);
                button.setClickable(isAllRight);
                button.setEnabled(isAllRight);
                break;
            case 102:
                button.setLoading(true);
                button.setClickable(false);
                button.setEnabled(true);
                break;
            case 103:
                button.setLoading(false);
                button.setClickable(false);
                button.setEnabled(false);
                button.setVisibility(View.GONE);
                return;
            default:
                return;
        }
        button.setVisibility(View.VISIBLE);
    }
}
