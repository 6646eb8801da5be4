/*
 * Fetches the solutions for a controller type, brand and optional region passed in the intent.
 * Once at least one solution comes back, it shows AdaptionButtonsFragment in the content area.
 * loadRemoteData reads the extras, shows a cancelable progress dialog, and starts a thread that
 * calls NovaHttpClient.getSolutions. onSuccess stores the result and posts message 1 to hand,
 * which swaps in the fragment. onFinished dismisses the dialog and sets the title. The fragment
 * can read state through getSolution, getPath and getControllerType, and reports the shown entry
 * through setSolutionIndex, which rewrites the title.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.NovaCallback;
import com.pelsara.RemoteController.net.NovaHttpClient;
import com.pelsara.RemoteController.net.bean.Brand;
import com.pelsara.RemoteController.net.bean.Province;
import com.pelsara.RemoteController.net.bean.Solution;
import com.pelsara.RemoteController.ui.BaseActivity;
import com.pelsara.RemoteController.ui.fragment.AdaptionButtonsFragment;
import com.pelsara.RemoteController.ui.fragment.ControllerType;

public class AdaptationActivity extends BaseActivity {
    private final String TAG = "AdaptationActivity";

    String path;
    ProgressDialog prodialog;

    ControllerType type;
    Brand.InnerData brand;
    Province.InnerData region;

    TextView pageTitle;

    Solution solution;
    /**
     * Zero-based index into solution.getData(). The title shows it plus one.
     */
    int solutionIndex = 0;

    public Solution getSolution() {
        return solution;
    }

    public String getPath() {
        return path;
    }


    /**
     * Calls setTitle straight away, so solution and pageTitle must already be set.
     */
    public void setSolutionIndex(int index) {
        solutionIndex = index;
        setTitle();
    }

    public int getControllerType() {
        return type.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTitleMsg(TextView title) {
        title.setText(type.getName());
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        pageTitle = findview(R.id.adaption_activity_title);
    }

    /**
     * 设置标题栏名称
     */
    public void setTitle() {
        // With type name "TV", index 0 and 3 solutions, this gives "TV(1/3)", which the next line
        // prefixes with the brand name.
        String titleContent = type.getName() + "(" + (solutionIndex + 1) + "/" + solution.getData().size() + ")";
        pageTitle.setText(brand.getName() + titleContent);
    }

    @Override
    public void loadRemoteData() {
        Intent intent = getIntent();
        type = (ControllerType) intent.getSerializableExtra("type");
        brand = (Brand.InnerData) intent.getSerializableExtra("brand");
        region = (Province.InnerData) intent.getSerializableExtra("region");
        path = intent.getStringExtra("path");

        // Indeterminate and cancelable. It is dismissed in onFinished.
        prodialog = ProgressDialog.show(this, "", "正在拉取数据……", true, true);
        Thread thread = new Thread() {
            @Override
            public void run() {
                // A missing region is sent as region id 0.
                NovaHttpClient.Instance().getSolutions(type.getId(), brand.getId(), region == null ? 0 : region.getId(), new NovaCallback<Solution>() {
                    @Override
                    public void onSuccess(Solution result) {
                        super.onSuccess(result);
                        solution = result;
                        // An empty list posts no message and shows no toast. A null list shows a
                        // toast. A null result does neither. The fragment is only added when at
                        // least one solution arrived.
                        if (solution != null) {
                            if (solution.getData() != null) {
                                if (solution.getData().size() > 0) {
                                    // obtainMessage binds the message to hand, so sendToTarget
                                    // runs handleMessage on the looper hand was created on.
                                    Message msg = hand.obtainMessage();
                                    msg.what = 1;
                                    msg.sendToTarget();

                                }
                            } else {
                                showToast("该方案不存在");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        prodialog.dismiss();
                        // the title needs the loaded solution list
                        if (solution != null && solution.getData() != null) {
                            setTitle();
                        }
                        super.onFinished();
                    }
                });
                super.run();
            }
        };
        thread.start();

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_adaptation;
    }


    @Override
    public void onClickEvent(View view) {

    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on that
     * thread's looper. It ignores msg.what, so any message replaces the content with a new
     * fragment.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getFragmentManager().beginTransaction().replace(R.id.adaption_activity_content, new AdaptionButtonsFragment()).commit();
        }
    };
}
