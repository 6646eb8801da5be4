/*
 * Gives every screen a shared frame. onCreate hides the window title, installs the base_activity
 * layout with a header and a content frame, registers the activity with CustomApplication, then
 * runs initialView. initialView calls the subclass hooks in a fixed order: loadRemoteData,
 * setLayoutId to inflate the page body, setTitleMsg, getConfirmView, addLayoutId to place the body
 * in the frame, and initialControl last. Subclasses can therefore find their own views only from
 * initialControl onward. One shared click listener first passes every click to onClickEvent, then
 * closes the activity for a back button or calls confirmOnclick for the right icon. Input checks,
 * toasts and hiding the keyboard on touch are also here.
 */
package com.pelsara.RemoteController.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;

import java.util.Objects;

public abstract class BaseActivity extends Activity implements IBaseActivity {
    protected TextView pageTitle;
    TextView baseLine;
    ImageView backBtnPic;
    InputMethodManager manager;
    TextView backBtn;
    TextView confirmBtn;
    FrameLayout mainContent;
    LinearLayout titleContent;
    View includeHeader;
    View mview;
    View mt = null;
    public CustomApplication application;
    /**
     * Adds nothing to the default handling; getMhander hands out this instance.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * onClickEvent runs before the switch, so a subclass also sees back clicks, just before the
     * activity finishes.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickEvent(v);
            switch (v.getId()) {
                case R.id.base_activity_back_btn:
                    backBtnOnclick();
                    finish();
                    break;

                case R.id.back_btn_pic:
                    backBtnOnclick();
                    finish();
                    break;

                case R.id.base_activity_right_icon:
                    confirmOnclick();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_activity);


        application = (CustomApplication) getApplication();
        application.addActivity(BaseActivity.this);

        // Runs after setContentView, so the header and frame views of base_activity can already be
        // found.
        initialView();
    }

    @Override
    public void addLayoutId() {
        // Replaces anything already in the frame with the body inflated in initialView; if the
        // layout has no content frame, nothing is added.
        if (mainContent != null) {
            mainContent.removeAllViews();
            mainContent.addView(mview);
        }
    }

    public void addView(View view) {
        if (mainContent != null) {
            mainContent.removeAllViews();
            mainContent.addView(view);
        }
    }

    @Override
    public void initialView() {
        this.loadRemoteData();
        backBtnPic = findClickView(R.id.back_btn_pic);
        // Inflating with a null parent drops the root's layout_ attributes; the FrameLayout
        // supplies default params when the view is added.
        mview = LayoutInflater.from(this).inflate(setLayoutId(), null);
        baseLine = findview(R.id.base_line);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        includeHeader = findview(R.id.include_header);
        // Both branches end up searching the whole window, because the two-argument findview uses
        // includeHeader only for its null check.
        if (includeHeader != null) {
            backBtn = findview(includeHeader, R.id.base_activity_back_btn);
            pageTitle = findview(includeHeader, R.id.base_activity_title);
        } else {
            backBtn = findview(R.id.base_activity_back_btn);
            pageTitle = findview(R.id.base_activity_title);
        }

        // No null check here, so the layout in use must contain the back button and right icon
        // views, or this line throws.
        backBtn.setClickable(true);
        backBtn.setOnClickListener(clickListener);
        confirmBtn = findClickView(R.id.base_activity_right_icon);
        confirmBtn.setClickable(true);
        mainContent = findview(R.id.base_activity_mainContent);
        titleContent = findview(R.id.base_activity_title_content);
        // The header starts hidden; subclasses call setTitleContentVisible(View.VISIBLE) to show
        // it.
        titleContent.setVisibility(View.GONE);
        setTitleMsg(pageTitle);
        getConfirmView(confirmBtn);
        addLayoutId();
        // Called last, so the page body is already attached and findview can reach its views.
        initialControl();
    }


    public <T extends View> T findview(int rid) {
        return (T) findViewById(rid);
    }

    /**
     * mview only gates a null return; the lookup itself goes through the activity, not through
     * mview.
     */
    public <T extends View> T findview(View mview, int rid) {
        if (mview == null) {
            return null;
        }
        return (T) findViewById(rid);
    }

