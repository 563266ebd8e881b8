/*
 * Builds the cells of one emoji page. Each page is a grid of `columns × rows` cells: all but the
 * last cell show an emoji starting at `startIndex`, and the last cell always shows the delete key.
 * Cell and icon sizes are derived from the page size passed in, and images are loaded through
 * `EmojiConfig.LoadDisplayFile`.
 */
package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800sdk.SdkResources;

/**
 * 单页表情list适配器
 */

public class EmojiAdapter extends BaseAdapter {

    /**
     * For example, 7 columns × 3 rows gives 20 emoji per page, which leaves cell 20 for the delete
     * key.
     */
    private final int perPage;//每页的item数(===gridView上的单位数 不包括删除键)
    private final float ivSize;//表情图标长宽
    private float perWidth;//每条item的宽度
    private float perHeight;//每条item高度
    private int startIndex;//第一个表情列表index
    private Context context;
    private EmojiConfig emojiConfig;

    public EmojiAdapter(Context context, int totalWidth, int totalHeight, int startIndex, EmojiConfig emojiConfig) {
        this.context = context;
        this.startIndex = startIndex;
        this.emojiConfig = emojiConfig;
        perPage = emojiConfig.getColumns() * emojiConfig.getRows() - 1;

        perWidth = totalWidth * 1f / emojiConfig.getColumns();
        perHeight = totalHeight * 1f / emojiConfig.getRows();

        // Icons take 70% of the smaller cell side; for example, 700×300 px with 7×3 cells gives
        // 100×100 px cells and a 70 px icon.
        ivSize = Math.min(perWidth * 0.7f, perHeight * 0.7f);
    }

    @Override
    public int getCount() {
        // The extra item is the delete key, so a 7×3 grid always reports 21 items, even on a
        // partly filled last page.
        return perPage + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the absolute emoji index, e.g. page 2 of a 20-per-page grid gives ids 40 to 60.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // `convertView` is ignored, so every call builds a new cell of the computed row height.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        AbsListView.LayoutParams absp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) perHeight);
        relativeLayout.setLayoutParams(absp);

        ImageView iv = new ImageView(context);
        int count = emojiConfig.getEmojiCount();
        final int index = startIndex + position;
        if (position == perPage) {
            //显示删除表情
            iv.setImageResource(SdkResources.FileIconIds.emojiDelete);
        } else {
            // On the last page, cells past the final emoji keep an empty `ImageView`, so they stay
            // blank but still occupy space.
            if (index < count) {
                emojiConfig.LoadDisplayFile(context, iv, index);
            }
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.width = (int) ivSize;
        rlp.height = (int) ivSize;
        iv.setLayoutParams(rlp);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(iv);
        return relativeLayout;
    }
}
