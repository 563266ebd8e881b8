/*
 * Shows a list of image URLs, one row each, as non-zoomable long images. onBindViewHolder
 * configures the large-image view and has Glide download the file. When the download completes, it
 * hides the placeholder and passes the local file to SubsamplingScaleImageView, which decodes the
 * image in tiles rather than as one whole bitmap. decodeSampledBitmap is a separate static helper
 * that scales a bitmap to a given width.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.lorbeno.yfdmall.R;

import java.io.File;
import java.util.List;

public class SimpleImgAdapter extends RecyclerView.Adapter<SimpleImgAdapter.SimpleImgHolder> {
    private final Context context;
    private final List<String> data;

    public SimpleImgAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public SimpleImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.holder_simple_img, parent, false);

        return new SimpleImgHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SimpleImgHolder holder, int position) {
        holder.longImg.setMinimumScaleType(3);
        // Zoom and quick-scale are turned off, so the image only moves with the list's scrolling.
        holder.longImg.setZoomEnabled(false);
        holder.longImg.setQuickScaleEnabled(false);
        // downloadOnly fetches the file rather than a decoded bitmap, so very tall images are
        // never decoded in full here; the placeholder stays visible until the file arrives.
        Glide.with(context).downloadOnly().dontAnimate()
                .load(data.get(position)).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // The holder may have been recycled for another row before the download finished;
                // comparing positions keeps a late file from landing in the wrong row.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                holder.imgPlaceholder.setVisibility(View.GONE);
                holder.longImg.setVisibility(View.VISIBLE);
                holder.longImg.setImage(ImageSource.uri(Uri.fromFile(resource)));
                Log.e("SimpleImgAdapter", "onResourceReady: " + data.get(position));
            }
        });


    }

    /**
     * Scales both axes by width divided by the bitmap width. For example, a 200x400 bitmap with a
     * width of 100 gives a factor of 0.5 and a 100x200 result. The filter flag is on for smoother
     * scaling.
     */
    public static Bitmap decodeSampledBitmap(Bitmap bitmap, int width) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        float scaleWidth = (float) width / bmpWidth;
        // same factor on both axes keeps the aspect ratio
        float scaleHeight = scaleWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }

    public class SimpleImgHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_placeholder)
        ImageView imgPlaceholder;
        @BindView(R.id.img_long)
        SubsamplingScaleImageView longImg;

        public SimpleImgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
