/*
 * Scroll listener that records the visible item range of a RecyclerView as it scrolls and acts on
 * that range once scrolling stops. onScrolled fills firstVisibleItem, lastVisibleItem and
 * visibleCount. On the next idle state, autoPlayVideo and releasePlayVideo read those fields. Auto
 * play is armed by setAutoState(true) and runs only once, at the next idle state, which then
 * disarms it. Players are found through the itemId view id inside each child, and starting one
 * also needs iVideoConfig to allow auto play. The listener releases the shared player whenever
 * VideoConstant.CurrentPosition falls outside the recorded range.
 */
package cn.britenor.library.video.api;

import android.graphics.Rect;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.utils.VideoConstant;

/**
 * 列表自动播放
 */

public class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
    /**
     * View id searched for inside each attached child to find its NewsVideoPlayer; it stays 0
     * until setItemId is called.
     */
    private int itemId;
    private int firstVisibleItem = 0, lastVisibleItem = 0, visibleCount = 0;


    IVideoConfig iVideoConfig;

    /**
     * One-shot flag: when true, the next idle state runs autoPlayVideo and then resets the flag to
     * false.
     */
    private boolean isAutoState = false;


    public void setiVideoConfig(IVideoConfig iVideoConfig) {
        this.iVideoConfig = iVideoConfig;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setAutoState(boolean state) {
        isAutoState = state;
    }

    public enum VideoTagEnum {
        AUTO_PLAY_VIDEO, STOP_VIDEO
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Both checks run on the same idle event: auto play is tried first, then the release check
        // compares VideoConstant.CurrentPosition with the range from the last onScrolled call.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAutoState) {
            autoPlayVideo(recyclerView, VideoTagEnum.AUTO_PLAY_VIDEO);
            isAutoState = false;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            releasePlayVideo(recyclerView);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            //获取第一个可见view的位置
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            //获取最后一个可见view的位置
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // This is last minus first plus one. For example, positions 3 to 6 give 4, and autoPlayVideo
            // then scans child indices 0 to 3. With a layout manager that is not linear these
            // fields keep their previous values.
            visibleCount = lastVisibleItem - firstVisibleItem + 1;
        }
    }


    /**
     * 播放视频
     */
    public void autoPlayVideo(RecyclerView view, VideoTagEnum tag) {
        // The loop walks RecyclerView child indices 0 to visibleCount-1, not adapter positions;
        // children without a view carrying itemId are skipped.
        for (int i = 0; i < visibleCount; i++) {
            if (view == null || view.getChildAt(i) == null || view.getChildAt(i).findViewById(itemId) == null) {
                continue;
            }
            // The view found by itemId is cast, so a view of another type under that id would
            // throw ClassCastException.
            NewsVideoPlayer newsVideoPlayer = (NewsVideoPlayer) view.getChildAt(i).findViewById(itemId);
            Rect rect = new Rect();
            int videoHeight = newsVideoPlayer.getHeight();
            newsVideoPlayer.getLocalVisibleRect(rect);
            // A player counts only when its local visible rect covers its full height. For
            // example, a 300-pixel player visible from 40 to 300 is skipped. Only the first player
            // that qualifies is handled, because the method returns right after it.
            if (rect.top == 0 && rect.bottom == videoHeight) {
                handleVideo(tag, newsVideoPlayer);
                return;
            }
        }
    }

    /*释放视频*/
    public void releasePlayVideo(RecyclerView rv) {
        AppLog.d("AutoPlayScrollListener", "firstVisibleItem " + firstVisibleItem);
        AppLog.d("AutoPlayScrollListener", "lastVisibleItem " + lastVisibleItem);
        AppLog.d("AutoPlayScrollListener", "VideoConstant.CurrentPosition " + VideoConstant.CurrentPosition);
        // Releases when the recorded position lies outside first..last. For example, with a range
        // of 3..6, position 8 releases the player and position 5 leaves it alone.
        if (VideoConstant.CurrentPosition < firstVisibleItem || VideoConstant.CurrentPosition > lastVisibleItem) {
            AppLog.d("AutoPlayScrollListener", "releaseNewsVideoPlayer ");
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        }
    }

    /**
     * 处理播放逻辑
     */
    private void handleVideo(VideoTagEnum tag, NewsVideoPlayer newsVideoPlayer) {
        switch (tag) {
            case AUTO_PLAY_VIDEO:
                // Starts only when a config is set that allows auto play, and only from the idle
                // state, so a paused or already running player is left as it is.
                if (iVideoConfig != null && iVideoConfig.isCanAutoPlay()) {
                    // 列表自动播放逻辑
                    if (newsVideoPlayer.isIdle()) {
                        newsVideoPlayer.start();
                    }
                }
                break;
            case STOP_VIDEO:
                // STOP_VIDEO releases the player only if it is currently playing.
                if (newsVideoPlayer.isPlaying()) {
                    newsVideoPlayer.release();
                }
                break;
        }
    }
}
