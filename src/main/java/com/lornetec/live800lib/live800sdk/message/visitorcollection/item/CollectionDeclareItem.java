/*
 * A required form item of type 4 with no description, holding the declaration text and a selected
 * flag that is its only validity test.
 */
package com.lornetec.live800lib.live800sdk.message.visitorcollection.item;

/**
 * A declaration the visitor must accept.
 */
public class CollectionDeclareItem extends BaseCollectionItem {
    private final String declare;
    /**
     * Starts false, so the item fails isRight until setSelected(true) is called.
     */
    private boolean selected;

    public CollectionDeclareItem(String name, String declare) {
        super(4, name, null, true);
        this.declare = declare;
    }

    public String getDeclare() {
        return declare;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isRight() {
        return selected;
    }
}
