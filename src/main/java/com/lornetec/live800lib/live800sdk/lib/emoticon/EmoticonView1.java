/*
 * Scrolling variant of the emoji panel: one `GridView` holds every emoji, with a separate delete
 * icon. Constructors inflate the layout, `setConfig` supplies the data, and each positive size
 * change rebuilds the grid adapter and its listeners. While the grid scrolls, the right-most emoji
 * in each visible row fades as it nears the delete icon vertically, so emoji passing under that
 * icon fade out.
 */
package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800sdk.SdkResources;

/**
 * 表情移动界面
 */

public class EmoticonView1 extends RelativeLayout {
    private View rootLayout;
    private EmojiConfig config;
    private int mMeasuredWidth = 0;
    private int mMeasuredHeight = 0;



    public EmoticonView1(Context context) {
        super(context);
        inflateRootLayout();
    }

    public EmoticonView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateRootLayout();
    }

    public EmoticonView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateRootLayout();
    }



    private void inflateRootLayout() {
        // Passing `this` as root attaches the layout to this view, and `inflate` then returns
        // `this`, so `rootLayout` is the view itself.
        rootLayout = LayoutInflater.from(getContext()).inflate(SdkResources.LayoutIds.emoticonView1, this);
    }

    /**
     * Called from `onSizeChanged`, so `setConfig` has to happen before the view is first laid out.
     */
    private void init() {
        if (config == null) {
            throw new RuntimeException("ILoadDraw!=null&&IEmoticonConfig!=null&&IEmotionSelectedListener!=null");
        }
        initDataScrollView();
    }

    private void initDataScrollView() {
        GridView gridView = rootLayout.findViewById(SdkResources.ViewIds.emoticonGridView);
        final ImageView deleteIv = rootLayout.findViewById(SdkResources.ViewIds.emoticonDeleteIv);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid lists every emoji in order, so the clicked position is used directly as
                // the emoji index.
                config.onEmotionSelected(config.getEditText(), position);

            }
        });
        gridView.setNumColumns(this.config.getColumns());
        // The width is the measured width captured in `onSizeChanged` just before `init`.
        final GridViewAdapter gridViewAdapter = new GridViewAdapter(getContext(), mMeasuredWidth, this.config);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int[] emoticonLocation = new int[2];
            private int[] deleteIvLocation = new int[2];

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (view.getChildCount() < 0) {
                    return;
                }

                int childCount = view.getChildCount();
                int rowItemNum = EmoticonView1.this.config.getColumns();
                // Starting at `columns - 1` and stepping by `columns` visits only the last item of
                // each visible row; the loop stops at the first index with no child view.
                for (int i = rowItemNum - 1; i <= childCount; i += rowItemNum) {
                    RelativeLayout row = (RelativeLayout) view.getChildAt(i);
                    if (row == null) {
                        return;
                    }

                    final ImageView emoticonIv = (ImageView) row.getChildAt(0);

                    if (emoticonIv != null && emoticonIv.getHeight() > 0) {
                        emoticonIv.getLocationInWindow(emoticonLocation);
                        deleteIv.getLocationInWindow(deleteIvLocation);
                        int emoticonIvY = emoticonLocation[1];
                        int deleteIvY = deleteIvLocation[1];

                        //根据与删除键的纵向距离设置表情透明度
                        int emoticonIvHeight = emoticonIv.getHeight();
                        // A positive distance means the icon's top is above the delete icon's top.
                        // For example, with a 60 px icon, a 30 px distance gives alpha 127, 60 px
                        // or less than 0 gives 255 or 0 respectively.
                        int distance = deleteIvY - emoticonIvY;

                        int alpha;
                        if (distance > emoticonIvHeight) {
                            alpha = 255;
                        } else {
                            if (distance < 0) {
                                alpha = 0;
                            } else {
                                alpha = (int) (distance * 255 * 1.0f / emoticonIvHeight);
                            }
                        }

                        emoticonIv.setImageAlpha(alpha);
                    }
                }
            }
        });

        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through the config with the same edit text used for selection.
                EmoticonView1.this.config.onEmotionDelete(EmoticonView1.this.config.getEditText());
            }
        });

        // Posting defers the refresh until the grid has been attached and laid out with the new
        // adapter.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                gridViewAdapter.notifyDataSetChanged();//刷新item
            }
        });
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero-sized passes are ignored, so the adapter is never built with a zero cell width.
        if (w > 0 && h > 0) {
            mMeasuredWidth = w;
            mMeasuredHeight = h;
            init();
        }
    }

    public void setConfig(EmojiConfig config) {
        this.config = config;
    }


}
