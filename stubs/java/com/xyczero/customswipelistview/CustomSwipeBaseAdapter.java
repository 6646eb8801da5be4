/*
 * Stand-in for the xyczero custom swipe list view (not served by any registry), written from the
 * project's own calls: an adapter whose rows hold the item view over a hidden swipe view, and
 * which removes a row's item and puts it back on undo.
 */
package com.xyczero.customswipelistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomSwipeBaseAdapter<T> extends BaseAdapter
        implements CustomSwipeUndoDialog.OnUndoActionListener {

    /**
     * Child indexes in a row: the swipe view under the item view.
     */
    static final int SWIPE_VIEW = 0;
    static final int ITEM_VIEW = 1;

    private final Context mContext;
    private List<T> mData = new ArrayList<T>();
    private T mRemovedItem;
    private int mRemovedPosition = -1;

    public CustomSwipeBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * Shows this list itself (not a copy): changes the caller makes to it show after
     * notifyDataSetChanged. A null list leaves the adapter empty.
     */
    public void setAdapterData(List<T> data) {
        if (data != null) {
            mData = data;
        }
        notifyDataSetChanged();
    }

    public List<T> getAdapterData() {
        return mData;
    }

    /**
     * Removes the item at this position and keeps it, with its position, for an undo.
     */
    public T removeItemByPosition(int position) {
        mRemovedItem = mData.remove(position);
        mRemovedPosition = position;
        notifyDataSetChanged();
        return mRemovedItem;
    }

    @Override
    public void onUndoAction() {
        if (mRemovedItem == null) {
            return;
        }
        mData.add(Math.min(mRemovedPosition, mData.size()), mRemovedItem);
        mRemovedItem = null;
        mRemovedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout row = (FrameLayout) convertView;
        if (row == null) {
            row = new FrameLayout(mContext);
            View swipeView = newSwipeLeftView(mContext, position, row);
            // Covers the whole row once the item view has slid away; clickable so that a tap on
            // an open row does not reach the list as an item click.
            swipeView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            swipeView.setClickable(true);
            row.addView(swipeView);
            row.addView(newItemView(mContext, position, row));
        }
        View swipeView = row.getChildAt(SWIPE_VIEW);
        View itemView = row.getChildAt(ITEM_VIEW);
        itemView.animate().cancel();
        itemView.setTranslationX(0);
        swipeView.setVisibility(View.GONE);
        bindItemView(itemView, mContext, position);
        bindSwipeLeftView(swipeView, mContext, position);
        return row;
    }

    protected abstract void bindItemView(View view, Context context, int position);

    protected abstract void bindSwipeLeftView(View view, Context context, int position);

    protected abstract View newItemView(Context context, int position, ViewGroup parent);

    protected abstract View newSwipeLeftView(Context context, int position, ViewGroup parent);
}
