/*
 * Shows a list of Drawables as swipeable full-size pages in a ViewPager, with one dot per page and
 * a button that appears on the last page. setMAdapter builds the page and dot views, attaches
 * MPageAdapter and starts a background thread. While auto-scroll is on, that thread sleeps
 * sleepTime milliseconds and posts UPDATE to the Handler, which advances the pager. Touching the
 * pager sets isTouch, which holds the thread off. onPageSelected keeps the dots, currentItem and
 * button in step with manual swipes. setScrolView, setSleepTime and setViewPagerItem should all
 * run before setMAdapter or before the first tap.
 */
package com.pelsara.RemoteController.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告图片的自定义viewpager 图片的数据类型 java.util.List<android.graphics.drawble>
 */
public class SlidAdvertisView extends LinearLayout {

	Context mcontext;
	/**
	 * Message code the timer thread posts and the Handler switches on.
	 */
	public final int UPDATE = 21;
	ViewPager viewPager;
	LinearLayout mDotsContent;

	/**
	 * Index the Handler advances from; onPageSelected resets it after a swipe so auto-scroll
	 * continues from the visible page.
	 */
	int currentItem = 0;
	/**
	 * Loop condition of the timer thread; it is false by default, so the thread exits at once
	 * unless setScrolView(true) ran first.
	 */
	boolean isScrol = false;

	boolean isDrawble = false;
	boolean isFromUrl = true;
	List<Drawable> mdrawble,mImageData;
	List<String>mstring;
	/**
	 * Page views and dots are parallel lists with one entry per drawable, both rebuilt by
	 * creatDots.
	 */
	List<ImageView>mImageView;
	List<ImageView>mDotsView;
	View mview;
	/**
	 * Delay in milliseconds between automatic advances; it defaults to 0.
	 */
	int sleepTime;
	Thread timer;
	TextView goBtn;
	/**
	 * Volatile because the UI thread writes it and the timer thread reads it.
	 */
	volatile boolean isTouch=false;
	Context context;
	Activity activity;



	public SlidAdvertisView(Context context) {
		super(context);
		mcontext = context;
		initWight(context);
	}

