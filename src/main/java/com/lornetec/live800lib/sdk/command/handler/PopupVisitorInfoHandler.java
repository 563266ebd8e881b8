package com.lornetec.live800lib.sdk.command.handler;

import android.content.Context;
import android.content.Intent;

import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.sdk.visitorcollection.VisitorCollectionActivity;

import org.json.JSONObject;

/**
 * The operator asks for the visitor's details: the collection page opens with the items of the connect answer.
 */
public class PopupVisitorInfoHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        Context context = LiveSession.getInstance().getContext();
        Intent intent = new Intent(context, VisitorCollectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
