/*
 * Inflates one list row, stores itself as the row's tag, and looks up each child id only once.
 * After that the id is served from the SparseArray, so a recycled row can be bound again without
 * calling findViewById.
 */
package com.pelsara.RemoteController.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用条目的ViewHolder：持有条目根视图，并按id缓存其子视图。作为根视图的tag保存，供MBaseAdapter复用。
 */
public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;

    ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mViews = new SparseArray<View>();
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding it to the list itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    View getConvertView() {
        return mConvertView;
    }

    /**
     * 按id取条目中的子视图，第一次查找后缓存
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not in the row is cached as null, so each later call searches again; a
        // wrong target type fails with ClassCastException at the caller's assignment.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setImageDrawble(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
    }
}
