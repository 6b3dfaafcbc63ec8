/*
 * Binds a news item into one list row that shows a market image and the titles of the item's first
 * content entry, rotating up to five slideshow titles in a ViewFlipper. prepareItem looks up the
 * views of a row view, and bindItem fills them for each bound item. bindItem also stores the item
 * in a field that bindUI later reads for read-state styling. Clicking the row toggles the
 * selection checkbox in edit mode. Otherwise it opens the entry and, when the read state is "2",
 * updates the read state on a worker thread and rebinds the titles on the UI thread.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

public class CompFinanceEconomics extends ItemLayoutManager<NavigationBeanNews> {

    private CheckBox cbSelect;
    private ImageView marketIv;
    private LinearLayoutCompat contentLLC;
    private ViewFlipper flipperView;
    /**
     * Overwritten on every bind and read by bindUI, which also runs from the click callback, so it
     * always refers to the most recently bound item.
     */
    private NavigationBeanNews data;
    /**
     * When true, the flipper holds one title, the entry's own news title, instead of the slideshow
     * titles. Only the first constructor sets it, so the no-argument constructor leaves it false.
     */
    private boolean isSimpleStyle;
    public CompFinanceEconomics(boolean isSimpleStyle) {
        this.isSimpleStyle = isSimpleStyle;
    }

    public CompFinanceEconomics() {
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_finance_economics;
    }

    @Override
    public void prepareItem(View itemView, int viewType) {
        cbSelect = initEdit(itemView);
        contentLLC = itemView.findViewById(R.id.iItem);
        marketIv = itemView.findViewById(R.id.market_Iv);
        flipperView = itemView.findViewById(R.id.flipper_View);
        ImageView bottomLine = itemView.findViewById(R.id.bottomLine);
        modifyCompBottomLine(bottomLine);
        /* 判断是否开启置灰 */
        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews data) {
        this.data = data;
        // Only the first entry of the sub list is displayed. A null item or a null or empty sub
        // list collapses the row to zero height in the else branch.
        if (data != null && data.getSubList() != null && data.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(itemView, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ContentBean contentBean = data.getSubList().get(0);
            bindUI(data.getSubList().get(0));
            String url = null;
            // Uses the first full-column image only when its url is non-empty. Otherwise an empty
            // string is passed so the loader falls back to the placeholder drawable, which is
            // picked by night mode.
            if (contentBean.getFullColumnImgUrls() != null
                    && contentBean.getFullColumnImgUrls().size() > 0
                    && !StringUtils.isEmpty(contentBean.getFullColumnImgUrls().get(0).url))
                url = contentBean.getFullColumnImgUrls().get(0).url;
            else {
                url = "";
            }

            /* 夜间模式 */
            if (SpUtils.isNightMode()) {
                ImageUtils.getInstance().loadImage(marketIv, url, R.drawable.icon_comp_finance_market_night);
            } else {
                ImageUtils.getInstance().loadImage(marketIv, url, R.drawable.icon_comp_finance_market);
            }

            contentLLC.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // In edit mode a tap only flips the selection checkbox and never navigates.
                    if (Constants.isEdit) {
                        boolean checked = cbSelect.isChecked();
                        Logger.t("MyTest").i("checked:" + checked);
                        cbSelect.setChecked(!checked);
                    } else {
                        // Hands the manager's keyWords to the entry before
                        // ProcessUtils.processPage opens it.
                        contentBean.setKeyWords(keyWords);
                        ProcessUtils.processPage(contentBean);
                        // 点击跳转过后，更新已读状态并刷新界面
                        if ("2".equals(data.getLocalFiledReadState())) {
                            // updateReadState runs on the thread pool. The rebind is then posted
                            // to contentLLC so the title views are touched only on the UI thread.
                            ThreadPoolUtils.submit(new Runnable() {
                                @Override
                                public void run() {
                                    updateReadState(data);
                                    contentLLC.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            bindUI(data.getSubList().get(0));
                                        }
                                    });
                                }
                            });
                        }
                        // Passing true records a click. The exposure path below passes false for
                        // the same entry and position.
                        trackItemContent(true, contentBean, position, data.getLocalFiledType());

                    }
                }
            });

            setEditState(cbSelect, contentBean);

            // 曝光
            itemView.post(() -> {
                // The exposure flag lives on the entry itself, so rebinding or recycling the row
                // reports exposure once per entry. Posting defers the report until the current
                // main-thread work has finished.
                if (contentBean.exposure == false) {
                    contentBean.exposure = true;
                    trackItemContent(false, contentBean, position, data.getLocalFiledType());
                }
            });

        } else {
            setLayoutManagerItemViewHeight(itemView, 0);
        }
    }

    private void bindUI(ContentBean contentBean) {
        if (contentBean != null) {
            // getSlideShows() is dereferenced directly, so the entry must supply a non-null list.
            if (contentBean.getSlideShows().size() > 0) {//轮播图片
                if (flipperView != null) {
                    // Stops the flipper and clears its children before inflating again, so a
                    // rebind does not stack new titles on top of old ones.
                    flipperView.stopFlipping();
                    flipperView.removeAllViews();
                }
                // With one slide or in simple style only one title is shown; otherwise all slides
                // up to five are shown. For example, 8 slides give 5, 3 slides give 3, and 3
                // slides in simple style give 1.
                int num = contentBean.getSlideShows().size() == 1 || isSimpleStyle ? 1 : contentBean.getSlideShows().size() <= 5 ? contentBean.getSlideShows().size() : 5;
                for (int i = 0; i < num; i++) {
                    View feedFinanceEconomicsSmallImageView = LayoutInflater.from(flipperView.getContext()).inflate(R.layout.comp_finance_economics_flipper_item, null);
                    TextView compTitleBTV = feedFinanceEconomicsSmallImageView.findViewById(R.id.feed_BTV);
                    SlideShows slideShows = contentBean.getSlideShows().get(i);
                    setReadState(compTitleBTV, data);
                    // A lone title comes from the entry's newsTitle in simple style and from the
                    // slide's newsTitle otherwise.
                    compTitleBTV.setText(num == 1 ? (isSimpleStyle ? contentBean.getNewsTitle() : slideShows.newsTitle) : slideShows.newsTitle);
                    if (flipperView != null) {
                        flipperView.addView(feedFinanceEconomicsSmallImageView);
                    }
                }
                if (flipperView != null) {
                    // Flipping starts only with two or more children, so a single title stays
                    // still.
                    if (flipperView.getChildCount() > 1) {
                        flipperView.startFlipping();
                    } else {
                        flipperView.stopFlipping();
                    }
                }
            } else if (!StringUtils.isEmpty(contentBean.getNewsTitle())) {
                if (flipperView != null) {
                    flipperView.stopFlipping();
                    flipperView.removeAllViews();
                }
                View feedFinanceEconomicsSmallImageView = LayoutInflater.from(flipperView.getContext()).inflate(R.layout.comp_finance_economics_flipper_item, null);
                TextView compTitleBTV = feedFinanceEconomicsSmallImageView.findViewById(R.id.feed_BTV);
                setReadState(compTitleBTV, data);
                compTitleBTV.setText(contentBean.getNewsTitle());
                if (flipperView != null) {
                    flipperView.addView(feedFinanceEconomicsSmallImageView);
                }
            } else if (flipperView != null) {
                flipperView.stopFlipping();
                flipperView.removeAllViews();
            }
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

}
