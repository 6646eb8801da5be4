/*
 * Activity that shows two swipeable pages in a ViewPager, a TV keypad (StdTvView) and a number pad
 * (StdTvNumView), with one dot indicator per page, and titles itself from the LocalSolution in its
 * launching intent. initialControl builds the page list, attaches MPageAdapter, then calls
 * creatDots, and its page-change listener recolours the dots when a page is selected. mlistView
 * and mImagViewList are read by the same index, so they must hold the same number of entries.
 */
package com.pelsara.RemoteController.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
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
import com.pelsara.RemoteController.ui.activity.study.mview.StdTvNumView;
import com.pelsara.RemoteController.ui.activity.study.mview.StdTvView;

import java.util.ArrayList;
import java.util.List;

public class StdTvActivity extends BaseControllerActivity {
    String path = null;
    ViewPager mviewPager;
    LinearLayout mDotContent;
    List<LinearLayout> mlistView;
    List<ImageView> mImagViewList;

    @Override
    public void setTitleMsg(TextView textView) {

        Intent intent = getIntent();
        // Extras with a LocalSolution under "solution" are required; getExtras returns null
        // without them and the next line throws.
        Bundle bundle = intent.getExtras();
        currentSolution = (LocalSolution) bundle.getSerializable("solution");

        textView.setText(currentSolution.getName());
    }

    @Override
    public void initialControl() {
        super.initialControl();
        setTitleContentVisible(View.VISIBLE);
        mviewPager = findview(R.id.m_view_pager_view_pager);
        // The layout must contain both ids for these lookups to find the pager and the dot
        // container.
        mDotContent = findview(R.id.std_dvd_point_content);
        mlistView = new ArrayList<>();
        // Both pages get this activity as the click listener for their keys.
        mlistView.add(new StdTvView(StdTvActivity.this, this));
        mlistView.add(new StdTvNumView(StdTvActivity.this, this));

        mviewPager.setAdapter(new MPageAdapter());
        // Must run after mlistView is filled, because it makes one dot per entry; with the two
        // pages here it makes two.
        creatDots();


        mviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mlistView != null) {
                    for (int j = 0; j < mlistView.size(); j++) {
                        // Example: selecting page 1 gives dot 1 circle_point_uncheck and dot 0
                        // circle_point_check, the same pattern creatDots starts with for page 0.
                        if (j == position) {
                            mImagViewList.get(j).setImageDrawable(getResources().getDrawable(R.drawable.circle_point_uncheck));
                        } else {
                            mImagViewList.get(j).setImageDrawable(getResources().getDrawable(R.drawable.circle_point_check));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Replaces mImagViewList with a fresh list and appends new dots to mDotContent, so each call
     * adds another full set of dots to the container.
     */
    public void creatDots() {
        if (mlistView != null) {
            mImagViewList = new ArrayList<>();

            for (int j = 0; j < mlistView.size(); j++) {

                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams params = new
                        LinearLayout.LayoutParams(15, 15);
                params.leftMargin = 10;
                imageView.setLayoutParams(params);
                // Page 0 is shown first, so its dot starts as circle_point_uncheck.
                if (j == 0) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_point_uncheck));
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.circle_point_check));
                }
                mDotContent.addView(imageView);
                mImagViewList.add(imageView);
            }
        }
    }


    public class MPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports no pages while mlistView is null.
            return mlistView == null ? 0 : mlistView.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page's own view is added and also returned as its key, which is why
            // isViewFromObject compares by identity.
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
            // The removal matters because instantiateItem adds the same view instance again when
            // the page returns, and a view that still has a parent cannot be added.
            container.removeView((View) object);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_std_dvd;
    }

    @Override
    public void onClickEvent(View view) {


    }
}
