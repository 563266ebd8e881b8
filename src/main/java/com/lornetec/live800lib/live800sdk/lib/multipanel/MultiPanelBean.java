package com.lornetec.live800lib.live800sdk.lib.multipanel;

/**
 * One entry of the "more" panel: its image, its label and what a tap does.
 */
public class MultiPanelBean {
    private final int imgId;
    private final int nameId;
    private final onClickListener listener;

    public MultiPanelBean(int imgId, int nameId, onClickListener listener) {
        this.imgId = imgId;
        this.nameId = nameId;
        this.listener = listener;
    }

    public int getImgId() {
        return imgId;
    }

    public int getNameId() {
        return nameId;
    }

    public onClickListener getListener() {
        return listener;
    }

    public interface onClickListener {
        void onClick();
    }
}
