/*
 * Shows a user-built remote from a list of DIYButton objects passed in the intent. initialControl
 * calls addview once per key, and each key becomes a picture-and-label item placed at coordinates
 * snapped to a 30-pixel grid. Each picture is tagged with its key and uses this activity as its
 * click listener. onClick finds the tapped key by that tag, loads the key's source LocalSolution
 * from the xUtils database and sends through Infrared, so initialControl must have filled mDIYlist
 * before any tap.
 */
package com.pelsara.RemoteController.ui.activity.electrical;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.R;
import com.pelsara.RemoteController.net.bean.DIYButton;
import com.pelsara.RemoteController.net.bean.db.LocalSolution;
import com.pelsara.RemoteController.ui.weight.MLRButton;
import com.pelsara.RemoteController.util.Infrared;

import java.util.Arrays;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

public class DIYActivity extends BaseControllerActivity implements View.OnClickListener {
    private ViewGroup mRelayoutView;
    private LocalSolution solution;
    /**
     * Set in initialControl from the "diy" extra; when the extra is missing it stays null and no
     * keys are drawn.
     */
    List<DIYButton> mDIYlist;
    CustomApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application= (CustomApplication) getApplication();
        solution = (LocalSolution) getIntent().getExtras().getSerializable("solution");
        application= (CustomApplication) getApplication();
    }

    @Override
    public void setTitleMsg(TextView title) {
        title.setText("DIY");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_diy;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        mRelayoutView = findview(R.id.activity_diy_all_view);

        mDIYlist = (List<DIYButton>) getIntent().getExtras().get("diy");

        if (mDIYlist!=null)
        {
            for (DIYButton btn:mDIYlist) {
                // Each key's getPosition() must hold at least four values, read as left, top,
                // right and bottom.
                addview(btn.getPosition()[0], btn.getPosition()[1], btn.getPosition()[2], btn.getPosition()[3], btn);
            }

        }


    }

    /**
     * add button view
     */
    public void addview(int l, int t, int r, int b, DIYButton mbtn){
        View mview = LayoutInflater.from(this).inflate(R.layout.combination_item_view,null);

        ImageView  picImage = mview.findViewById(R.id.combination_item_pic);

        MLRButton button = mview.findViewById(R.id.combination_item_mlr_btn);

        TextView textView = mview.findViewById(R.id.combination_item_txt);

        picImage.setImageDrawable(getResources().getDrawable(mbtn.getDrawbleID()));
        textView.setText(mbtn.getName());
        mview.setId(mbtn.getButtonId());
        textView.setTextColor(getResources().getColor(R.color.white));
        // Index 0 puts each new item first in the child list, so where items overlap, those added
        // later are drawn beneath earlier ones.
        mRelayoutView.addView(mview, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int left = revise(l);
        int top = revise(t);
        int right = revise(r);
        int bottom = revise(b);
        // Only the snapped left and top go into the params, at wrap-content size; right and bottom
        // feed just the immediate layout call below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin=left;
        params.topMargin=top;
        mview.layout(left, top, right, bottom);
        mview.invalidate(left, top, right, bottom);
        mview.setLayoutParams(params);
        mview.postInvalidate();

        // The tag is the DIYButton object itself, which onClick compares by reference.
        picImage.setTag(mbtn);
        picImage.setOnClickListener(this);
    }

    // Snaps a coordinate to the nearest multiple of 30
    private int revise(int position)
    {


        // Example: 44 leaves 14, below 15, so 30; 45 gives 60. A negative value such as -20 leaves
        // -20, also below 15, and becomes 0.
        return (position%30<15)?(position/30*30):((position/30+1)*30);
    }

    @Override
    public void onClick(View v) {
    // The listener sits on the picture, which carries its own key as a tag: keys of the same id
    // from two remotes are told apart. The key's id is on the item view around it.
    View item = (View) v.getParent();
    for (DIYButton btn:mDIYlist)
    {
        Log.e("name", item.getId() + "=========" + btn.getButtonId());
       if (v.getTag()==btn)
       {
           try {
               // Sends with the key's source remote, as its own screen does: the index of the key's
               // name in that type's list; a name the list lacks sends nothing, but power key 0.
               List<LocalSolution> sources = x.getDb(CustomApplication.getDaoConfig()).selector(LocalSolution.class).where("id", "=", btn.getTypeId()).findAll();
               // Only the first stored row with the key's type id is used; with no row the tap
               // sends nothing, and a DbException is only printed.
               if (sources != null && sources.size() > 0) {
                   LocalSolution source = sources.get(0);
                   initMapButton();
                   // The type's entry in mapButton is split on commas into key names, and this
                   // key's resource name is looked up in that list.
                   int index = Arrays.asList(mapButton.get(source.getType()).split(",")).indexOf(getResourceButtonName(btn.getButtonId()));
                   infrared = Infrared.Instance();
                   // The sender gets the key's source remote, not this screen's solution field.
                   infrared.setSolution(source, this);
                   infrared.send(index > -1 || !getResourceButtonName(btn.getButtonId()).equals("power") ? index : 0);
               }
           } catch (DbException e) {
               e.printStackTrace();
           }
       }

    }
    }
}
