/*
 * Connects a list player's seek bar and playback position to the views of one RecyclerView item.
 * setSeekBarListener installs one OnSeekListener on both the given seek bar and the holder's
 * control view. While the user drags, it hides the item's overlays and flags the player view as
 * drawing. On release it seeks the player accurately and, outside full screen, restores the
 * overlays. setSeekBarProgress records position updates and reports percent progress to the
 * listener set through getPlayStateRate, and setFullScreen stores the flag read by the seek
 * callbacks.
 */
package com.ralrobex.module.player.adapter;

import android.content.Context;
import android.view.View;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.ralrobex.module.player.listener.IPlayStaticRateListener;
import com.ralrobex.module.player.view.AliyunListPlayerView;
import com.ralrobex.player.control.SimpleSeekBarView;
import com.ralrobex.player.listener.OnSeekListener;
import com.ralrobex.player.playerutil.TimeFormater;

public class ShortListVodHelper {
    /**
     * Stored but not read; getContext returns the player view's context instead.
     */
    private Context context;
    private AliyunListPlayerView playerView;
    private boolean fullScreen;
    private boolean seeking = false;
    /**
     * Last playback position in milliseconds, taken from CurrentPosition updates.
     */
    private long curProgressTimeMs;
    /**
     * Integer percent, 0 to 100, of the latest position against duration.
     */
    private int progressRate = 0;

    private IPlayStaticRateListener playStateRateListener;

    public ShortListVodHelper(Context context, AliyunListPlayerView playerView) {
        this.context = context;
        this.playerView = playerView;
    }

    public Context getContext() {
        return playerView.getContext();
    }

    public long getCurProgressTimeMs() {
        return curProgressTimeMs;
    }

    /**
     * Registers the progress listener and replaces any earlier one; null stops reports.
     */
    public void getPlayStateRate(IPlayStaticRateListener playStateRateListener) {
        this.playStateRateListener = playStateRateListener;
    }

    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        if (null != playerView) {
            // List scrolling is off in full screen and back on when leaving it; with no player
            // view only the flag is stored.
            playerView.setCanScroll(!isFullScreen);
        }
    }

    public void setSeekBarListener(final AliyunRecyclerViewAdapter.MyViewHolder viewHolder, SimpleSeekBarView myAliPlayer){

        // A null holder or seek bar installs no listener.
        if(viewHolder == null){
            return;
        }
        if (myAliPlayer == null) {
            return;
        }
        final OnSeekListener onSeekListener = new OnSeekListener() {
            @Override
            public void onProgressChanged(int progress) {
                if (playerView.getAliListPlayer() == null) {
                    return;
                }
                // The label is updated only while a list player exists, with progress formatted as
                // milliseconds.
                viewHolder.progressText.setText(TimeFormater.formatMs(progress));
            }

            @Override
            public void onSeekStart(int progress) {
                // The time layout appears only in full screen but is hidden in onSeekEnd in either
                // mode.
                if (fullScreen) {
                    viewHolder.progressTimeLayout.setVisibility(View.VISIBLE);
                }
                viewHolder.ivFullScreen.setVisibility(View.INVISIBLE);
                viewHolder.bottomInterAction.setVisibility(View.INVISIBLE);
                viewHolder.topicLayout.setVisibility(View.INVISIBLE);
                // The live tag and album are hidden only when the holder says the item has them.
                if (viewHolder.isLive) {
                    viewHolder.liveTagLayout.setVisibility(View.GONE);
                }
                if(viewHolder.haveAlbum){
                    viewHolder.albumRoot.setVisibility(View.GONE);
                }
                if (playerView != null) {
                    playerView.setSeekBarIsDrawing(true);
                }
            }

            @Override
            public void onSeekEnd(int progress) {
                // Seeking and clearing the drawing flag need a list player; without one, the flag
                // set in onSeekStart stays set.
                if (playerView != null && playerView.getAliListPlayer() != null) {
                    playerView.getAliListPlayer().getDuration();
                    playerView.getAliListPlayer().seekTo(progress, IPlayer.SeekMode.Accurate);
                    playerView.setSeekBarIsDrawing(false);
                }
                viewHolder.progressTimeLayout.setVisibility(View.GONE);

                // In full screen the overlays stay hidden; otherwise each is restored according to
                // its holder flag, and the full-screen button becomes GONE rather than INVISIBLE
                // when not wanted.
                if(!fullScreen){
                    if(viewHolder.haveAlbum){
                        viewHolder.albumRoot.setVisibility(View.VISIBLE);
                    }
                    if(viewHolder.bottomActionVisible){
                        viewHolder.bottomInterAction.setVisibility(View.VISIBLE);
                    }

                    viewHolder.topicLayout.setVisibility(View.VISIBLE);
                    if (viewHolder.isLive) {
                        viewHolder.liveTagLayout.setVisibility(View.VISIBLE);
                    }
                    viewHolder.ivFullScreen.setVisibility(viewHolder.fullScreenVisible ? View.VISIBLE : View.GONE);
                }
            }
        };

        // The same instance serves both bars, so dragging either one runs the same show and hide
        // logic.
        myAliPlayer.setOnSeekListener(onSeekListener);
        if(viewHolder.controlView != null){
            viewHolder.controlView.setOnSeekListener(onSeekListener);
        }

    }
    public void setSeekBarProgress(AliyunRecyclerViewAdapter.MyViewHolder viewHolder, InfoBean infoBean,long duration) {

        // A zero duration returns early, which avoids dividing by zero when computing the percent.
        if (duration == 0) {

            return;
        }

        if (infoBean.getCode() == InfoCode.BufferedPosition) {
            // 缓冲进度不处理
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // Position updates are ignored while seeking is true.
            if (!seeking) {
                curProgressTimeMs = infoBean.getExtraValue();

                // Multiplying in long before dividing keeps precision: 45,000 ms of 180,000 gives
                // 4,500,000 / 180,000 = 25, while dividing first would give 0.
                progressRate = (int) (infoBean.getExtraValue() * 100L / duration) ;

                if (null != playStateRateListener) {
                    // Called on every accepted position update with the percent and the duration.
                    playStateRateListener.playRate(progressRate,duration);
                }
            }
        }
    }
}
