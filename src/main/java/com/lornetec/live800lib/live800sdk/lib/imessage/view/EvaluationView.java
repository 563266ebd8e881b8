/*
 * Shows two image buttons that let the user mark a chat message as resolved or unresolved, and
 * allows only one choice. initView inflates the layout into this view and attaches a click handler
 * to each button. A click counts only while the status is default. It then moves the status to
 * resolved or unresolved, writes that code onto the bound message when the message is one of three
 * known types, and passes messageId to the listener. The icons change only through setViewStatus,
 * so callers bind setMessageId, setIMessage and setEvaluationListener before the user can tap.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultMoreImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EvaluationView extends LinearLayout {
    private ImageView unresolvedIv;
    private ImageView resolvedIv;
    /**
     * Starts at default, so either button accepts the first tap until setViewStatus sets something
     * else.
     */
    private int viewStatus = EVALUATION_VIEW_STATUS_DEFAULT;

    /**
     * These values are both the view states and the evaluation codes written onto the message, for
     * example 2 for resolved.
     */
    public static final int EVALUATION_VIEW_STATUS_DEFAULT = 1;   //默认状态
    public static final int EVALUATION_VIEW_STATUS_RESOLVED = 2;   //已解决
    public static final int EVALUATION_VIEW_STATUS_UNRESOLVED = 3;   //未解决

    /**
     * Marks the parameter of setViewStatus only; with SOURCE retention it is gone at runtime and
     * does not restrict the int passed in.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EvaluationViewStatus {
    }

    /**
     * Holds the id the listener receives; it stays 0 if setMessageId is never called.
     */
    private long messageId;
    private IMessage iMessage;

    private EvaluationListener evaluationListener;

    public EvaluationView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children to this view, so the two
        // findViewById calls search inside it.
        View view = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.evaluationView, this);
        resolvedIv = view.findViewById(SdkResources.ViewIds.resolvedIv);
        resolvedIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the evaluation one-shot: once the status is resolved or unresolved, taps
                // on either button are ignored until setViewStatus returns it to default.
                if (viewStatus != EVALUATION_VIEW_STATUS_DEFAULT) {
                    return;
                }
                viewStatus = EVALUATION_VIEW_STATUS_RESOLVED;

                if (iMessage != null) {
                    // Only these three message classes take the code; any other message is left
                    // unchanged, while the status still moves and the listener still fires.
                    if (iMessage instanceof DefaultTextMessage1) {
                        ((DefaultTextMessage1)iMessage).setEvaluationCode(viewStatus);
                    } else if (iMessage instanceof DefaultImageAndTextMessage1) {
                        ((DefaultImageAndTextMessage1)iMessage).setEvaluationCode(viewStatus);
                    } else if (iMessage instanceof DefaultMoreImageAndTextMessage1) {
                        ((DefaultMoreImageAndTextMessage1)iMessage).setEvaluationCode(viewStatus);
                    }
                }
                // The listener receives the stored id, not the message object.
                if (evaluationListener != null) {
                    evaluationListener.onResolved(messageId);
                }
            }
        });
        unresolvedIv = view.findViewById(SdkResources.ViewIds.unresolvedIv);
        unresolvedIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-shot guard as the resolved button, so the two buttons exclude each
                // other.
                if (viewStatus != EVALUATION_VIEW_STATUS_DEFAULT) {
                    return;
                }
                viewStatus = EVALUATION_VIEW_STATUS_UNRESOLVED;

                if (iMessage != null) {
                    if (iMessage instanceof DefaultTextMessage1) {
                        ((DefaultTextMessage1)iMessage).setEvaluationCode(viewStatus);
                    } else if (iMessage instanceof DefaultImageAndTextMessage1) {
                        ((DefaultImageAndTextMessage1)iMessage).setEvaluationCode(viewStatus);
                    } else if (iMessage instanceof DefaultMoreImageAndTextMessage1) {
                        ((DefaultMoreImageAndTextMessage1)iMessage).setEvaluationCode(viewStatus);
                    }
                }
                if (evaluationListener != null) {
                    evaluationListener.onUnresolved(messageId);
                }
            }
        });
    }

    /**
     * 初始化显示状态
     * @param viewStatus
     */
    public void setViewStatus(@EvaluationViewStatus int viewStatus) {
        // Stored before drawing so the click guard matches what is shown; a value outside 1 to 3
        // is stored, matches no case and leaves the old icons, and it also blocks clicks because
        // it is not default.
        this.viewStatus = viewStatus;
        initViewByStatusCode(viewStatus);
    }

    private void initViewByStatusCode(int viewStatus) {
        switch(viewStatus) {
            case EVALUATION_VIEW_STATUS_DEFAULT:
                // Both arms pick the same drawable, so what is drawn does not depend on
                // LiveSession.enabled.
                resolvedIv.setImageResource(LiveSession.enabled ? SdkResources.DrawableIds.resolvedNormal : SdkResources.DrawableIds.resolvedNormal);
                unresolvedIv.setImageResource(LiveSession.enabled ? SdkResources.DrawableIds.unresolvedNormal : SdkResources.DrawableIds.unresolvedNormal);
                // Needed because the resolved and unresolved cases hide this button, and resetting
                // to default must bring it back.
                unresolvedIv.setVisibility(VISIBLE);
                break;
            case EVALUATION_VIEW_STATUS_RESOLVED:
                // After a choice, the result icon is drawn in the resolved button's slot and the
                // other button is hidden, so a single icon remains.
                resolvedIv.setImageResource(LiveSession.enabled ? SdkResources.DrawableIds.evaluationResolved : SdkResources.DrawableIds.evaluationResolved);
                unresolvedIv.setVisibility(GONE);
                break;
            case EVALUATION_VIEW_STATUS_UNRESOLVED:
                resolvedIv.setImageResource(LiveSession.enabled ? SdkResources.DrawableIds.evaluationUnresolved : SdkResources.DrawableIds.evaluationUnresolved);
                unresolvedIv.setVisibility(GONE);
                break;
        }
    }

    public IMessage getIMessage() {
        return iMessage;
    }

    public void setIMessage(IMessage iMessage) {
        this.iMessage = iMessage;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setEvaluationListener(EvaluationListener evaluationListener) {
        this.evaluationListener = evaluationListener;
    }
}
