/*
 * Lists the remote-control solutions saved in the local database and sends each one to the screen
 * for its device type. getFragmentView loads every LocalSolution through the xUtils DbManager into
 * solutions, hands that list to HomeAdapter, and wires up the swipe list, an undo dialog and a row
 * click handler; onResume refreshes the user's name and avatar. A row click maps the stored type
 * through getControllerType to an Activity class and passes the solution as an extra, plus the
 * decoded DIY buttons for type 9. A row can be removed by swiping, which goes through
 * onRemoveItemListener and the undo dialog, or by the delete button on the swiped view, which also
 * deletes the database row.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.MTools.GsonTool;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.DIYButton;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.AirConditionActivity;
import com.pelsara.RemoteController.ui.activity.electrical.DIYActivity;
import com.pelsara.RemoteController.ui.activity.electrical.DvdActivity;
import com.pelsara.RemoteController.ui.activity.electrical.FanActivity;
import com.pelsara.RemoteController.ui.activity.electrical.FootBasinActivity;
import com.pelsara.RemoteController.ui.activity.electrical.PowerAmplierActivity;
import com.pelsara.RemoteController.ui.activity.electrical.ProjectorActivity;
import com.pelsara.RemoteController.ui.activity.electrical.SetTVActivity;
import com.pelsara.RemoteController.ui.activity.electrical.SetTopBoxActivity;
import com.pelsara.RemoteController.util.imageloader.DisplayImageViewTool;
import com.orhanobut.logger.Logger;
import com.xyczero.customswipelistview.CustomSwipeBaseAdapter;
import com.xyczero.customswipelistview.CustomSwipeListView;
import com.xyczero.customswipelistview.CustomSwipeUndoDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地方案列表
 */
