/*
 * Renders a news entry as a one-span card built from the first item of its sub-list: image, title,
 * source info, share button, tag and an optional edit checkbox. getItemViewType must run before
 * prepareItem and bindItem, because it sets mappingLayout from the section's component bean, and
 * that flag decides whether the checkbox exists. The static accessors expose views to the click
 * listeners in this package. Exposure tracking is deferred with post and recorded on the bean.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;

public class CompSmallVideo01 extends ItemLayoutManager<NavigationBeanNews> {


    private ImageView imageView;
    private BoldTextView tvTitle;
    private View llFromm;
    private CheckBox cbSelect;
    private View viewTag;


    /**
     * Written only in getItemViewType; when section is null it keeps its previous value, which
     * starts as false.
     */
    private boolean mappingLayout;
    private View ivShare;

    // Accessors used by the click listeners of this package
    static CheckBox getCbSelect(CompSmallVideo01 video) {
        return video.cbSelect;
    }

    static View getIvShare(CompSmallVideo01 video) {
        return video.ivShare;
    }

    static BoldTextView getTvTitle(CompSmallVideo01 video) {
        return video.tvTitle;
    }

    @Override
    public int getItemViewType() {
        if (section != null) {
            mappingLayout = section.getCompBean().isMappingLayout();
            if (mappingLayout) {
                return R.layout.comp_small_mapping_image;
            }
        }
        return R.layout.comp_small_video_01;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View view, int viewType) {
        // The mapping layout gets no edit checkbox, so cbSelect is only initialised for the video
        // layout.
        if (!mappingLayout) {
            cbSelect = initEdit(view);
        }
        imageView = view.findViewById(R.id.imageView);
        tvTitle = view.findViewById(R.id.tvTitle);
        llFromm = view.findViewById(R.id.llFromm);
        ivShare = view.findViewById(R.id.ivShare);
        viewTag = view.findViewById(R.id.viewTag);
        ImageView bottomLine = view.findViewById(R.id.bottomLine);
        modifyCompBottomLine(bottomLine);

        checkOpenGrayModel(view);
    }


    @Override
    public void bindItem(View viewBind, int position, NavigationBeanNews navigationBeanNews) {

        // A null entry or an empty sub-list collapses the card to height 0 and returns before any
        // view is touched.
        if (null == navigationBeanNews || navigationBeanNews.getSubList() == null || navigationBeanNews.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(viewBind, 0);
            return;
        }
        // Restores wrap_content because a recycled view may have been collapsed by an earlier
        // empty bind.
        setLayoutManagerItemViewHeight(viewBind, RecyclerView.LayoutParams.WRAP_CONTENT);
        ContentBean contentBean = navigationBeanNews.getSubList().get(0);

        // A missing image object becomes an empty string rather than null before it reaches the
        // loader.
        String imageUrl = contentBean.getManuscriptImageUrl() != null ? contentBean.getManuscriptImageUrl().url : "";

        ImageUtils.getInstance().loadImage(imageView, imageUrl, R.mipmap.rmrb_placeholder_default_v_small);
        //是否查看过
        setReadState(tvTitle, navigationBeanNews);
        //数据给值
        setTittleValue(contentBean.getNewsTitle(), tvTitle);
        //是否显示FromData

        CompentLogicUtil.handlerFromDataInfor(llFromm, contentBean);

        dealShareInfo(contentBean, ivShare, viewBind);
        viewBind.setOnClickListener(new ItemClickListener(this, viewBind, contentBean, position, navigationBeanNews));
        //是否需要展示tag
        contentBean.openTag = false;
        CompentLogicUtil.handleTagViewLogic(viewTag, contentBean);
        // Guarded like prepareItem, since cbSelect is only set up for the non-mapping layout.
        if (!mappingLayout) {
            setEditState(cbSelect, contentBean);
        }
        // Runs after the view's queued work. The exposure flag on the bean limits tracking to once
        // per bean, even across rebinds.
        viewBind.post(() -> {
            if (!contentBean.exposure) {
                contentBean.exposure = true;
                trackItemContent(false, contentBean, position, navigationBeanNews.getLocalFiledType());
            }
        });
    }


}
