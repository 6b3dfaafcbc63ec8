/*
 * Binds a scroll-news list in which date header rows split runs of news rows, using three news
 * layouts. convert picks a binder by view type. The big-image and video binders both start with
 * bindTextData, which draws the time line, title, time and optional description, and then add the
 * corner mark and thumbnail. The time line depends on each item's previousNode and nextNode links
 * being set beforehand.
 */
package com.fensatro.en.transform.adapter;

import android.text.TextUtils;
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

public class ScrollNewsServerAdapter extends BaseMultiItemQuickAdapter<ScrollNewsNewsBean, BaseViewHolder> implements LoadMoreModule {

    public ScrollNewsServerAdapter(List<ScrollNewsNewsBean> data) {
        super(data);
        // Types 28, 29 and 30 go to bindBigImageData, bindTextData and bindVideoData; header rows
        // use type 0.
        addItemType(ScrollNewsNewsBean.ITEM_TYPE_STICKY_HEAD, R.layout.item_scroll_news_sticky_head);
        addItemType(28, R.layout.layout_item_33_34);
        addItemType(29, R.layout.layout_item_35_36);
        addItemType(30, R.layout.layout_item_37_38);
        // Taps on ll_container are reported through the adapter's child-click listener.
        addChildClickViewIds(R.id.ll_container);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScrollNewsNewsBean item) {
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case ScrollNewsNewsBean.ITEM_TYPE_STICKY_HEAD:
                bindStickyHead(holder, item);
                break;
            case 28:
                bindBigImageData(holder, item);
                break;
            case 29:
                bindTextData(holder, item);
                break;
            case 30:
                bindVideoData(holder, item);
                break;
        }
    }

    public void bindStickyHead(BaseViewHolder holder, ScrollNewsNewsBean item) {
        // Unlike the header in ScrollNewsAdapter, no background is set here, so the view keeps
        // whatever its layout gives it.
        holder.setText(R.id.tv_head_time, item.getFormatDate());
    }

    private void bindTextData(BaseViewHolder holder, ScrollNewsNewsBean item) {
        bindTimeLine(holder, item);
        // 标题
        holder.setText(R.id.tv_title, item.getData().getTitle());
        //时间
        holder.setText(R.id.tv_time, item.getFormatDate());
        String introduction = item.getData().getIntroduction();
        // Both branches set visibility because holders are recycled: a row whose introduction is
        // null or empty must hide a description left visible by an earlier row.
        if (TextUtils.isEmpty(introduction)){
            holder.setGone(R.id.tv_desc,true);
        }else{
            holder.setGone(R.id.tv_desc,false);
            holder.setText(R.id.tv_desc, introduction);
        }
    }

    private void bindBigImageData(BaseViewHolder holder, ScrollNewsNewsBean item) {
        // Called first so the time line, title, time and description are bound before the corner
        // mark and thumbnail; the big-image layout therefore needs every view that bindTextData
        // looks up.
        bindTextData(holder, item);
        // 角标
        CornerMarkView markView = holder.getView(R.id.mark);
        markView.setInfo(item.getData().getItemInfo());
        //图片
        ImageView imageView = holder.getView(R.id.iv_thumb);
        PDGlideLoader.loadImage(getContext(), item.getData().getImageThumb(), imageView);
    }

    private void bindVideoData(BaseViewHolder holder, ScrollNewsNewsBean item) {
        // Same steps as bindBigImageData; only the layout differs, not the binding.
        bindTextData(holder,item);
        // 角标
        CornerMarkView markView = holder.getView(R.id.mark);
        markView.setInfo(item.getData().getItemInfo());
        //图片
        ImageView imageView = holder.getView(R.id.iv_thumb);
        PDGlideLoader.loadImage(getContext(), item.getData().getImageThumb(), imageView);
    }

    /**
     * The top segment shows only when a previous non-header item exists, and the bottom segment
     * only when a next non-header item exists. For example, the first row after a header, with
     * another news row below it, gets top false and bottom true.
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
        // The spacer shows only when the bottom line is hidden, that is, after the last row before
        // a header or the end of the list.
        holder.setGone(R.id.view_bottom_space, bottomLineVisible);
    }
}
