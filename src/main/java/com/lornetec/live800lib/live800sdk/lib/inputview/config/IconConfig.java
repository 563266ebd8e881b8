package com.lornetec.live800lib.live800sdk.lib.inputview.config;

/**
 * The images of one button of the input bar (normal, selected, highlighted while its panel is
 * open) and what a tap on it does.
 */
public abstract class IconConfig {
    private final int normalRes;
    private final int selectRes;
    private final int highlightRes;

    /**
     * @param enabled whether the button is offered; the input bar shows all of them
     */
    public IconConfig(int normalRes, int selectRes, int highlightRes, boolean enabled) {
        this.normalRes = normalRes;
        this.selectRes = selectRes;
        this.highlightRes = highlightRes;
    }

    public int getNormalRes() {
        return normalRes;
    }

    public int getSelectRes() {
        return selectRes;
    }

    public int getHighlightRes() {
        return highlightRes;
    }

    public abstract void onClick();
}
