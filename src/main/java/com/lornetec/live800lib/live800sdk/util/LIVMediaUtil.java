/*
 * Fetches a received media message's file on a background thread and reports the result to a
 * listener on the main thread. getMediaFile checks the content type and the server address on the
 * caller's thread and reports those failures at once. It then hands a URL and a fresh local path
 * to download, which writes the HTTP body to disk. The message's content object is changed in
 * place with the new paths before the success callback runs, so the listener already sees them
 * set.
 */
package com.lornetec.live800lib.live800sdk.util;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVMediaFileListener;
import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800lib.util.FileUtils;
import com.lornetec.live800lib.util.MediaFileFactory;
import com.lornetec.live800lib.util.ThreadUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file of a received image, voice or video message: GET {fileServerUrl}/{mediaId}
 * (an image's imageUrl when it has one; a video's thumbnail from its thumbMediaId). The local paths are
 * set on the message content. Callbacks run on the main thread.
 */
public class LIVMediaUtil {

    /**
     * The listener either gets an immediate onDownloadFileError, or gets onDownloadFileStart now
     * and later, from the main thread, onDownloadFileSuccess or error 102 when a download throws
     * an IOException.
     */
    public static void getMediaFile(final Message message, final LIVMediaFileListener listener) {
        LIVMessageContent content = message.getMessageContent();
        if (!(content instanceof LIVChatMediaMessage)) {
            listener.onDownloadFileError(message, LIVError.createError(106));
            return;
        }
        final LIVChatMediaMessage media = (LIVChatMediaMessage) content;
        LIVConnectResponse response = LiveSession.getInstance().getConnectResponse();
        // The session's connect answer or its content can be absent; either leaves fileServerUrl
        // null instead of throwing.
        final String fileServerUrl = response == null || response.getContent() == null ? null : response.getContent().getFileServerUrl();
        String imageUrl = media instanceof LIVChatImageMessage ? ((LIVChatImageMessage) media).getImageUrl() : null;
        // An image with its own imageUrl can be fetched without a file server; every other case
        // needs the server address, otherwise error 112.
        if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(fileServerUrl)) {
            listener.onDownloadFileError(message, LIVError.createError(112));
            return;
        }
        // For example, server address S and mediaId abc give S/abc; a non-empty imageUrl is used
        // as it is.
        final String url = TextUtils.isEmpty(imageUrl) ? fileServerUrl + "/" + media.getMediaId() : imageUrl;
        // The suffix only picks the extension of the local file; anything that is neither voice
        // nor video, images included, gets .jpg.
        final String suffix = media instanceof LIVChatVoiceMessage ? ".amr" : media instanceof LIVChatVideoMessage ? ".mp4" : ".jpg";
        listener.onDownloadFileStart(message);
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    String path = MediaFileFactory.getInstance().createFilePath(suffix);
                    download(url, path);
                    media.setFilePath(path);
                    // The thumbnail is fetched after the main file, so a failure here reports
                    // error 102 even though filePath is already set on the message.
                    if (media instanceof LIVChatVideoMessage && !TextUtils.isEmpty(((LIVChatVideoMessage) media).getThumbMediaId())) {
                        String thumbnailPath = MediaFileFactory.getInstance().createImagePath();
                        download(fileServerUrl + "/" + ((LIVChatVideoMessage) media).getThumbMediaId(), thumbnailPath);
                        ((LIVChatVideoMessage) media).setThumbnailPath(thumbnailPath);
                    }
                    success = true;
                } catch (IOException e) {
                    LogSDK.e("LIVMediaUtil", "download failed: " + url, e);
                    success = false;
                }
                // success is assigned in both branches and then copied into a final local so the
                // inner Runnable can capture it.
                final boolean done = success;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            listener.onDownloadFileSuccess(message);
                        } else {
                            listener.onDownloadFileError(message, LIVError.createError(102));
                        }
                    }
                });
            }
        });
    }

    private static void download(String url, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 8000 ms, one for connecting and one for waiting on data.
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        try {
            // Any status other than 200 becomes an IOException, which the caller turns into error
            // 102.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            FileUtils.writeToFile(connection.getInputStream(), path);
        } finally {
            // disconnect runs in finally, so the connection is released whether the write succeeds
            // or throws.
            connection.disconnect();
        }
    }
}
