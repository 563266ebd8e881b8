/*
 * When chatting starts, records the server's msgId on the stored conversation. It then saves a new
 * operator record built from the payload and makes it the session's current operator.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Operator;
import com.lornetec.live800lib.live800sdk.db.mudole.OperatorSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONObject;

public class ChattingHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        String msgId = data.optString("msgId");
        String operatorHeadImgUrl = data.optString("operatorPhoto");
        String operatorId = data.optString("operatorId");
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        // Unlike BeginHandler and OperatorHandler, a missing conversation here is an error rather
        // than a silent return.
        if (conversation == null)
            throw new RuntimeException("conversation is null.");
        // In robot-only mode, EndHandler compares its incoming msgId against this stored value.
        conversation.setMsgId(msgId);
        SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
        OperatorSQLModule operatorSQLModule = SQLModule.getInstance().getOperatorSQLModule();
        Operator operator = new Operator();
        operator.setPhotoRemoteUrl(operatorHeadImgUrl);
        operator.setOperatorServerId(operatorId);
        operatorSQLModule.saveData(operator);
        LiveSession.getInstance().setOperator(operator);
    }
}
