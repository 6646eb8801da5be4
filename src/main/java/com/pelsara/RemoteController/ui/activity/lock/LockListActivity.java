/*
 * Lists the signed-in user's door locks and hands the one the user taps back to the calling
 * activity. initialControl wires the list and then calls getList. getList fetches the lock list
 * for the stored login username; on a successful, non-empty reply it binds the reply's doors to
 * the list. The item click listener reads bean, so it relies on the list having been bound from
 * that same reply. Rows whose lock allows remote opening show a button that calls remoteOpenDoor
 * with that row's device id.
 */
package com.pelsara.RemoteController.ui.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.MTools.LocalParam;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.LockInfoBean;
import com.pelsara.RemoteController.net.bean.RemoteEnty;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.ui.adapter.MBaseAdapter;
import com.pelsara.RemoteController.ui.adapter.ViewHolder;
import com.pelsara.RemoteController.ui.fragment.LockFragment;

import java.io.Serializable;

public class LockListActivity extends BaseActivity {

    ListView mlist;
    MBaseAdapter adapter;
    /**
     * Last reply from getLockKeyList. It is assigned before the reply is checked, so it can hold a
     * failed reply.
     */
    LockInfoBean bean;
    GetLocalData data;

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("我的门禁");
    }

    @Override
    public void initialControl() {
    setTitleContentVisible(View.VISIBLE);
    mlist= findview(R.id.activity_lock_list_mlist);
        mlist.setOnItemClickListener(itemClickListener);
        // GetLocalData must exist before getList runs, because getList reads the username through
        // it.
        data=new GetLocalData();
    getList();
    }

    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         // This intent only carries the result back: it is handed to setResult and is never
         // started.
         Intent intent=new Intent(LockListActivity.this,LockFragment.class);
            Bundle bundle=new Bundle();
            // position indexes bean.getDoors(), the same list the adapter was built from, so
            // tapping row n returns door n.
            bundle.putSerializable("info", (Serializable) bean.getDoors().get(position));
            bundle.putSerializable("lock",bean);
            intent.putExtras(bundle);
            // Result code 1 carries the tapped door as "info" and the whole reply as "lock"; the
            // activity then closes.
            LockListActivity.this.setResult(1,intent);
            LockListActivity.this.finish();

        }
    };

    public void getList(){
        // The login username saved in preferences is passed as the phone number for the request.
        String phoneNum=data.getSharePreference(LocalParam.LoginParam.loginUsername,this, LocalParam.LoginParam.loginTableName);
        NovaHttpClient.Instance().getLockKeyList(phoneNum, new NovaCallback<LockInfoBean>() {
            @Override
            public void onSuccess(LockInfoBean result) {
                super.onSuccess(result);
                bean=result;

                try {

                    // A null reply shows nothing and leaves the list as it was.
                    if(bean!=null){
                        if(bean.isSuccess()){
                            if(bean.getDoors().size()==0){
                                Toast.makeText(LockListActivity.this,"当前没有任何钥匙",Toast.LENGTH_LONG).show();
                            }else {
                               // A new adapter is built for each reply and bound directly to
                               // bean.getDoors().
                               adapter=new MBaseAdapter<LockInfoBean.MLockData>(LockListActivity.this,bean.getDoors(),R.layout.lock_list_item) {
                                   @Override
                                   public void convert(ViewHolder helper, final LockInfoBean.MLockData item) {
                                         helper.setText(R.id.my_lock_item_communicaty,item.getDeviceName());
                                         helper.setText(R.id.my_lock_item_description,item.getEstateAddress());
                                        // Both branches set the button's visibility, so a reused
                                        // row view never keeps the button from an earlier door.
                                        if(item.isCanRemote()){
                                            helper.getView(R.id.my_lock_item_remote_open_door).setVisibility(View.VISIBLE);
                                        helper.getView(R.id.my_lock_item_remote_open_door).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // item is final, so each row's listener opens the
                                                // door of its own row.
                                                remoteOpenDoor(item.getDeviceId());

                                            }
                                        });
                                        }else {
                                            helper.getView(R.id.my_lock_item_remote_open_door).setVisibility(View.GONE);
                                        }
                                   }
                               };

                                mlist.setAdapter(adapter);

                            }

                        }else {
                            // On a failed reply the server's description is shown and the list is
                            // left untouched.
                            Toast.makeText(LockListActivity.this,bean.getDescription(),Toast.LENGTH_LONG).show();
                        }
                    }
                }catch (Exception e){
                    // Any exception thrown while binding the reply is logged at verbose level
                    // under the tag "name", and the screen stays as it was.
                    Log.v("name",e.toString()
                    );
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_lock_list;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public View getConfirmView(TextView textView) {
        // INVISIBLE hides the confirm text but keeps its layout space.
        textView.setVisibility(View.INVISIBLE);
        return super.getConfirmView(textView);
    }
    /*
    *@远程开门
    * */
    public void remoteOpenDoor(String deviced){
        // Each tap sends one request. The reply's description is shown as a short toast whatever
        // the outcome.
        NovaHttpClient.Instance().remoteOpenDoor(deviced, new NovaCallback<RemoteEnty>() {
            @Override
            public void onSuccess(RemoteEnty result) {
                super.onSuccess(result);
               Toast.makeText(LockListActivity.this,result.getDescription(),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

}
