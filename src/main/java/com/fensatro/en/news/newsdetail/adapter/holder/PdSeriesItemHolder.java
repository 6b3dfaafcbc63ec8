/*
 * Shows a horizontal strip of a topic's episodes with an episode count and a "more" view. update
 * rebuilds the strip's adapter only when a different list object is bound. It forwards taps on the
 * more view to an OnGeneralClickListener. An episode tap scrolls that episode near the left edge
 * and posts a VideoChangEvent on the default EventBus with the bean's video URL, title and image.
 */
package com.fensatro.en.news.newsdetail.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newsdetail.adapter.NewsDetailTopicVideoAdapter;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailVideoListItem;
import com.fensatro.en.news.newsdetail.callback.OnGeneralClickListener;
import com.fensatro.en.news.newsdetail.event.VideoChangEvent;
import com.fensatro.en.util.ScreenUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PdSeriesItemHolder extends BaseDetailViewHolder {
    private View moreView = findViewById(R.id.showList);

    private OnGeneralClickListener generalClickListener;

    private NewsDetailTopicVideoAdapter topicVideoAdapter;
    /**
     * The list the current adapter was built from; update compares it by identity to decide
     * whether to rebuild.
     */
    private List<ChannelNewsBean> boundVideos;

    private TextView videoCount = findViewById(R.id.tv_topic_video_count);


    private RecyclerView recyclerViewVideoList;
    private LinearLayoutManager layoutManager;

    public static PdSeriesItemHolder getHolder(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_dtail_topic_videos_list, group, false);
        return new PdSeriesItemHolder(view);
    }

    public PdSeriesItemHolder(View itemView) {
        super(itemView);
        recyclerViewVideoList = findViewById(R.id.news_item_video_list_rl);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewVideoList.setLayoutManager(layoutManager);

    }

    @Override
    public void update(BaseDetailItem item) {
        final DetailVideoListItem videoListItem = (DetailVideoListItem) item;
        // For example, a totalNewsCount of 12 shows "12 episodes"; the number comes from the item,
        // not from the size of topicVideos.
        videoCount.setText(videoListItem.totalNewsCount + " episodes");

        recyclerViewVideoList.setFocusableInTouchMode(false);
        List<ChannelNewsBean> relatedVideos = videoListItem.topicVideos;
        // The adapter is built again whenever a different topicVideos list is bound.
        if (topicVideoAdapter == null || boundVideos != relatedVideos) {
            // The comparison is by reference. A new list with the same contents still gets a fresh
            // adapter, while changes made inside the same list object do not trigger a rebuild.
            boundVideos = relatedVideos;
            topicVideoAdapter = new NewsDetailTopicVideoAdapter(mContext, relatedVideos);
            recyclerViewVideoList.setAdapter(topicVideoAdapter);
        }
        moreView.setOnClickListener((v) -> {
            if (generalClickListener != null)
                generalClickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The branch above guarantees a non-null adapter here; the click listener is set again on
        // every bind, including when the adapter is reused.
        topicVideoAdapter.setOnClickListener((bean, position) -> {
            if (bean == null)
                return;
            // Puts the tapped episode at the start of the strip, offset by 12 dp converted to
            // pixels.
            layoutManager.scrollToPositionWithOffset(position, ScreenUtil.dp2px(12.0F));
            //点击切换当前播放器播放的视频
            EventBus.getDefault().post(new VideoChangEvent(bean.getVideoUrl(), bean.getNewsTitle(), bean.getFullColumnImgUrl(), 0, bean));
        });
    }

    public NewsDetailTopicVideoAdapter getTopicVideoAdapter() {
        return topicVideoAdapter;
    }

    public void setOnGeneralClickListener(OnGeneralClickListener generalClickListener) {
        this.generalClickListener = generalClickListener;
    }
}
