/*
 * Binds a BRNN channel entry as a titled cover image with an optional more button, under view type
 * 21. Taps on the image and the more button are registered in the constructor. Depending on the
 * show style, they open either the channel's topic list or the detail page of its first content.
 */
package com.fensatro.en.common.provider;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.britopiclist.ui.BRITopicListActivity;
import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.AdapterImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.SectionMultipleItem;

/**
 * @ClassName: ItemPattern16
 * @Description: BRNN 频道 常规条目
 */
public class ItemPattern16<T extends MultiItemEntity> extends BaseProvider<T> {

    public ItemPattern16() {
        addChildClickViewIds(R.id.brnn_nor_image);
        addChildClickViewIds(R.id.brnn_more);
    }

    @Override
    public int getItemViewType() {
        return 21;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bri_brnn_normal_item;
    }

    @Override
    protected void covert(BaseViewHolder helper, BriChannelBean item, boolean position) {
        // The more button is visible only when the show style is 2; for any other style it is
        // gone.
        helper.setGone(R.id.brnn_more, item.getShowStyle() != 2);
        helper.setText(R.id.brnn_nor_title, item.getName());
        ImageView imageView = helper.getView(R.id.brnn_nor_image);
        // Passes the full screen width, not the image view's width, to setNormalPic along with the
        // cover.
        int width = ScreenUtil.getScreenWidth(GlobalApplication.getContext());
        AdapterImageUtil.setNormalPic(item.getCover(), getContext().getApplicationContext(),
                imageView, width);
    }

    /**
     * context must be an Activity for the casts below. With show style 2, an image tap opens the
     * topic list and logs a click. Otherwise it opens the first content's detail page and logs
     * that, doing nothing when contents are null or empty. The more button opens the topic list
     * without logging.
     */
    @Override
    public void onChildClick(BaseViewHolder helper, View view, SectionMultipleItem<T> data, int position) {
        BriChannelBean channelBean = (BriChannelBean) data.getBeanData();
        int id = view.getId();
        if (id == R.id.brnn_nor_image) {
            if (channelBean.getShowStyle() == 2) {
                BRITopicListActivity.startTopicActivity((Activity)context, channelBean.getChannelId(), channelBean.getName());
                ListStatisticsHelper.click(adapter.getChannelId(), channelBean.getChannelId(), "专题");
            } else {
                if (channelBean.getContents() != null && channelBean.getContents().size() > 0) {
                    NewsBean newsBean = channelBean.getContents().get(0);
                    NavigatorManager.gotoBriDetailPage(context, newsBean);
                    ListStatisticsHelper.brnnItemClick(adapter.getChannelId(), newsBean);
                }
            }
        } else if (id == R.id.brnn_more) {
            BRITopicListActivity.startTopicActivity((Activity)context, channelBean.getChannelId(), channelBean.getName());
        }
    }
}
