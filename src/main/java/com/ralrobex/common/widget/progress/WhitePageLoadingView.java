/*
 * Shows a looping white PAG loading animation inside an inflated layout. The composition is loaded
 * from the assets once, at construction, and repeats Integer.MAX_VALUE times. showLoading plays it
 * and stopLoading stops it, with no delay or extra state.
 */
package com.ralrobex.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralrobex.daily.english.common.R;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class WhitePageLoadingView extends LinearLayout {
    private Context context;
    private PAGView animationView;

    public WhitePageLoadingView(Context context) {
        this(context,null);
    }

    public WhitePageLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WhitePageLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View loadingView = LayoutInflater.from(context).inflate(R.layout.video_white_loading_view, this, true);
        animationView = loadingView.findViewById(R.id.animation_view);
        PAGFile pagFile = PAGFile.Load(context.getAssets(), "refreshing_common_loading_white.pag");
        animationView.setComposition(pagFile);
        // With this many repeats the loop is effectively endless, and in this class only stop ends
        // it.
        animationView.setRepeatCount(Integer.MAX_VALUE);
    }

    public void showLoading() {
        animationView.play();
    }

    public void stopLoading() {
        animationView.stop();
    }
}
