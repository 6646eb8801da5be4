/*
 * Shows the adaptation start layout and, on a click routed to OnclickEvent, replaces the
 * adaptation_activity_content container with a new AdaptionButtonsFragment.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.view.View;
import android.widget.Button;

import com.pelsara.RemoteController.R;

public class AdaptionStartFragment extends BaseFragment{

    Button btn_confirm_power_off;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_adaption_start;
    }

    @Override
    public void getFragmentView(View mview) {
    }

    @Override
    public void OnclickEvent(View view) {
        getActivity().getFragmentManager().beginTransaction().replace(R.id.adaption_activity_content, new AdaptionButtonsFragment())
        .commit();
    }
}
