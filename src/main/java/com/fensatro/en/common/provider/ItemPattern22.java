/*
 * Binds text-only rows of layout_item_22 (a title and a time line) from a ChannelNewsBean or a
 * NewsBean. After the base click handling, a click on a SearchChannelNewsBean row sends a
 * "SearchContentClick" statistics event.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.View;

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
import com.zenmero.en.base_module.util.DateFormatHelper;

public class ItemPattern22<T extends MultiItemEntity> extends BaseProvider<T> {
    private static final String TAG = "ItemPattern22";

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_22;
    }

    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean showBottomLine) {
        helper.setText(R.id.tv_news_title, item.getNewsTitle());
        String source = "";
        // The channel name is prefixed with a " · " separator only when it is non-empty; otherwise
        // the time appears on its own.
        if (!TextUtils.isEmpty(item.getChannelName())) {
            source = item.getChannelName() + " · ";
        }
        String time = DateFormatHelper.formatGlobalRule$3(String.valueOf(item.getPublishTime()));

        // For example, channel "World" and formatted time T give "World · T".
        helper.setText(R.id.tv_time, source + time);
    }

    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean showBottomLine) {
        // The base binding runs before the title and time are set, so these values win for those
        // views.
        super.covert(helper, item, showBottomLine);
        helper.setText(R.id.tv_news_title, item.getTitle());
        String source = "";
        if (!TextUtils.isEmpty(item.getChannelName())) {
            source = item.getChannelName();
        }
        String time = DateFormatHelper.formatGlobalRule$3(item.getPublishTime()+"");

        // For NewsBean rows, tv_time shows only the formatted publish time.
        helper.setText(R.id.tv_time, time);
    }


    @Override
    public int getItemViewType() {
        return 24;
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        super.onClick(helper, view, data, position);
        // Beans of any other type get only the base click handling.
        if (data.getBeanData() instanceof SearchChannelNewsBean) {
            AppLog.e(TAG, "22：click");
            SearchChannelNewsBean newItem = (SearchChannelNewsBean) data.getBeanData();
            StatisticsManager.statistics("SearchContentClick")
                    .add("content_id",newItem.getNewsId())
                    .add("view_type", ListStatisticsHelper.getNewsType(newItem))
                    .ok();
        }
    }
}
