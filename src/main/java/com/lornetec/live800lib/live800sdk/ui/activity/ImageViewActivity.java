/*
 * Shows a single local image full screen in a zoomable PhotoView under an action bar. onCreate
 * takes the path from the imageUrl extra: an empty path shows the error drawable, a path starting
 * with http throws, and any other path loads only if the file exists and is non-empty. Loading
 * registers a layout listener and then starts two Glide requests on the same path. One decodes a
 * Bitmap into mBitmap just to learn its size; the other displays the image, as a GIF when the file
 * type matches. When a layout pass runs with mBitmap set, autoScale picks zoom levels from the
 * image-to-screen ratio.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView1;
import com.lornetec.live800lib.util.FileUtils2;
import com.lornetec.live800sdk.SdkResources;
import com.lornetec.third.glide.DrawableTypeRequest;
import com.lornetec.third.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.lornetec.third.glide.load.engine.DiskCacheStrategy;
import com.lornetec.third.glide.request.animation.GlideAnimation;
import com.lornetec.third.glide.request.target.SimpleTarget;
import com.lornetec.third.photoview.PhotoView;

import java.io.File;

public class ImageViewActivity extends BaseActivity {
    private PhotoView mImageView;
    private LinearLayout ll = null;
    private String imageUrl = null;
    private ActionbarView1 actionbarView = null;
    /**
     * Written by the Glide bitmap target and read by the layout listener. It stays null until that
     * decode finishes.
     */
    private Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(SdkResources.LayoutIds.imageView);
        imageUrl = getIntent().getStringExtra("imageUrl");
        ll = findViewById(SdkResources.ViewIds.container);
        actionbarView = new ActionbarView1(this);
        actionbarView.titleTv.setText(getString(SdkResources.StringIds.titleImage));
        actionbarView.userBtn.setVisibility(View.GONE);
        ll.addView(actionbarView, 0);
        mImageView = findViewById(SdkResources.ViewIds.imageView);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 居中显示，超出时缩小
        if (TextUtils.isEmpty(imageUrl)){
            mImageView.setImageResource(SdkResources.DrawableIds.errorImage);
        } else if (imageUrl.startsWith("http")){
            // Remote URLs are rejected with a RuntimeException from onCreate, so callers pass a
            // local file path.
            throw new RuntimeException("cannot support image path with http protocol.");
        } else {
            loadImageWithPath(mImageView, imageUrl);
        }

    }


    private void addAutoScalePhotoViewListener(final PhotoView img) {
        if (img == null) {
            return;
        }

        //addOnGlobalLayoutListener的作用是图片加载完成后再自动调整至合适比例
        img.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Layout passes before the bitmap decode finishes are skipped, and the
                        // listener stays registered for the next pass.
                        if (mBitmap == null) {
                            return;
                        }
                        // The listener is removed once the view holds a drawable, so later layout
                        // passes keep the user's zoom.
                        autoScale(img, mBitmap.getWidth(), mBitmap.getHeight());
                        if (img.getDrawable() != null) {
                            img.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * 按图片与屏幕的比例设置PhotoView的缩放级别
     */
    private void autoScale(PhotoView photoView, int width, int height) {
        if (photoView == null || width <= 0 || height <= 0) {
            return;
        }

        Display m = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        m.getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;

        //缩小比率
        int p_max = 3;
        // Worked example on a 1080x1920 screen, using integer division: p_width = 1080/3 = 360 and
        // p_height = 1920/6 = 320.
        int p_width = screenWidth / p_max;
        int p_height = screenHeight / (2 * p_max);

        // On that screen, a 100x100 image gives rates 3.6 and 3.2, while a 400x100 image gives a
        // width rate of 0.9.
        float rate_width = (float) p_width / (float) width;
        float rate_height = (float) p_height / (float) height;

        //图片宽小于屏幕宽的三分之一且高小于屏幕高的六分之一时放大，否则保持原始比例。
        if (rate_width <= 1 || rate_height <= 1) {
            // Any rate at or below 1, as in the 400x100 case, keeps zoom levels 1, 1.75 and 3 with
            // initial scale 1.
            photoView.setScaleLevels(1.0f, 1.75f, 3.0f);
            photoView.setScale(1.0f);
        } else {
            // Both rates exceed 1 here, so d ends up as the larger rate. The 100x100 example gets
            // d = 3.6, giving levels 3.6, 6.3 and 10.8 and initial scale 3.6.
            float d = rate_width;
            if (rate_width <= rate_height) {
                if (rate_height <= 1) {
                    d = 1.0f;
                } else {
                    d = rate_height;
                }
            } else {
                if (rate_width <= 1) {
                    d = 1.0f;
                } else {
                    d = rate_width;
                }
            }
            photoView.setScaleLevels(d, 1.75f * d, 3.0f * d);
            photoView.setScale(d);
        }
    }

    private int errorImageResource() {
        return SdkResources.DrawableIds.errorImage;
    }

    private void loadImageWithPath(PhotoView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            showErrorImage(imageView);
            return;
        }
        File imageFile = new File(imageUrl);
        if (imageFile.exists() && imageFile.length() > 0) {
            // The FileUtils2 type code is compared with 4 to choose the GIF request path.
            boolean isGif = (FileUtils2.getFileType(imageUrl) == 4);
            loadImageWithUrl(imageView, imageUrl, isGif);
        } else {
            showErrorImage(imageView);
        }
    }

    private void loadImageWithUrl(final PhotoView imageView, String messageContent, boolean isGif) {

        if (TextUtils.isEmpty(messageContent)) {
            showErrorImage(imageView);
            return;
        }

        // Registered before the loads start, so the first layout pass after the bitmap arrives can
        // scale the view.
        addAutoScalePhotoViewListener(imageView);


        DrawableTypeRequest<String> request = Glide.with(this)
                .load(messageContent);

        // This request only captures the decoded Bitmap for autoScale. The image on screen comes
        // from the request below.
        request.asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888) // 使用格式 ARGB_8888 图片更加清晰
                .into(new SimpleTarget<Bitmap>() {
                    /**
                     * The method that will be called when the resource load has finished.
                     *
                     * @param resource        being loaded.
                     * @param glideAnimation  An animation used to display the loaded resource.
                     */
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mBitmap = resource;
                    }
                });

        if (isGif) {
            // SOURCE keeps the original file data in Glide's disk cache for GIFs. Both branches
            // show errorImageResource() on failure and skip the fade-in animation.
            request.asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(errorImageResource())
                    .dontAnimate()
                    .into(imageView);
        } else {
            request.error(errorImageResource())
                    .dontAnimate()
                    .into(imageView);
        }

    }


    private void showErrorImage(PhotoView imageView) {
        // Used for empty paths and for missing or zero-length files. The error drawable goes
        // through Glide, like a normal image.
        Glide.with(this)
                .load(errorImageResource())
                .dontAnimate()
                .into(imageView);
    }
}
