/*
 * Shows a vertically paged list of videos and live items. It parses a JSON argument into a
 * VodDetailIntentBean and picks one IVideoViewModel by the bean's type. Every detail or page
 * result goes through handleDataList and updateDataList into the AliyunListPlayerView, which keeps
 * dataList, the view's adapter data and a position-to-UUID correlation table in step. More items
 * come from one of three places, chosen by the entry source: album pages through
 * AlbumListViewModel in both directions, the interact-next provider on the collect page when
 * logged in, or the view model's own paging. The flags isRefreshing and isLoadingMore decide
 * whether a batch replaces, prepends or appends. Live IM messages, page info (corner adverts,
 * pop-ups) and PlayerTraceTracker analytics all read the same dataList, and onViewCreated relies
 * on initView having already created listPlayerView and playerTracer.
 */
package com.ralrobex.module.player;

import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.vr.AliVRPlayer;
import com.aliyun.vr.AliVRPlayerFactory;
import com.example.baseim.common.ChatRoomAction;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.SharePipCallBack;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseAutoLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.pip.GlobalPlayerController;
import com.ralrobex.common.pip.PipPlayRepository;
import com.ralrobex.common.util.HistoryDataHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.PipUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.RefreshLoadingView;
import com.ralrobex.common.widget.floating.DragView;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.entity.adv.AdvertsBean;
import com.ralrobex.entity.adv.AdvsRuleBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.LiveBroadcastGasketBean;
import com.ralrobex.entity.response.LiveEndMessage;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.VideoInteractBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.module.player.adapter.AliyunRecyclerViewAdapter;
import com.ralrobex.module.player.dialog.VideoAlbumDialog;
import com.ralrobex.module.player.helper.LiveIMHelper;
import com.ralrobex.module.player.listener.IAlbumListDataListener;
import com.ralrobex.module.player.listener.IPlayerTraceListener;
import com.ralrobex.module.player.listener.IVideoDetailDataListener;
import com.ralrobex.module.player.view.AliyunListPlayerView;
import com.ralrobex.module.player.view.ShortVideoDetailActivity;
import com.ralrobex.module.player.viewmodel.impl.AlbumListViewModel;
import com.ralrobex.module.player.viewmodel.impl.LiveReplayViewModel;
import com.ralrobex.module.player.viewmodel.impl.RecommendDetailViewModel;
import com.ralrobex.module.player.viewmodel.impl.SearchResultViewModel;
import com.ralrobex.module.player.viewmodel.impl.VideoBatchViewModel;
import com.ralrobex.module.player.viewmodel.impl.VideoCompViewModel;
import com.ralrobex.module.player.viewmodel.impl.VideoDetailViewModel;
import com.ralrobex.module.player.viewmodel.inter.IVideoViewModel;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.constants.VoiceConstants;
import com.ralrobex.player.vodice.floatingview.FloatWindow;
import com.ralrobex.router.WdRouterRule;
import com.ralrobex.router.callback.RouterInteractNextCallBack;
import com.ralrobex.router.provider.IGetInteractNextProvider;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.NetWatchdogUtils;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/*
 * 视频详情列表页
 */
@Route(path = "/listPlayer/ShortVideoListFragment")
public class VideoDetailListFragment extends BaseAutoLazyFragment implements NetWatchdogUtils.NetChangeListener {

    /**
     * Number of album items requested per page.
     */
    public static final int ALBUM_PAGE_SIZE = 20;
    /**
     * 流量播放提示
     */
    private LinearLayout netChangeLayout;
    /**
     * Parent of the left and right drag advert views; its system UI flags are also switched in
     * dealNavigationBar.
     */
    private FrameLayout rootLayout;
    /**
     * Parsed from the "video_detail_params" argument. It stays null when that argument is missing
     * or empty, and then initViewModel leaves viewModel null, so no data is ever requested.
     */
    private VodDetailIntentBean intentBean;
    /**
     * Created once in the first onStart and stopped, cleared and unhooked in onDestroy.
     */
    private NetWatchdogUtils netWatchdog;
    private DefaultView defaultView;
    private RefreshLoadingView loadingView;
    /**
     * The single data source for details and paging, chosen in initViewModel from intentBean's
     * type.
     */
    private IVideoViewModel viewModel;
    /**
     * Last easter-egg dialog shown; onPause closes it if it is still showing.
     */
    private EasterEggsDialog easterEggsDialog;
    /**
     * Pop-up last shown, compared by id so that the same pop-up is not opened again while its
     * dialog is still up.
     */
    private PopUpsBean lastPopUps;
    /**
     * 阿里云列表播放器
     */
    private AliyunListPlayerView listPlayerView;
    /**
     * Shares dataList and compInfoList by reference (through weak references), so analytics
     * positions match list positions.
     */
    private PlayerTraceTracker playerTracer;

    private IScrollListener scrollListener;

