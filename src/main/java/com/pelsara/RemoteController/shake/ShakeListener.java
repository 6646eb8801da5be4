/*
 * Turns accelerometer readings into shake callbacks. The constructor registers with the sensor
 * service at once, and start and stop register and unregister later. onSensorChanged keeps at most
 * one sample per 70 ms and estimates how fast acceleration changed since the last kept sample. It
 * calls the listener when that rate reaches the threshold and at least a second has passed since
 * the last shake.
 */
package com.pelsara.RemoteController.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇监听：构造时即开始监听加速度传感器，加速度在短时间内变化足够快即算一次摇动。
 */
public class ShakeListener implements SensorEventListener {
    /**
     * 加速度变化速度的阈值(m/s²每秒)，超过即为摇动
     */
    private static final int SPEED_SHRESHOLD = 150;
    /**
     * 两次取样的最短间隔(毫秒)
     */
    private static final int UPTATE_INTERVAL_TIME = 70;
    /**
     * 两次摇动回调的最短间隔(毫秒)
     */
    private static final int SHAKE_INTERVAL_TIME = 1000;

    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private boolean hasLast = false;
    private long lastUpdateTime;
    /**
     * Starting at minus one interval lets the first shake fire even while uptime is still under
     * 1000 ms.
     */
    private long lastShakeTime = -SHAKE_INTERVAL_TIME;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        start();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        //重新开始时不与停止前的取样比较
        hasLast = false;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = SystemClock.uptimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Events that arrive sooner are dropped without touching the stored sample, so each
        // comparison spans at least 70 ms.
        if (hasLast && timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The first sample after start only seeds lastX, lastY and lastZ, because there is nothing
        // to compare it with.
        if (!hasLast) {
            hasLast = true;
        } else {
            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;
            // Takes the length of the change vector per millisecond and scales it to per second. A
            // change of 12 m/s² over 80 ms gives 12 / 80 * 1000 = 150, which just reaches the
            // threshold.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 1000;
            if (speed >= SPEED_SHRESHOLD && currentUpdateTime - lastShakeTime >= SHAKE_INTERVAL_TIME) {
                lastShakeTime = currentUpdateTime;
                if (onShakeListener != null) {
                    onShakeListener.onShake();
                }
            }
        }
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
