/*
 * Lets the user mark buttons on a set-top-box remote layout and returns them to the calling
 * screen. Unlike a local listener, the overridden onClickEvent does the marking here: it builds an
 * entry from the solution and the tapped view, refuses keys listed in checkID, and toggles the
 * view in buttonIds. initialControl looks up nine views by id and gives the voice and channel
 * buttons empty side callbacks. Saving through the getConfirmView label returns buttonIds and the
 * solution with RESULT_OK.
 */
package com.pelsara.RemoteController.ui.activity.diy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.activity.electrical.BaseControllerActivity;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 机顶盒
 *
 */
public class StSetTopBoxActivity extends BaseControllerActivity implements View.OnTouchListener {
	private ImageView  numPic, switchBtn,
			 homeBtn, backBtn,
			menuBtn, okNBtn, inteRemoteCBtn;
	private MLRButton channelBtn;
	private MLRButton voiceBtn;
	LocalSolution solution;
	List<String> checkID;
	/**
	 * Marked view ids mapped to their copied entries; this map is read only when saving.
	 */
	Map<Integer, LocalSolution> buttonIds;
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so setTitleMsg has a solution if the base
		// class calls it during creation. Missing extras would throw here.
		buttonIds = new HashMap<>();
		bundle = getIntent().getExtras();
		solution = (LocalSolution) bundle.get("solution");
		checkID = (List) bundle.get("checkid");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setTitleMsg(TextView title) {
		title.setText(solution.getName());
	}

	@Override
	public void initialControl() {
		setTitleContentVisible(View.VISIBLE);
		voiceBtn = findClickView(R.id.btn_adaptor_voc);
		channelBtn = findClickView(R.id.ch_status);

		numPic = findClickView(R.id.btn_adaptor_digit);
		switchBtn = findClickView(R.id.btn_adaptor_power);
		okNBtn = findClickView(R.id.btn_adaptor_ok);
		backBtn = findClickView(R.id.btn_adaptor_back);
		homeBtn = findClickView(R.id.btn_adaptor_home);
		menuBtn = findClickView(R.id.btn_adaptor_menu);
		inteRemoteCBtn = findClickView(R.id.btn_adaptor_intergrated_remote);

		// Empty handlers, so the left and right parts of the voice and channel buttons do nothing
		// here.
		voiceBtn.setOnClick(getResources().getDrawable(R.drawable.voice_left), getResources().getDrawable(R.drawable.voice), getResources().getDrawable(R.drawable.voice_right), new IMLRButtonClick() {
			@Override
			public void onLeftClick() {
			}

			@Override
			public void onRightClick() {
			}
		});

		channelBtn.setOnClick(getResources().getDrawable(R.drawable.channel_left), getResources().getDrawable(R.drawable.channel), getResources().getDrawable(R.drawable.channel_right), new IMLRButtonClick() {
			@Override
			public void onLeftClick() {
			}

			@Override
			public void onRightClick() {
			}
		});
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_set_top_box;
	}

	@Override
	public void onClickEvent(View view) {
		// This local shadows the field, so the field is reached through this.solution below.
		LocalSolution
				solution = new LocalSolution();
		int
				drawbleId = 0;
		// An id with no case here keeps drawbleId 0 but is still toggled into buttonIds like any
		// other.
		switch (view.getId()) {
			case R.id.btn_adaptor_power:
				drawbleId = R.drawable.btn_adaptor_power;    //power
				break;
			case R.id.btn_adaptor_ok:
				drawbleId = R.drawable.ok;
				break;
			case R.id.btn_adaptor_back:
				drawbleId = R.drawable.back_status;
				break;
			case R.id.btn_adaptor_menu:
				drawbleId = R.drawable.btn_adaptor_menu;
				break;
			case R.id.btn_adaptor_voc:
				drawbleId = R.drawable.voice;
				break;
			case R.id.btn_adaptor_digit:
				drawbleId = R.drawable.one_two_three_status;
				break;
			case R.id.btn_adaptor_intergrated_remote:
				drawbleId = R.drawable.integrated_remote_status;
				break;
			case R.id.btn_adaptor_home:
				drawbleId = R.drawable.btn_adaptor_home;
				break;
			case R.id.ch_status:
				drawbleId = R.drawable.channel;
				break;
		}

		int buttonId = view.getId();
		// this.solution is the field filled from the extras; the unqualified name is the new
		// entry.
		solution.setId(this.solution.getId());
		solution.setName(this.solution.getName());
		solution.setDrawbleId(drawbleId);
		//如果选载了则选屏蔽
		View mView = view;
		if (checkID != null) {
			for (int i = 0; i < checkID.size(); i++) {
				Log.e("name", checkID.get(i));
			}
			Log.e("name", "----------" + solution.getId() + "_" + buttonId);

			// The key is the entry's id (copied from the field) and the view id, for example
			// "5_20" for solution 5 and view 20. A listed key shows a toast and stops before any
			// toggle.
			if (checkID.contains(solution.getId() + "_" + buttonId)) {
				showToast("这个控件已经被选了");
				return;
			}
		}
		// A second tap on the same view removes it, so toggling twice leaves the map as it was.
		if (buttonIds.containsKey(buttonId)) {
			mView.setPressed(false);
			buttonIds.remove(buttonId);
		} else {
			mView.setPressed(true);
			buttonIds.put(buttonId, solution);
		}
	}


	@Override
	public View getConfirmView(TextView textView) {
		textView.setText("保存");

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The original intent, with its incoming extras, is returned, plus "buttons" and
				// the field solution.
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("buttons", (Serializable) buttonIds);
				bundle.putSerializable("solution", StSetTopBoxActivity.this.solution);
				intent.putExtras(bundle);
				StSetTopBoxActivity.this.setResult(RESULT_OK, intent);
				StSetTopBoxActivity.this.finish();
			}
		});
		return super.getConfirmView(textView);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false reports the touch as not consumed.
		return false;
	}


}
