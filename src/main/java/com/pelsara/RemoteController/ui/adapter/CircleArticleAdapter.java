/*
 * Binds a list of Article records to list rows for an Android list widget. The list comes in
 * through setData, and it must be set before the adapter is asked for its count, since getCount
 * reads its size directly. Each row is inflated once, and its child views are cached in a
 * ViewHolder stored as the row's tag, so recycled rows skip the lookups. Text fields are filled
 * right away, while the icon is fetched through DownImage and applied in a callback only if the
 * row still shows the same icon.
 */
package com.pelsara.RemoteController.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.Article;
import com.pelsara.RemoteController.util.DownImage;

import java.text.SimpleDateFormat;
import java.util.List;

public class CircleArticleAdapter extends BaseAdapter {
    private List<Article> list;

    private LayoutInflater layoutInflater;
    private Context context;
    Typeface font;
    /**
     * The pattern gives a 12-hour clock running from 0 to 11 (KK), followed by the AM/PM marker,
     * so a time of 13:05:00 prints as 01:05:00 PM.
     */
    SimpleDateFormat formatter;

    public CircleArticleAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Loaded once per adapter and shared by every row's two icon labels, rather than loaded
        // again for each row.
        font = Typeface.createFromAsset(context.getAssets(),"fonts/fontawesome-webfont.ttf");
        formatter = new SimpleDateFormat ("yyyy-MM-dd KK:mm:ss a");
    }

    public List getData() {
        return list;
    }

    public void setData(List<Article> data) {
        this.list = data;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in the list and not the
        // article in it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = layoutInflater.inflate(R.layout.list_item_circle,null);
            holder = new ViewHolder() ;
            holder.description = (TextView)convertView.findViewById(R.id.list_item_desc);
            holder.title = (TextView)convertView.findViewById(R.id.list_item_title);
            holder.icon= (ImageView)convertView.findViewById(R.id.list_item_icon);
            holder.date = (TextView)convertView.findViewById(R.id.list_item_date);
            holder.visited = (TextView)convertView.findViewById(R.id.list_item_visited);
            holder.fav = (TextView)convertView.findViewById(R.id.list_item_fav);
            holder.icon_visited = (TextView)convertView.findViewById(R.id.list_item_icon_visited);
            holder.icon_fav = (TextView)convertView.findViewById(R.id.list_item_icon_fav);
            holder.icon_visited.setTypeface(font);
            holder.icon_fav.setTypeface(font);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        Article article = list.get(position);
        holder.title.setText(article.getTitle().toString());
        holder.description.setText(article.getDescription().toString());
        holder.date.setText(formatter.format(article.getUpdate_at()));
        // Concatenating with an empty string turns the number into text; passing an int to setText
        // would instead be read as a string resource id.
        holder.visited.setText(""+article.getVisited());
        holder.fav.setText(""+article.getFav());

        // 异步加载与显示图片
        final String icon = list.get(position).getIcon().toString();
        // Tagging the ImageView with the URL marks which article it belongs to now; a recycled row
        // gets its new tag before the old download can finish.
        holder.icon.setTag(icon);
        DownImage downImage = new DownImage(icon);
        downImage.loadImage(new DownImage.ImageCallBack() {
            @Override
            public void getDrawable(Drawable drawable) {
                // Drops the drawable when the row has been rebound to another icon in the
                // meantime, so a slow download cannot appear on the wrong article.
                if (icon.equals(holder.icon.getTag())) holder.icon.setImageDrawable(drawable);
            }
        });
        return convertView;
    }

    public  class ViewHolder{
        TextView description; // 简介
        TextView title; // 标题
        ImageView icon; // 图标
        TextView date;//创建时间
        TextView visited;//阅读量
        TextView fav;//点赞量
        TextView icon_visited;
        TextView icon_fav;
    }
}
