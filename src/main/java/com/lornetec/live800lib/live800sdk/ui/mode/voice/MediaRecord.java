/*
 * Records microphone audio into a new AMR-NB file through Android's MediaRecorder and, while
 * recording, reports a normalized loudness to a listener. startRecording builds a fresh recorder
 * for a newly generated path, starts it and launches a thread that polls the peak amplitude every
 * SAMPLE_PERIOD milliseconds. stopRecord releases the recorder and clears isRecording, which ends
 * that thread. Each amplitude is divided by the largest value seen so far before
 * SampleListener.onSample receives it, on the polling thread rather than the UI thread.
 */
package com.lornetec.live800lib.live800sdk.ui.mode.voice;

import android.media.MediaRecorder;

import com.lornetec.live800lib.util.MediaFileFactory;
import com.lornetec.live800lib.live800sdk.util.LogSDK;

import java.io.IOException;

public class MediaRecord {

    /** 最大录音时长 */
    private static final int MAX_DURATION_TIME_MS = 10 * 60 * 1000;
    /** 最大音量 */
    private static final double MAX_VOLUME = 4000;
    /** 获取声音分贝大小时间间隔 */
    private static final long SAMPLE_PERIOD = 100L;
    /** 采样率 */
    private static final int SAMPLE_RATE_IN_HZ = 44100;
    /** 音量序列中的实际最大值 */
    private static double maximumVolume = 2000;
    /** 录音器 */
    private MediaRecorder recorder = null;
    /** 录下来的文件的地址 */
    private String filePath = "";
    /** 是否正在录音 */
    private boolean isRecording = false;
    /** 音频文件录制是否成功 */
    private boolean isRecordSuccess = false;
    /** 音量采样监听器 */
    private SampleListener sampleListener = SampleListener.EMPTY;

    /**
     * 计算音量大小
     */
    private float calculateAudioVolumeMax(int amplitude) {
        // 按记录到的最大音量缩放振幅
        double amplitudeDouble = amplitude;
        // Raising the maximum before dividing keeps the result at most 1 for non-negative
        // amplitudes: with the maximum at 2000, an amplitude of 1000 gives 0.5, 3000 raises the
        // maximum to 3000 and gives 1.0, and a later 1500 then gives 0.5.
        maximumVolume = Math.max(amplitudeDouble, maximumVolume);
        return (float) (amplitudeDouble / maximumVolume);
    }

    public String getFilePath() {
        return filePath;
    }

    /** 录音文件是否录制成功 */
    public boolean isRecordSuccess() {
        return isRecordSuccess;
    }

    /**
     * 查询是否正在录音
     *
     * @return true为正在录音, 否则其他状态
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 设置录音文件地址
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSampleListener(SampleListener sampleListener) {
        // A null listener is ignored, so sampleListener is never null and the polling loop calls
        // it without a check.
        if (sampleListener == null) {
            return;
        }
        this.sampleListener = sampleListener;
    }

    /**
     * 开始录音
     */
    public boolean startRecording() throws IOException {
        boolean result = false;
        // Cleared first so that if prepare or start throws, the exception propagates and both
        // flags read false.
        isRecording = false;
        isRecordSuccess = false;
        //获取文件路径
        filePath = MediaFileFactory.getInstance().createFilePath(".amr");
        if (recorder == null) {
            recorder = new MediaRecorder();
        } else {
            // A recorder left from an earlier start is stopped, reset, released and replaced; a
            // failing stop is only logged so the release still happens.
            try {
                recorder.stop();
            } catch (Exception e) {
                LogSDK.postException(e);
            }
            recorder.reset();
            recorder.release();
            recorder = null;
            recorder = new MediaRecorder();
        }
        //设置音频来源（麦克风）
        recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        //设置输出格式（AMR_NB）
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //设置音频编码方式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //设置输出文件的路径
        recorder.setOutputFile(filePath);
        // 设置最大录制的时长
        recorder.setMaxDuration(MAX_DURATION_TIME_MS);
        //设置音频采样率
        recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
        // 准备
        recorder.prepare();
        // 录音开启
        recorder.start();
        // Set before the polling thread starts, because its loop exits as soon as it sees false.
        isRecording = true;
        // 开启音量振幅侦听
        startAmplitudeLoop();
        result = true;
        isRecordSuccess = true;
        return result;
    }

    /**
     * 结束录音
     */
    public void stopRecord() {
        // Clearing isRecording or nulling the recorder makes the polling loop exit at its next
        // check.
        if (recorder != null) {
            // 停止录音
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
            } catch (Exception e) {
                LogSDK.postException(e);
            }
            recorder.release();
            recorder = null;
        }
        isRecording = false;
    }

    /**
     * 记录音量大小的线程
     */
    private void startAmplitudeLoop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getMaxAmplitude returns the peak since its previous call, so each sample is the
                // peak over about the last SAMPLE_PERIOD; any exception from the recorder ends the
                // thread.
                while (isRecording && recorder != null) {
                    try {
                        int maxAmplitude = recorder.getMaxAmplitude();
                        float volumeDb = calculateAudioVolumeMax(maxAmplitude);
                        if (volumeDb >= 0) {
                            sampleListener.onSample(volumeDb);
                        }
                    } catch (Exception e) {
                        return;
                    }
                    try {
                        // An interrupt only cuts the sleep short; the loop keeps running while
                        // recording.
                        Thread.sleep(SAMPLE_PERIOD);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
    }

    public interface SampleListener {
        SampleListener EMPTY = new SampleListener() {
            @Override
            public void onSample(float volume) {
                // Nothing to do.
            }
        };

        /**
         * 音量采样回调, 值为当前振幅相对记录到的最大音量的比例
         */
        void onSample(float volume);
    }
}
