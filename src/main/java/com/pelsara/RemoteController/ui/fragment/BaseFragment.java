/*
 * Base for fragments that supply a layout id and a view setup method. onCreateView inflates
 * getViewLayout() into mview, then calls getFragmentView. findview and findClickView search mview,
 * so they work only from getFragmentView onward. findClickView attaches the shared clickListener,
 * which forwards clicks to OnclickEvent.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements IBaseFragment {

    View mview;
    public static IBaseFragment iBaseFragment;

    /**
     * One listener is shared by every view registered through findClickView; subclasses tell the
     * views apart by id.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OnclickEvent(view);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = getLayoutView(inflater);
        getFragmentView(mview);
        return mview;
    }

    @Override
    public <T> void sendActivityMsg(T msg) {

    }

    public abstract int getViewLayout();

    public abstract void getFragmentView(View mview);

    public abstract void OnclickEvent(View view);

    public <T extends View> T findview(int rid) {
        return (T) mview.findViewById(rid);
    }

    /**
     * Throws a NullPointerException if the id is not in the inflated layout.
     */
    public <T extends View> T findClickView(int rid) {
        T view = mview.findViewById(rid);
        view.setOnClickListener(clickListener);
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public View getLayoutView(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters from the XML are not resolved
        // against a container.
        return inflater.inflate(getViewLayout(), null, false);
    }

}
