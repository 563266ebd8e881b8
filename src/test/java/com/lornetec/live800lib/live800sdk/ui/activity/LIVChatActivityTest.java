/*
 * Exercises the chat activity in its robot state and after an operator takes over: connect and
 * welcome, texts in both directions, blank input, resend after a failed send, a lost session, a
 * wrong app key, stored history with paging, and emoticons. Each test builds its own ChatPage
 * because some must change the server or the app key before the chat starts; tearDown destroys
 * whatever activity the test opened. Assertions read the server's per-session inbox and the texts
 * of rows the list adapter renders, polling with waitFor for asynchronous steps. The helpers at
 * the end find the newest row showing a text and inspect its image spans or resend button.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.service.LIVReceiverService;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lorbeno.yfdmall.AppHost;
import com.lornetec.live800sdk.SdkResources;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.lorbeno.yfdmall.AppHost.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connecting, texts both ways, the history kept on the device, emoticons. */
@RunWith(RobolectricTestRunner.class)
public class LIVChatActivityTest {
    @Rule
    public AppHost host = new AppHost();
    private ChatPage page;

    @After
    public void tearDown() {
        page.close();
    }

    /**
     * Types into the input and taps send the way a user would, without waiting, so callers poll
     * the server inbox afterwards.
     */
    static void send(ChatPage page, String text) {
        EditText input = page.chat.findViewById(SdkResources.ViewIds.input_et);
        input.setText(text);
        page.chat.findViewById(SdkResources.ViewIds.send_msg_btn).performClick();
    }

    @Test
    public void opensConnectsAndShowsWelcomeInRobotState() throws Exception {
        page = new ChatPage().open();
        assertTrue(page.chat.findViewById(SdkResources.ViewIds.inputView).isShown());
        // open() waits only for a first row, so the welcome text is polled for.
        waitFor("welcome", () -> page.texts().contains("您好，欢迎咨询，请问有什么可以帮您？"));
        assertEquals(1, page.session.status);
        // Robot/queue state: the switch to a human operator is offered, the emoticon panel is not.
        assertTrue(page.chat.findViewById(SdkResources.ViewIds.infoLayout).isShown());
        assertEquals(View.GONE, page.chat.findViewById(SdkResources.ViewIds.emoticon_panel_plus_iv).getVisibility());
    }

    @Test
    public void visitorTextReachesServerAndOperatorReplyShows() throws Exception {
        page = new ChatPage().open();
        send(page, "where is my order?");
        waitFor("text at the server", () -> !page.server.inbox(page.session).isEmpty());
        // Inbox entries are the JSON the client posted, and their content field holds the typed
        // text verbatim.
        assertEquals("where is my order?", page.server.inbox(page.session).get(0).get("content").getAsString());
        assertTrue(page.texts().contains("where is my order?"));

        page.operator();
        // saasBegin: the operator serves, so the switch goes and the emoticon panel comes.
        assertFalse(page.chat.findViewById(SdkResources.ViewIds.infoLayout).isShown());
        assertEquals(View.VISIBLE, page.chat.findViewById(SdkResources.ViewIds.emoticon_panel_plus_iv).getVisibility());
        page.server.reply(page.session, "It ships today.");
        waitFor("operator reply", () -> page.texts().contains("It ships today."));
        // A second reply forces a poll after the first reply arrived, so a repeated first reply
        // would be visible by the time this one shows.
        page.server.reply(page.session, "Anything else?");
        waitFor("next reply", () -> page.texts().contains("Anything else?"));
        // Each poll asks only for what is newer than the last item it got.
        assertEquals(1, page.texts().stream().filter("It ships today."::equals).count());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        page = new ChatPage().open();
        // Row count before sending; only the row for "hi" may be added to it.
        int rows = page.rows();
        // Whitespace-only and empty texts must reach neither the server nor the list.
        send(page, "   ");
        send(page, "");
        send(page, "hi");
        waitFor("hi at the server", () -> !page.server.inbox(page.session).isEmpty());
        // One inbox message shows the two blank sends were dropped rather than delayed, since they
        // were made before "hi".
        assertEquals(1, page.server.inbox(page.session).size());
        assertEquals(rows + 1, page.rows());
    }

    @Test
    public void failedTextShowsResendAndIsResent() throws Exception {
        page = new ChatPage().open();
        // The port is whatever follows the last colon of the base URL, so the server can restart
        // on the same address; a URL ending in ":8123" gives 8123, and the URL must end with its
        // port for parseInt to work.
        int port = Integer.parseInt(page.server.getBaseUrl().replaceAll(".*:", ""));
        page.server.stop();
        send(page, "are you there?");
        // With the server stopped the send fails, and the newest row with this text shows its
        // resend button.
        waitFor("resend button", () -> resendButton("are you there?").getVisibility() == View.VISIBLE);

        page.server.start(port);
        // resendButton renders the row anew, and tapping that button triggers the resend to the
        // restarted server.
        resendButton("are you there?").performClick();
        waitFor("text at the server", () -> !page.server.inbox(page.session).isEmpty());
        assertEquals("are you there?", page.server.inbox(page.session).get(0).get("content").getAsString());
        // The resend button hides once the resend succeeds.
        waitFor("shown as sent", () -> resendButton("are you there?").getVisibility() != View.VISIBLE);
    }

