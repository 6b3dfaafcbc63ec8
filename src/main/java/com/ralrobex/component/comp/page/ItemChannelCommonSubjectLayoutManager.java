/*
 * Hosts a subject page inside a list item. prepareItem caches the title bar and root frame.
 * bindItem then pushes the title bar down by the item's top margin, titles it, wires the back
 * button and places a ColumnFragment in rv_content. The fragment reports back through
 * pageLayoutManagerListener, which renames the bar when channel info arrives and applies the
 * theme's status-bar setting and back icon when a tab becomes visible. prepareItem must run before
 * bindItem, since bindItem uses the cached title bar.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * Description:通过布局标记下，打开的专题
 */
public class ItemChannelCommonSubjectLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemChannelCommonSubjectLayoutManager";
    private CustomTitleBar customTitleBar;
    private FrameLayout flParent;
    private ColumnFragment mColumnFragment;

    public ItemChannelCommonSubjectLayoutManager() {
    }

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_common_channel_subject;
    }


    /**
     * Only the channel info and tab change callbacks act here. The rest, scroll offset included,
     * do nothing, so the title bar keeps one look while the content scrolls.
     */
    private PageLayoutManagerListener pageLayoutManagerListener = new PageLayoutManagerListener() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {
            // Replaces the MenuBean title set in bindItem with the channel name once the fragment
            // delivers channel info.
            customTitleBar.setTitle(channelInfoBean.getChannelName());
        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean topicInfoBean) {

        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean pageTopParamsBean) {

        }

        @Override
        public void isTop() {

        }

        @Override
        public void fragmentRequestCallback(boolean isSuccess, boolean hasLayoutData) {

        }

        @Override
        public void scrollOffsetValue(int distanceHit) {


        }

        @Override
        public void onTabChange(String tabName, ThemeMessage themeMessage) {
            if (themeMessage == null) {
                return;
            }
            // Only theme events from onUserVisible are applied; null events and all others are
            // dropped.
            if (!themeMessage.isFromOnUserVisible()) {
                return;
            }
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + themeMessage.getBackgroundColor());
            if (getFragmentActivity() != null && getFragmentActivity() instanceof BaseActivity) {
                // Unlike the audio page, the status-bar choice comes straight from the theme's
                // isLabelIsBlack flag.
                boolean isBlack = themeMessage.isLabelIsBlack();
                ((BaseActivity) getFragmentActivity()).changePhoneStatusBarWhiteOrBlack(isBlack);
            }
            // A non-empty back icon URL is loaded with the black back drawable as the second
            // argument; otherwise the black drawable is set directly.
            if (!TextUtils.isEmpty(themeMessage.getBackIconUrl())) {
                customTitleBar.onLineLoadLeftImage(themeMessage.getBackIconUrl(), R.drawable.icon_page_back_left_black);
            } else {
                customTitleBar.setLeftImg(R.drawable.icon_page_back_left_black);
            }
        }

        @Override
        public void failedPage(int pageStatus) {
        }

        @Override
        public void showLayoutManagerView() {

        }
    };

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).d("prepareItem");
        customTitleBar = (CustomTitleBar) ViewUtils.findViewById(itemView, R.id.title_bar);
        flParent = (FrameLayout) ViewUtils.findViewById(itemView, R.id.flParent);
    }

    /**
     * Offsets the title bar by topMargin by editing its params in place. Those params must be
     * LinearLayoutCompat.LayoutParams or the cast throws.
     */
    public void setCustomTitleBar(int topMargin) {
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) customTitleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    public void bindItem(View itemView, int position, MenuBean itemData) {
        if (itemData == null) {
            return;
        }
        // The title set here from the MenuBean may later be replaced by listenerChannelInfoBean
        // with the channel name.
        setCustomTitleBar(itemData.getTopMargin());
        customTitleBar.setTitle(itemData.getTitle());
        // Only the left button is used, and it finishes the activity. The right image is hidden
        // and its click does nothing.
        customTitleBar.setRightImgVisibility(View.GONE);
        customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSecondRight() {

            }
        });
        if (getFragmentActivity() != null) {
            PageBean pageBean = itemData.getPageInfor();
            // The fragment is created fresh on each bind and replaces any earlier one in rv_content.
            // Listener and root layout are set before the commit takes effect.
            mColumnFragment = ColumnFragment.newInstance(itemData.getNavId(), true, 11, pageBean);
            mColumnFragment.setPageLayoutManagerListener(pageLayoutManagerListener);
            mColumnFragment.setSuperRootLayout(flParent);
            getFragmentActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rv_content, mColumnFragment).commit();
        }
    }

}
