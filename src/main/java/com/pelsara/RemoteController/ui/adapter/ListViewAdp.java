package com.pelsara.RemoteController.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelsara.RemoteController.net.bean.Pinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区/品牌列表的适配器。数组已按首字母(getCategory)排好序，条目位置即数组下标；
 * 每组第一条上方显示该组字母。作为SectionIndexer供SideBar按字母定位。
 */
public class ListViewAdp extends BaseAdapter implements SectionIndexer {
    private Context context;
    private Pinyin[] data;
    /**
     * 按出现顺序排列的各组字母
     */
    private String[] sections;
    /**
     * 每组第一条的位置
     */
    private int[] sectionStart;
    /**
     * 每一条所属的组
     */
    private int[] positionSection;

    /**
     * isAddress只区分传入的是地区还是品牌，两者显示方式相同
     */
    public ListViewAdp(Context context, Pinyin[] data, boolean isAddress) {
        this.context = context;
        this.data = data;
        List<String> letters = new ArrayList<String>();
        List<Integer> starts = new ArrayList<Integer>();
        positionSection = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            String letter = getLetter(data[i]);
            if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(letter)) {
                letters.add(letter);
                starts.add(i);
            }
            positionSection[i] = letters.size() - 1;
        }
        sections = letters.toArray(new String[letters.size()]);
        sectionStart = new int[starts.size()];
        for (int i = 0; i < sectionStart.length; i++) {
            sectionStart[i] = starts.get(i);
        }
    }

    /**
     * 首字母A-Z，其余归入#
     */
    private static String getLetter(Pinyin pinyin) {
        String category = String.valueOf(pinyin.getCategory()).toUpperCase();
        if (category.length() > 0 && category.charAt(0) >= 'A' && category.charAt(0) <= 'Z') {
            return category.substring(0, 1);
        }
        return "#";
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            holder = new HolderView();
            holder.letter = new TextView(context);
            holder.letter.setBackgroundColor(0xFFEEEEEE);
            holder.letter.setTextColor(0xFF888888);
            holder.letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.letter.setPadding(dip2px(15), dip2px(3), dip2px(15), dip2px(3));
            holder.name = new TextView(context);
            holder.name.setTextColor(0xFF333333);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setPadding(dip2px(15), dip2px(12), dip2px(15), dip2px(12));
            row.addView(holder.letter, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            row.addView(holder.name, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (HolderView) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        //每组的第一条显示字母
        if (getPositionForSection(section) == position) {
            holder.letter.setText(sections[section]);
            holder.letter.setVisibility(View.VISIBLE);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(data[position].getName());
        return convertView;
    }

    private int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionStart[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionSection[position];
    }

    class HolderView {
        TextView letter;
        TextView name;
    }
}
