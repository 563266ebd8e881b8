/*
 * Callbacks for the start, progress, success and failure of downloading a message's file; each one
 * is told which message it concerns.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;

public interface LIVMediaFileListener {
    void onDownloadFileStart(Message message);

    void onDownloadFileProgress(Message message, int progress);

    void onDownloadFileSuccess(Message message);

    void onDownloadFileError(Message message, LIVError error);
}
