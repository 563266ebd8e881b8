package com.lornetec.live800lib.live800sdk.lib.multipanel;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the "more" panel, laid out in a grid of the given columns, and how an entry's
 * image and label are drawn.
 */
public abstract class AbstractMultiPanelConfig {
    private final int columns;
    private List<MultiPanelBean> multiPanelBeans = new ArrayList<>();

    /**
     * @param rows rows of one page; the panel holds few entries and shows them all
     */
    public AbstractMultiPanelConfig(int rows, int columns) {
        this.columns = columns;
    }

    public int getColumns() {
        return columns;
    }

    public List<MultiPanelBean> getMultiPanelBeans() {
        return multiPanelBeans;
    }

    public void setMultiPanelBeans(List<MultiPanelBean> multiPanelBeans) {
        this.multiPanelBeans = multiPanelBeans;
    }

    public abstract void loadDisplayFile(Context context, ImageView imageView, TextView textView, int imgId, int nameId);
}
