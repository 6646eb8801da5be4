/*
 * Base for list adapters backed by a List: getCount and getItem read the list. getView reuses a
 * row's ViewHolder from its tag, or builds a new one from the item layout, then passes it with the
 * item to the subclass's convert.
 */
package com.pelsara.RemoteController.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：每个条目由itemLayoutId填充，子类只需在convert中把数据绑定到ViewHolder。
 * 条目位置即列表下标。
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mDatas;
    private int mItemLayoutId;

    public MBaseAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // The list is held, not copied, so changes made to it appear after notifyDataSetChanged.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(mContext, parent, mItemLayoutId);
        } else {
            // A recycled row must carry its ViewHolder as the tag; any other tag fails the cast.
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