    /**
     * Attaching the shared listener routes this view's clicks through onClickEvent and the back
     * and confirm switch.
     */
    public <T extends View> T findClickView(int rid) {
        T mt = findViewById(rid);
        if (mt != null) {
            mt.setOnClickListener(clickListener);
        }
        return mt;
    }

    /**
     * Unlike the one-argument form, this searches only inside mView and returns null when mView is
     * null.
     */
    public <T extends View> T findClickView(View mView, int rid) {
        View mt;
        if (mView == null) {
            mt = null;
        } else {
            mt = mView.findViewById(rid);
            if (mt != null) {
                mt.setOnClickListener(clickListener);
            }
        }
        return (T) mt;
    }


    public abstract void setTitleMsg(TextView title);

    public abstract int setLayoutId();

    public abstract void initialControl();

    public abstract void onClickEvent(View view);

    public void setLeftMsg(String msg) {
        if (backBtn != null && backBtn instanceof TextView) {
            backBtn.setText(msg);
        }
    }

    /**
     * baseLine is changed together with titleContent and is not checked for null.
     */
    public void setTitleContentVisible(int visible) {
        if (titleContent != null) {
            titleContent.setVisibility(visible);
            baseLine.setVisibility(visible);
        }

    }


    public void setReturnKeyVisible(int visible) {
        if (backBtn != null && backBtn instanceof TextView) {
            backBtn.setVisibility(visible);
        }
    }

    /**
     * Checks every field instead of stopping at the first empty one, marks each empty field with a
     * hint, and returns true if any field was empty. For example, with two fields where the second
     * is blank, only the second gets the hint and the result is true. A null or empty array
     * returns false.
     */
    public <T extends EditText> boolean isEmpty(T... view) {
        boolean isEmpty = false;
        if (view != null && view.length > 0) {
            for (int i = 0; i < view.length; i++) {
                if (view[i].getText().toString() == null || view[i].getText().toString().equals("")) {
                    view[i].setHint("输入不能为空");
                    isEmpty = true;
                }
            }
        }
        return isEmpty;
    }

    /**
     * The argument goes straight to setBackgroundColor, so it must be an ARGB color value, not a
     * color resource id.
     */
    public void setTitleContentBackground(int colorId) {
        titleContent.setBackgroundColor(colorId);
    }

    @Override
    public View getConfirmView(TextView textView) {
        return textView;
    }

    public void backBtnOnclick() {
    }

    public void confirmOnclick() {
    }

    /**
     * The extra is added only when key is non-null and non-empty; value is passed through even
     * when it is null.
     */
    public void startActivity(Context context, Class<Objects> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        if (!(key == null || key.equals(""))) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
    }

    public void loadRemoteData() {
    }

    public <T extends View> void addMView(T view) {
        if (mainContent != null) {
            mainContent.removeAllViews();
            mainContent.addView(view);
        }
    }

    public void startFragment(Fragment fragment, int contentId) {
        this.getFragmentManager().beginTransaction().replace(contentId, fragment).commit();
    }

    /**
     * instanceof is false only for null, so this replaces a null handler with a new one and
     * otherwise returns the existing handler.
     */
    public Handler getMhander() {
        if (!(handler instanceof Handler)) {
            handler = new Handler();
        }
        return handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On each touch-down that reaches the activity without a child view consuming it, the soft
        // keyboard of the focused view's window is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if ((getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null)) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Same hint marking as isEmpty, but it reports nothing back.
     */
    public void inputIsEmpty(EditText... ed) {
        if (ed != null && ed.length > 0) {
            for (int i = 0; i < ed.length; i++) {
                if (ed[i].getText().toString().isEmpty()) {
                    ed[i].setHint("输入不能为空");
                }
            }
        }
    }

    /**
     * Compares the trimmed text of exactly two fields, so "abc " and "abc" count as equal. Any
     * other count shows a fixed toast, a mismatch shows msg, and a null array does nothing.
     */
    public void inputIsEqual(Context context, String msg, EditText... editTexts) {
        if (editTexts != null) {
            if (editTexts.length != 2) {
                Toast.makeText(context, "当前只能比较两个输入框", Toast.LENGTH_SHORT).show();
            } else {
                if (!editTexts[0].getText().toString().trim().equals(editTexts[1].getText().toString().trim())) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void showToast(String txt) {
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int stringId) {
        Toast.makeText(this, getResources().getText(stringId), Toast.LENGTH_SHORT).show();
    }
}
