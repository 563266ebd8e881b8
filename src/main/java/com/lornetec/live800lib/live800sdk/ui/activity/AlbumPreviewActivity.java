/*
 * Shows one PictureEntity full screen in a zoomable PhotoView. The entity arrives as a parcelable
 * intent extra. Tapping the image or the back button closes the screen. Images load through Glide
 * with a failure drawable as fallback. Before each load, a layout listener sets zoom levels from
 * the known pixel size so that small images open enlarged. onStart replaces the status-bar colour
 * set by the base class with a dark grey.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.live800sdk.ui.entity.PictureEntity;
import com.lornetec.live800sdk.SdkResources;
import com.lornetec.third.StatusBar.StatusBarUtil;
import com.lornetec.third.glide.Glide;
import com.lornetec.third.photoview.OnViewTapListener;
import com.lornetec.third.photoview.PhotoView;

public class AlbumPreviewActivity extends BaseActivity {

    /**
     * Despite its name, the extra under this key is a parcelable PictureEntity, not a path string.
     */
    public static final String KEY_PREVIEW_PICTURE = "picturePath";

    private RelativeLayout backBtn;
    private PhotoView previewIv;

    private PictureEntity pictureEntity;

    /**
     * 图片加载失败显示
     */
    private int errorImageResource() {
        return SdkResources.DrawableIds.pictureLoadFailed;
    }

    /**
     * Compares the image with a third of the screen on each axis. Only when the image is smaller
     * both ways does the larger factor become the minimum zoom, with 1.75x and 3x of it as the
     * next levels. Example: on a 1080x1920 screen, a 100x200 image gives 3.6 and 3.2, so the
     * levels are 3.6, 6.3 and 10.8. Otherwise the levels are 1, 1.75 and 3. Non-positive sizes
     * leave the view unchanged.
     */
    private void autoScale(PhotoView photoView, int width, int height) {
        if (photoView == null || width <= 0 || height <= 0) {
            return;
        }

        float screenWidth = DisplayUtils.getScreenWidth();
        float screenHeight = DisplayUtils.getScreenHeight();
        float widthScale = screenWidth / 3.f / width;
        float heightScale = screenHeight / 3.f / height;
        if (widthScale > 1 && heightScale > 1) { //图片宽高都小于屏幕宽高的1/3，放大显示
            float maxMinScale;
            if (widthScale > heightScale) {
                maxMinScale = widthScale > 1 ? widthScale : 1;
            } else {
                maxMinScale = heightScale > 1 ? heightScale : 1;
            }

            photoView.setScaleLevels(maxMinScale, maxMinScale * 1.75f, maxMinScale * 3);
            photoView.setScale(maxMinScale);
        } else {
            photoView.setScaleLevels(1, 1.75f, 3);
            photoView.setScale(1);
        }
    }

    /**
     * Until a drawable is present, autoScale is re-applied on every layout pass.
     */
    private void addAutoScalePhotoViewListener(final PhotoView photoView, final int width, final int height) {
        if (photoView == null) {
            return;
        }

        // The listener is removed once the view holds a drawable, so later layout passes keep the
        // user's zoom.
        photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                autoScale(photoView, width, height);
                if (photoView.getDrawable() != null) {
                    photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void loadImage(PhotoView photoView, PictureEntity data) {
        addAutoScalePhotoViewListener(photoView, data.getPictureWidth(), data.getPictureHeight());
        Glide.with(this).load(data.getPicturePath()).error(errorImageResource()).dontAnimate().into(photoView);
    }

    /**
     * inJustDecodeBounds reads only the failure drawable's dimensions without allocating a bitmap,
     * so scaling uses its real pixel size.
     */
    private void showErrorImage(PhotoView photoView) {
        Glide.with(this).load(errorImageResource()).dontAnimate().into(photoView);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), SdkResources.DrawableIds.pictureLoadFailed, options);
        addAutoScalePhotoViewListener(photoView, options.outWidth, options.outHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkResources.LayoutIds.albumPreviewActivity);

        backBtn = findViewById(SdkResources.ViewIds.albumPreviewBackBtn);
        previewIv = findViewById(SdkResources.ViewIds.albumPreviewIv);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pictureEntity = getIntent().getParcelableExtra(KEY_PREVIEW_PICTURE);

        // With no entity, the failure drawable is set directly, without tap-to-close or auto
        // scaling.
        if (pictureEntity == null) {
            previewIv.setImageResource(SdkResources.DrawableIds.pictureLoadFailed);
            return;
        }

        previewIv.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        previewIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (TextUtils.isEmpty(pictureEntity.getPicturePath())) {
            showErrorImage(previewIv);
        } else {
            loadImage(previewIv, pictureEntity);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, Color.parseColor("#202020"), 0);
    }
}
