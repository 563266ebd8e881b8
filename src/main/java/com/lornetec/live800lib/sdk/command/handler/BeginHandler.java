/*
 * On a session start, resets the stored conversation's message id to empty and its sent and
 * evaluated flags to false, then saves it.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;

import org.json.JSONObject;

/**
 * @描述 会话开始
 */
public class BeginHandler extends BaseHandler {

    @Override
    public void handle(JSONObject data) {
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        // With no stored conversation there is nothing to reset, so the command is ignored.
        if (conversation == null)
            return;
        conversation.setMsgId("");
        conversation.setHasSendMsg(false);
        conversation.setHasEvaluated(false);
        SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
    }
}
