package com.lornetec.live800lib.live800sdk.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeno.yfdmall.AppHost;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.view.MainActivity;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800sdk.SdkResources;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import chatserver.ChatServer;

import static com.lorbeno.yfdmall.AppHost.waitFor;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The chat page as a user opens it: the app from its start, logged in, Mine → customer service; AppHost's chat server. */
class ChatPage {
    final ChatServer server = AppHost.chat();
    ActivityController<LIVChatActivity> controller;
    LIVChatActivity chat;
    ChatServer.Session session;
    private MainActivity main;

    /** Opens the chat; waits until it is connected. */
    ChatPage open() throws Exception {
        start();
        waitFor("connect", () -> server.latestSession() != null && !texts().isEmpty());
        session = server.latestSession();
        return this;
    }

    /** As open, without waiting for the connect. The first time, the app starts and the user logs in. */
    void start() throws Exception {
        if (main == null) {
            main = AppHost.login(AppHost.launch(), "13900000001");
            ((BottomBarLayout) main.findViewById(R.id.bbl)).getBottomItem(3).performClick();
            waitFor("the Mine page", () -> main.findViewById(R.id.tv_customer_service) != null);
        }
        AppHost.tap(main.findViewById(R.id.tv_customer_service));
        controller = Robolectric.buildActivity(LIVChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        chat = controller.get();
    }

    /** An operator takes the visitor over (status 2). */
    void operator() {
        server.takeOver(session);
        waitFor("operator status", () -> com.lornetec.live800lib.sdk.session.LiveSession.getStatusHelper().getStatus() == 2);
    }

    void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Whether a stored message of this chat matches. */
    static boolean stored(Predicate<Message> match) {
        for (Message message : SQLModule.getInstance().getMessageSQLModule().queryMessagesById(-1, 100)) {
            if (match.test(message)) {
                return true;
            }
        }
        return false;
    }

    ListView list() {
        return chat.findViewById(SdkResources.ViewIds.chatListView);
    }

    /** The row of the message list at position, as its adapter renders it. */
    View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    int rows() {
        return list().getAdapter().getCount();
    }

    /** The texts of every row of the message list. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(); i++) {
            collect(row(i), texts);
        }
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the "more" panel's entry labelled with the given string. */
    void tapMore(int labelId) {
        chat.findViewById(SdkResources.ViewIds.multi_panel_plus_iv).performClick();
        ViewGroup panel = chat.findViewById(SdkResources.ViewIds.multi_panel_view);
        String label = chat.getString(labelId);
        for (int i = 0; i < panel.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(panel.getChildAt(i), texts);
            if (texts.contains(label)) {
                panel.getChildAt(i).performClick();
                return;
            }
        }
        fail("no panel entry " + label);
    }

    boolean panelHas(int labelId) {
        List<String> texts = new ArrayList<>();
        collect(chat.findViewById(SdkResources.ViewIds.multi_panel_view), texts);
        return texts.contains(chat.getString(labelId));
    }
}
