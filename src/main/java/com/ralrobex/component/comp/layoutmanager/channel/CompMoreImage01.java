/*
 * Renders one news card from the first entry of a NavigationBeanNews sub-list, either as a
 * horizontal strip of images with a summary or, when the section's component is flagged for
 * mapping, as a single small image with a tag view. getItemViewType picks the layout and records
 * which variant is active, then prepareItem looks up only the views that variant's layout
 * contains, and bindItem fills them. Clicks on the whole card go through ItemClickListener, which
 * reads this card's private views through the static accessors. Taps on the image strip are
 * handled inside bindItem.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.adapter.CompMoreImage01Adapter;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;

/**
 * 三图通用模式
 */
public class CompMoreImage01 extends ItemLayoutManager<NavigationBeanNews> {

    private BoldTextView tvTitle;
    private View         llFromm;
    private View         ivShare;
    private CheckBox     cbSelect;//批量编辑
    private RecyclerView            imageRv;
    private CompMoreImage01Adapter  imageAdapter;

    /**
     * Assigned only inside getItemViewType, so that call must come before prepareItem and
     * bindItem; both branch on it and touch only the views of the matching layout.
     */
    private boolean       mappingLayout;
    private RegularTextView tvMsg;
    private ImageView imageView;
    private View      viewTag;

    /**
     * These static accessors give ItemClickListener, in the same package, access to the private
     * views without widening their visibility.
     */
    static CheckBox getCbSelect(CompMoreImage01 image) {
        return image.cbSelect;
    }

    static View getIvShare(CompMoreImage01 image) {
        return image.ivShare;
    }

    static BoldTextView getTvTitle(CompMoreImage01 image) {
        return image.tvTitle;
    }

    @Override
    public int getItemViewType() {
        AbsSection section = this.section;
        // The assignment sits inside the condition, so a null section leaves mappingLayout at its
        // previous value (false unless set earlier) and selects the image-strip layout.
        if ((section != null) && (mappingLayout = section.getCompBean().isMappingLayout())) {
            return R.layout.comp_small_mapping_image;//板块映射
        }
        return R.layout.comp_more_image_01;
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Refreshes the audio icon each time the card becomes visible, not only on bind.
        dyUpdateAudioIconState();
    }

    @Override
    public void prepareItem(View convertView, int position) {
        tvTitle = convertView.findViewById(R.id.tvTitle);
        llFromm = convertView.findViewById(R.id.llFromm);
        ivShare = convertView.findViewById(R.id.ivShare);
        // The mapping layout has no image strip, checkbox or summary view, so those fields stay
        // null in this branch and bindItem must not use them.
        if (mappingLayout) {
            viewTag = convertView.findViewById(R.id.viewTag);
            this.imageView = convertView.findViewById(R.id.imageView);
            tvTitle.setMaxLines(4);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp100);
            layoutParams.width = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp132);
        } else {
            imageRv = convertView.findViewById(R.id.imageRv);
            imageRv.setNestedScrollingEnabled(false);
            // In the image-strip variant the batch-edit checkbox comes from initEdit; in the
            // mapping variant cbSelect stays null, which ItemClickListener checks before toggling.
            cbSelect = initEdit(convertView);
            tvMsg = convertView.findViewById(R.id.tvMsg);
        }
        ImageView bottomLine = convertView.findViewById(R.id.bottomLine);
        modifyCompBottomLine(bottomLine);
        checkOpenGrayModel(convertView);
    }

    @Override
    public void bindItem(View convertView, final int position, NavigationBeanNews newsBean) {
        // A missing bean or an empty sub-list collapses the row to zero height instead of removing
        // it.
        if (newsBean == null
                || newsBean.getSubList() == null
                || newsBean.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return;
        }
        // Restores wrap-content height, because a recycled view may have been collapsed to zero by
        // an earlier empty bind.
        setLayoutManagerItemViewHeight(convertView, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only the first sub-list entry is shown; any further entries are ignored.
        final ContentBean bean = newsBean.getSubList().get(0);
        if (this.section != null) {//模块卡片，使用模块类型的卡片样式
            compStyle = this.section.getCompBean().getCompStyle();
        } else {//icon卡片，使用内容本身卡片样式
            compStyle = bean.getAppStyle();
        }

        setReadState(tvTitle, newsBean);
        setTittleValue(bean.getNewsTitle(), tvTitle);
        CompentLogicUtil.handlerFromDataInfor(llFromm, bean);
        if (mappingLayout) {//小图映射
            // Passes an empty string rather than dereferencing a null manuscript image.
            String manuscriptImageUrl = bean.getManuscriptImageUrl() != null ? bean.getManuscriptImageUrl().url : "";
            ImageUtils.getInstance().loadImage(imageView, manuscriptImageUrl, R.mipmap.rmrb_placeholder_default_h_small);
            CompentLogicUtil.handleTagViewLogic(viewTag, bean);
        } else {
            if (TextUtils.isEmpty(bean.getNewsSummary())) {
                tvMsg.setVisibility(View.GONE);
            } else {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(bean.getNewsSummary());
            }

            // A fresh adapter is built on every bind, so the strip never shows images from a
            // previously bound bean.
            imageAdapter = new CompMoreImage01Adapter(bean);

            // The tag marks that spacing has been added; bindItem runs again on each rebind, and
            // without it every bind would stack another decoration and widen the gaps.
            if (!"1".equals(imageRv.getTag())) {
                imageRv.addItemDecoration(new SpeaceLineHDecoration(imageRv.getContext(), (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2)));
                imageRv.setTag("1");
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(imageRv.getContext(), LinearLayoutManager.HORIZONTAL, false);
            imageRv.setLayoutManager(layoutManager);
            imageRv.setAdapter(imageAdapter);
            imageAdapter.addData(bean.getFullColumnImgUrls());

            // Taps on an image behave like the card: in edit mode they toggle the checkbox,
            // otherwise they record the audio source, open the content page, mark it read and
            // report a click.
            imageAdapter.setListener(view -> {
                if (Constants.isEdit) {
                    boolean checked = cbSelect.isChecked();
                    cbSelect.setChecked(!checked);
                } else {
                    CompAudioUtil.clickCompRecordAudioSource(mFragment, bean, compStyle);
                    bean.setKeyWords(keyWords);
                    ProcessUtils.processPage(bean);
                    updateReadState(tvTitle, newsBean);
                    trackItemContent(true, bean, position, newsBean.getLocalFiledType());
                }
            });
            setEditState(cbSelect, bean);
        }
        // Sets up the tool buttons for both variants, with mappingLayout telling the helper which
        // layout is in use.
        dealToolsButtonLogic(bean, convertView, compStyle, mappingLayout);
        dyUpdateAudioIconState();
        // A new listener is attached on every bind so that it holds this bind's bean, row data and
        // position.
        convertView.setOnClickListener(new ItemClickListener(this, convertView, bean, newsBean, position));
        // Posted so that it runs after the current bind; the exposure flag on the bean makes each
        // bean report its non-click tracking only once, even across rebinds.
        convertView.post(() -> {
            if (!bean.exposure) {
                bean.exposure = true;
                trackItemContent(false, bean, position, newsBean.getLocalFiledType());
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

}
