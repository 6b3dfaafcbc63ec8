/*
 * Binds banner slides that show an image, a title, an optional channel label and a time, and
 * routes taps. A tap on a slide opens the news item. A tap on the label switches channels through
 * bus events, adding the channel to the enabled list in the local database if needed. The
 * topNewsChannel flag is read at bind time to show the label and at click time to tag the item.
 * The height field carries the first measured title height over to later bindings.
 */
package com.fensatro.en.common.provider.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.common.NavigatorManager;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.SortNewsChannelBean;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.SortNewsChannelBeanDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.news.channel.ChannelEvent;
import com.fensatro.en.news.newslist.bean.ChannelBannersBean;
import com.fensatro.en.news.newslist.event.ShowHeaderAndBottomEvent;
import com.fensatro.en.util.AddSensorsDataEvent;
import com.fensatro.en.video.videotab.ui.VideoFragment;
import com.zenmero.en.base_module.util.DateFormatHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShufflingAdapter extends BannerAdapter<ChannelBannersBean, RecyclerView.ViewHolder> {

    private static final String TAG = "ShufflingAdapter";
    private Context context;
    private List<ChannelBannersBean> datas;
    /**
     * Later calls to isTopNewsChannel change the click payload at once, but they change label
     * visibility only when a slide is rebound.
     */
    private boolean topNewsChannel;
    private String sessionID;
    private String impressionID;

    private String channelId;
    /**
     * Zero means the title height has not been measured yet.
     */
    private int height = 0;

    public ShufflingAdapter(Context context, List<ChannelBannersBean> datas, String sessionID, String impressionID) {
        super(datas);
        this.sessionID = sessionID;
        this.impressionID = impressionID;
        this.datas = datas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.banner_item_layout);
        return new BannerHolder(view);
    }

    /**
     * The cast holds because onCreateHolder only ever creates BannerHolder instances.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, ChannelBannersBean data, int position, int size) {
        ((BannerHolder) holder).update(data);
    }

    private class BannerHolder extends RecyclerView.ViewHolder {

        ImageView iv_banner;
        TextView tv_title;
        TextView tv_channel;
        TextView tv_divider;
        TextView tv_time;

        public BannerHolder(View itemView) {
            super(itemView);
            iv_banner = itemView.findViewById(R.id.iv_banner);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_channel = itemView.findViewById(R.id.newsitem_newsbottom_tv_leftcap);
            tv_divider = itemView.findViewById(R.id.newsitem_newsbottom_center_divider);
            tv_time = itemView.findViewById(R.id.newsitem_newsbottom_tv_leftitime);
        }

        public void update(ChannelBannersBean bean) {
            PDGlideLoader.loadImage(context, bean.getImageUrl(), iv_banner);

            tv_title.setText(bean.getTitle());
            // Falls back to this label when the item has no news body or its channel name is
            // empty.
            String channelName = "TOP NEWS";
            if (bean.getNewsInfoBody() != null) {
                if (!TextUtils.isEmpty(bean.getNewsInfoBody().getChannelName())) {
                    channelName = bean.getNewsInfoBody().getChannelName();
                }
            }

            // On the first bind, the posted task reads the title height after layout. Later binds
            // fix every title to that height, so slides keep the first slide's title height. The
            // inner check stops a second posted task from replacing a height that is already
            // stored.
            if(height != 0) {
                tv_title.setHeight(height);
            }
            else {
                tv_title.post(new Runnable() {
                    @Override
                    public void run() {
                        if(height == 0) {
                            height = tv_title.getHeight();
                        }
                    }
                });

            }

            if (topNewsChannel) {
                tv_channel.setVisibility(View.VISIBLE);
                tv_channel.setText(channelName);
            } else {
                tv_channel.setVisibility(View.GONE);
            }

            // The publish time is used only when a body exists and its value is positive.
            // Otherwise the item's create time is used.
            long longTime = bean.getNewsInfoBody() != null && bean.getNewsInfoBody().getPublishTime() > 0 ? bean.getNewsInfoBody().getPublishTime() : bean.getCreateTime();
            String time = DateFormatHelper.formatGlobalRule$1(String.valueOf(longTime));

            // An empty formatted time hides both the divider and the time view, so no lone divider
            // is left showing.
            if (TextUtils.isEmpty(time)) {
                tv_divider.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
            } else {
                tv_divider.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(time);
            }

            // Listeners are set again on every bind, so each one captures the bean that is bound
            // now rather than a recycled slide's bean.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ChannelNewsBean channelNewsBean = bean.getNewsInfoBody();
                    // Without a news body there is no navigation and no banner click event, but
                    // the tracking hooks around it still run.
                    if (channelNewsBean != null) {
                        // The flag and the session and impression ids are written onto the bean's
                        // own body object before it is handed to navigation.
                        channelNewsBean.isTopNews = topNewsChannel;
                        channelNewsBean.sessionId = sessionID;
                        channelNewsBean.impressionId = impressionID;
                        NavigatorManager.gotoTopicOrDetailPage(context, channelNewsBean);
                        AddSensorsDataEvent.addBannerClickEvent(context, bean.getNewsId(), bean.getTitle(), String.valueOf(getAdapterPosition()));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            tv_channel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    String cId = bean.getNewsInfoBody() != null ? bean.getNewsInfoBody().getChannelUniqueId() : null;
                    AppLog.e(TAG, "标签被点击:" + cId);

                    // Checks run in order: a null id does nothing, video tab ids post type 1,
                    // three fixed ids post type 2, and any other id goes to the channel database.
                    if (cId == null) {
                        // No channel id to switch to.
                    } else if (cId.equals(VideoFragment.CHANNEL_TOP_VIDEO) || cId.equals(VideoFragment.CHANNEL_ALBUM) || cId.equals(VideoFragment.CHANNEL_LIVE)) {


                        //如果是视频的标签，那么，回到视频频道的某个tab：视频频道，专辑频道，直播频道
                        EventBus.getDefault().post(new ChannelEvent("channeltype_video_brnn", cId, 1));
                    } else if (cId.equals("bri280aef693be311e993da00163e08951g") || cId.equals("bri5a0924d53be311e993da00163e08952i") || cId.equals("bri08f1fa613be511e993da00163e08950o")) {

                        //其他视频标签，回到视频频道对应的tab
                        EventBus.getDefault().post(new ChannelEvent("channeltype_video_brnn", cId, 2));
                    } else {
                        //如果不是视频的标签，则先去查询订阅频道库中是否有这个频道，若没有就在频道管理库中查找处理，若在频道管理库中找不到，就不作处理
                        boolean have = false;
                        //查询拥有的频道列表
                        List<SortNewsChannelBean> channelList = CommonQueryHelper.getInstance().queryList(SortNewsChannelBeanDao.Properties.IsEnable.eq(1), SortNewsChannelBean.class, SortNewsChannelBeanDao.Properties.UserSort);
                        // Scans the enabled channels in user sort order. The first one whose
                        // unique id matches shows the header and bottom bars and switches to that
                        // channel's sort position.
                        for (int i = 0; i < channelList.size(); i++) {
                            if (channelList.get(i).getUniqueID().equals(cId)) {
                                have = true;
                                //找到了，就进行频道切换
                                EventBus.getDefault().post(new ShowHeaderAndBottomEvent(true));
                                EventBus.getDefault().post(new ChannelEvent("channeltype_onlayclick", "", channelList.get(i).getUserSort()));
                                break;
                            }
                        }

                        //频道列表中并没有这个频道，就去频道管理中查询处理
                        if (!have) {
                            // If no enabled channel matches, this looks up the id among all stored
                            // channels and uses the first hit. When nothing is found, the tap has
                            // no effect.
                            List<SortNewsChannelBean> channelBeanList = CommonQueryHelper.getInstance().queryList(SortNewsChannelBeanDao.Properties.UniqueID.eq(cId), SortNewsChannelBean.class);
                            if (channelBeanList != null && channelBeanList.size() > 0) {
                                SortNewsChannelBean bean = channelBeanList.get(0);
                                // The channel is appended after the enabled ones. For example,
                                // with 5 enabled channels it gets sort position 6, is enabled and
                                // saved, and position 6 is posted as a data change.
                                bean.setUserSort(channelList.size() + 1);
                                bean.setIsEnable(1);
                                GreenDaoHelper.getDaoInstance().getSortNewsChannelBeanDao().update(bean);
                                //处理之后，又去跳转频道
                                EventBus.getDefault().post(new ShowHeaderAndBottomEvent(true));
                                EventBus.getDefault().post(new ChannelEvent("channeltype_datachange", "", channelList.size() + 1));
                            }
                        }
                    }
                    // These tracking exits run on every branch, including the ones that do
                    // nothing.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void isTopNewsChannel(boolean isTopNews) {
        topNewsChannel = isTopNews;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
