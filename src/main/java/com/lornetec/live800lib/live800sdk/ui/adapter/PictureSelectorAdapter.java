/*
 * Shows pictures in a four-column grid and lets the user pick up to nine, numbering each pick in
 * the order chosen. The constructor matches an earlier selection against the data by id. getView
 * binds each cell and stores its position and holder in view tags. Two click listeners read those
 * tags back: the image opens a preview, and the mark toggles selection, renumbers the picks and
 * notifies a SelectedListener. The selection list and each entity's selectedNumber are kept in
 * step, and getSelectedPictures returns that live list.
 */
package com.lornetec.live800lib.live800sdk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.ui.activity.AlbumPreviewActivity;
import com.lornetec.live800lib.live800sdk.ui.entity.PictureEntity;
import com.lornetec.live800lib.live800sdk.ui.view.PictureMarkView;
import com.lornetec.live800sdk.SdkResources;
import com.lornetec.third.glide.Glide;

import java.util.ArrayList;

public class PictureSelectorAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PictureEntity> data;
    /**
     * Holds the same instances as data, in pick order, and entry i carries selectedNumber i+1.
     */
    private ArrayList<PictureEntity> selectedPictures = new ArrayList<>(0);
    /**
     * Starts as the no-op EMPTY listener, and setSelectedListener ignores null, so callbacks need
     * no null check.
     */
    private SelectedListener selectedListener = SelectedListener.EMPTY;

    private final int MAX_SELECTED_COUNT = 9;

    /**
     * Foregrounds used in getView: default for unpicked cells while picks remain, selected for
     * picked cells, and unselected for unpicked cells once the limit is reached.
     */
    private ColorDrawable foregroundDrawableDefault = new ColorDrawable(Color.parseColor("#00000000"));
    private ColorDrawable foregroundDrawableSelected = new ColorDrawable(Color.parseColor("#66000000"));
    private ColorDrawable foregroundDrawableUnSelected = new ColorDrawable(Color.parseColor("#99E0E0E0"));

    private final float GRID_NUM_COLUMNS = 4.0f;
    private final int GRID_HORIZONTAL_SPACING = DisplayUtils.dp2px(1.0f);


    public PictureSelectorAdapter(Context context, ArrayList<PictureEntity> data, ArrayList<PictureEntity> selectedPictures) {
        this.context = context;
        this.data = data;

        // With null data or a null earlier selection, the constructor stops here and the selection
        // stays empty.
        if (data == null) {
            return;
        }
        if(selectedPictures == null) {
            return;
        }

        // Each earlier pick is replaced by the first data entry with the same id, so later removal
        // works: PictureEntity does not override equals. Ids not found in data are dropped.
        this.selectedPictures.clear();
        for(int i=0;i<selectedPictures.size();i++) {
            for(int j=0;j<data.size();j++) {
                if(selectedPictures.get(i).getId() == data.get(j).getId()) {
                    this.selectedPictures.add(data.get(j));
                    break;
                }
            }
        }
        // Renumbers from 1 in the surviving order. For example, if three picks were passed and the
        // second is missing from data, the other two get 1 and 2.
        for(int i=0;i<this.selectedPictures.size();i++) {
            PictureEntity pictureEntity = this.selectedPictures.get(i);
            pictureEntity.setSelectedNumber(i+1);
        }

    }

    @Override
    public int getCount() {
        return data.size();
    }

    public ArrayList<PictureEntity> getData() {
        return data;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<PictureEntity> getSelectedPictures() {
        return selectedPictures;
    }

    private int getImageViewSize() {
        // Four equal columns share the screen width minus five spacings. With a 1080 px screen and
        // 3 px spacing that is (1080 - 15) / 4 = 266.25, and adding 0.5 before the int cast rounds
        // it to 266.
        double width = (DisplayUtils.getScreenWidth() - 5 * GRID_HORIZONTAL_SPACING) / GRID_NUM_COLUMNS;
        return (int) (width + 0.5);
    }

    private void setImageViewLayoutParams(ImageView imageView) {
        int widthAndHeight = getImageViewSize();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A freshly inflated image view may have no layout params yet, so grid params are created.
        // Otherwise the existing ones are resized and applied again.
        if (params == null) {
            params = new AbsListView.LayoutParams(widthAndHeight, widthAndHeight);
        }
        params.width = widthAndHeight;
        params.height = widthAndHeight;
        imageView.setLayoutParams(params);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.picture_selector_item, null);

            holder = new ViewHolder();
            holder.root = convertView.findViewById(SdkResources.ViewIds.picture_item_root);
            holder.layout = convertView.findViewById(SdkResources.ViewIds.picture_item_layout);
            holder.imageView = convertView.findViewById(SdkResources.ViewIds.picture_item_image);
            holder.markView = convertView.findViewById(SdkResources.ViewIds.picture_item_mark);
            holder.markViewLayout = convertView.findViewById(SdkResources.ViewIds.picture_item_mark_layout);

            convertView.setTag(SdkResources.LayoutIds.picture_selector_item, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(SdkResources.LayoutIds.picture_selector_item);
        }

        // These tags are rewritten on every bind because a recycled cell may now show another
        // position. The click listeners read the position and the holder back from them.
        holder.markView.setTag(SdkResources.ViewIds.picture_item_mark, position);
        holder.markView.setTag(SdkResources.ViewIds.picture_item_root, holder);
        holder.imageView.setTag(SdkResources.ViewIds.picture_item_image, position);
        //设置imageview大小
        setImageViewLayoutParams(holder.imageView);

        PictureEntity pictureEntity = data.get(position);

        //加载图片
        Glide.with((Activity) context).load(pictureEntity.getPicturePath()).error(SdkResources.DrawableIds.picture_load_error).into(holder.imageView);
        holder.markView.setNumber(pictureEntity.getSelectedNumber());
        holder.markViewLayout.setOnClickListener(markViewClickListener);
        holder.imageView.setOnClickListener(imageViewClickListener);

        //设置背景高亮
        if (pictureEntity.getSelectedNumber() > 0) {
            holder.layout.setForeground(foregroundDrawableSelected);
        } else {
            //在已经选满情况下,设置为不可选状态
            if (selectedPictures.size() >= 9) {
                holder.layout.setForeground(foregroundDrawableUnSelected);
            } else {
                holder.layout.setForeground(foregroundDrawableDefault);
            }
        }

        return convertView;
    }


    private View.OnClickListener imageViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v instanceof ImageView)) return;
            ImageView imageView = (ImageView) v;
            // The position comes from the tag set in getView. The entity is sent to
            // AlbumPreviewActivity as a Parcelable extra under the key "picturePath".
            int index = (int) imageView.getTag(SdkResources.ViewIds.picture_item_image);
            PictureEntity pictureEntity = data.get(index);

            //开启预览
            Intent intent = new Intent(context, AlbumPreviewActivity.class);
            intent.putExtra("picturePath", pictureEntity);
            context.startActivity(intent);
        }
    };

    private View.OnClickListener markViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v instanceof ViewGroup)) return;
            ViewGroup viewGroup = (ViewGroup) v;

            // The click lands on the mark's FrameLayout, whose first child is expected to be the
            // PictureMarkView that holds the position and holder tags.
            View view = viewGroup.getChildAt(0);
            if (!(view instanceof PictureMarkView)) return;
            PictureMarkView markView = (PictureMarkView) view;

            int index = (int) markView.getTag(SdkResources.ViewIds.picture_item_mark);
            PictureEntity pictureEntity = data.get(index);
            // Removal matches by identity, and a successful remove means the picture was already
            // picked. It is unnumbered, the rest are renumbered 1..n, and the whole grid is
            // refreshed so every visible number and the limit shading update.
            if(selectedPictures.remove(pictureEntity)) {
                //删除
                pictureEntity.setSelectedNumber(0);
                for(int i=0;i<selectedPictures.size();i++) {
                    PictureEntity entity = selectedPictures.get(i);
                    entity.setSelectedNumber(i+1);
                }
                //更新
                notifyDataSetChanged();
            } else {
                // At the limit the listener gets the maximum and the method returns, so onSelected
                // is not called for a rejected pick.
                if (selectedPictures.size() >= MAX_SELECTED_COUNT) {
                    selectedListener.onSelectedTooMuch(MAX_SELECTED_COUNT);
                    return;
                }
                //添加
                selectedPictures.add(pictureEntity);
                pictureEntity.setSelectedNumber(selectedPictures.size());
                //更新
                if (selectedPictures.size() < MAX_SELECTED_COUNT) {
                    ViewHolder holder = (ViewHolder) markView.getTag(SdkResources.ViewIds.picture_item_root);
                    holder.layout.setForeground(foregroundDrawableSelected);
                    holder.markView.setNumber(pictureEntity.getSelectedNumber());
                    holder.markView.playAnimation();
                } else {
                    //更新
                    notifyDataSetChanged();
                }
            }

            //回调
            selectedListener.onSelected(selectedPictures.size());
        }
    };

    public void setSelectedListener(SelectedListener selectedListener) {
        if (selectedListener == null) return;
        this.selectedListener = selectedListener;
    }

    public interface SelectedListener {
        void onSelected(int totalCount);
        void onSelectedTooMuch(int maxCount);
        SelectedListener EMPTY = new SelectedListener() {
            @Override
            public void onSelected(int totalCount) {
            }

            @Override
            public void onSelectedTooMuch(int maxCount) {
            }
        };
    }

    private static class ViewHolder {
        RelativeLayout root;
        FrameLayout layout;
        ImageView imageView;
        PictureMarkView markView;
        FrameLayout markViewLayout;
    }

}
