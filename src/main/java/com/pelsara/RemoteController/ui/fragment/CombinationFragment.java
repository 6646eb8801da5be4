/*
 * Builds a custom remote layout: the user picks stored remotes, a per-type activity returns chosen
 * buttons, and each button becomes a draggable view on layout_diy_grid. ChooseRemoteController
 * lists LocalSolution rows and starts the matching activity for a result. onActivityResult hands
 * the returned map to filterButtons, which inflates one view per button and records it in buttons,
 * selectedButtonIds and mDIYButton. touchListener drags those views inside the screen, snaps them
 * to a 30-pixel grid on release, deletes one on a quick double tap and writes positions into its
 * DIYButton. saveLocalDIYSolution then stores mDIYButton as JSON in a type 9 row and opens
 * DIYActivity with it.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.DIYButton;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.diy.StDvdActivity;
import com.pelsara.RemoteController.ui.activity.diy.StFanActivity;
import com.pelsara.RemoteController.ui.activity.diy.StFootBasinActivity;
import com.pelsara.RemoteController.ui.activity.diy.StPowerAmplierActivity;
import com.pelsara.RemoteController.ui.activity.diy.StProjectorActivity;
import com.pelsara.RemoteController.ui.activity.diy.StSetTopBoxActivity;
import com.pelsara.RemoteController.ui.activity.diy.StSetTvActivity;
import com.pelsara.RemoteController.ui.activity.electrical.DIYActivity;
import com.pelsara.RemoteController.ui.adapter.MBaseAdapter;
import com.pelsara.RemoteController.ui.adapter.ViewHolder;
import com.pelsara.RemoteController.ui.weight.MLRButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CombinationFragment extends BaseFragment {


    /**
     * Taps counted toward a double tap; one counter is shared by every button view and goes back
     * to 0 after each second tap.
     */
    int count = 0;
    /**
     * Times in milliseconds of the first and second tap; a gap under 300 deletes the touched view.
     */
    long firClick;
    long secClick;
    ImageView btn_back;
    TextView btn_plus;
    /**
     * Keys of the form solutionId_buttonId, sent to the picker activity as "checkid"; created
     * together with buttons on the first OK result.
     */
    List<String> selectedButtonIds;
    /**
     * Last map returned under "buttons": button id to the LocalSolution whose drawable, name and
     * id fill the new DIYButton.
     */
    Map<Integer, LocalSolution> buttonIds;
    Typeface font;
    CustomApplication mApplication;
    ViewGroup layout_diy_grid;
    /**
     * Drag limits in pixels for a button's right and bottom edges; the height is the display
     * height less 50.
     */
    int screenWidth;
    int screenHeight;
    DbManager db;
    List<LocalSolution> userSolutions;
    LocalSolution selectedSolution;
    List<DIYButton> currentDivButton;
    /**
     * Every placed button in the order it was added; this list is what gets saved as JSON and
     * passed to DIYActivity.
     */
    List<DIYButton> mDIYButton;

    /**
     * Maps each inflated button view to its DIYButton, so touch handling can update or delete the
     * entry for exactly that view.
     */
    Map<View, DIYButton> buttons;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_combination;
    }

    @Override
    public void getFragmentView(View mview) {
        db = x.getDb(CustomApplication.getInstance().getDaoConfig());
        mDIYButton = new ArrayList<>();
        currentDivButton = new ArrayList<>();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mApplication = (CustomApplication) getActivity().getApplication();

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels - 50;
        layout_diy_grid = findview(R.id.layout_diy_grid);
        btn_back = findClickView(R.id.base_activity_back_btn);
        btn_plus = findClickView(R.id.btn_plus);
        // The plus button's text is drawn with this asset font.
        font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontawesome-webfont.ttf");
        btn_plus.setTypeface(font);
    }


    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.base_activity_back_btn:
                // Replacing this fragment discards the placed buttons; only what save_solution
                // stored is kept.
                getActivity().getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content, new ChooseTvTypeFragment()).commit();
                break;
            case R.id.btn_plus:

                PopupMenu popup = new PopupMenu(getActivity(), btn_plus);
                popup.getMenuInflater().inflate(R.menu.pop_diy_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.add_btn:
                                ChooseRemoteController();
                                break;
                            case R.id.save_solution:

                                saveLocalDIYSolution();
                                break;
                        }
                        return true;
                    }
                });

                popup.show();
                break;

        }
    }

    /**
     * A null or empty mDIYButton shows the same toast and saves nothing. Otherwise the buttons,
     * with their last positions, are stored as JSON in a new row named DIY with status 0 and type
     * 9. DIYActivity opens only if db.save succeeds; a DbException is only printed.
     */
    public void saveLocalDIYSolution() {
        if (mDIYButton == null) {
            Toast.makeText(getActivity(), "请先选择DIY按钮，再保存", Toast.LENGTH_SHORT).show();
        } else if (mDIYButton.size() == 0) {
            Toast.makeText(getActivity(), "请先选择DIY按钮，再保存", Toast.LENGTH_SHORT).show();
        } else {
            DbManager db = x.getDb(CustomApplication.getInstance().getDaoConfig());
            LocalSolution userSolution = new LocalSolution();
            userSolution.setName("DIY");
            userSolution.setStatus(0);
            userSolution.setType(9);
            Gson gson = new Gson();
            String str = gson.toJson(mDIYButton);
            userSolution.setMdiyButtons(str);
            try {
                db.save(userSolution);
                Intent diyIntent = new Intent(getActivity(), DIYActivity.class);
                Bundle bundle = new Bundle();
                // The cast holds because mDIYButton is always the ArrayList created in
                // getFragmentView, and ArrayList is Serializable.
                bundle.putSerializable("diy", (Serializable) mDIYButton);
                bundle.putSerializable("solution", userSolution);
                diyIntent.putExtras(bundle);
                startActivity(diyIntent);
                Toast.makeText(getActivity(), "success", Toast.LENGTH_SHORT).show();
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    /* 获取我的所有的遥控器 */
    private void ChooseRemoteController() {
        try {
            // Rows with type above 0 and status 0. On DbException userSolutions keeps its value
            // from the previous call, which is null the first time, so the empty check below then
            // shows the toast.
            userSolutions = db.selector(LocalSolution.class).where("type", ">", 0).and("status", "=", "0").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (userSolutions == null || userSolutions.size() == 0) {
            Toast.makeText(getActivity(), "您还没有遥控器，请先添加遥控器", Toast.LENGTH_SHORT).show();
        } else {
            List<String> controllers = new ArrayList<>();
            for (LocalSolution solution : userSolutions) {
                controllers.add(String.format("[%s]%s", solution.getType(), solution.getName()));
            }
            // The dialog leaves out type 9, which saveLocalDIYSolution writes, and type 4. If
            // every row has one of these types, the dialog still opens, with an empty list.
            final List<LocalSolution> mSolution = new ArrayList<>();
            for (final LocalSolution item : userSolutions) {
                if (item.getType() != 9 && item.getType() != 4) {
                    mSolution.add(item);
                }
            }
            ListView mlistView = new ListView(getActivity());
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mlistView.setLayoutParams(param);


            // The dialog is shown before the adapter is set; the list fills once setAdapter runs
            // below.
            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("选择我的遥控器")
                    .setIcon(R.mipmap.ic_launcher)
                    .setView(mlistView)
                    .show();

            MBaseAdapter<LocalSolution> adapter = new MBaseAdapter<LocalSolution>(getActivity(), mSolution, R.layout.list_local_solution_item_view) {
                @Override
                public void convert(ViewHolder helper, LocalSolution item) {
                    helper.setImageDrawble(R.id.tv_solution_pic, getResources().getDrawable(mApplication.getDrawbleId(item.getType())));
                    helper.setText(R.id.tv_solution_name, item.getName());
                }
            };
            mlistView.setAdapter(adapter);
            mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedSolution = mSolution.get(position);
                    Intent intent = new Intent();

                    // Types 1, 2, 3, 5, 6, 7 and 8 each pick one St*Activity; any other type
                    // leaves the intent without a component.
                    if (mSolution.get(position).getType() == 1) {
                        intent.setClass(getActivity(), StSetTopBoxActivity.class);
                    } else if (mSolution.get(position).getType() == 2) {
                        intent.setClass(getActivity(), StSetTvActivity.class);
                    } else if (mSolution.get(position).getType() == 3) {
                        intent.setClass(getActivity(), StDvdActivity.class);
                    } else if (mSolution.get(position).getType() == 5) {
                        intent.setClass(getActivity(), StFanActivity.class);
                    } else if (mSolution.get(position).getType() == 6) {
                        intent.setClass(getActivity(), StProjectorActivity.class);
                    } else if (mSolution.get(position).getType() == 7) {
                        intent.setClass(getActivity(), StPowerAmplierActivity.class);
                    } else if (mSolution.get(position).getType() == 8) {
                        intent.setClass(getActivity(), StFootBasinActivity.class);
                    }


                    Bundle bundle = new Bundle();
                    bundle.putSerializable("solution", selectedSolution);
                    // selectedButtonIds exists only after an OK result, so the first pick sends no
                    // "checkid".
                    if (selectedButtonIds != null) {
                        bundle.putSerializable("checkid", (Serializable) selectedButtonIds);
                    }
                    intent.putExtras(bundle);
                    // onActivityResult does not check this request code; it checks only the result
                    // code.
                    startActivityForResult(intent, 0);
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            buttonIds = (Map<Integer, LocalSolution>) bundle.getSerializable("buttons");
            LocalSolution solution = (LocalSolution) bundle.getSerializable("solution");

            if (buttons == null) {
                buttons = new HashMap<>();
                selectedButtonIds = new ArrayList<>();

            }
            filterButtons(buttonIds, solution);
        }
    }

    /**
     * Creates one view and one DIYButton per map entry, in the map's key order, and adds each to
     * buttons, selectedButtonIds and mDIYButton. A button picked twice gets a second view and
     * second entries. Its position stays 0,0,0,0 until the view is first touched.
     */
    private void filterButtons(Map<Integer, LocalSolution> buttonIds, LocalSolution solution) {
        for (int buttonId : buttonIds.keySet()) {


            // For solution id 3 and button 17 the key is "3_17".
            String ids = solution.getId() + "_" + buttonId;
            final DIYButton diyButton = new DIYButton();
            diyButton.setDrawbleID(buttonIds.get(buttonId).getDrawbleId());
            diyButton.setName(buttonIds.get(buttonId).getName());
            diyButton.setPosition(new int[]{0, 0, 0, 0});
            diyButton.setButtonId(buttonId);
            diyButton.setTypeId(buttonIds.get(buttonId).getId());
            View mview = LayoutInflater.from(getActivity()).inflate(R.layout.combination_item_view, null);
            final ImageView picImage = mview.findViewById(R.id.combination_item_pic);
            MLRButton button = mview.findViewById(R.id.combination_item_mlr_btn);

            // Two buttons with the same buttonId from different solutions share this view id;
            // touchListener finds each one's DIYButton through buttons, keyed by the view.
            mview.setId(buttonId);

            TextView textView = mview.findViewById(R.id.combination_item_txt);
            // A non-clickable picture does not consume touches, so they fall through to mview's
            // touchListener.
            picImage.setClickable(false);
            textView.setText(solution.getName());
            picImage.setImageDrawable(getResources().getDrawable(buttonIds.get(buttonId).getDrawbleId()));

            mview.setOnTouchListener(touchListener);

            // Index 1 inserts after the first child; ViewGroup.addView throws if the grid has no
            // child yet.
            layout_diy_grid.addView(mview, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            buttons.put(mview, diyButton);
            selectedButtonIds.add(ids);
            mDIYButton.add(diyButton);
        }
    }


    /**
     * Raw screen coordinates of the previous event, shared by all button views; dx and dy are
     * measured from them.
     */
    int lastX;
    int lastY;

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The new bounds are computed before the switch, so each branch starts from the view's
            // current edges shifted by the movement since the last event.
            int action = event.getAction();

            // Example: lastX 400 and raw x 430 give dx 30, so left and right both move 30 pixels
            // right.
            int dx = (int) event.getRawX() - lastX;
            int dy = (int) event.getRawY() - lastY;


            int left = v.getLeft() + dx;
            int bottom = v.getBottom() + dy;
            int right = v.getRight() + dx;
            int top = v.getTop() + dy;


            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // Example: taps at 1000 and 1250 ms differ by 250, under 300, so the view is
                    // deleted. Taps at 1000 and 1400 delete nothing. In both cases the counter
                    // resets, so the next tap counts as a first tap.
                    count++;
                    if (count == 1) {
                        firClick = System.currentTimeMillis();
                    } else if (count == 2) {
                        secClick = System.currentTimeMillis();
                        if (secClick - firClick < 300) {//双击删除
                            // A view with no entry in buttons gives a null button; the resulting
                            // exception is caught, and the view is still removed from the grid.
                            DIYButton button = buttons.get(v);
                            try {
                                String ids = button.getTypeId() + "_" + button.getButtonId();
                                selectedButtonIds.remove(ids);
                                buttons.remove(v);
                                mDIYButton.remove(button);
                            } catch (Exception e) {

                            }
                            layout_diy_grid.removeView(v);
                        }
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Clamping keeps the width and height unchanged. Example: with screenWidth
                    // 1080 and a 200-pixel view, right 1100 becomes 1080 and left 880.
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }


                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }
                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }
                    v.layout(left, top, right, bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    v.postInvalidate();
                    break;

                /*
                 * 按照颗粒度重新布局*/
                case MotionEvent.ACTION_UP:
                    // Each edge is snapped on its own, so a width that is not a multiple of 30 can
                    // change by up to 30 pixels.
                    left = revise(left);
                    top = revise(top);
                    right = revise(right);
                    bottom = revise(bottom);

                    // layout() moves the view at once, but the next layout pass places it from its
                    // LayoutParams, so the snapped left and top are kept as margins.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);

                    params.leftMargin = left;
                    params.topMargin = top;
                    v.layout(left, top, right, bottom);
                    v.setLayoutParams(params);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    v.postInvalidate();

                    try {
                        // A view with no DIYButton gives null here; the exception is caught and no
                        // position is stored.
                        DIYButton btn = buttons.get(v);
                        btn.setPosition(new int[]{left, top, right, bottom});

                    } catch (Exception e) {
                    }
                    break;
            }

            // After every action, including ACTION_DOWN, the view's DIYButton receives the left,
            // top, right and bottom computed above. A deleted view matches nothing, because
            // buttons no longer holds it.
            if(mDIYButton !=null){

                for (DIYButton diyItem:mDIYButton) {
                    if(diyItem == buttons.get(v)){
                        diyItem.setPosition(new int[]{left,top,right,bottom});
                        Log.e("name","------"+mDIYButton.toArray());
                    }
                }
            }
            // Consuming every event keeps the MOVE and UP events of the gesture coming to this
            // view.
            return true;
        }
    };

    /**
     * Rounds to the nearest multiple of 30, with halves rounding up: 44 has remainder 14 and gives
     * 30, and 45 has remainder 15 and gives 60.
     */
    private int revise(int position) {
        int diff = position % 30;
        if (diff < 15) {
            return position / 30 * 30;
        } else {
            return (position / 30 + 1) * 30;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
