/*
 * Binds each ChannelNewsBean to a row holding an inline video player. Each bind sets the text
 * fields and attaches a new NewsVideoControlView with a play-state listener. It then loads the
 * cover into the controller's image and sets up the player with the URL, row position and vertical
 * flag. The listener toggles the play icon and duration badge, and it posts VideoAutoPlayEvent
 * with the row's adapter position when playback starts or completes. Implements LoadMoreModule so
 * the list can page.
 */
package com.fensatro.en.video.topicvideo.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.controler.NewsVideoControlView;
import cn.britenor.library.video.event.VideoAutoPlayEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.VideoBaseViewHolder;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.util.AdapterImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.TimeUtil;
import com.zenmero.en.base_module.util.DateFormatHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoTopicAdapter extends BaseQuickAdapter<ChannelNewsBean, VideoBaseViewHolder> implements LoadMoreModule {

    public VideoTopicAdapter(int layoutResId, List<ChannelNewsBean> list) {
        super(layoutResId, list);
        // Title and publish time are registered as child click views, so taps on them go to the
        // adapter's child-click listener instead of the item-click listener.
        addChildClickViewIds(R.id.title, R.id.publish_time);
    }

    @Override
    protected void convert(final VideoBaseViewHolder helper, final ChannelNewsBean item) {
        helper.setText(R.id.title, item.getNewsTitle());
        helper.setText(R.id.duration, TimeUtil.secondsToTime((int)item.getVideoDuration()));
        // The publish time is formatted here and formatted again below when shown; an empty result
        // hides the view instead of leaving a blank label.
        if (TextUtils.isEmpty(DateFormatHelper.formatGlobalRule$1(String.valueOf(item.getPublishTime())))) {
            helper.setGone(R.id.publish_time, true);
        } else {
            helper.setGone(R.id.publish_time, false);
            helper.setText(R.id.publish_time, DateFormatHelper.formatGlobalRule$1(String.valueOf(item.getPublishTime())));
        }

        helper.setNewsVideoPlayer((NewsVideoPlayer) helper.getView(R.id.video));

        // A new controller is built on every bind and replaces the one on the recycled player, so
        // the listener below always refers to this item and holder.
        NewsVideoControlView controlView = new NewsVideoControlView(getContext());

        helper.getNewsVideoPlayer().setController(controlView);
        controlView.setVideoTitle(item.getNewsTitle())
                .setPlayStateListener(new PlayStateListener() {
                    @Override
                    public void onCompleted() {
                        helper.setText(R.id.duration, TimeUtil.secondsToTime((int)item.getVideoDuration()));
                        helper.setGone(R.id.play, false);
                        // The duration view is checked for null before it is hidden or shown, so a
                        // layout without it does not break these callbacks.
                        if (helper.getView(R.id.duration) != null) {
                            helper.setGone(R.id.duration, false);
                        }
                        // On completion the event is flagged auto=true, complete=true; onPlaying
                        // posts auto=false, complete=false. The position is read when the callback
                        // fires, so it can be RecyclerView.NO_POSITION (-1) if the row has been
                        // removed.
                        EventBus.getDefault().post(new VideoAutoPlayEvent(helper.getAdapterPosition()).setAuto(true).setComplete(true));
                    }

                    @Override
                    public void onIdle() {
                        helper.setText(R.id.duration, TimeUtil.secondsToTime((int)item.getVideoDuration()));
                        helper.setGone(R.id.play, false);
                        if (helper.getView(R.id.duration) != null) {
                            helper.setGone(R.id.duration, false);
                        }
                    }

                    @Override
                    public void onPlaying() {
                        // 暂停音频播放
                        PDAudio.getInstance().pause();

                        helper.setGone(R.id.play, true);
                        if (helper.getView(R.id.duration) != null) {
                            helper.setGone(R.id.duration, true);
                        }
                        EventBus.getDefault().post(new VideoAutoPlayEvent(helper.getAdapterPosition()).setAuto(false).setComplete(false));
                    }
                });

        // The cover is requested at the full screen width in pixels, not at a fixed dp size like
        // the episode list uses.
        int widthPx = ScreenUtil.getScreenWidth(GlobalApplication.getContext());

        ImageView imageSupport = controlView.imageView();

        AdapterImageUtil.setImagePic(item,getContext().getApplicationContext(),imageSupport,widthPx);

        helper.getNewsVideoPlayer().setUp(item.getVideoUrl(), null);
        // The player records its adapter position, which is read at bind time.
        helper.getNewsVideoPlayer().setPosition(helper.getAdapterPosition());
        helper.getNewsVideoPlayer().setVideoDirection(item.getIsVerticalVideo());
        helper.getNewsVideoPlayer().continueFromLastPosition(false);
    }
}
