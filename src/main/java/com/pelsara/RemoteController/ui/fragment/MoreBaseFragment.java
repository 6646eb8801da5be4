/*
 * Base for the secondary pages opened from the More menu. It finds the title and back button
 * inside the included header, and the back button returns the main content area to MoreFragment.
 * It also holds a menu click listener that maps positions 0 to 4 to the settings, buy, circle,
 * help and about fragments.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;

public class MoreBaseFragment extends BaseFragment {
    AdapterView.OnItemClickListener itemClickListener = new AdapterView
            .OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // A position outside 0 to 4 replaces nothing, but the empty transaction is still
            // committed.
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
        // Returns 0, so subclasses override it with their own layout, as QuestionsFragment does.
        return 0;
    }

    protected TextView base_activity_title;
    protected ImageView base_activity_back_btn;

    @Override
    public void getFragmentView(View mview) {
        // The subclass layout must contain include_header, and that header must hold both
        // base_activity_title and base_activity_back_btn.
        base_activity_title = findview(R.id.include_header)
                .findViewById(R.id.base_activity_title);
        base_activity_back_btn = findview(R.id
                .include_header).findViewById(R.id.base_activity_back_btn);
        base_activity_back_btn.setOnClickListener(clickListener);
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            // Back replaces the main content with a new MoreFragment and adds no back stack entry.
            case R.id.base_activity_back_btn:
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.home_indext_main_content, new MoreFragment());
                ft.commit();
                break;
        }
    }
}
