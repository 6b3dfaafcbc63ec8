/*
 * Binds one related-story row below the article: an optional section subtitle, the title, a
 * compressed thumbnail with a corner mark, and a formatted publish time. A tap releases any news
 * video player and builds a ChannelNewsBean from the item's title, id, channel and data mode. It
 * then opens the detail page for that bean through NavigatorManager and finishes the current
 * activity when the context is one.
 */
package com.fensatro.en.news.newsdetail.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.fensatro.en.R;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailRelatedStoriesItem;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.view.CornerMarkView;
import com.zenmero.en.base_module.util.DateFormatHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RelatedStoriesItemHolder extends BaseDetailViewHolder {

    private View newsRelatedStoriesSubtitle = findViewById(R.id.news_detail_related_stories_subtitle);
    private ImageView newsRelatedStoriesImage = findViewById(R.id.iv_thumb);
    private TextView newsRelatedStoriesTitle = findViewById(R.id.tv_news_title);
    private TextView newsRelatedStoriesPublishTime = findViewById(R.id.tv_time);
    private CornerMarkView newsRelatedStoriesMarkView = findViewById(R.id.mark);

    public static RelatedStoriesItemHolder getHolder(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_related_stories_item, container, false);
        return new RelatedStoriesItemHolder(view);
    }

    public RelatedStoriesItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(BaseDetailItem item) {
        final DetailRelatedStoriesItem relatedStoriesItem = (DetailRelatedStoriesItem) item;
        // Only rows whose item sets needHeader show the subtitle; every other row uses GONE, so
        // the subtitle takes no space.
        newsRelatedStoriesSubtitle.setVisibility(relatedStoriesItem.needHeader ? View.VISIBLE : View.GONE);
        newsRelatedStoriesTitle.setText(relatedStoriesItem.title);
        // Both branches set the thumbnail's visibility and the mark info, so a recycled row does
        // not keep the image or mark of its previous item.
        if (!StringUtil.isStringNullOrEmpty(relatedStoriesItem.ImageUrl)) {
            newsRelatedStoriesImage.setVisibility(View.VISIBLE);
            // The requested width is the screen width per density, cast to int and passed with the
            // URL to CompressImageUtil.
            PDGlideLoader.loadImage(mContext, CompressImageUtil.getCompressImageUrl(true, relatedStoriesItem.ImageUrl, (int) ScreenUtil.getScreenWidthPerDensity(mContext)), newsRelatedStoriesImage);
            newsRelatedStoriesMarkView.setLeftBottomIsRound(true);
            newsRelatedStoriesMarkView.setInfo(relatedStoriesItem.itemInfo);
        } else {
            newsRelatedStoriesImage.setVisibility(View.GONE);
            newsRelatedStoriesMarkView.setInfo(null);
        }
        long publishDateTime = relatedStoriesItem.publishTime;
        // formatGlobalRule takes a String, so the long is passed as its decimal text; for example,
        // 1234 becomes "1234".
        String displayDateStr = DateFormatHelper.formatGlobalRule(String.valueOf(publishDateTime));
        newsRelatedStoriesPublishTime.setText(displayDateStr);
        itemView.setOnClickListener(v -> {
                NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                transToNewDetailActivity(mContext,relatedStoriesItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    private void transToNewDetailActivity(Context mContext, DetailRelatedStoriesItem relatedStoriesItem) {
        // Only title, news id, channel unique id and data mode are copied; all other fields of the
        // new bean keep their defaults.
        ChannelNewsBean channelNewsBean = new ChannelNewsBean();
        channelNewsBean.setNewsTitle(relatedStoriesItem.title);
        channelNewsBean.setNewsId(relatedStoriesItem.newsId);
        channelNewsBean.setChannelUniqueId(relatedStoriesItem.channelUniqueId);
        channelNewsBean.setDataMode(relatedStoriesItem.dataMode);
        NavigatorManager.gotoDetailPage(mContext, channelNewsBean);
        // The finish runs after gotoDetailPage has been called; with a non-Activity context it is
        // skipped and the current page stays open.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