    @Test
    public void lostSessionEndsTheChatAndTheNextTextConnectsAgain() throws Exception {
        page = new ChatPage().open();
        page.operator();
        // Resetting the server drops the session; the client shows the code 20027 as a toast,
        // stops polling and falls back to status 0.
        page.server.reset();
        waitFor("session lost", () -> "20027".equals(ShadowToast.getTextOfLatestToast()) && !LIVReceiverService.isTimerRunning());
        assertEquals(0, LiveSession.getStatusHelper().getStatus());
        send(page, "hello again");
        // The next text must open a new session, so the check reads latestSession() again instead
        // of using page.session.
        waitFor("text in a new session", () -> page.server.latestSession() != null && !page.server.inbox(page.server.latestSession()).isEmpty());
        assertEquals("hello again", page.server.inbox(page.server.latestSession()).get(0).get("content").getAsString());
    }

    @Test
    public void wrongAppKeyShowsConnectError() throws Exception {
        page = new ChatPage();
        // The key is changed before start() so the connect carries it; open() is not used because
        // it would wait for a session that never comes.
        LIVManager.setAppKey("other-key");
        page.start();
        waitFor("error toast", () -> "20001".equals(ShadowToast.getTextOfLatestToast()));
        // The error code also ends one of the list rows; the row texts serve as the failure
        // message.
        assertTrue(page.texts().toString(), page.texts().stream().anyMatch(t -> t.endsWith("20001")));
        assertNull(page.server.latestSession());
    }

    @Test
    public void historyIsShownAgainAndOlderMessagesLoadOnSwipe() throws Exception {
        page = new ChatPage().open();
        page.operator();
        send(page, "hello");
        waitFor("text at the server", () -> page.server.inbox(page.session).size() == 1);
        // The 25 replies plus the earlier "hello" give more stored messages than the first page
        // holds.
        for (int i = 1; i <= 25; i++) {
            page.server.reply(page.session, "line " + i);
        }
        waitFor("replies", () -> page.texts().contains("line 25"));

        // The activity is torn down fully and started again from the Mine page, so the list is
        // rebuilt from the device's store.
        page.controller.pause().stop().destroy();
        page.start();
        waitFor("history", () -> page.texts().contains("line 25"));
        // The newest 20 stored messages: the older ones wait for a swipe.
        assertTrue(page.texts().contains("line 6"));
        assertFalse(page.texts().contains("line 5"));
        assertFalse(page.texts().contains("hello"));

        SwipeRefreshLayout swipe = page.chat.findViewById(SdkResources.ViewIds.swipeLayout);
        // Instead of simulating a swipe, the registered refresh listener is read by reflection
        // from the private mListener field and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Runs the main looper a second ahead so the older page loads and the refresh indicator is
        // switched off.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.texts().contains("line 5"));
        assertTrue(page.texts().contains("hello"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void emoticonIsSentAsItsCodeAndShownAsImage() throws Exception {
        page = new ChatPage().open();
        page.operator();
        page.chat.findViewById(SdkResources.ViewIds.emoticon_panel_plus_iv).performClick();
        GridView grid = page.chat.findViewById(SdkResources.ViewIds.emoticonGridView);
        // The panel is ready once its grid shows with 3 entries.
        waitFor("emoticon panel", () -> grid.isShown() && grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Position 0 inserts that emoticon's code "[smile]" as text, drawn by one ImageSpan.
        grid.performItemClick(null, 0, 0);
        EditText input = page.chat.findViewById(SdkResources.ViewIds.input_et);
        assertEquals("[smile]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        page.chat.findViewById(SdkResources.ViewIds.send_msg_btn).performClick();
        waitFor("emoticon at the server", () -> !page.server.inbox(page.session).isEmpty());
        // The server receives the bracketed code, not an image.
        assertEquals("[smile]", page.server.inbox(page.session).get(0).get("content").getAsString());

        page.server.reply(page.session, "ok [laugh]");
        waitFor("reply", () -> page.texts().contains("ok [laugh]"));
        // Both the sent row and the received row draw their code as a single image span.
        assertEquals(1, images("[smile]"));
        assertEquals(1, images("ok [laugh]"));
    }

    /** The number of images in the newest message row showing this text. */
    private int images(String text) {
        // Searches from the newest row; a row whose text is not Spanned holds no images and counts
        // 0.
        for (int i = page.rows() - 1; i >= 0; i--) {
            TextView view = find(page.row(i), text);
            if (view != null) {
                // find matched the whole text exactly, so 0 to text.length() spans all of the
                // view's text.
                return view.getText() instanceof Spanned ? ((Spanned) view.getText()).getSpans(0, text.length(), ImageSpan.class).length : 0;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static TextView find(View view, String text) {
        // Depth-first search for a TextView whose entire text equals text; partial matches don't
        // count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The loop condition also serves as the ViewGroup check, so any other leaf returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The resend button of the newest row showing this text. */
    private View resendButton(String text) {
        // Newest first, so a resent or repeated text resolves to its latest row.
        for (int i = page.rows() - 1; i >= 0; i--) {
            View row = page.row(i);
            if (find(row, text) != null) {
                return row.findViewById(SdkResources.ViewIds.resendButton);
            }
        }
        throw new AssertionError("no row " + text);
    }

}
