/*
 * Builds the audio channel page inside a list item. prepareItem caches the views from the item
 * layout. bindItem then stores the PageBean, styles the header in one of two themes by
 * isFreshStartStyle, sizes the status-bar spacer and hosts a ColumnFragment in rv_content. The
 * fragment reports back through pageLayoutManagerListener, which turns the transparent header
 * solid once the content scrolls past a 44 dp threshold, and shows or hides the backdrop on load
 * or failure. pageInfor is the state shared by bindItem, the listener and onDestory, and the view
 * fields stay null until prepareItem runs, so prepareItem must come before bindItem.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.toolset.UiUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * Description:音频栏目页
 */
public class ItemChannelAudioLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemChannelAudioLayoutManager";
    private CustomTitleBar customTitleBar;
    private FrameLayout flParent;
    private FrameLayout llContainer;
    private FrameLayout rvContent;
    private FrameLayout flBackground;
    private ImageView ivImage;
    private ImageView ivStat;
    /**
     * Fragment created by the latest bindItem; onDestory reads its startTime to measure how long
     * the page was shown.
     */
    private ColumnFragment mColumnFragment;
    /**
     * Page data from the last bound MenuBean, or null. When it is null, the background falls back
     * to the non-fresh-start theme, but the icon tints and status-bar choice match a fresh-start
     * page.
     */
    private PageBean pageInfor;

    public ItemChannelAudioLayoutManager() {
    }

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_audio_channel;
    }


    @Override
    public void onDestory() {
        super.onDestory();
        // Viewing time is reported only when a page was bound and a fragment exists. The span
        // since startTime is cut to whole seconds, so 2500 ms gives 2, and anything under a second
        // gives 0 and is not sent.
        if (pageInfor != null && mColumnFragment != null) {
            int duration = (int) (System.currentTimeMillis() - mColumnFragment.startTime) / 1000;
            if (duration > 0) {
                // The track record is filled from the PageBean first, and the page name and
                // duration are set on it afterwards.
                TrackContentBean trackContentBean = new TrackContentBean();
                trackContentBean.pageBeanToTrackContentBean(pageInfor);
                trackContentBean.setPage_name(pageInfor.getName());
                trackContentBean.setDuration(duration);
                CommonTrack.getInstance().channelExposure2Track(trackContentBean);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Callbacks from the hosted ColumnFragment. Here only the scroll, tab change, show and failure
     * callbacks do anything; the other six are left empty.
     */
    private PageLayoutManagerListener pageLayoutManagerListener = new PageLayoutManagerListener() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {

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
            // The threshold is 44 passed through UiUtils.dp2px, and the test is >=. If that yields
            // 132, an offset of 132 or more gives the solid bar and 131 keeps it transparent.
            int topBarHeight = UiUtils.dp2px(44.0F);
            if (distanceHit >= topBarHeight) {
                // In the scrolled state the back button and title appear, and the icons are tinted
                // dark on a white bar and spacer. The status-bar call then gets false whatever the
                // page style.
                customTitleBar.showLeft();
                customTitleBar.showCenter();
                customTitleBar.setRightColorFilter(ContextCompat.getColor(getFragmentActivity(), R.color.rmrb_000000_light_background));
                customTitleBar.setSecondRightColorFilter(ContextCompat.getColor(getFragmentActivity(), R.color.rmrb_000000_light_background));
                ivStat.setBackgroundColor(ContextCompat.getColor(getFragmentActivity(), R.color.rmrb_ffffff_light));
                customTitleBar.setBackgroundColor(ContextCompat.getColor(getFragmentActivity(), R.color.rmrb_ffffff_light));
                if (getFragmentActivity() != null && getFragmentActivity() instanceof BaseActivity) {
                    ((BaseActivity) getFragmentActivity()).changePhoneStatusBarWhiteOrBlack(false);
                }

            } else {
                // In the top state the bar and spacer go transparent so the gradient background
                // shows through, and the icon tint follows the page style.
                customTitleBar.hideLeft();
                customTitleBar.hideCenter();
                customTitleBar.setBackgroundColor(ContextCompat.getColor(getFragmentActivity(), R.color.transparent));
                ivStat.setBackgroundColor(ContextCompat.getColor(getFragmentActivity(), R.color.transparent));
                if (pageInfor != null) {
                    // Fresh-start pages keep dark icons and other pages get white icons; with no
                    // page data the dark tint is used.
                    if (pageInfor.isFreshStartStyle()) {
                        customTitleBar.setRightColorFilter(ContextCompat.getColor(getFragmentActivity(), R.color.rmrb_000000_light_background));
                        customTitleBar.setSecondRightColorFilter(ContextCompat.getColor(getFragmentActivity(), R.color.rmrb_000000_light_background));
                    } else {
                        customTitleBar.setRightColorFilter(ContextCompat.getColor(getFragmentActivity(), R.color.white));
                        customTitleBar.setSecondRightColorFilter(ContextCompat.getColor(getFragmentActivity(), R.color.white));
                    }
                } else {
                    customTitleBar.setRightColorFilter(ContextCompat.getColor(getFragmentActivity(), R.color.rmrb_000000_light_background));
                    customTitleBar.setSecondRightColorFilter(ContextCompat.getColor(getFragmentActivity(), R.color.rmrb_000000_light_background));
                }
                if (getFragmentActivity() != null && getFragmentActivity() instanceof BaseActivity) {
                    boolean isBlack;
                    // isBlack is the inverse of isFreshStartStyle, so only a bound non-fresh-start
                    // page passes true; null page data passes false.
                    if (pageInfor != null) {
                        isBlack = !pageInfor.isFreshStartStyle();
                    } else {
                        isBlack = false;
                    }
                    ((BaseActivity) getFragmentActivity()).changePhoneStatusBarWhiteOrBlack(isBlack);
                }
            }
        }

        @Override
        public void onTabChange(String tabName, ThemeMessage themeMessage) {
            if (themeMessage == null) {
                return;
            }
            // Theme events that are null or not flagged as coming from onUserVisible are dropped.
            if (!themeMessage.isFromOnUserVisible()) {
                return;
            }
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + themeMessage.getBackgroundColor());
            // This re-applies the same status-bar choice as the unscrolled header. The theme's
            // background colour is only logged.
            if (getFragmentActivity() != null && getFragmentActivity() instanceof BaseActivity) {
                boolean isBlack;
                if (pageInfor != null) {
                    isBlack = !pageInfor.isFreshStartStyle();
                } else {
                    isBlack = false;
                }
                ((BaseActivity) getFragmentActivity()).changePhoneStatusBarWhiteOrBlack(isBlack);
            }
        }

        // The backdrop gradient and illustration become visible when the fragment asks for the
        // view, and failedPage hides both again, so a failed page shows no header art.
        @Override
        public void showLayoutManagerView() {
            flBackground.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void failedPage(int pageStatus) {
            flBackground.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
        }
    };

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).d("prepareItem");
        // Caches every view this manager touches; each cast requires the item layout to use that
        // exact view type under that id.
        customTitleBar = (CustomTitleBar) ViewUtils.findViewById(itemView, R.id.title_bar);
        flParent = (FrameLayout) ViewUtils.findViewById(itemView, R.id.flParent);
        llContainer = (FrameLayout) ViewUtils.findViewById(itemView, R.id.llContainer);
        rvContent = (FrameLayout) ViewUtils.findViewById(itemView, R.id.rv_content);
        flBackground = (FrameLayout) ViewUtils.findViewById(itemView, R.id.flBackground);
        ivImage = (ImageView) ViewUtils.findViewById(itemView, R.id.ivImage);
        ivStat = (ImageView) ViewUtils.findViewById(itemView, R.id.ivStat);
    }
    /**
     * Sizes the ivStat spacer to the status-bar height passed in as topMargin by editing its
     * params in place. Those params must be LinearLayout.LayoutParams or the cast throws.
     */
    public void setCustomTitleBar(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivStat.getLayoutParams();
        layoutParams.height = topMargin;
    }
    @Override
    public void bindItem(View itemView, int position, MenuBean itemData) {
        if (itemData == null) {
            return;
        }
        // pageInfor must be set before styling, because pageStyleByPageStyle and the share check
        // below both read it.
        pageInfor = itemData.getPageInfor();
        //页面样式
        pageStyleByPageStyle();
        //状态栏高度
        setCustomTitleBar(itemData.getTopMargin());
        // The left button starts hidden, and scrollOffsetValue shows it once the content scrolls
        // past the threshold.
        customTitleBar.setLeftImgVisibility(View.GONE);
        // The share button is shown only when the page has channel info carrying share info.
        // onSecondRight checks the same chain again before opening the share dialog.
        if (pageInfor != null && pageInfor.getChannelInfo() != null && pageInfor.getChannelInfo().getShareInfo() != null) {
            customTitleBar.setSecondRightVisibility(View.VISIBLE);
        } else {
            customTitleBar.setSecondRightVisibility(View.GONE);
        }
        customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The right button closes the hosting activity.
                getFragmentActivity().finish();
            }

            @Override
            public void onSecondRight() {
                if (pageInfor.getChannelInfo() != null
                        && pageInfor.getChannelInfo().getShareInfo() != null) {
                    CompentLogicUtil.onShareDialog(pageInfor, getFragmentActivity());
                }
            }
        });
        if (getFragmentActivity() != null) {
            PageBean pageBean = itemData.getPageInfor();
            // A new ColumnFragment replaces any earlier one on every bind. Its listener and root
            // layout are set before commit(), so they are in place before the fragment's lifecycle
            // runs, since commit() only schedules the transaction.
            mColumnFragment = ColumnFragment.newInstance(itemData.getNavId(), false, 11, pageBean);
            mColumnFragment.setPageLayoutManagerListener(pageLayoutManagerListener);
            mColumnFragment.setSuperRootLayout(flParent);
            getFragmentActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rv_content, mColumnFragment).commit();
        }
    }

    /**
     * Chooses the header theme from isFreshStartStyle, treating null page data as not fresh-start.
     * The fresh-start theme uses the yellow gradient with a fixed-size image at the rmrb_dp45 top
     * margin. The other uses the blue gradient with a wrap-content image at the rmrb_dp20 top
     * margin and its right margin set to zero.
     */
    private void pageStyleByPageStyle() {
        boolean isFreshStartStyle = false;
        if (pageInfor != null) {
            isFreshStartStyle = pageInfor.isFreshStartStyle();
        }
        if (isFreshStartStyle) {
            //新鲜劲我们的主题是黄色的，所以这里使用黄色
            flBackground.setBackgroundResource(R.drawable.shape_gradient_audio_channel_yellow);
            ivImage.setImageResource(R.mipmap.bg_audio_zao);
            // The params are changed in place, and getDimension's float results are truncated to
            // int, so 112.5 becomes 112.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivImage.getLayoutParams();
            layoutParams.topMargin = (int) ivImage.getContext().getResources().getDimension(com.ralrobex.daily.english.common.R.dimen.rmrb_dp45);
            layoutParams.width = (int) ivImage.getContext().getResources().getDimension(com.ralrobex.daily.english.common.R.dimen.rmrb_dp113);
            layoutParams.height = (int) ivImage.getContext().getResources().getDimension(com.ralrobex.daily.english.common.R.dimen.rmrb_dp110);
            customTitleBar.setTitle(ResUtils.getString(R.string.audio_channel_page_fs));
        } else {
            //其它大于均主题是蓝色的，所以这里添加蓝色的背景
            flBackground.setBackgroundResource(R.drawable.shape_gradient_audio_channel_blue);
            ivImage.setImageResource(R.mipmap.bg_audio_wan);
            customTitleBar.setTitle(ResUtils.getString(R.string.audio_channel_page_pt));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivImage.getLayoutParams();
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = (int) ivImage.getContext().getResources().getDimension(com.ralrobex.daily.english.common.R.dimen.rmrb_dp20);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
