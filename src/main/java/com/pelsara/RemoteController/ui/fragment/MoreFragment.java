/*
 * Shows the More menu: a list built from the list_more string array, whose rows open the settings,
 * buy, circle, help and about fragments in the main content area, plus a header with the user's
 * name and round avatar. Tapping the avatar opens the personal center for a logged-in user;
 * otherwise it closes all activities and starts the login screen. getFragmentView sets the
 * application reference that onResume and the click handler later read, so it has to run first.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.ui.activity.LoginActivity;
import com.pelsara.RemoteController.ui.activity.PersenalCenterActivity;
import com.pelsara.RemoteController.util.imageloader.DisplayImageViewTool;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreFragment extends BaseFragment {
    ListView list_more;
    TextView ivUserName;
    ImageView userHead;
    CustomApplication application;
    View mview;
    AdapterView.OnItemClickListener itemClickListener = new AdapterView
            .OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Positions follow the order of the list_more array, so reordering that array changes
            // which fragment each row opens. An unknown position commits an empty transaction.
            switch (position) {
                case 0:
                    ft.replace(R.id.home_indext_main_content, new
                            SettingFragment());
                    break;
                case 1:
                    ft.replace(R.id.home_indext_main_content, new
                            BuyFragment());
                    break;
                case 2:
                    ft.replace(R.id.home_indext_main_content, new
                            CircleFragment());
                    break;
                case 3:
                    ft.replace(R.id.home_indext_main_content, new
                            HelpFragment());
                    break;
                case 4:
                    ft.replace(R.id.home_indext_main_content, new
                            AboutFragment());
                    break;

            }

            ft.commit();
        }
    };

    @Override
    public int getViewLayout() {
        return R.layout.members_fragment;
    }

    @Override
    public void getFragmentView(View mview) {
        this.mview = mview;
        // Each string becomes a one-entry map under "title", which SimpleAdapter binds into
        // list_item_text1; for example, three array entries give three rows.
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        String[] items = getResources().getStringArray(R.array.list_more);
        for (String item : items) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("title", item);
            listItem.add(map);
        }

        list_more = findview(R.id.list_more);
        list_more.setAdapter(new SimpleAdapter(getActivity(), listItem, R
                .layout.list_item_menu, new String[]{"title"},
                new int[]{R.id.list_item_text1,}));
        list_more.setDivider(getResources().getDrawable(R.drawable.line_2));
        list_more.setOnItemClickListener(itemClickListener);
        ivUserName = findview(R.id.tv_setting_login);
        userHead = findClickView(R.id.iv_setting_login);
        application = (CustomApplication) getActivity().getApplication();
        // The name and avatar are set only for a logged-in user. The avatar URL is the API base
        // URL followed by the stored avatar path.
        if (application.getUserInfo() != null && application.getUserInfo
                ().isLogin()) {
            ivUserName.setText(application.getUserInfo().getUserName());
            new DisplayImageViewTool().displayCircleView(getActivity(),
                    NovaHttpClient.APIURL + application.getUserInfo()
                            .getAvatarUrl(), userHead);
        }
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_login:
                // A null user info and a logged-out user take the same path: all activities are
                // closed through the application, and then the login screen is started from this
                // fragment's activity.
                if (application.getUserInfo() != null) {
                    if (application.isLogin()) {
                        startActivity(new Intent(getActivity(),
                                PersenalCenterActivity.class));
                    } else {
                        application
                                .finishAllActivity();
                        startActivity(new Intent(getActivity(),
                                LoginActivity.class));
                    }
                } else {
                    application
                            .finishAllActivity();
                    startActivity(new Intent(getActivity(),
                            LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the header update on each resume, so changes to the user info made after the
        // view was built get shown. It relies on getFragmentView having already assigned
        // application.
        if (application.getUserInfo() != null && application.getUserInfo()
                .isLogin()) {
            ivUserName.setText(application
                    .getUserInfo().getUserName());
            new DisplayImageViewTool().displayCircleView(getActivity(),
                    NovaHttpClient.APIURL + application.getUserInfo()
                            .getAvatarUrl(), userHead);
        }
    }
}
