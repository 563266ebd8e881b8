/*
 * Applies an operator change: it saves a new operator record built from the payload's photo url
 * and id and makes it the session's current operator.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Operator;
import com.lornetec.live800lib.live800sdk.db.mudole.OperatorSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONObject;

public class OperatorHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        String operatorHeadImgUrl = data.optString("operatorPhoto", "");
        String operatorId = data.optString("operatorId", "");
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        // Without a stored conversation the whole change is skipped, so no operator is saved or
        // set.
        if (conversation == null)
            return;
        // The conversation is saved back unchanged; unlike in ChattingHandler, its msgId is not
        // touched.
        SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
        OperatorSQLModule operatorSQLModule = SQLModule.getInstance().getOperatorSQLModule();
        Operator operator = new Operator();
        operator.setPhotoRemoteUrl(operatorHeadImgUrl);
        operator.setOperatorServerId(operatorId);
        operatorSQLModule.saveData(operator);
        LiveSession.getInstance().setOperator(operator);
    }
}
