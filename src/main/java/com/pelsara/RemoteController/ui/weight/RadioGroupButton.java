/*
 * A compound view with a four-option radio group that forwards the selected option to an IGetClick
 * callback. Both constructors store the context and inflate the layout in initialView.
 * setOnItemClick sets the callback and then checks the given id. When that id differs from the
 * current selection, the group fires onCheckedChanged and the matching method runs at once.
 */
package com.pelsara.RemoteController.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelsara.RemoteController.R;

/**
 * 描述：四选一
 */

public class RadioGroupButton extends LinearLayout {
    private View mview;
    private RadioGroup mgroup;
    private RadioButton radioButton_a, radioButton_b, radioButton_c, radioButton_d;
    private Context context;
    IGetClick iGetClick;


    public RadioGroupButton(Context context) {
        super(context);
        // The context is stored first because initialView inflates with this field.
        this.context = context;
        initialView();
    }

    public RadioGroupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialView();
    }


    public void initialView() {
        mview = LayoutInflater.from(context).inflate(R.layout.common_radio_btn, this);
        mgroup = mview.findViewById(R.id.common_radio_radioGroup);
        radioButton_a = mview.findViewById(R.id.radio_a);
        radioButton_b = mview.findViewById(R.id.radio_b);
        radioButton_c = mview.findViewById(R.id.radio_c);
        radioButton_d = mview.findViewById(R.id.radio_d);
        mgroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * iGetClick is called directly, so setOnItemClick must set it before any selection changes. An
     * id that matches none of the four buttons, such as -1 after a clear, falls through the switch
     * without a callback.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_a:
                    iGetClick.onClick_A();
                    break;
                case R.id.radio_b:
                    iGetClick.onClick_B();
                    break;
                case R.id.radio_c:
                    iGetClick.onClick_C();
                    break;
                case R.id.radio_d:
                    iGetClick.onClick_D();
                    break;
            }
        }
    };


    public interface IGetClick {
        void onClick_A();

        void onClick_B();

        void onClick_C();

        void onClick_D();
    }

    /**
     * The callback is set before check, so the selection made here is already delivered to the new
     * itemClick.
     */
    public void setOnItemClick(int checkId, IGetClick itemClick) {
        this.iGetClick = itemClick;
        if (mgroup != null && mgroup instanceof RadioGroup) {
            mgroup.check(checkId);
        }
    }
}
