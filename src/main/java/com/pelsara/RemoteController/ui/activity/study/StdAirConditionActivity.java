/*
 * Learning page for an air-conditioner remote. Five mode radio buttons each swap in their own grid
 * of key tiles, and tapping a tile passes that tile's view to creatTestPopWindow. setTitleMsg
 * reads the LocalSolution passed in as "solution" into currentSolution, and initialControl selects
 * cool mode and fills the grid. checkStatus runs on every mode change: it rebuilds the grid,
 * restyles the buttons, and shows the store button only in heating mode. keyOf tags each tile with
 * the key it is saved under, based on the mode checked when the tile is bound.
 */
package com.pelsara.RemoteController.ui.activity.study;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.BaseControllerActivity;
import com.pelsara.RemoteController.ui.adapter.MBaseAdapter;
import com.pelsara.RemoteController.ui.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StdAirConditionActivity extends BaseControllerActivity {

    RadioGroup mgroup;
    RadioButton coolAir,auto,dehumidification,airSupply,heating;
    GridView temperatureGrid;
    MBaseAdapter adapter;
    ImageView storeBtn;
    List<String> mString;

    /**
     * Cool mode has twelve tiles: the mode icon, the power tile, then the tiles for 20 to 29 at
     * indices 2 to 11.
     */
    int[] mstrTyp1={R.drawable.temp_refragtion_status,R.drawable.btn_adaptor_power,R.drawable.temp_20_status,R.drawable.temp_21_status,R.drawable.temp_22_status,
            R.drawable.temp_23_status,R.drawable.temp_24_status,R.drawable.temp_25_status,R.drawable.temp_26_status,R.drawable.temp_27_status,
            R.drawable.temp_28_status,R.drawable.temp_29_status,};

    /**
     * The other modes have eleven tiles: the mode icon followed by the same ten temperature tiles.
     * keyOf depends on this layout of mstrTyp2.
     */
    int[] mstrTyp2={R.drawable.temp_automatic_status,R.drawable.temp_20_status,R.drawable.temp_21_status,R.drawable.temp_22_status,R.drawable.temp_23_status,
            R.drawable.temp_24_status,R.drawable.temp_25_status,R.drawable.temp_26_status,R.drawable.temp_27_status,
            R.drawable.temp_28_status,R.drawable.temp_29_status,};

    int[] mstrTyp3={R.drawable.temp_water_status,R.drawable.temp_20_status,R.drawable.temp_21_status,R.drawable.temp_22_status,R.drawable.temp_23_status,
            R.drawable.temp_24_status,R.drawable.temp_25_status,R.drawable.temp_26_status,R.drawable.temp_27_status,
            R.drawable.temp_28_status,R.drawable.temp_29_status,};

    int[] mstrTyp4={R.drawable.temp_the_wind_status,R.drawable.temp_20_status,R.drawable.temp_21_status,R.drawable.temp_22_status,R.drawable.temp_23_status,
            R.drawable.temp_24_status,R.drawable.temp_25_status,R.drawable.temp_26_status,R.drawable.temp_27_status,
            R.drawable.temp_28_status,R.drawable.temp_29_status,};

    int[] mstrTyp5={R.drawable.temp_the_sun_status,R.drawable.temp_20_status,R.drawable.temp_21_status,R.drawable.temp_22_status,R.drawable.temp_23_status,
            R.drawable.temp_24_status,R.drawable.temp_25_status,R.drawable.temp_26_status,R.drawable.temp_27_status,
            R.drawable.temp_28_status,R.drawable.temp_29_status,};

    @Override
    public void setTitleMsg(TextView title) {
        // getExtras() must hold a LocalSolution under "solution"; the page title is its name.
        currentSolution= (LocalSolution) getIntent().getExtras().getSerializable("solution");
        title.setText(currentSolution.getName());

    }

    @Override
    public void initialControl() {
        super.initialControl();
    setTitleContentVisible(View.VISIBLE);
        mgroup= findview(R.id.study_page_mradioGroup);
        coolAir= findview(R.id.study_page_cool_air);
        storeBtn= findClickView(R.id.std_store_btn);
        // The store button starts hidden because the page opens in cool mode; checkStatus shows it
        // only for heating.
        storeBtn.setVisibility(View.INVISIBLE);
        auto= findview(R.id.study_page_auto);
        dehumidification= findview(R.id.study_page_dehumidification);
        airSupply= findview(R.id.study_page_air_supply);
        heating= findview(R.id.study_page_heating);
        temperatureGrid= findview(R.id.study_page_mgridview_botton);
        mgroup.setOnCheckedChangeListener(checkedChangeListener);
        // RadioGroup.check raises no change event if that button is already checked, so setData
        // below also fills the grid directly.
        mgroup.check(R.id.study_page_cool_air);

        setData(mstrTyp1);

    }

    public void setData(int[] drawableIds){
        // The ids are copied into a List because MBaseAdapter takes a List.
        List<Integer> mlsit=new ArrayList<Integer>();
        for(int i=0;i<drawableIds.length;i++) {
            mlsit.add(drawableIds[i]);
        }
                adapter=new MBaseAdapter<Integer>(StdAirConditionActivity.this,mlsit,R.layout.study_page_gridview_item) {
                    @Override
                    public void convert(ViewHolder helper,Integer item) {
                        ImageView imageView=helper.getView(R.id.study_page_gridview_item_pic);
                        imageView.setImageDrawable(getResources().getDrawable(item));
                        // The key is computed when the tile is bound, so it reflects the mode
                        // checked at that moment. Each mode change reruns setData, which rebinds
                        // every tile under the new mode.
                        imageView.setTag(R.id.study_page_gridview_item_pic, keyOf(item));

                         // A tap hands the tapped view, carrying its key tag, to
                         // creatTestPopWindow.
                         imageView.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 //弹出窗口
                                 creatTestPopWindow(v);
                             }
                         });
                    }
                };
                // Setting a new adapter makes the grid rebind every tile.
                temperatureGrid.setAdapter(adapter);


    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_study_page;
    }

    /**
     * The type-4 key a tile is learnt under: power, the auto-mode icon and the cool and heating
     * temperatures. Other tiles give "", so they learn and test but are not saved.
     */
    String keyOf(int drawable) {
        // Power and auto are matched before any mode check, so they get the same key in every
        // mode.
        if (drawable == R.drawable.btn_adaptor_power) {
            return "power";
        } else if (drawable == R.drawable.temp_automatic_status) {
            return "auto";
        }
        // mstrTyp2 holds the tiles for 20 through 29 from index 1 on.
        for (int i = 1; i < mstrTyp2.length; i++) {
            // Example: temp_25_status sits at mstrTyp2[6], so in cool mode the key is "c" + (19 +
            // 6) = "c25", and in heating mode it is "h25".
            if (mstrTyp2[i] == drawable && (coolAir.isChecked() || heating.isChecked())) {
                return (coolAir.isChecked() ? "c" : "h") + (19 + i);
            }
        }
        // In auto, dehumidification and air-supply modes, the temperature tiles also reach this
        // line.
        return "";
    }

    @Override
    public void onClickEvent(View view) {
        // The store button saves as on the other learning pages.
        if (view.getId() == R.id.std_store_btn) {
            // Clicks on any other view are ignored.
            saveButtonsInfo();
        }
    }
    RadioGroup.OnCheckedChangeListener checkedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            checkStatus(checkedId);
        }
    };

    public void checkStatus(int rid){

        // The buttons are listed here so the loop can style the checked one and reset all the
        // others.
        RadioButton[] mradio={coolAir,auto,dehumidification,airSupply,heating};
        for(int i=0;i<mradio.length;i++){
              if(mradio[i].getId()==rid){
                  // Only heating mode shows the store button; every other mode hides it.
                  if(rid==R.id.study_page_heating){
                      storeBtn.setVisibility(View.VISIBLE);
                  }else {
                      storeBtn.setVisibility(View.INVISIBLE);
                  }
                  if(rid==R.id.study_page_cool_air){
                      setData(mstrTyp1);
                      coolAir.setBackgroundDrawable(getResources().getDrawable(R.drawable.air_condition_refregration));
                }else if(rid==R.id.study_page_air_supply){
                      setData(mstrTyp4);
                      airSupply.setBackgroundDrawable(getResources().getDrawable(R.drawable.air_condition_air_supply));
                }else if(rid==R.id.study_page_heating){
                      setData(mstrTyp5);
                      heating.setBackground(getResources().getDrawable(R.drawable.air_condition_heating));
                    }else if(rid==R.id.study_page_auto){
                      setData(mstrTyp2);
                      auto.setBackgroundDrawable(getResources().getDrawable(R.drawable.air_condition_automatic));
                }else if(rid==R.id.study_page_dehumidification){
                      setData(mstrTyp3);
                      dehumidification.setBackgroundDrawable(getResources().getDrawable(R.drawable.air_condition_dehumidification));
                }
                  }else {
                   // Each button other than the checked one has its text and background cleared.
                   mradio[i].setText("");
                  mradio[i].setBackgroundDrawable(null);
              }
              }
    }


}
