/*
 * Turns accelerometer readings into refocus requests. A jump above the threshold on any axis marks
 * the phone as moved. The first calmer reading more than 500 ms after the last jump calls
 * CameraFocusListener.onFocus once. onStart and onStop register and unregister the listener, and
 * one lazily created instance is shared by every caller.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * Watches the accelerometer while the camera is open and asks for a new focus once the phone,
 * after being moved, has held still for half a second.
 */
public class SensorControler implements SensorEventListener {
    /**
     * Compared against the largest per-axis change between two readings, in m/s². A change in x
     * from 0.2 to 1.8 is 1.6, which counts as movement.
     */
    private static final float MOVE_THRESHOLD = 1.4f;
    private static final long STILL_MILLIS = 500;
    private static SensorControler instance;

    private final SensorManager sensorManager;
    private CameraFocusListener cameraFocusListener;
    private float lastX, lastY, lastZ;
    private boolean hasLast;
    private boolean moved;
    private long stillSince;

    private SensorControler(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Built on first call from the session's context, so LiveSession must hold a context before
     * anyone asks for the instance.
     */
    public static synchronized SensorControler getInstance() {
        if (instance == null) {
            instance = new SensorControler(LiveSession.getInstance().getContext());
        }
        return instance;
    }

    public void setCameraFocusListener(CameraFocusListener cameraFocusListener) {
        this.cameraFocusListener = cameraFocusListener;
    }

    public void onStart() {
        // Clearing the flags keeps the first reading after a restart from being compared with
        // values left over from the last session.
        hasLast = false;
        moved = false;
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            // On a device without an accelerometer nothing is registered, and onFocus is never
            // called.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // Each jump resets stillSince, so a phone that keeps shaking never reaches the focus
        // branch.
        if (hasLast && Math.max(Math.abs(x - lastX), Math.max(Math.abs(y - lastY), Math.abs(z - lastZ))) > MOVE_THRESHOLD) {
            moved = true;
            stillSince = now;
        } else if (moved && now - stillSince > STILL_MILLIS) {
            // Clearing moved makes one movement produce exactly one focus call.
            moved = false;
            if (cameraFocusListener != null) {
                cameraFocusListener.onFocus();
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface CameraFocusListener {
        void onFocus();
    }
}
