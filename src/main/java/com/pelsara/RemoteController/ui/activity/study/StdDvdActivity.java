/*
 * Learning page for a DVD remote, split over two swipeable pages: a StdDvdView and a StDvdNumView.
 * initialControl builds the page list first, because MPageAdapter and creatDots both size
 * themselves from mlistView. It then adds one dot per page and a listener that restyles the dots
 * on each page change. The title comes from the LocalSolution passed in as "solution".
 */
package com.pelsara.RemoteController.ui.activity.study;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.BaseControllerActivity;
import com.pelsara.RemoteController.ui.activity.study.mview.StDvdNumView;
import com.pelsara.RemoteController.ui.activity.study.mview.StdDvdView;

import java.util.ArrayList;
import java.util.List;

public class StdDvdActivity extends BaseControllerActivity {
    ViewPager mviewPager;
    List<LinearLayout> mlistView;
    LinearLayout mDotContent;
    List<ImageView> mImagViewList;
    String path=null;


    @Override
    public void setTitleMsg(TextView title) {
        currentSolution=(LocalSolution) getIntent().getExtras().getSerializable("solution");
         title.setText(currentSolution.getName());
    }

    @Override
    public void initialControl() {
        super.initialControl();
    setTitleContentVisible(View.VISIBLE);
        mviewPager= findview(R.id.m_view_pager_view_pager);
        mDotContent= findview(R.id.std_dvd_point_content);
    mlistView=new ArrayList<LinearLayout>();
        mlistView.add(new StdDvdView(this,this));
        mlistView.add(new StDvdNumView(this,this));
    // The adapter is set only after mlistView is filled, because getCount reads its size.
    mviewPager.setAdapter(new MPageAdapter());
    creatDots();
        mviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Dot i matches page i because creatDots made one dot per page, in the same order.
            if(mlistView!=null){
                for(int i=0;i<mlistView.size();i++){
                    if(i==position){
                       // The selected page's dot gets circle_point_uncheck and the others get
                       // circle_point_check, the same pairing creatDots gives page 0 at start.
                       mImagViewList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.circle_point_uncheck));
                    }else {
                        mImagViewList.get(i).setImageDrawable(getResources().getDrawable(R.drawable.circle_point_check));
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });

    }

    public void creatDots(){
        if(mlistView!=null){
            //设置点
            mImagViewList=new ArrayList<ImageView>();
            for(int i=0;i<mlistView.size();i++){
                ImageView  image=new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // LayoutParams takes raw pixels, so the 15 by 15 dot and its 10-pixel left gap
                // change visual size with screen density.
                LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(15,15);
                param.leftMargin=10;
                image.setLayoutParams(param);
                // Page 0 shows first, so its dot starts in the selected style.
                if(i==0){
                    image.setImageDrawable(getResources().getDrawable(R.drawable.circle_point_uncheck));
                }else {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.circle_point_check));
                }
                mDotContent.addView(image);
                mImagViewList.add(image);
            }

        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_std_dvd;
    }

    @Override
    public void onClickEvent(View view) {

    }


    public class MPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // If the list isn't built, the count is zero and the pager shows nothing rather than
            // failing.
            return mlistView==null ? 0 :mlistView.size();

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view is added and also returned as the key object, so isViewFromObject
            // can match by identity.
            View view = mlistView.get(position);
            ViewPager viewPager = (ViewPager) container;
            viewPager.addView(view);
            return mlistView.get(position);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removing the view on destroy lets the same instance be added again when its page
            // comes back.
            container.removeView((View)object);
        }
        }
}
