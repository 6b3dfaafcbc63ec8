/*
 * Buffering overlay that shows a network speed text; showing and hiding it only toggles this
 * view's visibility, with no animation to manage.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.player.R;

public class NetBufferView extends RelativeLayout {

    private TextView speedText;

    public NetBufferView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.alivc_dialog_net_view, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        speedText = (TextView) view.findViewById(R.id.tv_net_speed);
    }

    /**
     * Makes the view visible on each call and shows the caller's speed string exactly as given,
     * e.g. '512KB/s', with nothing appended.
     */
    public void updateLoadingPercent(int percent, String speed) {
        this.setVisibility(View.VISIBLE);
        speedText.setText(speed);
    }

    public NetBufferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetBufferView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Hides only the loading_layout child; this container's own visibility is unchanged.
     */
    public void setOnlyLoading() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    public void showLoading() {
        this.setVisibility(VISIBLE);

    }

    public void stopLoading() {
        this.setVisibility(View.GONE);

    }
}
