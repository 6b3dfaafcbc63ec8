/*
 * Binds a news item into a search-result row that shows the first content entry's title and
 * manuscript image. prepareItem looks up the views, and bindItem either resets the row for empty
 * data or binds the first entry. The click listener toggles the selection checkbox in edit mode
 * and otherwise opens the entry. Unlike the channel version, it tracks no exposure or read state.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;

public class CompFinanceEconomicsSearch extends ItemLayoutManager<NavigationBeanNews> {

    private CheckBox cbSelect;
    private ImageView marketIv;
    private LinearLayoutCompat contentLLC;
    private BoldTextView tvTitle;

    @Override
    public int getItemViewType() {
        return R.layout.comp_finance_economics_search;
    }

    @Override
    public void prepareItem(View itemView, int viewType) {
        cbSelect = initEdit(itemView);
        contentLLC = itemView.findViewById(R.id.iItem);
        marketIv = itemView.findViewById(R.id.market_Iv);
        tvTitle = itemView.findViewById(R.id.feed_BTV);
        ImageView bottomLine = itemView.findViewById(R.id.bottomLine);
        modifyCompBottomLine(bottomLine);
        /* 判断是否开启置灰 */
        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews data) {
        // Null or empty data clears the title, resets the image to the placeholder and drops the
        // click action, then returns early; the row is not collapsed.
        if (data == null || data.getSubList() == null || data.getSubList().size() <= 0) {
            tvTitle.setText("");
            ImageUtils.getInstance().loadImage(marketIv, "", SpUtils.isNightMode() ? R.drawable.icon_comp_finance_market_night : R.drawable.icon_comp_finance_market);
            contentLLC.setOnClickListener(null);
            return;
        }

        ContentBean contentBean = data.getSubList().get(0);
        // Only the first sub-list entry is shown; the remaining entries are ignored.
        bindUI(contentBean);

        // A new listener replaces the one from any earlier binding of this recycled row, and it
        // captures this binding's entry.
        contentLLC.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (Constants.isEdit) {
                    boolean checked = cbSelect.isChecked();
                    Logger.t("MyTest").i("checked:" + checked);
                    cbSelect.setChecked(!checked);
                } else {
                    // Copies the manager's keyWords onto the entry before opening it.
                    contentBean.setKeyWords(keyWords);
                    ProcessUtils.processPage(contentBean);
                }
            }
        });

        // The inherited setEditState syncs the checkbox with this entry.
        setEditState(cbSelect, contentBean);

    }

    private void bindUI(ContentBean contentBean) {
        if (contentBean == null) {
            return;
        }

        setTittleValue(contentBean.getNewsTitle(), tvTitle);

        // Stays empty when the entry has no manuscript image object, so the night-mode-dependent
        // placeholder is loaded.
        String url = "";
        if (contentBean.getManuscriptImageUrl() != null) {
            url = contentBean.getManuscriptImageUrl().url;
        }

        /* 夜间模式 */
        if (SpUtils.isNightMode()) {
            ImageUtils.getInstance().loadImage(marketIv, url, R.drawable.icon_comp_finance_market_night);
        } else {
            ImageUtils.getInstance().loadImage(marketIv, url, R.drawable.icon_comp_finance_market);
        }

    }

    @Override
    public int getItemSpan() {
        return 1;
    }

}
