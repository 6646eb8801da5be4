/*
 * Signs the user in by one of three routes: username and hashed password against the app's server,
 * Weibo SSO, or a WeChat auth request. A successful password login hands the token to the shared
 * NovaHttpClient, saves the user details in the application and in shared preferences, then opens
 * HomeIndexActivity and finishes. Weibo success saves its token and goes straight to the home
 * screen. The WeChat route only sets a static flag and sends the request. The back key also leads
 * to the home screen instead of just closing.
 */
package com.pelsara.RemoteController.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.MTools.LocalParam;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.Login;
import com.pelsara.RemoteController.net.bean.SaveUserInfoBean;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.ui.activity.home.HomeIndexActivity;
import com.pelsara.RemoteController.util.AccessTokenKeeper;
import com.pelsara.RemoteController.util.MD5Util;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {


    ImageView login, btn_weibo_login, btn_weixin_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (mWeixinAPI == null) {
            // The WeChat API object is static, so it is created once and reused by later instances
            // of this activity.
            mWeixinAPI = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        }
        // Without the WeChat app only a toast is shown. Registering the app and assigning
        // customApplication happen only when it is installed.
        if (!mWeixinAPI.isWXAppInstalled()) {
            Toast.makeText(this, "还没有安装微信！", Toast.LENGTH_SHORT).show();
            btn_weixin_login.setVisibility(View.VISIBLE);
        } else {
            // 将该app注册到微信
            mWeixinAPI.registerApp(WX_APP_ID);

            customApplication = (CustomApplication) this.getApplication();
        }
    }

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("登录");
    }


    /**
     * Static fields shared by every instance; isWXLogin becomes true when a WeChat login starts,
     * and nothing in this class sets it back.
     */
    public static IWXAPI mWeixinAPI;
    public static boolean isWXLogin = false;
    public static String WX_APP_ID = "YOUR_WX_APP_ID";//填写你的APP ID
    public static String WX_SECRET = "";//填写你的密钥
    public static String WX_CODE = "";//微信登录code
    TextView creatNewAccount, findPsw;
    CustomApplication customApplication;


    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);

        login = findClickView(R.id.login_login_btn);
        btn_weibo_login = findClickView(R.id.btn_weibo_login);
        btn_weixin_login = findClickView(R.id.btn_weixin_login);
        creatNewAccount = findClickView(R.id.login_creat_new_account);
        findPsw = findClickView(R.id.login_forgetPsw_btn);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    ProgressDialog prodialog;

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.login_forgetPsw_btn:
                startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
                break;
            case R.id.login_login_btn:
                HashMap<String, String> map = new HashMap<>();
                EditText etUserName = findViewById(R.id.etUserName);
                EditText etPwd = findViewById(R.id.etPwd);

                // Username is checked before password. Each failure shows its own string resource
                // and returns before any dialog or request.
                if (isEmpty(etUserName)) {
                    showToast(R.string.login_username_des);
                    return;
                }
                if (isEmpty(etPwd)) {
                    showToast(R.string.login_password_des);
                    return;
                }

                map.put("UserName", etUserName.getText().toString());
                // Only the MD5 digest of the password, computed by MD5Util, is put in the request
                // map.
                map.put("Password", MD5Util.MD5(etPwd.getText().toString()));

                // The dialog is cancelable with no cancel listener, so dismissing it does not stop
                // the login call.
                prodialog = ProgressDialog.show(LoginActivity.this, "",
                        "登陆中，请稍后……", true, true);
                NovaHttpClient.Instance().login(map, new NovaCallback<Login>() {
                    @Override
                    public void onSuccess(Login result) {

                        if (result.isSuccess()) {

                            // The token is handed to the shared NovaHttpClient instance before the
                            // user info is saved and the screen changes.
                            NovaHttpClient.Instance().setToken(result.getData().getToken());

                            Log.e("name", result.getData().getPhone() + "-----" + "url" + result.getData().getAvatarUrl());

                            // The same bean is saved in the application and also passed to
                            // HomeIndexActivity as the Serializable extra "info".
                            SaveUserInfoBean bean = new SaveUserInfoBean();
                            bean.setIsLogin(true);
                            bean.setToken(result.getData().getToken());
                            bean.setUserName(result.getData().getUserName());
                            bean.setAvatarUrl(result.getData().getAvatarUrl());
                            bean.setPhoneNumber(result.getData().getPhone());
                            application.saveUserBaseInfo(bean);
                            // 门禁和消息页面从这里读取手机号
                            new GetLocalData().comitSharePreference(LocalParam.LoginParam.loginUsername,
                                    bean.getPhoneNumber(), LoginActivity.this, LocalParam.LoginParam.loginTableName);

                            Intent intent = new Intent(LoginActivity.this, HomeIndexActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", bean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack, so pressing
                            // back on the home screen does not return here.
                            finish();
                        } else {
                            // A failed login keeps the user on this screen and shows the server's
                            // message.
                            showToast(result.getMessage());
                        }


                    }

                    @Override
                    public void onFinished() {
                        // Closes the login dialog when the call reaches onFinished.
                        prodialog.dismiss();
                        super.onFinished();
                    }
                });

                break;
            case R.id.login_creat_new_account:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.btn_weixin_login:
                loginWithWeixin();
                break;
            case R.id.btn_weibo_login:
                weiboLogin();
                break;
        }
    }

    /**
     * 微博 Web 授权类，提供登陆等功能
     */
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    /**
     * 封装了 通过Web方式获取的授权信息
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * Each call builds a fresh AuthInfo and SsoHandler with the app key, redirect address and read
     * scope, then starts authorization; the outcome arrives in AuthListener.
     */
    private void weiboLogin() {
        // 创建微博实例
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "statuses_to_me_read");
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        // SSO 授权
        mSsoHandler.authorize(new AuthListener());
    }

    private void loginWithWeixin() {
        // The flag is set before the request is sent, and nothing in this class reads the WeChat
        // reply.
        isWXLogin = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        mWeixinAPI.sendReq(req);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeIndexActivity and finishes this screen instead of returning to whatever
        // opened it; the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回时跳转到主页面
            startActivity(new Intent(LoginActivity.this, HomeIndexActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 微博认证授权回调类。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            mAccessToken.getPhoneNum();
            // Only a valid session is saved with AccessTokenKeeper and leads home. Unlike the
            // password login, this path stores no SaveUserInfoBean and sets no token on
            // NovaHttpClient.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
                Toast.makeText(LoginActivity.this,
                        R.string.weibosdk_demo_toast_auth_success, Toast.LENGTH_SHORT).show();
                //登录成功之后跳转
                startActivity(new Intent(LoginActivity.this, HomeIndexActivity.class));
                finish();

            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                // An error code from the Bundle, when present, is added on a new line of the
                // failure text.
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            // Cancelling and SDK exceptions only show a long toast and leave the user on the login
            // screen.
            Toast.makeText(LoginActivity.this,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(LoginActivity.this,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
