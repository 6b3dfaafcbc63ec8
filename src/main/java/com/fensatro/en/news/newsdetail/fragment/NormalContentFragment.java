/*
 * Shows one news item as a vertical list, with an optional video player above it and a child
 * series fragment that slides in over the list. setNewsContent must run before initView, because
 * the adapter and layout manager read the context, tag and listener it stores. Content comes from
 * the host NewsDetailActivity presenter, once from local storage and once from the network. Each
 * result goes through setNewsDetail, which fills the adapter, sets up playback and posts header
 * data as scroll events. EventBus subscriptions are registered in initData and removed in
 * onDestroy; they react to font, pause, full-screen and video-switch events. The static
 * VideoConstant flags and the NewsVideoPlayerManager singleton carry player state across
 * fragments.
 */
package com.fensatro.en.news.newsdetail.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.kernel.floating.audio.SingleFloatManager;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoHelper;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.callback.PlayerOtherListener;
import cn.britenor.library.video.controler.NewsVideoControlView;
import cn.britenor.library.video.event.VideoFullScreenEvent;
import cn.britenor.library.video.utils.SpKeyConst;
import cn.britenor.library.video.utils.VideoConstant;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.common.VideoStatusListener;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.me.event.FontSizeEvent;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.news.newsdetail.adapter.NewsDetailAdapter;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailBodyItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailContentBean;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailTitleItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailVideoListItem;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newsdetail.callback.OnGeneralClickListener;
import com.fensatro.en.news.newsdetail.callback.OnNewsDetailClickListener;
import com.fensatro.en.news.newsdetail.event.ChangeCommonBarEvent;
import com.fensatro.en.news.newsdetail.event.DetailTitleEvent;
import com.fensatro.en.news.newsdetail.event.OnNewsDetailScrollChangeEvent;
import com.fensatro.en.news.newsdetail.event.RequestScrollEvent;
import com.fensatro.en.news.newsdetail.event.VideoChangEvent;
import com.fensatro.en.news.newsdetail.event.VideoPlayEvent;
import com.fensatro.en.util.WrapContentLinearLayoutManager;
import com.fensatro.en.video.anthologyvideo.ui.VideoAnthologyFragment;
import com.fensatro.en.video.topicvideo.model.TopicBean;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.base.fragment.FragmentLazyBase;
import com.zenmero.en.base_module.constants.SpValueConst;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalContentFragment extends FragmentLazyBase implements IVideoConfig {

    private Context mContext;
    private NewsDetailAdapter newsDetailAdapter = null;
    private String mNewsId;
    private int mDataModel;
    /**
     * Tag that identifies this page on the shared event bus; scroll events carry it, and
     * RequestScrollEvent is handled only when its tag equals this value.
     */
    public long mTag;
    private OnNewsDetailClickListener mOnItemClickListener = null;
    /**
     * Last title row seen in the content list; postScrollEvent sends nothing until it is set.
     */
    private DetailTitleItem titleHolder = null;
    private String mInnerText;
    private String mFirstImageUrl = null;
    public NewsDetail newsDetail;
    private String TAG = NormalContentFragment.class.getSimpleName();
    /**
     * Last state passed to changeView, where true means the series list is hidden; it starts true,
     * so an initial changeView(true) is a no-op.
     */
    private boolean lastTime = true;
    private VideoStatusListener videoStatusListener;
    private OnStatusViewListener statusViewListener;

    /**
     * Must be called before the fragment view is built, since initView passes these values into
     * the adapter and layout manager.
     */
    public void setNewsContent(Context context, String newsId, int dataMode, long tag, OnNewsDetailClickListener listener) {
        this.mContext = context;
        this.mNewsId = newsId;
        this.mDataModel = dataMode;
        this.mTag = tag;
        mOnItemClickListener = listener;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_pager_view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback only if the user did not pause it by hand, covering both a plain pause
        // and a pause during buffering.
        if (!VideoConstant.isManualPause && (mVideoPlayer != null && (mVideoPlayer.isPaused()
                || mVideoPlayer.isBufferingPaused()))) {

            mVideoPlayer.restart();

        }
        // Restores the video-style header when a normal-size player has a URL. A page without a
        // video instead posts the plain header, so the bar matches the content after returning.
        if (mVideoPlayer!=null && mVideoPlayer.isNormal() && !TextUtils.isEmpty(videoUrl) ){
            EventBus.getDefault().post(new DetailTitleEvent().setChangeTitle(true));
        }

        if (TextUtils.isEmpty(videoUrl)){
            EventBus.getDefault().post(new DetailTitleEvent().setChangeTitle(false));

        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses while buffering too; otherwise the player could start on its own after buffering
        // while the page is hidden.
        if (mVideoPlayer != null && (mVideoPlayer.isPlaying()
                || mVideoPlayer.isBufferingPlaying())) {

            mVideoPlayer.pause();

        }
    }


    @Override
    public void onStop() {
        super.onStop();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Inline player at the top of the page; it stays GONE until a loaded detail has a video URL.
     */
    private NewsVideoPlayer mVideoPlayer;

    /**
     * Container that holds the VideoAnthologyFragment; changeView slides it in and out.
     */
    private FrameLayout mListContent;
    /***
     * 是否需要确认
     */
    @Override
    public boolean isNeedConfirm() {
        // The preference defaults to the Wi-Fi-only value when unset. On a mobile network (any
        // connection but Wi-Fi), confirmation is needed unless the setting allows both networks;
        // Wi-Fi and no network never ask.
        String spType = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        // Example: on mobile data with the stored setting equal to the Wi-Fi-only value, the inner
        // test passes and this returns true.
        boolean isConfirm = false;
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            if (!SpValueConst.type_video_both.equals(spType)) {
                isConfirm = true;
            }
        } else if (NetworkUtils.isWifiConnected()) {

        }
        return isConfirm;
    }

    /***
     * 是否可以播放
     */

    @Override
    public boolean isCanAutoPlay() {
        // Same preference as isNeedConfirm, with the same Wi-Fi-only default when it is unset.
        String spType = (String) SPUtil.get(SpKeyConst.key_video_auto_play, SpValueConst.type_video_wifi);
        boolean isCanAutoPlay = true;
        // A needed confirmation always blocks auto-play; otherwise only the "never" setting blocks
        // it. Example: on Wi-Fi with the Wi-Fi-only setting this returns true, and on mobile data
        // with the both-networks setting it also returns true.
        if (isNeedConfirm()) {
            isCanAutoPlay = false;
        } else {
            if (SpValueConst.type_video_never.equals(spType)) {
                isCanAutoPlay = false;
            } else {
                isCanAutoPlay = true;
            }
        }
        return isCanAutoPlay;
    }



    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        return null;
    }




    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        // Reloads through getData, not requestData, so the VideoConstant start flags are cleared
        // and the retry can set up the player again.
        getData();
    }

    @Override
    protected void initView(View view) {
        // Clears series state from any earlier view, so a rebuilt view fetches the topic list
        // again and does not reinsert a stale series row.
        videoSeriesHolder = null;
        topicUniqueId = "";
        VideoConstant.isNeedPause = true;
        mVideoPlayer = V.$(view, R.id.news_detail_video);
        RecyclerView mRecyclerView = V.$(view, R.id.news_detail_list);
        mListContent = V.$(view, R.id.listContent);
        newsDetailAdapter = new NewsDetailAdapter(getActivity(), mTag, mOnItemClickListener);
        newsDetailAdapter.setOnGeneralClickListener(new OnGeneralClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The showList row in the adapter opens the series list; the series fragment's own
                // callback closes it with changeView(true).
                if (view.getId() == R.id.showList) {
                    changeView(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(newsDetailAdapter);
        mRecyclerView.addOnScrollListener(mOnRecyclerViewScrollListener);
        // Tells the lazy-loading base class that views now exist.
        isPrepared = true;
        // Binds the shared video helper to this page's player before any detail data arrives.
        NewsVideoHelper.getInstance().setActivity(getActivity()).setContext(getContext()).buildVideoControler().setTargetVideoPlayer(mVideoPlayer);
        mVideoPlayer.setVisibility(View.GONE);
        // The series fragment is added only once per instance, into listContent; a rebuilt view
        // reuses the same fragment object.
        if (videoAnthologyFragment == null) {
            videoAnthologyFragment = VideoAnthologyFragment.newInstance();
            videoAnthologyFragment.setFragmentData((cb)->{
                changeView(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(cb);
            });
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.listContent, videoAnthologyFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void initData() {
        // Guards against a second registration when the base class calls initData again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected void configView() {
        getData();
    }

    private void getData() {
        // Clears the flags that make showDetailVideo return early, so the next result can set up
        // and start playback.
        VideoConstant.isStartCurrentPlayer = false;
        VideoConstant.isStarted = false;
        requestData();
    }

    private void requestData() {

        // Shows the loading state first; success or error is reported later from the result
        // callbacks.
        if (statusViewListener != null) {
            statusViewListener.loading();
        }

        ((NewsDetailActivity) Objects.requireNonNull(getActivity())).getCommonPresenter().requestLocal(mNewsId, "", mDataModel, newsDetailResultCallback());

        requestNetData();

    }


    public void requestNetData() {
        ((NewsDetailActivity) Objects.requireNonNull(getActivity())).getCommonPresenter().requestNetData(mNewsId, "", mDataModel, newsDetailResultCallback());
    }

    public ShareInfoBean getShareInfo() {
        // Returns null until the first result with notifyPSeries set has stored newsDetail.
        if (newsDetail == null) return null;
        return newsDetail.getShareInfo();
    }

    private void changeView(boolean isLast) {
        // Skips repeated calls with the same state, so the animation and ChangeCommonBarEvent fire
        // once per real change.
        if (lastTime == isLast){
            return;
        }

        lastTime = isLast;

        // true hides the series list with a downward slide; false shows it with an upward slide
        // and tells the bar to switch to its other state.
        if (isLast){
            EventBus.getDefault().post(new ChangeCommonBarEvent(true));

            mListContent.setVisibility(View.GONE);
            mListContent.setAnimation(moveToViewBottom());

        }else {
            EventBus.getDefault().post(new ChangeCommonBarEvent(false));
            mListContent.setVisibility(View.VISIBLE);
            mListContent.setAnimation(moveToViewLocation());
        }

    }


    private static TranslateAnimation moveToViewBottom() {
        // Moves the view from its place down by its full height (0 to 1.0 of its own height on Y)
        // over 300 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    private static TranslateAnimation moveToViewLocation() {
        // The reverse slide: starts one own height below and ends at its place, over 300 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    private VideoAnthologyFragment videoAnthologyFragment;

    @Override
    public void onInvisibleDestroy() {

    }

    private DetailVideoListItem videoSeriesHolder;
    private void loadAnthologyVideoFromNet() {
        // Fetches page 1 of the topic's videos using the topicUniqueId that isTopicVideo stored
        // earlier; failures are ignored and leave the page unchanged.
        TopicBean.getTopicVideo(topicUniqueId, 1, new Callback() {

            @Override
            public void onResponse(Response response) {
                if (response == null)
                    return;

                TopicBean topicBean = (TopicBean) response;
                // Missing or empty lists are dropped, so no series row is ever built for an empty
                // topic.
                if (topicBean.data == null || topicBean.data.newsList == null || topicBean.data.newsList.isEmpty())
                    return;
                List<ChannelNewsBean> newsBeanList = topicBean.data.newsList;

                videoAnthologyFragment.setData(newsBeanList);

                // The series row always sits at adapter position 0. The first response inserts it
                // there; later ones update that position in place instead of adding a duplicate.
                if (videoSeriesHolder == null) {
                    videoSeriesHolder = new DetailVideoListItem();
                    videoSeriesHolder.totalNewsCount = newsBeanList.size();
                    // Copies the list into a new ArrayList, so the adapter row and the series
                    // fragment do not hold the same list object.
                    videoSeriesHolder.topicVideos = new ArrayList<>(newsBeanList);

                    newsDetailAdapter.addSingleItem(videoSeriesHolder, 0);
                } else {
                    videoSeriesHolder.totalNewsCount = newsBeanList.size();
                    videoSeriesHolder.topicVideos = new ArrayList<>(newsBeanList);
                    newsDetailAdapter.updateSingleItem(0, videoSeriesHolder);

                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }


    private NewsDetailResultCallback newsDetailResultCallback() {
        return new NewsDetailResultCallback() {
            @Override
            public void onLocalResultContent(DetailContentBean contentBeans) {
                // Local data replaces the list; the flag false is forwarded to showDetailVideo.
                setNewsDetail(contentBeans,true,false);

            }

            @Override
            public void onNetResultContent(DetailContentBean contentBeans) {
                setNewsDetail(contentBeans,true,true);
                // The series is requested only once per view, and only when the network detail
                // marks a topic video.
                if (videoSeriesHolder == null && isTopicVideo(contentBeans.newsDetail)) {
                    loadAnthologyVideoFromNet();
                }
            }

            @Override
            public void onResultCommentAndRelate(DetailContentBean contentBeans) {
                // Comments and related items are appended to what is already shown; they never
                // replace it or touch the player.
                setNewsDetail(contentBeans,false,true);

            }

            @Override
            public void onError(String s) {
                // A "404" always shows the error view. Any other error shows it only if the
                // adapter is still empty, so already loaded content stays visible. Either way the
                // shared player is released.
                if ("404".equals(s)) {
                    if (statusViewListener != null) {
                        statusViewListener.error(s);
                    }
                } else {
                    int size = newsDetailAdapter.getContentList().size();
                    if (size == 0 && statusViewListener != null) {
                        statusViewListener.error(s);
                    }
                }
                NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();

            }

            @Override
            public void onContentNotUpdate(String newsUniqueId, NewsDetail newsDetail1) {
                // Even when the content has not changed, the series may still need loading, since
                // it is not kept with the detail data.
                if (videoSeriesHolder == null && isTopicVideo(newsDetail1)) {
                    loadAnthologyVideoFromNet();
                }
            }
        };
    }

    private String topicUniqueId;

    /**
     * Has a side effect: on a match it stores the topic id that loadAnthologyVideoFromNet reads.
     * Both the data mode and the topic flag must match the literal values.
     */
    private boolean isTopicVideo(NewsDetail newsDetail1) {
        if (newsDetail1 != null && newsDetail1.getDataMode() == 6 && newsDetail1.getIsInTopic() == 1) {
            topicUniqueId = newsDetail1.getTopicUniqueId();
            return true;
        }
        return false;
    }

    /**
     * notifyPSeries true means a full replace: it updates newsDetail and the player, then calls
     * setData. false appends through addData. requestNetVideo is only forwarded to
     * showDetailVideo.
     */
    private void setNewsDetail(DetailContentBean contentBeans,boolean notifyPSeries,boolean requestNetVideo){
        if (notifyPSeries) {
            newsDetail = contentBeans.newsDetail;
            // A detail with a video URL shows the player and the video header. Without one, the
            // URL is cleared so onResume posts the plain header, the series list is hidden, and
            // the shared player is released.
            if (newsDetail != null && !TextUtils.isEmpty(newsDetail.getVideoUrl())) {
                AppLog.d(TAG,newsDetail.getIsVerticalVideo());
                mVideoPlayer.setVisibility(View.VISIBLE);
                showDetailVideo(contentBeans.newsDetail.getNewsTitle(), contentBeans.newsDetail.getVideoUrl(), contentBeans.newsDetail.getFullColumnImgUrl(),contentBeans.newsDetail.getIsVerticalVideo(),requestNetVideo);
                EventBus.getDefault().post(new DetailTitleEvent().setChangeTitle(true));

            } else {
                if (!TextUtils.isEmpty(videoUrl)){
                    videoUrl = "";
                }
                changeView(true);
                EventBus.getDefault().post(new DetailTitleEvent().setChangeTitle(false));
                NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                mVideoPlayer.setVisibility(View.GONE);

            }

            // setData replaces the whole list, so an existing series row is put back at position 0
            // to survive a reload.
            if (videoSeriesHolder != null) {
                contentBeans.mContentList.add(0, videoSeriesHolder);
            }

            newsDetailAdapter.setData(contentBeans.mContentList);

        } else {
            newsDetailAdapter.addData(contentBeans.mContentList);

        }


        //设置数据对象并发数据变化事件 ,获取图片链接
        for (BaseDetailItem detailItem : contentBeans.mContentList) {
            if (detailItem instanceof DetailTitleItem) {
                titleHolder = (DetailTitleItem) detailItem;
                postScrollEvent();
            }

            if (detailItem instanceof DetailBodyItem) {

                DetailBodyItem bodyItem = (DetailBodyItem) detailItem;
                // Picks the cover image by showType: 0 means no image, 1 uses the full-column
                // image, 5 uses the appointed cover, and any other type uses the first entry of
                // images, or null if there are none.
                switch (bodyItem.showType) {
                    case 0:
                        mFirstImageUrl = null;
                        break;
                    case 1:
                        mFirstImageUrl = bodyItem.fullColumnImgUrl;

                        break;
                    case 5:
                        mFirstImageUrl = bodyItem.appointCoverImage;
                        break;
                    default:
                        //其他类型取第一张图片
                        if (bodyItem.images != null && bodyItem.images.size() > 0) {
                            mFirstImageUrl = bodyItem.images.get(0).getPicPath();
                        } else {
                            mFirstImageUrl = null;
                        }
                        break;
                }
                postScrollEvent();

            }
        }

        // Reported after every result, local, network or appended.
        if (statusViewListener != null) {
            statusViewListener.success();
        }
    }


    /**
     * URL of the video set up by showDetailVideo; startPlayer compares it with
     * VideoConstant.videoUrl to decide whether it can reuse the shared player.
     */
    private String videoUrl;
    private NewsVideoControlView mController;
    /**
     * Switches the source on the existing player and controller, then starts it directly, without
     * the auto-play checks in startPlayer.
     */
    private void changeVideo(String videoTitle, String videoUrl, int isVertical) {
        if (mController != null) {
            mController.setVideoTitle(videoTitle);
        }
        mVideoPlayer.setUp(videoUrl, null);
        mVideoPlayer.setVideoDirection(isVertical);
        mVideoPlayer.start();
    }

    private void showDetailVideo(String title, String videoUrl, String fullColumnImgUrl,int isVertical,boolean requestNetVideo) {

        // Direction is applied even when setup is skipped below, so a later detail can still
        // change the player's orientation.
        mVideoPlayer.setVideoDirection(isVertical);
        // Returns early when playback already started for this load or the fragment is detached.
        // getData clears these flags; requestData, used by a video switch, does not.
        if (VideoConstant.isStartCurrentPlayer || VideoConstant.isStarted
              || getActivity() == null) {
            return;
        }
        this.videoUrl = videoUrl;

        NewsVideoControlView controller = new NewsVideoControlView(getContext());
        mController = controller;

        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        // Sizes the player to the full screen width at 16:9. Example: a width of 1080 px gives a
        // height of 1080 × 9 / 16 = 607.5, cast to 607 px.
        layoutParams.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) ((getActivity().getResources().getDisplayMetrics().widthPixels) * 9.0f / 16.0f);
        mVideoPlayer.setLayoutParams(layoutParams);
        mVideoPlayer.setController(controller);
        controller.setVideoTitle(title);
        PDGlideLoader.normalLoad(getContext(),fullColumnImgUrl, controller.imageView());
        mVideoPlayer.setUp(videoUrl, null);
        // Disables resume, so the set-up video does not continue from its last saved position.
        mVideoPlayer.continueFromLastPosition(false);
        controller.setPlayStateListener(playStateListener);
        controller.isNormalBackShow(false);
        controller.setPlayViewClick(new PlayViewClick() {
            @Override
            public void onBack() {
                // The controller's back button goes back in the host activity, then releases the
                // shared player so it does not outlive the page.
                if (getActivity() != null) {
                    ((NewsDetailActivity) getActivity()).onBackPressed();
                }


                VideoConstant.isNeedPause = true;
                NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
            }
        });
        controller.setOtherListener(new PlayerOtherListener() {
            @Override
            public void more() {
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onPlayerMoreClick();
                }
            }
        });

        // Makes the controller ask this fragment, through isNeedConfirm and isCanAutoPlay, whether
        // to confirm before playing.
        controller.setVideoConfig(NormalContentFragment.this);

        startPlayer();

    }



    private PlayStateListener playStateListener = new PlayStateListener() {

        @Override
        public void onPlaying() {

            // On each start of playback it refreshes the series rows in both lists, pauses any
            // audio in the floating player, and notifies the outside listener.
            refreshAdapter();

            //暂停音频相关类的播放
            PDAudio.getInstance().pause();

            if (videoStatusListener!=null){
                videoStatusListener.play();
            }

        }

        @Override
        public void onIdle() {

        }

        @Override
        public void onCompleted() {

        }
    };

    /**
     * Needs initView to have run, since it uses both the adapter and the series fragment.
     */
    private void refreshAdapter() {
        newsDetailAdapter.notifyPdSeriesItem();
        videoAnthologyFragment.refreshAdapter();
    }

    private void startPlayer() {
        // With no shared player, it starts this one if auto-play is allowed and it is idle;
        // otherwise it releases. isStarted is set in both cases, so later results skip setup in
        // showDetailVideo.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() == null) {
            if (isCanAutoPlay()) {
                if (mVideoPlayer != null && mVideoPlayer.isIdle()) {
                    mVideoPlayer.start();
                    VideoConstant.isStartCurrentPlayer = false;
                    VideoConstant.isStarted = true;
                }
            } else {
                NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                VideoConstant.isStarted = true;
            }
        } else {
            // A shared player on the same URL is taken over with startCurrentPlayer instead of
            // restarting, if auto-play is allowed; otherwise it is released.
            if (!TextUtils.isEmpty(VideoConstant.videoUrl) && VideoConstant.videoUrl.equals(videoUrl) &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null) {
                if (mVideoPlayer != null && isCanAutoPlay()) {
                    mVideoPlayer.preparePlayerView();
                    VideoConstant.isStartCurrentPlayer = true;
                    mVideoPlayer.startCurrentPlayer();
                } else {
                    NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                }
            } else {
                // A shared player on another URL is released first, then this one starts fresh if
                // allowed and idle.
                NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                VideoConstant.isStartCurrentPlayer = false;
                if (isCanAutoPlay()) {
                    if (mVideoPlayer != null && mVideoPlayer.isIdle()) {
                        mVideoPlayer.start();
                        VideoConstant.isStarted = true;
                    }
                }
            }
        }
    }

    private void postScrollEvent() {
        // Sends nothing before a title row has arrived. The event combines title fields with the
        // last inner text and first image URL, tagged with this page's mTag.
        if (titleHolder != null) {
            OnNewsDetailScrollChangeEvent scrollEvent = new OnNewsDetailScrollChangeEvent();
            scrollEvent.tag = mTag;
            scrollEvent.videoDuration = titleHolder.videoDuration;
            scrollEvent.avatarUrl = titleHolder.publisherAvatarUrl;
            scrollEvent.publisher = titleHolder.publisherName;
            scrollEvent.mediaName = titleHolder.mediaName;
            scrollEvent.innerText = mInnerText;
            scrollEvent.firstImageUrl = mFirstImageUrl;
            scrollEvent.newsSummary = titleHolder.newsSummary;
            scrollEvent.newsTitle = titleHolder.title;
            scrollEvent.newsTags = titleHolder.tags;
            EventBus.getDefault().post(scrollEvent);
        }
    }

    private RecyclerView.OnScrollListener mOnRecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Brings the floating mini view back whenever the list comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                SingleFloatManager.getInstance().showMiniView();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFontSizeEvent(FontSizeEvent event) {
        // Lets the adapter re-render its rows for the new font size.
        newsDetailAdapter.reloadNewsToSwitchFontSize(event.getTypeFontSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestScrollEvent(RequestScrollEvent event) {
        // Only requests for this page's tag are handled. A null innerText keeps the previous
        // value, and the scroll event is posted again either way.
        if (mTag == event.tag) {
            if (event.innerText != null) {
                mInnerText = event.innerText;
            }
            postScrollEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoPlayEvent event) {
        if (event != null) {
            // A pause request acts only on a visible player that is playing. A resume request
            // restarts only a paused player that was not paused by hand, yet it switches to the
            // video header whenever the player is visible.
            if (event.isPause()) {
                if (mVideoPlayer != null && mVideoPlayer.getVisibility() == View.VISIBLE && mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                    EventBus.getDefault().post(new DetailTitleEvent().setChangeTitle(false));
                }
            } else {
                if (mVideoPlayer != null && mVideoPlayer.getVisibility() == View.VISIBLE) {
                    if (mVideoPlayer.isPaused() && !VideoConstant.isManualPause) {
                        mVideoPlayer.restart();
                    }
                    EventBus.getDefault().post(new DetailTitleEvent().setChangeTitle(true));
                }
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFullScreenEvent event) {
        // Pages without a video ignore orientation changes.
        if (mVideoPlayer.getVisibility() == View.GONE){
            return;
        }


        // Enters full screen only when this page is visible, the player is in normal mode and not
        // in error, completed or idle, and the video direction is 0. Leaving landscape exits full
        // screen under the same direction check.
        if (event.isLANDSCAPE() &&  isVisibleToUser) {
            if (mVideoPlayer != null && mVideoPlayer.isNormal() && !mVideoPlayer.isError() && !mVideoPlayer.isCompleted() && !mVideoPlayer.isIdle() && mVideoPlayer.getVideoDirection() == 0) {
                mVideoPlayer.enterFullScreen(event.getOrientation());
            }
        } else {
            if (mVideoPlayer != null && mVideoPlayer.isFullScreen() && mVideoPlayer.getVideoDirection() == 0) {
                mVideoPlayer.exitFullScreen();
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChangeEvent(VideoChangEvent event){

        // Points this fragment at another item: it takes the id and data mode from the bean,
        // empties the list, reloads content, and switches the player to the new URL.
        ChannelNewsBean bean = event.getBean();
        mNewsId = bean.getNewsId();
        mDataModel = bean.getDataMode();

        newsDetailAdapter.clear();

        // Unlike getData, this leaves the VideoConstant start flags as they are. So while one of
        // them is set, showDetailVideo returns early for the reload and the video started by
        // changeVideo keeps playing.
        requestData();

        changeVideo(event.getVideoTitle(),event.getVideoUrl(),event.getIsVertical());


    }

    public void setVideoStatusListener(VideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
    }

    public void setStatusViewListener(OnStatusViewListener statusViewListener) {
        this.statusViewListener = statusViewListener;
    }

    @Override
    public void showError(Throwable e) {
    }

    /**
     * Status hooks: loading is called from requestData, success after each applied result, and
     * error from onError.
     */
    public interface OnStatusViewListener {
        void loading();

        void success();

        void error(String info);
    }

    /**
     * Results of one detail load: the local and network content replace the list, the comment and
     * related content is appended, and onError carries an error string, where "404" always shows
     * the error view.
     */
    public interface NewsDetailResultCallback {

        void onLocalResultContent(DetailContentBean contentBeans);


        void onNetResultContent(DetailContentBean contentBeans);


        void onResultCommentAndRelate(DetailContentBean contentBeans);


        void onError(String msg);

        /***
         * 内容没有更新
         */

        public void onContentNotUpdate(String newsUniqueId, NewsDetail newsDetail);
    }

}
