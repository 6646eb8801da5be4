/*
 * Lists regions or appliance brands to pick from, and starts AdaptationActivity with the appliance
 * type, the brand and any chosen region once a brand is tapped. The "path" argument decides the
 * appliance type through getControllerType. For "set_up_top" it also shows a radio group that
 * switches between the region list and the brand list. getData fetches on a background thread, and
 * each network callback stores its array and posts message 1. The handler then sorts that array,
 * binds a ListViewAdp and sets the click listener. Tapping a region stores it in selectedRegion
 * and moves the radio group to the brand option. Later brand requests are then made by that region
 * instead of by appliance category.
 */
package com.pelsara.RemoteController.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.Brand;
import com.pelsara.RemoteController.net.bean.Province;
import com.pelsara.RemoteController.net.bean.ProvinceBean;
import com.pelsara.RemoteController.ui.activity.electrical.AdaptationActivity;
import com.pelsara.RemoteController.ui.activity.electrical.AirConditionActivity;
import com.pelsara.RemoteController.ui.activity.electrical.DvdActivity;
import com.pelsara.RemoteController.ui.activity.electrical.FanActivity;
import com.pelsara.RemoteController.ui.activity.electrical.FootBasinActivity;
import com.pelsara.RemoteController.ui.activity.electrical.PowerAmplierActivity;
import com.pelsara.RemoteController.ui.activity.electrical.ProjectorActivity;
import com.pelsara.RemoteController.ui.activity.electrical.SetTVActivity;
import com.pelsara.RemoteController.ui.activity.electrical.SetTopBoxActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;
import com.pelsara.RemoteController.ui.adapter.ListViewAdp;
import com.pelsara.RemoteController.ui.weight.SideBar;
import com.pelsara.RemoteController.util.Brand_Comparator;
import com.pelsara.RemoteController.util.Province_Comparator;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 选择品牌的页面；机顶盒可先选择地区，再按地区选择品牌，选中后跳转到AdaptationActivity
 */
public class ChooseBranchFragment extends BaseFragment {

    /**
     * Static, so the count is shared by every instance; it only feeds the log line in the radio
     * listener.
     */
    static int reloadCount;
    // listview相关
    private ListView lvContact;

    ListViewAdp lAdp;
    HomeIndexActivity mhomeIndex = null;
    ImageView branchBack;
    RadioGroup chooseGroup;
    private SearchView etKeyWords;
    Date keyChangeStartTime;
    String province_city;
    ProgressDialog prodialog;
    /**
     * regions acts as a cache: getData asks the server only when it is null, and a submitted
     * search in region mode clears it.
     */
    Province.InnerData[] regions;
    /**
     * brands is replaced by each brand request, because getData fetches brands whether or not this
     * field is set.
     */
    Brand.InnerData[] brands;
    ControllerType type;
    private SideBar indexBar;
    private WindowManager mWindowManager;
    private TextView mDialogText;

    /**
     * Static, so one list is shared by every instance of this fragment; getData clears it at the
     * start of each fetch.
     */
    private static  ArrayList<ProvinceBean> parentData =new  ArrayList<ProvinceBean>();
    /**
     * true means the list shows regions and false means it shows brands; the "path" argument can
     * reset it, and so can the radio group or a region tap.
     */
    boolean isAdrress=true;
    String path;
    /**
     * Set just before a region tap checks the brand button in code, so the checked-change listener
     * resets it and skips clearing the search and reloading.
     */
    Boolean isFromItemClick=false;
    @Override
    public int getViewLayout() {
        return R.layout.fragment_choose_branch;
    }

    @Override
    public void getFragmentView(View mview) {

        lvContact = findview(R.id.lvContact);
        mhomeIndex = (HomeIndexActivity) getActivity();
        mWindowManager = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        chooseGroup = findview(R.id.choose_branch_mgroup);
        branchBack = findClickView(R.id.choose_branch_back_btn);

        etKeyWords = mview.findViewById(R.id.etKeyWords);

        // Only the set-top-box path offers the region/brand switch; every other path goes straight
        // to brands.
        Bundle bundle = getArguments();
        if(bundle!=null){
            path = bundle.getString("path");
            if (path.equals("set_up_top")) {
                chooseGroup.setVisibility(View.VISIBLE);
                isAdrress=true;
            }else{
                chooseGroup.setVisibility(View.GONE);
                isAdrress=false;
            }
        }

        etKeyWords.setOnQueryTextListener(queryTextListener);
        // The address button is checked before the listener is attached, so this check triggers no
        // reload; getData below makes the first load.
        chooseGroup.check(R.id.choose_branch_address);
        chooseGroup.setOnCheckedChangeListener(checkedChangeListener);

        getData();

    }

