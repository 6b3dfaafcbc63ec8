/*
 * Shows a list of topic videos with a spacer item at each end; both spacers use one shared
 * interval layout and videos use an item layout. The constructor pads the given data with a null
 * at the head and tail. getItemViewType maps those two positions to the spacer type codes, and
 * onCreateViewHolder picks the layout from that code. Each video row shows a title, duration and
 * thumbnail, reports clicks to an optional listener and to analytics, and marks itself as playing
 * when its URL matches the player manager's current video.
 */
package com.fensatro.en.news.newsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.fensatro.en.R;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.util.TimeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailTopicVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int ITEM_HEAD = 10000;
    private final int ITEM_BOTTOM = 10001;
    private Context mContext;
    /**
     * When data is given, index 0 and the last index hold null; only the entries between them are
     * videos.
     */
    private List<ChannelNewsBean> mDataList = new ArrayList<>();
    private OnClickListener mOnClickListener;

    public NewsDetailTopicVideoAdapter(Context context, List<ChannelNewsBean> data) {
        mContext = context;
        if (data != null) {
            // Example: three videos give [null, v1, v2, v3, null], size 5, so positions 0 and 4
            // are spacers. Null data leaves the list empty with no rows; an empty list gives two
            // spacers and nothing else.
            mDataList.add(null);
            mDataList.addAll(data);
            mDataList.add(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Head and bottom inflate the same interval layout and differ only in their type code.
        if (viewType == ITEM_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.news_detail_topic_video_interval, parent, false);
            return new IntervalHolder(view);
        } else if (viewType == ITEM_BOTTOM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.news_detail_topic_video_interval, parent, false);
            return new IntervalHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.news_detail_topic_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spacer holders carry no data, so only video rows are bound.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.update(position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private TextView durationTv;
        private ImageView playImg;
        private ImageView contentIv;
        private View statusView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title_news_detail_video_item);
            durationTv = itemView.findViewById(R.id.tv_duration_news_detail_video_item);
            playImg = itemView.findViewById(R.id.play);
            contentIv = itemView.findViewById(R.id.iv_news_detail_video_item);
            statusView = itemView.findViewById(R.id.play_status);
        }

        private void update(int position) {
            // Only reached for positions between the spacers, so the bean is never one of the
            // padding nulls.
            ChannelNewsBean bean = mDataList.get(position);
            titleTv.setText(bean.getNewsTitle());
            // The duration is cast to int, dropping any fraction, before it is formatted.
            durationTv.setText(TimeUtil.secondsToTime((int) bean.getVideoDuration()));
            PDGlideLoader.loadImage(mContext, bean.getFullColumnImgUrl(), contentIv);
            // The listener receives the bind-time position, which counts the leading spacer, so
            // the first video reports 1.
            itemView.setOnClickListener(view -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(bean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            //动态修改状态
            String videoUrl = bean.getVideoUrl();
            // With no current player, a placeholder string is compared instead, so equals never
            // receives null.
            String currentUrl = NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() == null ? "null" : NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getUrl();
            // An empty or missing video URL never matches. A matching row shows the playing status
            // and hides the duration and play icon, and any other row restores them, which matters
            // because holders are recycled between videos.
            if (!TextUtils.isEmpty(videoUrl) && videoUrl.equals(currentUrl)) {
                statusView.setVisibility(View.VISIBLE);
                durationTv.setVisibility(View.GONE);
                playImg.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.GONE);
                durationTv.setVisibility(View.VISIBLE);
                playImg.setVisibility(View.VISIBLE);
            }
        }
    }

    class IntervalHolder extends RecyclerView.ViewHolder {
        public IntervalHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_HEAD;
        } else if (position == mDataList.size() - 1) {
            return ITEM_BOTTOM;
        }
        // Video rows use the default type, which differs from both spacer codes.
        return super.getItemViewType(position);
    }

    public interface OnClickListener {
        void onClick(ChannelNewsBean data, int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

}
