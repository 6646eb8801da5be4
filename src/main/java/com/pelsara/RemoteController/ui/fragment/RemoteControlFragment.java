/*
 * Shows a single add-control image that, when tapped, replaces the main content area with
 * ChooseTvTypeFragment.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.pelsara.RemoteController.R;

public class RemoteControlFragment extends BaseFragment {
    ImageView addControl;

    @Override
    public int getViewLayout() {
        return R.layout.remote_control_fragment;
    }

    @Override
    public void getFragmentView(View mview) {
        addControl = findClickView(R.id
                .remote_control_fragment_add_control);

    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.remote_control_fragment_add_control:
                // Uses the activity's fragment manager rather than a child manager and adds no
                // back stack entry, so pressing back does not return to this fragment.
                getActivity().getFragmentManager().beginTransaction()
                        .replace
                                (R.id.home_indext_main_content, new
                                        ChooseTvTypeFragment())
                        .commit();
                break;
        }
    }
}
