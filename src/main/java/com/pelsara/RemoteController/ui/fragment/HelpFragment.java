/*
 * Shows the help menu. initial loads the string array list_help into a ListView through a
 * SimpleAdapter, one row per string, and itemClickListener turns a row tap into either a new
 * activity or a fragment swap.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.activity.CanNotRemoteControlActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpFragment extends MoreBaseFragment {
    ListView list_help;
    @Override
    public int getViewLayout() {
        return R.layout.fragment_more_help;
    }


    @Override
    public void getFragmentView(View mview) {
        super.getFragmentView(mview);
        base_activity_title.setText("帮助与反馈");
        list_help = findview(R.id.list_help);
        initial();
    }


    private void initial() {
        //生成动态数组，并且转载数据
        ArrayList<HashMap<String, Object>> listItem=new ArrayList<HashMap<String, Object>>();
        // Each string becomes a map with the single key "title", which the adapter binds to
        // list_item_text1 in list_item_menu; an empty array gives an empty list.
        String[] items=getResources().getStringArray(R.array.list_help);
        for (String item : items) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("title", item);
            listItem.add(map);
        }
        list_help=findview(R.id.list_help);
        SimpleAdapter mSimpleAdapter=new SimpleAdapter(getActivity(),listItem,R.layout.list_item_menu,new String[]{"title"},new int[]{R.id.list_item_text1});
        list_help.setAdapter(mSimpleAdapter);
        list_help.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A new transaction is begun on every tap and committed after the switch, so the
            // replace for row 1 takes effect only through that commit. No back-stack entry is
            // added, so Back does not return to the help list.
            FragmentTransaction ft=getFragmentManager().beginTransaction();
            // The first row (position 0) opens the feedback form and the second (position 1) a
            // page. Any other row commits an empty transaction.
            switch (position){
                case 0:
                    startActivity(new Intent(getActivity(), CanNotRemoteControlActivity.class));
                    break;
                case 1:
                    ft.replace(R.id.home_indext_main_content,new QuestionsFragment());
                    break;
                default:

                    break;
            }
            ft.commit();
        }
    };
}
