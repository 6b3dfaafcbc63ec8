/*
 * Renders one news item in one of two layouts, chosen from the section's component settings. The
 * mapping layout is text only: the title can carry an inline tag bitmap, with source info and a
 * share view beneath it. The image layout shows a full-width picture whose height follows the
 * image's aspect ratio, falling back to 16:9. getItemViewType sets the mappingLayout flag, which
 * prepareItem and bindItem then read, so it has to run first. A tap goes through
 * ItemClickListener: in edit mode it toggles the checkbox, otherwise ExpandBackListener opens the
 * page, updates read state and tracks the click.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

/**
 * 方版图片样式-comp_big_image_02
 */
public class CompBigImage02 extends ItemLayoutManager<NavigationBeanNews> {

    private CheckBox cbSelect;
    private ImageView imageView;
    private BoldTextView tvTitle;
    private View viewTag;

    private boolean mappingLayout;
    private View ivShare, llFromm;

    @Override
    public int getItemViewType() {
        // The assignment sits inside the condition, so mappingLayout changes only when section is
        // non-null; with no section the field keeps its earlier value and the image layout id is
        // returned.
        if (null != section && (mappingLayout = section.getCompBean().isMappingLayout())) {
            return R.layout.comp_small_mapping_no_image;
        } else {
            return R.layout.comp_big_image_02;
        }

    }

