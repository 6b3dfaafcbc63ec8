/*
 * Binds album rows that show a header title plus the first video of the item's video list in an
 * inline player. When that list has entries, convert fills title and publish time from the first
 * video, sizes the player to 16:9 of the screen width and hands it a new control view, cover and
 * URL. Otherwise it clears the texts and gives the player an empty URL with a placeholder cover.
 * Taps on the title, publish time, section header and more views go to the child click listener.
 */
package com.fensatro.en.video.videochannel.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.controler.NewsVideoControlView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.fensatro.en.R;
import com.fensatro.en.common.VideoBaseViewHolder;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.TimeUtil;

import java.util.List;

public class VideoAlbumAdapter extends BaseQuickAdapter<ChannelNewsBean, VideoBaseViewHolder> implements LoadMoreModule {

    public VideoAlbumAdapter(int layoutResId, List<ChannelNewsBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.title, R.id.publish_time, R.id.section_header_view, R.id.more);
    }

    @Override
    protected void convert(VideoBaseViewHolder videoBaseViewHolder, ChannelNewsBean item) {

        // The header uses the album item's own title; the title and publish time below come from
        // its first video.
        videoBaseViewHolder.setText(R.id.header, item.getNewsTitle());

        NewsVideoControlView newsVideoControlView = new NewsVideoControlView(getContext());
        // With null or empty videos, the title and time are cleared and the player shows only the
        // placeholder.
        if (item.getVideos() != null && item.getVideos().size() > 0) {
            // Only the first video is bound; any later entries in the list are not shown by this
            // row.
            ChannelNewsBean chartsVideoBean = item.getVideos().get(0);
            videoBaseViewHolder.setText(R.id.title, chartsVideoBean.getNewsTitle());
            videoBaseViewHolder.setText(R.id.publish_time, TimeUtil.getTimeRange(getContext(), chartsVideoBean.getPublishTime()));

            try {
                View videoView = videoBaseViewHolder.getView(R.id.video);
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                int imageWidth = ScreenUtil.getScreenWidth(getContext());
                // For a 720 px wide screen this is 9 * 720 / 16 = 405 px high.
                int imageHeight = 9 * imageWidth / 16;
                params.width = imageWidth;
                params.height = imageHeight;
                videoView.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The player reference is stored on the holder before being configured, so
            // getNewsVideoPlayer below returns this view.
            videoBaseViewHolder.setNewsVideoPlayer((NewsVideoPlayer) videoBaseViewHolder.getView(R.id.video));
            videoBaseViewHolder.getNewsVideoPlayer().setController(newsVideoControlView);
            newsVideoControlView.setVideoTitle(chartsVideoBean.getNewsTitle())
                    .setPlayStateListener(new PlayStateListener() {
                        @Override
                        public void onPlaying() {
                            // The only state reaction here is pausing PDAudio when the video
                            // starts; completion and idle leave the row unchanged.
                            PDAudio.getInstance().pause();
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onIdle() {

                        }
                    });

            PDGlideLoader.loadImage(getContext(), chartsVideoBean.getFullColumnImgUrl(), newsVideoControlView.imageView());
            videoBaseViewHolder.getNewsVideoPlayer().setUp(chartsVideoBean.getVideoUrl(), null);
            // Position is the holder's adapter position at bind time.
            videoBaseViewHolder.getNewsVideoPlayer().setPosition(videoBaseViewHolder.getAdapterPosition());
            videoBaseViewHolder.getNewsVideoPlayer().setVideoDirection(chartsVideoBean.getIsVerticalVideo());
            videoBaseViewHolder.getNewsVideoPlayer().continueFromLastPosition(false);
        } else {
            videoBaseViewHolder.setText(R.id.title, "");
            videoBaseViewHolder.setText(R.id.publish_time, "");
            videoBaseViewHolder.setNewsVideoPlayer((NewsVideoPlayer) videoBaseViewHolder.getView(R.id.video));
            videoBaseViewHolder.getNewsVideoPlayer().setController(newsVideoControlView);
            videoBaseViewHolder.getNewsVideoPlayer().setUp("", null);
            PDGlideLoader.loadImage(getContext(), R.drawable.img_place_holder, newsVideoControlView.imageView());
        }
    }
}
