/*
 * Welcome slider that loads three drawables into a SlidAdvertisView, which moves on to the next
 * page every 2000 ms. When the view reports a page change to the last index, the activity waits
 * two seconds more, opens HomeIndexActivity and finishes itself, so going back does not return to
 * the slider.
 */
package com.pelsara.RemoteController.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;
import com.pelsara.RemoteController.ui.weight.SlidAdvertisView;

import java.util.ArrayList;
import java.util.List;

//欢迎页
public class WelcomeActivity extends Activity {
	// 需要展示的图片ID
	int[] drawables = {R.drawable.welcome_page_one, R.drawable.welcome_page_two, R.drawable.welcome_page_three};
	SlidAdvertisView mslidView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_page);
		mslidView = findViewById(R.id.welcome_slidview);
		mslidView.setSleepTime(2000);// 设置每页滚动的时间
		mslidView.setScrolView(false);
		List<Drawable> mlsit = new ArrayList<>();
		// 将图片ID对应的drawable放到list中
		for (int i = 0; i < drawables.length; i++) {
			Drawable drawable = getResources().getDrawable(drawables[i]);
			mlsit.add(drawable);
		}
		// The list order matches the drawables array, so the page index reported in the callback
		// is also the array index.
		mslidView.setMAdapter(mlsit);// 将list添加到SlidAdvertisView中
		mslidView.setViewPagerItem(this, this, new SlidAdvertisView.IViewPagerItemClick() {

			@Override
			public void viewPagerChangeClick(int id) {
				Log.e("name", "---------" + id);
				// With three images the last index is 2; adding or removing images moves this
				// trigger with it.
				if (id == drawables.length - 1) {
					mslidView.postDelayed(new Runnable() {
						@Override
						public void run() {
							startActivity(new Intent(WelcomeActivity.this, HomeIndexActivity.class));
							// Finishing removes the welcome page from the back stack once home is
							// shown.
							finish();
						}
					}, 2000);// 让最后一页图片显示2秒钟后再跳转
				}
			}
		});

	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};
}
