/*
 * Stand-in for the xyczero custom swipe list view (not served by any registry), written from the
 * project's own calls: a ListView of CustomSwipeBaseAdapter rows. A left swipe slides a row's item
 * view away and shows its swipe view; a right swipe (past a third of the width) slides the row out
 * and reports its position to the RemoveItemCustomSwipeListener. A touch on another row, or a right
 * swipe on the open row, closes the open row.
 */
package com.xyczero.customswipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

public class CustomSwipeListView extends ListView {

    public interface RemoveItemCustomSwipeListener {
        void onRemoveItemListener(int selectedPostion);
    }

    private final int mTouchSlop;
    private RemoveItemCustomSwipeListener mRemoveListener;
    private boolean mLeftEnable;
    private boolean mRightEnable;
    private int mLeftDuration = 300;
    private int mRightDuration = 300;

    private float mDownX;
    private float mDownY;
    private int mPosition = INVALID_POSITION;
    private ViewGroup mRow;
    private ViewGroup mOpenRow;
    private boolean mSwiping;
    private boolean mScrolling;
    private boolean mClosing;

    public CustomSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveItemCustomSwipeListener(RemoveItemCustomSwipeListener listener) {
        mRemoveListener = listener;
    }

    public void setSwipeItemLeftEnable(boolean enable) {
        mLeftEnable = enable;
    }

    public void setSwipeItemRightEnable(boolean enable) {
        mRightEnable = enable;
    }

    public void setAnimationLeftDuration(int duration) {
        mLeftDuration = duration;
    }

    public void setAnimationRightDuration(int duration) {
        mRightDuration = duration;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwiping = false;
                mScrolling = false;
                mClosing = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPosition = pointToPosition((int) mDownX, (int) mDownY);
                mRow = mPosition == INVALID_POSITION ? null
                        : (ViewGroup) getChildAt(mPosition - getFirstVisiblePosition());
                // A row rebound by the adapter is closed already.
                if (mOpenRow != null && mOpenRow.getChildAt(CustomSwipeBaseAdapter.SWIPE_VIEW)
                        .getVisibility() != View.VISIBLE) {
                    mOpenRow = null;
                }
                if (mOpenRow != null && mRow != mOpenRow) {
                    slide(mOpenRow, 0, mLeftDuration, null);
                    mOpenRow = null;
                    mClosing = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mClosing) {
            // The gesture that closed the open row does nothing else.
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && (mSwiping || startSwipe(ev))) {
            drag(ev.getX() - mDownX);
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSwiping) {
            mSwiping = false;
            release(action == MotionEvent.ACTION_UP ? ev.getX() - mDownX : 0);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Starts a swipe of the touched row once the finger moved sideways more than the slop and
     * more sideways than up or down, in a direction that is enabled (either way on the open row).
     * A gesture that went up or down first is the list's scroll and never becomes a swipe.
     */
    private boolean startSwipe(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mRow == null || mScrolling || Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            mScrolling = mScrolling || Math.abs(dy) > mTouchSlop;
            return false;
        }
        if (mRow != mOpenRow && !(dx < 0 ? mLeftEnable : mRightEnable)) {
            return false;
        }
        mSwiping = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        // The list drops its press and pending item click.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    private void drag(float dx) {
        View itemView = mRow.getChildAt(CustomSwipeBaseAdapter.ITEM_VIEW);
        int width = mRow.getWidth();
        float x = mRow == mOpenRow ? -width + Math.max(dx, 0) : dx;
        if (x < 0) {
            if (!mLeftEnable && mRow != mOpenRow) {
                x = 0;
            }
            mRow.getChildAt(CustomSwipeBaseAdapter.SWIPE_VIEW).setVisibility(View.VISIBLE);
        } else {
            if (mRow != mOpenRow) {
                mRow.getChildAt(CustomSwipeBaseAdapter.SWIPE_VIEW).setVisibility(View.GONE);
            }
            if (!mRightEnable && mRow != mOpenRow) {
                x = 0;
            }
        }
        itemView.setTranslationX(Math.max(x, -width));
    }

    private void release(float dx) {
        final ViewGroup row = mRow;
        int width = row.getWidth();
        if (row == mOpenRow) {
            if (dx > width / 4f) {
                slide(row, 0, mLeftDuration, null);
                mOpenRow = null;
            } else {
                slide(row, -width, mLeftDuration, null);
            }
        } else if (dx < -width / 4f && mLeftEnable) {
            slide(row, -width, mLeftDuration, null);
            mOpenRow = row;
        } else if (dx > width / 3f && mRightEnable) {
            final int position = mPosition;
            slide(row, width, mRightDuration, new Runnable() {
                @Override
                public void run() {
                    row.getChildAt(CustomSwipeBaseAdapter.ITEM_VIEW).setTranslationX(0);
                    if (mRemoveListener != null) {
                        mRemoveListener.onRemoveItemListener(position);
                    }
                }
            });
        } else {
            slide(row, 0, mLeftDuration, null);
        }
    }

    /**
     * Animates the row's item view to x; at 0 the swipe view is hidden again.
     */
    private void slide(final ViewGroup row, final float x, int duration, final Runnable endAction) {
        row.getChildAt(CustomSwipeBaseAdapter.ITEM_VIEW).animate().translationX(x).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (x == 0) {
                            row.getChildAt(CustomSwipeBaseAdapter.SWIPE_VIEW).setVisibility(View.GONE);
                        }
                        if (endAction != null) {
                            endAction.run();
                        }
                    }
                });
    }
}