    @Override
    public void prepareItem(View itemView, int type) {

        tvTitle = itemView.findViewById(R.id.tvTitle);
        // Only one group of views is looked up per layout, and the other group's fields stay null,
        // so bindItem must branch on the same flag.
        if (mappingLayout) {
            ivShare = itemView.findViewById(R.id.ivShare);
            llFromm = itemView.findViewById(R.id.llFromm);
            tvTitle.setMaxLines(3);

        } else {

            // cbSelect is set only in the image layout; ItemClickListener checks it for null
            // before toggling.
            cbSelect = initEdit(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            viewTag = itemView.findViewById(R.id.viewTag);
        }
        //底部下划线
        ImageView bottomLine = itemView.findViewById(R.id.bottomLine);
        modifyCompBottomLine(bottomLine);
        checkOpenGrayModel(itemView);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }


    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews object) {

        // A missing or empty sub list collapses the item to zero height and returns early, so no
        // click listener is set and no exposure is tracked for it.
        if (object == null || object.getSubList() == null || object.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        // Restores the height because a recycled view may have been collapsed to 0 above.
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        //使用源数据，部分使用firstBean
        ContentBean firstBean = object.getSubList().get(0);
        //区分组件和内容的类型
        if (section != null) {
            // compStyle is read again on click, when ExpandBackListener records the audio source.
            compStyle = section.getCompBean().getCompStyle();
        } else {
            compStyle = firstBean.getAppStyle();
        }

        setReadState(tvTitle, object);
        if (mappingLayout) {

            Bitmap bitmap = null;
            String objectType = firstBean.getObjectType();
            // Only objectType 5 gets a tag; in every other case bitmap stays null and the title is
            // set without a prefix image.
            if (!TextUtils.isEmpty(objectType) && (5 == Integer.parseInt(objectType))) {
                // The tag view is inflated without a parent, filled from firstBean, then drawn
                // into a bitmap so it can sit inside the title text.
                View bigCompTagView = LayoutInflater.from(tvTitle.getContext()).inflate(R.layout.comp_common_image_tag, null);
                bigCompTagView.setPadding(0, 0, 0, (int) tvTitle.getContext().getResources().getDimension(R.dimen.rmrb_dp2_5));
                CompentLogicUtil.handleTagViewLogic(bigCompTagView, firstBean);
                bitmap = CompentLogicUtil.convertViewToBitmap(bigCompTagView);
            }

            setTagTittleValue(firstBean.getNewsTitle(), tvTitle, bitmap);

            CompentLogicUtil.handlerFromDataInfor(llFromm, firstBean);
            dealShareInfo(firstBean, ivShare, itemView);

        } else {

            // The width is the screen width minus 32dp; for example, a 1080px screen at density 3
            // gives 1080 - 96 = 984px.
            float itemWidth = DeviceUtil.getDeviceWidth() - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
            ManuscriptImageBean manuscript = firstBean.getManuscriptImageUrl();
            //标记是否使用竖版默认图
            boolean useVPlaceholderImg = false;
            //拿到图片高度和宽度座位UI层依据
            String imageUrl = "";

            if (manuscript != null) {

                imageUrl = manuscript.url;
                // weight acts as the image width. With width 984 and a 600x800 image, the height
                // is 984 * 800 / 600 = 1312, which is taller than it is wide, so the vertical
                // placeholder is used.
                if (manuscript.weight > 0) {
                    float imgHeight = itemWidth * manuscript.height / manuscript.weight;
                    RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    vlp.width = (int) itemWidth;
                    vlp.height = (int) imgHeight;
                    imageView.setLayoutParams(vlp);
                    if (imgHeight > itemWidth) {
                        useVPlaceholderImg = true;
                    }
                }
            }

            // This runs when there is no manuscript or its weight is not positive, in which case
            // imageUrl may still be empty. 984 * 9 / 16 = 553.5, which truncates to 553px.
            if (manuscript == null || manuscript.weight <= 0) {
                //默认显示长方形。 宽高比：16比9
                float imgHeight = itemWidth * 9 / 16;
                RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                vlp.width = (int) itemWidth;
                vlp.height = (int) imgHeight;
                imageView.setLayoutParams(vlp);
            }

            //加载对应图片
            ImageUtils.getInstance().loadImage(imageView, imageUrl, useVPlaceholderImg ? R.mipmap.rmrb_placeholder_default_v_big : R.mipmap.rmrb_placeholder_default_h_big_1);

            if (TextUtils.isEmpty(firstBean.getNewsTitle())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                setTittleValue(firstBean.getNewsTitle(), tvTitle);
            }

            // The tag is hidden and openTag is cleared before CompentLogicUtil decides what to
            // show, so a recycled view does not keep the previous item's tag.
            viewTag.setVisibility(View.GONE);
            firstBean.openTag = false;
            CompentLogicUtil.handleTagViewLogic(viewTag, firstBean);
            setEditState(cbSelect, firstBean);
        }

        //item点击
        itemView.setOnClickListener(new ItemClickListener(this, itemView, firstBean, object, position));

        // Posting defers tracking until the view is attached; the bean's exposure flag limits the
        // report to once per bean across rebinds.
        itemView.post(() -> {
            if (!firstBean.exposure) {
                firstBean.exposure = true;
                trackItemContent(false, firstBean, position, object.getLocalFiledType());
            }
        });
    }

	/**
	 * A static class that holds the owner explicitly, so it reads the owner's current fields at
	 * click time.
	 */
	private static class ItemClickListener extends BaseClickListener {

        final CompBigImage02 owner;
		final View view;
		final ContentBean bean;
		final NavigationBeanNews object;
		final int position;

		private ItemClickListener(CompBigImage02 owner, View itemView, ContentBean firstBean, NavigationBeanNews object, int position) {
			this.owner = owner;
			this.view = itemView;
			this.bean = firstBean;
			this.object = object;
			this.position = position;
		}

		@Override
		protected void onNoDoubleClick(View v) {
			// When the global edit flag is on and a checkbox exists, a tap only flips the
			// selection. In the mapping layout cbSelect is null, so taps always take the expand
			// path.
			if ((null != owner.cbSelect) && Constants.isEdit) {
				boolean selected = owner.cbSelect.isChecked();
				Logger.t("MyTest").i("checked:" + selected);
				owner.cbSelect.setChecked(!selected);
			} else {
				owner.itemClickExpand(view, new ExpandBackListener(this));
			}
		}

	}

	private static class ExpandBackListener implements ItemLayoutManager.ExpandBack {

		final ItemClickListener listener;

		private ExpandBackListener(ItemClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void clickAudio() {
		}

		@Override
		public void clickItem() {//记录组件音频内容点击参数
			// The audio source and keywords are recorded on the bean before it is handed to
			// processPage; read state and click tracking (true) follow the jump.
			CompAudioUtil.clickCompRecordAudioSource(listener.owner.mFragment, listener.bean, listener.owner.compStyle);
			//记录组件关键字
			listener.bean.setKeyWords(listener.owner.keyWords);

			//具体页面跳转
			ProcessUtils.processPage(listener.bean);
			listener.owner.updateReadState(listener.owner.tvTitle, listener.object);
			listener.owner.trackItemContent(true, listener.bean, listener.position, listener.object.getLocalFiledType());
		}

		@Override
		public void clickShare() {
			// A null section passes a null CompBean, and the context comes from ivShare, which
			// only the mapping layout assigns.
			CompentLogicUtil.shareContent(listener.bean,
					listener.owner.ivShare.getContext(),
					listener.owner.section == null ? null : listener.owner.section.getCompBean(),
					listener.position);
		}

	}
}
