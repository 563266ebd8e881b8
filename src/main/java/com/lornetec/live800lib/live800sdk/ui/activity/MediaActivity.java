/*
 * Records a short portrait video from the first camera, lets the user play it back, and returns
 * the file path, a thumbnail and the duration to the calling activity. The record button's click
 * listener drives a three-state flow through type: READY, then RECORDING, then END. A Timer ticks
 * once a second while recording and while playing, and it posts to two weak-reference handlers
 * that update the time label and the controls on the main thread. Surface callbacks open the
 * camera preview when the surface is created and release the camera, recorder, player and timers
 * when it is destroyed. Recording needs a running preview, because startRecord unlocks mCamera and
 * hands it to the MediaRecorder.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetec.live800lib.utils.DisplayUtils;
import com.lornetec.live800lib.utils.FileUtils;
import com.lornetec.live800lib.utils.FileUtils2;
import com.lornetec.live800lib.utils.FileUtils2.ImageSize;
import com.lornetec.live800lib.utils.MediaFileFactory;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.ui.view.mediaprogressbar.MediaProgressbar;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.session.SdkFlags;
import com.lornetec.live800sdk.SdkResources;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own MediaPlayer listener and SurfaceHolder callback, so playback events and surface
 * lifecycle both land in the methods below.
 */
