/*
 * Renders one content item as a small cover image with title, optional summary, source info, tag
 * and audio progress, in either a regular or a mapping layout. mappingLayout is set in
 * getItemViewType and read by prepareItem and bindItem, so it keeps its false default unless
 * getItemViewType has run with a section. bindItem fills the views from the first entry of the
 * element's sub list, sets compStyle, hands clicks to an ItemClickListener built from this
 * instance, and reports a one-time exposure. Static accessors give ExpandCallback and other
 * same-package classes the checkbox, share view and title.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;

public class CompSmallImage01 extends ItemLayoutManager<NavigationBeanNews> {
    private ImageView imageView;
    private BoldTextView tvTitle;
    private RegularTextView tvMsg;
    private View llFromm;
    private View ivShare;
    private CheckBox cbSelect;
    /**
     * True when the component asks for the mapping layout; this skips the edit checkbox and
     * summary view.
     */
    private boolean mappingLayout;
    private View viewTag;

    /**
     * Static accessors let same-package callers reach the private views of a given instance.
     */
    static CheckBox getCbSelect(CompSmallImage01 image) {
        return image.cbSelect;
    }

    static View getIvShare(CompSmallImage01 image) {
        return image.ivShare;
    }

    static BoldTextView getTvTitle(CompSmallImage01 image) {
        return image.tvTitle;
    }

    @Override
    public int getItemViewType() {
        // Without a section the regular layout is used. With one, the component's mapping flag
        // picks the layout.
        if (section != null) {
            mappingLayout = section.getCompBean().isMappingLayout();
            if (mappingLayout)
                return R.layout.comp_small_mapping_image;
        }
        return R.layout.comp_small_image_01;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        dyUpdateAudioIconState();
    }

    @Override
    public void prepareItem(View view, int position) {
        imageView = view.findViewById(R.id.imageView);
        tvTitle = view.findViewById(R.id.tvTitle);
        llFromm = view.findViewById(R.id.llFromm);
        ivShare= view.findViewById(R.id.ivShare);
        viewTag= view.findViewById(R.id.viewTag);
        viewAudioProgressBar = view.findViewById(R.id.viewAudioProgressBar);
        // In mapping mode the title may run to four lines and the image takes fixed dimen sizes.
        // cbSelect and tvMsg stay unassigned, so bindItem touches them only when mappingLayout is
        // false.
        if (mappingLayout) {
            tvTitle.setMaxLines(4);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp100);
            layoutParams.width = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp132);
        } else {
            cbSelect = initEdit(view);
            tvMsg = view.findViewById(R.id.tvMsg);
        }
        modifyCompBottomLine(view.findViewById(R.id.bottomLine));

        checkOpenGrayModel(view);
    }

    @Override
    public void bindItem(View view, final int position, final NavigationBeanNews element) {
        // A null element or an empty sub list collapses the item to zero height and skips all
        // binding.
        if (element == null ||
                element.getSubList() == null ||
                element.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return;
        }
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ContentBean bean = element.getSubList().get(0);
        // compStyle comes from the component when a section exists, otherwise from the bean's app
        // style. It is read by dealToolsButtonLogic and later by ExpandCallback.clickItem.
        if (null != section)
            compStyle = section.getCompBean().getCompStyle();
        else
            compStyle = bean.getAppStyle();

        String imgUrl = bean.getManuscriptImageUrl() != null ? bean.getManuscriptImageUrl().url : "";
        ImageUtils.getInstance().loadImage(imageView, imgUrl, R.mipmap.rmrb_placeholder_default_h_small);
        //处理标题状态
        setReadState(tvTitle, element);
        setTittleValue(bean.getNewsTitle(), tvTitle);
        if (!mappingLayout) {
            tvMsg.setText(bean.getNewsSummary());
        }

        dealToolsButtonLogic(bean, view, compStyle, mappingLayout);
        dyUpdateAudioIconState();
        // The listener captures this instance, the view, bean, element and position;
        // ExpandCallback later reads them back from it.
        view.setOnClickListener(new ItemClickListener(this, view, bean, element, position));
        CompentLogicUtil.handleTagViewLogic(viewTag, bean);
        CompentLogicUtil.handlerFromDataInfor(llFromm, bean);

        // Only type 13 hides the tag view here; other types keep whatever handleTagViewLogic set.
        // The progress bar is checked for null because not every layout assigns it.
        if (13 == Integer.parseInt(bean.getObjectType())) {//音频不显示标识
            viewTag.setVisibility(View.GONE);
            if (viewAudioProgressBar != null) {
                viewAudioProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewAudioProgressBar != null) {
                viewAudioProgressBar.setVisibility(View.GONE);
            }
        }
        if (!mappingLayout){
            setEditState(cbSelect, bean);
        }
        // Exposure is posted until after layout and reported once per bean, using the position
        // from bind time.
        view.post(() -> {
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