    /*
     * 是否正在请求下一页
     */
    private boolean isLoadingMore = false;
    /*
     * 是否正在刷新
     */
    private boolean isRefreshing = true;
    /**
     * Stored by setCurrentPageIndex.
     */
    private int currentPageIndex = 0;
    /**
     * 初始播放进度
     */
    private long progressTimeMs;
    /*
     * 视频数据集
     */
    private List dataList = new ArrayList();
    /*
     * 组件数据集
     */
    private List compInfoList = new ArrayList();
    /*
     * 是否为视频专辑
     */
    private boolean isAlbumEntry = false;
    /*
     * 是否为推荐视频
     */
    private boolean isRecommend = false;
    /*
     * 专辑弹窗向前加载的页码
     */
    private int frontAlbumPage = 0;
    /*
     * 专辑弹窗向后加载的页码
     */
    private int nextAlbumPage = 0;
    /*
     * 视频专辑首次加载的页码
     */
    private int albumPageCount = 0;
    /*
     * 视频专辑背刷时的页码
     */
    private int backAlbumPage = 0;
    /*
     * 视频专辑加载更多时的页码
     */
    private int loadMoreAlbumPage = 0;
    /**
     * Total item count reported by the first album response. Every album paging method stops once
     * albumItems has reached it.
     */
    private int albumTotalCount = 0;
    /*
     * 是否将要加载后一页数据
     */
    private boolean isLoadingNext = false;
    /*
     * 专辑集合的数据集
     */
    private List albumList;
    /*
     * 是否第一次加载专辑数据
     */
    private boolean isFirstAlbumPage = true;
    /**
     * Loads album pages; its results arrive in albumListListener.
     */
    private AlbumListViewModel albumListViewModel;
    private VideoAlbumDialog albumDialog;
    /**
     * Album id passed with every album page request after the first. Later pages are fetched by
     * album id alone, with an empty content id.
     */
    private String albumId = "";
    /**
     * When true, the album dialog opens by itself as soon as the first album page arrives.
     */
    private boolean showAlbumOnLoad = true;
    /**
     * Every album item loaded so far. Later pages are appended and earlier pages are inserted at
     * index 0, so its size is compared with albumTotalCount.
     */
    private List albumItems = new ArrayList();
    /**
     * Copied onto pageBean when page info arrives.
     */
    private String level1ChannelId = "";
    private String channelId = "";
    private String topicId;
    private String sourceFrom;
    private String videoUrl = "";
    /**
     * Page configuration from onPageInfoDataSuccess. It drives the corner adverts, the page
     * pop-ups and the advert analytics.
     */
    private PageBean pageBean;
    /**
     * Page number for generic paging. reloadData resets it to 1, and onLoadMore increments it
     * before each request, so the first load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Maps list positions to the UUID that was passed to addUrl for that item. It is rebuilt or
     * extended on every batch and handed back to listPlayerView.
     */
    private SparseArray correlationTable;
    private boolean isNotifyPending = false;
    /**
     * True between onResume and onPause, except that an onPause in picture-in-picture mode leaves
     * it set. showPagePopUps only shows a dialog while it is true.
     */
    private boolean isForeground = false;
    /**
     * Router provider for the collect-page list; it is looked up in initInteractNext.
     */
    private IGetInteractNextProvider interactNextProvider;
    private RouterInteractNextCallBack interactNextCallBack;
    private String interactType, contentId, contentType;
    /**
     * Timestamp set on the first interact request and sent unchanged with every later page, so all
     * pages belong to one listing.
     */
    private String requestTimestamp;
    /**
     * interactPage is the page last received or requested. interactPageNum is 0 until the first
     * interact reply arrives and then holds that reply's page number, which marks the first
     * request as done.
     */
    private int interactPage, interactPageNum;
    /**
     * Created in initView with the view lifecycle and released in onDestroy. It is told about page
     * selection and release, and it reports live messages to liveMessageCallback.
     */
    private LiveIMHelper liveIMHelper;
    /**
     * Reacts to live-room IM traffic. Stop and offline messages end the current live item, a pad
     * change toggles the live pad, and a destroyed chat room also ends the live item.
     */
    private final LiveIMHelper.OnLiveMessageCallback liveMessageCallback = new LiveIMHelper.OnLiveMessageCallback() {

        @Override
        public void onLiveMessageReceived(int code, Message message) {
            // Parsing and the view calls run on the main thread because they touch listPlayerView
            // and show toasts.
            ThreadPoolUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    Logger.e("直播IM====接收消息" + message.toString());

                    try {
                        MessageContent messageContent = message.getContent();
                        if (messageContent == null) {
                            return;
                        }


                        String objectName = message.getObjectName();
                        if (StringUtils.isBlank(objectName)) {
                            return;
                        }
                        // Only "RC:TxtMsg" text messages are handled. Their text is parsed with
                        // fastjson, and the "imMessageTypeEnum" key selects the action.
                        if ("RC:TxtMsg".equals(objectName)) {
                            String textContent = ((TextMessage) messageContent).getContent();
                            if (StringUtils.isBlank(textContent)) {
                                return;
                            }
                            JSONObject jsonObject = (JSONObject) JSON.parse(textContent);
                            if (jsonObject.containsKey("imMessageTypeEnum")) {
                                String imMessageType = jsonObject.getString("imMessageTypeEnum");
                                if ("STOP_LIVE".equals(imMessageType)) {
                                    getLogTag();
                                    // The same text is parsed again with Gson into LiveEndMessage,
                                    // and its type is checked a second time before the live end is
                                    // shown.
                                    LiveEndMessage liveEndMessage = GsonUtils.fromJson(textContent, LiveEndMessage.class);
                                    String stopLive = liveEndMessage.getImMessageTypeEnum();
                                    if (StringUtils.isBlank(stopLive)) {
                                        return;
                                    }
                                    if ("STOP_LIVE".equals(stopLive)) {
                                        ToastNightUtil.showShort(ResUtils.getString(R.string.live_broadcast_ended));
                                        listPlayerView.showLiveEndAndAutoNext();
                                    }
                                }else if ("CHANGE_PAD".equals(imMessageType)) {
                                    // 后台切换直播垫片状态
                                    Logger.t(getLogTag()).d("onLiveMessageReceived: CHANGE_PAD, messageContent=" + textContent);
                                    // For CHANGE_PAD, the message's data field is itself JSON and
                                    // is decoded into the gasket bean that carries the vlive id
                                    // and the pad flag.
                                    LiveEndMessage liveEndMessage = GsonUtils.fromJson(textContent, LiveEndMessage.class);
                                    String dataJson = liveEndMessage.getData();
                                    LiveBroadcastGasketBean gasketBean = GsonUtils.fromJson(dataJson, LiveBroadcastGasketBean.class);
                                    if (gasketBean != null) {
                                        Logger.t(getLogTag()).d("onLiveMessageReceived: CHANGE_PAD, vliveId=" + gasketBean.getVliveId() + ", showPad=" + gasketBean.isShowPad());
                                        handleLivePadChange(gasketBean);
                                    } else {
                                        Logger.t(getLogTag()).d("onLiveMessageReceived: CHANGE_PAD, parse gasketBean is null");
                                    }
                                }else if ("OFFLINE_LIVE".equals(imMessageType)) {
                                    // OFFLINE_LIVE is handled the same way as STOP_LIVE: a toast,
                                    // then the live end with an automatic move to the next item.
                                    LiveEndMessage liveEndMessage = GsonUtils.fromJson(textContent, LiveEndMessage.class);
                                    String stopLive = liveEndMessage.getImMessageTypeEnum();
                                    if (StringUtils.isBlank(stopLive)) {
                                        return;
                                    }
                                    if ("OFFLINE_LIVE".equals(stopLive)) {
                                        ToastNightUtil.showShort(ResUtils.getString(R.string.live_broadcast_ended));
                                        listPlayerView.showLiveEndAndAutoNext();
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        getLogTag();
                        new StringBuilder().append("直播发送消息接受有问题").append(e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onChatRoomStateChanged(ChatRoomAction.Status status, String roomId) {
            Logger.t("VideoDetailListFragment").d("onChatRoomStateChanged status:" + status + ", roomId:" + roomId);
            // The room being destroyed is treated like a stopped live item.
            if (ChatRoomAction.Status.DESTROY == status) {
                ToastNightUtil.showShort(ResUtils.getString(R.string.live_broadcast_ended));
                listPlayerView.showLiveEndAndAutoNext();
            }
        }
    };
    /**
     * Created only when the first item of dataList is a live item with VR type 1. It is paused and
     * resumed with the fragment and released in onDestroy.
     */
    public AliVRPlayer mAliyunVRPlayer;
    private GLSurfaceView vrSurfaceView;
    private String vrVideoUrl;
    /**
     * vlive id of the page last selected, set by PageSelectedForwarder. A pad change affects
     * playback only when its id matches this one.
     */
    private String currentVLiveId;

    /**
     * 专辑相关回调
     */
    private IAlbumListDataListener albumListListener = new IAlbumListDataListener() {
        @Override
        public void onGetAlbumListFail(int status, String message) {
            // A failed album load only closes the load-more footer, and only while a load-more is
            // in progress.
            closeLoadMore(false);
        }

        @Override
        public void onGetAlbumListSuccess(AlbumListBean bean) {
            // The response's own page number is used, not the one requested. The first request
            // asks for page 1 with a content id, and the reply may be a later page.
            int currentAlbumPage = bean.getPageNum();
            // Example: if the first reply is page 3, all five counters become 3. A later front
            // load then asks for page 2 and a next load for page 4.
            if (isFirstAlbumPage) {
                /*
                 * 首次进入，各分页页码初始都为返回的页码
                 */
                albumPageCount = currentAlbumPage;
                backAlbumPage = albumPageCount;
                loadMoreAlbumPage = albumPageCount;
                frontAlbumPage = albumPageCount;
                nextAlbumPage = albumPageCount;
                albumTotalCount = bean.getTotalCount();
                /*
                 * 设置专辑名称和总个数
                 */
                albumDialog.setAlbumTitle(bean.getSerialsName(), albumTotalCount);
                albumDialog.setCurrentContentId(contentId);
            }
            List<AlbumListBean.AlbumBean> items = bean.getList();
            // An empty page leaves isFirstAlbumPage unchanged, so a later non-empty reply is still
            // treated as the first.
            if (items == null || items.isEmpty()) {
                closeLoadMore(false);
                return;
            }
            albumList = items;
            List<String> contentIds = new ArrayList<>();
            for (AlbumListBean.AlbumBean album : items) {
                contentIds.add(album.getObjectId());
            }
            // The first page and next-page loads append, while front and background loads are
            // inserted at the front. isLoadingMore is set so that updateDataList appends the
            // matching details, or prepends them when isLoadingMore is cleared.
            if (isFirstAlbumPage || isLoadingNext) {
                albumItems.addAll(items);
                if (isLoadingNext) {
                    isLoadingMore = true;
                }
            } else {
                albumItems.addAll(0, items);
                isLoadingMore = false;
            }

            // Must run before anything else clears isFirstAlbumPage, because the dialog reads that
            // flag to choose between setData and adding pages.
            showVideoAlbumDialog(albumList);

            // For album entry backed by VideoBatchViewModel, each album page becomes a detail
            // request for exactly that page's object ids.
            if (isAlbumEntry && viewModel instanceof VideoBatchViewModel) {
                ((VideoBatchViewModel) viewModel).setContentIds(contentIds);
                requestDetail();
            }
        }

    };

    /**
     * 详情及分页数据回调
     */
    private IVideoDetailDataListener detailDataListener = new IVideoDetailDataListener() {
        @Override
        public void onCompInfoDataSuccess(List<CompBean> list) {
            // Component entries are appended in arrival order. The tracker reads them by the same
            // index as dataList.
            if (compInfoList == null) {
                compInfoList = new ArrayList();
            }
            compInfoList.addAll(list);
        }

        @Override
        public void onDetailDataError(String message) {
            // A failed detail request hides the list and shows status 2 of the default view.
            showDefaultView(2);
        }

        @Override
        public void onDetailDataSuccess(List<NewsDetailBean> list) {
            if (list == null || list.isEmpty()) {
                // An empty or null detail reply shows status 4 and leaves the loading state as it
                // was.
                showDefaultView(4);
                return;
            }
            hideLoadingView();
            Logger.t("VideoDetailListFragment").d("onDetailDataSuccess----dataList:" + list);
            handleDataList(list);
        }

        @Override
        public void onPageDataError(int status, String message) {
            // A failed page load removes both drag adverts and closes the footer as failed. The
            // message is only logged.
            resetDragViews();
            if (message == null) {
                closeLoadMore(false);
                return;
            }
            closeLoadMore(false);
            Logger.e("service error:" + message);
        }

        @Override
        public void onPageDataSuccess(List<NewsDetailBean> list) {
            // A null list is a failure. An empty list still goes through handleDataList, so the
            // refresh state is cleared and the footer closes as successful.
            if (list != null) {
                handleDataList(list);
                closeLoadMore(true);
            } else {
                Logger.t(getLogTag()).d("service error");
                closeLoadMore(false);
            }
        }

        @Override
        public void onPageInfoDataSuccess(PageBean bean) {
            // The page bean is stored first, because showCornerAdvert and showPagePopUps both read
            // the field.
            pageBean = bean;
            if (pageBean != null) {
                pageBean.setLevel1ChannelId(level1ChannelId);
            }
            showCornerAdvert();
            showPagePopUps();
        }
    };

    /**
     * Plain constructor; all inputs arrive later through the arguments bundle and the setters.
     */
    public static VideoDetailListFragment newInstance() {
        return new VideoDetailListFragment();
    }

    /**
     * Types 2 to 6 map to the replay, recommend, batch, component and search view models, and any
     * other type uses VideoDetailViewModel. Type 2 also marks the page as a live replay, which
     * onResume checks in picture-in-picture, and applies any stored pip button callback. Both view
     * models are observed with the fragment as lifecycle owner.
     */
    private void initViewModel() {
        if (intentBean == null) {
            return;
        }
        switch (intentBean.getType()) {
            case 2:
                isLiveReplay = true;
                viewModel = new LiveReplayViewModel(intentBean);
                if (pipCallBack != null) {
                    listPlayerView.setPipBtnCallBack(pipCallBack);
                }
                break;
            case 3:
                viewModel = new RecommendDetailViewModel(intentBean);
                break;
            case 4:
                viewModel = new VideoBatchViewModel(intentBean.getContentType());
                break;
            case 5:
                viewModel = new VideoCompViewModel(intentBean.getPageId());
                break;
            case 6:
                viewModel = new SearchResultViewModel(intentBean);
                break;
            default:
                viewModel = new VideoDetailViewModel(intentBean);
                break;
        }
        viewModel.observerDataListener(this, detailDataListener);
        albumListViewModel = new AlbumListViewModel();
        albumListViewModel.observeAlbumListener(this, albumListListener);
    }

    /**
     * Page pop-ups are skipped when the host is the main activity and Constants.hasPop() is set.
     * easterEggsPending is set before the foreground check, so onResume or the easter-egg bus
     * event can retry. The dialog opens only while Constants.easterEggsCanShow is "0"; otherwise
     * the pending flag stays set.
     */
    private void showPagePopUps() {
        if (pageBean == null) {
            return;
        }
        if (getActivity() != null
                && ("com.ralrobex.displayui.main.AppMainActivity".equals(getActivity().getClass().getName()))
                && Constants.hasPop()) {
            return;
        }
        PopUpsBean bean = PopUpsUtils.handlerPopUps(pageBean.isHasPopUp(), pageBean.getPopUps(), "popup_page");
        if (bean == null) {
            return;
        }
        easterEggsPending = true;
        if (!isForeground) {
            return;
        }
        if (StringUtils.isEqual("0", Constants.easterEggsCanShow)) {
            easterEggsPending = false;
            showEasterEggs(bean, 0);
        }
    }

    /**
     * Set when a page pop-up is due but could not be shown, or was closed by onPause. It is
     * cleared only when the page pop-up is actually shown.
     */
    private boolean easterEggsPending = false;

    /**
     * Called only for the first item of a batch that lands on an empty dataList. No pending or
     * foreground checks apply here.
     */
    private void showDetailPopUps(NewsDetailBean bean) {
        if (bean == null) {
            return;
        }
        PopUpsBean popUpsBean = PopUpsUtils.handlerPopUps(bean.isHasPopUp(), bean.getPopUps(), "popup_page");
        if (popUpsBean == null) {
            return;
        }

        showEasterEggs(popUpsBean, 1);
    }

    /**
     * 显示彩蛋弹窗
     * @param source 0：页面彩蛋，1：详情彩蛋
     */
    private void showEasterEggs(PopUpsBean popUps, int source) {
        // The same pop-up id is not opened twice while its dialog is still showing. Exposure is
        // tracked with action 0 and a jump with action 1. Detail pop-ups are tracked against a
        // synthetic "video_detail_page" PageBean instead of pageBean. The global
        // Constants.isShowingEasterEggs flag is true from opening until close or jump.
        if (lastPopUps != null && easterEggsDialog != null && easterEggsDialog.isShowing()
                && lastPopUps.getId().equals(popUps.getId())) {
            return;
        }
        if (source == 0) {
            AdvsTrack.easterEggsContentTrack(0, pageBean, popUps);
        } else {
            PageBean detailPage = new PageBean();
            detailPage.setName("video_detail_page");
            detailPage.setId("video_detail_page");
            AdvsTrack.easterEggsContentTrack(0, detailPage, popUps);
        }
        lastPopUps = popUps;
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(getContext(), popUps, "popup_page",
                new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }

            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                if (source == 0) {
                    AdvsTrack.easterEggsContentTrack(1, pageBean, popUps);
                } else {
                    PageBean detailPage = new PageBean();
                    detailPage.setName("video_detail_page");
                    detailPage.setId("video_detail_page");
                    AdvsTrack.easterEggsContentTrack(1, detailPage, popUps);
                }
                PopUpsUtils.easterEggsDialogJump(popUps);
            }
        });
    }

    /**
     * Views for the corner adverts; at most one per side is attached to rootLayout at a time.
     */
    private DragView leftDragView;
    private DragView rightDragView;
    /**
     * Once the user closes a side it stays closed for the life of the fragment, so showDragAdvert
     * will not add that side again.
     */
    private boolean isLeftDragClosed = false;
    private boolean isRightDragClosed = false;
    /**
     * Display mode passed to each new DragView.
     */
    private int dragDisplayType = 1;

    /**
     * 更新数据集
     */
    private void updateDataList(List list) {
        // The first batch that lands on an empty dataList records history for its first item,
        // checks that item's pop-ups, and tells the guide callback whether it belongs to a serial.
        if (dataList.size() == 0) {
            if (list != null && !list.isEmpty()) {
                NewsDetailBean bean = (NewsDetailBean) list.get(0);
                HistoryDataHelper.getInstance().addHistoryForVideo(bean);
                showDetailPopUps((NewsDetailBean) list.get(0));

                if (guideCallback != null) {
                    guideCallback.onShowGuide(((NewsDetailBean) list.get(0)).getSerials() != null);
                }
            }
        }
        /**
         * 创建新容器，根据加载更多逻辑拼接
         */
        List tempList = new ArrayList();
        // Copy of the batch, used for both the adapter and dataList.
        tempList.addAll(list);


        if (listPlayerView != null) {
            // A load-more extends the table already held by the view. Any other batch starts a new
            // table.
            if (!isLoadingMore) {
                correlationTable = new SparseArray();
            } else {
                correlationTable = listPlayerView.getCorrelationTable();
            }
            if (isLoadingMore) {
                // Keys continue after the existing entries. Example: with 10 entries and 3 new
                // items, the new UUIDs go to keys 10, 11 and 12. Null items get no key, which
                // leaves a gap.
                int listSize = correlationTable.size();
                for (int i = 0; i < tempList.size(); i++) {
                    String uuId = UUID.randomUUID().toString();
                    NewsDetailBean bean = (NewsDetailBean) list.get(i);
                    if (bean != null) {
                        List<VideoInfo> videoInfo = bean.getVideoInfo();
                        // VOD items take the URL that VideoInfoHelper picks for the current
                        // network. Live items take the first vlive's live URL. Items whose pad is
                        // shown are not playable, so they get a UUID but no URL.
                        if (videoInfo != null && videoInfo.size() > 0 && isPlayableNews(bean)) {
                            VideoInfo info = VideoInfoHelper.getVideoInfoByNetwork(bean);
                            if (info != null) {
                                if (!TextUtils.isEmpty(info.videoUrl)) {

                                    listPlayerView.addUrl(info.videoUrl, uuId);
                                }
                            }
                        } else if (isPlayableNews(bean) && bean.getLiveInfo() != null) {
                            if (!TextUtils.isEmpty(bean.getLiveInfo().getVlive().get(0).getLiveUrl())) {
                                listPlayerView.addUrl(bean.getLiveInfo().getVlive().get(0).getLiveUrl(), uuId);
                            }
                        }
                        correlationTable.put(listSize + i, uuId);
                    }
                }
            } else {
                // On refresh the table covers only the new items. On a prepend it is rebuilt over
                // the new items followed by the adapter's existing data, so every old position
                // shifts. Example: 20 items prepended to 20 give keys 0 to 39, and the old item 0
                // becomes item 20.
                List fullPageInfo = new ArrayList();
                if (isRefreshing) {
                    fullPageInfo.addAll(tempList);

                    // A recommend refresh that returns a single item collects that item's channel
                    // ids. Later recommend page requests send them.
                    if (isRecommend && fullPageInfo.size() == 1) {
                        NewsDetailBean bean = (NewsDetailBean) fullPageInfo.get(0);
                        for (MainChannel channel : bean.getChannelList()) {
                            recommendChannelIds.add(channel.channelId);
                        }
                    }
                } else {
                    correlationTable = new SparseArray();
                    fullPageInfo.addAll(tempList);
                    fullPageInfo.addAll(listPlayerView.getAdapter().getData());
                }

                for (int i = 0; i < fullPageInfo.size(); i++) {
                    String uuId = UUID.randomUUID().toString();
                    NewsDetailBean data = (NewsDetailBean) fullPageInfo.get(i);
                    if (data != null) {
                        List<VideoInfo> videoInfo = data.getVideoInfo();
                        if (videoInfo != null && videoInfo.size() > 0 && isPlayableNews(data)) {
                            VideoInfo info = VideoInfoHelper.getVideoInfoByNetwork(data);
                            if (info != null) {
                                if (!TextUtils.isEmpty(info.videoUrl)) {

                                    listPlayerView.addUrl(info.videoUrl, uuId);
                                }
                            }
                        } else if (isPlayableNews(data) && data.getLiveInfo() != null) {
                            if (!TextUtils.isEmpty(data.getLiveInfo().getVlive().get(0).getLiveUrl())) {
                                listPlayerView.addUrl(data.getLiveInfo().getVlive().get(0).getLiveUrl(), uuId);
                            }
                        }
                        correlationTable.put(i, uuId);
                    }
                }
            }

            // The adapter changes in the same way as the table: setData replaces,
            // addMoreDataFirstPos prepends and addMoreData appends. The table is handed over after
            // that.
            if (!isLoadingMore) {
                if (isRefreshing) {
                    listPlayerView.setData(tempList);
                } else {
                    listPlayerView.addMoreDataFirstPos(tempList);
                }
            } else {
                listPlayerView.addMoreData(tempList);
            }
            listPlayerView.setCorrelationTable(correlationTable);
        }

        if (listPlayerView != null) {
            listPlayerView.hideRefresh();
        }
        // dataList mirrors the adapter. A refresh then scrolls to the current content's position,
        // which is 0 outside album and collect pages. A prepend on album or collect pages finds
        // the position again, because the indices have shifted.
        if (!isLoadingMore) {
            /*
             * 不是加载更多则是数据刷新，需要把列表拉到相应位置
             */
            if (isRefreshing) {
                dataList.addAll(tempList);
                int pos = findCurrentPosition();
                listPlayerView.setCurrentPosition(pos);
                listPlayerView.getRecyclerView().scrollToPosition(pos);
            } else {
                dataList.addAll(0, tempList);
                if (isAlbumOrCollectPage()) {
                    int pos = findCurrentPosition();
                    listPlayerView.setCurrentPosition(pos);
                }
            }
        } else {
            dataList.addAll(tempList);
        }
        // After any batch, isRefreshing is false, so the next batch that is not a load-more is
        // prepended until onRefresh sets the flag again.
        isRefreshing = false;
        closeLoadMore(true);
        reportPageSelected();

        /**
         * VR页面的处理
         */
        NewsDetailBean bean = (NewsDetailBean) dataList.get(0);
        if (bean == null) {
            return;
        }
        boolean isLive = String.valueOf(2).equals(bean.getNewsType());
        boolean vrEnable = isLive && bean.getLiveInfo() != null && bean.getLiveInfo().getVrType() == 1;
        if (isLive && vrEnable) {
            VideoInfo info = VideoInfoHelper.getVideoInfoByNetwork(bean);
            if (info != null && !TextUtils.isEmpty(info.videoUrl)) {
                initVrAliyunVRPlayer(bean.getLiveInfo().getVrType() == 1, info.videoUrl);
            }
        }
    }

    /**
     * Items that are not live (news type other than "2") are always playable. A live item needs a
     * first vlive entry whose pad is not shown.
     */
    private boolean isPlayableNews(NewsDetailBean bean) {
        if (bean == null) {
            return false;
        }
        if (String.valueOf(2).equals(bean.getNewsType())) {

            LiveInfo liveInfo = bean.getLiveInfo();
            if (liveInfo == null) {
                return false;
            }
            if (liveInfo.getVlive() == null || liveInfo.getVlive().isEmpty() || liveInfo.getVlive().get(0) == null) {
                return false;
            }
            if (liveInfo.getVlive().get(0).getShowPad()) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Album and collect pages are the entries that open on a specific item, so findCurrentPosition
     * and the post-prepend position reset apply only to them.
     */
    private boolean isAlbumOrCollectPage() {
        return isAlbumEntry || isCollectPage;
    }

    /**
     * Copies the advert's link fields into a ContentBean and lets ProcessUtils route to the target
     * page.
     */
    private void openAdvertPage(AdvertsBean advert) {
        if (advert == null) {
            return;
        }
        ContentBean jumpData = new ContentBean();
        jumpData.setLinkUrl(advert.getLinkUrl());
        jumpData.setPageId(advert.getPageId());
        jumpData.setObjectId(advert.getObjectId());
        jumpData.setObjectLevel(advert.getObjectLevel());
        jumpData.setObjectType(advert.getObjectType());
        jumpData.setBottomNavId(advert.getBottomNavId());
        jumpData.setTopicTemplate(advert.getTopicTemplate());
        ProcessUtils.processPage(jumpData);
    }

    /**
     * Channel ids gathered from a single-item recommend refresh and sent with each recommend page
     * request.
     */
    private List recommendChannelIds = new ArrayList();

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // isLoadingMore is set before dispatch, so the reply is appended and the footer closes.
        // The sources are tried in order: album, then collect page when logged in, then recommend,
        // then generic paging. Generic paging sends the last item's news id and the incremented
        // pageNum, but only when the view model says it can load more.
        if (viewModel == null) {
            return;
        }
        if (!isLoadMoreAllowed()) {
            isLoadingMore = true;
            closeLoadMore(false);
            return;
        }
        isLoadingMore = true;

        if (isAlbumEntry) {
            loadMoreAlbumPage();
        } else if (isCollectPage && PDUtils.isLogin()) {
            requestInteractNext();
        } else if (isRecommend) {
            Map<String, Object> param = new HashMap<>();
            param.put("recommendChannelIds", recommendChannelIds);
            viewModel.requestPageData(param);
        } else {
            String lastNewsId = "";
            if (!dataList.isEmpty()) {
                NewsDetailBean newsBeanData = (NewsDetailBean) dataList.get(dataList.size() - 1);
                if (newsBeanData != null) {
                    lastNewsId = newsBeanData.getNewsId();
                }
            }
            pageNum++;
            if (viewModel != null && viewModel.canLoadMore()) {
                Map<String, Object> params = viewModel.getPageReqParams(pageNum, lastNewsId);
                viewModel.requestPageData(params);
            }
        }
    }

    /**
     * 刷新
     */
    private void onRefresh() {
        // The flags are set before reloadData, so the next detail reply replaces the list instead
        // of prepending.
        isLoadingMore = false;
        isRefreshing = true;
        reloadData();
    }

    private boolean isLoadMoreAllowed() {
        return true;
    }

    /**
     * Does nothing unless a load-more is in progress, so refresh replies never touch the footer.
     */
    private void closeLoadMore(boolean success) {
        if (!isLoadingMore || listPlayerView == null) {
            return;
        }
        listPlayerView.closeLoadMore(success);
    }

    /**
     * Makes sure at most one page-selected report is sent per handled batch.
     */
    private boolean pageSelectReported;

    /**
     * 处理数据刷新
     */
    private void handleDataList(List list) {
        // The load-more state is read before the update. The finally block still reports page
        // selection for a non-load-more batch even if updateDataList throws; the flag prevents a
        // second report when it has already run.
        boolean isLoadPage = isLoadingMore;
        pageSelectReported = false;
        try {
            updateDataList(list);
        } finally {
            if (!isLoadPage) {
                reportPageSelected();
            }
        }
    }

    /**
     * Clearing dataList and compInfoList also empties the tracker's view, because both objects are
     * shared. Album entry restarts from the first album page, the collect page restarts the
     * interact flow when logged in, and any other entry asks for details.
     */
    private void reloadData() {
        if (defaultView != null) {
            defaultView.hide();
        }
        dataList.clear();
        compInfoList.clear();
        pageNum = 1;
        if (isAlbumEntry) {
            isFirstAlbumPage = true;
            albumItems.clear();
            requestAlbumList();
        } else if (isCollectPage && PDUtils.isLogin()) {
            initInteractNext();
        } else {
            requestDetail();
        }
    }

    /**
     * Asks for page 1 with the content id; the reply's page number then seeds all the album
     * counters.
     */
    private void requestAlbumList() {
        if (isAlbumEntry) {
            albumListViewModel.getAlbumList(contentId, albumId, 1, 20);
        }
    }

    /**
     * 请求收藏页等的顺播列表
     */
    private void requestInteractNext() {
        // interactPage grows only during a load-more. Collect pages send type "1" and other
        // sources "2". The first request (interactPageNum 0) sends the content id with refresh
        // code 0; later load-mores send an empty content id, the next page and code 1.
        if (isLoadingMore) {
            interactPage++;
        }
        if (interactNextProvider != null) {
            if (interactPageNum == 0) {
                requestTimestamp = "" + System.currentTimeMillis();
            }
            if ("collect_page".equals(sourceFrom)) {
                interactType = "1";
            } else {
                interactType = "2";
            }
            if (interactPageNum == 0) {
                interactNextProvider.getInteractNextList(interactType, contentId, contentType, 0, requestTimestamp, 0);
            } else if (isLoadingMore) {
                interactNextProvider.getInteractNextList(interactType, "", contentType, interactPage, requestTimestamp, 1);
            }
        }
    }

    /**
     * Detaches both corner adverts but leaves the closed flags alone, so they can come back when
     * page info returns.
     */
    private void resetDragViews() {
        removeLeftDrag();
        removeRightDrag();
    }

    private void removeLeftDrag() {
        if (leftDragView != null && leftDragView.getParent() != null) {
            ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
        }
    }

    private void removeRightDrag() {
        if (rightDragView != null && rightDragView.getParent() != null) {
            ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
        }
    }

    /**
     * A position outside dataList is reported as 0. Nothing is reported before the list view, the
     * tracker and the data exist.
     */
    private void reportPageSelected() {
        if (pageSelectReported) {
            return;
        }
        if (listPlayerView == null || playerTracer == null) {
            return;
        }
        if (ArrayUtils.isEmpty(dataList)) {
            return;
        }
        pageSelectReported = true;
        int position = listPlayerView.getCurrentPosition();
        int size = dataList.size();
        if (position < 0 || position >= size) {
            position = 0;
        }
        playerTracer.onPageSelected(position);
    }

    /**
     * Does nothing while no view model is set.
     */
    private void requestDetail() {
        if (viewModel != null) {
            viewModel.requestDetailData();
        }
    }

    /**
     * Forwards full-screen switch strings to the list player view for as long as the view
     * lifecycle lasts.
     */
    private void observeFullscreenSwitch() {
        LiveDataBus.getInstance().with("short_video_switch_full", String.class)
                .observe(getViewLifecycleOwner(), this::onShortVideoFullChange);
    }

    /**
     * Refresh code 2 prepends (both flags false), 1 appends and 0 replaces. After the first reply,
     * a page number above 1 triggers a request for the previous page with code 2. Example: a first
     * reply of page 3 asks for page 2 and prepends it. interactPageNum then records the first
     * page, so later calls act as load-more.
     */
    private void initInteractNext() {
        interactNextProvider = WdRouterRule.getInstance().getProvider(IGetInteractNextProvider.class);
        interactNextCallBack = new RouterInteractNextCallBack() {
            private void handleInteractResult(VideoInteractBean result, int refresh) {
                // An empty or missing reply shows the empty state on the first request and
                // otherwise only closes the footer.
                if (result == null || ArrayUtils.getListSize(result.getList()) == 0) {
                    // With interactPageNum at 0 this is the first request, so an empty reply shows
                    // status 4. Later empty replies only close the footer.
                    if (interactPageNum == 0) {
                        showDefaultView(4);
                    }
                    closeLoadMore(false);
                    return;
                }

                List<NewsDetailBean> list = result.getList();
                if (interactPageNum == 0) {
                    if (list == null || list.isEmpty()) {
                        showDefaultView(4);
                        return;
                    } else {
                        hideLoadingView();
                    }
                }

                if (2 == refresh) {
                    isLoadingMore = false;
                    isRefreshing = false;
                } else if (1 == refresh) {
                    isLoadingMore = true;
                    isRefreshing = false;
                } else {
                    isLoadingMore = false;
                    isRefreshing = true;
                }
                handleDataList(list);

                try {
                    // The page number arrives as a string; a non-numeric value leaves interactPage
                    // as it was.
                    interactPage = Integer.valueOf(result.getPageNum());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (interactPageNum == 0) {
                    if (interactPage > 1) {
                        interactNextProvider.getInteractNextList(interactType, "", contentType, interactPage - 1, requestTimestamp, 2);
                    }
                    interactPageNum = Integer.valueOf(result.getPageNum());
                }
            }

            @Override
            public void onResultCallBack(Object o, int refresh) {
                VideoInteractBean result = (VideoInteractBean) o;
                handleInteractResult(result, refresh);
            }

            @Override
            public void onResultFail(String msg) {
                // The first request failing shows status 2; later failures only close the footer.
                if (interactPageNum == 0) {
                    showDefaultView(2);
                } else {
                    closeLoadMore(false);
                }
            }

        };
        // The callback must be registered before the first request so the reply has a receiver.
        interactNextProvider.setGetInteractNextCallBack(interactNextCallBack);
        requestInteractNext();
    }

    /**
     * The album dialog's front, next and item-click actions call the album paging methods and the
     * player. The adapter's album button opens the dialog with the current item marked. Three bus
     * events are observed with the view lifecycle.
     */
    private void bindListeners() {
        albumDialog.setFunctionListener(new VideoAlbumDialog.AlbumFunctionListener() {
            @Override
            public void loadFrontAlbum() {
                loadFrontAlbumPage();
            }

            @Override
            public void onItemClick(String id) {
                listPlayerView.playTargetPosVideo(id);
            }

            @Override
            public void loadMoreAlbum() {
                loadNextAlbumPage();
            }
        });

        listPlayerView.getAdapter().setItemFuctionListener(new AliyunRecyclerViewAdapter.ItemFuctionListener() {
            @Override
            public void closeVideo() {
            }

            @Override
            public void showAlbumListDialog(NewsDetailBean newsBeanData) {
                if (albumDialog != null) {
                    if (listPlayerView.getCurVideoItem() != null) {
                        albumDialog.setCurrentContentId(listPlayerView.getCurVideoItem().getNewsId());
                    }
                    albumDialog.show();
                }
            }
        });

        // 监听专辑弹窗显示与隐藏
        LiveDataBus.getInstance().with("album_dialog_show_event", Boolean.class)
                .observe(getViewLifecycleOwner(), this::onAlbumDialogShow);

        // 监听直播暂停触发重力感应功能
        LiveDataBus.getInstance().with("received_live_suspend_event", Boolean.class)
                .observe(getViewLifecycleOwner(), this::onLiveSuspend);

        // 监听视频开始播放
        LiveDataBus.getInstance().with("video_start_play_event", Boolean.class)
                .observe(getViewLifecycleOwner(), this::onVideoStartPlay);
    }

    private boolean isCollectPage = false;

    private boolean isLiveReplay;

    /**
     * Pull-to-refresh runs only on immersive pages. Refresh is enabled first, because
     * readIntentArguments sets it from the same flag.
     */
    @Override
    public void autoRefresh() {
        if (listPlayerView != null && intentBean != null && intentBean.isImmersePage()) {
            listPlayerView.setCanRefresh(true);
            listPlayerView.autoRefresh();
        }
    }

    public void setCurrentPageIndex(int pageIndex) {
        currentPageIndex = pageIndex;
    }

    public void setGuideCallback(ShortVideoDetailActivity.GuideCallback callback) {
        guideCallback = callback;
    }

    private ShortVideoDetailActivity.GuideCallback guideCallback;

    /**
     * Portrait clears full screen. Landscape hides the system bars with sticky immersive flags,
     * except on devices ToolsUtil.isStrangePhone reports.
     */
    public void dealNavigationBar() {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ToolsUtil.isStrangePhone())
                return;
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_short_video;
    }

    public AliyunListPlayerView getListPlayerView() {
        return listPlayerView;
    }

    @Override
    protected String getLogTag() {
        return "VideoDetailListFragment";
    }

    /**
     * Position "left_down" uses the left slot and any other position the right one. Each slot
     * skips adverts the user closed or that lack content, replaces a view already attached, tracks
     * exposure with 0 and clicks with 1, and ignores fast repeated clicks.
     */
    private void showDragAdvert(final AdvsRuleBean advert) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if ("left_down".equals(advert.getPos())) {
            if (isLeftDragClosed) {
                return;
            }
            if (advert.getAdvert() == null) {
                return;
            }
            if (leftDragView != null && leftDragView.getParent() != null) {
                ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
            }
            leftDragView = new DragView(getContext(), advert, dragDisplayType);
            rootLayout.addView(leftDragView, lp);
            if (leftDragView.getAdvertsBean() != null) {
                AdvsTrack.dragViewContentTrack(0, pageBean, advert);
            }
            leftDragView.setOnDragViewClick(new DragView.DragViewClickListener() {
                @Override
                public void onCloseClick() {
                    // 关闭了，后续不考虑。
                    isLeftDragClosed = true;
                    removeLeftDrag();
                }

                @Override
                public void onImgClick() {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (leftDragView.getAdvertsBean() != null) {
                        AdvsTrack.dragViewContentTrack(1, pageBean, advert);
                        openAdvertPage(leftDragView.getAdvertsBean());
                    }
                }
            });
        } else {
            if (isRightDragClosed) {
                return;
            }
            if (advert.getAdvert() == null) {
                return;
            }
            if (rightDragView != null && rightDragView.getParent() != null) {
                ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
            }
            rightDragView = new DragView(getContext(), advert, dragDisplayType);
            rootLayout.addView(rightDragView, lp);
            if (rightDragView.getAdvertsBean() != null) {
                AdvsTrack.dragViewContentTrack(0, pageBean, advert);
            }
            rightDragView.setOnDragViewClick(new DragView.DragViewClickListener() {
                @Override
                public void onCloseClick() {
                    // 关闭了，后续不考虑。
                    isRightDragClosed = true;
                    removeRightDrag();
                }

                @Override
                public void onImgClick() {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (rightDragView.getAdvertsBean() != null) {
                        AdvsTrack.dragViewContentTrack(1, pageBean, advert);
                        openAdvertPage(rightDragView.getAdvertsBean());
                    }
                }
            });
        }
    }

    @Override
    protected void initView(View view) {

        rootLayout = view.findViewById(R.id.video_root_layout);
        listPlayerView = view.findViewById(R.id.list_player_view);
        // The forwarders hold the fragment weakly, so the view's listeners do not keep it alive.
        listPlayerView.setOnRefreshDataListener(new RefreshDataForwarder(this));
        listPlayerView.setOnPageSelectedListener(new PageSelectedForwarder(this));

        liveIMHelper = new LiveIMHelper(getViewLifecycleOwner(), liveMessageCallback);

        // The tracker receives the live dataList and compInfoList objects, which is why reloadData
        // clears them in place instead of replacing them.
        playerTracer = new PlayerTraceTracker(getActivity(), dataList, compInfoList);
        listPlayerView.setPlayerTraceListener(playerTracer);
        defaultView = view.findViewById(R.id.default_view);
        defaultView.setDarkMode();
        loadingView = view.findViewById(R.id.loading_view);
        netChangeLayout = view.findViewById(R.id.ll_net_change);
        netChangeLayout.setVisibility(View.GONE);
        TextView tvPlay = view.findViewById(R.id.tv_traffic_play);
        // Consumes every touch on the traffic prompt so the player underneath cannot be used until
        // the user chooses to play.
        netChangeLayout.setOnTouchListener((v, event) -> {
            //拦截触摸事件，不能点击正常播放框
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
        tvPlay.setOnClickListener(this::onTrafficPlayClick);
        defaultView.setRetryBtnClickListener(this::onRetryClick);

        // With no network, status 3 of the default view appears at once.
        if (!NetworkUtils.isNetAvailable(getContext())) {
            showDefaultView(3);
        }
        albumDialog = new VideoAlbumDialog(this.getContext()).builder();

        listPlayerView.setVideoDetail(getActivity() instanceof ShortVideoDetailActivity);
        resetDragViews();
        observeEasterEggs();
    }

    /**
     * Retry works only with a network; it shows the loading view and reloads from scratch.
     */
    private void onRetryClick() {
        if (!NetworkUtils.isNetAvailable(getContext())) {
            ToastNightUtil.showShort(R.string.no_net_tips);
            return;
        }
        if (loadingView != null) {
            loadingView.showLoading();
        }
        reloadData();

    }

    /**
     * Hides the traffic prompt, resumes playback and sets the global flag that keeps onWifiTo4G
     * and onVideoStartPlay from showing it again.
     */
    private void onTrafficPlayClick(final View view) {
        netChangeLayout.setVisibility(View.GONE);
        listPlayerView.setOnBackground(false);
        Constants.isShowNetTips = true;
    }

    /**
     * A second call with the same URL is ignored. Otherwise the old player is released, a new
     * GLSurfaceView is inserted at index 0 of listPlayerView beneath its children, and the VR
     * player is bound to the list's player before being paused and resumed.
     */
    public void initVrAliyunVRPlayer(boolean vr, String videoUrl) {
        if (vr) {
            if (mAliyunVRPlayer != null && TextUtils.equals(vrVideoUrl, videoUrl)) {
                return;
            }
            if (mAliyunVRPlayer != null) {
                mAliyunVRPlayer.releaseResources();
                listPlayerView.removeView(vrSurfaceView);
            }
            vrVideoUrl = videoUrl;
            GLSurfaceView mGlSurfaceView = new GLSurfaceView(getContext());
            vrSurfaceView = mGlSurfaceView;
            listPlayerView.addView(mGlSurfaceView, 0);
            AliyunVRConfigBundle config = AliyunVRConfigBundle.newInstance().setUri(videoUrl);
            mAliyunVRPlayer = AliVRPlayerFactory.createAliVRPlayer(getContext()).setConfig(config).setGlSurfaceView(mGlSurfaceView);
            mAliyunVRPlayer.init(listPlayerView.getAliListPlayer());
            mGlSurfaceView.setOnTouchListener((v, event) -> mAliyunVRPlayer.handleTouchEvent(event));
            if (mAliyunVRPlayer != null) {
                mAliyunVRPlayer.onPause();
            }
            if (mAliyunVRPlayer != null) {
                mAliyunVRPlayer.onResume();
            }
        }
    }

    /**
     * Without a network only a toast is shown and nothing is requested.
     */
    @Override
    protected void lazyLoadData() {
        if (!NetworkUtils.isNetAvailable(getContext())) {
            ToastNightUtil.showShort(R.string.no_net_tips);
            return;
        }
        if (loadingView != null) {
            loadingView.showLoading();
        }
        reloadData();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        dealNavigationBar();
        super.onConfigurationChanged(newConfig);
        if (listPlayerView != null) {
            listPlayerView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Stops the player view, the network watcher, the VR player, the pending audio task and the IM
     * helper, and empties the shared lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t("VideoDetailListFragment").d("------onDestroy-----");
        if (listPlayerView != null) {
            listPlayerView.destroy();
        }
        if (netWatchdog != null) {
            netWatchdog.stopWatch();
            netWatchdog.clearContent();
            netWatchdog.setNetChangeListener(null);
        }
        dataList.clear();
        compInfoList.clear();
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.releaseResources();
        }
        HandlerHelper.main().removeCallbacks(audioFrequencyTask);
        if (liveIMHelper != null) {
            liveIMHelper.release();
        }
    }

    @Override
    public void onPause() {
        // isStop is reset so the delayed audio task can still post while the fragment is only
        // paused.
        isStop = false;
        super.onPause();
        final boolean isPip = PipUtils.isInPictureInPictureMode(getActivity());
        Logger.t("VideoDetailListFragment").d("------onPause-----isPip:" + isPip);
        // In picture-in-picture playback continues, so none of the background handling below runs.
        if (isPip) {
            return;
        }
        isForeground = false;
        if (listPlayerView != null) {
            listPlayerView.setOnBackground(true);
            //当切换到后台时，取消竖向全屏播放
            if (listPlayerView.isPortraitFull()) {
                listPlayerView.dealPortraitFull(false);
            }
        }

        //音频在后台
        if (FloatWindow.get() != null && !FloatWindow.get().isShow() && PlayerManager.getInstance().getCurrentPlayingMusic() != null && !VoiceConstants.isCloseMusicDialog) {
            FloatWindow.get().setAudioFloatingIsShow(true);
        }
        // After 200 ms the audio bus gets 2, unless onStop has set isStop in the meantime.
        HandlerHelper.main().postDelayed(audioFrequencyTask, 200);
        // An open easter-egg dialog is closed and marked pending, so onResume shows it again.
        if (easterEggsDialog != null && easterEggsDialog.isShowing()) {
            easterEggsDialog.close();
            easterEggsPending = true;
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onPause();
        }
        // Sends the end-of-play analytics for the item being left.
        if (playerTracer != null && listPlayerView != null) {
            playerTracer.onExitPlay(listPlayerView.getCurrentPosition());
        }
        //退到后台
        if (PipPlayRepository.isInPip) {
            GlobalPlayerController.getInstance().changeVoiceState("list_short_video", GlobalPlayerController.VoiceState.CLOSE);
        }

    }

    /**
     * Posted from onPause and removed in onDestroy; it reads isStop only when it runs.
     */
    private final Runnable audioFrequencyTask = new Runnable() {
        @Override
        public void run() {
            if (!isStop) {
                LiveDataBus.getInstance().with("audio_frequency", Integer.class).postValue(2);
            }
        }
    };

    public boolean isStop = false;

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (listPlayerView != null) {
            // Playback stays in the background while the traffic prompt is visible.
            listPlayerView.setOnBackground(netChangeLayout.getVisibility() == View.VISIBLE);
            //当切换到前台时，将竖向全屏播放恢复
            if (listPlayerView.isPortraitFull()) {
                listPlayerView.dealPortraitFull(true);
            }
        }
        LiveDataBus.getInstance().with("audio_frequency", Integer.class).postValue(1);

        if (easterEggsPending) {
            showPagePopUps();
        }
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.onResume();
        }
        ProcessUtils.interceptPictureInPicture();
        //回到前台
        if (PipPlayRepository.isInPip) {
            // In picture-in-picture a live replay leaves the voice state unchanged; other lists
            // turn it back on.
            if (isLiveReplay) {
                return;
            }
            GlobalPlayerController.getInstance().changeVoiceState("list_short_video", GlobalPlayerController.VoiceState.OPEN);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The watcher is created only once, so repeated starts do not register it again.
        if (netWatchdog == null) {
            netWatchdog = new NetWatchdogUtils(getContext());
            netWatchdog.setNetChangeListener(this);
            netWatchdog.startWatch();
        }
    }

    @Override
    public void onStop() {
        isStop = true;
        super.onStop();
        Logger.t("VideoDetailListFragment").d("------onStop-----");
        if (listPlayerView != null) {
            listPlayerView.setOnBackground(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored state makes the tracker record, but not report, the next page selection, so
        // the restored page is not counted as a new exposure.
        if (savedInstanceState != null && playerTracer != null) {
            playerTracer.markSkipNextPage();
        }
        // Arguments must be read before initViewModel, which chooses the view model from
        // intentBean.
        readIntentArguments();
        initViewModel();
        if (viewModel != null) {
            listPlayerView.enableLoadMore(viewModel.canLoadMore());
        }
        observeFullscreenSwitch();
        bindListeners();

    }

    /**
     * 读取页面传入的参数
     */
    private void readIntentArguments() {
        // Reads every page parameter from the JSON argument and returns early when it is empty. It
        // also pushes the source and progress into the player view. The source
        // "video_detail_album_entry" marks album entry and "collect_page" the collect page.
        String ARG_VIDEO_DETAIL_PARAMS = "video_detail_params";
        String jsonParams = SafeBundleUtil.getString(getArguments(), ARG_VIDEO_DETAIL_PARAMS, "");
        if (TextUtils.isEmpty(jsonParams)) {
            return;
        }

        intentBean = JsonUtils.convertJsonToObject(jsonParams, VodDetailIntentBean.class);
        mPageId = intentBean.getPageId();
        contentId = intentBean.getContentId();
        contentType = intentBean.getContentType();
        videoUrl = intentBean.getVideoUrl();
        if (intentBean != null) {
            level1ChannelId = intentBean.getLevel1ChannelId();
        }
        channelId = intentBean.getChannelId();
        topicId = intentBean.getTopicId();
        sourceFrom = intentBean.getFrom();
        albumId = intentBean.getSerialsId();
        isRecommend = intentBean.isRecommend();
        progressTimeMs = intentBean.getCurProgressTimeMs();

        // 埋点使用的页面参数
        playerTracer.setIntentBean(intentBean);
        if (listPlayerView != null) {
            listPlayerView.setCanRefresh(intentBean.isImmersePage());
            listPlayerView.setImmersePage(intentBean.isImmersePage());
            listPlayerView.setRecommend(isRecommend);
        }
        listPlayerView.getAdapter().setFrom(sourceFrom);
        listPlayerView.setFrompage(sourceFrom);
        listPlayerView.setCurProgressTimeMs(progressTimeMs);

        isAlbumEntry = "video_detail_album_entry".equals(sourceFrom);
        isCollectPage = "collect_page".equals(sourceFrom);

    }

    /**
     * Bound to the fragment's own lifecycle rather than the view's. The event's payload is not
     * used.
     */
    private void observeEasterEggs() {
        LiveDataBus.getInstance().with("easter_eggs_dialog", PopUpsBean.class).observe(this, this::onEasterEggsEvent);
    }

    private void onEasterEggsEvent(PopUpsBean popUps) {
        // The event only retries a page pop-up that is still pending.
        if (easterEggsPending) {
            showPagePopUps();
        }
    }

    /**
     * 专辑后一页逻辑
     */
    private void loadNextAlbumPage() {
        // Paging stops once every album item is loaded. Example: with albumPageCount 3 and
        // nextAlbumPage 3, page 4 is requested. A page equal to the first page is skipped because
        // it is already loaded.
        if (!isAlbumEntry) {
            return;
        }
        /*
         * 已加载总个数与所需数据总个数相等时，已经不需要再加载下一页数据
         */
        if (albumTotalCount <= albumItems.size()) {
            return;
        }
        //将后一页页码加一
        int nextPage = nextAlbumPage + 1;

        nextAlbumPage = nextPage;
        if (nextAlbumPage == albumPageCount) {
            return;
        }

        /*
         * 专辑可不依赖内容id加载数据，第二个参数为专辑id
         */
        albumListViewModel.getAlbumList("", albumId, nextAlbumPage, 20);
        // Set after the request so the reply is appended to the dialog and the list.
        isLoadingNext = true;
    }

    /**
     * 专辑前一页逻辑
     */
    private void loadFrontAlbumPage() {
        // Goes one page below the lowest page reached by either front or background loading, and
        // stops at page 1. Example: front 3 and back 2 give page 1. The reply is prepended because
        // isLoadingNext is cleared.
        if (!isAlbumEntry) {
            return;
        }
        /*
         * 已加载总个数与所需数据总个数相等时，已经不需要再加载前一页数据
         */
        if (albumTotalCount <= albumItems.size()) {
            return;
        }
        if (Math.min(frontAlbumPage, backAlbumPage) <= 1) {
            return;
        }
        //将前一页页码减一
        int frontPage = Math.min(frontAlbumPage, backAlbumPage) - 1;

        frontAlbumPage = frontPage;
        if (frontAlbumPage == backAlbumPage) {
            return;
        }
        /*
         * 专辑可不依赖内容id加载数据，第二个参数为专辑id
         */
        albumListViewModel.getAlbumList("", albumId, frontAlbumPage, 20);
        isLoadingNext = false;
    }

    /**
     * 专辑背刷逻辑
     */
    private void loadPreviousAlbumPage() {
        // Triggered from page selection near the top of the list. It shares the lower bound with
        // the front loads and also clears isLoadingMore, so the details are prepended.
        if (!isAlbumEntry) {
            return;
        }
        /*
         * 已加载总个数与所需数据总个数相等时，已经不需要再加载前一页数据
         */
        if (albumTotalCount <= albumItems.size()) {
            return;
        }
        if (Math.min(frontAlbumPage, backAlbumPage) <= 1) {
            return;
        }
        //将前一页页码减一
        int backPage = Math.min(frontAlbumPage, backAlbumPage) - 1;
        backAlbumPage = backPage;
        if (frontAlbumPage == backAlbumPage) {
            return;
        }
        /*
         * 专辑可不依赖内容id加载数据，第二个参数为专辑id
         */
        albumListViewModel.getAlbumList("", albumId, backAlbumPage, 20);
        isLoadingNext = false;
        isLoadingMore = false;
    }

    /**
     * 专辑加载更多逻辑
     */
    private void loadMoreAlbumPage() {
        // Goes one page above the higher of the load-more and dialog-next counters. Example:
        // loadMore 3 and next 5 give page 6. It returns without a request while the album dialog
        // is showing.
        if (!isAlbumEntry) {
            return;
        }
        /*
         * 已加载总个数与所需数据总个数相等时，已经不需要再加载下一页数据
         */
        if (albumTotalCount <= albumItems.size()) {
            closeLoadMore(false);
            return;
        }
        //将加载更多的页码加一
        loadMoreAlbumPage = Math.max(loadMoreAlbumPage, nextAlbumPage) + 1;
        if (loadMoreAlbumPage == albumPageCount) {
            return;
        }
        if (albumDialog.isShowing()) {
            return;
        }
        /*
         * 专辑可不依赖内容id加载数据，第二个参数为专辑id
         */
        albumListViewModel.getAlbumList("", albumId, loadMoreAlbumPage, 20);
        isLoadingNext = true;
    }

    /**
     * 专辑或收藏页中定位到当前内容的位置，其他情况为0
     */
    private int findCurrentPosition() {
        // Returns 0 outside album and collect pages or when there is no match. If the content id
        // appears more than once, the last match wins.
        int pos = 0;
        if (!TextUtils.isEmpty(contentId) && isAlbumOrCollectPage()) {
            for (int i = 0; i < dataList.size(); i++) {
                String newsId = ((NewsDetailBean) dataList.get(i)).getNewsId();
                if (contentId.equals(newsId)) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    /**
     * 获取直播的 vliveId
     */
    private String getVliveId2(NewsDetailBean newsDetail) {
        // Returns the first vlive's id, or null when the item, its live info or its vlive list is
        // missing.
        if (newsDetail == null) {
            return null;
        }

        // 从 liveInfo.vlive[0].vliveId 获取
        LiveInfo liveInfo = newsDetail.getLiveInfo();
        if (liveInfo == null) {
            return null;
        }

        List<VliveBean> vliveList = liveInfo.getVlive();
        if (vliveList != null && !vliveList.isEmpty()) {
            return vliveList.get(0).getVliveId();
        }

        return null;
    }




    /**
     * Static with a weak reference, so the player view can outlive the fragment without holding
     * it.
     */
    private static class RefreshDataForwarder implements AliyunListPlayerView.OnRefreshDataListener {

        private WeakReference fragmentRef;

        public RefreshDataForwarder(VideoDetailListFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onLoadMore() {
            VideoDetailListFragment that = (VideoDetailListFragment) fragmentRef.get();
            if (that != null) {
                that.onLoadMore();
            }
        }

        @Override
        public void onRefresh() {
            VideoDetailListFragment that = (VideoDetailListFragment) fragmentRef.get();
            if (that != null) {
                that.onRefresh();
            }
        }
    }

    // ==================== LIVE PAD 状态通知处理 ====================

    /**
     * 处理垫片状态变化
     * @param gasketBean 垫片状态数据
     */
    private void handleLivePadChange(LiveBroadcastGasketBean gasketBean) {
        // Only the first item whose vlive id matches is changed. Its pad flag is updated and its
        // row rebound. If it is the item selected now, playback switches between the pad alone and
        // resumed video.
        if (gasketBean == null || ArrayUtils.isEmpty(dataList)) {
            Logger.t(getLogTag()).d("handleLivePadChange: gasketBean or mDataList is empty");
            return;
        }

        String mvLiveId = gasketBean.getVliveId();
        boolean isShowPad = gasketBean.isShowPad();

        Logger.t(getLogTag()).d("handleLivePadChange: mvLiveId=" + mvLiveId + ", isShowPad=" + isShowPad + ", currentVLiveId=" + currentVLiveId);

        if (StringUtils.isBlank(mvLiveId)) {
            return;
        }

        // 查找匹配的实体
        for (int i = 0; i < dataList.size(); i++) {
            NewsDetailBean detail = (NewsDetailBean) dataList.get(i);
            String vliveId = getVliveId2(detail);

            if (!mvLiveId.equals(vliveId)) {
                continue;
            }

            Logger.t(getLogTag()).d("handleLivePadChange: matched position=" + i + ", itemVLiveId=" + vliveId);

            // 更新实体数据
            LiveInfo liveInfo = detail.getLiveInfo();
            if (liveInfo != null && liveInfo.getVlive() != null && !liveInfo.getVlive().isEmpty()) {
                liveInfo.getVlive().get(0).setShowPad(isShowPad);
            }

            // 通知 RecyclerView 更新
            RecyclerView.Adapter adapter = listPlayerView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(i);
            }

            // 如果是当前播放的直播，处理播放/暂停
            if (mvLiveId.equals(currentVLiveId)) {
                if (isShowPad) {
                    // 只显示 LivePad
                    Logger.t(getLogTag()).d("handleLivePadChange: showPad=true, show pad only for position:" + i);
                    listPlayerView.showLivePadOnly();
                } else {
                    // 恢复视频播放
                    Logger.t(getLogTag()).d("handleLivePadChange: showPad=false, resume play for position:" + i);
                    listPlayerView.resumePlayFromLivePad();
                }
            }

            break;
        }
    }

    /**
     * Turns player callbacks into analytics events, looking items up by position in the shared
     * lists. lastPageIndex and lastNewsId stop repeated exposures. watchedSeconds and
     * playCompleted describe the current play, and lastEndPos limits the positive-play event to
     * one per position.
     */
    private static class PlayerTraceTracker implements IPlayerTraceListener {
        private WeakReference intentRef;
        private WeakReference listRef;
        private WeakReference compListRef;
        private WeakReference activityRef;
        private int lastPageIndex = -1;
        private long watchedSeconds;
        private boolean playCompleted;
        private String lastNewsId;
        private int lastEndPos = -1;
        private boolean skipNextPageSelect;

        /**
         * Held weakly, like the lists, so the tracker never keeps the intent bean alive.
         */
        public void setIntentBean(VodDetailIntentBean bean) {
            this.intentRef = new WeakReference(bean);
        }

        private PlayerTraceTracker(FragmentActivity attachActivity, List dataList, List compInfoList) {
            this.activityRef = new WeakReference(attachActivity);
            this.listRef = new WeakReference(dataList);
            compListRef = new WeakReference(compInfoList);
        }

        /**
         * The next page selection is only recorded, not reported.
         */
        void markSkipNextPage() {
            skipNextPageSelect = true;
        }

        @Override
        public void onCollectionBtnClick(String opType, int index, NewsDetailBean bean) {
            if (TextUtils.isEmpty(opType)) {
                return;
            }
            String[] splitOpType = opType.split("\\$");
            if (splitOpType.length < 2) {
                return;
            }
            String stateType = splitOpType[1];
            NewsDetailBean trackBean = getNewsDetail(index);
            if (trackBean == null) {
                return;
            }
            String eventId = "1".equals(stateType) ? "cancel_collect_click" : "collect_click";
            TrackContentBean contentBean = buildTrackContent(eventId, index, "collect", "", trackBean);
            CommonTrack.getInstance().collectClickTrack(contentBean, stateType);
        }

        /**
         * Always sends the end event with the watched seconds and a completion of 1 or 0. Example:
         * 7 s watched at position 4 also sends one positive event; a second exit at 4 sends none
         * until onStartPlay resets lastEndPos.
         */
        @Override
        public void onExitPlay(int index) {
            NewsDetailBean bean = getNewsDetail(index);
            if (bean == null) {
                return;
            }
            TrackContentBean contentBean = buildTrackContent("video_end_pybk", index, "stay", String.valueOf(watchedSeconds), bean);
            contentBean.setDuration(watchedSeconds);
            contentBean.setComplet_rate(playCompleted ? 1 : 0);
            CommonTrack.getInstance().videoEndPybkTrack(contentBean);

            if (watchedSeconds >= 5 && lastEndPos != index) {

                lastEndPos = index;
                TrackContentBean positiveBean = buildTrackContent("video_positive_pybk", index, "click", "1", bean);
                CommonTrack.getInstance().videoPositivePybkTrack(positiveBean);
            }
        }

        @Override
        public void onInfo(int what, long extra, long total) {
            // Milliseconds become whole seconds, so 12345 ms gives 12. Play counts as complete
            // when the progress equals the total.
            watchedSeconds = extra / 1000;
            if (extra == total) {
                playCompleted = true;
            }
        }

        @Override
        public void onOtherBtnClick(String opType) {
            String pageId = "";
            if (intentRef != null && intentRef.get() != null) {
                pageId = ((VodDetailIntentBean) intentRef.get()).getPageId();
            }
            GeneralTrack.getInstance().btnClickTrack("video_detail_page", pageId, opType);
        }

        /**
         * An unknown index falls back to item 0. The same index with the same news id is not
         * reported again, so selection and rendering callbacks for one item give a single
         * exposure.
         */
        @Override
        public void onPageSelected(int index) {
            NewsDetailBean localData = getNewsDetail(index);
            if (localData == null) {
                localData = getNewsDetail(0);
                index = 0;
            }
            if (localData == null) {
                return;
            }
            if (skipNextPageSelect) {
                skipNextPageSelect = false;
                lastPageIndex = index;
                lastNewsId = localData.getNewsId();
                return;
            }
            if (index == lastPageIndex && TextUtils.equals(localData.getNewsId(), lastNewsId)) {
                return;
            }
            lastPageIndex = index;
            lastNewsId = localData.getNewsId();
            try {
                TrackContentBean trackBean = buildTrackContent("ChannelExposure", index, "expose", "1", localData);
                CommonTrack.getInstance().channelExposureTrack(trackBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPlayError(int index, String errorInfo) {
            NewsDetailBean bean = getNewsDetail(index);
            if (bean == null) {
                return;
            }
            TrackContentBean trackBean = buildTrackContent("pybk_error", index, "", "", bean);
            trackBean.setError_information(errorInfo);
            CommonTrack.getInstance().pybkErrorTrack(trackBean);
        }

        /**
         * Goes through onPageSelected, so its deduplication also applies here.
         */
        @Override
        public void onRenderingStart(int index) {
            onPageSelected(index);
        }

        @Override
        public void onShareBtnClick(int index, NewsDetailBean param) {
            NewsDetailBean localData = getNewsDetail(index);
            if (localData == null) {
                return;
            }
            TrackContentBean trackBean = buildTrackContent("share_click", index, "share", "", localData);
            CommonTrack.getInstance().shareClickTrack(trackBean);
        }

        @Override
        public void onShareTypeClick(String opType, int pos, NewsDetailBean param) {
            NewsDetailBean localData = getNewsDetail(pos);
            if (localData == null) {
                return;
            }
            TrackContentBean trackBean = buildTrackContent("share_type_click", pos, "share", "", localData);
            trackBean.setShare_type(opType);
            CommonTrack.getInstance().shareTypeClickTrack(trackBean);
        }

        /**
         * Resets the per-play state before reporting selection. A new play is then measured from
         * zero, and its positive event can fire again.
         */
        @Override
        public void onStartPlay(int index) {
            watchedSeconds = 0;
            playCompleted = false;
            lastEndPos = -1;
            onPageSelected(index);
        }

        /**
         * Returns null when the shared list has been collected.
         */
        private NewsDetailBean getNewsDetail(int position) {
            if (listRef != null && listRef.get() != null) {
                return (NewsDetailBean) ArrayUtils.getListElement((List) listRef.get(), position);
            }
            return null;
        }

        private CompBean getCompBean(int position) {
            if (compListRef != null && compListRef.get() != null) {
                return (CompBean) ArrayUtils.getListElement((List) compListRef.get(), position);
            }
            return null;
        }


        /**
         * Trace fields come from the component bean when it has a trace id, and otherwise from the
         * news item. On the main activity the four feed events get trace data, with "selfhold"
         * defaults when there is no trace id. Elsewhere, position 0 gives only video_end_pybk
         * "firstvideo" defaults, while other positions get the four events plus report_src from
         * item 0. Share and collect events always get trace data.
         */
        TrackContentBean buildTrackContent(String eventId, int index, String opType, String opValue, NewsDetailBean trackBean) {
            TrackContentBean contentBean = new TrackContentBean();
            contentBean.setPage_name("video_detail_page");
            contentBean.setContent_name(trackBean.getNewsTitle());
            contentBean.setContent_type(trackBean.getNewsType());
            contentBean.setContent_id(trackBean.getNewsId());
            contentBean.setPosition(index);
            if (intentRef != null && intentRef.get() != null) {
                VodDetailIntentBean detailIntentBean = (VodDetailIntentBean) intentRef.get();
                contentBean.setPage_id(detailIntentBean.getPageId());
                contentBean.setParent_page_id(detailIntentBean.getParentPageId());
                contentBean.setContent_show_channel_id(detailIntentBean.getLevel1ChannelId());
                contentBean.setLevel2channel_id(detailIntentBean.getChannelId());
            }
            CompBean compBean = getCompBean(index);
            if (compBean != null) {
                contentBean.setComponent_type(compBean.getCompStyle());
                contentBean.setComp_id(compBean.getId());
            }
            String traceId = "";
            String itemId = "";
            String itemType = "";
            String traceInfo = "";
            String sceneId = "";
            if (compBean != null && !TextUtils.isEmpty(compBean.getTraceId())) {
                traceId = compBean.getTraceId();
                itemId = compBean.getItemId();
                itemType = compBean.getItemType();
                traceInfo = compBean.getTraceInfo();
                sceneId = compBean.getSceneId();
            } else {
                traceId = trackBean.getTraceId();
                itemId = trackBean.getItemId();
                itemType = trackBean.getItemType();
                traceInfo = trackBean.getTraceInfo();
                sceneId = trackBean.getSceneId();
            }
            com.ralrobex.entity.analytics.TraceBean traceBean = new com.ralrobex.entity.analytics.TraceBean();
            final FragmentActivity attachActivity = (FragmentActivity) activityRef.get();
            if (attachActivity != null) {
                if ("com.ralrobex.displayui.main.AppMainActivity".equalsIgnoreCase(attachActivity.getLocalClassName())) {
                    //以下是运营算法页面
                    String[] operalgtrace = new String[]{"operation_page", "video_positive_pybk", "video_end_pybk", "ChannelExposure"};
                    List<String> operalgtraceList = Arrays.asList(operalgtrace);
                    if (operalgtraceList.contains(eventId)) {
                        if (TextUtils.isEmpty(traceId)) {
                            traceBean.setItem_id(trackBean.getNewsId() + "_video");
                            traceBean.setItem_type("video");
                            traceBean.setTrace_id("selfhold");
                            traceBean.setTrace_info("1");
                            traceBean.setScene_id("1");
                        } else {
                            traceBean.setItem_id(itemId);
                            traceBean.setItem_type(itemType);
                            traceBean.setTrace_id("Alibaba");
                            traceBean.setTrace_info(traceInfo);
                            traceBean.setScene_id(sceneId);
                        }
                    }
                } else {
                    if (index == 0) {
                        //以下是默认值
                        String[] defaultPages = new String[]{"video_end_pybk"};
                        List<String> defalutPageList = Arrays.asList(defaultPages);
                        if (defalutPageList.contains(eventId)) {
                            traceBean.setItem_id(trackBean.getNewsId() + "_video");
                            traceBean.setItem_type("video");
                            traceBean.setTrace_id("firstvideo");
                            traceBean.setTrace_info("1");
                            traceBean.setScene_id("1");
                        }
                    } else {
                        //以下是推荐算法页面
                        String[] recommendalgtraceList = new String[]{"operation_page", "video_positive_pybk", "video_end_pybk", "ChannelExposure"};
                        List<String> operalgtraceList = Arrays.asList(recommendalgtraceList);
                        if (operalgtraceList.contains(eventId)) {
                            if (TextUtils.isEmpty(traceId)) {
                                traceBean.setItem_id(trackBean.getNewsId() + "_video");
                                traceBean.setItem_type("video");
                                traceBean.setTrace_id("selfhold");
                                traceBean.setTrace_info("1");
                                traceBean.setScene_id("1");
                            } else {
                                traceBean.setItem_id(itemId);
                                traceBean.setItem_type(itemType);
                                traceBean.setTrace_id("Alibaba");
                                traceBean.setTrace_info(traceInfo);
                                traceBean.setScene_id(sceneId);
                            }
                            NewsDetailBean oldBean = getNewsDetail(0);
                            if (oldBean != null) {
                                traceBean.setReport_src(oldBean.getNewsId() + "_shortvideo");
                            }
                        }
                    }
                }
            }

            //分享和收藏
            String[] sharetraceList = new String[]{"share_type_click", "cancel_collect_click", "collect_click"};
            List<String> sharetraceListList = Arrays.asList(sharetraceList);
            if (sharetraceListList.contains(eventId)) {
                if (TextUtils.isEmpty(traceId)) {
                    traceBean.setItem_id(trackBean.getNewsId() + "_video");
                    traceBean.setItem_type("video");
                    traceBean.setTrace_id("selfhold");
                    traceBean.setTrace_info("1");
                    traceBean.setScene_id("1");
                } else {
                    traceBean.setItem_id(itemId);
                    traceBean.setItem_type(itemType);
                    traceBean.setTrace_id("Alibaba");
                    traceBean.setTrace_info(traceInfo);
                    traceBean.setScene_id(sceneId);
                }
            }

            traceBean.setBhv_type(opType);
            traceBean.setBhv_value(opValue);
            contentBean.setTraceBean(traceBean);

            Logger.t("VideoDetailListFragment").i("eventId:" + eventId + ", trackContentBean:" + JsonUtils.convertObjectToJson(contentBean));

            return contentBean;
        }
    }

    public interface IScrollListener {
        void scrollToPosition(int index, NewsDetailBean detail);
    }

    public void setScrollListener(IScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Stored as well as applied, so initViewModel can set it again for live replay pages.
     */
    public void setPipBtnCallBack(SharePipCallBack pipCallBack) {
        this.pipCallBack = pipCallBack;
        if (listPlayerView != null) {
            listPlayerView.setPipBtnCallBack(pipCallBack);
        }
    }

    public void setPipLayout(boolean isPip) {
        listPlayerView.setPipLayout(isPip);
    }

    private SharePipCallBack pipCallBack;

     /**
      * The first page replaces the dialog data and may open the dialog. Later pages are added
      * after or before it according to isLoadingNext. The first-page flag is cleared here, once
      * per successful album reply.
      */
     public void showVideoAlbumDialog(List<AlbumListBean.AlbumBean> list) {
        if (albumDialog == null) {
            return;
        }
        if (isFirstAlbumPage) {
            albumDialog.setData(list);
            if (showAlbumOnLoad) {
                albumDialog.show();
            }
        } else {
            if (isLoadingNext) {
                albumDialog.addNextData(list);
            } else {
                albumDialog.addFrontData(list);
            }
        }
        isFirstAlbumPage = false;
    }

    @Override
    public void onWifiTo4G() {
        // Applies only when the playback setting is 1 and the user has not yet chosen to play on
        // mobile data. It returns early while the view's completion rate is 0; otherwise it shows
        // the prompt and pauses.
        if (SpUtils.getVideoPlayback() == 1 && !Constants.isShowNetTips) {
            if (listPlayerView.getCompletRate() == 0) {
                return;
            }
            netChangeLayout.setVisibility(View.VISIBLE);
            listPlayerView.setOnBackground(true);
        }
    }

    @Override
    public void on4GToWifi() {

    }

    @Override
    public void onReNetConnected(boolean isReconnect) {
    }

    @Override
    public void onNetUnConnected() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (listPlayerView != null) {
                listPlayerView.setOnBackground(true);
            }
        } else {
            if (listPlayerView != null) {
                listPlayerView.setOnBackground(netChangeLayout.getVisibility() == View.VISIBLE);
            }
        }
    }

    /**
     * Nothing happens once both sides are closed. Page info without advert data removes any corner
     * adverts still attached.
     */
    private void showCornerAdvert() {

        if (isLeftDragClosed && isRightDragClosed) {
            return;
        }
        if (pageBean == null) {
            return;
        }
        if (pageBean.isHasAdInfo() && pageBean.getCornersAdv() != null) {
            showDragAdvert(pageBean.getCornersAdv());
        } else {
            resetDragViews();
        }
    }

    /**
     * Hides the list while a status is shown; hideLoadingView reverses this.
     */
    private void showDefaultView(int status) {
        if (defaultView != null) {
            defaultView.show(status);
        }
        if (listPlayerView != null) {
            listPlayerView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    private void hideLoadingView() {
        if (defaultView != null) {
            defaultView.hide();
        }
        if (listPlayerView != null) {
            listPlayerView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }


    /**
     * An inner class, so it reads the fragment's fields directly.
     */
    private class PageSelectedForwarder implements AliyunListPlayerView.OnPageSelectedListener {

        private WeakReference fragmentRef;

        public PageSelectedForwarder(VideoDetailListFragment fragment) {
            this.fragmentRef = new WeakReference<VideoDetailListFragment>(fragment);
        }

        @Override
        public void onPageRelease(int index) {
                // Lets the IM helper act on the page that has left the screen.
                Logger.t("VideoDetailListFragment").d("onPageRelease position:" + index);
                if (liveIMHelper != null) {
                    liveIMHelper.onPageRelease(index);
                }
        }

        @Override
        public void onPageSelected(int index) {
            Logger.t("VideoDetailListFragment").d("onPageSelected position:" + index);
                // Records history and the current vlive id, then passes the item to the IM helper.
                // On immersive or recommend pages, a live item whose state is not "running" is
                // skipped at once.
                if (!ArrayUtils.isEmpty(dataList)) {
                    NewsDetailBean bean = (NewsDetailBean) dataList.get(index);

                    // 保存视频详情页历史记录
                    HistoryDataHelper.getInstance().addHistoryForVideo(bean);

                    // 记录当前直播的 vliveId
                    currentVLiveId = getVliveId2(bean);

                    // 通知 LiveIMHelper 处理页面选中
                    if (liveIMHelper != null) {
                        liveIMHelper.onPageSelected(index, bean);
                    }

                    // 检查直播状态：如果直播不在进行中，直接自动跳转到下一个视频
                    if (intentBean != null && (intentBean.isImmersePage() || intentBean.isRecommend()) && bean != null) {
                        if (String.valueOf(2).equals(bean.getNewsType())) {
                            LiveInfo liveInfo = bean.getLiveInfo();
                            if (liveInfo != null && "running".equals(liveInfo.getLiveState())) {
                                // 仍在直播中，不处理
                            } else {
                                // 直播已结束，直接自动跳转到下一个视频
                                Logger.t("VideoDetailListFragment").d("onPageSelected: live not running, auto next, position:" + index);
                                ToastNightUtil.showShort(ResUtils.getString(R.string.live_broadcast_ended));
                                listPlayerView.showLiveEndAndAutoNext();
                            }
                        }
                    }
                }

                // 背刷逻辑
                if (index < 5) {
                    loadPreviousAlbumPage();
                }
        }
    }

    private void onAlbumDialogShow(Boolean isShow) {
        // Component pages, type 5, ignore the album dialog. Elsewhere an open dialog stops
        // automatic next-play and loops the current video instead.
        if (intentBean.getType() == 5) {
            return;
        }
        listPlayerView.setIsAutoNext(!isShow);
        listPlayerView.setIsLoop(isShow);
        listPlayerView.lastVideoAutoLoop();
        listPlayerView.setAlbumListShow(isShow);
    }

    private void onLiveSuspend(Boolean received) {
        // Turns off the VR player's motion sensor while the live stream is suspended.
        if (mAliyunVRPlayer != null) {
            mAliyunVRPlayer.isSensorEnable(!received);
        }
    }

    private void onVideoStartPlay(Boolean start) {
        // When playback starts on a mobile network, the same conditions as onWifiTo4G show the
        // traffic prompt and pause.
        if (NetworkUtils.isNetAvailable(AppContext.getContext())) {
            if (!NetworkUtils.isWifi(AppContext.getContext())) {
                if (SpUtils.getVideoPlayback() == 1 && !Constants.isShowNetTips) {
                    netChangeLayout.setVisibility(View.VISIBLE);
                    listPlayerView.setOnBackground(true);
                }
            }
        }
    }

    private void onShortVideoFullChange(String isFull) {
        // Passes the full-screen switch on to the list player view, if it exists.
        if (getListPlayerView() != null) {
            getListPlayerView().onVideoFullChangeClick(isFull);
        }
    }
}
