/*
 * Shows a list of titles read from a string array resource and opens an article screen for some of
 * them. getFragmentView sets the header text, finds the list and calls initial, which builds the
 * rows and attaches itemClickListener; only a tap at position 2, 3 or 4 starts ArticleActivity,
 * passing a string resource id.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.activity.ArticleActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutFragment extends MoreBaseFragment {

    /**
     * The position is the row index, which matches the index in the string array; rows 0 and 1
     * have no action.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            switch (i) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    //联系我们
                    startArticle(i);
                    break;
                case 3:
                    //服务体系
                    startArticle(i);
                    break;
                case 4:
                    //声明

                    startArticle(i);
                    break;
            }
        }

        // Called only with positions 2 to 4. The "article_id" extra holds a string resource id as
        // an int, not the text itself, so the receiving screen has to resolve it.
        private void startArticle(int i) {
            Intent intent = new Intent(getActivity(), ArticleActivity.class);
            switch (i) {
                case 2:
                    //联系我们
                    intent.putExtra("article_id", R.string.contactUs);
                    break;
                case 3:
                    //服务体系
                    intent.putExtra("article_id", R.string.service);
                    break;
                case 4:
                    //声明
                    intent.putExtra("article_id", R.string.declaration);
                    break;
            }
            startActivity(intent);
        }
    };
    ListView list_about;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_more_help;
    }

    @Override
    public void getFragmentView(View mview) {
        super.getFragmentView(mview);
        // The title view comes from the parent class, which must have set it before this call.
        base_activity_title.setText("关于");

        list_about = findview(R.id.list_help);
        initial();
    }

    /**
     * Each array entry becomes a map with the single key "title", which SimpleAdapter binds to
     * list_item_text1. For example, an array of five entries gives five rows, and tapping the
     * third reports position 2 and opens the first article.
     */
    private void initial() {
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

        String[] items = this.getResources().getStringArray(R.array.list_about);
        for (String item : items) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("title", item);
            listItem.add(map);
        }
        list_about = findview(R.id.list_help);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItem,
                R.layout.list_item_menu,
                new String[]{"title"}, new int[]{R.id.list_item_text1});
        //给listView添加适配器
        list_about.setAdapter(adapter);
        list_about.setOnItemClickListener(itemClickListener);
    }


}