	public SlidAdvertisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		initWight(context);
	}
	/**
	 * Inflates the layout into this view; the button stays hidden until the last page is reached.
	 */
	public void initWight(Context context) {
		mview = LayoutInflater.from(context).inflate(
				R.layout.m_view_pager_layout, this, true);
		viewPager = (ViewPager) mview
				.findViewById(R.id.m_view_pager_view_pager);
		mDotsContent = (LinearLayout) mview
				.findViewById(R.id.m_view_pager_view_dots_contents);
		goBtn=mview.findViewById(R.id.slidview_txt_btn);
		goBtn.setVisibility(View.INVISIBLE);
		goBtn.setOnClickListener(clickListener);


		// Down and move events set the flag, while up and release clear it; any other action
		// leaves it unchanged.
		viewPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE||event.getAction()==MotionEvent.ACTION_BUTTON_PRESS){
					isTouch=true;
				}else if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_BUTTON_RELEASE){
					isTouch=false;
				}
				// Returns false so the ViewPager still handles the touch and swiping keeps
				// working.
				return false;
			}
		});

	}

	/**
	 * 设置自定义viewpager的adapter
	 **/
	public<T extends List<Drawable>> void setMAdapter(T mdata) {
		this.mImageData=mdata;
		// Must run before setAdapter, because getCount reads the mImageView list that creatDots
		// builds.
		creatDots();
		viewPager.setAdapter(new MPageAdapter());
		// Every call starts a new timer thread and stops the one before.
		creatTimer();
		viewPager.setOnPageChangeListener(changeListener);
	}

	/**
	 * The URLs go into mstring, which the adapter doesn't read; page count still comes from
	 * mImageView as the last setMAdapter call built it, or 0 if none.
	 */
	public<T extends List<String>> void setUrlAdapter(T urls,Context context){
		mstring=urls;
		viewPager.setAdapter(new MPageAdapter());
		creatTimer();
		viewPager.setOnPageChangeListener(changeListener);
	}


	/**
	 * adapter
	 **/
	public class MPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Before setMAdapter the pager is empty.
			if (mImageView == null) {
				return 0;
			}
			return mImageView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		//初始化item项
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The click listener reports the page index to viewPagerItemClick, so setViewPagerItem
			// must have run before a tap.
			View view = mImageView.get(position);

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPagerItemClick.viewPagerChangeClick(position);
				}
			});

			((ViewPager) container).addView(view);

			return mImageView.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in mImageView and is added again when its page
			// returns.
			container.removeView((View) object);
		}

	}

	/**
	 * 动态创建 小圆点
	 *
	 **/
	protected void creatDots() {

		// A null list leaves pages and dots unchanged; otherwise both lists and old dots are
		// cleared first, so repeated calls don't stack dots.
		if (mImageData != null) {
			mImageView=new ArrayList<>();
			mDotsView=new ArrayList<>();
			mDotsContent.removeAllViews();
			for (int i = 0; i < mImageData.size(); i++) {
				ImageView mv = new ImageView(mcontext);
				mv.setScaleType(ImageView.ScaleType.FIT_XY);
				mv.setImageDrawable(mImageData.get(i));
				mImageView.add(mv);

				ImageView dotsView = new ImageView(mcontext);
				// Sizes and margin are raw pixels; the enabled state marks the current page's dot.
				LayoutParams params = new LayoutParams(15, 15);
				params.leftMargin = 10;
				dotsView.setLayoutParams(params);
				dotsView.setImageResource(R.drawable.welcome_dot);
				if (i == 0) {
					dotsView.setEnabled(true);
				} else {
					dotsView.setEnabled(false);
				}
				mDotsContent.addView(dotsView);
				mDotsView.add(dotsView);
			}
		}
	}


	/**
	 * 是否自动滚动
	 * */
	public void setScrolView(boolean isScrol) {
		this.isScrol = isScrol;
	}

	/**
	 * 自动滚动时间
	 * */
	public void setSleepTime(int delayTime) {
		sleepTime = delayTime;
	}
	/**
	 * 启动定时器
	 * */
	public void creatTimer() {
		// Interrupting the old thread during its sleep ends it through the catch below.
		if (timer != null) timer.interrupt();
		timer = new Thread(new Runnable() {
			@Override
			public void run() {
				while (isScrol) {
					// While touched, the loop spins without sleeping until isTouch clears.
					if (isTouch) {
						continue;
					} else {
						try {
							// With sleepTime 3000, the page advances about every three seconds
							// while untouched.
							Thread.sleep(sleepTime);
							handler.sendEmptyMessage(UPDATE);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}
		});
		timer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the thread so it posts nothing once the view has left the window.
		if (timer != null) timer.interrupt();
	}



	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
                // With 3 images, moving 1 to 2 hides the button; moving 2 to 3 fails currentItem <
                // 3 and shows it, and ViewPager clamps index 3 to the last page.
                case UPDATE:
                    currentItem++;
                    if (currentItem<mImageData.size()){
                        goBtn.setVisibility(GONE);
                    }else{
                        goBtn.setVisibility(VISIBLE);
                    }
                    viewPager.setCurrentItem(currentItem);
                    break;
                }
            }
	};

	 /**
	  * Dots are reached through mDotsContent children by index, which match mDotsView's order.
	  */
	 ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			for (int i = 0; i < mDotsView.size(); i++) {
				if (position == i) {
					mDotsContent.getChildAt(position).setEnabled(true);
				} else {
					mDotsContent.getChildAt(i).setEnabled(false);
				}
			}
			currentItem=position;
			viewPager.setCurrentItem(currentItem);
			// With 3 images, position 2 is not below 2, so the button shows on the last page.
			if (position<(mImageData.size()-1)){
				goBtn.setVisibility(GONE);
			}else{
				goBtn.setVisibility(VISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	public interface IViewPagerItemClick {
		public void viewPagerChangeClick(int position);
	}
	IViewPagerItemClick viewPagerItemClick;

	/**
	 * Stores the tap callback plus the context and activity the button's click uses.
	 */
	public void setViewPagerItem(Context context,Activity activity,IViewPagerItemClick item) {
		viewPagerItemClick = item;
		this.context=context;
		this.activity=activity;
	}

	/**
	 * Opens HomeIndexActivity from the stored context and finishes the stored activity.
	 */
	OnClickListener clickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			//将Intent传递给目标Activity
			context.startActivity(new Intent(context,HomeIndexActivity.class));
			activity.finish();
		}
	};
}
