/*
 * A video row whose every field is fixed at construction: file path, thumbnail path, pixel size
 * and a duration kept as a preformatted string. It reports its path, and the id inherited from
 * IMessage, to code that handles IFileMessage rows.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

public class DefaultVideoMessage1 extends IMessage implements IFileMessage {
    private final String path;
    private final String thumbnailPath;
    private final int width;
    private final int height;
    /**
     * A String here, unlike the voice row, which keeps a long in milliseconds.
     */
    private final String durationTime;

    public DefaultVideoMessage1(int itemType, String path, String thumbnailPath, int width, int height, String durationTime) {
        super(itemType);
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.width = width;
        this.height = height;
        this.durationTime = durationTime;
    }

    @Override
    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDurationTime() {
        return durationTime;
    }
}
