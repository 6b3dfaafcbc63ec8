/*
 * Full-screen first-load indicator that loops a PAG animation read from assets and shows a loading
 * label with a percentage. showLoading and stopLoading pair starting or stopping the animation
 * with showing or hiding the whole view. updateLoadingPercent only refreshes the label and
 * restarts a stopped animation.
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

public class FirstLoadingView extends RelativeLayout {

    private PAGView loadingView;
    private TextView speedText;

    public FirstLoadingView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.first_dialog_loading, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = (PAGView) view.findViewById(R.id.loading_pbar);
        // The animation file is loaded from the app assets on every construction;
        // Integer.MAX_VALUE repeats keep it looping while shown.
        PAGFile pagFile = PAGFile.Load(getContext().getAssets(), "refreshing_common_loading.pag");
        loadingView.setComposition(pagFile);
        loadingView.setRepeatCount(Integer.MAX_VALUE);
        speedText = (TextView) view.findViewById(R.id.net_speed);
        speedText.setText(getContext().getString(R.string.alivc_loading) + " 0%");
    }

    public void showLoading() {
        loadingView.play();
        setVisibility(View.VISIBLE);
    }

    public FirstLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FirstLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void stopLoading() {
        loadingView.stop();
        setVisibility(View.GONE);
    }

    /**
     * Does not change visibility: e.g. percent 45 gives the loading string followed directly by
     * '45%', and an animation that is not playing is started first.
     */
    public void updateLoadingPercent(int percent) {
        if (loadingView != null) {
            if (!loadingView.isPlaying()) {
                loadingView.play();
            }
        }
        speedText.setText(getContext().getString(R.string.alivc_loading) + percent + "%");
    }

    /**
     * Hides only the child with id loading_layout; this container's own visibility is not touched.
     */
    public void setOnlyLoading() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }
}
