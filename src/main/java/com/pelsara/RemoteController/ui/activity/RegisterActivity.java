/*
 * Registration screen where the user enters a phone number, an SMS code and a password twice. The
 * code button checks the number's format with PhoneNumDetection and requests a code; on success it
 * gives the button to MTimer with a count of 30. The register button sends the number, password
 * and code only when no field is empty and both passwords match. Each request shows a cancelable
 * progress dialog kept in one shared field, and the request's onFinished dismisses it.
 */
package com.pelsara.RemoteController.ui.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.CommonBean;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.util.MTimer;
import com.pelsara.RemoteController.util.PhoneNumDetection;

public class RegisterActivity extends BaseActivity {

	@Override
	public void setTitleMsg(TextView title) {
		title.setText("注册");
	}

	ImageView regBtn;
	TextView getVeriBtn;
	EditText phoneNum, veriCode, password, rePassword;
	/**
	 * Holds the dialog of the request started last; either callback's onFinished dismisses
	 * whatever this field holds.
	 */
	ProgressDialog progressDialog;

	@Override
	public void initialControl() {
		setTitleContentVisible(View.VISIBLE);
		phoneNum = findview(R.id.activity_register_phoneNum);
		veriCode = findview(R.id.activity_register_verification_code);
		password = findview(R.id.activity_register_password);
		rePassword = findview(R.id.activity_register_re_password);
		regBtn = findClickView(R.id.activity_register_reg_btn);
		getVeriBtn = findClickView(R.id.activity_register_get_vericode_btn);
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.activity_register_get_vericode_btn:
			// The trimmed number is checked; a number that fails the check shows a toast and no
			// request is made.
			if (PhoneNumDetection.isMobileNO(phoneNum.getText().toString()
					.trim())) {
				progressDialog = ProgressDialog.show(this, "", "获取验证码", true,
						true);
				NovaHttpClient httpClient = new NovaHttpClient();
				httpClient.getVerificationCode(phoneNum.getText().toString(),
						new NovaCallback<CommonBean>() {
							@Override
							public void onSuccess(CommonBean result) {
								super.onSuccess(result);
								if (result.getIsSuccess()) {
									MTimer timer = new MTimer();
									// MTimer receives this activity, the code button, a count of
									// 30 and the button's label text.
									timer.creatTimer(RegisterActivity.this,
											getVeriBtn, 30, "短信验证码");
								} else {
									// A failed request shows the server's message, and the button
									// is left as it was.
									showToast(result.getMessage());
								}
							}

							@Override
							public void onFinished() {
								super.onFinished();
								progressDialog.dismiss();
							}

							@Override
							public void onError(Throwable ex,
									boolean isOnCallback) {
								super.onError(ex, isOnCallback);

							}
						});

			} else {
				showToast("请输入正确的手机号码");
			}
			break;
		case R.id.activity_register_reg_btn:
			// The request goes ahead only when isEmpty reports false for all four fields.
			if (!isEmpty(phoneNum, veriCode, password, rePassword)) {
				if (password.getText().toString()
						.equals(rePassword.getText().toString())) {
					NovaHttpClient http = new NovaHttpClient();
					progressDialog = ProgressDialog.show(this, "", "用户注册中",
							true, true);
					http.regester(phoneNum.getText().toString(), password
							.getText().toString(), veriCode.getText()
							.toString(), new NovaCallback<String>() {
						@Override
						public void onSuccess(String result) {
							Log.e("name", "----------" + result);
							JSONObject jsonObject = JSONObject.parseObject(result);
							// The reply is raw JSON: success shows a fixed text, otherwise the
							// server's message is shown; the screen stays open in both cases.
							showToast(jsonObject.getBoolean("isSuccess") ? "注册成功" : jsonObject.getString("message"));
							super.onSuccess(result);
						}

						@Override
						public void onFinished() {
							super.onFinished();
							progressDialog.dismiss();
						}
					});

				} else {
					showToast("两次密码输入不一致");
				}
			}
			break;
		}
	}

}
