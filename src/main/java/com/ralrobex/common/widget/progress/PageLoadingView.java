/*
 * Wraps a PAG animation in an inflated layout to serve as a looping page-loading indicator. The
 * composition is loaded from the assets once, at construction, with its repeat count set to
 * Integer.MAX_VALUE, so it keeps cycling after play until stopLoading. showLoading and stopLoading
 * only start and stop the PAGView.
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

public class PageLoadingView extends LinearLayout {
    private Context context;
    private PAGView animationView;

    public PageLoadingView(Context context) {
        this(context,null);
    }

    public PageLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PageLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View loadingView = LayoutInflater.from(context).inflate(R.layout.small_white_black_loading_view, this, true);
        // The inflated layout must supply a PAGView with this id, or init fails when the
        // composition is set on it.
        animationView = loadingView.findViewById(R.id.animation_view);
        PAGFile pagFile = PAGFile.Load(context.getAssets(), "refreshing_common_loading.pag");
        animationView.setComposition(pagFile);
        animationView.setRepeatCount(Integer.MAX_VALUE);
    }

    public void showLoading() {
        animationView.play();
    }

    public void stopLoading() {
        animationView.stop();
    }
}
