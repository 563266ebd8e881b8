/*
 * A voice answer row: a fixed path and length, a read flag, a play flag and the VoicePlayer that
 * plays it. The player is attached by setVoicePlayer and stays null until then, so any caller of
 * getVoicePlayer must handle null.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.VoicePlayer;

public class DefaultVoiceMessage1 extends AnswerMessage implements IFileMessage {
    private final String path;
    private final long durationTime;
    /**
     * Taken from the constructor, then switched through setRead.
     */
    private boolean read;
    /**
     * Starts false and changes only through setPlay.
     */
    private boolean play;
    /**
     * Null until setVoicePlayer is called.
     */
    private VoicePlayer voicePlayer;
    private RelatedIssuesListener relatedIssuesListener;

    /**
     * @param durationTime length in milliseconds
     */
    public DefaultVoiceMessage1(int itemType, String path, long durationTime, boolean read) {
        super(itemType);
        this.path = path;
        this.durationTime = durationTime;
        this.read = read;
    }

    @Override
    public String getPath() {
        return path;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    /**
     * The player lives on the message so that playback survives row recycling.
     */
    public VoicePlayer getVoicePlayer() {
        return voicePlayer;
    }

    public void setVoicePlayer(VoicePlayer voicePlayer) {
        this.voicePlayer = voicePlayer;
    }

    public RelatedIssuesListener getRelatedIssuesListener() {
        return relatedIssuesListener;
    }
}
