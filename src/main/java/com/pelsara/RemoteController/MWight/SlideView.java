/*
 * Lays out a row as content plus a hidden holder area to its right, and moves between them by
 * changing the row's own scrollX from 0 to the holder width. ListViewCompat feeds it touches
 * through onRequireTouchEvent, which decides for each gesture whether the drag is horizontal and
 * follows the finger while it is. On release it animates to fully open or fully closed through the
 * Scroller, and computeScroll steps that animation each frame. The listener hears when a slide
 * starts and whether it ended open or closed.
 */
package com.pelsara.RemoteController.MWight;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pelsara.RemoteController.R;

/**
 * 可左滑的条目：内容在左，右侧藏着删除区(holder/delete)，左滑露出，松手后按滑过的距离弹开或收回。
 * 触摸由ListViewCompat通过onRequireTouchEvent转交进来。
 */
public class SlideView extends LinearLayout {
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private static final int TOUCH_UNDECIDED = 0;
    private static final int TOUCH_SLIDING = 1;
    private static final int TOUCH_VERTICAL = 2;

    private LinearLayout mViewContent;
    private View mHolder;
    private Scroller mScroller;
    private OnSlideListener mOnSlideListener;
    private int mTouchSlop;
    private int mTouchState = TOUCH_UNDECIDED;
    private int mDownX, mDownY, mLastX;

    public interface OnSlideListener {
        /**
         * @param status SLIDE_STATUS_OFF收回，SLIDE_STATUS_START_SCROLL开始滑动，SLIDE_STATUS_ON展开
         */
        void onSlide(View view, int status);
    }

    public SlideView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View.inflate(context, R.layout.slide_view_merge, this);
        mViewContent = findViewById(R.id.view_content);
        mHolder = findViewById(R.id.holder);
    }

    /**
     * 设置条目内容
     */
    public void setContentView(View view) {
        mViewContent.removeAllViews();
        mViewContent.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /**
     * 收回删除区
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * 处理列表转交的触摸；横向滑动时返回true，表示本次手势归条目所有
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // sliding is read before the switch, so the UP or CANCEL that ends a slide still returns
        // true and settles the row.
        boolean sliding = mTouchState == TOUCH_SLIDING;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any running open or close animation, leaving the row where it
                // stopped.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mTouchState = TOUCH_UNDECIDED;
                mDownX = x;
                mDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_UNDECIDED) {
                    int dx = Math.abs(x - mDownX);
                    int dy = Math.abs(y - mDownY);
                    // A drag counts as horizontal only when the sideways move passes the touch
                    // slop and is larger than the vertical one. For example, with slop 8, dx 12
                    // and dy 5 start a slide, while dx 6 and dy 12 mark the gesture vertical. Once
                    // decided, the state holds until UP or CANCEL.
                    if (dx > mTouchSlop && dx > dy) {
                        mTouchState = TOUCH_SLIDING;
                        sliding = true;
                        if (mOnSlideListener != null) {
                            mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                        }
                    } else if (dy > mTouchSlop) {
                        mTouchState = TOUCH_VERTICAL;
                    }
                }
                if (sliding) {
                    // Moving the finger left makes x - mLastX negative, so scrollX grows and
                    // reveals the holder; clamping keeps it between 0 and the holder width. mLastX
                    // is the x of the previous event, the DOWN included.
                    int newScrollX = getScrollX() - (x - mLastX);
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    } else if (newScrollX > mHolder.getWidth()) {
                        newScrollX = mHolder.getWidth();
                    }
                    scrollTo(newScrollX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // With a holder 200 px wide, scrollX 120 is past 100, so the row opens to 200
                    // and reports ON; scrollX 80 closes it to 0 and reports OFF.
                    int status = SLIDE_STATUS_OFF;
                    int newScrollX = 0;
                    //滑过一半则展开
                    if (getScrollX() > mHolder.getWidth() / 2) {
                        status = SLIDE_STATUS_ON;
                        newScrollX = mHolder.getWidth();
                    }
                    smoothScrollTo(newScrollX);
                    if (mOnSlideListener != null) {
                        mOnSlideListener.onSlide(this, status);
                    }
                }
                // The state is reset for every gesture end, so a vertical gesture does not carry
                // over into the next one.
                mTouchState = TOUCH_UNDECIDED;
                break;
        }
        mLastX = x;
        return sliding;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The duration is 3 ms per pixel of travel, so 200 px takes 600 ms. invalidate leads to
        // computeScroll being called, which runs the animation.
        mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame jumps to the Scroller's current position and requests another frame, until
        // computeScrollOffset reports that the animation is finished.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
