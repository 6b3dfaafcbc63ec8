/*
 * Shows an error page item made of a title bar showing the menu title, a back button that closes
 * the activity, a DefaultView in an error state and an optional divider line. The error code comes
 * from the bound data, but is replaced by 3 whenever the network is unavailable. Retry posts true
 * on a LiveDataBus channel keyed by "two_page_refresh" plus the page's nav id, so whatever
 * observes that key can reload. prepareItem must run before bindItem, because bindItem uses the
 * views it finds.
 */
package com.ralrobex.component.comp.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class ItemErrorSubjectLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemChannelCommonSubjectLayoutManager";
    private CustomTitleBar customTitleBar;
    private View ivLine;
    private DefaultView defaultView;
    /**
     * Fixed at construction; the no-argument constructor leaves it false, which hides the divider
     * line.
     */
    private boolean isShow;
    private FrameLayout flParent;
    private ColumnFragment mColumnFragment;
    /**
     * Taken from the nav id at bind time and read later by the retry listener when building the
     * refresh key.
     */
    private String pageId;

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_error_subject;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).d("prepareItem");
        customTitleBar = ViewUtils.findViewById(itemView, R.id.title_bar);
        flParent = ViewUtils.findViewById(itemView, R.id.flParent);
        ivLine = ViewUtils.findViewById(itemView, R.id.ivLine);
        defaultView = ViewUtils.findViewById(itemView, R.id.default_view);
    }

    /**
     * Takes the margin in pixels and edits the existing params in place; the title bar's parent
     * must use LinearLayoutCompat params, or the cast throws ClassCastException.
     */
    public void setCustomTitleBar(int topMargin) {
        LinearLayoutCompat.LayoutParams linearParams = (LinearLayoutCompat.LayoutParams) customTitleBar.getLayoutParams();
        linearParams.topMargin = topMargin;
    }

    public ItemErrorSubjectLayoutManager() {
    }

    public void setIvLineShowOrHide(boolean isShow) {
        ViewUtils.setVisible(ivLine, isShow);
    }

    public ItemErrorSubjectLayoutManager(boolean isShow) {
        this.isShow = isShow;

    }

    @Override
    public void bindItem(View itemView, int position, MenuBean data) {
        if (data == null) {
            return;
        }
        this.pageId = data.getNavId();
        setCustomTitleBar(data.getTopMargin());
        customTitleBar.setTitle(data.getTitle());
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

        // Reads the public errorCode field straight from the data; showDefaultView may still
        // replace it.
        showDefaultView(data.errorCode);
        setIvLineShowOrHide(isShow);
    }

    private void showDefaultView(int errorCode) {
        // 无网络时显示网络错误状态
        if (!NetworkUtils.isNetAvailable(getFragmentActivity())) {
            // Lack of network takes priority over whatever code the data carried.
            errorCode = 3;
        }
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry does nothing once the item no longer has a host activity.
                if (getFragmentActivity() == null) return;
                // If pageId is null the key becomes "two_page_refreshnull", because Java string
                // concatenation writes null as text.
                LiveDataBus.getInstance().with("two_page_refresh" + pageId).postValue(true);
            }
        });
        defaultView.show(errorCode);
    }
}
