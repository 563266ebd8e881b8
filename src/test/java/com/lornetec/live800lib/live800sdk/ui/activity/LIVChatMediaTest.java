/*
 * Robolectric tests that drive the chat screen's media features from end to end: picking an album
 * picture, taking a camera photo, recording voice and video, and receiving pictures, voice, video
 * and files from the operator. Each test opens a ChatPage, most call operator() before acting, and
 * then AppHost.waitFor polls until the server's inbox or the stored messages show the result.
 * Outgoing media is checked at the server: the last inbox entry gives the msgType and a mediaId,
 * and server.file returns the bytes for that mediaId. The Pictures provider stands in for the
 * device's media store, a registered ResolveInfo for the camera app, and the AmrRecorder shadow
 * for the microphone. tearDown closes the page after every test, so each test must assign page.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LIVChatMediaTest {
    @Rule
    public AppHost host = new AppHost();
    private ChatPage page;

    @After
    public void tearDown() {
        // Runs after every test, and a test that never assigns page throws NullPointerException
        // here.
        page.close();
    }

    /** The device's media store, holding one picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is queried; query reads this file's path, name and
         * length for its single row.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its column names from the caller's projection, so the names always
            // match whatever the caller asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only a 7-column projection gets the row, and any other column list gets an empty
            // cursor; the values below are positional, so they line up only if the caller lists
            // its columns in that order.
            if (projection.length != 7) {
                return cursor;
            }
            // The row holds id 7, which is the id the test appends to EXTERNAL_CONTENT_URI when it
            // registers the picture's stream, then the path, MIME type, display name, width 64,
            // height 48 and file size, matching the png(64, 48) the test writes.
            cursor.addRow(new Object[]{7L, picture.getPath(), "image/png", picture.getName(), 64, 48, picture.length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png, which agrees with the single row that query returns.
            return "image/png";
        }

        /**
         * The provider only serves reads: insert gives null, and delete and update report 0 rows
         * changed, so no write ever changes what query returns.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Fills a width by height ARGB bitmap with red and encodes it as PNG; the quality of 100 has
     * no effect on PNG, which is lossless. For example, png(64, 48) gives the picture that the
     * album test serves.
     */
    static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Overwrites the file with the bytes and returns the same File, so a call can sit inside an
     * argument such as new File(write(...)); try-with-resources closes the stream even when write
     * throws.
     */
    static File write(File file, byte[] bytes) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Returns the newest visitor message the server holds for this page's session; an empty inbox
     * throws IndexOutOfBoundsException, so callers first wait until the inbox is non-empty.
     */
    private JsonObject lastSent() {
        return page.server.inbox(page.session).get(page.server.inbox(page.session).size() - 1);
    }

    /**
     * The test takes the place of the media store, runs the album screen itself and hands its
     * result back, then expects the chosen PNG to reach the server as an image message whose
     * upload has been re-encoded.
     */
    @Test
    public void albumPictureIsCompressedUploadedAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same 64x48 PNG is both the file that the provider's row points at and the stream
        // registered for content id 7, so the album code gets the same picture whichever of the
        // two it opens.
        Pictures.picture = write(new File(app.getCacheDir(), "shoe.png"), png(64, 48));
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Creating the provider under MediaStore.AUTHORITY makes the app's content resolver send
        // media-store queries to Pictures.
        Robolectric.buildContentProvider(Pictures.class).create(info);
        shadowOf(app.getContentResolver()).registerInputStream(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("7").build(),
                new java.io.ByteArrayInputStream(png(64, 48)));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        page = new ChatPage().open();
        page.operator();

        page.tapMore(SdkResources.StringIds.albumText);
        // Robolectric records the activity that chat starts for a result instead of launching it,
        // so the test builds AlbumActivity from that intent itself.
        Intent albumIntent = shadowOf(page.chat).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        ActivityController<AlbumActivity> album = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup();
        GridView grid = album.get().findViewById(SdkResources.ViewIds.albumGridView);
        // The grid's adapter may be set after setup() returns, so the test waits until the adapter
        // exists and holds exactly the provider's one row.
        AppHost.waitFor("pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // getView makes a new item view for position 0, and clicking its mark layout selects the
        // picture before send is pressed.
        grid.getAdapter().getView(0, null, grid).findViewById(SdkResources.ViewIds.picture_item_mark_layout).performClick();
        album.get().findViewById(SdkResources.ViewIds.albumSendBtn).performClick();
        // Sending finishes the album; its result code and intent are then passed into the chat
        // activity with receiveResult, as the system would do on return.
        assertTrue(album.get().isFinishing());
        shadowOf(page.chat).receiveResult(albumIntent, shadowOf(album.get()).getResultCode(), shadowOf(album.get()).getResultIntent());

        AppHost.waitFor("image at the server", () -> !page.server.inbox(page.session).isEmpty());
        JsonObject sent = lastSent();
        assertEquals("image", sent.get("msgType").getAsString());
        // The upload is checked by its first two bytes only; 0xFF then 0xD8 differ from the first
        // bytes of the PNG the test wrote, so the test passes only if the picture was re-encoded
        // before upload.
        byte[] uploaded = page.server.file(sent.get("mediaId").getAsString());
        assertNotNull(uploaded);
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
    }

    @Test
    public void cameraPhotoIsWrittenThroughTheFileProviderAndSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE lets a resolve query for the capture
        // intent find an activity; the package and class names are arbitrary.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        page = new ChatPage().open();
        page.operator();

        page.tapMore(SdkResources.StringIds.cameraText);
        Intent capture = shadowOf(page.chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The destination URI comes from the EXTRA_OUTPUT extra of the capture intent, and the
        // test requires the SDK's FileProvider authority for it.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lorbeno.yfdmall.live800sdkfileprovider", output.getAuthority());
        // The camera writes the photo where the URI points (the provider's external_files root).
        assertEquals("external_files", output.getPathSegments().get(0));
        // Acts as the camera: it drops the /external_files/ prefix and resolves the rest under
        // getExternalFilesDir(null), so /external_files/a/b becomes the file a/b in that folder,
        // and then writes a 32x32 PNG there.
        write(new File(app.getExternalFilesDir(null), output.getPath().substring("/external_files/".length())), png(32, 32));
        // The result data is null, so the library can find the photo only through the URI it chose
        // itself.
        shadowOf(page.chat).receiveResult(capture, android.app.Activity.RESULT_OK, null);

        AppHost.waitFor("photo at the server", () -> !page.server.inbox(page.session).isEmpty());
        assertEquals("image", lastSent().get("msgType").getAsString());
        assertNotNull(page.server.file(lastSent().get("mediaId").getAsString()));
    }

    /**
     * Without operator() the session is in robot status; a picture passed straight to
     * photoProcessing must then show the robot_media_tips text, and the inbox must still be empty
     * once the tip appears.
     */
    @Test
    public void pictureInRobotStatusShowsMediaTipsAndIsNotSent() throws Exception {
        page = new ChatPage().open();
        File picture = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png"), png(20, 20));
        page.chat.photoProcessing(picture.getPath());
        String tips = page.chat.getString(SdkResources.StringIds.robot_media_tips);
        AppHost.waitFor("media tips", () -> page.texts().contains(tips));
        assertTrue(page.server.inbox(page.session).isEmpty());
    }

    @Test
    public void operatorPictureIsDownloadedShownAndOpens() throws Exception {
        page = new ChatPage().open();
        page.operator();
        byte[] bytes = png(40, 30);
        // The server stores the 40x30 PNG and queues an image message with its mediaId and size
        // for the session to fetch.
        page.server.pushImage(page.session, bytes, 40, 30);
        // The wait requires the local file to have exactly the pushed byte count, so a download
        // that has only started does not end it.
        AppHost.waitFor("downloaded picture", () -> ChatPage.stored(m -> m.getMessageContent() instanceof LIVChatImageMessage
                && ((LIVChatImageMessage) m.getMessageContent()).getFilePath() != null
                && new File(((LIVChatImageMessage) m.getMessageContent()).getFilePath()).length() == bytes.length));
        // The last row is the pushed picture; clicking its image starts ImageViewActivity with a
        // plain startActivity, which is why getNextStartedActivity and not the for-result form is
        // read.
        page.row(page.rows() - 1).findViewById(SdkResources.ViewIds.receivedImage).performClick();
        Intent open = shadowOf(page.chat).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        // isShown confirms that the viewer built its window from the intent without throwing.
        assertTrue(viewer.getWindow().getDecorView().isShown());
    }

    @Test
    public void failedUploadMarksThePictureFailed() throws Exception {
        page = new ChatPage().open();
        page.operator();
        int port = Integer.parseInt(page.server.getBaseUrl().replaceAll(".*:", ""));
        // With the server stopped, the upload that photoProcessing starts cannot connect.
        page.server.stop();
        try {
            File picture = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png"), png(20, 20));
            page.chat.photoProcessing(picture.getPath());
            // The expected result is a stored image message with sent status 7; nothing on the
            // server side is checked.
            AppHost.waitFor("failed picture", () -> ChatPage.stored(m -> m.getMessageContent() instanceof LIVChatImageMessage && m.getSentStatus() == 7));
        } finally {
            // Restarting in finally brings the server back on its old port even when the wait
            // times out.
            page.server.start(port);
        }
    }

    /** The microphone: stopping a recording leaves an AMR file at the output path. */
    @Implements(MediaRecorder.class)
    public static class AmrRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // ShadowMediaRecorder's own stop runs first, and then the file is written at the path
            // the library gave the recorder as its output file.
            super.stop();
            try {
                // The content is only the #!AMR header line plus filler digits, which is enough
                // for the voice test's check of the first five characters of the upload.
                write(new File(getOutputPath()), "#!AMR\n0123456789".getBytes("US-ASCII"));
            } catch (Exception e) {
                // stop() cannot throw checked exceptions, so an I/O failure is rethrown unchecked
                // and fails the test.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Sends one MotionEvent at x 5 and the given y, with the down time and event time both set to
     * now; each call gets its own down time, so a DOWN and a later UP do not share one.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0));
    }

    @Test
    @Config(shadows = AmrRecorder.class)
    public void heldVoiceIsRecordedUploadedAndSent() throws Exception {
        page = new ChatPage().open();
        page.operator();
        // The voice switch swaps the text field for the hold-to-talk button, and idling the main
        // looper lets that change apply before input_button is checked.
        View voiceSwitch = page.chat.findViewById(SdkResources.ViewIds.voice_text_switch_iv);
        assertTrue(voiceSwitch.isShown());
        voiceSwitch.performClick();
        shadowOf(getMainLooper()).idle();
        View hold = page.chat.findViewById(SdkResources.ViewIds.input_button);
        assertTrue(hold.isShown());
        touch(hold, MotionEvent.ACTION_DOWN, 5);
        // The button is held for 2500 ms of looper time, and the sent duration is then expected to
        // be the string 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        touch(hold, MotionEvent.ACTION_UP, 5);

        AppHost.waitFor("voice at the server", () -> !page.server.inbox(page.session).isEmpty());
        JsonObject sent = lastSent();
        assertEquals("voice", sent.get("msgType").getAsString());
        // The format amr and the #!AMR check on the stored file both depend on AmrRecorder having
        // written the file when recording stopped.
        assertEquals("amr", sent.get("format").getAsString());
        assertEquals("2", sent.get("duration").getAsString());
        assertEquals("#!AMR", new String(page.server.file(sent.get("mediaId").getAsString()), "US-ASCII").substring(0, 5));
    }

    @Test
    @Config(shadows = AmrRecorder.class)
    public void voiceShorterThanASecondIsDropped() throws Exception {
        page = new ChatPage().open();
        page.operator();
        page.chat.findViewById(SdkResources.ViewIds.voice_text_switch_iv).performClick();
        shadowOf(getMainLooper()).idle();
        View hold = page.chat.findViewById(SdkResources.ViewIds.input_button);
        touch(hold, MotionEvent.ACTION_DOWN, 5);
        // A 400 ms hold is under the one second the test name sets as the limit. After release the
        // test idles 2 s of looper time, sleeps 300 ms of real time and idles again, so a late
        // send would already be in the inbox before the assertion.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        touch(hold, MotionEvent.ACTION_UP, 5);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(page.server.inbox(page.session).isEmpty());
    }

    @Test
    public void voiceSwitchIsHiddenWhenVoiceIsOff() throws Exception {
        LIVManager.setSendVoiceEnable(false);
        page = new ChatPage().open();
        page.operator();
        assertFalse(page.chat.findViewById(SdkResources.ViewIds.voice_text_switch_iv).isShown());
    }

    @Test
    public void operatorVoiceIsDownloadedAndPlays() throws Exception {
        page = new ChatPage().open();
        page.operator();
        // Pushes a 3-second voice message whose bytes begin with the AMR header.
        page.server.pushVoice(page.session, "#!AMR\nvoice".getBytes("US-ASCII"), 3);
        // There are two waits: first the stored message must point to a downloaded file that
        // exists, then the last adapter row must reach message status 2 before it is clicked.
        AppHost.waitFor("downloaded voice", () -> ChatPage.stored(m -> m.getMessageContent() instanceof LIVChatVoiceMessage
                && ((LIVChatVoiceMessage) m.getMessageContent()).getFilePath() != null
                && new File(((LIVChatVoiceMessage) m.getMessageContent()).getFilePath()).exists()));
        AppHost.waitFor("voice row done", () -> ((IMessage) page.list().getAdapter().getItem(page.rows() - 1)).getMessageStatus() == 2);
        DefaultVoiceMessage1 voice = (DefaultVoiceMessage1) page.list().getAdapter().getItem(page.rows() - 1);
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; a 3000 ms duration with 0 preparation delay lets playback begin at once on click.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        page.row(page.rows() - 1).findViewById(SdkResources.id.voice_click_area).performClick();
        assertTrue(voice.getVoicePlayer().isPlaying());
        // Playing also marks the stored voice message as read, which the test checks by reading it
        // back from the database by the row's id.
        assertTrue(((LIVChatVoiceMessage) SQLModule.getInstance().getMessageSQLModule().queryDataById(voice.getId()).getMessageContent()).isRead());
    }

    @Test
    public void recordedVideoIsSentWithItsThumbnail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        page = new ChatPage().open();
        page.operator();
        page.tapMore(SdkResources.StringIds.videoText);
        Intent record = shadowOf(page.chat).getNextStartedActivityForResult().intent;
        // The video entry opens MediaActivity for a result; the test never runs it and builds the
        // reply itself.
        assertEquals(com.lornetec.live800lib.live800sdk.ui.media.MediaActivity.class.getName(), record.getComponent().getClassName());
        // What the recorder hands back (its result keys and result code 2).
        Intent result = new Intent()
                .putExtra("SendVideoManager", write(new File(app.getCacheDir(), "v.mp4"), "mp4-bytes".getBytes("US-ASCII")).getPath())
                .putExtra("SendVideoManagerThumbnail", write(new File(app.getCacheDir(), "v.jpg"), png(16, 9)).getPath())
                .putExtra("SendVideoManagerTime", "4")
                .putExtra("thumbnail_photo_width", 16)
                .putExtra("thumbnail_photo_height", 9);
        shadowOf(page.chat).receiveResult(record, 2, result);

        AppHost.waitFor("video at the server", () -> !page.server.inbox(page.session).isEmpty());
        JsonObject sent = lastSent();
        assertEquals("video", sent.get("msgType").getAsString());
        // The two files are uploaded separately: mediaId holds the video bytes unchanged and
        // thumbMediaId holds the thumbnail.
        assertEquals("mp4-bytes", new String(page.server.file(sent.get("mediaId").getAsString()), "US-ASCII"));
        assertNotNull(page.server.file(sent.get("thumbMediaId").getAsString()));
    }

    @Test
    public void videoEntryIsMissingWhenVideoIsOff() throws Exception {
        LIVManager.setSendVideoEnable(false);
        page = new ChatPage().open();
        // The plus button opens the panel whose entries panelHas checks; album must still be
        // listed while video is absent.
        page.chat.findViewById(SdkResources.ViewIds.multi_panel_plus_iv).performClick();
        assertTrue(page.panelHas(SdkResources.StringIds.albumText));
        assertFalse(page.panelHas(SdkResources.StringIds.videoText));
    }

    @Test
    public void operatorVideoIsDownloadedAndOpens() throws Exception {
        page = new ChatPage().open();
        page.operator();
        page.server.pushVideo(page.session, "mp4".getBytes("US-ASCII"), 5);
        // Waits until the last adapter item is a DefaultVideoMessage1 with message status 2 before
        // its container is clicked.
        AppHost.waitFor("video row done", () -> page.list().getAdapter().getItem(page.rows() - 1) instanceof DefaultVideoMessage1
                && ((IMessage) page.list().getAdapter().getItem(page.rows() - 1)).getMessageStatus() == 2);
        page.row(page.rows() - 1).findViewById(SdkResources.ViewIds.video_container_layout).performClick();
        Intent open = shadowOf(page.chat).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), open.getComponent().getClassName());
        // The path extra of the viewer intent must name a local file holding exactly the pushed
        // bytes, so the video was downloaded before it is shown.
        assertEquals("mp4", new String(java.nio.file.Files.readAllBytes(new File(open.getStringExtra("path")).toPath()), "US-ASCII"));
        // Building the activity with setup() checks that it starts from that intent without
        // throwing.
        Robolectric.buildActivity(ShowVideoActivity.class, open).setup();
    }

    @Test
    public void operatorFileIsReceivedAndStored() throws Exception {
        page = new ChatPage().open();
        page.operator();
        // Only the storing of a file message is checked; nothing is asserted about its name, size
        // or bytes.
        page.server.pushFile(page.session, "invoice.pdf", "%PDF".getBytes("US-ASCII"));
        AppHost.waitFor("stored file", () -> ChatPage.stored(m -> m.getMessageContent() instanceof LIVChatFileMessage));
    }
}
