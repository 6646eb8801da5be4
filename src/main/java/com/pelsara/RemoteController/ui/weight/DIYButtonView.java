/*
 * A bare View subclass with the four standard constructors, each passing its arguments unchanged
 * to View. It adds no drawing, state or behaviour. The four-argument form is marked for API 21.
 */
package com.pelsara.RemoteController.ui.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DIYButtonView extends View {
    public DIYButtonView(Context context) {
        super(context);
    }

    public DIYButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DIYButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DIYButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
