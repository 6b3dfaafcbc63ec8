/*
 * Shows a text news card for the first sub item of a section, in one of two layouts chosen by the
 * comp's mapping flag. getItemViewType sets mappingLayout, which prepareItem and bindItem then
 * read to decide whether the checkbox and summary views are used. bindItem fills the title line
 * limit, an optional tag image, the summary, the audio progress bar, source info and tool buttons,
 * then installs a CardClickListener and reports exposure once per bean. The audio icon is
 * refreshed both on bind and whenever the card becomes visible.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;

public class CompTxt01 extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * Package-visible and read through the getters by CardClickListener and ExpandBackHandler.
     */
    CheckBox cbSelect;
    BoldTextView tvTitle;
    private RegularTextView tvMsg;
    View ivShare;
    /**
     * Computed in getItemViewType, which has to run before prepareItem because this flag decides
     * which views are looked up.
     */
    private boolean mappingLayout;
    private View llFromm;

    CheckBox getCbSelect() {
        return cbSelect;
    }

    View getIvShare() {
        return ivShare;
    }

    BoldTextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public int getItemViewType() {
        AbsSection section = this.section;
        // Without a section, mappingLayout keeps its previous value and the standard layout is
        // returned.
        if (section != null) {
            CompBean compBean = section.getCompBean();
            mappingLayout = compBean.isMappingLayout();
            if (mappingLayout) {
                return R.layout.comp_small_mapping_no_image;
            }
        }
        return R.layout.comp_txt_01;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Keeps the audio icon in step with playback when the card comes back on screen.
        dyUpdateAudioIconState();
    }

    @Override
    public void prepareItem(View itemView, int indexPosition) {
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivShare = itemView.findViewById(R.id.ivShare);
        llFromm = itemView.findViewById(R.id.llFromm);
        viewAudioProgressBar = itemView.findViewById(R.id.viewAudioProgressBar);
        // For the mapping layout cbSelect and tvMsg are not looked up, and bindItem skips them.
        if (!mappingLayout) {
            cbSelect = initEdit(itemView);
            tvMsg = itemView.findViewById(R.id.tvMsg);
        }
        //修改底部分割线样式
        ImageView ivLine = itemView.findViewById(R.id.bottomLine);
        modifyCompBottomLine(ivLine);
        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int indexPosition, NavigationBeanNews data) {
        // Null data or an empty sub list collapses the row to zero height.
        if (data == null || data.getSubList() == null || data.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first sub item is shown.
        ContentBean bean = data.getSubList().get(0);
        if (section != null) {
            compStyle = section.getCompBean().getCompStyle();
        } else {
            compStyle = bean.getAppStyle();
        }
        // Example: style "3" gives unlimited title lines in the standard layout and 3 in the
        // mapping layout; any other style gives 3; with no section the style counts as "3".
        String compStyleTemp = section != null ? section.getCompBean().getCompStyle() : "3";
        if ("3".equals(compStyleTemp)) {
            if (mappingLayout) {
                tvTitle.setMaxLines(3);
            } else {
                tvTitle.setMaxLines(Integer.MAX_VALUE);
            }
        } else {
            tvTitle.setMaxLines(3);
        }

        Bitmap bitmap = null;

        // Object type 5 gets a tag view rendered to a bitmap that is drawn with the title; a
        // non-numeric type makes parseInt throw NumberFormatException.
        if (!(TextUtils.isEmpty(bean.getObjectType())) && 5 == Integer.parseInt(bean.getObjectType())) {
            View contentTag = LayoutInflater.from(tvTitle.getContext()).inflate(R.layout.comp_common_image_tag, null);
            contentTag.setPadding(0, 0, 0, (int) (tvTitle.getContext().getResources().getDimension(R.dimen.rmrb_dp4)));
            CompentLogicUtil.handleTagViewLogic(contentTag, bean);
            bitmap = CompentLogicUtil.convertViewToBitmap(contentTag);

        }
        setReadState(tvTitle, data);
        setTagTittleValue(bean.getNewsTitle(), tvTitle, bitmap);
        if (!mappingLayout) {
            if (TextUtils.isEmpty(bean.getNewsSummary())) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(bean.getNewsSummary());
            }
        }

        // Object type 13 shows the progress bar; the null checks allow layouts that have no such
        // view.
        if (!TextUtils.isEmpty(bean.getObjectType()) && 13 == Integer.parseInt(bean.getObjectType())) {
            if (null != viewAudioProgressBar) {
                viewAudioProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != viewAudioProgressBar) {
                viewAudioProgressBar.setVisibility(View.GONE);
            }
        }
        CompentLogicUtil.handlerFromDataInfor(llFromm, bean);

        //工具按钮处理
        dealToolsButtonLogic(bean, itemView, compStyle, mappingLayout);
        dyUpdateAudioIconState();
        // A new listener on each bind captures the current bean, row data and position for the
        // expand callbacks.
        itemView.setOnClickListener(new CardClickListener(this, itemView, bean, data, indexPosition));
        if (!mappingLayout) {
            setEditState(cbSelect, bean);
        }

        itemView.post(() -> {
            // The bean's exposure flag limits the exposure report to once per bean, even across
            // rebinds.
            if (!bean.exposure) {
                bean.exposure = true;
                trackItemContent(false, bean, indexPosition, data.getLocalFiledType());
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
