/*
 * Resets a password by phone number: the user requests an SMS verification code, then sends the
 * code, the new password and the phone number together. Both buttons are handled in onClickEvent.
 * Getting a code starts a countdown on its button, and the reset request shows the server's result
 * as a toast.
 */
package com.pelsara.RemoteController.ui.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.CommonBean;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.util.MTimer;
import com.pelsara.RemoteController.util.PhoneNumDetection;

public class FindPasswordActivity extends BaseActivity {
    @Override
    public void setTitleMsg(TextView title) {
        title.setText("重置密码");
    }

    EditText  code, password;
    EditText phoneNum;
    TextView getCodeBtn;
    Button setPswBtn;
    ProgressDialog progressDialog;

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        // Input fields are bound with findview, while the two buttons use findClickView so their
        // taps arrive in onClickEvent.
        phoneNum = findview(R.id.activity_register_phoneNum);
        code = findview(R.id.activity_register_verification_code);
        getCodeBtn = findClickView(R.id.activity_register_get_vericode_btn);
        password = findview(R.id.activity_register_password);
        setPswBtn = findClickView(R.id.find_password_set_psw);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.activity_register_get_vericode_btn:

                // The number is checked with PhoneNumDetection before any request; an invalid one
                // shows a toast and sends nothing.
                if (!PhoneNumDetection.isMobileNO(phoneNum.getText().toString())) {
                    showToast("请输入正确的电话号码");
                } else {
                    progressDialog = ProgressDialog.show(this, "",
                            "短信验证码", true, true);
                    NovaHttpClient http = new NovaHttpClient();
                    http.getVerificationCode(phoneNum.getText().toString(), new NovaCallback<CommonBean>() {
                        @Override
                        public void onSuccess(CommonBean result) {
                            super.onSuccess(result);

                            if (result.getIsSuccess()) {
                                // On success a new MTimer runs on the code button, with 30 as its
                                // count and the button's text as the label. Each successful
                                // request starts its own timer.
                                MTimer timer = new MTimer();
                                timer.creatTimer(FindPasswordActivity.this, getCodeBtn, 30, "获取验证码");
                            } else {
                                showToast(result.getMessage());
                            }
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // The null check guards the dialog, which is assigned only in the
                            // code-request branch.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }


                    });
                }

                break;
            case R.id.find_password_set_psw:
                // The reset is sent only when none of the three fields is empty; this branch shows
                // no message of its own otherwise, and it opens no progress dialog.
                if (!isEmpty(phoneNum, password, code)) {

                    NovaHttpClient httpClient = new NovaHttpClient();
                    httpClient.findPassword(code.getText().toString(), password.getText().toString(), phoneNum.getText().toString(), new NovaCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            // A true isSuccess shows the success toast; otherwise the server's
                            // message field is shown.
                            showToast(jsonObject.getBoolean("isSuccess") ? "修改成功！！！" : jsonObject.getString("message"));
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }
                    });
                }


                break;


        }
    }
}