public class MenuFragment extends BaseFragment implements CustomSwipeListView
        .RemoveItemCustomSwipeListener {
    CustomApplication application;
    TextView tvAddController;
    TextView userName;
    /**
     * Opened in getFragmentView from the application's DaoConfig; the adapter's delete button also
     * uses it to remove rows.
     */
    DbManager db;
    /**
     * Filled by findAll in getFragmentView. Row clicks index into this list by list position, and
     * confirmed deletes remove from it before the adapter is notified.
     */
    List<LocalSolution> solutions;
    ImageView userHead;
    private CustomSwipeListView mListView;
    private HomeAdapter mAdapter;
    /**
     * Registered with the adapter as its undo listener, so an undo taken in this dialog is handled
     * by HomeAdapter.
     */
    private CustomSwipeUndoDialog mUndoDialog;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_menu;
    }


    @Override
    public void getFragmentView(View mview) {
        // The cast throws ClassCastException unless the app's application object is a
        // CustomApplication; the header, the login checks and the adapter's icon lookup all go
        // through this reference.
        application = (CustomApplication) getActivity().getApplication();
        CustomApplication.getInstance();
        db = x.getDb(CustomApplication.getDaoConfig());
        tvAddController = findClickView(R.id.add_controller);
        userName = findClickView(R.id.fragment_menu_username);
        userHead = findview(R.id.userhead);
        // Here only a non-null user name is required, while onResume requires isLogin() instead.
        // The avatar URL is the API base URL with the stored avatar path appended.
        if (application.getUserInfo() != null && application
                .getUserInfo().getUserName() != null) {
            userName.setText(application
                    .getUserInfo().getUserName());
            new DisplayImageViewTool().displayCircleView(getActivity(),
                    NovaHttpClient.APIURL + application.getUserInfo
                            ().getAvatarUrl(), userHead);
        }
        tvAddController.setClickable(true);
        try {
            // If the query throws, only the stack trace is printed and solutions keeps its
            // previous value, which is null on first creation.
            solutions = db.findAll(LocalSolution.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        mListView = findview(R.id.list_local_solutions);
        mAdapter = new HomeAdapter(getActivity(), solutions);
        mUndoDialog = new CustomSwipeUndoDialog(getActivity());
        mUndoDialog.setUndoActionListener(mAdapter);
        mListView.setAdapter(mAdapter);
        mListView.setRemoveItemCustomSwipeListener(this);
        // Rows can be swiped in both directions, and each direction animates for 300 ms.
        mListView.setSwipeItemLeftEnable(true);
        mListView.setSwipeItemRightEnable(true);
        mListView.setAnimationLeftDuration(300);
        mListView.setAnimationRightDuration(300);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position is looked up in the fragment's solutions list, not in the adapter's
                // data, so the two must stay in the same order.
                LocalSolution solution = solutions.get(position);
                ControllerType type = getControllerType(solution.getType());
                Intent intent = new Intent(getActivity(), type.getCls());
                Bundle bundle = new Bundle();
                // Id 9 is the DIY fallback from getControllerType, so any stored type outside 1 to
                // 8 takes this branch and has its button JSON decoded.
                if (type.getId() == 9) {
                    String json = solution.getMdiyButtons();
                    List<DIYButton> mbuttons = new ArrayList<>();
                    try {
                        // mdiyButtons should hold a JSON array, and GsonTool converts each element
                        // to a DIYButton. If parsing fails partway, the buttons decoded so far are
                        // still passed on: a failure at index 2 leaves two buttons, and a failure
                        // on the array itself leaves an empty list.
                        JSONArray array = new JSONArray(json);
                        for (int i = 0; i < array.length(); i++) {
                            DIYButton diyButton = GsonTool.getBean(array.getString
                                    (i), DIYButton.class);
                            mbuttons.add(diyButton);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // ArrayList implements Serializable, so the cast holds; the DIY screen
                    // receives the list under the key "diy".
                    bundle.putSerializable("diy", (Serializable) mbuttons);
                }
                // putSerializable takes a Serializable, so LocalSolution must implement it; every
                // target screen gets the solution under "solution".
                bundle.putSerializable("solution", solution);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        // Runs each time the fragment resumes, but only when user info exists and reports logged
        // in; otherwise the text and image already shown stay.
        if(application.getUserInfo()!=null&&application.getUserInfo().isLogin()){
            userName.setText(application
                    .getUserInfo().getUserName());
            new DisplayImageViewTool().displayCircleView(getActivity(),
                    NovaHttpClient.APIURL + application.getUserInfo
                            ().getAvatarUrl(), userHead);
        }
        super.onResume();
    }

    /**
     * Maps a stored solution type to its display name, list icon and controller Activity. Values 1
     * to 8 each get their own screen; for example, 4 gives id 4, icon_list_3 and
     * AirConditionActivity. Any other value, such as 0 or 12, falls through to id 9, the name DIY
     * and DIYActivity, with no drawable set.
     */
    public static ControllerType getControllerType(int intType) {
        ControllerType type = new ControllerType();
        if (intType == 1) {
            type.setId(1);
            type.setName("机顶盒");
            type.setDrawbleId(R.drawable.icon_list_0);
            type.setCls(SetTopBoxActivity.class);
        } else if (intType == 2) {
            type.setId(2);
            type.setName("电视机");
            type.setDrawbleId(R.drawable.icon_list_1);
            type.setCls(SetTVActivity.class);
        } else if (intType == 3) {
            type.setId(3);
            type.setName("DVD_CD");
            type.setDrawbleId(R.drawable.icon_list_2);
            type.setCls(DvdActivity.class);
        } else if (intType == 4) {
            type.setId(4);
            type.setName("空调");
            type.setDrawbleId(R.drawable.icon_list_3);
            type.setCls(AirConditionActivity.class);
        } else if (intType == 5) {
            type.setId(5);
            type.setName("风扇");
            type.setDrawbleId(R.drawable.icon_list_4);
            type.setCls(FanActivity.class);
        } else if (intType == 6) {
            type.setId(6);
            type.setName("投影仪");
            type.setDrawbleId(R.drawable.icon_list_5);
            type.setCls(ProjectorActivity.class);
        } else if (intType == 7) {
            type.setId(7);
            type.setName("功放");
            type.setDrawbleId(R.drawable.icon_list_6);
            type.setCls(PowerAmplierActivity.class);
        } else if (intType == 8) {
            type.setId(8);
            type.setDrawbleId(R.drawable.icon_list_7);
            type.setName("洗脚盆");
            type.setCls(FootBasinActivity.class);
        } else {
            type.setId(9);
            type.setName("DIY");
            type.setCls(DIYActivity.class);
        }
        return type;
    }

    @Override
    public void OnclickEvent(View view) {
        // Tapping the user name does something only when no one is logged in: it closes all
        // activities through the application. add_controller swaps the main content area for
        // ChooseTvTypeFragment.
        switch (view.getId()) {
            case R.id.fragment_menu_username:
                if (!application.isLogin()) {
                    application
                            .finishAllActivity();
                }
                break;
            case R.id.add_controller:
                getFragmentManager().beginTransaction()
                        .replace(R.id.home_indext_main_content, new
                                ChooseTvTypeFragment())
                        .commit();
                break;
        }
    }

    @Override
    public void onRemoveItemListener(int selectedPostion) {
        // Called by the swipe list when a row is swiped away. This path removes the item from the
        // adapter's data and makes no database call, unlike the delete button. The undo dialog
        // then reports the removal; for example, a solution named TV gives the message
        // "DeleteTV.".
        LocalSolution model = mAdapter.removeItemByPosition(selectedPostion);
        mUndoDialog.setMessage("Delete" + model.getName() + ".").showUndoDialog();
    }

    /**
     * Swipe-capable adapter over LocalSolution rows. Each row has a main view with the name and
     * icon, and a swipe-left view that holds a delete button.
     */
    public class HomeAdapter extends CustomSwipeBaseAdapter<LocalSolution>{
        private LayoutInflater mLayout;

        public HomeAdapter(Context context, List<LocalSolution> list)
        {
            super(context);
            mLayout = LayoutInflater.from(context);
            setAdapterData(list);
        }

        @Override
        protected void bindItemView(View view, Context context, int position)
        {
            TextView textViewTitle = view.findViewById(R.id.tv_solution_name);
            ImageView picView = view.findViewById(R.id.tv_solution_pic);
            LocalSolution localSolution = getAdapterData().get(position);
            textViewTitle.setText(localSolution.getName());
            // Only types below 9 get an icon here, looked up through the application's
            // getDrawbleId; DIY rows and any type of 9 or more have no icon set.
            if (localSolution.getType()<9) {
                picView.setImageDrawable(getResources().getDrawable(application.getDrawbleId(localSolution.getType())));
            }
        }

        @Override
        protected void bindSwipeLeftView(View view, Context context, int position)
        {
            ImageView btnDelete = view.findViewById(R.id.btn_solution_delete);
            // The listener is attached each time the swipe view is bound, and it captures the
            // position from that binding.
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation first. Only the positive button deletes; the negative
                    // button just closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示信息")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setMessage("确定删除该遥控器？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        // Reads the item from the adapter's data, removes it from
                                        // the fragment's solutions list and deletes its database
                                        // row, then refreshes the list. Any exception is logged,
                                        // and the dialog still closes.
                                        LocalSolution solution = getAdapterData().get(position);
                                        solutions.remove(solution);
                                        db.delete(solution);
                                        mAdapter.notifyDataSetChanged();
                                    } catch (DbException e) {
                                        Logger.e(e);
                                    } catch (Exception ex) {
                                        Logger.e(ex);
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
        }

        @Override
        protected View newItemView(Context context, int position, ViewGroup parent)
        {
            // Inflates without attaching to the parent, because the list attaches the returned row
            // view itself.
            return mLayout.inflate(
                    R.layout.list_local_solution_item_view, parent, false);
        }

        @Override
        protected View newSwipeLeftView(Context context, int position, ViewGroup parent)
        {
            return mLayout.inflate(
                    R.layout.list_local_solution_item_swipe_view, parent, false);
        }



        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            // The count follows the adapter's data list, so changes to that list show after
            // notifyDataSetChanged.
            return getAdapterData().size();
        }

        /**
         * Get the data item associated with the specified position in the data
         * set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            return getAdapterData().get(position);
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set whose row id we
         *                 want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids shift when rows above are removed.
            return position;
        }
    }
}
