/*
 * Decides whether the visitor form is needed, builds its default items from the connect answer,
 * and posts filled items to the visitor-info upload URL. Shared static state ties the steps
 * together. submitted turns true after a successful upload or a pushed success, and from then on
 * isCollectionRequired returns false. pending holds the one callback whose reply still counts, and
 * callbacks are the listeners notifyResult calls. Form messages stored in the database are found
 * by id, and their status is rewritten there once the outcome is known. reset clears submitted and
 * pending but leaves registered callbacks in place.
 */
package com.lornetec.live800lib.sdk.visitorcollection;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.InfoCollectionMessage;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionEditTextItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.ICollectionItemType;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionSelectionList;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.sdk.config.ServerConfig;
import com.lornetec.live800lib.sdk.sender.MessageSender;
import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Visitor details asked for by the connect answer (isShowVisitorInfo "1") or by an operator's collection
 * message, sent as POST {server}/operator/uploadVisitorInfo {token, items:[...]}. The answer's code says
 * whether they were taken; a later "sendVisitorInfoResult" push reaches the registered callbacks.
 */
public class CollectionSubmitter {
    /**
     * Listeners for notifyResult, called in registration order; adding the same one twice makes it
     * get each result twice.
     */
    private static final List<UploadCallback> callbacks = new ArrayList<>();
    private static boolean submitted;
    /**
     * Only the callback stored here gets the reply of the running upload; a newer submit or
     * cancelSubmit replaces or clears it, so the older reply is dropped.
     */
    private static UploadCallback pending;

    public interface UploadCallback {
        void onUploadSuccess();

        void onUploadFailed(String error, String title);
    }

    public static void reset() {
        submitted = false;
        pending = null;
    }

    public static boolean isCollectionRequired() {
        LIVConnectResponse.ContentBean content = LiveSession.getStatusHelper().getContent();
        // Every condition must hold: no upload has succeeded yet, the connect answer exists, its
        // flag is exactly "1", and the answer yields at least one item.
        return !submitted && content != null && "1".equals(content.getIsShowVisitorInfo()) && !loadDefaultItems().isEmpty();
    }

    public static List<ICollectionItemType> loadDefaultItems() {
        List<ICollectionItemType> items = new ArrayList<>();
        LIVConnectResponse.ContentBean content = LiveSession.getStatusHelper().getContent();
        if (content == null) {
            return items;
        }
        // A non-empty question selection wins: all its entries go into one QuestionSelectionList
        // and the collection fields are ignored. Example: two selection entries and three
        // collection fields give a list holding a single item.
        if (content.getVisitorInfoQuestionSelection() != null && !content.getVisitorInfoQuestionSelection().isEmpty()) {
            List<QuestionItem> questions = new ArrayList<>();
            for (LIVConnectResponse.ContentBean.VisitorInfoQuestionSelectionBean bean : content.getVisitorInfoQuestionSelection()) {
                QuestionItem question = new QuestionItem();
                question.setGroupName(bean.getName());
                question.setSkillId(bean.getSkillId());
                questions.add(question);
            }
            items.add(new QuestionSelectionList(questions));
        } else if (content.getVisitorInfoCollection() != null) {
            for (LIVConnectResponse.ContentBean.VisitorInfoCollectionBean bean : content.getVisitorInfoCollection()) {
                // Each field becomes its own text item, and it is required only when req is
                // exactly "1".
                items.add(new CollectionEditTextItem(bean.getName(), bean.getDesc(), "1".equals(bean.getReq())));
            }
        }
        // Empty when the answer is missing or has neither selection entries nor collection fields.
        return items;
    }

    public static boolean isSelectionList(List<ICollectionItemType> items) {
        // True only for the single-item shape that loadDefaultItems builds from question
        // selections; a longer list is never treated as a selection, even if its first item is
        // one.
        return items != null && items.size() == 1 && items.get(0) instanceof QuestionSelectionList;
    }

    public static Message findMessage(long id) {
        // A negative id is not looked up, and a stored message whose content is not a collection
        // message counts as missing.
        Message message = id < 0 ? null : SQLModule.getInstance().getMessageSQLModule().queryDataById(id);
        return message != null && message.getMessageContent() instanceof InfoCollectionMessage ? message : null;
    }

    public static void submit(long messageId, UploadCallback callback) {
        Message message = findMessage(messageId);
        if (message == null) {
            // An unknown id fails at once with an empty error and title, without touching pending.
            callback.onUploadFailed("", "");
            return;
        }
        submit(((InfoCollectionMessage) message.getMessageContent()).getCollectionItemList(), callback);
    }

    public static void submit(List<ICollectionItemType> items, final UploadCallback callback) {
        // Set before the request is sent, so the reply below can tell whether this call is still
        // the current one.
        pending = callback;
        JSONObject body = new JSONObject();
        try {
            // Gson turns the items into JSON text, which is parsed back into a JSONArray so it can
            // sit in the org.json body.
            body.put("items", new JSONArray(new Gson().toJson(items)));
        } catch (JSONException e) {
            // The failure text comes from the library's error 105.
            callback.onUploadFailed(LIVError.createError(105).getErrorMsg(), "");
            return;
        }
        MessageSender.getInstance().post(ServerConfig.getUploadVisitorInfoUrl(), body, new MessageSender.Reply() {
            @Override
            public void onSuccess(JSONObject content) {
                // Identity check: if cancelSubmit ran or another submit replaced pending in the
                // meantime, this reply is ignored and no callback fires.
                if (pending == callback) {
                    pending = null;
                    // Marks the form as done, so isCollectionRequired returns false until reset.
                    submitted = true;
                    callback.onUploadSuccess();
                }
            }

            @Override
            public void onError(LIVError error) {
                if (pending == callback) {
                    pending = null;
                    // A failed upload leaves submitted unchanged, so the form is still required.
                    callback.onUploadFailed(error.getErrorMsg(), "");
                }
            }
        });
    }

    public static void cancelSubmit() {
        pending = null;
    }

    public static void onSubmitSuccess(long messageId) {
        // Both outcomes store a status value inside the saved message: 103 here, 104 below.
        setStatus(messageId, 103);
    }

    public static void onSubmitFailed(long messageId) {
        setStatus(messageId, 104);
    }

    private static void setStatus(long messageId, int status) {
        Message message = findMessage(messageId);
        if (message != null) {
            ((InfoCollectionMessage) message.getMessageContent()).setStatus(status);
            // The content object is changed in memory, so it must be serialized again into the
            // message's stored content before saving; otherwise the database would keep the old
            // status.
            message.setContent(new Gson().toJson(message.getMessageContent()));
            SQLModule.getInstance().getMessageSQLModule().saveData(message);
        }
    }

    public static void registerCallback(UploadCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterCallback(UploadCallback callback) {
        callbacks.remove(callback);
    }

    public static void notifyResult(boolean success, String msg) {
        if (success) {
            submitted = true;
        }
        // Iterates over a copy so a callback may register or unregister during the loop without a
        // ConcurrentModificationException.
        for (UploadCallback callback : new ArrayList<>(callbacks)) {
            if (success) {
                callback.onUploadSuccess();
            } else {
                // A null or empty message becomes an empty string.
                callback.onUploadFailed(TextUtils.isEmpty(msg) ? "" : msg, "");
            }
        }
    }
}
