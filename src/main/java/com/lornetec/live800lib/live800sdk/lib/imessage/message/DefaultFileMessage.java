package com.lornetec.live800lib.live800sdk.lib.imessage.message;


/**
 * A received file row. No converter creates it yet, so its fields keep their defaults.
 */
public class DefaultFileMessage extends IMessage implements IFileMessage {
    private String name;
    private String path;
    private long size;
    private int fileType;
    private int progress;

    public DefaultFileMessage() {
        super(6); // DefaultConfig.ITEM_RECEIVE_FILE
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getFileType() {
        return fileType;
    }

    public int getProgress() {
        return progress;
    }
}
