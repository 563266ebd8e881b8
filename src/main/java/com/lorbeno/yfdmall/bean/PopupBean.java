/*
 * Describes a popup by an int type, a target String, an int foreign_id and an image String.
 */
package com.lorbeno.yfdmall.bean;

public class PopupBean {

    private int type;
    private String target;
    /**
     * Reads 0 when unset, as does type.
     */
    private int foreign_id;
    private String img;

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public int getForeign_id() {
        return foreign_id;
    }

    public String getImg() {
        return img;
    }
}
