/*
 * Shows a live stream's description passed in through fragment arguments, or inflates an
 * empty-state view from a ViewStub and hides the text when the description is blank. newInstance
 * stores the text under the description key, and initView reads it back once both views are bound.
 */
package com.ralrobex.live.des.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.live.R;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * @Description 直播简介Fragment
 */
public class LiveDesFragment extends BaseFragment {

    private TextView descriptionText;

    private ViewStub emptyViewStub;
    /**
     * Stays null until the stub is first inflated; a ViewStub can inflate only once, so the
     * inflated view is kept here for reuse.
     */
    private View emptyView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_description;
    }

    @Override
    protected void initView(View view) {

        emptyViewStub = (ViewStub) ViewUtils.findViewById(view, R.id.mEmptyViewStub);
        descriptionText = (TextView) ViewUtils.findViewById(view, R.id.tv_description);
        // Must run after both views are looked up, because it touches either the text view or the
        // stub right away.
        initDescription();
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * 初始化简介
     */
    private void initDescription() {
        Bundle arguments = getArguments();
        // Without arguments, neither the text nor the empty view is changed.
        if (null == arguments) {
            return;
        }
        String description = arguments
                .getString("description");

        if (!StringUtils.isBlank(description)) {
            descriptionText.setText(description);
        } else {
            showEmptyView();
        }
    }

    /**
     * 显示缺省页
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
        }
        ViewUtils.setVisible(emptyView, true);
        ViewUtils.setVisible(descriptionText, false);
    }

    /**
     * 实例化
     *
     * @param description 简介内容
     */
    public static LiveDesFragment newInstance(String description) {
        LiveDesFragment fragment = new LiveDesFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in initDescription.
        bundle.putString("description", description);
        fragment.setArguments(bundle);
        return fragment;
    }
}
