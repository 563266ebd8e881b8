/*
 * Lets the user pick images from the device media store in a grid and returns the chosen paths to
 * the caller. onCreate binds the views, then getPhotos queries the media store on a background
 * thread and hands the list back on the main thread to initViewByPictureEntities. That method
 * builds the adapter, including any selection restored from onSaveInstanceState, and wires the
 * selection listener and the send button. The selected count drives the bottom bar, which is shown
 * above zero and hidden at zero, and its count label. Going over the adapter's limit plays a short
 * scale-and-fade toast.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.lornetec.live800lib.util.FileUtils2;
import com.lornetec.live800lib.util.ThreadUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.ui.adapter.PictureSelectorAdapter;
import com.lornetec.live800lib.live800sdk.ui.entity.PictureEntity;
import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlbumActivity extends BaseActivity {

    //用于程序被杀死后所有图片被清除时，保存被选中的图片
    private final String KEY_BUNDLE_DATA = "bundle_data";

    private GridView gridView;
    private RelativeLayout bottomLayout;
    private TextView selectedPictureTv;
    private Button sendBtn;

    private ValueAnimator toastAnimator;
    private RelativeLayout toastLayout;
    private TextView toastTv;

    private Animation bottomLayoutAnimation;

    private PictureSelectorAdapter adapter;

    /**
     * Time of the most recent toast show. Each delayed hide captures this value and compares it
     * later, so only the newest schedule hides the toast.
     */
    private long toastLayoutUnVisibleToken;

    /**
     * Loaded once and shared by show and hide, which each set their own interpolator on it before
     * starting it.
     */
    private Animation getBottomLayoutAnimation() {
        if (bottomLayoutAnimation == null) {
            bottomLayoutAnimation = AnimationUtils.loadAnimation(this, SdkResources.AnimIds.albumBottomLayout);
        }
        return bottomLayoutAnimation;
    }

    /**
     * Takes the text after the last dot of the file name, so "/a/b/pic.png" gives "image/png". A
     * null or empty path keeps the default "image/jpeg". A name without a dot gives "image/" plus
     * the whole name, because lastIndexOf returns -1 and substring(0) is used. Exceptions are
     * caught and keep the default.
     */
    public static String getImageMimeType(String imgPath) {
        String type = "image/jpeg";
        try {
            if (!TextUtils.isEmpty(imgPath)) {
                File file = new File(imgPath);
                String fileName = file.getName();
                type = "image/" + fileName.substring(fileName.lastIndexOf(".") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    private interface GetPhotoCallback {
        void onComplete(ArrayList<PictureEntity> list);
    }

    // 获取图片路径
    private ArrayList<PictureEntity> getPhotoInfo() {
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE,
        };
        Uri imageUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // From Android Q (API 29) each entry is addressed by a content URI built from its _ID, and
        // the on-disk existence check is skipped. Before Q the DATA file path is used.
        boolean useContentUri = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
        Cursor cursor = null;
        ArrayList<PictureEntity> list = new ArrayList<>();
        try {
            cursor = getContentResolver().query(imageUri, projection, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                return new ArrayList<>(0);
            }
            cursor.moveToFirst();
            do {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(projection[0]));
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                // Before Q, rows whose DATA path is empty or no longer exists on disk are skipped.
                if (useContentUri || (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists())) {
                    String path;
                    if (useContentUri) {
                        Uri contentUri = imageUri.buildUpon().appendPath(String.valueOf(id)).build();
                        path = contentUri.toString();
                    } else {
                        path = imagePath;
                    }

                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = "image/jpeg";
                    }
                    if (mimeType.endsWith("image/*")) {
                        if (FileUtils2.isContentUri(path)) {
                            mimeType = getImageMimeType(imagePath);
                        } else {
                            mimeType = getImageMimeType(path);
                        }
                    }

                    String fileName = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow(projection[5]));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[6]));

                    // Rows with a size of zero or less are dropped. Inside a do-while, continue
                    // still evaluates moveToNext, so iteration goes on.
                    if (size <= 0) {
                        continue;
                    }
                    PictureEntity pictureEntity = new PictureEntity();
                    pictureEntity.setId(id);
                    // The stored path is the content-URI string on Q and later, and the file path
                    // otherwise.
                    pictureEntity.setPicturePath(useContentUri ? path : imagePath);
                    pictureEntity.setPictureName(fileName);
                    pictureEntity.setPictureType(FileUtils2.getPictureType(mimeType));
                    pictureEntity.setPictureWidth(width);
                    pictureEntity.setPictureHeight(height);
                    pictureEntity.setPictureSize(size);
                    list.add(pictureEntity);
                }
            } while (cursor.moveToNext());
            Collections.reverse(list);// 获取到的图片列表倒序才是时间正序
        } catch (Exception e) {
            return new ArrayList<>(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The callback is posted to the main thread, so it may touch views.
     */
    private void getPhotos(final GetPhotoCallback callback) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PictureEntity> pictureEntities = getPhotoInfo();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(pictureEntities);
                    }
                });
            }
        });
    }

    /**
     * Does nothing if the bar is already GONE. Otherwise it plays the shared animation backwards
     * through a 1 - v interpolator. Visibility is set right after starting the animation, so the
     * visibility checks in show and hide see the target state even while it plays.
     */
    private void hideBottomLayout(final View bottomLayout) {
        if (bottomLayout.getVisibility() == View.GONE) {
            return;
        }
        bottomLayout.clearAnimation();
        Animation animation = getBottomLayoutAnimation();
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return 1 - v;
            }
        });
        bottomLayout.startAnimation(animation);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * The evaluator serves as a per-frame hook: it ignores its start and end objects and maps the
     * eased fraction v to a scale from 0.5 to 1 and an alpha from 0 to 1. For example, v = 0.5
     * gives scale 0.75 and alpha 0.5. The easing is a cubic Bezier with control points (0.25, 0.1)
     * and (0.25, 1).
     */
    private void initToastAnimator() {
        toastAnimator = ObjectAnimator.ofFloat(0, 1);
        toastAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        TypeEvaluator evaluator = new TypeEvaluator() {
            @Override
            public Object evaluate(float v, Object o, Object t1) {
                float startAlpha = 0;
                float endAlpha = 1;
                float startScale = 0.5f;
                float endScale = 1;
                float nowScale = startScale + v * (endScale - startScale);
                float alpha = startAlpha + v * (endAlpha - startAlpha);
                toastLayout.setScaleX(nowScale);
                toastLayout.setScaleY(nowScale);
                toastTv.setAlpha(alpha);
                toastLayout.setAlpha(alpha);
                return v;
            }
        };
        toastAnimator.setEvaluator(evaluator);
        toastAnimator.setDuration(300L);
    }

    /**
     * selectedPictureEntities is null when nothing was restored. The label is set from the
     * adapter's initial selection before the listener is attached, so a restored selection shows
     * at once.
     */
    private void initViewByPictureEntities(final ArrayList<PictureEntity> pictureEntities, ArrayList<PictureEntity> selectedPictureEntities) {

        adapter = new PictureSelectorAdapter(this, pictureEntities, selectedPictureEntities);
        gridView.setAdapter(adapter);
        setSelectedPicture(adapter.getSelectedPictures().size());
        adapter.setSelectedListener(new PictureSelectorAdapter.SelectedListener() {
            @Override
            public void onSelected(int selectedCount) {
                setSelectedPicture(selectedCount);

            }

            @Override
            public void onSelectedTooMuch(int maxPermittedCount) {
                showSelectedPictureTooMuchToast();
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter is assigned only after the photo query completes.
                if (adapter == null) {
                    return;
                }

                Intent intent = new Intent();
                ArrayList<String> imagePaths = new ArrayList<>();
                List<PictureEntity> pictures = adapter.getSelectedPictures();
                for (int i = 0; i < pictures.size(); i++) {
                    PictureEntity pictureEntity = pictures.get(i);
                    imagePaths.add(pictureEntity.getPicturePath());
                }
                String result = new Gson().toJson(imagePaths);
                intent.putExtra("SendPhotoManager", result);
                // -1 is Activity.RESULT_OK. The extra "SendPhotoManager" holds a Gson JSON array
                // of path strings, in the order the adapter returns the selected pictures.
                setResult(-1, intent);
                finish();
            }
        });
    }

    /**
     * A count of zero or less hides the bar and leaves the label untouched. A positive count shows
     * the bar and fills in the label.
     */
    private void setSelectedPicture(int count) {
        if (count <= 0) {
            hideBottomLayout(bottomLayout);
            return;
        }

        showBottomLayout(bottomLayout);

        final String text = getResources().getString(SdkResources.StringIds.albumSelectedCount);
        // The placeholder index is taken before replacement, so the one-character colour span
        // starts exactly where the number's first digit lands.
        final int start = text.indexOf("%d");
        final String finalText = text.replace("%d", String.valueOf(count));
        SpannableStringBuilder builder = new SpannableStringBuilder(finalText);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(LiveSession.getInstance().getConfig().getLIVThemeColor());
        builder.setSpan(colorSpan, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectedPictureTv.setText(builder);

    }

    /**
     * Mirror of hideBottomLayout that uses an identity interpolator. It does nothing if the bar is
     * already VISIBLE.
     */
    private void showBottomLayout(final View bottomLayout) {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        bottomLayout.clearAnimation();
        Animation animation = getBottomLayoutAnimation();
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        bottomLayout.startAnimation(animation);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Repeated calls restart the animation and push the hide back, so the toast disappears 1500 ms
     * after the last call. For example, with calls at t=0 and t=1000, the first runnable fires at
     * 1500, sees a newer token and does nothing, and the second hides the toast at 2500.
     */
    private void showSelectedPictureTooMuchToast() {
        if (toastAnimator == null) {
            initToastAnimator();
        }

        if (toastAnimator.isRunning()) {
            toastAnimator.cancel();
        }

        toastLayout.setVisibility(View.VISIBLE);
        toastAnimator.start();
        toastLayoutUnVisibleToken = System.currentTimeMillis();
        toastLayout.postDelayed(new Runnable() {
            // Initialised when the runnable is created, right after the field was updated, so it
            // holds this call's token.
            private long token = toastLayoutUnVisibleToken;

            @Override
            public void run() {
                if (toastLayoutUnVisibleToken == token) {
                    toastLayout.setVisibility(View.GONE);
                }
            }
        }, 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkResources.LayoutIds.albumActivity);

        gridView = findViewById(SdkResources.ViewIds.albumGridView);
        bottomLayout = findViewById(SdkResources.ViewIds.albumBottomLayout);
        selectedPictureTv = findViewById(SdkResources.ViewIds.albumSelectedPictureTv);
        sendBtn = findViewById(SdkResources.ViewIds.albumSendBtn);
        sendBtn.setBackground(DrawableCompatUtil.tintColor(SdkResources.DrawableIds.sendButtonBackground, LiveSession.getInstance().getConfig().getLIVThemeColor()));
        toastLayout = findViewById(SdkResources.ViewIds.albumToastLayout);
        toastTv = findViewById(SdkResources.ViewIds.albumToastTv);
        ActionbarView actionbar = findViewById(SdkResources.ViewIds.albumActionbar);
        actionbar.titleTv.setText(SdkResources.StringIds.albumTitle);
        actionbar.userBtn.setVisibility(View.GONE);
        actionbar.setLivInfoVisible(View.GONE);
        actionbar.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Selection saved by a previous instance. It is null on a fresh start, and also when
        // onSaveInstanceState stored nothing.
        final ArrayList<PictureEntity> selectedPictureEntities = savedInstanceState == null ? null
                : savedInstanceState.getParcelableArrayList(KEY_BUNDLE_DATA);
        // All views are bound above before the query starts, because the callback uses gridView,
        // sendBtn and the bottom bar.
        getPhotos(new GetPhotoCallback() {
            @Override
            public void onComplete(ArrayList<PictureEntity> list) {
                initViewByPictureEntities(list, selectedPictureEntities);
            }
        });
    }

    /**
     * Saves nothing while the adapter is not yet built (photos still loading) or when nothing is
     * selected, which leaves the key absent on restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter == null) {
            return;
        }
        ArrayList<PictureEntity> list = adapter.getSelectedPictures();
        if (list == null || list.size() <= 0) {
            return;
        }
        outState.putParcelableArrayList(KEY_BUNDLE_DATA, list);
    }
}
