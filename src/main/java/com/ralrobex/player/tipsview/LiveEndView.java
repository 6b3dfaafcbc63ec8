/*
 * Static end-of-live notice: every constructor inflates the live_end_toast layout into this
 * RelativeLayout and nothing else, so there is no state or method to drive.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrobex.player.R;

public class LiveEndView extends RelativeLayout {

    public LiveEndView(Context context) {
        super(context);
        initView();
    }

    private void initView(){

        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root means the layout's root params are ignored; the MATCH_PARENT params given to
        // addView make the notice fill this view.
        View view = mInflater.inflate(R.layout.live_end_toast, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LiveEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveEndView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

}
