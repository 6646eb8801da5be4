/*
 * Foot-basin remote screen built on the base controller. It adds a three-part temperature button
 * whose halves find their key's position by name in the base class's currentButtons list and send
 * that index over infrared.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.view.View;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

public class FootBasinActivity extends BaseControllerActivity {
	MLRButton footTemp;
	@Override
	public void initialControl() {
		super.initialControl();
		setTitleContentVisible(View.VISIBLE);
		footTemp = findview(R.id.foot_basin_temp_btn);
		// Drawables are passed in left, middle, right order, followed by the handler for left and
		// right presses. Left sends temperature1, right temperature2.
		footTemp.setOnClick(getResources().getDrawable(
				R.drawable.temperature_left_btn), getResources().getDrawable(
						R.drawable.temperature_btn), getResources().getDrawable(
								R.drawable.temperature_right_btn), new IMLRButtonClick() {
			
			@Override
			public void onLeftClick() {
				// indexOf gives -1 when the list holds no such name, and that -1 is passed to send
				// unchanged.
				infrared.send(currentButtons.indexOf("temperature1"));
			}
			
			@Override
			public void onRightClick() {
				infrared.send(currentButtons.indexOf("temperature2"));
			}
		});
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_foot_basin;
	}
	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
	}
}
