/*
 * Sends each touch gesture on the list either to one row's SlideView or to normal list handling.
 * On ACTION_DOWN it finds the row under the finger and takes the SlideView stored on that row's
 * MsgListDataBean. If a different row's view was focused before, it shrinks that view. Later
 * events go to the focused SlideView first. Once it claims a horizontal slide, the list gets one
 * cancel and no further events while the SlideView keeps claiming them.
 */
package com.pelsara.RemoteController.MWight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.pelsara.RemoteController.net.bean.MsgListDataBean;

/**
 * 条目为SlideView的列表：按下时找到所按条目的SlideView(由MsgListDataBean.slideView记录)，
 * 收起之前按过的条目，并把触摸转交给它；条目横向滑动时列表自身不滚动也不点击。
 */
public class ListViewCompat extends ListView {
    private SlideView mFocusedItemView;
    private boolean isSliding = false;

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isSliding = false;
            SlideView touched = null;
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION) {
                Object item = getItemAtPosition(position);
                if (item instanceof MsgListDataBean) {
                    touched = ((MsgListDataBean) item).slideView;
                }
            }
            // A touch outside any row, or on a row whose item is not a MsgListDataBean, leaves
            // touched null, so an open row still closes.
            if (mFocusedItemView != null && mFocusedItemView != touched) {
                mFocusedItemView.shrink();
            }
            mFocusedItemView = touched;
        }
        if (mFocusedItemView != null && mFocusedItemView.onRequireTouchEvent(event)) {
            //横向滑动开始时取消列表和子视图已收到的按下
            if (!isSliding) {
                isSliding = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
