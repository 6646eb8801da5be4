/*
 * Shows the user's message list and lets the user clear it on the server. onResume calls getMsg on
 * each return to the foreground. getMsg fetches messages for the stored login username, copies
 * each into a MsgListDataBean and binds a fresh MessageCenterAdapter to the list. The confirm text
 * view from getConfirmView is relabelled and wired to clearAllMsg, which asks the server to delete
 * every message and, on success, calls getMsg again so the list matches the server. Both requests
 * are asynchronous and only touch the screen from their success callbacks.
 */
package com.pelsara.RemoteController.ui.activity.lock;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.MTools.LocalParam;
import com.pelsara.RemoteController.MWight.ListViewCompat;
import com.pelsara.RemoteController.MWight.MAlerDialogView;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.MCommonBean;
import com.pelsara.RemoteController.net.bean.MessageCenterBean;
import com.pelsara.RemoteController.net.bean.MsgListDataBean;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.ui.adapter.MessageCenterAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity {
    public static final int  CLEARALL=134;
    public static final int DELETMSG=135;
    public static final  int REFUSEDKEY=136;
    public static final int AuthoriedKey=137;
    @ViewInject(R.id.message_center_mlsit)
    ListViewCompat mListview;
    View mview;
    MessageCenterAdapter adapter;
    MAlerDialogView mAlerDialogView;
    AlertDialog alertDialog;
    TextView cancleBtn,showMsg,sureBtn;
    MCommonBean commonBean;
    GetLocalData data;
    MessageCenterBean mbean;
    List<MsgListDataBean> mlistBean;
    MCommonBean refusedBean;
    String phoenNum,num;
    Context context;
    @Override
    public void setTitleMsg(TextView title) {
        title.setText("消息中心");
    }

    @Override
    public void initialControl() {
    setTitleContentVisible(View.VISIBLE);
        // context is kept for getMsg and clearAllMsg, which use it inside callbacks, where this
        // refers to the callback object.
        context=this;
        mListview= findview(R.id.message_center_mlsit);

    }
    @Override
    public View getConfirmView(TextView textView) {
        textView.setText("清空");
        // Tapping the relabelled text clears every message at once, with no confirmation step.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllMsg();

            }
        });
        return super.getConfirmView(textView);
    }

    @Override
    public int setLayoutId() {
        return R.layout.message_center_list;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the activity comes back to the front.
        getMsg();
    }

    public void getMsg() {
        GetLocalData data = new GetLocalData();
        // The username saved at login identifies whose messages to fetch.
        String phoenNum = data.getSharePreference(LocalParam.LoginParam.loginUsername, context, LocalParam.LoginParam.loginTableName);
        NovaHttpClient.Instance().getMsgContent(phoenNum,new NovaCallback<MessageCenterBean>() {
            @Override
            public void onSuccess(MessageCenterBean result) {
                super.onSuccess(result);
                mbean = result;
                // An unsuccessful reply changes nothing and shows no toast.
                if (mbean.isSuccess()) {
                    // A new list is built on each load, so messages from an earlier load are never
                    // carried over.
                    mlistBean = new ArrayList<MsgListDataBean>();
                    if (mbean.getMessages().size() > 0) {
                        for (int i = 0; i < mbean.getMessages().size(); i++) {
                            MsgListDataBean dataBean = new MsgListDataBean();
                            // Each message is copied field by field into MsgListDataBean, the type
                            // the adapter takes.
                            dataBean.setMessageId(mbean.getMessages().get(i).getMessageId());
                            dataBean.setDescription(mbean.getMessages().get(i).getDescription());
                            dataBean.setMessageType(mbean.getMessages().get(i).getMessageType());
                            dataBean.setStatus(mbean.getMessages().get(i).getStatus());
                            // Content codes (merchant, function, user and device id) are read only
                            // for "onetimekey" messages; for other types those fields stay unset.
                            if (mbean.getMessages().get(i).getMessageType().equals("onetimekey")) {
                                dataBean.setMerchantCode(mbean.getMessages().get(i).getContent().getMerchantCode());
                                dataBean.setFunctionCode(mbean.getMessages().get(i).getContent().getFunctionCode());
                                dataBean.setUserCode(mbean.getMessages().get(i).getContent().getUserCode());
                                dataBean.setDevicodID(mbean.getMessages().get(i).getContent().getDeviceId());
                            }

                            mlistBean.add(dataBean);
                        }
                    } else {
                        // With zero messages, a toast appears and the list is emptied.
                        Toast.makeText(MsgCenterActivity.this, "当前没有任何消息", Toast.LENGTH_LONG).show();
                    }
                    // The adapter is replaced rather than updated, so the list always shows
                    // exactly the latest reply.
                    adapter=new MessageCenterAdapter(context,mlistBean);
                    mListview.setAdapter(adapter);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

       //清空信息
       public void clearAllMsg(){


           GetLocalData data = new GetLocalData();
           // This uses the same stored username as getMsg, so the clear applies to the list being
           // shown.
           String phoneNum = data.getSharePreference(LocalParam.LoginParam.loginUsername, context, LocalParam.LoginParam.loginTableName);
           NovaHttpClient.Instance().clearMessage(phoneNum,new NovaCallback<MCommonBean>() {
               @Override
               public void onSuccess(MCommonBean result) {
                   super.onSuccess(result);
                   commonBean=result;
                   // The reload is asynchronous, so the success toast appears before the new list
                   // does. If the reload comes back empty, getMsg adds its own toast.
                   if(commonBean.isSuccess()){
                       getMsg();
                       Toast.makeText(MsgCenterActivity.this,"已经成功清除消息",Toast.LENGTH_LONG).show();

                   }else {
                       // On failure the server's description is shown and the list is left as it
                       // was.
                       Toast.makeText(context,commonBean.getDescription(),Toast.LENGTH_LONG).show();
                   }
               }

               @Override
               public void onFinished() {
                   super.onFinished();
               }
           });

       }

}