    //choose branch or region
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
        	// A check made in code by a region tap only consumes the flag and leaves the search
        	// text and the list as they are.
        	if(isFromItemClick){
        		isFromItemClick=false;
        	}else{
        		// The query is cleared without submitting it, so the list fetched for the new mode
        		// is unfiltered.
        		etKeyWords.setQuery("", false);
        		etKeyWords.clearFocus();
        		etKeyWords.setActivated(false);
        		switch (checkedId) {
        		case R.id.choose_branch_address:
        			isAdrress=true;
        			// Going back to regions drops the chosen region, so later brand lists are
        			// requested by appliance category again.
        			selectedRegion = null;
        			break;

        		case R.id.choose_branch_branch:
        			isAdrress=false;
        			break;
        		default:
        			break;
        		}
        		Logger.i("getData",""+reloadCount);
        		reloadCount++;
        		// In region mode the cached regions array is still set, so this reload shows it
        		// without a new request.
        		getData();
        	}
        }

    };
    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
        case R.id.choose_branch_back_btn:
					// Back replaces this screen with the appliance-type picker in the activity's
					// main content container.
					getActivity().getFragmentManager().beginTransaction().replace(R.id.home_indext_main_content, new ChooseTvTypeFragment()).commit();
			break;
        }
    }


    /**
     * Wires the side index bar to the list and adds a floating letter TextView to the activity
     * window. The view is added as not focusable and not touchable, so it never takes input from
     * the list beneath it; the bar is given that view.
     */
    private void findView() {

        indexBar = findview(R.id.sideBar);
        indexBar.setListView(lvContact);

        mDialogText = (TextView) LayoutInflater.from(mhomeIndex).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The overlay sits in the activity's window, so it goes with this screen.
        if (mDialogText != null) {
            mWindowManager.removeView(mDialogText);
        }
    }

    Province.InnerData selectedRegion;//当从市级地址进入的时候就把选中的市保存在这里
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            //执行搜索
            if(isAdrress){
                // Clearing the cached array for the current mode makes getData send the request
                // again, this time with the typed query.
                regions=null;
            }else{
                brands=null;
            }
            getData();
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Typing alone starts no fetch; only a submit does.
            return false;
        }

    };
    private void sendMessage() {
        Message msg = hand.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    public void getData() {
        // The type is rebuilt from path on each load, and its id is the category id used for brand
        // requests.
        type=getControllerType();
        if (prodialog == null || !prodialog.isShowing()) {
            prodialog = ProgressDialog.show(getActivity(), "", "正在拉取数据……", true,
                    true);
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                parentData.clear();
                if (isAdrress) {
                    // With regions cached, message 1 is posted straight away and the handler sorts
                    // and shows the array already held.
                    if (regions==null) {
                        //获得省列表
                        NovaHttpClient.Instance().getRegions(etKeyWords.getQuery().toString(), new NovaCallback<Province>(){
                            @Override
                            public void onSuccess(Province result) {
                                super.onSuccess(result);
                                regions = result.getData().toArray(new Province.InnerData[result.getData().size()]);
                                sendMessage();
                            };

                        });
                    }
                    else {
                        sendMessage();
                    }
                } else {
                    // A chosen region narrows brands to that region; without one, brands are
                    // fetched by appliance category id.
                    if(selectedRegion!=null){
                        NovaHttpClient.Instance().getBrandsByRegionId(selectedRegion.getId(), etKeyWords.getQuery().toString(), new NovaCallback<Brand>(){
                            @Override
                            public void onSuccess(Brand result) {
                                super.onSuccess(result);
                                brands = result.getData().toArray(new Brand.InnerData[result.getData().size()]);
                                sendMessage();
                            }

                        });
                    }else{
                        NovaHttpClient.Instance().getBrandsByCategoryId(type.getId(), etKeyWords.getQuery().toString(), new NovaCallback<Brand>(){
                            @Override
                            public void onSuccess(Brand result) {
                                super.onSuccess(result);
                                brands = result.getData().toArray(new Brand.InnerData[result.getData().size()]);
                                sendMessage();
                            }

                        });
                    }


                }

            }
        };
        thread.start();
    }

    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    prodialog.dismiss();
                    if (isAdrress) {
                        // Sorting in place before the adapter is built keeps row positions equal
                        // to indexes in regions or brands, which the click listener relies on.
                        Arrays.sort(regions, new Province_Comparator());
                        lAdp = new ListViewAdp(mhomeIndex, regions, isAdrress);
                    } else {
                        Arrays.sort(brands, new Brand_Comparator());
                        lAdp = new ListViewAdp(mhomeIndex, brands, isAdrress);
                    }

                    lvContact.setAdapter(lAdp);
                    lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Any tap clears the search box, so the next list is not filtered by
                            // the old query.
                            etKeyWords.setQuery("", false);
                            etKeyWords.clearFocus();
                            etKeyWords.setActivated(false);

                            if (isAdrress) {

                                // position indexes the same sorted array the adapter was built
                                // from.
                                selectedRegion = regions[position];
                                isFromItemClick=true;
                                // The flag has to be set before check(), because check() calls the
                                // listener at once and the listener consumes the flag.
                                chooseGroup.check(R.id.choose_branch_branch);

                                isAdrress=false;
                            } else {

                                final Brand.InnerData brand = brands[position];
                                Toast.makeText(mhomeIndex, brand.getName(), Toast.LENGTH_SHORT).show();
										/*
										 * 交给下个页面
										 */
                                Intent intent = new Intent(getActivity(), AdaptationActivity.class);
                                // The path is forwarded only when the fragment received one.
                                if(path!=null){
                                    intent.putExtra("path", path);
                                }
                                Bundle bundle = new Bundle();

                                // A fresh type is built from path, put in the bundle and also
                                // stored on the application instance before the activity starts.
                                ControllerType type = getControllerType();
                                bundle.putSerializable("type",type);
                                bundle.putSerializable("brand",brand);
                                // The region goes along only when the brand was reached through a
                                // region tap.
                                if(selectedRegion!=null){
                                    bundle.putSerializable("region",selectedRegion);
                                }
                                intent.putExtras(bundle);
                                CustomApplication.getInstance().setControllerType(type);
                                getActivity().startActivity(intent);
                            }
                        }

                    });
                    // The letter overlay is added to the window once, on the first load.
                    if (mDialogText == null) {
                        findView();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Maps the path string to an id, a display name and the activity class for that appliance. For
     * example, "choose_tv" gives id 2 and SetTVActivity, and "foot_basin" gives id 8 and
     * FootBasinActivity. A path matching none of the eight cases returns a ControllerType on which
     * no setter was called.
     */
    private ControllerType getControllerType(){
        ControllerType type=new ControllerType();
        if(path.equals("set_up_top")){
            type.setId(1);
            type.setName("机顶盒");
            type.setCls(SetTopBoxActivity.class);
        }else if(path.equals("choose_tv")){
            type.setId(2);
            type.setName("电视机");
            type.setCls(SetTVActivity.class);
        }else if(path.equals("DVD")){
            type.setId(3);
            type.setName("DVD_CD");
            type.setCls(DvdActivity.class);
        }else if(path.equals("air_condition")){
            type.setId(4);
            type.setName("空调");
            type.setCls(AirConditionActivity.class);
        }else if(path.equals("choose_fan")){
            type.setId(5);
            type.setName("风扇");
            type.setCls(FanActivity.class);
        }else if(path.equals("projector")){
            type.setId(6);
            type.setName("投影仪");
            type.setCls(ProjectorActivity.class);
        }else if(path.equals("choose_amplier")){
            type.setId(7);
            type.setName("功放");
            type.setCls(PowerAmplierActivity.class);
        }else if(path.equals("foot_basin")){
            type.setId(8);
            type.setName("洗脚盆");
            type.setCls(FootBasinActivity.class);
        }
        return type;
    }
}
