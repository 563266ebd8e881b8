/*
 * Records a short video with the back camera, loops it for review and hands the result back to the
 * calling chat screen. The field `type` holds one of three states (READY, RECORDING, PLAY). Each
 * handler changes the state and updates the UI through initViewByStatus on the main thread. It
 * then queues the camera, recorder and player work on a single-thread executor, so those steps run
 * one after another off the main thread. While recording, startDelayedTask reposts itself on the
 * ThreadUtils handler, growing taskTime until a tap or the time cap switches to PLAY. The surface
 * callbacks open the camera when the surface changes and release camera, recorder and player when
 * it is destroyed.
 */
package com.lornetec.live800lib.live800sdk.ui.media;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.lornetec.live800lib.util.DisplayUtils;
import com.lornetec.live800lib.util.FileUtils;
import com.lornetec.live800lib.util.FileUtils2;
import com.lornetec.live800lib.util.MediaFileFactory;
import com.lornetec.live800lib.util.ThreadUtils;
import com.lornetec.live800lib.sdk.session.SdkFlags;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.ui.activity.BaseActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.lornetec.live800lib.live800sdk.ui.activity.SensorControler;
import com.lornetec.live800lib.live800sdk.ui.view.mediaprogressbar.MediaProgressbar;
import com.lornetec.live800lib.live800sdk.util.Bezier;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800sdk.SdkResources;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 视频录制界面
 */
public class MediaActivity extends BaseActivity {

    /**
     * Milliseconds per second; used only to express AnimationMinTime.
     */
    public static final int MILLISECONDS_1000 = 1000;
    private FrameLayout fl;
    /**
     * Progress button for recording; it receives the elapsed taskTime and a state index through
     * show(0), show(1) or show(2).
     */
    private MediaProgressbar recordingBtn;
    /**
     * Tick period of the recording timer in ms, and also the amount added to taskTime on each
     * tick.
     */
    private long refreshUITime;
    /**
     * Requested video size, passed to the recorder and used as the upper bound when choosing the
     * camera picture size.
     */
    private int videoWidth = 1280;
    private int videoHeight = 720;
    /**
     * Created anew for each recording in initMediaRecorder and set to null by
     * stopAndReleaseMediaRecorder.
     */
    private MediaRecorder mMediaRecorder;
    private SurfaceHolder mSurfaceHolder;
    private TextView timeTv;
    private ImageView videoIv;
    private ImageView endIv;
    /**
     * Cap on taskTime, 8100 ms, at which recording stops by itself; AnimationMinTime is the
     * shortest recording kept on a manual stop.
     */
    private long AnimationMaxTime;
    private long AnimationMinTime;
    /**
     * 当前任务执行时间
     */
    private long taskTime;
    private ImageView cancel = null;
    private TextView success = null;
    /**
     * Reused animator that slides the cancel button up when recording starts; valueAnimator1
     * slides success and cancel into place on PLAY.
     */
    private ValueAnimator valueAnimator;
    private ValueAnimator valueAnimator1;
    /**
     * Back camera, opened by initCamera, unlocked for the recorder, and locked, released and
     * nulled by releaseCamera.
     */
    private Camera mCamera;
    /**
     * 录制的视频文件路径
     */
    private String filePath;
    /**
     * Created lazily by initPlayer; it loops the recorded file in PLAY and is nulled by
     * releasePlayer.
     */
    private MediaPlayer player;
    /**
     * Every task here is scheduled with zero delay on one thread, so tasks run in submission order
     * and never overlap. For example, stopping the recorder, stopping the preview, releasing the
     * camera and then playing the file happen strictly in that sequence.
     */
    ScheduledExecutorService singleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Set in initViewByResourceId; initViewByStatus returns early while it is unset or cleared.
     */
    private WeakReference<MediaActivity> mediaActivityWeakReference;

