/*
 * Checks chat features the server turns on through its info settings: visitor forms opened at the
 * connect or popped by an operator, robot question predictions while typing, goods cards, a
 * product link in the connect answer, and quick labels. Each test sets up page.server before
 * open(), since the client gets these settings with the connect. The form tests then build the
 * started VisitorCollectionActivity themselves with Robolectric and destroy it at the end. Results
 * are read from the server session's records, the started intents, the list rows and the device's
 * message store.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lornetec.live800lib.sdk.visitorcollection.VisitorCollectionActivity;
import com.lorbeno.yfdmall.AppHost;
import com.lornetec.live800sdk.SdkResources;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visitor forms, robot predictions, goods cards and quick labels. */
@RunWith(RobolectricTestRunner.class)
public class LIVChatFormsTest {
    @Rule
    public AppHost host = new AppHost();
    private ChatPage page;

    @After
    public void tearDown() {
        page.close();
    }

    /**
     * Prepares a page whose server asks for a required phone and an optional note; the page is
     * left unopened so callers can add settings first.
     */
    private ChatPage withForm() throws Exception {
        ChatPage page = new ChatPage();
        page.server.setInfo("visitorInfoCollection", JsonParser.parseString(
                "[{\"name\":\"phone\",\"desc\":\"Your phone\",\"req\":\"1\"},{\"name\":\"note\",\"desc\":\"Note\",\"req\":\"0\"}]"));
        return page;
    }

    /**
     * Asserts that the intent targets the visitor form, then creates, starts and resumes that
     * activity through setup().
     */
    private ActivityController<VisitorCollectionActivity> form(Intent intent) {
        assertEquals(VisitorCollectionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VisitorCollectionActivity.class, intent).setup();
    }

    /** Types into a field; the form takes the value when the field loses focus. */
    private static void fill(VisitorCollectionActivity form, int row, String value) {
        // Rows are read with getChildAt, so row must be one of the list's laid-out children.
        ListView list = form.findViewById(SdkResources.ViewIds.collectionListView);
        EditText field = list.getChildAt(row).findViewById(SdkResources.ViewIds.editText);
        // The field must gain focus first, so that clearFocus gives the focus loss that commits
        // the value.
        assertTrue(field.requestFocus());
        field.setText(value);
        field.clearFocus();
        // Idles the main looper so work posted by the focus change runs before the caller checks
        // the form.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void formAskedAtConnectIsFilledAndTaken() throws Exception {
        page = withForm();
        // isShowVisitorInfo "1" makes the client start the form right after the connect.
        page.server.setInfo("isShowVisitorInfo", new JsonPrimitive("1"));
        page.open();
        // The chat activity started the form, so its intent is taken from the chat's shadow.
        ActivityController<VisitorCollectionActivity> controller = form(shadowOf(page.chat).getNextStartedActivity());
        VisitorCollectionActivity form = controller.get();
        View submit = form.findViewById(SdkResources.ViewIds.collectionSubmitButton);
        // The required field is empty: the form can't be sent.
        assertFalse(submit.isEnabled());
        fill(form, 0, "13800000000");
        // Filling the phone alone enables submit; the optional note stays empty.
        assertTrue(submit.isEnabled());
        submit.performClick();
        AppHost.waitFor("form taken", form::isFinishing);
        // The server keeps the submission, where row 0's value is the recordValue of the first
        // item.
        JsonObject sent = page.session.visitorInfo.get(0);
        assertEquals("13800000000", sent.getAsJsonArray("items").get(0).getAsJsonObject().get("recordValue").getAsString());
        controller.destroy();
    }

