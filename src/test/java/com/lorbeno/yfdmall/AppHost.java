package com.lorbeno.yfdmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inspector.WindowInspector;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.customview.bottombar.BottomBarLayout;
import com.lorbeno.yfdmall.view.LoginActivity;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.view.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.service.LIVReceiverService;
import com.lornetec.live800lib.sdk.manager.ActivityTracker;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import chatserver.ChatServer;
import mallserver.MallServer;

/**
 * Test host of the app: {@code @Rule public AppHost host = new AppHost();}. Before each test it starts the servers in
 * stubs/ and sets mall.base_url, chat.server_url and chat.app_key (once per class loader, as ServerConfig and
 * RetrofitHelper read mall.base_url once), resets the servers, then creates the manifest's MyApp (robolectric.properties makes
 * the Application lazy, so it is created after the settings) and hands Robolectric the chat's receiver
 * service to bind.
 */
public class AppHost extends ExternalResource {
    private static final String CHAT_APP_KEY = "yfdmall-app-key";
    private static MallServer mall;
    private static ChatServer chat;
    private ServiceController<LIVReceiverService> service;

    private static synchronized void startServers() throws IOException {
        if (mall != null) return;
        mall = new MallServer();
        mall.start(0);
        chat = new ChatServer(CHAT_APP_KEY, "");
        chat.start(0);
        System.setProperty("mall.base_url", mall.baseUrl());
        System.setProperty("chat.server_url", chat.getBaseUrl());
        System.setProperty("chat.app_key", CHAT_APP_KEY);
    }

    @Override
    protected void before() throws Exception {
        startServers();
        mall.reset();
        chat.reset();
        // Each test is a new process to the app, but the chat library's statics outlive it within a test class.
        Field registered = ActivityTracker.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(ActivityTracker.getInstance(), false);
        Field store = SQLModule.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().clear();
        service = Robolectric.buildService(LIVReceiverService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LIVReceiverService.class), service.get().onBind(null));
    }

    @Override
    protected void after() {
        service.destroy();
        // A reply or image still on its way when the test ends would lay out this test's windows while the next
        // test sets up, before it has an Application, so the windows are closed first.
        for (View root : WindowInspector.getGlobalWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(root, true);
        }
    }

    public static MallServer mall() {
        return mall;
    }

    public static ChatServer chat() {
        return chat;
    }

    /** Idles the main looper until the condition holds (HTTP runs on background threads), failing after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity {@code from} started, checked to be {@code type}, built and brought to the screen. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("nothing started from " + from.getClass().getSimpleName());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app from the manifest's launcher activity: the splash, its 2 s timer, then MainActivity on screen. */
    public static MainActivity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash, MainActivity.class);
    }

    /**
     * Logs in as a user would: taps the Mine tab of {@code main} (logged out, it opens LoginActivity), asks for the SMS
     * code, types it as the mall server issued it, ticks the terms and taps log in. Returns the MainActivity the login
     * screen starts, with its tabs.
     */
    public static MainActivity login(MainActivity main, String phone) {
        ((BottomBarLayout) tabs(main).findViewById(R.id.bbl)).getBottomItem(3).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_verify_code));
        waitFor("the SMS code", () -> mall.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_card)).setText(mall.lastSmsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        waitFor("the login", login::isFinishing);
        return tabs(next(login, MainActivity.class));
    }

    /** Waits until MainActivity has its tabs (it wires them when the update check has answered). */
    public static MainActivity tabs(MainActivity main) {
        waitFor("the main tabs", () -> ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter() != null);
        return main;
    }

    /** Taps the view and idles the main looper (ButterKnife's click listeners drop a tap until the looper has run). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag over a refresh layout, down to refresh or up to load more, until the layout settles. */
    public static void pull(SmartRefreshLayout view, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + (down ? 40 : -40) * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + (down ? 400 : -400), 0));
        waitFor("the pull to finish", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getState() == RefreshState.None;
        });
    }

    /** The texts of the TextViews under the view that are on the screen, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) texts.add(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
