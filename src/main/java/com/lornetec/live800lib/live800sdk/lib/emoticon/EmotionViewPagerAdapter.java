/*
 * Supplies the pages of `EmoticonView`'s pager. Each page is a `GridView` backed by an
 * `EmojiAdapter` that starts at `page × perPage`. One shared click listener maps a cell back to an
 * absolute emoji index using the page number stored in the grid's tag, or treats the last cell as
 * delete.
 */
package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lornetec.live800lib.utils.DisplayUtils;

public class EmotionViewPagerAdapter extends PagerAdapter {
    EmojiConfig config;
    private int mEmotionLayoutWidth;
    private int mEmotionLayoutHeight;
    private final int perPage;
    private int pageCount;//页数


    public EmotionViewPagerAdapter(int emotionLayoutWidth, int emotionLayoutHeight, EmojiConfig config) {
        this.mEmotionLayoutWidth = emotionLayoutWidth;
        // 12dp is subtracted from the height before it is divided among the grid rows of each
        // page.
        this.mEmotionLayoutHeight = emotionLayoutHeight - DisplayUtils.dpToPx(12f);
        this.config = config;

        // One cell per page is the delete key, so a 7×3 grid holds 20 emoji per page.
        perPage = this.config.getColumns() * this.config.getRows() - 1;
        this.pageCount = (int) Math.ceil(this.config.getEmojiCount() / ((float) this.config.getColumns() * this.config.getRows() - 1));

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Always reports at least one page, so an empty emoji set still shows a page with only the
        // delete key.
        return (pageCount == 0 ? 1 : (pageCount));
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setGravity(Gravity.CENTER);
        final GridView gridView = new GridView(context);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        gridView.setLayoutParams(layoutParams);
        gridView.setGravity(Gravity.CENTER);
        // The page number is stored as the tag so `emojiListener` can compute absolute indexes
        // without extra state.
        gridView.setTag(position);
        gridView.setOnItemClickListener(emojiListener);
        // Page 2 with 20 per page starts at emoji 40.
        gridView.setAdapter(new EmojiAdapter(context, mEmotionLayoutWidth, mEmotionLayoutHeight, position * perPage, config));
        gridView.setNumColumns(config.getColumns());
        relativeLayout.addView(gridView);
        container.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public AdapterView.OnItemClickListener emojiListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (config == null) {
                return;
            }
            Object tag = parent.getTag();
            // For example, tag 2, position 5 and 20 per page give emoji 45.
            int emojiPosition = (int) tag * perPage + position;//表情position
            int count = config.getEmojiCount();

            // The last cell of every page is the delete key, whatever the page number.
            if (position == perPage) {
                //点击删除项
                config.onEmotionDelete(config.getEditText());
            } else {
                Log.d("OnItemClickListener","index:"+emojiPosition+"count:"+count);
                // Blank cells on a partly filled last page fall through here and do nothing.
                if (emojiPosition < count) {

                    config.onEmotionSelected(config.getEditText(), emojiPosition);
                }
            }
        }
    };

}
