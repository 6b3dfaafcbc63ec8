/*
 * Builds a centred, padded TextView inside the refresh component and rewrites its text each time
 * the refresh layout reports a new state. The constructor calls setWhite(false), so the text
 * always starts with the resource colour. The background is left as the layout gives it until
 * setTransparent is called.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrobex.daily.english.common.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header that tells the refresh state in one line of text. setWhite draws it for
 * dark backgrounds, setTransparent drops its background.
 */
public class CommonRefreshHeader extends SimpleComponent implements RefreshHeader {

    private final TextView stateView;

    public CommonRefreshHeader(Context context) {
        this(context, null);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels by screen density, so a density of 2.0 gives 32 px above and
        // below the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        stateView.setPadding(0, padding, 0, padding);
        stateView.setText(R.string.refresh_header_pull);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The addRule call centres the text inside the component's relative layout.
        params.addRule(CENTER_IN_PARENT);
        addView(stateView, params);
        // Without this the text would keep the platform's default colour instead of the header
        // resource colour.
        setWhite(false);
    }

    public void setWhite(boolean white) {
        stateView.setTextColor(white ? Color.WHITE : getResources().getColor(R.color.refresh_header_text));
    }

    public void setTransparent(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : getResources().getColor(R.color.refresh_header_bg));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh share the pull prompt, so the text resets once a refresh
        // ends. Refreshing and RefreshReleased both show the refreshing text. Any other state
        // leaves the current text unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                stateView.setText(R.string.refresh_header_pull);
                break;
            case ReleaseToRefresh:
                stateView.setText(R.string.refresh_header_release);
                break;
            case Refreshing:
            case RefreshReleased:
                stateView.setText(R.string.refresh_header_refreshing);
                break;
            default:
                break;
        }
    }
}
