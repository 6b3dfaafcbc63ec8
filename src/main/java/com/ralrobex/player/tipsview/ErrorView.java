/*
 * Full-screen error overlay for the player that inflates one layout, wires a replay image to an
 * optional retry callback, and can swap in an end-state panel showing a sweep image. Callers
 * register a listener with setOnRetryClickListener and get a callback on each replay tap.
 * setEndView switches between the two end panels. Child views are looked up once at construction
 * and kept in fields.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.player.R;
import com.ralrobex.toolset.imageglide.ImageUtils;

/**
 * Error提示UI
 */
public class ErrorView extends RelativeLayout {

    private static final String TAG = ErrorView.class.getSimpleName();

    private TextView mMsgView;
    private TextView codeText;
    private ImageView replayButton;
    private OnRetryClickListener retryListener = null;
    private LinearLayout endImageLayout, endLayout;
    private ImageView shimImage;

    public ErrorView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout's own root parameters, so the explicit
        // MATCH_PARENT params passed to addView decide how the content fills this view.
        View view = mInflater.inflate(R.layout.alivc_dialog_error, null);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        // These lookups go through this view rather than the inflated one, so they only find the
        // children because addView above has already attached the tree.
        endLayout = findViewById(R.id.ll_end);
        endImageLayout = findViewById(R.id.iv_end);
        shimImage = findViewById(R.id.iv_shim);

        mMsgView = (TextView) view.findViewById(R.id.mMsgView);
        codeText = view.findViewById(R.id.code);
        replayButton = (ImageView)view.findViewById(R.id.replay);
        replayButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The listener may be unset or cleared with null; then a tap only runs the
                // instrumentation enter and exit calls around this check.
                if (retryListener != null) {
                    retryListener.onRetryClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void updateTips(int code, String msg, String url) {
    }

    public void setEndView(int status){
        // Any status other than 1 switches to the image panel, e.g. 0 hides ll_end and shows
        // iv_end; status 1 leaves both panels untouched and loads nothing.
        if(status != 1){
            // The same sweep_deep resource is passed in all three image slots.
            ImageUtils.getInstance().loadImage(shimImage, R.mipmap.sweep_deep, R.mipmap.sweep_deep, R.mipmap.sweep_deep);

            // Each visibility is only set when it differs from the current one, avoiding a
            // redundant setVisibility call on repeated use.
            if (endLayout.getVisibility() != View.GONE) endLayout.setVisibility(View.GONE);
            if (endImageLayout.getVisibility() != View.VISIBLE) endImageLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateTipsWithoutCode(String msg) {
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * 重试按钮回调接口
     */
    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * 重试回调接口
     */
    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
