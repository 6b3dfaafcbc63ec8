/*
 * Binds view type 13, a topic row with a header story above a nested list of further stories, from
 * either a ChannelNewsBean or a NewsBean. Each covert overload fills the header through
 * oneBigImgNews or fullImageNews. For topic types 1 and 6 that have children, it then shows the
 * first child in the header and passes the rest to a topicItems overload. That overload builds a
 * fresh nested adapter of SectionMultipleItem entries, with an optional footer that opens the full
 * topic page. Rows without children hide the nested list and divider through goneTopic.
 */
package com.fensatro.en.common.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.news.topic.bean.TopicChannelNewsBean;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.SectionMultipleConverter;
import com.fensatro.en.util.SectionMultipleItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.commonsdk.statistics.common.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * item型
 */
public class ItemPattern05<T extends MultiItemEntity> extends BaseProvider<T> {
    private static final String TAG = "ItemPattern05";

    /**
     * Holds the footer inflated by the latest topicItems call. Each call replaces it with a new
     * view, so it refers only to the most recently bound topic row.
     */
    private View footerView;

    /**
     * Clicks on the header title and the header image both open the first child through
     * onFirstItemClick. They are registered only when the topic news list is non-empty, which that
     * method needs for get(0). Any exception in the try block is printed and swallowed.
     */
    @Override
    protected void covert(BaseViewHolder helper, ChannelNewsBean item, boolean isFullRefresh) {
        oneBigImgNews(helper, item);
        try {
            MLog.e(TAG, "getIsTopic:" + item.getIsTopic() + " getTopicType:" + item.getTopicType());
            if (item != null && item.getIsTopic() > 0 && (item.getTopicType() == 1 || item.getTopicType() == 6)) {
                if (item.getTopicNewsList() != null && !item.getTopicNewsList().isEmpty()) {
                    helper.setText(R.id.newstype_newstitle, item.getTopicNewsList().get(0).getNewsTitle());
                    helper.getView(R.id.newstype_newstitle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each click handler is bracketed by the NBSActionInstrumentation
                            // enter and exit calls, with the Sensors click tracking in between.
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            onFirstItemClick(item);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    helper.getView(R.id.newspage_newsitem_videoimg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            onFirstItemClick(item);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    topicItems(helper, item);
                } else {
                    //0内容只显示标题
                    helper.setText(R.id.newstype_newstitle, item.getNewsTitle());
                    goneTopic(helper);
                }
            } else {
                goneTopic(helper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as the ChannelNewsBean path. A null item, missing contents or data,
     * or a topic type other than 1 or 6 hides the nested list. Non-empty data puts the first
     * child's title in the header and routes clicks to newsBeanOnClick. Empty data falls back to
     * the item's own title.
     */
    @Override
    protected void covert(BaseViewHolder helper, NewsBean item, boolean isFullRefresh) {
        fullImageNews(helper, item);

        if (item == null || item.getContents() == null || item.getContents().getData() == null || (item.getTopicType() != 1 && item.getTopicType() != 6)) {
            goneTopic(helper);
        } else {
            if (!item.getContents().getData().isEmpty()) {
                helper.setText(R.id.newstype_newstitle, item.getContents().getData().get(0).getTitle());
                helper.getView(R.id.newstype_newstitle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        newsBeanOnClick(item.getContents().getData().get(0));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                helper.getView(R.id.newspage_newsitem_videoimg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        newsBeanOnClick(item.getContents().getData().get(0));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                topicItems(helper, item);
            } else {
                setTitleText(helper, item);
                goneTopic(helper);
            }
        }
    }

    /**
     * Builds the detail-page bean from the first child and copies onto it the parent topic's
     * unique ID, its showMore value, its news ID as the parent ID, and its live state and start
     * time. The top-news flag and the outer list adapter's session and impression IDs go with it
     * to gotoDetailPage.
     */
    private void onFirstItemClick(ChannelNewsBean item) {
        ChannelNewsBean channelNewsBean = topic2ChannelNewsBean(item.getTopicNewsList().get(0));
        channelNewsBean.setTopicUniqueId(item.getTopicUniqueId());
        channelNewsBean.setShowMore(item.getShowMore());
        channelNewsBean.setTopicParentNewsId(item.getNewsId());
        channelNewsBean.setLiveState(item.getLiveState());
        channelNewsBean.setLiveStartTime(item.getLiveStartTime());
        channelNewsBean.isTopNews = isTopNewsChannel;
        channelNewsBean.sessionId = adapter.getSessionID();
        channelNewsBean.impressionId = adapter.getImpressionID();
        NavigatorManager.gotoDetailPage(context, channelNewsBean);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_topic_small_header_layout;
    }

    @Override
    public int getItemViewType() {
        return 13;
    }

    //app端topic，首页列表
    @Override
    public void oneBigImgNews(BaseViewHolder helper, ChannelNewsBean channelNews) {
        if (isTopNewsChannel && isSourceShow()) {
            helper.setVisible(R.id.ll_bottom_container, true);
            if (!TextUtils.isEmpty(channelNews.getChannelName())) {
                helper.setVisible(R.id.newsitem_newsbottom_tv_leftcap, true);
                helper.setText(R.id.newsitem_newsbottom_tv_leftcap, channelNews.getChannelName());
            } else {
                helper.setGone(R.id.newsitem_newsbottom_tv_leftcap, true);
            }
        } else {
            // Unlike ItemPattern04, this path hides the whole bottom container, not only the
            // channel label.
            helper.setGone(R.id.ll_bottom_container, true);
            helper.setGone(R.id.newsitem_newsbottom_tv_leftcap, true);
        }
        ImageView newsimg = helper.getView(R.id.newspage_newsitem_videoimg);
        helper.setText(R.id.newstype_newstitle, channelNews.getNewsTitle());
        String url = "";
        if (channelNews != null && channelNews.getIsTopic() > 0 && channelNews.getTopicDetail() != null) {
            url = channelNews.getTopicDetail().getCoverPhoto();
        } else {
            url = channelNews.getFullColumnImgUrl();
        }
        PDGlideLoader.loadImage(context,CompressImageUtil.getCompressImageUrl(true,url,screenWidth),newsimg);
        // The delete icon is toggled with setGone here. It is shown only in the top-news channel
        // for items with a non-zero canDelete.
        if (isTopNewsChannel && channelNews.getCanDelete() != 0) {
            helper.setGone(R.id.newsitem_newstype_common_bottomview_rightimg, false);
        } else {
            helper.setGone(R.id.newsitem_newstype_common_bottomview_rightimg, true);
        }
        // Non-topic items with data mode 5 and a positive image count show the count, for example
        // 5 formatted into the photos string; the others hide it.
        if (channelNews.getIsTopic() == 0) {
            if (channelNews.getDataMode() == 5 && channelNews.getImageCount() > 0) {
                if (helper.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    helper.setText(R.id.newsitem_image_tv_imagenumber, String.format(context.getResources().getString(R.string.newsitem_bottomview_photoview_photos), channelNews.getImageCount()));
                    helper.setVisible(R.id.newsitem_image_tv_imagenumber, true);
                }
            } else {
                if (helper.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    helper.setVisible(R.id.newsitem_image_tv_imagenumber, false);
                }
            }
        }

        if (helper.getView(R.id.tv_special_report_tag) != null) {
            helper.setText(R.id.tv_special_report_tag, channelNews.getTopicTag());
        }
    }

    /**
     * Hides both the divider and the nested list. It is used for non-topic rows, for rows without
     * children and for rows whose child list is empty.
     */
    private void goneTopic(BaseViewHolder helper) {
        helper.setGone(R.id.view_item_divider, true);
        helper.setGone(R.id.rv_topic, true);
    }

    /**
     * An empty topic news list hides the section and returns before any adapter is built.
     * Otherwise the list and divider are made visible again, because a reused holder may still
     * have them hidden from an earlier bind.
     */
    private void topicItems(BaseViewHolder holder, ChannelNewsBean item) {
        if (item.getTopicNewsList().size() == 0) {
            goneTopic(holder);
            return;
        } else {
            holder.setGone(R.id.rv_topic, false);
            holder.setGone(R.id.view_item_divider, false);
        }
        //处理topic下面的子条目
        RecyclerView recyclerView = holder.getView(R.id.rv_topic);

        // A new layout manager and adapter are created on every bind. The local adapter belongs to
        // the nested list and hides the inherited adapter field within this method.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        List<SectionMultipleItem<T>> sections = new ArrayList<>();
        ProviderMultiAdapter<T> adapter = new ProviderMultiAdapter<>(sections);
        footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_view, null, false);
        // A footer tap with topic type 6 opens gotoTopicPage with the news ID, the type and false.
        // Any other type opens gotoTopNewsTopicPage with the news ID.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.e(TAG, "getTopicType:" + item.getTopicType());
                if (item.getTopicType() == 6) {
                    NavigatorManager.gotoTopicPage(context, item.getNewsId(), item.getTopicType(),false);
                } else {
                    NavigatorManager.gotoTopNewsTopicPage(context, item.getNewsId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The footer is attached only when showMore equals 1; any other value removes all footer
        // views.
        if (item.getShowMore() == 1) {
            adapter.setFooterView(footerView);
        } else {
            adapter.removeAllFooterView();
        }
        recyclerView.setAdapter(adapter);

        List<T> topicItems = new ArrayList<>();
        // Starts at index 1 because the first child is already shown in the header. Each remaining
        // child is converted and given the parent's topic ID, showMore, news ID, live state and
        // start time, so a topic with 4 news adds 3 children.
        for (int i = 1; i < item.getTopicNewsList().size(); i++) {
            ChannelNewsBean childItem = topic2ChannelNewsBean(item.getTopicNewsList().get(i));
            childItem.setTopicUniqueId(item.getTopicUniqueId());
            childItem.setShowMore(item.getShowMore());
            childItem.setTopicParentNewsId(item.getNewsId());
            childItem.setLiveState(item.getLiveState());
            childItem.setLiveStartTime(item.getLiveStartTime());
            topicItems.add((T) childItem);
        }
        // The list is refilled from SectionMultipleConverter with 14 as the type argument. The
        // entry at index topicItems.size() - 1 is then flagged as last, which is index 2 when
        // there are 3 children.
        sections.clear();
        sections.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(topicItems, 14));
        if (topicItems.size() > 0) {
            sections.get(topicItems.size() - 1).setLast(true);
        }
        adapter.setList(sections);
    }


    /**
     * Uses the same cover logic as ItemPattern04's fullImageNews, but here the bottom container is
     * always hidden and handleBottom is not called.
     */
    @Override
    public void fullImageNews(BaseViewHolder helper, NewsBean newsBean) {
        setTitleText(helper, newsBean);
        helper.setGone(R.id.ll_bottom_container, true);
        ImageView img_guanggao = helper.getView(R.id.newspage_newsitem_videoimg);
        //大图模式的设置
        if (newsBean.getAppStyle() == 1 || newsBean.getAppStyle() == 5 || newsBean.getContentType() == 7) {
            loadCommonCover(newsBean.getCover(), img_guanggao, screenWidth);
        } else {
            if (!getPictures(newsBean, 1).isEmpty()) {
                loadCommonCover(pictures.get(0), img_guanggao, screenWidth);
            } else {
                PDGlideLoader.loadImage(context, R.drawable.img_place_holder,img_guanggao);
            }
        }
        //图集类型的图片数量
        if (newsBean.getContents() == null && newsBean.getTopicType() == 0 && newsBean.getContentType() != 7) {
            getPicCount(helper, newsBean);
        }
        if (helper.getView(R.id.tv_special_report_tag) != null) {
            helper.setText(R.id.tv_special_report_tag, newsBean.getTopicTag());
        }
    }

    /**
     * This overload handles NewsBean, and its caller has already checked that contents and data
     * are non-null. An empty data list hides the section. The footer here depends on the boolean
     * getShowMore.
     */
    private void topicItems(BaseViewHolder holder, NewsBean newsBean) {
        if (newsBean.getContents().getData().size() == 0) {
            goneTopic(holder);
            return;
        } else {
            holder.setGone(R.id.rv_topic, false);
            holder.setGone(R.id.view_item_divider, false);
        }
        //处理topic下面的子条目
        RecyclerView recyclerView = holder.getView(R.id.rv_topic);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        List<SectionMultipleItem<T>> sections = new ArrayList<>();
        ProviderMultiAdapter<T> adapter = new ProviderMultiAdapter<>(sections);
        footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_view, null, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Topic type 6 opens gotoTopicPage; any other type opens gotoBriTopicPage, which
                // differs from the ChannelNewsBean footer.
                if (newsBean.getTopicType() == 6) {
                    NavigatorManager.gotoTopicPage(context, newsBean.getNewsId(), newsBean.getTopicType(),false);
                } else {
                    NavigatorManager.gotoBriTopicPage(context, newsBean.getNewsId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (newsBean.getShowMore()) {
            adapter.setFooterView(footerView);
        } else {
            adapter.removeAllFooterView();
        }
        recyclerView.setAdapter(adapter);

        List<T> topicItems = new ArrayList<>();
        // The children from index 1 onward are the same objects held in the parent's data list,
        // not converted copies. setHasMore and setTopicNewsId therefore change them in place
        // before they are added.
        for (int i = 1; i < newsBean.getContents().getData().size(); i++) {
            NewsBean childItem = newsBean.getContents().getData().get(i);
            childItem.setHasMore(newsBean.getContents().isHasMore());
            childItem.setTopicNewsId(newsBean.getNewsId());
            topicItems.add((T) childItem);
        }
        sections.clear();
        sections.addAll(SectionMultipleConverter.getInstance().setSectionMultiData(topicItems, 14));
        if (topicItems.size() > 0) {
            sections.get(topicItems.size() - 1).setLast(true);
        }
        adapter.setList(sections);
    }
}
