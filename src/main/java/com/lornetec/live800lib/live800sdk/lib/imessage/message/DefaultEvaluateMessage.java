package com.lornetec.live800lib.live800sdk.lib.imessage.message;


/**
 * A rating card; position is the chosen level, -1 while nothing is chosen.
 */
public class DefaultEvaluateMessage extends IMessage {
    private int position = -1;

    public DefaultEvaluateMessage() {
        super(19); // DefaultConfig.ITEM_EVALUATE_NEW
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
