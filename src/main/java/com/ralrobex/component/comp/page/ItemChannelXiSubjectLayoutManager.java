/*
 * Builds a subject channel page item: a title bar with a back button, a top background image, and
 * a ColumnFragment placed into the rv_content container through the activity's fragment manager.
 * prepareItem looks up the views and must run before bindItem, setCustomTitleBar,
 * setTopOrNavBackgroud and the listener callbacks, which all read those fields. bindItem sizes the
 * title bar, makes back close the activity, and creates the fragment with
 * pageLayoutManagerListener attached. From then on the fragment's tab changes restyle the header
 * background, the status bar and the back icon. When the data's gray flag is set, the title area
 * is also made gray.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.util.GrayManager;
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
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemChannelXiSubjectLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemChannelXiSubjectLayoutManager";
    /**
     * Last MenuBean passed to bindItem; null data leaves the previous value in place.
     */
    private MenuBean data;

    private ConstraintLayout clTitle;
    private CustomTitleBar customTitleBar;
    private FrameLayout flParent;
    private ColumnFragment mColumnFragment;

    private ImageView backgroundBottomBg;//顶部背景色

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_xi_channel_subject;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).d("prepareItem");
        backgroundBottomBg = ViewUtils.findViewById(itemView, R.id.backgroundBottomBg);
        customTitleBar = ViewUtils.findViewById(itemView, R.id.title_bar);
        flParent = ViewUtils.findViewById(itemView, R.id.flParent);
        clTitle = ViewUtils.findViewById(itemView, R.id.clTitle);
    }

    /**
     * Sets both the top margin and the height to the rmrb_dp44 dimension, each truncated to whole
     * pixels by the int cast. It edits the title bar's current layout params object in place.
     */
    public void setCustomTitleBar(int topMargin) {
        ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) customTitleBar.getLayoutParams();
        marginLayoutParams.topMargin = (int) backgroundBottomBg.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
        marginLayoutParams.height = (int) backgroundBottomBg.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
    }

    /**
     * Handed to each ColumnFragment created in bindItem. Only onTabChange and failedPage do
     * anything; the other callbacks are empty.
     */
    private PageLayoutManagerListener pageLayoutManagerListener = new PageLayoutManagerListener() {

        //滚动偏移量
        @Override
        public void scrollOffsetValue(int alphaValue) {
        }

        @Override
        public void onTabChange(String channelId, ThemeMessage bean) {
            if (bean == null) {
                return;
            }
            // Only theme messages marked as coming from the page becoming visible are applied; any
            // other message leaves the header unchanged.
            if (!bean.isFromOnUserVisible()) {
                return;
            }
            //顶部背景图片以及颜色设置
            setTopOrNavBackgroud(bean.getBackgroundImage(), bean.getBackgroundColor());

            // Status bar icon colour can only be switched through BaseActivity, so the activity is
            // checked for null and for that type first.
            if (getFragmentActivity() != null && getFragmentActivity() instanceof BaseActivity) {
                ((BaseActivity) getFragmentActivity()).changePhoneStatusBarWhiteOrBlack(bean.isLabelIsBlack());
            }

            // A remote back icon is loaded with a local fallback: the black arrow when there is no
            // background image, the white one when there is. For example, an icon URL with an
            // empty background image falls back to icon_page_back_left_black.
            if (!TextUtils.isEmpty(bean.getBackIconUrl())) {
                customTitleBar.onLineLoadLeftImage(bean.getBackIconUrl(), TextUtils.isEmpty(bean.getBackgroundImage()) ? R.drawable.icon_page_back_left_black : R.drawable.icon_page_back_left_withe);
            } else {
                if (TextUtils.isEmpty(bean.getBackgroundImage())) {
                    customTitleBar.setLeftImg(R.drawable.icon_page_back_left_black);
                } else {
                    customTitleBar.setLeftImg(R.drawable.icon_page_back_left_withe);
                    // Tints the white arrow fully white so it stays visible on top of the
                    // background image.
                    customTitleBar.setLeftColorFilter(Color.parseColor("#FFFFFF"));
                }
            }

        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean bean) {

        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean bean) {

        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean bean) {

        }

        @Override
        public void fragmentRequestCallback(boolean isEmpty, boolean isActive) {

        }

        @Override
        public void isTop() {

        }

        @Override
        public void showLayoutManagerView() {

        }

        @Override
        public void failedPage(int errorCode) {
            // On a failed page load the back icon goes back to the black arrow, matching the
            // no-image case in onTabChange.
            customTitleBar.setLeftImg(R.drawable.icon_page_back_left_black);
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {

        }

    };

    /******
     * 设置顶部背景图片
     * @param bgImage 设置背景图片
     * @param bgColor 解析之后的背景颜色
     */
    public void setTopOrNavBackgroud(String bgImage, String bgColor) {
        // Height is two rmrb_dp44 dimensions, each truncated before adding; at a density of 3, 132
        // + 132 gives 264 pixels.
        int height = (int) (backgroundBottomBg.getContext().getResources().getDimension(R.dimen.rmrb_dp44)) +
                (int) (backgroundBottomBg.getContext().getResources().getDimension(R.dimen.rmrb_dp44));
        ImageUtils.getInstance().homeThemeImageLoadAndSave(backgroundBottomBg, height, bgImage, R.mipmap.rmrb_placeholder_default_h_big, true);
    }

    @Override
    public void bindItem(View itemView, int position, MenuBean data) {
        // Null data skips the whole bind, so the title bar and any fragment bound earlier stay as
        // they were.
        if (data == null) {
            return;
        }
        this.data = data;
        setCustomTitleBar(data.getTopMargin());
        customTitleBar.setTitle("");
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

        // Without a host activity no fragment is created, so the listener is never attached and
        // the header is never themed.
        if (getFragmentActivity() != null) {
            PageBean pageBean = data.getPageInfor();
            boolean isGray = data.isGrayFlag();
            // A new ColumnFragment is created on every bind; replace swaps out whatever sits in
            // rv_content, so rebinding does not stack fragments.
            mColumnFragment = ColumnFragment.newInstance(data.getNavId(), true, 11,
                    pageBean, isGray);
            mColumnFragment.setPageLayoutManagerListener(pageLayoutManagerListener);
            mColumnFragment.setSuperRootLayout(flParent);
            FragmentTransaction fragmentTransaction = getFragmentActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.rv_content, mColumnFragment);
            // commit only schedules the transaction, so the fragment is attached after bindItem
            // returns.
            fragmentTransaction.commit();
            // Gray mode is applied here to the title area only; the fragment receives isGray
            // through newInstance.
            if (isGray) {
                GrayManager.getInstance().setLayerGrayType(clTitle);
            }
        }

    }


}