public class MediaActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

	private static final String TAG = "MediaActivity";
	/**
	 * Playback offset in milliseconds, saved when the user pauses; -1 means start from the
	 * beginning, and onPrepared seeks only when it is above zero.
	 */
	private int position = -1;
	/**
	 * Recording size, fixed surface size and the ratio used to size the video frame.
	 */
	private int videoWidth = 640;
	private int videoHeight = 480;
	/**
	 * Set only after MediaRecorder.start succeeds; both stop methods check it, so stop is not
	 * called on a recorder that never started.
	 */
	private boolean isRecording;
	private boolean isZoomIn = false;

	/**
	 * TASK_OVER goes to mWidgetHandler; the two time codes go to mRefreshTimeHandler.
	 */
	private static final int TASK_OVER = 0;
	private static final int REFRESH_TIME_UI_CODE = 1;
	private static final int PLAY_TIME_UI_CODE = 2;

	private TextView timeTv, success;
	private ImageView playIv, cancel;
	private MediaProgressbar recordingBtn;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	private MediaPlayer player;
	private ImageView back;
	private String filePath;
	private int videoViewWidth;
	private int videoViewHeight;

	private String thumbnailPhotoPath;
	private SensorControler sensorControler;
	private GestureDetector mDetector;
	private FrameLayout videoFrame;
	private LinearLayout operationPanel;
	/**
	 * Limits startPreView to one nested retry after a failure.
	 */
	private boolean previewRetrying;

	@SuppressLint("HandlerLeak")
	private static class RefreshTimeHandler extends Handler {
		private WeakReference<MediaActivity> mediaActivityWeakReference;
		private RefreshTimeHandler(MediaActivity mediaActivity){
			mediaActivityWeakReference = new WeakReference<>(mediaActivity);
		}
		@Override
		public void handleMessage(Message msg) {
			String text = "";
			if (mediaActivityWeakReference == null || mediaActivityWeakReference.get() == null){
				return;
			}
			switch (msg.what) {
				case REFRESH_TIME_UI_CODE:
					// Whole seconds are appended after "00:0"; for example taskTime 3000 gives
					// "00:03".
					text = "00:0" + mediaActivityWeakReference.get().taskTime / 1000;
					break;
				case PLAY_TIME_UI_CODE:
					text = "00:0" + mediaActivityWeakReference.get().playTime / 1000;
					break;
				default:
					return;
			}
			mediaActivityWeakReference.get().timeTv.setText(text);
		}
	};

	@SuppressLint("HandlerLeak")
	private static class WidgetHandler extends Handler {
		private WeakReference<MediaActivity> mediaActivityWeakReference;
		private WidgetHandler(MediaActivity mediaActivity){
			mediaActivityWeakReference = new WeakReference<>(mediaActivity);
		}
		@Override
		public void handleMessage(Message msg) {
			if (mediaActivityWeakReference == null || mediaActivityWeakReference.get() == null){
				return;
			}
			if (msg.what == TASK_OVER) {
				mediaActivityWeakReference.get().playIv.setVisibility(View.VISIBLE);
				mediaActivityWeakReference.get().playIv.setBackgroundResource(SdkResources.DrawableIds.ic_media_play);
				mediaActivityWeakReference.get().cancel.setVisibility(View.VISIBLE);
				mediaActivityWeakReference.get().success.setVisibility(View.VISIBLE);
				// Value 2 is the same button state the manual-stop branch uses for END, and 0 is
				// used for READY.
				mediaActivityWeakReference.get().recordingBtn.show(2);
			}
		}
	}


	private Handler mRefreshTimeHandler = new RefreshTimeHandler(this);
	private Handler mWidgetHandler = new WidgetHandler(this);

	/**
	 * Values for type, which the record button's click listener switches on.
	 */
	public final int READY = 0;
	public final int RECORDING = 1;
	public final int END = 2;
	public int type = READY;
	private Timer timer;
	private Timer playTimer;
	/**
	 * Timer tick period, longest recording and shortest recording that is kept, all in
	 * milliseconds.
	 */
	private long refreshUITime = 1000;
	private long timeAnimationMillisecond = 8100;
	private long timeAnimationMinMillisecond = 1000;
	/**
	 * Recorded length in milliseconds, counted by timer ticks rather than read from the recorder.
	 */
	private long taskTime;
	private int playTime;
	/**
	 * isPlay tracks whether playback is running; isPlayed blocks a second END click for 500 ms.
	 */
	private boolean isPlay = false;
	private boolean isPlayed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		// Locked to portrait so the fixed 90-degree preview rotation and orientation hint stay
		// correct.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(SdkResources.LayoutIds.activity_media);
		initView();
	}

	private void initView() {
		timeTv = findViewById(SdkResources.ViewIds.time_tv);
		playIv = findViewById(SdkResources.ViewIds.play_iv);
		mSurfaceView = findViewById(SdkResources.ViewIds.surface_view);
		recordingBtn = findViewById(SdkResources.ViewIds.recording_btn);
		recordingBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switch (type) {
					case READY:
						type = RECORDING;

						cancel.setVisibility(View.GONE);
						success.setVisibility(View.GONE);

						// The timer starts from zero; the first tick comes one second after
						// scheduling.
						taskTime = 0;
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								// Ticks move taskTime to 1000, 2000 and up to 8000; on the ninth
								// tick 8000 + 1000 reaches 8100, so it clamps to 8100, the label
								// shows "00:08" and recording ends automatically.
								if (taskTime + refreshUITime < timeAnimationMillisecond) {
									taskTime = taskTime + refreshUITime;
								} else {
									taskTime = timeAnimationMillisecond;
									// This runs on the Timer thread, so view changes go through
									// the handler; resetTimer cancels the very timer that is
									// running this task.
									mWidgetHandler.sendMessage(mWidgetHandler.obtainMessage(TASK_OVER));
									resetTimer();

									type = END;
									// The recorder is stopped and the file finished before
									// stopPreView releases the camera.
									stopRecordSave();
									stopPreView();
								}
								refreshTimeUI();
							}
						};
						startRecord();
						recordingBtn.show(0);
						timer = new Timer();
						timer.schedule(task, refreshUITime, refreshUITime);
						break;
					case RECORDING:
						resetTimer();
						// Stopped before the first tick, for example after 0.6 s, so taskTime is
						// still 0: the clip is discarded, its file deleted, and the preview
						// reopened for a new attempt.
						if (taskTime < timeAnimationMinMillisecond) {
							showToast(getString(SdkResources.StringIds.record_time_too_short));
							type = READY;
							timeTv.setText(getString(SdkResources.StringIds.record_time_zero));
							cancel.setVisibility(View.GONE);
							success.setVisibility(View.GONE);
							playIv.setBackgroundResource(SdkResources.DrawableIds.ic_media_play);
							playIv.setVisibility(View.GONE);
							recordingBtn.show(0);
							stopRecordUnSave();
							startPreView(mSurfaceHolder);
						} else {
							// Long enough to keep: the file is finished, the camera released, and
							// the controls switch to play, cancel and send.
							type = END;
							playIv.setVisibility(View.VISIBLE);
							playIv.setBackgroundResource(SdkResources.DrawableIds.ic_media_play);
							cancel.setVisibility(View.VISIBLE);
							success.setVisibility(View.VISIBLE);
							recordingBtn.show(2);

							stopRecordSave();
							stopPreView();
						}
						break;
					case END:
						// Debounces END clicks: a second click within 500 ms is ignored.
						if (!isPlayed) {
							isPlayed = true;
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									isPlayed = false;
								}
							}, 500);
							if (!isPlay) {
								// If setup throws, one more attempt is made after 500 ms; playback
								// itself begins in onPrepared.
								if (!startPlayer(filePath)) {
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											startPlayer(filePath);
										}
									}, 500);
								}
								isPlay = true;

								playIv.setVisibility(View.VISIBLE);
								playIv.setBackgroundResource(SdkResources.DrawableIds.ic_media_pause);

								// On resume the counter starts no lower than the saved position;
								// paused at 3200 with playTime 3000, it restarts at 3200 and the
								// label reads "00:03".
								if (position != -1) {
									if (playTime <= position) {
										playTime = position;
									}
								} else {
									playTime = 0;
								}
								mRefreshTimeHandler.sendMessage(mRefreshTimeHandler.obtainMessage(PLAY_TIME_UI_CODE));
								TimerTask playTask = new TimerTask() {
									@Override
									public void run() {
										if (type == END) {
											// Clamped to the recorded length; with taskTime 5000
											// and playTime 4500 the next tick gives 5000, not
											// 5500.
											if (playTime + refreshUITime > taskTime) {
												playTime = (int) taskTime;
											} else {
												playTime = (int) (playTime + refreshUITime);
											}
											mRefreshTimeHandler.sendMessage(mRefreshTimeHandler.obtainMessage(PLAY_TIME_UI_CODE));
										}
									}
								};
								playTimer = new Timer();
								playTimer.schedule(playTask, refreshUITime, refreshUITime);
							} else {
								// Pause: the position is read before stopPlayer releases the
								// player, so the next start can seek back to it.
								restPlayTimer();
								if (null != player) {
									position = player.getCurrentPosition();
								}
								stopPlayer();
								playIv.setVisibility(View.VISIBLE);
								playIv.setBackgroundResource(SdkResources.DrawableIds.ic_media_play);
							}
						}
						break;
				}
			}
		});
		cancel = findViewById(SdkResources.ViewIds.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Discards the clip: back to READY, the preview is reopened and the recorded file
				// is deleted.
				position = -1;
				type = READY;
				stopPlayer();
				startPreView(mSurfaceHolder);
				restPlayTimer();
				timeTv.setText(getString(SdkResources.StringIds.record_time_zero));
				playIv.setBackgroundResource(SdkResources.DrawableIds.ic_media_play);
				playIv.setVisibility(View.GONE);
				recordingBtn.show(0);
				cancel.setVisibility(View.GONE);
				success.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					if (file.exists()) {
						file.delete();
					}
				}
			}
		});
		success = findViewById(SdkResources.ViewIds.success);
		success.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				position = -1;

				if (player != null && player.isPlaying()) {
					stopPlayer();
				}

				Intent data = new Intent();
				// The thumbnail is taken from the recorded file and saved as an image; its saved
				// size is read back so the caller gets width and height.
				Bitmap bitmap = getVideoThumbnail(filePath);
				if (bitmap != null) {
					thumbnailPhotoPath = FileUtils2.saveBitmap(bitmap);
					ImageSize imageSize = FileUtils2.getImageSize(thumbnailPhotoPath);
					if (imageSize != null) {
						data.putExtra("SendVideoManager", filePath);
						data.putExtra("SendVideoManagerThumbnail", thumbnailPhotoPath);
						data.putExtra("thumbnail_photo_width", imageSize.getWidth());
						data.putExtra("thumbnail_photo_height", imageSize.getHeight());
						// Whole seconds, at least 1, passed as a string; taskTime 8100 gives "8".
						int time = (int) (taskTime / 1000);
						data.putExtra("SendVideoManagerTime", "" + (time < 1 ? 1 : time));

						// Result code LIV_MEID_ACTIVITY carries the video path, thumbnail path,
						// thumbnail width and height, and duration under these extra keys.
						setResult(LIVChatActivity.LIV_MEID_ACTIVITY, data);
						finish();
					} else {
						Toast.makeText(MediaActivity.this, getString(SdkResources.StringIds.thumbnail_error), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MediaActivity.this, getString(SdkResources.StringIds.thumbnail_error), Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The frame takes the full screen width and a height of width × 640 / 480, a 3:4 portrait
		// box; a 1080-pixel-wide screen gives 1440.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoFrame.getLayoutParams();
		videoViewWidth = DisplayUtils.getScreenWidth();
		layoutParams.width = videoViewWidth;
		videoViewHeight = (int) (1.0 * layoutParams.width * videoWidth / videoHeight);
		layoutParams.height = videoViewHeight;
		videoFrame.setLayoutParams(layoutParams);

		// On screens up to 1800 pixels tall the record button is shrunk to 59 dp; posting waits
		// until the button has been laid out.
		if (DisplayUtils.getScreenHeight() <= 1800) {
			recordingBtn.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup.LayoutParams lp = recordingBtn.getLayoutParams();
					lp.width = SizeUtils.dp2px(MediaActivity.this, 59f);
					lp.height = SizeUtils.dp2px(MediaActivity.this, 59f);
					recordingBtn.setLayoutParams(lp);
				}
			});
		}
		mDetector = new GestureDetector(this, new ZoomGestureListener());
		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event feeds the double-tap detector, but only ACTION_DOWN starts a touch
				// focus.
				mDetector.onTouchEvent(event);
				if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
					return true;
				}
				onFocus(event, new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (!success) {
							Toast.makeText(MediaActivity.this, "对焦失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				// Returning true keeps the rest of the gesture coming to the detector.
				return true;
			}
		});

		//陀螺仪自动对焦
		sensorControler = SensorControler.getInstance();
		// Sensor-triggered focus runs autofocus on the whole frame without a focus area.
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


		// Registering this activity as callback makes surfaceCreated open the preview once the
		// surface exists.
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.setFixedSize(videoWidth, videoHeight); // 预览大小設置
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.addCallback(this);

		// Created up front; startRecord and startPreView create a new one when it has been
		// released.
		mMediaRecorder = new MediaRecorder();
	}

	/**
	 * Called from the Timer thread; the label is updated later on the main thread.
	 */
	private void refreshTimeUI() {
		mRefreshTimeHandler.sendMessage(mRefreshTimeHandler.obtainMessage(REFRESH_TIME_UI_CODE));
	}

	/**
	 * Synchronized because both the Timer thread and click handlers cancel the recording timer.
	 */
	private synchronized void resetTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void restPlayTimer() {
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder.getSurface() == null) {
			return;
		}

		try {
			mCamera.stopPreview();
		} catch (Exception e) {
			Log.d("CameraActivity", "Error starting camera preview: " + e.getMessage());
		}

		try {
			// The preview is bound to the stored holder before the field is replaced with the
			// holder passed in.
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mSurfaceHolder = holder;

			Camera.Parameters parameters = mCamera.getParameters();
			WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			if (windowManager == null) return;
			DisplayMetrics outMetrics = new DisplayMetrics();
			// 获取默认显示器。
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			int screenWidth = outMetrics.widthPixels;
			int screenHeight = outMetrics.heightPixels;

			// The largest supported size within the screen's pixel bounds is chosen by
			// getBestPreviewSize.
			Camera.Size previewSize = getBestPreviewSize(screenWidth, screenHeight, parameters);
			parameters.setPreviewSize(previewSize.width, previewSize.height);

			List<String> list = parameters.getSupportedFocusModes();
			if (list.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))// 持续对焦
			{
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}

			mCamera.setDisplayOrientation(90); // 视频旋转90度
			// Tells the camera the preview will be used for recording.
			parameters.setRecordingHint(true);
			mCamera.setParameters(parameters);
			mCamera.startPreview();
		} catch (Exception e) {
			Log.d("CameraActivity", "Error starting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		position = -1;
		timeTv.setText(getString(SdkResources.StringIds.record_time_zero));
		playIv.setBackgroundResource(SdkResources.DrawableIds.ic_media_play);
		playIv.setVisibility(View.GONE);
		recordingBtn.show(0);

		type = READY;
		cancel.setVisibility(View.GONE);
		success.setVisibility(View.GONE);

		this.mSurfaceHolder = holder;
		startPreView(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("TAG", "surfaceDestroyed");
		taskTime = 0;
		stopRecordUnSave();

		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}

		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}

		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}

		isPlay = false;
		playIv.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		success.setVisibility(View.GONE);
		timeTv.setText("00:00");
		recordingBtn.show(0);
	}

	/**
	 * Opens camera 0 only if none is held; if that fails the activity shows a message and
	 * finishes.
	 */
	private void startPreView(SurfaceHolder holder) {
		if (mCamera == null) {
			try {
				mCamera = Camera.open(0);
			} catch (Exception e) {
				Toast.makeText(this, getString(SdkResources.StringIds.camera_open_failed), Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}
		if (mMediaRecorder == null) {
			mMediaRecorder = new MediaRecorder();
		}

		if (null != mCamera) {
			mCamera.setDisplayOrientation(90);
			try {
				mCamera.setPreviewDisplay(holder);
				Camera.Parameters parameters = mCamera.getParameters();

				// Width and height are swapped because camera preview sizes are listed in
				// landscape while the view is portrait; a 1080 × 1440 view gives bounds of 1440 ×
				// 1080.
				Camera.Size previewSize = getBestPreviewSize(videoViewHeight, videoViewWidth, parameters);
				parameters.setPreviewSize(previewSize.width, previewSize.height);

				List<String> list = parameters.getSupportedFocusModes();
				if (list.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))// 持续对焦
				{
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}
				mCamera.setParameters(parameters);

				mCamera.startPreview();
			} catch (Exception e) {
				// On failure the recorder, camera and player are released, and the camera is
				// opened again from scratch once.
				LogSDK.postException(e);
				if (mMediaRecorder != null) {
					mMediaRecorder.release();
					mMediaRecorder = null;
				}
				if (mCamera != null) {
					mCamera.release();
					mCamera = null;
				}
				if (player != null) {
					player.release();
					player = null;
				}
				if (mSurfaceHolder == null) {
					mSurfaceHolder = mSurfaceView.getHolder();
				}
				// previewRetrying stays true during the nested call, so a second failure does not
				// start a third attempt.
				if (!previewRetrying) {
					previewRetrying = true;
					startPreView(mSurfaceHolder);
					previewRetrying = false;
				}
			}
		}
	}

	/**
	 * Returns false when autoFocus throws, for example when no camera is held; the callback
	 * reports the focus result later.
	 */
	private boolean focus(Camera.AutoFocusCallback autoFocusCallback) {
		try {
			mCamera.autoFocus(autoFocusCallback); //自动对焦
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}
		return true;
	}

	/**
	 * 触摸对焦
	 */
	protected boolean onFocus(MotionEvent event, Camera.AutoFocusCallback autoFocusCallback) {
		// Without a camera nothing is focused and false is returned.
		if (mCamera == null) {
			return false;
		}
		Camera.Parameters parameters;
		try {
			parameters = mCamera.getParameters(); //先获取当前相机的参数配置对象
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}

		if (Build.VERSION.SDK_INT >= 14) { //从4.0系统开始
			// Cameras that accept no custom focus areas fall back to plain autofocus.
			if (parameters.getMaxNumFocusAreas() <= 0) {  //不支持设置自定义聚焦，则使用自动聚焦 ，返回
				return focus(autoFocusCallback);
			}

			List<Camera.Area> areas = new ArrayList<Camera.Area>();

			// The touch point is mapped from the view, shown rotated 90 degrees, into the
			// -1000..1000 range that Camera.Area uses. The box reaches 300 units each side of
			// it, clamped to that range, with weight 100.
			int centerX = (int) (event.getY() / mSurfaceView.getHeight() * 2000 - 1000);
			// Touching the horizontal middle a quarter of the way down gives centerX = 0.25 × 2000
			// − 1000 = −500 and centerY = 1000 − 0.5 × 2000 = 0, so the box is −800..−200 by
			// −300..300.
			int centerY = (int) (1000 - event.getX() / mSurfaceView.getWidth() * 2000);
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

			Rect area1 = new Rect(left, top, right, bottom);
			areas.add(new Camera.Area(area1, 100));
			parameters.setFocusAreas(areas);
			try {
				mCamera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();

				return false;
			}
		}

		return focus(autoFocusCallback);
	}

	/**
	 * Double tap toggles between zoom 20 and zoom 0, but only while a MediaRecorder object exists.
	 */
	class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent domcap) {
			super.onDoubleTap(domcap);
			if (mMediaRecorder != null) {
				if (!isZoomIn) {
					setZoom(20);
					isZoomIn = true;
				} else {
					setZoom(0);
					isZoomIn = false;
				}
			}
			return true;
		}
	}

	/**
	 * Clamps to the camera's maximum; with a maximum of 10, a request for 20 sets 10.
	 */
	public void setZoom(int value) {
		if (null != mCamera) {
			Camera.Parameters params = mCamera.getParameters();
			if (!params.isZoomSupported()) { return; }
			int maxZoom = params.getMaxZoom();
			if (maxZoom == 0) { return; }
			params.setZoom(value > maxZoom ? maxZoom : value);
			mCamera.setParameters(params);
		}
	}

	/**
	 * Needs an open camera with a running preview; returns without recording when external storage
	 * is not mounted.
	 */
	private void startRecord() {
		if (mMediaRecorder == null) {
			mMediaRecorder = new MediaRecorder();
		}
		if (null != mMediaRecorder) {
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			try {
				// The camera is unlocked so the recorder can use it; the setters follow the order
				// MediaRecorder requires: sources, then output format, then encoders and size.
				mCamera.unlock();
				mMediaRecorder.setCamera(mCamera);
				mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				mMediaRecorder.setVideoSize(videoWidth, videoHeight);
				// 3 × 1024 × 1000 = 3,072,000 bits per second.
				mMediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1000);

				mMediaRecorder.setOrientationHint(90);// 视频旋转90度

				filePath = MediaFileFactory.getInstance().createFilePath(".mp4");
				// Any old file at the new path is deleted and an empty one created before
				// recording into it.
				FileUtils.deleteFile(filePath);
				FileUtils.createFile(filePath);
				mMediaRecorder.setOutputFile(filePath);
				mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

				mMediaRecorder.prepare();
				mMediaRecorder.start();
				isRecording = true;

				focus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (!success) {
							Toast.makeText(MediaActivity.this, "对焦失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			} catch (Exception e) {
				LogSDK.postException(e);
				FileUtils.deleteFile(filePath);
			}
		}
	}

	/**
	 * Releases camera, recorder and player; synchronized because the Timer thread also calls it.
	 */
	private synchronized void stopPreView() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}

		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}

		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Stops and releases the recorder but keeps the file; the finally block clears the recorder
	 * and the flag whether stop succeeds or not.
	 */
	private synchronized void stopRecordSave() {
		if (isRecording) {
			try {
				if (mMediaRecorder != null) {
					mMediaRecorder.stop();
				}
			} catch (Exception e) {
				Log.e(TAG, "stop异常Exception", e);
				isRecording = false;
				stopRecordSave();
			} finally {
				mMediaRecorder.release();
				mMediaRecorder = null;
				isRecording = false;
			}
		}
	}

	/**
	 * Stops the recorder and deletes the file; the error listener and preview display are cleared
	 * before stop, and a failed stop reopens the preview.
	 */
	private void stopRecordUnSave() {
		if (isRecording) {
			if (null != mMediaRecorder) {
				mMediaRecorder.setOnErrorListener(null);
				mMediaRecorder.setPreviewDisplay(null);
				try {
					mMediaRecorder.stop();
				} catch (Exception e) {
					LogSDK.postException(e);
					startPreView(mSurfaceHolder);
				} finally {
					mMediaRecorder.reset();
					mMediaRecorder.release();
					mMediaRecorder = null;
				}
			}
			isRecording = false;
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				if (file.exists()) {
					file.delete();
				}
			}
		}
	}

	private void setMediaListener() {
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		/* 设置MediaPlayer的监听函数 */
		player.setOnPreparedListener(this);
	}

	/**
	 * Reuses or creates the player, resets it to idle and starts an asynchronous prepare; returns
	 * true once prepare is queued and false if any setup step throws.
	 */
	private boolean startPlayer(String filePath) {
		try {
			if (player != null) {
				player.reset();
			} else {
				player = new MediaPlayer();
				player.reset();
			}

			player.setDataSource(filePath);
			if (mSurfaceHolder != null) {
				player.setDisplay(mSurfaceHolder);
			}
			setMediaListener();
			player.prepareAsync();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The player is released only when it is playing; isPlay is cleared whenever a player exists.
	 */
	private void stopPlayer() {
		if (null != player) {
			if (player.isPlaying()) {
				player.stop();
				player.release();
				player = null;
			}
			isPlay = false;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		if (null != player) {
			if (position > 0) {
				player.seekTo(position);
			}
			player.start();
			isPlay = true;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Log.d("MediaPlayer", "onCompletion");
		position = -1;
		isPlay = false;

		if (playTimer != null) {
			playTime = 0;
			playTimer.cancel();
			playTimer = null;
		}
		playIv.setVisibility(View.VISIBLE);
		playIv.setBackgroundResource(SdkResources.DrawableIds.ic_media_play);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (player == null) return false;
		player.reset();
		try {
			player.setDataSource(filePath);
			setMediaListener();
			player.prepareAsync();
			return true;
		} catch (Exception e) {
			player.release();
			player = null;
			onError(player, 0, 0);
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		sensorControler.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sensorControler.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page is marked open from the first resume and closed again only in onDestroy.
		SdkFlags.setMediaPageOpen(true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkFlags.setMediaPageOpen(false);

	}

	/**
	 * Returns the supported size with the largest area that fits both bounds, or null if none
	 * fits; with 1920×1080, 1280×720 and 640×480 and bounds 1440×1080, it returns 1280×720.
	 */
	private Camera.Size getBestPreviewSize(int screenWidth, int screenHeight, Camera.Parameters p) {

		List<Camera.Size> sizes = p.getSupportedPreviewSizes();
		Camera.Size resultSize = null;
		for (Camera.Size size : sizes) {
			if (size.width <= screenWidth && size.height <= screenHeight) {
				if (resultSize == null || size.width * size.height > (resultSize.width * resultSize.height)) {
					resultSize = size;
				}
			}
		}
		return resultSize;
	}

	/**
	 * Thumbnail of the recorded video, or null when none can be made; the send button checks for
	 * null.
	 */
	public Bitmap getVideoThumbnail(String videoPath) {
		return FileUtils2.createVideoThumbnail(videoPath);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