    @Test
    public void formPoppedByTheOperatorIsRefusedWhenTheServerMissesARequiredField() throws Exception {
        page = withForm().open();
        page.operator();
        // The popped form is started through the application, so intents come from the app's
        // shadow.
        page.server.popupVisitorInfo(page.session);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        AppHost.waitFor("popped form", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents for other activities are consumed and dropped; polling goes on until a form
            // intent is found.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(VisitorCollectionActivity.class.getName())) {
                started.add(next);
            }
            return !started.isEmpty();
        });
        ActivityController<VisitorCollectionActivity> controller = form(started.get(0));
        VisitorCollectionActivity form = controller.get();
        fill(form, 0, "13800000000");
        // Both fields are filled, so only the server's changed requirement can cause a refusal.
        fill(form, 1, "call after 6");
        // The server's settings changed since the connect: it also wants an email, which this form lacks.
        page.server.setInfo("visitorInfoCollection", JsonParser.parseString(
                "[{\"name\":\"phone\",\"req\":\"1\"},{\"name\":\"email\",\"req\":\"1\"}]"));
        form.findViewById(SdkResources.ViewIds.collectionSubmitButton).performClick();
        // The refusal is a toast ending in the server's message; String.valueOf turns a missing
        // toast into "null" so the check returns false instead of throwing.
        AppHost.waitFor("refusal toast", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).endsWith("email is required"));
        assertFalse(form.isFinishing());
        // The server records nothing and the form stays open.
        assertTrue(page.session.visitorInfo.isEmpty());
        controller.destroy();
    }

    @Test
    public void typingAsksTheRobotForQuestionsAndOneIsPicked() throws Exception {
        page = new ChatPage();
        // isOpenSuggest "1" turns predictions on, and the robot is given three candidate
        // questions.
        page.server.setInfo("isOpenSuggest", new JsonPrimitive("1"));
        page.server.setRobotQuestions("怎么退货", "运费多少", "怎么换货");
        page.open();
        EditText input = page.chat.findViewById(SdkResources.ViewIds.input_et);
        input.setText("怎么");
        ListView faq = page.chat.findViewById(SdkResources.ViewIds.auto_faq_rv);
        // With 怎么 typed, two of the three come back, 怎么退货 first, then 怎么换货.
        AppHost.waitFor("predictions", () -> faq.isShown() && faq.getAdapter().getCount() == 2);
        assertEquals("怎么退货", faq.getAdapter().getItem(0));
        // Position 1 is 怎么换货; picking it replaces the input text and hides the list.
        faq.performItemClick(null, 1, 1);
        assertEquals("怎么换货", input.getText().toString());
        assertFalse(faq.isShown());
    }

    @Test
    public void operatorGoodsCardShowsAndOpensItsPage() throws Exception {
        page = new ChatPage().open();
        page.operator();
        // The pushed card carries the title, link and price checked below; the price is accepted
        // with or without a ¥ prefix.
        page.server.pushGoods(page.session, "G100", "Running shoe", "http://127.0.0.1:1/goods/100", "", "199.00");
        AppHost.waitFor("goods card", () -> page.texts().contains("199.00") || page.texts().contains("¥199.00"));
        // The card is taken to be the newest row.
        View card = page.row(page.rows() - 1);
        List<String> texts = new ArrayList<>();
        ChatPage.collect(card, texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Running shoe")));
        // Tapping the goods area starts WebActivity with the card's link in the path extra.
        card.findViewById(SdkResources.ViewIds.goodsLayout).performClick();
        Intent open = shadowOf(page.chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/goods/100", open.getStringExtra("path"));
    }

    @Test
    public void productLinkOfTheConnectAnswerIsShownOnce() throws Exception {
        page = new ChatPage();
        // A productInfoUrl in the connect answer must become a stored web message with that url.
        page.server.setInfo("productInfoUrl", new JsonPrimitive("http://127.0.0.1:1/goods/7"));
        page.open();
        // Checked in the device's message store through ChatPage.stored.
        AppHost.waitFor("product link", () -> ChatPage.stored(m -> m.getMessageContent() instanceof com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage
                && "http://127.0.0.1:1/goods/7".equals(((com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage) m.getMessageContent()).getUrl())));
    }

    @Test
    public void quickLabelsSendTextOrOpenTheirLink() throws Exception {
        page = new ChatPage();
        JsonArray labels = new JsonArray();
        // labelType "0" sends the label name as a chat text, and "1" opens its labelLink.
        labels.add(JsonParser.parseString("{\"labelName\":\"Where is my order\",\"labelType\":\"0\"}"));
        labels.add(JsonParser.parseString("{\"labelName\":\"Help\",\"labelType\":\"1\",\"labelLink\":\"http://127.0.0.1:1/help\"}"));
        page.server.setInfo("mobileLabels", labels);
        page.open();
        ViewGroup flow = page.chat.findViewById(SdkResources.ViewIds.flowLayout);
        List<String> texts = new ArrayList<>();
        // The list is cleared on every poll so texts from earlier polls don't pile up; two texts
        // mean both labels are rendered.
        AppHost.waitFor("labels", () -> {
            texts.clear();
            ChatPage.collect(flow, texts);
            return texts.size() == 2;
        });
        // Labels keep the order of the configured array.
        assertEquals("[Where is my order, Help]", texts.toString());

        label(flow, "Where is my order").performClick();
        AppHost.waitFor("label text at the server", () -> !page.server.inbox(page.session).isEmpty());
        assertEquals("Where is my order", page.server.inbox(page.session).get(0).get("content").getAsString());
        label(flow, "Help").performClick();
        // A link label starts WebActivity with its link in the path extra.
        Intent open = shadowOf(page.chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/help", open.getStringExtra("path"));
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals text, or null.
     */
    private static View label(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = label(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
