/*
 * Renders one content item as a small cover with a title and summary that share a four-line
 * budget, split once the title has been laid out. bindItem uses the first entry of the element's
 * sub list and collapses the item when there is none. A click toggles the selection checkbox in
 * edit mode; otherwise it opens the content page, marks the title read and tracks the click.
 * Exposure is reported once per bean after layout.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;

public class CompSmallImage02 extends ItemLayoutManager<NavigationBeanNews> {
    private ImageView ivImage;
    private BoldTextView tvTitle;
    private RegularTextView tvMsg;
    private RelativeLayout rlArthor;
    private CheckBox cbSelect;
    private boolean mappingLayout;

    /**
     * Every call returns the same layout; only mappingLayout is updated, and only when a section
     * exists.
     */
    @Override
    public int getItemViewType() {
        if (section != null) {
            mappingLayout = section.getCompBean().isMappingLayout();
        }

        return R.layout.comp_small_image_02;
    }

    @Override
    public void prepareItem(View view, int position) {
        cbSelect = initEdit(view);
        rlArthor = view.findViewById(R.id.rlArthor);
        ivImage = view.findViewById(R.id.ivImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsg = view.findViewById(R.id.tvMsg);
        modifyCompBottomLine(view.findViewById(R.id.bottomLine));

        checkOpenGrayModel(view);
    }

    @Override
    public void bindItem(View view, int position, NavigationBeanNews element) {
        // A null element or an empty sub list collapses the item to zero height and skips binding.
        if (element == null ||
                element.getSubList() == null ||
                element.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return;
        }
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
        ContentBean bean = element.getSubList().get(0);

        setReadState(tvTitle, element);
        setTittleValue(bean.getNewsTitle(), tvTitle);
        tvMsg.setText(bean.getNewsSummary());

        // Line count is read after layout, when the title has been measured. A one-line title
        // leaves the summary three lines; a longer title gets two, leaving two for the summary.
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                if (tvTitle.getLineCount() == 1) {
                    tvTitle.setMaxLines(1);
                    tvMsg.setMaxLines(3);
                } else {
                    tvTitle.setMaxLines(2);
                    tvMsg.setMaxLines(2);
                }
            }
        });

        String imgUrl = bean.getManuscriptImageUrl() != null ? bean.getManuscriptImageUrl().url : "";
        ImageUtils.getInstance().loadImage(ivImage, imgUrl, R.mipmap.rmrb_placeholder_default_v_small);
        // Constants.isEdit is read at click time, so switching edit mode applies to views that are
        // already bound.
        view.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Constants.isEdit) {
                    boolean checked = cbSelect.isChecked();
                    Logger.t("MyTest").i("checked:" + checked);
                    cbSelect.setChecked(!checked);
                } else {
                    // The search keywords are attached before navigation, so the opened page
                    // receives them.
                    bean.setKeyWords(keyWords);
                    ProcessUtils.processPage(bean);
                    updateReadState(tvTitle, element);
                    trackItemContent(true, bean, position, element.getLocalFiledType());
                }
            }
        });
        setEditState(cbSelect, bean);
        // The exposure flag limits tracking to once per bean, even when the view is rebound.
        view.post(()->{
            if (!bean.exposure) {
                bean.exposure = true;
                trackItemContent(false, bean, position, element.getLocalFiledType());
            }
        });
    }


    @Override
    public int getItemSpan() {
        return 1;
    }

}
