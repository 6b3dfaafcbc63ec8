/*
 * Hosts a ColumnFragment with no title bar inside the host fragment's child fragment manager and
 * pushes its container down by a top margin taken from the data. prepareItem only logs, so
 * bindItem looks up its views itself on every bind. Tab changes coming from the fragment set the
 * top background image and the container colour, with #F9F9F9 used when no colour is given. A
 * login observer on the LiveDataBus passes login state changes on to the most recently created
 * fragment. The fragment and the observer are only set up when a host fragment exists.
 */
package com.ralrobex.component.comp.page;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.PageLayoutManagerListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.utils.ColorUtils;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageTopParamsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * ColumnFragment 没有标题的栏目
 */
public class ItemNoTitleLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemTopTextSearch";
    private String pageId;
    private ColumnFragment mColumnFragment;
    private FrameLayout rvContent;
    private ConstraintLayout clParent;
    private ImageView backgroundBottomBg;//顶部背景色
    /**
     * A single instance per manager, so registerEventBus can remove it again; mColumnFragment is
     * read when each event arrives, so events go to the latest fragment.
     */
    private final Observer<Boolean> mLoginObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isLogin) {
            if (mColumnFragment != null) {
                mColumnFragment.handlerLoginLogic(isLogin);
            }
        }
    };


    private void registerEventBus() {
        // Bound to the host fragment's lifecycle, so it stops when that fragment is destroyed.
        // Each bind replaces the earlier observer, so only one is registered.
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).removeObserver(mLoginObserver);
        // Removing first also matters because LiveData throws IllegalArgumentException when the
        // same observer is observed again with a different lifecycle owner.
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(getFragment(), mLoginObserver);
    }

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_no_title;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).d("prepareItem");
    }

    /**
     * Only onTabChange acts; every other callback is empty.
     */
    private PageLayoutManagerListener tabChangInter = new PageLayoutManagerListener() {

        @Override
        public void onTabChange(String tag, ThemeMessage bean) {
            if (bean == null) {
                return;
            }
            // Theme messages not raised by the page becoming visible are ignored, so the
            // background keeps its current look.
            if (!bean.isFromOnUserVisible()) {
                return;
            }
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + bean.getBackgroundColor());
            setTopOrNavBackgroud(bean.getBackgroundImage(), bean.getBackgroundColor());
        }

        @Override
        public void failedPage(int errorCode) {
        }

        @Override
        public void showLayoutManagerView() {
        }

        @Override
        public void fragmentRequestCallback(boolean bAsync, boolean bAttach) {
        }

        @Override
        public void scrollOffsetValue(int alphaValue) {
        }

        @Override
        public void isTop() {
        }

        @Override
        public void listenerChannelInfoBean(ChannelInfoBean channelInfoBean) {
        }

        @Override
        public void listenerTopicInfoBean(TopicInfoBean topicInfoBean) {
        }

        @Override
        public void listenerPageTopParamsBean(PageTopParamsBean bean) {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }
    };

    /******
     *背景是图片和颜色为空的场景
     * @param bgImage 设置背景图片
     * @param bgColor 解析之后的背景颜色
     */
    public void setTopOrNavBackgroud(String bgImage, String bgColor) {
        //这里处理背景  注意判断背景图片或者背景颜色为空的场景
        ImageUtils.getInstance().homeThemeImageLoadAndSave(backgroundBottomBg, 0, bgImage, com.ralrobex.daily.english.toolset.R.drawable.shape_ellipse_white_theme, false);
        // TextUtils.isEmpty is true for both null and "", so either value falls back to #F9F9F9;
        // otherwise the given colour string is passed to ColorUtils unchanged.
        if (TextUtils.isEmpty(bgColor)) {
            ColorUtils.setBackgroundColor(clParent, "#F9F9F9");
        } else {
            ColorUtils.setBackgroundColor(clParent, bgColor);
        }
    }

    @Override
    public void bindItem(View itemView, int position, MenuBean data) {
        if (data == null) {
            return;
        }
        // Views are looked up here on each bind, because prepareItem does not store them.
        rvContent = ViewUtils.findViewById(itemView, R.id.rv_content);
        clParent = ViewUtils.findViewById(itemView, R.id.clParent);
        backgroundBottomBg = ViewUtils.findViewById(itemView, R.id.fragment_top_bg_item);
        this.pageId = data.getPageId();
        // Each bind creates a fresh fragment from the page id alone; replace below swaps out the
        // previous one in rv_content.
        mColumnFragment = ColumnFragment.newInstance(pageId);
        mColumnFragment.setPageLayoutManagerListener(tabChangInter);
        // clParent is passed as the fragment's super root, the same view whose colour
        // setTopOrNavBackgroud changes.
        mColumnFragment.setSuperRootLayout(clParent);

        // With no host fragment the column is never attached and the login observer is not
        // registered, but the top margin below is still applied.
        if (getFragment() != null) {
            FragmentManager fragmentManager = getFragment().getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rv_content, mColumnFragment);
            fragmentTransaction.commit();
            registerEventBus();
        }
        // The margin is taken as pixels; for example, 0 places the content directly at the top of
        // clParent. setLayoutParams is called afterwards so the new margin is laid out.
        int topMargin = data.getTopMargin();
        ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) rvContent.getLayoutParams();
        marginLayoutParams.topMargin = topMargin;
        rvContent.setLayoutParams(marginLayoutParams);
    }
}
