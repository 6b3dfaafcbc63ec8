/*
 * Binds list rows of layout_item_21 (title, a time line, a thumbnail and a corner mark) from
 * either a ChannelNewsBean or a NewsBean, each through its own covert overload. Image loading and
 * corner marks go through methods inherited from BaseProvider. On click, the base handling runs
 * first. When the row's bean is a SearchChannelNewsBean, a "SearchContentClick" statistics event
 * is then sent.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.SearchChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.statistics.StatisticsManager;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.SectionMultipleItem;
import com.fensatro.en.view.CornerMarkView;
import com.zenmero.en.base_module.util.DateFormatHelper;

public class ItemPattern21<T extends MultiItemEntity> extends BaseProvider<T> {
    private static final String TAG = "ItemPattern21";

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_21;
    }

    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean showBottomLine) {
        // For the channel bean, the time line is built as the channel name plus a " · " separator,
        // followed by the formatted publish time.
        helper.setText(R.id.tv_news_title, item.getNewsTitle());
        String source = "";
        // A null or empty channel name leaves the prefix empty, so only the formatted time is
        // shown.
        if (!TextUtils.isEmpty(item.getChannelName())) {
            source = item.getChannelName() + " · ";
        }
        // The numeric publish time is turned into its decimal string before DateFormatHelper
        // formats it.
        String time = DateFormatHelper.formatGlobalRule$3(String.valueOf(item.getPublishTime()));

        // For example, channel "Sports" and formatted time T give "Sports · T"; with no channel
        // name the text is just T.
        helper.setText(R.id.tv_time, source + time);
        ImageView ivCover = helper.getView(R.id.iv_thumb);
        loadCover(item, ivCover);
        CornerMarkView cornerMarkView = helper.getView(R.id.mark);
        setCornerMark(item.getItemInfo(), cornerMarkView);
    }

    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean showBottomLine) {
        // The inherited NewsBean binding runs first, so anything set below on the same view ids
        // overrides it.
        super.covert(helper, item, showBottomLine);
        helper.setText(R.id.tv_news_title, item.getTitle());
        String source = "";
        if (!TextUtils.isEmpty(item.getSource())) {
           source = item.getSource();
        }
        String time = DateFormatHelper.formatGlobalRule$3(item.getPublishTime()+"");
        // In this overload tv_time receives the formatted time on its own.
        helper.setText(R.id.tv_time, time);

        ImageView ivCover = helper.getView(R.id.iv_thumb);
        loadImageView(item.getImageThumb(), ivCover);
        CornerMarkView cornerMarkView = helper.getView(R.id.mark);
        setCornerMark(item.getItemInfo(), cornerMarkView);

    }

    @Override
    public int getItemViewType() {
        return 23;
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        // Base click handling always runs; the statistics event below is added only for search
        // results.
        super.onClick(helper, view, data, position);
        if (data.getBeanData() instanceof SearchChannelNewsBean) {
            AppLog.e(TAG, "21：click");
            SearchChannelNewsBean newItem = (SearchChannelNewsBean) data.getBeanData();
            // The event carries the news id and a type label that ListStatisticsHelper derives
            // from the bean.
            StatisticsManager.statistics("SearchContentClick")
                    .add("content_id",newItem.getNewsId())
                    .add("view_type", ListStatisticsHelper.getNewsType(newItem))
                    .ok();
        }
    }

}
