/*
 * Shows a single underlined title taken from the TabBean that newInstance stores under
 * "news_title"; clicks on it are accepted but do nothing.
 */
package com.ralrobex.component.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.tab.TabBean;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class TabFragment extends BaseFragment {
    private TextView titleView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab;
    }

    @Override
    protected String getLogTag() {
        return "TabFragment";
    }

    @Override
    protected void initView(View view) {
        titleView = ViewUtils.findViewById(view,R.id.tv_tab_news_title);
        // setFlags replaces the paint's whole flag set, leaving only the underline flag.
        titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(getLogTag()).d("onResume");
    }

    @Override
    public void onStop() {
        Logger.t(getLogTag()).i("onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleView is used here and below without a null check, so initView must already have
        // found it; without a TabBean the title keeps the text from the layout.
        TabBean tabBean = (TabBean) SafeBundleUtil.getSerializable(getArguments(), "news_title");
        if (tabBean != null) {
            TextViewUtils.setText(titleView,tabBean.getTitle());
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Creates the fragment without arguments, so no title is applied from a TabBean.
     */
    public static TabFragment newInstance() {
        return new TabFragment();
    }

    /**
     * Pairs with onViewCreated, which reads the same "news_title" key.
     */
    public static TabFragment newInstance(TabBean tabBean) {
        TabFragment netFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("news_title", tabBean);
        netFragment.setArguments(bundle);
        return netFragment;
    }
}
