/*
 * Footer for the SmartRefreshLayout load-more gesture that shows a looping PAG animation and a
 * text label. While the user drags, the drag fraction drives the animation progress. State changes
 * then start it or stop it and show or hide the footer. The newState field links the two: onMoving
 * leaves the progress alone once the layout is refreshing.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrobex.daily.english.common.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class CommomLoadMoreFooter extends SimpleComponent implements RefreshFooter {
    private PAGView animationView;
    private TextView tvDesc;
    private RefreshState newState;

    public CommomLoadMoreFooter(Context context) {
        this(context, null);
    }

    public CommomLoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommomLoadMoreFooter(Context context,
                                @Nullable AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        View view = inflate(context, R.layout.refresh_footer_loading, this);
        animationView = view.findViewById(R.id.animation_view);
        tvDesc = view.findViewById(R.id.tv_desc);
        animationView.setComposition(PAGFile.Load(context.getAssets(), "refreshing_btm_loading.pag"));
        // Integer.MAX_VALUE repeats make playback loop until stop() is called in the None state.
        animationView.setRepeatCount(Integer.MAX_VALUE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (newState != RefreshState.Refreshing) {
            // Taking the remainder keeps progress in [0, 1) when the drag goes past full height: a
            // percent of 1.3 gives 0.3, so the animation wraps around instead of staying at its
            // end.
            animationView.setProgress(percent % 1);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout,
                               @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        this.newState = newState;
        // Only None and PullUpToLoad change what is shown; every other state keeps the current
        // text, playback and visibility.
        switch (newState) {
            case None:
                animationView.stop();
                setVisibility(View.GONE);
                break;
            case PullUpToLoad:
                tvDesc.setText(R.string.up_load_more);
                animationView.play();
                setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setDescTextColor(int color) {
        if (tvDesc != null) {
            tvDesc.setTextColor(color);
        }
    }
}
