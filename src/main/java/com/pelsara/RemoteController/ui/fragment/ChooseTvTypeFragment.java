/*
 * Shows the appliance-type picker layout. Its only wired control is the back button, which swaps
 * this fragment in the activity's main content container for RemoteControlFragment.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsara.RemoteController.R;

/**
 * 选择电器类型的页面
 */
public class ChooseTvTypeFragment extends BaseFragment{
    ImageView  tv_Back ;
    LinearLayout set_Top_Box;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_choose_tv_type;
    }

    @Override
    public void getFragmentView(View mview) {
        tv_Back = findClickView(R.id.choose_tv_type_back);

    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            
            case R.id.choose_tv_type_back:
                getActivity().getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content, new RemoteControlFragment()).commit();
                break;
           
        }
    }
}
