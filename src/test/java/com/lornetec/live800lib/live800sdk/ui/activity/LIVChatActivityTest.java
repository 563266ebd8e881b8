package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.service.LIVReceiverService;
import com.lornetec.live800sdk.SdkResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import chatserver.ChatServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LIVChatActivityTest {
    private ChatServer server;
    private ServiceController<LIVReceiverService> service;
    private ActivityController<LIVChatActivity> chat;

    @After
    public void tearDown() {
        chat.destroy();
        service.destroy();
        server.stop();
    }

    /** Starts the chat server and sets the library up as the app's MyApp does, from the settings. */
    private LIVChatActivity openChat(String serverKey, String appKey) throws Exception {
        server = new ChatServer(serverKey, "");
        server.start(0);
        System.setProperty("chat.server_url", server.getBaseUrl());
        System.setProperty("chat.app_key", appKey);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no real service: hand it the library's own receiver service.
        service = Robolectric.buildService(LIVReceiverService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LIVReceiverService.class), service.get().onBind(null));
        LIVManager.init(app);
        LIVManager.setServerUrl(System.getProperty("chat.server_url"));
        LIVManager.setAppKey(System.getProperty("chat.app_key"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LIVManager.startService(host, new LIVUserInfo("u1", "Tom"));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LIVChatActivity.class.getName(), started.getComponent().getClassName());
        chat = Robolectric.buildActivity(LIVChatActivity.class, started).setup();
        return chat.get();
    }

    @Test
    public void opensConnectsAndShowsWelcome() throws Exception {
        LIVChatActivity chat = openChat("key1", "key1");
        assertTrue(chat.findViewById(SdkResources.ViewIds.inputView).isShown());
        waitFor("welcome", () -> shownTexts(chat).contains("您好，欢迎咨询，请问有什么可以帮您？"));
        assertTrue(server.latestSession() != null);
    }

    @Test
    public void visitorTextReachesServerAndOperatorReplyShows() throws Exception {
        LIVChatActivity chat = openChat("key1", "key1");
        waitFor("connect", () -> server.latestSession() != null && !shownTexts(chat).isEmpty());
        ChatServer.Session session = server.latestSession();

        EditText input = chat.findViewById(SdkResources.ViewIds.input_et);
        input.setText("where is my order?");
        View send = chat.findViewById(SdkResources.ViewIds.send_msg_btn);
        assertTrue(send.isShown());
        send.performClick();
        waitFor("text at the server", () -> !server.inbox(session).isEmpty());
        assertEquals("where is my order?", server.inbox(session).get(0).get("content").getAsString());
        assertTrue(shownTexts(chat).contains("where is my order?"));

        server.takeOver(session);
        server.reply(session, "It ships today.");
        waitFor("operator reply", () -> shownTexts(chat).contains("It ships today."));
    }

    @Test
    public void wrongAppKeyShowsConnectError() throws Exception {
        LIVChatActivity chat = openChat("key1", "other-key");
        waitFor("error toast", () -> "20001".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shownTexts(chat).toString(), shownTexts(chat).stream().anyMatch(t -> t.endsWith("20001")));
        assertTrue(server.latestSession() == null);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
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

    /** The texts of every row of the message list, as its adapter renders them. */
    private static List<String> shownTexts(LIVChatActivity chat) {
        ListView list = chat.findViewById(SdkResources.ViewIds.chatListView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
