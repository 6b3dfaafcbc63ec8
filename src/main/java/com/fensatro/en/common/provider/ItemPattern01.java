/*
 * Binds a carousel row. A channel item's banner list goes into a ShufflingAdapter carrying the
 * outer adapter's session, impression and channel data, and the banner is given a separate
 * indicator view and its sizing.
 */
package com.fensatro.en.common.provider;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.banner.RectRoundIndicator;
import com.fensatro.en.common.provider.banner.ShufflingAdapter;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.youth.banner.Banner;
import com.youth.banner.util.BannerUtils;

/**
 * <pre>
 *     desc   : 轮播图
 * </pre>
 */


public class ItemPattern01<T extends MultiItemEntity> extends BaseProvider<T> {
    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isFromDetail) {
        Banner banner = helper.findView(R.id.banner);
        // findView returns null when the layout lacks the banner, and the row is then left
        // unbound.
        if (banner == null) {
            return;
        }
        // The context is cast to LifecycleOwner, so binding throws ClassCastException if the host
        // is not one; the banner then follows that lifecycle.
        banner.addBannerLifecycleObserver((LifecycleOwner) context);//添加生命周期观察者
        RectRoundIndicator indicator = helper.findView(R.id.indicator);
        //适配器数据
        ShufflingAdapter shufflingAdapter = new ShufflingAdapter(context, item.getChannelBanners(), adapter.getSessionID(), adapter.getImpressionID());
        shufflingAdapter.setChannelId(adapter.getChannelId());
        shufflingAdapter.isTopNewsChannel(adapter.isTopNewsChannel());
        banner.setAdapter(shufflingAdapter);
        // Passing false keeps the indicator where the layout placed it rather than attaching it
        // inside the banner.
        banner.setIndicator(indicator, false);
        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(15));
        banner.setIndicatorSpace(BannerUtils.dp2px(5));
    }

    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean isFromDetail) {

    }

    @Override
    public int getItemViewType() {
        return 15;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner_layout;
    }
}
