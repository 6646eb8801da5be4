/*
 * Shows an array of Pinyin entries, with a letter header on the first row of each letter group,
 * and supplies the section tables used for index lookup. The constructor walks the array once,
 * opening a new section whenever an entry's letter differs from the previous entry's. It records
 * each section's first position and each position's section. getView and the SectionIndexer
 * methods then answer from these tables in constant time. Unsorted data would split one letter
 * into several sections.
 */
package com.pelsara.RemoteController.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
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
            // Letters A, A, B, # give sections A, B, #, sectionStart 0, 2, 3 and positionSection
            // 0, 0, 1, 2.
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
        // String.valueOf turns a null category into "null", which passes the A-Z test and yields
        // N.
        String category = String.valueOf(pinyin.getCategory()).toUpperCase();
        // An empty category, or one starting with a digit, a symbol or a Chinese character, falls
        // into #.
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
            // The holder goes into the view's tag, so recycled rows skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_branch, null);
            holder = new HolderView();
            holder.letter = (TextView) convertView.findViewById(R.id.list_item_branch_letter);
            holder.name = (TextView) convertView.findViewById(R.id.list_item_branch_name);
            convertView.setTag(holder);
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

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An index outside the tables throws ArrayIndexOutOfBoundsException.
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
