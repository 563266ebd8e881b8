/*
 * Base of the visitor form's items: a type number, name, description and required flag, all final
 * and set by each subclass's constructor, plus an isRight check that each subclass defines.
 */
package com.lornetec.live800lib.live800sdk.message.visitorcollection.item;

public abstract class BaseCollectionItem implements ICollectionItemType {
    /**
     * Follows the numbering given in ICollectionItemType.
     */
    private final int itemType;
    private final String name;
    private final String desc;
    private final boolean req;

    protected BaseCollectionItem(int itemType, String name, String desc, boolean req) {
        this.itemType = itemType;
        this.name = name;
        this.desc = desc;
        this.req = req;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isReq() {
        return req;
    }

    /**
     * Whether the item may be submitted as it is.
     */
    public abstract boolean isRight();
}
