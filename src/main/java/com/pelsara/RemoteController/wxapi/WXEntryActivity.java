/*
 * Receives WeChat SDK callbacks by handing each incoming intent to the API object held statically
 * by LoginActivity, which then calls onReq or onResp here. Responses show a fixed toast chosen by
 * error code, except a success while LoginActivity.isWXLogin is set, which closes silently. The
 * activity finishes after every request, response or new intent, so it never stays on screen.
 * isWXLogin must be set before the auth request for success to skip the toast.
 */
package com.pelsara.RemoteController.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelsara.RemoteController.ui.activity.LoginActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginActivity.mWeixinAPI.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();

	}

	@Override  
    public void onResp(BaseResp resp) {  
       switch (resp.errCode) {  
       case BaseResp.ErrCode.ERR_AUTH_DENIED:  
     
            Toast.makeText(this, "\u00b1\u00bb\u00be\u00dc\u00be\u00f8", Toast.LENGTH_LONG).show();
            break;  
       case BaseResp.ErrCode.ERR_USER_CANCEL:  
     
           Toast.makeText(this, "\u00c8\u00a1\u00cf\u00fb!", Toast.LENGTH_LONG).show();
           break;  
       case BaseResp.ErrCode.ERR_OK:   
       // Here break leaves only the switch, so the flag reset and finish below still run.
       if(LoginActivity.isWXLogin){
    	   SendAuth.Resp newResp = (SendAuth.Resp) resp;   
			finish();
    	   break;
       }
           Toast.makeText(this, "\u00b3\u00c9\u00b9\u00a6!", Toast.LENGTH_LONG).show();
           break;  
       default:  
     
           Toast.makeText(this, "\u00ca\u00a7\u00b0\u00dc!", Toast.LENGTH_LONG).show();
           break;  
       }  
      
       // Reset on every outcome, so a later success is silent only if the flag is set again.
       LoginActivity.isWXLogin = false;
       finish();
    }  
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this intent rather than the launching one.
		setIntent(intent);
		LoginActivity.mWeixinAPI.handleIntent(intent, this);
		finish();
	}
}
