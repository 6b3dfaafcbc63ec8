/*
 * Measures how long the user stays on each home tab and on each channel inside the news, video and
 * brnn tabs, and reports the time in seconds on leave. A single enum instance holds the current
 * tab and the selected channel of each tab. switchTab, the switch channel methods and
 * onPause/onResume pair a leave with an enter: the enter time is stored under the channel's key
 * and turned into a duration on leave. If a tab is entered before its channel list arrives, a flag
 * defers the enter until the matching setter supplies the list. Registered show/hide listeners get
 * each enter and leave by position.
 */
package com.fensatro.en.statistics.business;

import android.text.TextUtils;

import com.fensatro.en.bri.common.BriChannelBean;
import com.fensatro.en.common.bean.NewsChannelBean;
import com.fensatro.en.common.bean.SortNewsChannelBean;

import java.util.HashMap;
import java.util.List;

public enum HomePageExposureManager {
    INSTANCE;

    /**
     * 默认值。（防数组越界）
     */
    private int tabPosition = -1;
    /**
     * 默认值。（防数组越界）
     */
    private int newsPosition = -1;
    /**
     * 默认值。（防数组越界）
     */
    private int videoPosition = -1;
    /**
     * 默认值。（防数组越界）
     */
    private int brnnPosition = -1;
    /**
     * Enter times keyed by a channel's unique ID, a brnn channel ID or MINE_CHANNEL. A leave
     * removes the entry, so each enter is reported once.
     */
    private HashMap<String, Long> mEnterTimeMap = new HashMap<>();
    private static final String MINE_CHANNEL = "mine_channel";
    private List<SortNewsChannelBean> newsChannelList;
    private List<NewsChannelBean> videoChannelList;
    private List<BriChannelBean> brnnChannelList;
    /**
     * Set when a tab is entered while its channel list is still null; the matching setter clears
     * it and replays the enter.
     */
    private boolean notHaveNewsData = false;
    private boolean notHaveVideoData = false;
    private boolean notHaveBrnnData = false;

    private ShowAndHideListener brnnShowAndHideListener;
    private ShowAndHideListener videoShowAndHideListener;
    private ShowAndHideListener newsShowAndHideListener;


    /**
     * Read by BriNewsItemExposure, which only reports items while this is 0.
     */
    public int getBrnnPosition() {
        return brnnPosition;
    }

    public void setNewsChannelList(List<SortNewsChannelBean> newsChannelList) {
        // The list is stored even when null, which makes later enters for this tab skip their
        // timers.
        this.newsChannelList = newsChannelList;
        if (newsChannelList == null) {
            return;
        }
        // Only replayed while no tab other than news has been chosen since the deferral.
        if (notHaveNewsData) {
            notHaveNewsData = false;
            if (tabPosition <= 0) {
                switchTab(0);
            }
        }
    }

    public void setVideoChannelList(List<NewsChannelBean> videoChannelList) {
        this.videoChannelList = videoChannelList;
        if (videoChannelList == null) {
            return;
        }
        // Replays the deferred enter with the stored position, whatever the current tab is.
        if (notHaveVideoData) {
            notHaveVideoData = false;
            enterVideoChannel(videoPosition);
        }
    }

    public void setBrnnChannelList(List<BriChannelBean> brnnChannelList) {
        this.brnnChannelList = brnnChannelList;
        if (brnnChannelList == null) {
            return;
        }
        if (notHaveBrnnData) {
            notHaveBrnnData = false;
            enterBrnnChannel(brnnPosition);
        }
    }


    public void onResume() {
        // Before any tab has been chosen, resume starts tab 0, or defers that until
        // setNewsChannelList supplies a list.
        if (tabPosition < 0) {
            if (newsChannelList == null) {
                notHaveNewsData = true;
            } else {
                switchTab(0);
            }
        } else {
            // A resumed tab re-enters its stored channel and starts a new timer. Positions 0 to 3
            // map to the news, video, brnn and mine enter methods; any other value does nothing.
            switch (tabPosition) {
                case 0:
                    enterNewsChannel(newsPosition);
                    break;
                case 1:
                    enterVideoChannel(videoPosition);
                    break;
                case 2:
                    enterBrnnChannel(brnnPosition);
                    break;
                case 3:
                    enterMine();
                    break;

            }
        }
    }

