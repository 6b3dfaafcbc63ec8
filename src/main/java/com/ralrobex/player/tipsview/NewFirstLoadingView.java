/*
 * First-load indicator built on a looping Lottie animation from the first_dialog_loading_new
 * layout. showLoading makes the view visible and plays the animation, while stopLoading hides the
 * view and pauses it.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.player.R;

public class NewFirstLoadingView extends RelativeLayout {

    private LottieAnimationView animationView;

    public NewFirstLoadingView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.first_dialog_loading_new, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        animationView = (LottieAnimationView) view.findViewById(R.id.animation_view_loading);
        // Integer.MAX_VALUE repeats keep the animation cycling for as long as it is shown.
        animationView.setRepeatCount(Integer.MAX_VALUE);
    }

    public void showLoading() {
        this.setVisibility(View.VISIBLE);
        animationView.playAnimation();
    }

    public NewFirstLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewFirstLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void stopLoading() {
        this.setVisibility(View.GONE);
        // Pausing rather than cancelling keeps the animation's current progress while the view is
        // gone.
        animationView.pauseAnimation();
    }
}
