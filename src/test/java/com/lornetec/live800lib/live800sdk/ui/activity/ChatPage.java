package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.service.LIVReceiverService;
import com.lornetec.live800sdk.SdkResources;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import chatserver.ChatServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The chat page opened from a host activity as the app does, against a ChatServer on localhost. */
class ChatPage {
    final ChatServer server = new ChatServer("key1", "");
    ServiceController<LIVReceiverService> service;
    ActivityController<LIVChatActivity> controller;
    LIVChatActivity chat;
    ChatServer.Session session;

    ChatPage() throws Exception {
        // Each test has a new app and files: the store must not keep the last test's database open.
        java.lang.reflect.Field store = SQLModule.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        server.start(0);
        System.setProperty("chat.server_url", server.getBaseUrl());
        System.setProperty("chat.app_key", "key1");
    }

    /** Sets the library up from the settings (as MyApp does) and opens the chat; waits until it is connected. */
    ChatPage open() throws Exception {
        start();
        waitFor("connect", () -> server.latestSession() != null && !texts().isEmpty());
        session = server.latestSession();
        return this;
    }

    /** As open, without waiting for the connect. */
    void start() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(LIVReceiverService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LIVReceiverService.class), service.get().onBind(null));
        LIVManager.init(app);
        LIVManager.setServerUrl(System.getProperty("chat.server_url"));
        LIVManager.setAppKey(System.getProperty("chat.app_key"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LIVManager.startService(host, new LIVUserInfo("u1", "Tom"));
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(LIVChatActivity.class, started).setup();
        chat = controller.get();
    }

    /** An operator takes the visitor over (status 2). */
    void operator() throws InterruptedException {
        server.takeOver(session);
        waitFor("operator status", () -> com.lornetec.live800lib.sdk.session.LiveSession.getStatusHelper().getStatus() == 2);
    }

    void close() {
        if (controller != null) {
            controller.destroy();
            service.destroy();
        }
        server.stop();
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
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