    /**
     * 点击拍摄按钮重绘UI的任务
     */
    private Runnable runnable;
    /**
     * 上次点击拍摄按钮的时间
     */
    private long lastTime;
    /**
     * Values of `type`. READY is set on surface creation, on cancel from PLAY and after a
     * too-short recording. RECORDING is set after the first tap, and PLAY after a stop or the time
     * cap.
     */
    public final int READY = 0;
    public final int RECORDING = 1;
    public final int PLAY = 2;
    public int type = READY;
    /**
     * Shared sensor controller whose focus callback triggers a plain autofocus; it is started and
     * stopped in onStart and onStop.
     */
    private SensorControler sensorControler;

    public MediaActivity() {
        // 2 * 8 = 16 ms per tick, close to 1000 / 60 ≈ 16.7 ms for one frame at 60 frames per
        // second.
        refreshUITime = 2 * 8;//按照60帧设定
        AnimationMaxTime = 8100;
        AnimationMinTime = 1 * MILLISECONDS_1000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(SdkResources.LayoutIds.activity_media);
        // Looks up the views and installs the click, touch, sensor and surface callbacks; the
        // camera is opened later, in surfaceChanged.
        initView();

    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        // Deletes the recorded file if one exists and clears filePath to the empty string, so a
        // second call does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            filePath = "";
        }

    }

    /**
     * 通用设置
     */
    private boolean focus(Camera.AutoFocusCallback autoFocusCallback) {
        // Starts autofocus with the given callback. Returns true when mCamera is null, because
        // nothing is attempted, and false only when autoFocus throws.
        try {
            if (null != mCamera) {
                mCamera.autoFocus(autoFocusCallback);
            }
            return true;
        } catch (Exception e) {
            Log.d("tag", "onFocus3:" + e.getMessage());
            e.printStackTrace();
            return false;
        }

    }

    //根据宽高计算出最佳尺寸
    private Camera.Size getBestPreviewSize(int width, int height, Camera.Parameters parameters) {
        // Picks the supported preview size with the largest area that fits within width x height,
        // or null when none fits. Example for bounds 1280x720 and sizes 1920x1080, 1280x720 and
        // 640x480: 1920x1080 is skipped because it is too wide, and 1280x720 (921,600) beats
        // 640x480 (307,200). Only a strictly larger area replaces the current pick, so on a tie
        // the earlier size wins.
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            Log.d("tag", "size width:" + size.width + "size height:" + size.height);
            if (size.width <= width && size.height <= height) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;
                    if (newArea > resultArea) {
                        result = size;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 初始化镜头，打开相机失败时返回true
     */
    private boolean initCamera() {
        try {
            // Camera.open throws when the camera cannot be opened. The page then shows a toast,
            // finishes and returns true.
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (Exception e) {
            Log.d("tag", "startPreView1:" + e.getMessage());
            Toast.makeText(this, getString(SdkResources.StringIds.camera_open_failed), Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }

        // Rotates the preview 90 degrees for portrait display; the recorder uses the matching
        // setOrientationHint(90).
        mCamera.setDisplayOrientation(90);
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setRecordingHint(true);

            //预览界面适配
            int videoScreenWidth = DisplayUtils.getScreenWidth();
            int videoScreenHeight = DisplayUtils.getScreenHeight();
            // Two separate choices: the picture size is bounded by the 1280x720 video size, and
            // the preview size by the screen size. If either is null, the dereference below throws
            // and is caught, so no parameters are applied.
            Camera.Size videoSize = getBestPreviewSize(videoWidth, videoHeight, parameters);
            Camera.Size previewSize = getBestPreviewSize(videoScreenWidth, videoScreenHeight, parameters);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(videoSize.width, videoSize.height);

            //自动对焦
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            // Parameter failures are only logged and shown in a toast; the camera stays open and
            // the method still returns false.
            Log.d("tag", "startPreView2:" + e.getMessage());
            Toast.makeText(this, "startPreView2:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void initDataByStatus(int type) {
        // Only READY changes data: it resets taskTime to 0 for the next recording. RECORDING and
        // PLAY keep taskTime, which the success handler reads to report the length.
        switch (type) {
            case READY: {

                taskTime = 0;
                break;
            }
            case RECORDING: {
                break;

            }
            case PLAY:
                break;

        }

    }

    public Bitmap getVideoThumbnail(String fileName) {
        // The success handler treats a null bitmap from here as a failed thumbnail.
        return FileUtils2.createVideoThumbnail(fileName);
    }

    /**
     * 初始化MediaRecorder
     */
    private void initMediaRecorder() {
        // Runs on the executor thread, once per recording. If external storage is not mounted, it
        // returns with the recorder created but not configured.
        mMediaRecorder = new MediaRecorder();
        // 判断sd卡是否存在
        boolean sdExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!sdExist) {
            return;
        }
        try {

            // The camera must be unlocked before MediaRecorder can use it; releaseCamera locks it
            // again before releasing it.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // size, then output file and prepare. Calling a setter out of order throws
            // IllegalStateException.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 设置录音为麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setVideoSize(videoWidth, videoHeight);
            // Bit rate is width * height * 4, so 1280 * 720 * 4 = 3,686,400 bits per second.
            mMediaRecorder.setVideoEncodingBitRate(videoWidth * videoHeight * 4);
            mMediaRecorder.setOrientationHint(90);

            // Gets a new .mp4 path and clears any file already at it before the recorder writes
            // there.
            filePath = MediaFileFactory.getInstance().createFilePath(".mp4");
            FileUtils.deleteFile(filePath);
            FileUtils.getFile(filePath).exists();
            mMediaRecorder.setOutputFile(filePath);

            Log.d("tag", "初始路径" + filePath);
            // The recorder shows its preview on the same surface the camera preview uses.
            mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mMediaRecorder.prepare();
        } catch (Exception e) {
            // On any setup failure the path is passed to FileUtils.deleteFile and the exception is
            // reported through LogSDK; filePath keeps its value.
            Log.d("tag", "startPreView3:" + e.getMessage());
            LogSDK.postException(e);
            FileUtils.deleteFile(filePath);
        }
    }

    private void initPlayer() {
        // An existing player is reused; after releasePlayer nulls it, the next PLAY creates a new
        // one.
        if (null == player) {
            player = new MediaPlayer();
        }
    }

    /**
     * events
     */
    private void initView() {
        // The views must be looked up first, because the listeners below use them.
        initViewByResourceId();
        recordingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Taps that come within 1000 ms of the last accepted tap are ignored, so a double
                // tap cannot start and stop a recording together. lastTime moves only on accepted
                // taps.
                if (currentTime - lastTime < 1000) {
                    return;
                }
                lastTime = currentTime;
                switch (type) {
                    case READY: {
                        // State and UI change at once on the main thread. The queued task then
                        // starts the ticker, which posts to the main-thread handler, and prepares
                        // and starts the recorder on the worker.
                        type = RECORDING;
                        initDataByStatus(RECORDING);
                        initViewByStatus(RECORDING, false);
                        singleThreadScheduledExecutor.schedule(new Runnable() {
                            @Override
                            public void run() {
                                startDelayedTask();
                                initMediaRecorder();
                                startRecord();
                            }
                        }, 0, TimeUnit.MILLISECONDS);
                        break;
                    }
                    case RECORDING: {

                        // A stop before the timer reaches 1000 ms discards the recording. For
                        // example, after 62 ticks taskTime is 992, which is below 1000. The state
                        // then returns to READY, which also cancels the ticker, and the worker
                        // stops the recorder and deletes the file.
                        if (taskTime < AnimationMinTime) {
                            showToast(getString(SdkResources.StringIds.record_time_too_short));
                            type = READY;
                            initDataByStatus(READY);
                            initViewByStatus(READY, false);
                            singleThreadScheduledExecutor.schedule(new Runnable() {
                                @Override
                                public void run() {

                                    stopAndReleaseMediaRecorder();
                                    deleteFile();

                                }
                            }, 0, TimeUnit.MILLISECONDS);
                        } else {


                            // On a valid stop, the recorder is stopped first so the file is
                            // complete. The preview and camera are then released so the player can
                            // draw on the same surface, and the file is played in a loop.
                            type = PLAY;
                            initDataByStatus(PLAY);
                            initViewByStatus(PLAY, false);
                            singleThreadScheduledExecutor.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    stopAndReleaseMediaRecorder();
                                    stopPreView();
                                    releaseCamera();
                                    initPlayer();
                                    startPlayVideo(filePath);
                                }
                            }, 0, TimeUnit.MILLISECONDS);
                        }
                        break;
                    }
                    // In PLAY the record button is hidden, so taps do nothing here.
                    case PLAY:
                        break;

                }

            }
        });
        cancel = findViewById(SdkResources.ViewIds.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From PLAY, cancel returns to READY: the worker releases the player, reopens the
                // camera and restarts the preview on the stored holder.
                if (type == PLAY) {

                    type = READY;
                    initDataByStatus(READY);
                    initViewByStatus(READY, false);
                    singleThreadScheduledExecutor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            releasePlayer();
                            initCamera();
                            startPreView(mSurfaceHolder);
                        }
                    }, 0, TimeUnit.MILLISECONDS);
                } else {
                    // From READY or RECORDING, cancel closes the page. finish returns at once, and
                    // camera, recorder and player are released on the worker afterwards.
                    finish();
                    singleThreadScheduledExecutor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            releaseCamera();
                            stopAndReleaseMediaRecorder();
                            releasePlayer();

                        }
                    }, 0, TimeUnit.MILLISECONDS);
                }
            }
        });

        success = findViewById(SdkResources.ViewIds.success);
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //停止播放
                if (player != null && player.isPlaying()) {
                    stopPlayer();
                }
                Intent intent = new Intent();
                // If the thumbnail cannot be made, or the size of its saved image cannot be read,
                // a toast is shown and the page stays open.
                Bitmap originThumbnail = getVideoThumbnail(filePath);
                if (null != originThumbnail) {
                    String thumbnailPath = FileUtils2.saveBitmap(originThumbnail);

                    // 计算预览图的长宽
                    FileUtils2.ImageSize imageSize = FileUtils2.getImageSize(thumbnailPath);
                    if (null == imageSize) {
                        Toast.makeText(MediaActivity.this, getString(SdkResources.StringIds.thumbnail_failed), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    intent.putExtra("SendVideoManager", filePath);
                    intent.putExtra("SendVideoManagerThumbnail", thumbnailPath);
                    intent.putExtra("thumbnail_photo_width", imageSize.getWidth());
                    intent.putExtra("thumbnail_photo_height", imageSize.getHeight());
                    // Length in whole seconds, truncated, with a minimum of 1, sent as a string.
                    // For example, 8100 ms gives "8" and 2500 ms gives "2".
                    int videoLength = (int) (taskTime / 1000);
                    intent.putExtra("SendVideoManagerTime", "" + (videoLength >= 1 ? videoLength : 1));
                    // Result code LIV_MEID_ACTIVITY returns the video path, the thumbnail path, the
                    // thumbnail size and the length to the caller.
                    setResult(LIVChatActivity.LIV_MEID_ACTIVITY, intent);
                    finish();
                } else {
                    Toast.makeText(MediaActivity.this, getString(SdkResources.StringIds.thumbnail_failed), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // On screens up to 1800 px wide, the record button is resized to a 59 dp square. post
        // defers the change until the view can supply its layout params.
        if (DisplayUtils.getScreenWidth() <= 1800) {
            recordingBtn.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = recordingBtn.getLayoutParams();
                    layoutParams.width = SizeUtils.dp2px(MediaActivity.this, 59);
                    layoutParams.height = SizeUtils.dp2px(MediaActivity.this, 59);
                    recordingBtn.setLayoutParams(layoutParams);
                }
            });

        }

        // 自动对焦
        SurfaceView surface = findViewById(SdkResources.ViewIds.surface_view);
        // Each delivered touch event on the preview starts an area focus. Returning false leaves
        // the event unconsumed.
        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onFocus(event, new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (!success) {
                            Toast.makeText(MediaActivity.this, "对焦失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                return false;
            }
        });
        // When the sensor controller reports, a plain autofocus without a focus area is run.
        sensorControler = SensorControler.getInstance();//传感器对焦
        sensorControler.setCameraFocusListener(new SensorControler.CameraFocusListener() {
            @Override
            public void onFocus() {
                focus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (!success) {
                            Toast.makeText(MediaActivity.this, "对焦失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // Stored so later tasks use the same surface: restarting the preview, the recorder preview
        // and the player display. surfaceChanged refreshes it.
        mSurfaceHolder = surface.getHolder();
        DisplayUtils.getScreenHeight();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Each new surface starts from READY with a zero timer and the record controls
                // shown.
                type = READY;
                initDataByStatus(READY);
                initViewByStatus(READY, false);
                Log.d("tag", "surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
                mSurfaceHolder = holder;
                Log.d("tag", "surfaceChanged");
                // Opens the camera and starts the preview on every surfaceChanged, which follows
                // surfaceCreated.
                initCamera();
                startPreView(holder);

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

                Log.d("tag", "surfaceDestroyed");
                // Resets the timer and releases camera, recorder and player on the worker once the
                // surface is gone.
                taskTime = 0;
                singleThreadScheduledExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        releaseCamera();
                        stopAndReleaseMediaRecorder();
                        releasePlayer();
                    }
                }, 0, TimeUnit.MILLISECONDS);
            }
        });

    }

    private void initViewByResourceId() {
        // The weak reference is set here, before any initViewByStatus call, so those calls find it
        // set.
        mediaActivityWeakReference = new WeakReference<>(this);
        timeTv = findViewById(SdkResources.ViewIds.time_tv);
        videoIv = findViewById(SdkResources.ViewIds.video_iv);
        endIv = findViewById(SdkResources.ViewIds.end_iv);
        recordingBtn = findViewById(SdkResources.ViewIds.recording_btn);
    }

    // 根据状态更新界面
    private void initViewByStatus(int status, boolean callbyRun) {
        // When callbyRun is true, the call comes from the ticker. Then only the progress button
        // and the time label update, so the entry animations are not restarted every 16 ms.
        if (null == mediaActivityWeakReference || null == mediaActivityWeakReference.get()) {
            Log.d("tag", "mediaActivityWeakReference = null");
            return;
        }
        switch (status) {
            case READY: {

                // READY cancels the pending tick so taskTime stops growing. It restores the record
                // icon to full size and opacity, undoing the RECORDING shrink, and hides the end
                // icon, time label and success button.
                if (null != runnable) {
                    ThreadUtils.getHandler().removeCallbacks(runnable);
                }
                mediaActivityWeakReference.get().cancel.setBackgroundResource(SdkResources.DrawableIds.cancel_record_bg);

                mediaActivityWeakReference.get().success.setVisibility(View.GONE);

                mediaActivityWeakReference.get().videoIv.setVisibility(View.VISIBLE);
                // 设置显示拍摄
                mediaActivityWeakReference.get().videoIv.setScaleX(1.0f);
                mediaActivityWeakReference.get().videoIv.setScaleY(1.0f);
                mediaActivityWeakReference.get().videoIv.setAlpha(1.0f);

                mediaActivityWeakReference.get().endIv.setVisibility(View.GONE);
                mediaActivityWeakReference.get().timeTv.setVisibility(View.GONE);
                mediaActivityWeakReference.get().recordingBtn.setVisibility(View.VISIBLE);
                mediaActivityWeakReference.get().recordingBtn.setTaskTime(0L);
                mediaActivityWeakReference.get().recordingBtn.show(0);


                break;
            }
            case RECORDING: {
                if (!callbyRun) {
                    mediaActivityWeakReference.get().cancel.setBackgroundResource(SdkResources.DrawableIds.cancel_record_bg);

                    mediaActivityWeakReference.get().success.setVisibility(View.GONE);

                    mediaActivityWeakReference.get().videoIv.setVisibility(View.VISIBLE);

                    //拍摄按钮消失动画
                    mediaActivityWeakReference.get().videoIv.animate().scaleX(0.2f).scaleY(0.2f).alpha(0.0f).setDuration(300)
                            .withStartAction(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("tag", "withStartAction");
                                    mediaActivityWeakReference.get().videoIv.setEnabled(false);
                                }
                            })
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    mediaActivityWeakReference.get().videoIv.setEnabled(true);
                                    mediaActivityWeakReference.get().videoIv.setVisibility(View.GONE);

                                }
                            }).start();
                    Log.d("tag", "调用次数");
                    //结束按钮显示动画
                    mediaActivityWeakReference.get().endIv.setVisibility(View.VISIBLE);
                    mediaActivityWeakReference.get().endIv.setScaleX(0.2f);
                    mediaActivityWeakReference.get().endIv.setScaleY(0.2f);
                    mediaActivityWeakReference.get().endIv.setAlpha(0.0f);

                    mediaActivityWeakReference.get().endIv.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(300).
                            withStartAction(new Runnable() {
                                @Override
                                public void run() {
                                    mediaActivityWeakReference.get().endIv.setEnabled(false);
                                }
                            })
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {

                                    mediaActivityWeakReference.get().endIv.setEnabled(true);
                                }
                            }).start();

                    // Slides the cancel button from 0 up to -78 dp over 300 ms on the ease curve
                    // (0.25, 0.1, 0.25, 1.0). An eased value of 0.5 puts it at -39 dp.
                    if (null != valueAnimator) {
                        valueAnimator.cancel();
                    } else {
                        valueAnimator = new ValueAnimator();
                    }
                    valueAnimator.setFloatValues(0.0f, 1.0f);
                    valueAnimator.setDuration(300);
                    float startTranslateY = 0;
                    float endTranslateY = -DisplayUtils.dp2px(78f);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float value = (Float) animation.getAnimatedValue();
                            float computeValue = startTranslateY + ((endTranslateY - startTranslateY) * value);
                            mediaActivityWeakReference.get().cancel.setTranslationY(computeValue);

                        }
                    });
                    valueAnimator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f));
                    valueAnimator.start();
                }

                // Runs on every call, ticks included. It gives the button the elapsed time and
                // shows whole seconds plus the unit, for example 2496 ms as "2".
                recordingBtn.setVisibility(View.VISIBLE);
                recordingBtn.setTaskTime(mediaActivityWeakReference.get().taskTime);
                recordingBtn.show(1);
                String timeText = mediaActivityWeakReference.get().taskTime / 1000 + getResources().getString(SdkResources.StringIds.second_unit);
                mediaActivityWeakReference.get().timeTv.setVisibility(View.VISIBLE);
                mediaActivityWeakReference.get().timeTv.setText(timeText);

                break;

            }
            case PLAY:
                // PLAY cancels the pending tick, gives cancel its play-mode background, shows
                // success and hides the record controls and time label.
                if (null != runnable) {
                    ThreadUtils.getHandler().removeCallbacks(runnable);
                }
                mediaActivityWeakReference.get().cancel.setBackgroundResource(SdkResources.DrawableIds.cancel_play_bg);


                mediaActivityWeakReference.get().success.setVisibility(View.VISIBLE);
                int[] ints = new int[2];
                mediaActivityWeakReference.get().success.getLocationInWindow(ints);
                Log.d("tag", "point x " + ints[0]);
                mediaActivityWeakReference.get().videoIv.setVisibility(View.GONE);
                mediaActivityWeakReference.get().endIv.setVisibility(View.GONE);
                mediaActivityWeakReference.get().recordingBtn.setVisibility(View.GONE);
                mediaActivityWeakReference.get().recordingBtn.show(2);
                mediaActivityWeakReference.get().timeTv.setVisibility(View.GONE);


                Log.d("tag", "已经隐藏");


                if (null != valueAnimator1) {
                    valueAnimator1.cancel();
                } else {
                    valueAnimator1 = new ValueAnimator();
                }
                valueAnimator1.setFloatValues(0.0f, 1.0f);
                valueAnimator1.setDuration(300);
                // Success moves from 30 dp below its place to 0, and cancel from -78 dp back to 0,
                // undoing the RECORDING shift. An eased value of 0.5 gives 15 dp and -39 dp.
                float startTranslateY1 = DisplayUtils.dp2px(30f);
                float endTranslateY1 = 0;
                float startTranslateY2 = DisplayUtils.dp2px(-78f);
                float endTranslateY2 = 0;
                Bezier bezier = new Bezier(new Bezier.Point[]{new Bezier.Point(0.00, 0.00), new Bezier.Point(0.25, 0.10),
                        new Bezier.Point(0.25, 1.00), new Bezier.Point(1.00, 1.00)});
                valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        float computeValue1 = startTranslateY1 + ((endTranslateY1 - startTranslateY1) * value);
                        float computeValue2 = startTranslateY2 + ((endTranslateY2 - startTranslateY2) * value);
                        mediaActivityWeakReference.get().success.setTranslationY(computeValue1);
                        mediaActivityWeakReference.get().cancel.setTranslationY(computeValue2);
                    }
                });

                // Uses the same control points as the RECORDING curve, but computed through
                // Bezier: the y of the point at timeFraction is the eased value.
                valueAnimator1.setInterpolator(new TimeInterpolator() {
                    @Override
                    public float getInterpolation(float timeFraction) {
                        // 三次贝塞尔曲线计算方法
                        // 0.25, 0.1f, 0.25f, 1.0f
                        Bezier.Point point = bezier.getPoint(timeFraction);
                        return (float) point.y;
                    }
                });

                valueAnimator1.start();


                break;
        }

    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 释放Camera
     */
    private void releaseCamera() {
        // lock takes the camera back from MediaRecorder before release. Nulling the field makes
        // later calls do nothing and makes startPreView skip.
        if (mCamera != null) {
            // 释放Camera资源
            mCamera.lock();

            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 启动延时任务
     */
    private void startDelayedTask() {

        // Each tick adds 16 ms and posts the next tick through a new runnable, so the field always
        // holds the pending one for removeCallbacks. The timer counts ticks, not clock time. After
        // 506 ticks taskTime is 8096; on the next tick 8096 + 16 = 8112 ≥ 8100, so the state
        // switches to PLAY with taskTime clamped to 8100.
        runnable = new Runnable() {
            @Override
            public void run() {

                if (taskTime + refreshUITime >= AnimationMaxTime) {
                    // The time cap follows the same stop sequence as a manual stop in PLAY.
                    type = PLAY;
                    taskTime = AnimationMaxTime;
                    initViewByStatus(PLAY, false);
                    singleThreadScheduledExecutor.schedule(new Runnable() {
                        @Override
                        public void run() {
                            stopAndReleaseMediaRecorder();
                            stopPreView();
                            releaseCamera();
                            initPlayer();
                            startPlayVideo(filePath);
                        }
                    }, 0, TimeUnit.MILLISECONDS);


                } else {
                    taskTime += refreshUITime;
                    initViewByStatus(RECORDING, true);

                    startDelayedTask();
                }
            }
        };

        ThreadUtils.postDelayed(refreshUITime, runnable);
    }

    private void releasePlayer() {
        Log.d("tag", "调用releasePlayer");
        // Stops playback if it is running, releases the player and nulls it, so initPlayer makes a
        // fresh one next time.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();

            player = null;
        }

    }

    private void startPreView(SurfaceHolder holder) {
        // Does nothing without a camera. Failures from setPreviewDisplay or startPreview are only
        // reported through LogSDK.
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogSDK.postException(e);
        }
    }

    private void stopPreView() {

        // Requires an open camera; it is called in the PLAY transition, before releaseCamera.
        mCamera.stopPreview();

    }

    /**
     * 开始播放视频
     */
    private boolean startPlayVideo(String path) {


        // reset returns the player to idle so a reused player can take a new data source.
        // prepareAsync leads to onPrepared, which starts playback; completion restarts it to loop,
        // and an error calls this method again with the same path. Returns false only when a
        // synchronous setup step throws.
        boolean ret = true;
        Log.d("tag", "startPlayVideo是否是主线程" + ThreadUtils.isMainThread());
        try {
            player.reset();
            player.setDataSource(path);

            //视频循环
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    player.start();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {


                    Log.d("tag", "setOnErrorListener");
                    startPlayVideo(path);
                    return true;
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The player may have been released and nulled on the worker before
                    // preparation finishes.
                    if (player != null) {
                        player.start();
                    }
                }
            });

            player.setDisplay(mSurfaceHolder);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("tag", "startPlayVideo1:" + e.getMessage());
            ret = false;
        }
        return ret;
    }

    /**
     * 触摸对焦
     */
    protected boolean onFocus(MotionEvent event, Camera.AutoFocusCallback autoFocusCallback) {
        //获取相机参数失败则返回
        if (mCamera == null) {
            // Returns false without a camera or when its parameters cannot be read. When the
            // device has no focus areas, it falls back to a plain autofocus.
            return false;
        }
        Camera.Parameters parameters;
        try {
            parameters = mCamera.getParameters();
        } catch (Exception e) {
            Log.d("tag", "onFocus1:" + e.getMessage());
            e.printStackTrace();
            return false;
        }

        // Camera focus areas exist from API level 14.
        if (Build.VERSION.SDK_INT >= 14) {

            if (parameters.getMaxNumFocusAreas() <= 0) {//不支持区域对焦
                return focus(autoFocusCallback);
            }

            List<Camera.Area> areas = new ArrayList<>();
            // The touch point is mapped from the view, shown rotated 90 degrees, into the camera's
            // -1000..1000 area range. A 600x600 area is centred on it and clamped to that range.
            View surface = findViewById(SdkResources.ViewIds.surface_view);
            // Example for a 1080x1920 view with a touch at x=540, y=480: centerX =
            // 480/1920*2000-1000 = -500 and centerY = 1000-540/1080*2000 = 0, giving the area
            // (-800, -300, -200, 300). A touch at y=0 gives centerX = -1000, so left is clamped
            // from -1300 to -1000 and the area is 300 wide.
            int centerX = (int) (event.getY() / surface.getHeight() * 2000 - 1000);
            int centerY = (int) (1000 - event.getX() / surface.getWidth() * 2000);
            int left = centerX - 300;
            int top = centerY - 300;
            int right = centerX + 300;
            int bottom = centerY + 300;
            if (left < -1000) {
                left = -1000;
            }
            if (top < -1000) {
                top = -1000;
            }
            if (right > 1000) {
                right = 1000;
            }
            if (bottom > 1000) {
                bottom = 1000;
            }
            // A single focus area with weight 100.
            areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
            parameters.setFocusAreas(areas);
            try {
                // If the camera rejects the area, the method returns false without starting
                // autofocus.
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                Log.d("tag", "onFocus2:" + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }

        return focus(autoFocusCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is marked closed when the activity is destroyed and open again in onResume.
        SdkFlags.setMediaPageOpen(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkFlags.setMediaPageOpen(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The focus sensor is tied to the page's visibility, starting in onStart and stopping in
        // onStop.
        sensorControler.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorControler.onStop();
    }

    private void stopPlayer() {
        Log.d("tag", "调用stopPlayer");
        // Stops playback but keeps the player object; releasePlayer does the final release.
        if (player != null && player.isPlaying()) {
            player.stop();

        }
    }

    /**
     * 开始录制
     */

    private void startRecord() {

        // Runs on the worker right after initMediaRecorder; focus is triggered once before
        // recording and its result is ignored.
        focus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (!success) {
                    Toast.makeText(MediaActivity.this, "对焦失败", Toast.LENGTH_SHORT).show();
                    Log.d("tag", "对焦失败");


                }
            }
        });

        // start requires the recorder to be prepared in initMediaRecorder.
        mMediaRecorder.start();
    }

    /**
     * 停止录制并释放
     */
    private void stopAndReleaseMediaRecorder() {
        // The timestamps only measure how long stopping takes, for the log.
        long startTime = System.currentTimeMillis();
        Log.d("TAG", "开始执行方法");
        if (mMediaRecorder != null) {
            try {
                // Listeners and the preview surface are detached before stop.
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded;
                // that is only logged here, and the finally block still resets, releases and nulls
                // the recorder.
                mMediaRecorder.stop();
            } catch (Exception e) {
                Log.d("tag", "releaseMediaRecorder:" + e.getMessage());
            } finally {
                // 释放
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
        long endTime = System.currentTimeMillis();
        Log.d("TAG", "程序运行时间" + (endTime - startTime) + "ms");
    }
}