    public void onPause() {
        // Pausing closes the open timer of the current tab without changing tabPosition, so
        // onResume can re-enter the same channel.
        switch (tabPosition) {
            case 0:
                leaveNewsChannel(newsPosition);
                break;
            case 1:
                leaveVideoChannel(videoPosition);
                break;
            case 2:
                leaveBrnnChannel(brnnPosition);
                break;
            case 3:
                leaveMine();
                break;

        }
    }

    /**
     * tab切换的时候调用
     */
    public void switchTab(int tabPosition) {

        // The old tab is left before tabPosition is overwritten. Reversing the order would close
        // the new tab's timer instead of the old one.
        switch (this.tabPosition) {
            case 0:
                leaveNewsChannel(newsPosition);
                break;
            case 1:
                leaveVideoChannel(videoPosition);
                break;
            case 2:
                leaveBrnnChannel(brnnPosition);
                break;
            case 3:
                leaveMine();
                break;

        }

        this.tabPosition = tabPosition;
        switch (this.tabPosition) {
            case 0:
                // A tab's first visit selects channel 0. The news tab enters at once even with a
                // null list: hasChild then skips the timer and only the listener is told.
                if (newsPosition < 0) {
                    newsPosition = 0;
                }
                enterNewsChannel(newsPosition);

                break;
            case 1:
                if (videoPosition < 0) {
                    videoPosition = 0;
                }
                // Unlike news, video and brnn defer the whole enter, listener call included, until
                // their list arrives.
                if (videoChannelList == null) {
                    notHaveVideoData = true;
                } else {
                    enterVideoChannel(videoPosition);
                }

                break;
            case 2:
                if (brnnPosition < 0) {
                    brnnPosition = 0;
                }
                if (brnnChannelList == null) {
                    notHaveBrnnData = true;
                } else {
                    enterBrnnChannel(brnnPosition);
                }

                break;
            case 3:
                enterMine();
                break;

        }
    }

    /**
     * 新闻频道切换的时候调用
     */
    public void switchNewsChannel(int newsPosition) {
        // Leaving is skipped only while no news channel has been chosen yet, that is, at the
        // initial -1.
        if (this.newsPosition >= 0) {
            leaveNewsChannel(this.newsPosition);
        }
        this.newsPosition = newsPosition;
        enterNewsChannel(newsPosition);

    }


    public void switchVideoChannel(int videoPosition) {
        if (this.videoPosition >= 0) {
            leaveVideoChannel(this.videoPosition);
        }
        this.videoPosition = videoPosition;
        enterVideoChannel(videoPosition);
    }

    public void switchBrnnChannel(int brnnPosition) {
        if (this.brnnPosition >= 0) {
            leaveBrnnChannel(this.brnnPosition);
        }
        this.brnnPosition = brnnPosition;
        enterBrnnChannel(brnnPosition);
    }

    /**
     * A null list, an out-of-range position or an empty unique ID records no time, but the
     * listener is still told of the enter.
     */
    private void enterNewsChannel(int newsPosition) {
        if (hasChild(newsChannelList, newsPosition)) {
            SortNewsChannelBean sortNewsChannelBean = newsChannelList.get(newsPosition);

            if (sortNewsChannelBean != null) {
                String uniqueID = sortNewsChannelBean.getUniqueID();
                if (!TextUtils.isEmpty(uniqueID)) {
                    mEnterTimeMap.put(uniqueID, System.currentTimeMillis());

                }
            }
        }
        if (newsShowAndHideListener != null) {
            newsShowAndHideListener.enter(newsPosition);
        }

    }

    /**
     * A leave with no stored enter time reports a duration of 0, since getRemainTime maps null to
     * 0.
     */
    private void leaveNewsChannel(int newsPosition) {
        if (hasChild(newsChannelList, newsPosition)) {
            SortNewsChannelBean sortNewsChannelBean = newsChannelList.get(newsPosition);

            if (sortNewsChannelBean != null) {
                String uniqueID = sortNewsChannelBean.getUniqueID();
                if (!TextUtils.isEmpty(uniqueID)) {
                    Long aLong = mEnterTimeMap.remove(uniqueID);
                    long remainTime = getRemainTime(aLong);
                    ListStatisticsHelper.channelExposure(sortNewsChannelBean.getChannelName(), remainTime);

                }
            }

        }

        if (newsShowAndHideListener != null) {
            newsShowAndHideListener.leave(newsPosition);
        }
    }

