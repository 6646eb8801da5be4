/*
 * Draws filled rings growing from the view's centre while started. start records a start time;
 * each onDraw derives every ring's radius and alpha from the elapsed time, then invalidates so
 * drawing repeats every frame. Rings grow to the shorter half-side while fading, then restart from
 * the centre, until stop.
 */
package com.pelsara.RemoteController.mHolderView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelsara.RemoteController.R;

/**
 * 地震波效果：start()后从中心不断向外扩散几圈渐隐的圆，stop()后清空。
 */
public class SeismicWaveView extends View {
    /**
     * 同时扩散的圈数
     */
    private static final int WAVE_COUNT = 3;
    /**
     * 一圈从中心扩散到边缘的时间
     */
    private static final long WAVE_DURATION = 1000;
    /**
     * 圈刚出发时的透明度
     */
    private static final int WAVE_ALPHA = 160;

    private Paint paint;
    private boolean isStarting = false;
    private long startTime;

    public SeismicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.main_color));
    }

    /**
     * 开始扩散；已在扩散时继续原来的动画
     */
    public void start() {
        if (!isStarting) {
            isStarting = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
        }
        invalidate();
    }

    public void stop() {
        isStarting = false;
        invalidate();
    }

    public boolean isStarting() {
        return isStarting;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStarting) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float maxRadius = Math.min(centerX, centerY);
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Ring i lags by i * 1000 / 3 ms, giving 0, 333 and 666 ms, which spreads the rings
            // evenly over one period.
            long waveTime = elapsed - i * WAVE_DURATION / WAVE_COUNT;
            //后面的圈还没出发
            if (waveTime < 0) {
                continue;
            }
            // fraction runs from 0 to 1 in each period. At 250 ms into a ring's period it is 0.25,
            // which gives a quarter of maxRadius and alpha 160 * 0.75 = 120.
            float fraction = (float) (waveTime % WAVE_DURATION) / WAVE_DURATION;
            paint.setAlpha((int) (WAVE_ALPHA * (1 - fraction)));
            canvas.drawCircle(centerX, centerY, maxRadius * fraction, paint);
        }
        // Invalidating from onDraw redraws on the next frame; after stop, the early return ends
        // this loop.
        invalidate();
    }
}
