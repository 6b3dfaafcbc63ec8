/*
 * Buffering overlay that loops the same PAG asset as FirstLoadingView inside the
 * net_buffer_dialog_loading_new layout. showLoading and stopLoading couple visibility with playing
 * or stopping the animation. updateLoadingPercent only plays it and leaves the view's visibility
 * as it was.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.player.R;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class NewNetBufferView extends RelativeLayout {

    private PAGView loadingView;
    private TextView speedText;

    public NewNetBufferView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.net_buffer_dialog_loading_new, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = (PAGView) view.findViewById(R.id.loading_pbar);
        // The PAG file is read from assets each time a view is built; a repeat count of
        // Integer.MAX_VALUE keeps it looping.
        PAGFile pagFile = PAGFile.Load(getContext().getAssets(), "refreshing_common_loading.pag");
        loadingView.setComposition(pagFile);
        loadingView.setRepeatCount(Integer.MAX_VALUE);
        speedText = (TextView) view.findViewById(R.id.tv_net_speed);
    }

    public void showLoading() {
        this.setVisibility(View.VISIBLE);
        loadingView.play();
    }

    /**
     * Calls play() on every invocation without changing visibility.
     */
    public void updateLoadingPercent(String speed) {
        loadingView.play();
    }

    public NewNetBufferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewNetBufferView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnlyLoading() {
        // Hides only the loading_layout child; showLoading and stopLoading are what change this
        // view's own visibility.
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    public void stopLoading() {
        this.setVisibility(View.GONE);
        loadingView.stop();
    }
}
