package com.lornetec.live800lib.live800sdk.lib.imessage.message;

/**
 * A row backed by a local media file, which the list can ask to download again.
 */
public interface IFileMessage {
    long getId();

    String getPath();
}
