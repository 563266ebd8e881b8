/*
 * Drives the chat screen of the app, hosted by Robolectric and AppHost's chat server, through the
 * switch to a human operator, satisfaction ratings from the panel dialog and from operator-sent
 * cards, and the ways a chat is ended or left. setUp opens and connects a fresh ChatPage for each
 * test, so page.session is the server session of that connect, and tearDown destroys that chat
 * activity. Each test acts through views, then polls with waitFor until the server session, the
 * status helper, the stored conversation or the rendered rows show the change. Status 2 marks
 * operator service, 1 the starting robot state and 0 an ended chat.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.service.LIVReceiverService;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lorbeno.yfdmall.AppHost;
import com.lornetec.live800sdk.SdkResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static com.lorbeno.yfdmall.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Switching to a human operator, rating, ending and leaving the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatOperatorTest {
    @Rule
    public AppHost host = new AppHost();
    private ChatPage page;

    @Before
    public void setUp() throws Exception {
        // open() logs in on first use, taps customer service, and returns only once a server
        // session exists and a row is shown, so every test starts connected in status 1.
        page = new ChatPage().open();
    }

    @After
    public void tearDown() {
        page.close();
    }

    @Test
    public void switchToHumanOperatorFromTheActionBar() throws Exception {
        View switchButton = page.chat.findViewById(SdkResources.ViewIds.infoLayout);
        switchButton.performClick();
        // The switch completes asynchronously, so the test polls until the status helper reports 2
        // and the switch button has hidden.
        waitFor("operator", () -> LiveSession.getStatusHelper().getStatus() == 2 && !switchButton.isShown());
        assertEquals(2, page.session.status);
        assertEquals(View.VISIBLE, page.chat.findViewById(SdkResources.ViewIds.emoticon_panel_plus_iv).getVisibility());
        assertTrue(page.panelHas(SdkResources.StringIds.satisfactionText));
        // The conversation stored on the device must end up carrying the server session's msgId,
        // which is polled because storing is not tied to the status change.
        waitFor("conversation id", () -> page.session.msgId.equals(SQLModule.getInstance().getConversationForDB().getMsgId()));
    }

    @Test
    public void switchRefusedWhenNoOperatorIsFree() throws Exception {
        // The server refuses the takeover, so the client must show a row ending in the no-operator
        // text and stay in status 1 both locally and at the server.
        page.server.setOperatorFree(false);
        View switchButton = page.chat.findViewById(SdkResources.ViewIds.infoLayout);
        switchButton.performClick();
        waitFor("refusal", () -> page.texts().stream().anyMatch(t -> t.endsWith("暂无客服在线")));
        assertTrue(switchButton.isShown());
        assertEquals(1, LiveSession.getStatusHelper().getStatus());
        assertEquals(1, page.session.status);
    }

    @Test
    public void ratingFromTheDialogReachesTheServer() throws Exception {
        // The satisfaction entry shows in the more panel in operator state, so the takeover comes
        // first.
        page.operator();
        page.tapMore(SdkResources.StringIds.satisfactionText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ratingIcon1 reaches the server as score "2", with the typed remark and solveStatus "0",
        // as the asserts below check.
        dialog.findViewById(SdkResources.id.ratingIcon1).performClick();
        ((EditText) dialog.findViewById(SdkResources.id.resRateEdittext)).setText("quick answer");
        dialog.findViewById(SdkResources.id.resRateSubmitButton).performClick();
        waitFor("rating at the server", () -> !page.session.ratings.isEmpty());
        // session.ratings holds the ratings the server accepted; the first carries this session's
        // msgId, tying it to the conversation.
        JsonObject rating = page.session.ratings.get(0);
        assertEquals("2", rating.get("score").getAsString());
        assertEquals("quick answer", rating.get("remark").getAsString());
        assertEquals("0", rating.get("solveStatus").getAsString());
        assertEquals(page.session.msgId, rating.get("msgId").getAsString());
        assertTrue(page.texts().contains("感谢您对本次服务的评价：满意"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRatingTheServerRefusesIsNotThankedAndStaysOpen() throws Exception {
        page.operator();
        // The stored conversation must carry the server msgId before a rating is seeded for that
        // id.
        waitFor("conversation id", () -> page.session.msgId.equals(SQLModule.getInstance().getConversationForDB().getMsgId()));
        JsonObject earlier = new JsonObject();
        earlier.addProperty("msgId", page.session.msgId);
        // An earlier rating for the same msgId is seeded, so the server refuses the new one even
        // though its evaluate message still arrives.
        page.session.ratings.add(earlier);
        page.tapMore(SdkResources.StringIds.satisfactionText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(SdkResources.id.ratingIcon1).performClick();
        dialog.findViewById(SdkResources.id.resRateSubmitButton).performClick();
        // Refusal is seen as exactly one evaluate message in the inbox while the stored
        // conversation is still not marked evaluated.
        waitFor("the refusal", () -> evaluations().size() == 1 && !SQLModule.getInstance().getConversationForDB().getHasEvaluated());
        assertFalse(page.texts().contains("感谢您对本次服务的评价：满意"));
    }

    @Test
    public void operatorRatingCardAndASecondRatingIsRefused() throws Exception {
        page.operator();
        // The server asks for a rating, and the client renders the request as a card row whose
        // very-satisfied face cardView() finds.
        page.server.requestRating(page.session);
        waitFor("rating card", () -> cardView() != null);
        cardView().performClick();
        waitFor("rating at the server", () -> !page.session.ratings.isEmpty());
        // The very-satisfied face sends score "1" with solveStatus "1", unlike the dialog's first
        // icon.
        assertEquals("1", page.session.ratings.get(0).get("score").getAsString());
        assertEquals("1", page.session.ratings.get(0).get("solveStatus").getAsString());
        assertTrue(page.texts().contains("感谢您对本次服务的评价：非常满意"));

        page.server.requestRating(page.session);
        waitFor("second card", () -> cardView() != null);
        cardView().performClick();
        // The second card's evaluate message does reach the server (two in the inbox), but
        // session.ratings stays at one accepted rating.
        waitFor("second rating sent", () -> evaluations().size() == 2);
        assertEquals(1, page.session.ratings.size());
        // Closing the chat asks for no rating once the conversation is rated.
        page.chat.onBackPressed();
        // Because the chat is already rated, choosing close finishes the activity and no rating
        // dialog is left showing.
        ShadowDialog.getLatestDialog().findViewById(SdkResources.ViewIds.closeLayout).performClick();
        assertTrue(page.chat.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void visitorClosesTheChatAndRatesIt() throws Exception {
        page.operator();
        page.chat.onBackPressed();
        // closeLayout ends the chat at the server: the last inbox message is an end, the session
        // drops to 0, the receiver's timer stops and the local status becomes 0.
        ShadowDialog.getLatestDialog().findViewById(SdkResources.ViewIds.closeLayout).performClick();
        waitFor("end at the server", () -> page.session.status == 0);
        assertEquals("end", last().get("msgType").getAsString());
        // A reason field that is absent counts the same as an empty one.
        assertEquals("", last().has("reason") ? last().get("reason").getAsString() : "");
        waitFor("polling stopped", () -> !LIVReceiverService.isTimerRunning() && LiveSession.getStatusHelper().getStatus() == 0);

        // The rating dialog shown after the end is submitted untouched; that default reaches the
        // server as score "1" and the activity finishes.
        ShadowDialog.getLatestDialog().findViewById(SdkResources.id.resRateSubmitButton).performClick();
        waitFor("rating at the server", () -> !page.session.ratings.isEmpty());
        assertEquals("1", page.session.ratings.get(0).get("score").getAsString());
        assertTrue(page.chat.isFinishing());
    }

    @Test
    public void operatorEndsTheChat() throws Exception {
        page.operator();
        // The server ends the session with this line, which the client shows as a row before it
        // stops polling and removes the satisfaction entry.
        page.server.end(page.session, "客服已结束会话");
        waitFor("end line", () -> page.texts().contains("客服已结束会话"));
        waitFor("polling stopped", () -> !LIVReceiverService.isTimerRunning());
        assertEquals(0, LiveSession.getStatusHelper().getStatus());
        assertFalse(page.panelHas(SdkResources.StringIds.satisfactionText));
    }

    @Test
    public void leavingTheChatPagesTellsTheServer() throws Exception {
        page.operator();
        // Pausing and stopping without destroying counts as leaving: the server gets reason
        // "leave" and polling stops.
        page.controller.pause().stop();
        waitFor("leave at the server", () -> page.session.left);
        assertEquals("leave", last().get("reason").getAsString());
        assertFalse(LIVReceiverService.isTimerRunning());
    }

    @Test
    public void leaveButtonKeepsTheChatOpenAtTheServer() throws Exception {
        page.operator();
        page.chat.onBackPressed();
        // finishLayout finishes the activity and stops local polling, but unlike closeLayout it
        // sends no end, so the server session stays at 2.
        ShadowDialog.getLatestDialog().findViewById(SdkResources.ViewIds.finishLayout).performClick();
        assertTrue(page.chat.isFinishing());
        assertFalse(LIVReceiverService.isTimerRunning());
        assertEquals(0, LiveSession.getStatusHelper().getStatus());
        assertEquals(2, page.session.status);
    }

    /**
     * Newest message the client sent to this session; get throws on an empty inbox, so callers use
     * it only after waiting for server traffic.
     */
    private JsonObject last() {
        List<JsonObject> inbox = page.server.inbox(page.session);
        return inbox.get(inbox.size() - 1);
    }

    private List<JsonObject> evaluations() {
        // Counts every rating submission the server received, whether accepted or not, unlike
        // session.ratings.
        return page.server.inbox(page.session).stream().filter(m -> "evaluate".equals(m.get("msgType").getAsString())).collect(Collectors.toList());
    }

    /** The "very satisfied" face of the newest rating card in the list, or null. */
    private View cardView() {
        // Scans from the last row so that with several cards the newest wins; each row is rendered
        // fresh by the adapter, and its face is clicked on that rendering.
        for (int i = page.rows() - 1; i >= 0; i--) {
            View face = page.row(i).findViewById(SdkResources.ViewIds.evaluateVerySatisfiedView);
            if (face != null) {
                return face;
            }
        }
        return null;
    }
}
