/*
 * A LinearLayout that inflates an image layout and draws small stroked dots in onDraw. The dots
 * sit at 20, 40, 60 and 80 degrees on an arc of radius 150 px around the view's centre. Each dot
 * is moved up and left from the centre by the radius times the angle's cosine and sine. The
 * constructors set up the stroke paint, and onDraw caches its canvas in a field for drawCircle to
 * use.
 */
package com.pelsara.RemoteController.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsara.RemoteController.R;

/**
 * 项目名：可以放点的盒子
 */

public class RoundBoxView extends LinearLayout {

    View mview;
    ImageView mImageView;
    Context context;
    Canvas canvas;
    Paint paint;

    private int[] checkNum = {20, 40, 60, 80, 100};

    /**
     * Both constructors set up the paint and inflate the layout.
     */
    public RoundBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        initView();
    }

    public RoundBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        initView();
    }

    public void initView() {
        mview = LayoutInflater.from(context).inflate(R.layout.m_round_box_view, this);
        mImageView = mview.findViewById(R.id.test_pic);
    }


    int width;
    int height;
    /**
     * A pixel value used as is, with no dip2px conversion.
     */
    int radius = 150;  // 半径
    int degress = 0;     // 是个角度


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // These hold half the size, which is the centre point each dot starts from.
        width = getWidth() / 2;
        height = getHeight() / 2;
        Log.e("name", width + "--------" + height);

        drawCircle(20);
        drawCircle(40);
        drawCircle(60);
        drawCircle(80);

    }

    /**
     * Adding 0.5 rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * degress is in degrees: cos(20°) is about 0.94, so a is about 141 with radius 150. The dot goes
     * to (x, y), which stay at the center where no offset is worked out.
     */
    public void drawCircle(int degress) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.main_color));
        double x = width, y = height;
       // At 0 and at 90 or more degrees the dot is drawn at the centre.
       if (degress == 0 || degress >= 90) {

        } else {
            // Each offset applies only if it fits inside the half size. At 60° on a 400x300 view
            // with centre (200,150), cos gives 75 and sin gives about 129.9, so the dot sits at
            // (125, 20.1).
            if (radius * Math.cos(Math.toRadians(degress)) < width) {
                double a = (double) radius * Math.cos(Math.toRadians(degress));
                x = (double) width - a;

            }

            if (radius * Math.sin(Math.toRadians(degress)) < height) {
                double b = (double) radius * Math.sin(Math.toRadians(degress));
                y = (double) height - b;
            }
            Log.e("name", "-----" + radius * Math.sin(degress) + "------" + radius * Math.cos(degress));

        }
        // 画圆点
        canvas.drawCircle((float) x, (float) y, 10, paint);
    }

    public void setDegree(int degree) {
        this.degress = degree;
    }

}
