/*
 * Binds keyword search results into rows, choosing one of two layouts by each item's type: a
 * text-only row or a row with one small image. For image rows it decides whether a video duration
 * shows, picks the cover through fallbacks that depend on topic flags and showType, and sets a
 * topic tag. Every row then gets its title, channel and publish date, and data mode 5 turns the
 * duration label into a photo count.
 */
package com.fensatro.en.common.search.ui;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.common.bean.SearchChannelNewsBean;
import com.fensatro.en.common.search.bean.SearchResultBean;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.TimeUtil;

import java.util.List;

public class NewsSearchResultAdapter extends BaseMultiItemQuickAdapter<SearchChannelNewsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Each item's type must be one of these two constants; the library looks up the row layout
     * from it.
     */
    public NewsSearchResultAdapter(List<SearchChannelNewsBean> data) {
        super(data);
        addItemType(SearchResultBean.RMRBMSEN_SEARCHRESULT_NOIMGNEWS, R.layout.newsitem_searchresult_noimagelayout);
        addItemType(SearchResultBean.RMRBMSEN_SEARCHRESULT_ONESMALLIMGNEWS, R.layout.newsitem_searchresult_oneimgnews);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchChannelNewsBean item) {
        // The text-only type skips the video label, cover and topic tag entirely.
        if (holder.getItemViewType() == SearchResultBean.RMRBMSEN_SEARCHRESULT_ONESMALLIMGNEWS) {
            // The duration shows only for a plain item with video: isTopic and isVideoTopic both 0
            // and hasVideo 1; every other case hides it, so a reused row never keeps an old label.
            if (item.getIsTopic() == 0 && item.getIsVideoTopic() == 0 && item.getHasVideo() == 1) {
                //视频
                holder.setGone(R.id.video_duration, false);
            } else {
                //视频时长
                holder.setGone(R.id.video_duration, true);
            }
            // The text is set even when hidden; the long duration is cast to int before
            // formatting.
            holder.setText(R.id.video_duration, TimeUtil.secondsToTime((int) item.getVideoDuration()));
            // Any exception while choosing the cover, such as get(0) on an empty photo list, is
            // printed and the rest of the row still binds, leaving the image unchanged.
            try {
                //如果是专题，优先获取专题的封面，没有就获取文档的封面
                if (item.getIsTopic() > 0) {
                    // Cover order for topics: the topic detail's cover, then appointCoverImage,
                    // then fullColumnImgUrl; if all are empty nothing is loaded and the view keeps
                    // its earlier image.
                    String appointCoverImage = "";
                    if (item.getTopicDetail() != null)
                        appointCoverImage = item.getTopicDetail().getCoverPhoto();

                    if (TextUtils.isEmpty(appointCoverImage)) {
                        if (!TextUtils.isEmpty(item.getAppointCoverImage())) {
                            appointCoverImage = item.getAppointCoverImage();
                        } else {
                            appointCoverImage = item.getFullColumnImgUrl();
                        }
                    }
                    // Requests a compressed copy sized to 100 dp converted to pixels for the
                    // current screen.
                    if (!TextUtils.isEmpty(appointCoverImage)) {
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true, appointCoverImage, ScreenUtil.dip2px(GlobalApplication.getContext(), 100.0F)), (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                    }

                } else {
                    // Cover by showType: 0 the bundled square icon, 1 the column image, 2 to 4 the
                    // first photo, 5 the appointed cover; a missing address or any other showType
                    // shows the default background color.
                    switch (item.getShowType()) {
                        case 0:      //默认图
                            PDGlideLoader.loadImage(getContext(), R.mipmap.rmrb_square_icon, (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(item.getFullColumnImgUrl())) {
                                PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true, item.getFullColumnImgUrl(), ScreenUtil.dip2px(GlobalApplication.getContext(), 100.0F)), (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                            } else {
                                PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                            }
                            break;
                        case 2:  //文章首图
                        case 3:
                        case 4:
                            // Assumes a non-empty photo list; an empty or null list throws and is
                            // caught below.
                            PhotoListBean photoBean = item.getPhotoList().get(0);
                            if (photoBean != null) {
                                if (!TextUtils.isEmpty(photoBean.getPicPath())) {
                                    PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true, photoBean.getPicPath(), ScreenUtil.dip2px(GlobalApplication.getContext(), 100.0F)), (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                                } else {

                                    PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                                }
                            } else {
                                PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                            }
                            break;
                        case 5:
                            if (!TextUtils.isEmpty(item.getAppointCoverImage())) {
                                PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true, item.getAppointCoverImage(), ScreenUtil.dip2px(GlobalApplication.getContext(), 100.0F)), (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                            } else {
                                PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                            }
                            break;
                        default:
                            PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, (ImageView) holder.getView(R.id.xilandingpage_icelanguage_item_imageview));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tag hides unless isTopic or isVideoTopic is exactly 1, while the cover branch
            // uses isTopic above 0, so isTopic 2 gets the topic cover but no tag. When both are 1
            // the series label wins, being checked first.
            holder.setGone(R.id.newsitem_fullcolun_topical_sepcialtv, item.getIsTopic() != 1 && item.getIsVideoTopic() != 1);
            if (item.getIsVideoTopic() == 1) {
                //视频专题
                holder.setImageResource(R.id.newsitem_fullcolun_topical_sepcialtv, R.drawable.label_series_search);
            } else if (item.getIsTopic() == 1) {
                //图文专题
                holder.setImageResource(R.id.newsitem_fullcolun_topical_sepcialtv, R.drawable.label_special_search);
            }
        }
        // Empty titles and channel names leave the reused view's previous text in place.
        if (!TextUtils.isEmpty(item.getNewsTitle()))
            holder.setText(R.id.xilandingpage_icelanguage_item_text_title, item.getNewsTitle());
        if (!TextUtils.isEmpty(item.getChannelName()))
            holder.setText(R.id.newspage_recyclebottom_leftchannelname, item.getChannelName());
        else if (!TextUtils.isEmpty(item.getChannelName()))
            holder.setText(R.id.newspage_recyclebottom_leftchannelname, item.getChannelName());
        // A zero publish time means no date is formatted, and the bottom container below turns
        // invisible, which keeps its space.
        if (item.getPublishTime() != 0)
            holder.setText(R.id.newspage_recyclebottom_lefttime, TimeUtil.dateToStamp(item.getPublishTime(), "yyyy-MM-dd"));

        holder.setVisible(R.id.bottom_view_container, item.getPublishTime() != 0);

        // Data mode 5 reuses the duration label for the photo count, overriding the visibility and
        // text set above; e.g. imageCount 3 is formatted into the photos string and shown.
        if (item.getDataMode() == 5) {
            if (item.getImageCount() > 0 && holder.getView(R.id.video_duration) != null) {
                //图片数量
                holder.setGone(R.id.video_duration, false);
                holder.setText(R.id.video_duration, String.format(getContext().getResources().getString(R.string.newsitem_bottomview_photoview_photos), item.getImageCount()));
            }
        }
    }
}
