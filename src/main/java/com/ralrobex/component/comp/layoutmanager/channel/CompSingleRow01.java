/*
 * Renders a channel section as a titled, horizontally scrolling row of image cards whose size is a
 * fraction of the screen width. prepareItem finds the header views and wires the more label's
 * jump. bindItem fills the header from the section's CompBean, adds the row spacing decoration
 * once, and builds a new RowContentAdapter over the item's sub-list. The adapter sizes each card
 * and its image, loads the cover and applies the tag view. It reports clicks and one-time exposure
 * with the localFiledType stored by the latest bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

/**
 * 单行组合
 */
public class CompSingleRow01 extends ItemLayoutManager<NavigationBeanNews> {
    private RegularTextView tvMore;
    private BoldTextView tvTitle;
    private RecyclerView contentRv;
    /**
     * Written by bindItem and read by the jump and card listeners, so reports carry the type of
     * the latest bound item.
     */
    private String localFiledType;
    private RowContentAdapter contentAdapter;
    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_01;
    }

    @Override
    public void prepareItem(View view,int position) {
        contentRv = view.findViewById(R.id.contentRv);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMore = view.findViewById(R.id.tvMore);
        contentRv.setNestedScrollingEnabled(false);

        // The listener sits on tvMore itself, and an INVISIBLE view receives no touches, so hiding
        // the label in bindItem also disables the jump. It reports the position given to
        // prepareItem.
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ContentBean jumpBean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, jumpBean, position, localFiledType);
            }
        });

        checkOpenGrayModel(view);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews item) {
        List<ContentBean> subList = item.getSubList();
        // A null or empty sub-list collapses the section to zero height before any header or list
        // work.
        if (subList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        if(subList.size() == 0){
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        localFiledType  = item.getLocalFiledType();
        CompBean compBean = section.getCompBean();
        tvTitle.setText(compBean.getObjectTitle());
        String strObjectType = compBean.getObjectType();
        if (TextUtils.isEmpty(strObjectType)) {
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            int intObjectType = Integer.parseInt(strObjectType);
            if(intObjectType == 0){
                tvMore.setVisibility(View.INVISIBLE);
            }else {
                tvMore.setVisibility(View.VISIBLE);
            }
        }
         contentAdapter = new RowContentAdapter(compBean);
        // The "1" tag records that the spacing decoration is already attached. Without it, each
        // rebind of this recycled view would stack another decoration and widen the gaps.
        if (!"1".equals(contentRv.getTag())) {
            contentRv.addItemDecoration(new SpeaceLineHDecoration(contentRv.getContext(), (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp6), (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16),(int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16)));
            contentRv.setTag("1");
        }
        // A new horizontal layout manager and adapter replace the previous ones on each bind, and
        // addData fills the adapter's list.
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), RecyclerView.HORIZONTAL, false));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(subList);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    private class RowContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        private float itemWidth;
        private float itemHeight;
        private int placeholderRes;

        public RowContentAdapter(CompBean compBean) {
            super(R.layout.comp_single_row_01_item_content);
            this.placeholderRes = R.mipmap.rmrb_placeholder_default_h_small;

            // Card width is the screen width less two dp6 and one dp16, scaled by 160/347. For
            // example, 1080 px with dp6 = 18 and dp16 = 48 gives (1080-36-48)/347*160 ≈ 459.2,
            // which is truncated to 459 where used.
            itemWidth = (DeviceUtil.getDeviceWidth() - (AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp6)) * 2 - ((AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16)))) / 347 * 160;
            // Image scale 2 selects 16:9 and its matching placeholder, so 459.2 gives a height of
            // 258. Any other value gives 4:3, which is 344.
            if (compBean.getImageScale() == 2) {
                //16:9
                this.itemHeight = this.itemWidth * 9 / 16;
                this.placeholderRes = R.mipmap.rmrb_placeholder_default_h_small_1;
            } else {
                //4:3
                this.itemHeight = this.itemWidth * 3 / 4;
            }
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            bindContent(baseViewHolder,(ContentBean) item);
        }

        protected void bindContent(BaseViewHolder holder, ContentBean item) {
            ImageView itemImageView = holder.itemView.findViewById(R.id.imageView);

            ImageUtils.getInstance().loadImage(itemImageView,item.getCoverUrl(),this.placeholderRes);

            BoldTextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(item.getNewsTitle());
            View viewTag = holder.itemView.findViewById(R.id.viewTag);

            // The card root gets the computed width so every card in the row is the same width;
            // the image below gets that width and the ratio height.
            ViewGroup.MarginLayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            itemParams.width = (int) this.itemWidth;
            holder.itemView.setLayoutParams(itemParams);


            RelativeLayout.LayoutParams itemImageLayoutParams = (RelativeLayout.LayoutParams) itemImageView.getLayoutParams();
            itemImageLayoutParams.width = (int) this.itemWidth;
            itemImageLayoutParams.height = (int) this.itemHeight;
            itemImageView.setLayoutParams(itemImageLayoutParams);
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(item);
                    trackItemContent(true, item, holder.getBindingAdapterPosition(), localFiledType);
                }
            });
            // openTag is cleared on the bean before it is passed to handleTagViewLogic.
            item.openTag = false;
            CompentLogicUtil.handleTagViewLogic(viewTag, item);
            holder.itemView.post(() -> trackExposure(item, holder));
        }
        private void trackExposure(ContentBean contentBean, BaseViewHolder holder) {
            // The flag is kept on the ContentBean, so each bean is reported once even when its
            // card is rebound or the adapter is rebuilt.
            if(!contentBean.exposure){
                contentBean.exposure = true;
                trackItemContent(false, contentBean, holder.getBindingAdapterPosition(), localFiledType);
            }
        }
    }
}
