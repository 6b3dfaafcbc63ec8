/*
 * Renders a channel section as a titled vertical list of compact cards. Each card has a square
 * cover, a second copy of the cover (blurred unless the URL is a GIF), a title, an optional
 * subtitle and an optional tag. prepareItem looks up the header views and wires the header jump
 * once. bindItem fills the header from the section's CompBean and builds a new
 * ColumnContentAdapter over the item's sub-list. The adapter binds each card and posts a pass that
 * trims the subtitle to the room left after layout. Clicks and one-time exposure are reported
 * through trackItemContent with the localFiledType stored by the latest bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ExtraDataBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.image.GlideApp;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 单列紧凑列表
 */
public class CompSingleColumn04 extends ItemLayoutManager<NavigationBeanNews> {
    private LinearLayoutCompat titleAndMore;
    private RecyclerView contentRv;
    /**
     * Written by each non-empty bind and read by every click and exposure report, including the
     * adapter's; it is null until then.
     */
    private String localFiledType;

    /**
     * Replaced on every non-empty bind and null before the first; the audio methods check it
     * before refreshing.
     */
    private ColumnContentAdapter contentAdapter;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_column_04;
    }

    @Override
    public void prepareItem(View view,int position) {
        contentRv = view.findViewById(R.id.contentRv);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMore = view.findViewById(R.id.tvMore);
        titleAndMore = view.findViewById(R.id.titleAndMore);
        // The listener sits on the header container, which stays clickable while tvMore is hidden,
        // so the visibility check is what disables the jump. It reports the position passed to
        // prepareItem.
        titleAndMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(tvMore.getVisibility() == View.VISIBLE){
                    ContentBean jumpBean = ProcessUtils.compJumpPage(section.getCompBean());
                    trackItemContent(true, jumpBean, position, localFiledType);
                }
            }
        });
        // Lets the inner list move with the outer scroll instead of scrolling on its own.
        contentRv.setNestedScrollingEnabled(false);

        checkOpenGrayModel(view);
    }
    /**
     * Redraws every card so audio icons follow playback, without checking which card changed.
     */
    public void updateAudioIconState(){
        if(contentAdapter != null && contentAdapter.getData() != null){
            contentAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Compares bean's CompAudioUtil unique value with each card's and stops at the first match,
     * then redraws the whole list once. Returns true only on a match, so a caller can tell whether
     * this section shows the content being played.
     */
    public boolean updatePlayState(ContentBean bean){
        boolean needRefresh = false;
        if(contentAdapter != null && bean != null){
            List<ContentBean> beans = (List) contentAdapter.getData();
            if(beans != null){
                String playUniqueValue = CompAudioUtil.getUniqueValueByContent(bean);
                for (ContentBean p : beans) {
                    String unionValue = CompAudioUtil.getUniqueValueByContent(p);
                    if (playUniqueValue.equals(unionValue)) {
                        needRefresh = true;
                        break;
                    }
                }
                if(needRefresh){
                    contentAdapter.notifyDataSetChanged();
                }
            }
        }
        return needRefresh;
    }
    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews item) {
        List<ContentBean> subList = item.getSubList();
        // A null or empty sub-list collapses the section to zero height and leaves the header and
        // list untouched.
        if (subList == null || subList.isEmpty()) {
            setLayoutManagerItemViewHeight(itemView, 0);
        } else {
            CompBean compBean = section.getCompBean();
            // The section sizes to its rows.
            setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            localFiledType  = item.getLocalFiledType();
            tvTitle.setText(compBean.getObjectTitle());
            String strObjectType = compBean.getObjectType();
            // An empty object type hides the more label. Otherwise the value is parsed as an int:
            // 0 hides the label and any other value shows it. INVISIBLE keeps the label's space in
            // the header.
            if (TextUtils.isEmpty(strObjectType)) {
                tvMore.setVisibility(View.INVISIBLE);
            } else {
                int intObjectType = Integer.parseInt(strObjectType);
                tvMore.setVisibility(intObjectType == 0 ? View.INVISIBLE : View.VISIBLE);
            }
           // The sub-list passed to the constructor is only stored; the rows shown come from
           // addData, which appends to the adapter's own list.
           contentAdapter = new ColumnContentAdapter(compBean, subList);
                contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), RecyclerView.VERTICAL, false));
                contentRv.setAdapter(contentAdapter);
                contentAdapter.addData(subList);
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    private BoldTextView tvTitle;
    private RegularTextView tvMore;

    private class ColumnContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        private List items;
        private float itemWidth;
        private float itemHeight;

        public ColumnContentAdapter(CompBean compBean, List items) {
            super(R.layout.comp_single_column_04_item_content);
            // The dimension is truncated to whole pixels, and the height equals the width, so both
            // images are square.
            this.itemWidth = (int) (AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp110));
            this.itemHeight = this.itemWidth;
            this.items = items;
        }



        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            bindContent(baseViewHolder,(ContentBean) item);
        }


        protected void bindContent(BaseViewHolder holder, ContentBean item) {
            //处理itemView
            RelativeLayout cardView = (RelativeLayout) ((ViewGroup) holder.itemView).getChildAt(0);
            if (cardView != null) {
                LinearLayout.LayoutParams linearParams = (LinearLayoutCompat.LayoutParams) cardView.getLayoutParams();
                if (linearParams == null) {
                    linearParams = new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                int itemTopMargin = (holder.getBindingAdapterPosition() == 0)? 0:(int) (AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16));
                linearParams.topMargin = itemTopMargin;
                cardView.setLayoutParams(linearParams);
            }
            ImageView itemImageView = holder.itemView.findViewById(R.id.imageView);
            ImageView imageViewT = holder.itemView.findViewById(R.id.imageViewT);


            // A URL containing ".gif" anywhere is loaded unchanged into imageViewT too. Any other
            // URL goes through Glide with a BlurTransformation of radius 90.
            ImageUtils.getInstance().loadImage(itemImageView,item.getCoverUrl(),R.mipmap.rmrb_placeholder_default_h_small);
            // 判断是否为Gif
            if (StringUtils.isNotBlank(item.getCoverUrl()) && item.getCoverUrl().contains(".gif")) {
                ImageUtils.getInstance().loadImage(imageViewT,item.getCoverUrl(),R.mipmap.rmrb_placeholder_default_h_small);
            } else {
                GlideApp.with(AppContext.getContext())
                        .load(item.getCoverUrl())
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(Collections.singleton(new BlurTransformation(90)))))
                        .error(R.mipmap.rmrb_placeholder_default_h_small)
                        .into(imageViewT);
            }
            RelativeLayout.LayoutParams itemImageLayoutParams = (RelativeLayout.LayoutParams) itemImageView.getLayoutParams();
            itemImageLayoutParams.width = (int) this.itemWidth;
            itemImageLayoutParams.height = (int) this.itemHeight;
            itemImageView.setLayoutParams(itemImageLayoutParams);

            RelativeLayout.LayoutParams itemImageLayoutParams1 = (RelativeLayout.LayoutParams) imageViewT.getLayoutParams();
            itemImageLayoutParams1.width = (int) this.itemWidth;
            itemImageLayoutParams1.height = (int) this.itemHeight;
            imageViewT.setLayoutParams(itemImageLayoutParams1);

            LinearLayout textLayout = holder.itemView.findViewById(R.id.content_text_layout);
            // The text column is as tall as the image, and adjustDescMaxLines uses that same
            // height as its limit.
            RelativeLayout.LayoutParams textLayoutP = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
            textLayoutP.height = (int) this.itemHeight;
            textLayout.setLayoutParams(textLayoutP);
            BoldTextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(item.getNewsTitle());
            RegularTextView tvTitleDesc = holder.itemView.findViewById(R.id.tvTitleDesc);
            // Reset on every bind because a recycled holder keeps the smaller limit from an
            // earlier adjustment. Visibility is likewise reset from the subtitle below.
            tvTitleDesc.setMaxLines(4);
            if(StringUtils.isNotBlank(item.getNewsSubTitle())){
                tvTitleDesc.setVisibility(View.VISIBLE);
                tvTitleDesc.setText(item.getNewsSubTitle());

            }else{
                tvTitleDesc.setVisibility(View.GONE);
            }
            boolean tagVisible = false;
            RegularTextView tvTag = holder.itemView.findViewById(R.id.tvTag);
            String jsonExtra = item.getExtra();
            if(!TextUtils.isEmpty(jsonExtra)){
                // Backslashes are stripped before parsing, so escaped quotes become plain ones. A
                // null parse or a blank tag hides the tag.
                ExtraDataBean extra = JsonUtils.convertJsonToObject(jsonExtra.replace("\\", ""), ExtraDataBean.class);
                if(extra != null && StringUtils.isNotBlank(extra.getTag())){
                    tagVisible = true;
                    tvTag.setText(extra.getTag());
                    tvTag.setVisibility(View.VISIBLE);
                }else{
                    tvTag.setVisibility(View.GONE);
                }
            }else{
                tvTag.setVisibility(View.GONE);
            }
            boolean finalTagVisible = tagVisible;
            // Posted so it runs after layout, when getTop and getBottom hold real positions.
            holder.itemView.post(() -> {
                adjustDescMaxLines(tvTitle, tvTitleDesc, finalTagVisible);
            });

            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(item);
                    trackItemContent(true, item, holder.getBindingAdapterPosition(), localFiledType);
                }    
            });
            item.hideTagChannelName = true;
            // Exposure is reported after layout, and trackExposure keeps it to once per bean.
            holder.itemView.post(()-> trackExposure(item, holder));    
        }
        /**
         * Fits the subtitle between the title and the bottom of the image-height column, at most 5
         * lines. Without a tag: height 330, titleBottom 120, title-to-subtitle gap 12 and line
         * height 45 give 330-120-12 = 198, and 198/45 = 4 lines. With a tag, dp2px(18) is also
         * reserved and dp2px(6) is taken off on top of the gap. If those give 54 and 18, then
         * 330-54-120-12-18 = 126, which is 2 lines.
         */
        private void adjustDescMaxLines(BoldTextView tvTitle, RegularTextView tvDesc, boolean hasBottomTag) {
            int bumpViewHeight = (int) itemHeight;
            // A zero height or zero line height leaves the limit of 4 set at bind.
            if (bumpViewHeight <= 0) {
                return;
            }
            int titleBottom = tvTitle.getBottom();
            int descLineHeight = tvDesc.getLineHeight();
            if (descLineHeight <= 0) {
                return;
            }
            int contentBottomSpace;
            int descTop;
            if (hasBottomTag) {
                contentBottomSpace = bumpViewHeight - UiUtils.dp2px(18);
                descTop = UiUtils.dp2px(6);
                contentBottomSpace = contentBottomSpace - titleBottom - (tvDesc.getTop() - titleBottom);
            } else {
                descTop = tvDesc.getTop() - titleBottom;
                contentBottomSpace = bumpViewHeight - titleBottom;
            }
            contentBottomSpace = contentBottomSpace - descTop;
            // No room, or room for less than one full line, hides the subtitle instead of clipping
            // it.
            if (contentBottomSpace > 0) {
                int rows = contentBottomSpace / descLineHeight;
                int maxLines = Math.max(0, Math.min(rows, 5));
                if (maxLines > 0) {
                    tvDesc.setMaxLines(maxLines);
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
            } else {
                tvDesc.setVisibility(View.GONE);
            }
        }

        private void trackExposure(ContentBean contentBean, BaseViewHolder holder) {
            // The flag lives on the ContentBean, so a bean rebound in a recycled holder or a
            // rebuilt adapter is reported only once.
            if(!contentBean.exposure){
                contentBean.exposure = true;
                trackItemContent(false, contentBean, holder.getBindingAdapterPosition(), localFiledType);
            }
        }
    }

}
