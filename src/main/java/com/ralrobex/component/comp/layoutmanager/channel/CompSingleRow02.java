/*
 * Renders a channel section as a title, an optional "more" link and a horizontal strip of portrait
 * cards, one per entry in the data's sub list. prepareItem runs first to find the views and wire
 * the "more" click. bindItem then collapses the whole item when there is nothing to show;
 * otherwise it sets the title, decides whether the link is visible and installs a fresh inner
 * adapter. The inner adapter sizes each card from the device width, loads the cover and title, and
 * reports clicks and first-time exposures through trackItemContent, together with the
 * localFiledType captured during bindItem.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
 *   comp_single_row_02
 */

public class CompSingleRow02 extends ItemLayoutManager<NavigationBeanNews> {

    private RecyclerView contentRv;
    private BoldTextView tvTitle;
    private RegularTextView tvMore;
    private Row02ContentAdapter contentAdapter;
    /**
     * Copied from the bound data in bindItem and read later by the click and exposure callbacks,
     * so those report the value from the latest bind.
     */
    private String localFiledType;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_02;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        contentRv = itemView.findViewById(R.id.contentRv);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMore = itemView.findViewById(R.id.tvMore);
        contentRv.setNestedScrollingEnabled(false);

        // The link resolves its target from the section's comp bean and reports a click (first
        // argument true), using the position captured when the item was prepared.
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true,contentBean,position, localFiledType);
            }
        });
        checkOpenGrayModel(itemView);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews data) {
        List<ContentBean> contents = data.getSubList();
        // A null or empty sub list shrinks the item to zero height and returns before the title,
        // adapter or link are touched, so no blank row appears.
        if (contents == null){
            setLayoutManagerItemViewHeight(itemView,0);
            return;
        }
        if (contents.size() == 0){
            setLayoutManagerItemViewHeight(itemView,0);
            return;
        }
        // Height is reset to wrap content because a recycled view may still carry the zero height
        // from an earlier empty bind.
        setLayoutManagerItemViewHeight(itemView,ViewGroup.LayoutParams.WRAP_CONTENT);
        localFiledType = data.getLocalFiledType();
        CompBean object = section.getCompBean();
        tvTitle.setText(object.getObjectTitle());
        contentAdapter = new Row02ContentAdapter();
        // The tag marks the recycler so the spacing decoration is added only once; without it,
        // every rebind of a reused view would stack another decoration and widen the gaps.
        if (!"1".equals(contentRv.getTag())){
            contentRv.addItemDecoration(new SpeaceLineHDecoration(
                    contentRv.getContext(),(int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12),
                    (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16),
                    (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16)));
            contentRv.setTag("1");
        }
        // A new layout manager and adapter are installed on each bind, so inner state such as the
        // measured title line count starts over each time.
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL,false));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(contents);
        String objectType = object.getObjectType();
        // An empty object type hides the link, "0" hides it too, and any other number shows it;
        // INVISIBLE keeps its space so the title does not shift. A non-numeric value makes
        // parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(objectType)){
            tvMore.setVisibility(View.INVISIBLE);
            return;
        }
        int type = Integer.parseInt(objectType);
        if (type == 0){
            tvMore.setVisibility(View.INVISIBLE);
        }else {
            tvMore.setVisibility(View.VISIBLE);
        }
    }


    private class Row02ContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        /**
         * Only the first card bound by this adapter measures its title; the line count it finds is
         * stored in maxLines and applied to later cards.
         */
        private boolean firstBind = true;
        private int maxLines = 0;

        /**
         * The width is computed in integer arithmetic before widening to float: a 1080-pixel
         * device gives 172800 / 375 = 460, and the height is 460 * 16 / 9 ≈ 817.8, cast to 817
         * when applied.
         */
        private float itemWidth = DeviceUtil.getDeviceWidth() * 160 / 375;
        private float itemHeight = (itemWidth * 16f / 9);

        public Row02ContentAdapter() {
            super(R.layout.comp_single_row_02_item_content);
        }

        private void trackExposure(ContentBean contextBean, BaseViewHolder holder){
            // The exposure flag lives on the bean, so each bean is reported once even if its card
            // is rebound while scrolling.
            if (!contextBean.exposure){
                contextBean.exposure = true;
                trackItemContent(false,contextBean,holder.getBindingAdapterPosition(),localFiledType);
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            ContentBean contextBean = (ContentBean) item;
            bindContent(holder, contextBean);
        }

        protected void bindContent(BaseViewHolder holder, ContentBean contextBean){
            ImageView imageView = holder.itemView.findViewById(R.id.imageView);
            ImageUtils.getInstance().loadImage(imageView, contextBean.getCoverUrl(),R.mipmap.rmrb_placeholder_default_v_big);
            BoldTextView boldTextView = holder.itemView.findViewById(R.id.tvTitle);
            boldTextView.setText(contextBean.getNewsTitle());
            if (firstBind){
                firstBind = false;
                // By the first pre-draw the title has been laid out, so getLineCount reflects the
                // real wrap. Returning false cancels that frame, and removing the listener stops
                // it from running again.
                boldTextView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int lineCount = boldTextView.getLineCount();
                        maxLines = lineCount;
                        boldTextView.setMaxLines(maxLines);
                        boldTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            }else {
                // Cards bound before the first measurement runs still see maxLines 0 and get no
                // line limit.
                if (maxLines > 0){
                    boldTextView.setMaxLines(maxLines);
                }
            }

            View viewTag = holder.itemView.findViewById(R.id.viewTag);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.width = (int)itemWidth;
            holder.itemView.setLayoutParams(lp);

            RelativeLayout.LayoutParams imageParams  = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
            imageParams.width = (int)itemWidth;
            imageParams.height = (int)itemHeight;
            imageView.setLayoutParams(imageParams);

            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    ProcessUtils.processPage(contextBean);
                    trackItemContent(true,contextBean,holder.getBindingAdapterPosition(),localFiledType);
                }
            });

            // openTag is cleared before the tag view logic runs, so the tag is drawn from the bean
            // with that flag off.
            contextBean.openTag = false;
            CompentLogicUtil.handleTagViewLogic(viewTag,contextBean);
            // Posting defers the exposure report to a later pass of the view's message queue, and
            // the position is read at that moment.
            holder.itemView.post(()->trackExposure(contextBean,holder));
        }
    }
}
