/*
 * Binds a scroll-news list in which header rows showing a formatted date split runs of news rows.
 * The constructor maps each item type to a layout, and convert dispatches on the holder's view
 * type to a binder. Both news binders start with bindTimeLine, which reads each item's
 * previousNode and nextNode links, so those links must be set on the items before the list is
 * shown.
 */
package com.fensatro.en.transform.adapter;

import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.transform.bean.ScrollNewsNewsBean;
import com.fensatro.en.view.CornerMarkView;
import com.fensatro.en.view.ScrollNewsTimeLine;

import java.util.List;

public class ScrollNewsAdapter extends BaseMultiItemQuickAdapter<ScrollNewsNewsBean, BaseViewHolder> implements LoadMoreModule {

    public ScrollNewsAdapter(List<ScrollNewsNewsBean> data) {
        super(data);
        // Header rows use type 0 from ScrollNewsNewsBean; types 26 and 27 are news rows bound by
        // bindImageData and bindTextData.
        addItemType(ScrollNewsNewsBean.ITEM_TYPE_STICKY_HEAD, R.layout.item_scroll_news_sticky_head);
        addItemType(26, R.layout.layout_item_31);
        addItemType(27, R.layout.layout_item_32);
        // Taps on ll_container are reported through the adapter's child-click listener.
        addChildClickViewIds(R.id.ll_container);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScrollNewsNewsBean item) {
        // The view type comes from the item's getItemType; a type without a case below leaves the
        // row unbound.
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case ScrollNewsNewsBean.ITEM_TYPE_STICKY_HEAD:
                bindStickyHead(holder, item);
                break;
            case 26:
                bindImageData(holder, item);
                break;
            case 27:
                bindTextData(holder, item);
                break;
        }
    }

    public void bindStickyHead(BaseViewHolder holder, ScrollNewsNewsBean item) {
        holder.setText(R.id.tv_head_time, item.getFormatDate());
        // The background is set on every bind, so a recycled header holder always carries the same
        // shape.
        holder.setBackgroundResource(R.id.tv_head_time,R.drawable.shape_bg_scroll_news_sticky_head_c14);
    }

    private void bindImageData(BaseViewHolder holder, ScrollNewsNewsBean item) {
        bindTimeLine(holder, item);
        // 标题
        holder.setText(R.id.tv_title, item.getData().getTitle());
        //时间
        holder.setText(R.id.tv_time, item.getFormatDate());
        // 角标
        CornerMarkView markView = holder.getView(R.id.mark);
        markView.setInfo(item.getData().getItemInfo());
        //图片
        ImageView imageView = holder.getView(R.id.iv_thumb);
        PDGlideLoader.loadImage(getContext(), item.getData().getImageThumb(), imageView);
    }

    private void bindTextData(BaseViewHolder holder, ScrollNewsNewsBean item) {
        bindTimeLine(holder, item);
        // 标题
        holder.setText(R.id.tv_title, item.getData().getTitle());
        //时间
        holder.setText(R.id.tv_time, item.getFormatDate());
    }

    /**
     * The top segment shows only when a previous item exists and is not a header, and the bottom
     * segment only when a next item exists and is not a header. For a row right after a header
     * that is also last in the list, both segments are hidden.
     */
    private void bindTimeLine(BaseViewHolder holder, ScrollNewsNewsBean item) {
        boolean topLineVisible = true;
        boolean bottomLineVisible = true;
        try {
            ScrollNewsNewsBean previousNode = item.getPreviousNode();
            if (previousNode != null && previousNode.getItemType() != ScrollNewsNewsBean.ITEM_TYPE_STICKY_HEAD) {
                topLineVisible = true;
            } else {
                topLineVisible = false;
            }
            ScrollNewsNewsBean nextNode = item.getNextNode();
            if (nextNode == null || nextNode.getItemType() == ScrollNewsNewsBean.ITEM_TYPE_STICKY_HEAD) {
                bottomLineVisible = false;
            } else {
                bottomLineVisible = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ScrollNewsTimeLine scrollNewsTimeLine = holder.getView(R.id.sntl_scroll_news_time_line);
        scrollNewsTimeLine.setTopLineVisible(topLineVisible);
        scrollNewsTimeLine.setBottomLineVisible(bottomLineVisible);
        // The spacer is the inverse of the bottom line: a row followed by a header or by nothing
        // gets bottomLineVisible false, so the spacer appears below it.
        holder.setGone(R.id.view_bottom_space, bottomLineVisible);
    }
}