    private void enterVideoChannel(int videoPosition) {
        if (hasChild(videoChannelList, videoPosition)) {
            NewsChannelBean newsChannelBean = videoChannelList.get(videoPosition);

            if (newsChannelBean != null) {
                String uniqueID = newsChannelBean.getUniqueID();
                if (!TextUtils.isEmpty(uniqueID)) {
                    mEnterTimeMap.put(uniqueID, System.currentTimeMillis());

                }
            }
        }
        if (videoShowAndHideListener != null) {
            videoShowAndHideListener.enter(videoPosition);
        }
    }

    private void leaveVideoChannel(int videoPosition) {
        if (hasChild(videoChannelList, videoPosition)) {
            NewsChannelBean newsChannelBean = videoChannelList.get(videoPosition);

            if (newsChannelBean != null) {
                String uniqueID = newsChannelBean.getUniqueID();
                if (!TextUtils.isEmpty(uniqueID)) {
                    Long aLong = mEnterTimeMap.remove(uniqueID);
                    long remainTime = getRemainTime(aLong);
                    ListStatisticsHelper.channelExposure(newsChannelBean.getChannelName(), remainTime);

                }
            }

        }

        if (videoShowAndHideListener != null) {
            videoShowAndHideListener.leave(videoPosition);
        }
    }

    private void enterBrnnChannel(int brnnPosition) {
        if (hasChild(brnnChannelList, brnnPosition)) {
            BriChannelBean briChannelBean = brnnChannelList.get(brnnPosition);

            if (briChannelBean != null) {
                String channelId = briChannelBean.getChannelId();
                if (!TextUtils.isEmpty(channelId)) {
                    mEnterTimeMap.put(channelId, System.currentTimeMillis());

                }
            }

        }
        if (brnnShowAndHideListener != null) {
            brnnShowAndHideListener.enter(brnnPosition);
        }

    }

    /**
     * Brnn channels are keyed and timed by channel ID and reported under getName rather than
     * getChannelName.
     */
    private void leaveBrnnChannel(int brnnPosition) {
        if (hasChild(brnnChannelList, brnnPosition)) {
            BriChannelBean briChannelBean = brnnChannelList.get(brnnPosition);
            if (briChannelBean != null) {
                String channelId = briChannelBean.getChannelId();
                if (!TextUtils.isEmpty(channelId)) {
                    Long aLong = mEnterTimeMap.remove(channelId);
                    long remainTime = getRemainTime(aLong);
                    ListStatisticsHelper.channelExposure(briChannelBean.getName(), remainTime);

                }
            }

        }

        if (brnnShowAndHideListener != null) {
            brnnShowAndHideListener.leave(brnnPosition);
        }

    }

    /**
     * The mine tab uses one fixed key and has no listener.
     */
    private void enterMine() {
        mEnterTimeMap.put(MINE_CHANNEL, System.currentTimeMillis());

    }

    private void leaveMine() {
        Long aLong = mEnterTimeMap.remove(MINE_CHANNEL);
        long remainTime = getRemainTime(aLong);
        ListStatisticsHelper.mineExposure(remainTime);
    }

    /**
     * Gives whole seconds, truncated: entered at 1000 ms and left at 62500 ms gives 61500 / 1000 =
     * 61.
     */
    private long getRemainTime(Long enterTime) {
        if (enterTime == null) {
            return 0;
        }
        return (System.currentTimeMillis() - enterTime) / 1000;
    }

    /**
     * True only for a non-null list and a position from 0 to size-1. It guards every get on the
     * channel lists.
     */
    private boolean hasChild(List childList, int position) {
        if (childList == null) {
            return false;
        }
        if (position >= 0) {
            return position < childList.size();
        } else {
            return false;
        }
    }

    /**
     * Each setter replaces any earlier listener; passing null stops the callbacks.
     */
    public void setBrnnShowAndHideListener(ShowAndHideListener brnnShowAndHideListener) {
        this.brnnShowAndHideListener = brnnShowAndHideListener;
    }

    public void setVideoShowAndHideListener(ShowAndHideListener videoShowAndHideListener) {
        this.videoShowAndHideListener = videoShowAndHideListener;
    }

    public void setNewsShowAndHideListener(ShowAndHideListener newsShowAndHideListener) {
        this.newsShowAndHideListener = newsShowAndHideListener;
    }
}
