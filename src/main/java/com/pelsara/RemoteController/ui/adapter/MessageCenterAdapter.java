/*
 * Shows message-center entries in rows that slide sideways to reveal a delete button, and turns
 * each row's buttons into actions by message type and status. getView binds a MsgListDataBean to a
 * SlideView holding the row layout. Clicks lead to deletOneMsg, authoriedKey or refusedKey, which
 * send a NovaHttpClient request with the stored login username and change the list in the success
 * callback. Rows share the adapter fields deletNum and currentPosition, which a click sets just
 * before the request method reads them. onSlide tracks the opened row so that opening another
 * closes it, and creatSingleDialog shows a one-button message dialog.
 */
package com.pelsara.RemoteController.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsara.RemoteController.MTools.GetLocalData;
import com.pelsara.RemoteController.MTools.LocalParam;
import com.pelsara.RemoteController.MTools.OpenDoorService;
import com.pelsara.RemoteController.MWight.SlideView;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.mHolderView.SeismicWaveView;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.MCommonBean;
import com.pelsara.RemoteController.net.bean.MsgListDataBean;
import com.pelsara.RemoteController.ui.activity.lock.MsgCenterActivity;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter implements  SlideView.OnSlideListener{
    public static final int DELET = 123;
    Context context;
    List<MsgListDataBean> list;
    /**
     * The row currently slid open, or null before any row opens; onSlide uses it to close that
     * row.
     */
    SlideView mslideView;
    MsgCenterActivity msgService;
    SeismicWaveView seismicWaveView;

    MCommonBean mbean;//删除信息返回的bean
    MCommonBean cmbean;//操作的Key返回的bean

    /**
     * One index is shared by all rows. The delete request takes the item it holds when the tap
     * sends it, and its callback removes that item.
     */
    int  deletNum = 0;//记录listView内部条目子视图删除按钮点击位置
    int TYPE = 0;//条目按钮中间值变量
    int OPENDOOR = 1;
    int APPLAYDOOR = 2;

    int REFUSED = 8;//已拒绝
    int AUTHORED = 10;//已授权
    Vibrator mVibrator;
    /**
     * Like deletNum, this is read when the authorize or refuse request is sent, and its callback
     * updates that item.
     */
    int currentPosition = 0;
    /**
     * Bound to the looper of the thread that constructs the adapter, so the delayed vibration
     * check runs on that thread.
     */
    Handler  handler = new Handler();
    public MessageCenterAdapter(Context context,List<MsgListDataBean>list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before its data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any recycled view is taken to be a SlideView made by this method, since both the cast
        // and the tag read rely on it.
        SlideView slideView = (SlideView) convertView;
        HolderView holder;

        if (slideView == null) {
            slideView = new SlideView(context);
            View mView = LayoutInflater.from(context).inflate(R.layout.message_center_list_item, null);

            //给SliderView设置内容（也就是条目View）
            slideView.setContentView(mView);
            // Each row reports its slides back to this adapter, which is how onSlide can close the
            // previously opened row.
            slideView.setOnSlideListener(this);
            holder = new HolderView(slideView);
            slideView.setTag(holder);
        } else {
            holder = (HolderView) slideView.getTag();
        }
        final MsgListDataBean enty = list.get(position);
        // The data item keeps a reference to the row view it was last bound to; shrink closes that
        // row so a recycled view does not appear already slid open.
        enty.slideView = slideView;
        enty.slideView.shrink();
        holder.msgContent.setText(list.get(position).getDescription());//给主体内容赋值

        //实现动态添加点击方法
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletNum = position;
                deletOneMsg(list.get(deletNum).getMessageId(), context);
            }
        });

        //复用的条目可能已隐藏按钮区域，先恢复显示
        holder.typeContent.setVisibility(View.VISIBLE);

        //根据消息类型设置条目按钮与图标
        if (list.get(position).getMessageType().equals("onetimekey")) {
            TYPE = OPENDOOR;
            holder.typeOne.setVisibility(View.VISIBLE);
            holder.typeTwo.setVisibility(View.INVISIBLE);
            holder.typeOne.setText("开门");
            holder.typeOne.setBackgroundResource(R.drawable.msg_center_click_effect);
            holder.typeOne.setTextColor(context.getResources().getColor(R.color.message_center_check_color));
            holder.photoHead.setImageResource(R.drawable.message_center_open_door);

            holder.typeOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        list.get(position).getFunctionCode();
                        // The merchant code is passed as the lock id and the user code as the
                        // phone number to the temporary open-door request.
                        String lockid = list.get(position).getMerchantCode();
                        String phoneNum = list.get(position).getUserCode();
                        String devicodID = list.get(position).getDevicodID();
                        OpenDoorService orderImpl = new OpenDoorService();
                        orderImpl.startOpenDoorTemporary(context, lockid, phoneNum, devicodID);
                        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        //开门时震动
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GetLocalData getLocalData = new GetLocalData();
                                if (getLocalData.getBooleanSharePreference("shake",context,"shake"))
                                 mVibrator.vibrate(new long[]{1000,400},-1); //等待1000毫秒后震动400毫秒
                            }
                        },500);
                    } catch (Exception e) {
                    }
                }
            });
        }else if (list.get(position).getMessageType().equals("applingkey")){
            if (list.get(position).getStatus().equals("authed")) {
                TYPE = AUTHORED;
                holder.typeOne.setVisibility(View.VISIBLE);
                holder.typeTwo.setVisibility(View.INVISIBLE);
                holder.typeOne.setText("已授权");
                // Clearing the listener matters because a recycled row may still carry the
                // authorize handler from an apply row.
                holder.typeOne.setOnClickListener(null);
                holder.typeOne.setBackgroundResource(R.drawable.message_gray_corner);
                holder.typeOne.setTextColor(context.getResources().getColor(R.color.message_center_uncheck_color));
                holder.photoHead.setImageResource(R.drawable.message_center_get_author);
            }else if (list.get(position).getStatus().equals("refused")) {
                TYPE = REFUSED;
                // The style is applied first so that the setTextColor call below sets the final
                // color.
                holder.typeOne.setTextAppearance(context,R.style.mesage_center_unchoose_btn_style);
                holder.typeOne.setVisibility(View.VISIBLE);
                holder.typeTwo.setVisibility(View.INVISIBLE);
                holder.typeOne.setText("已拒绝");
                holder.typeOne.setOnClickListener(null);
                holder.typeOne.setBackgroundResource(R.drawable.message_gray_corner);
                holder.typeOne.setTextColor(context.getResources().getColor(R.color.message_center_uncheck_color));
                holder.photoHead.setImageResource(R.drawable.message_center_refused);

            } else if (list.get(position).getStatus().equals("apply")){
                TYPE = APPLAYDOOR;
                holder.typeOne.setVisibility(View.VISIBLE);
                holder.typeTwo.setVisibility(View.VISIBLE);
                holder.typeOne.setText("授权");
                holder.typeTwo.setText("拒绝");
                holder.photoHead.setImageResource(R.drawable.message_center_applay_lock);
                // Both handlers write the shared currentPosition and pass it straight on, so the
                // request methods read the tapped row.
                holder.typeOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        authoriedKey(list.get(currentPosition).getMessageId(),context);
                    }
                });
                holder.typeTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = position;
                        refusedKey(list.get(currentPosition).getMessageId(),context);
                    }
                });
                // Backgrounds and colors are set again because a recycled row may still show the
                // gray look of an authed or refused row.
                holder.typeOne.setBackgroundResource(R.drawable.message_green_coner);
                holder.typeOne.setTextColor(context.getResources().getColor(R.color.message_center_check_color));
                holder.typeTwo.setBackgroundResource(R.drawable.message_green_coner);
                holder.typeTwo.setTextColor(context.getResources().getColor(R.color.message_center_check_color));

            }

        }else if (list.get(position).getMessageType().equals("systemmanager") || list.get(position).getMessageType().equals("devicemanager") || list.get(position).getMessageType().equals("normal")) {
            holder.photoHead.setImageResource(R.drawable.message);
            holder.typeContent.setVisibility(View.GONE);
        }
        return slideView;
    }

    @Override
    public void onSlide(View view, int status) {

        // Closes the previously opened row when a different row reports a slide, so opening a row
        // closes the one opened before it; a slide on the same row leaves it alone.
        if (mslideView != null && mslideView != view) {
            mslideView.shrink();
        }

        //记录当前展开的SlideView
        if (status == SlideView.SLIDE_STATUS_ON) {
            // Only an opening slide is recorded; other status values leave the stored row
            // unchanged.
            mslideView = (SlideView) view;

        }
    }

    //发起网络请求，根据记录的删除位置修改列表
    public void deletOneMsg(String key,final Context context) {
        // Reading deletNum here depends on the click handler having set it just before this call.
        final MsgListDataBean item = list.get(deletNum);
        GetLocalData getLocalData = new GetLocalData();
        // The stored login username is sent as the phone number that owns the message.
        String phonenum = getLocalData.getSharePreference(LocalParam.LoginParam.loginUsername, context, LocalParam.LoginParam.loginTableName);
        NovaHttpClient.Instance().deletKey(phonenum, key, new NovaCallback<MCommonBean>() {
            @Override
            public void onSuccess(MCommonBean mCommonBean) {
                super.onSuccess(mCommonBean);
                mbean = mCommonBean;
                //进行数据删除
                if (mbean.isSuccess()) {
                    // The item was taken when the request was sent, so a later delete tap does not
                    // change which item is removed. The index is reset to 0 afterwards.
                    list.remove(item);
                    notifyDataSetChanged();
                    deletNum = 0;
                }
                // The server's description is shown whether the delete succeeded or not.
                Toast.makeText(context, mbean.getDescription(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    public void refusedKey(String msgid, final Context oncontext) {
        // Replaces the adapter's context, which later row binds and dialogs then use.
        this.context = oncontext;
        // This is the same capture as in deletOneMsg: the caller must set currentPosition
        // beforehand, and the callback later updates the captured item rather than an index.
        final MsgListDataBean item = list.get(currentPosition);
        GetLocalData getLocalData = new GetLocalData();
        String phonenum = getLocalData.getSharePreference(LocalParam.LoginParam.loginUsername, oncontext, LocalParam.LoginParam.loginTableName);
        NovaHttpClient.Instance().refusedKey(phonenum, msgid, new NovaCallback<MCommonBean>() {
            @Override
            public void onSuccess(MCommonBean mCommonBean) {
                super.onSuccess(mCommonBean);
                cmbean = mCommonBean;
                //成功则更新本地状态
                if (cmbean.isSuccess()) {
                    // Only the local status changes; the row stays in the list, and the rebind
                    // shows it as refused with its button click removed.
                    item.setStatus("refused");
                    notifyDataSetChanged();
                    currentPosition = 0;
                }
                Toast.makeText(oncontext, cmbean.getDescription(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    public void authoriedKey(String msgid, final Context oncontext) {
        // Mirrors refusedKey, differing only in the request sent and the status set on success.
        this.context = oncontext;
        final MsgListDataBean item = list.get(currentPosition);
        GetLocalData getLocalData = new GetLocalData();
        String phonenum = getLocalData.getSharePreference(LocalParam.LoginParam.loginUsername, oncontext, LocalParam.LoginParam.loginTableName);
        NovaHttpClient.Instance().authoridKey(phonenum, msgid, new NovaCallback<MCommonBean>() {
            @Override
            public void onSuccess(MCommonBean mCommonBean) {
                super.onSuccess(mCommonBean);
                cmbean = mCommonBean;
                //成功则更新本地状态
                if (cmbean.isSuccess()) {
                    // Setting authed makes the next bind show the gray authorized button with no
                    // click handler.
                    item.setStatus("authed");
                    notifyDataSetChanged();
                    currentPosition = 0;
                }
                Toast.makeText(oncontext, cmbean.getDescription(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }
    /**
     * The dialog views are kept in fields so the sure button's listener can reach alertDialog
     * after it has been created.
     */
    View mview;
    TextView showMsg;
    TextView sureBtn;
    TextView cancleBtn;
    AlertDialog alertDialog;
    public void creatSingleDialog(String content) {
        mview = LayoutInflater.from(context).inflate(R.layout.view_m_single_choice, null);
        showMsg = mview.findViewById(R.id.view_m_single_choice_msg);
        sureBtn = mview.findViewById(R.id.view_m_single_choice_sure_btn);
        showMsg.setText(content);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The listener above reads alertDialog only when clicked, and by then this assignment has
        // already run.
        alertDialog = new AlertDialog.Builder(context).create();

        // The custom view is installed after show because the dialog sets up its own content when
        // first shown, which would replace any view set earlier.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(mview);
    }

    public class HolderView {
        public TextView deleteBtn;
        public ImageView photoHead;
        public TextView msgContent;
        public  TextView typeOne;
        public  TextView typeTwo;
        public RelativeLayout holder;
        private LinearLayout typeContent;

        /**
         * Looks the views up through the SlideView, which finds them inside the row layout set as
         * its content.
         */
        HolderView(View slidviewsubcontent) {
            deleteBtn = slidviewsubcontent.findViewById(R.id.delete);
            photoHead = slidviewsubcontent.findViewById(R.id.message_center_pic_head);
            msgContent = slidviewsubcontent.findViewById(R.id.message_center_content_msg);
            typeOne = slidviewsubcontent.findViewById(R.id.message_center_typeOne);
            typeTwo = slidviewsubcontent.findViewById(R.id.message_center_typeTwo);
            typeContent = slidviewsubcontent.findViewById(R.id.message_center_typeBtn_content);
            holder = slidviewsubcontent.findViewById(R.id.holder);
        }
    }

}
