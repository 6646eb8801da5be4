/*
 * Projector remote screen built on the base controller. It binds a three-part volume button, sends
 * the signal-source key directly and toggles power between two codes. isPowerOn holds the power
 * state this screen assumes, shared by onClickEvent and bindData. bindData builds DIYButton
 * entries for the window's top-level views from mData.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.view.View;
import android.view.ViewGroup;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.DIYButton;
import com.pelsara.RemoteController.ui.weight.IMLRButtonClick;
import com.pelsara.RemoteController.ui.weight.MLRButton;

import java.util.ArrayList;
import java.util.List;

public class ProjectorActivity extends BaseControllerActivity {

	MLRButton voiceBtn;//音量
	/**
	 * Starts false on every new instance, so the first power press always sends index 0.
	 */
	boolean isPowerOn =false;
	@Override
	public void initialControl() {
		super.initialControl();
		setTitleContentVisible(View.VISIBLE);
		voiceBtn = findview(R.id.btn_adaptor_voc);
		// Volume: the left press sends vol1 and the right press sends vol2.
		voiceBtn.setOnClick(getResources().getDrawable(
				R.drawable.voice_left), getResources().getDrawable(
				R.drawable.voice), getResources().getDrawable(
				R.drawable.voice_right), new IMLRButtonClick() {

			@Override
			public void onLeftClick() {
				infrared.send(currentButtons.indexOf("vol1"));
			}

			@Override
			public void onRightClick() {
				infrared.send(currentButtons.indexOf("vol2"));
			}
		});
	}
	public  void  bindData(){
		// Only the decor view's direct children are examined, not deeper descendants.
		View view = this.getWindow().getDecorView();
		List<View> allchildren = new ArrayList<View>();		
		List<DIYButton> mDiyButton = new ArrayList<DIYButton>();
		if (view instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) view;
			for (int i = 0; i < vp.getChildCount(); i++) {
				DIYButton button = new DIYButton();
				 View viewchild = vp.getChildAt(i);	
				if (viewchild.getId()==R.id.btn_adaptor_signal)
					{
					    button.setButtonKey("信号源");
					    button.setButtonValue(mData[4]); 

					}
				else if(viewchild.getId()==R.id.btn_adaptor_power)
					{
					 // Flips the same flag as onClickEvent, so calling bindData changes which code
					 // the next power click sends.
					 if (isPowerOn)
					 {
						 isPowerOn=false;
						 button.setButtonKey("关机");
						 button.setButtonValue(mData[1]);
					 }
					 else
					 {
						 isPowerOn=true;
						 button.setButtonKey("开机");
						 button.setButtonValue(mData[0]); 
					 }
					}
				 else if(viewchild.getId()==R.id.btn_adaptor_back)
					{
					   button.setButtonKey("退出");
					   button.setButtonValue(mData[15]);
					}
				 else if(viewchild.getId()==R.id.btn_adaptor_menu)
					{
					   button.setButtonKey("菜单");
					   button.setButtonValue(mData[9]);
					}
				 else if(viewchild.getId()==R.id.btn_adaptor_ok)
					{//确定
						
					}
				// Every direct child gets an entry with its id, even those matching no case; the
				// OK key gets no name or value.
				button.setButtonId(viewchild.getId());
				mDiyButton.add(button);
			}			
			}	
		}


	@Override
	public int setLayoutId() {
		return R.layout.activity_projector;
	}
	@Override
	public void onClickEvent(View view) {
		if (R.id.btn_adaptor_power==view.getId())
		{
			// Power alternates: the first press sends 0 and sets the flag, the second sends 1 and
			// clears it. The signal key sends 4, the same index bindData reads from mData.
			if (isPowerOn)
			{

				isPowerOn=false;
				infrared.send(1);
			}
			else
			{
				isPowerOn=true;
				infrared.send(0);
			}


		}
		else if (R.id.btn_adaptor_signal==view.getId())
		{
			infrared.send(4);
		}
		else {
			super.onClickEvent(view);
		}
	}
	public void onClickView(View view) {
		super.onClickEvent(view);
	} 

}
