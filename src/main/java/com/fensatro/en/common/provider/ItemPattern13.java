/*
 * Binds a text-only news entry, title and time with no image, for both ChannelNewsBean and
 * NewsBean data, under view type 5.
 */
package com.fensatro.en.common.provider;

import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;

/**
 * @ClassName: ItemPattern13
 * @Description: 第13种样式 纯文本
 */

public class ItemPattern13<T extends MultiItemEntity> extends BaseProvider<T> {

    private static final String TAG = "ItemPattern13";

    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean position) {
        //显示标题和日期
        if (item != null) {

            // The title is set only when it is non-null, so an entry with no title never calls
            // setText on the title view.
            if (item.getNewsTitle() != null) {
                helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
            }

            channelTime(helper, item);
        }

        // The two log lines dereference item first. For a null item the exception is thrown before
        // the delete icon is touched, and it is caught below. The icon is shown and registered for
        // child clicks only in the top-news channel when getCanDelete is non-zero.
        try {
            AppLog.d(TAG, "item.getIsTopNewsItem() " + item.getIsTopNewsItem());
            AppLog.d(TAG, "item.getCanDelete() " + item.getCanDelete());
            if (isTopNewsChannel && 0 != item.getCanDelete()) {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, true);
                addChildClickViewIds(R.id.newsitem_newstype_common_bottomview_rightimg);
            } else {
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For NewsBean data only the title and time are bound; the delete icon is not handled here.
     */
    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean position) {
        setTitleText(helper, item);
        channelTime(helper, item, 260);
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newstype_noimagelayout;
    }
}
