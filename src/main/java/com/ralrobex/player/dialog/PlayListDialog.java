/*
 * Shows a bottom-sheet list of audio tracks, either an album passed in or the player's current
 * queue, and lets a tap start playback through the shared PlayerManager. Each constructor stores
 * its arguments and then runs attachData, which builds the adapter, derives the play status, wires
 * the row and repeat-mode clicks, and calls loadAlbumList to fill the list. For some scenes a
 * load-more listener picks one of two fetchers, page data or recommendations. Both fetchers merge
 * results into the album and the adapter through addGroupContents, and they update the album's
 * hasNext flag, which decides whether further loading stays enabled.
 */
package com.ralrobex.player.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.BaseBottomDialog;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.VoicePlayerBean;
import com.ralrobex.player.R;
import com.ralrobex.player.adapter.MusicListViewAdapter;
import com.ralrobex.player.dialog.request.StreamPageDataFetcher;
import com.ralrobex.player.playerutil.RecyclerViewScrollHelper;
import com.ralrobex.player.vodice.ChangeToMusicAlbumHelper;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.PlayingInfoManager;
import com.ralrobex.player.vodice.bean.DataSourceScene;
import com.ralrobex.player.vodice.bean.MusicAlbum;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.json.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The album field stays null when the musicId constructor is used, and loadAlbumList then adopts
 * the player's album. The other constructor receives its album up front, so the two paths give the
 * same fields different meanings while attachData runs.
 */
public class PlayListDialog extends BaseBottomDialog {
    private TextView titleView;
    private TextView musicTypeView;
    private RecyclerView listView;
    private TextView closeView;
    private MusicListViewAdapter adapter;
    private int sourceType = 0;
    private String title = null;
    private MusicAlbum album;
    /**
     * Page size sent with each page-data request. Recommendation requests send the refreshCnt
     * counter instead.
     */
    private final int pageSize = 10;
    private CustomSmartRefreshLayout refreshLayout;
    private Back backListener;
    private String musicId;
    /**
     * Recommendation page counter. It starts at 1 unless the musicId constructor supplies a value,
     * and it is passed to PlayerManager before a fresh album is loaded.
     */
    private int refreshCnt = 1;
    /**
     * 0 means no marker, 1 means playing and 2 means paused. The adapter receives this value to
     * mark the playing row.
     */
    private int playStatus;

    /**
     * The album stays null here, so in attachData the play status depends only on whether musicId
     * is non-empty. Field initialisers, including loadMoreListener, have run by the time
     * attachData is called.
     */
    public PlayListDialog(@NonNull Context context, int sourceType, String musicId, int refreshCnt, Back backListener) {
        super(context);
        this.sourceType = sourceType;
        this.backListener = backListener;
        this.musicId = musicId;
        this.refreshCnt = refreshCnt;
        // attachData dereferences listView, titleView and musicTypeView, so attachView must
        // already have bound them when this line runs.
        this.attachData();
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected float pixelsWidthScale() {
        return 1.0f;
    }

    @Override
    protected float pixelsHeightScale() {
        // A value above 1 makes the sheet taller than the screen-width basis it is scaled from.
        // The exact meaning depends on BaseBottomDialog.
        return 1.54f;
    }

    @Override
    protected float regularHeight() {
        return 0;
    }

    @Override
    public void attachData() {
        adapter = new MusicListViewAdapter(R.layout.item_music_play_list, getContext(), sourceType);
        MusicAlbum album_C = PlayerManager.getInstance().getAlbum();
        if (album_C != null) {
            // A status is shown only when the player has an album, and either a musicId was given
            // or the dialog's album has the same scene as the player's album, or is a
            // JXCARDMUSICMORE album. With the album constructor musicId is null, so only the scene
            // test applies. A player that is neither playing nor paused leaves the status at 0.
            if (StringUtils.isNotEmpty(musicId) || (album != null && (album.getDataSourceScene() == DataSourceScene.JXCARDMUSICMORE || album_C.getDataSourceScene() == album.getDataSourceScene()))) {
                if (PlayerManager.getInstance().isPlaying()) {
                    playStatus = 1;
                } else if (PlayerManager.getInstance().isPaused()) {
                    playStatus = 2;
                }
            }
        }
        adapter.setPlayStatus(playStatus);
        adapter.setMusicId(musicId);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);

        // Row taps follow two paths. For the two card-style scenes, the album is reloaded unless
        // the player already holds the same album id. For other scenes, with sourceType 1, the
        // tapped row is checked and the album may be loaded. Every other case just plays the
        // position in the current queue.
        adapter.setOnItemClickListener((baseQuickAdapter, view, pos) -> {
            if (album != null
                    && (album.getDataSourceScene() == DataSourceScene.JXCARDMUSICMORE
                    || album.getDataSourceScene() == DataSourceScene.TODAYMUSIC)) {
                // Because && binds tighter than ||, this reads as: no player album, OR an empty
                // player album id, OR a non-empty id that differs from this album's. The result is
                // that the album is reloaded unless the ids match exactly.
                if (PlayerManager.getInstance().getAlbum() == null
                        || TextUtils.isEmpty(PlayerManager.getInstance().getAlbum().getAlbumId())
                        || !TextUtils.isEmpty(PlayerManager.getInstance().getAlbum().getAlbumId())
                        && !PlayerManager.getInstance().getAlbum().getAlbumId().equals(album.getAlbumId())
                ) {
                    // The counter is handed over before preLoadAlbum and loadAlbum so that the
                    // newly loaded album continues recommendation paging from the dialog's
                    // position.
                    PlayerManager.getInstance().setRefreshCnt(refreshCnt);
                    PlayerManager.getInstance().preLoadAlbum(album);
                    PlayerManager.getInstance().loadAlbum(album, pos);
                } else {
                    PlayerManager.getInstance().playAudio(pos);
                }
                // Opening the detail page happens only when no callback was supplied. The JSON
                // comes from the player's album list at the tapped position, so that list must
                // already reflect the album loaded just above.
                if (backListener == null && album != null) {
                    ProcessUtils.goToMusicDetailPageFromMiniPlayer(GsonUtils.objectToJson(PlayerManager.getInstance().getAlbumMusics().get(pos)));
                }
            } else {
                if (sourceType == 1) {
                    PlayerManager.getInstance().singleListChange();
                    VoicePlayerBean voicePlayerBean = album.getMusics().get(pos);
                    // A row with no audio detail, no audio list, or an empty news type or id is
                    // ignored. The early return also skips the refresh and the dismiss, so the
                    // dialog stays open.
                    if (voicePlayerBean.getAudioDetailBean() == null
                            || CommonUtil.isEmpty(voicePlayerBean.getAudioDetailBean().getAudioList())
                            || TextUtils.isEmpty(voicePlayerBean.getAudioDetailBean().getNewsType())
                            || TextUtils.isEmpty(voicePlayerBean.getAudioDetailBean().getNewsId())) {
                        return;
                    }
                    // Unlike the card path, this path skips preLoadAlbum and only compares album
                    // ids.
                    if (PlayerManager.getInstance().getAlbum() == null
                            || TextUtils.isEmpty(PlayerManager.getInstance().getAlbum().getAlbumId())
                            || !PlayerManager.getInstance().getAlbum().getAlbumId().equals(album.getAlbumId())
                    ) {
                        PlayerManager.getInstance().setRefreshCnt(refreshCnt);
                        PlayerManager.getInstance().loadAlbum(album, pos);
                    } else {
                        PlayerManager.getInstance().playAudio(pos);
                    }
                    ProcessUtils.goToMusicDetailPageFromMiniPlayer(GsonUtils.objectToJson(album.getMusics().get(pos)));
                } else {
                    PlayerManager.getInstance().playAudio(pos);
                }
            }

            // Redraws the play markers and then closes the sheet after any accepted tap.
            adapter.notifyDataSetChanged();
            dismiss();
        });

        // The list is filled before the title and mode button are set. In the album-less case,
        // this call also assigns the album field from the player.
        loadAlbumList();
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText(ResUtils.getString(R.string.audio_channel_page_pl));
        }
        // The repeat-mode button appears only for sourceType 0. Otherwise it is INVISIBLE, so it
        // still reserves its layout space.
        musicTypeView.setVisibility(sourceType == 0 ? View.VISIBLE : View.INVISIBLE);
        musicTypeView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Cycles the player's mode, redraws the button from the new mode, and then tells
                // the caller so it can mirror the change.
                PlayerManager.getInstance().onlyChangeMode();
                updateRepeatButton();
                if (backListener != null) {
                    backListener.changeModeFromDialog();
                }
            }
        });
        updateRepeatButton();
    }

    /**
     * Any mode other than LIST_CYCLE and SINGLE_CYCLE falls into the shuffle label and icon.
     */
    private void updateRepeatButton() {
        if (PlayerManager.getInstance().getRepeatMode() == PlayingInfoManager.RepeatMode.LIST_CYCLE) {
            musicTypeView.setText(ResUtils.getString(R.string.repeat_all));
            setRepeatIcon(R.drawable.music_type_list_dialog);
        } else if (PlayerManager.getInstance().getRepeatMode() == PlayingInfoManager.RepeatMode.SINGLE_CYCLE) {
            musicTypeView.setText(ResUtils.getString(R.string.repeat_one));
            setRepeatIcon(R.drawable.music_type_one_dialog);
        } else {
            musicTypeView.setText(ResUtils.getString(R.string.shuffle));
            setRepeatIcon(R.drawable.un_icon_shuffle_dialog);
        }
    }

    /**
     * 设置循环模式icon
     */
    private void setRepeatIcon(int iconResId) {
        // 获取图片资源
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconResId);
        // 设置图片大小，这里使用图片原大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // 设置图片到左边的位置
        musicTypeView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void attachView(View contentView) {
        // These bindings must be done before attachData runs, because attachData uses the views
        // without null checks.
        titleView = findViewById(R.id.tv_title);
        musicTypeView = findViewById(R.id.tv_music_type);
        listView = findViewById(R.id.dialog_list);
        closeView = findViewById(R.id.tv_close_list);
        refreshLayout = findViewById(R.id.dialog_smart);
    }

    /**
     * 更新当前播放源的数据，并设为播放状态
     */
    public void autoUpdatePlayingSource() {
        // Forces the adapter to show the playing state (1) without changing the playStatus field.
        // A later setToPause or attachData value can therefore differ from what is on screen until
        // the next update.
        if (adapter != null) {
            adapter.updateCurrentPlaySourceData();
            adapter.setPlayStatus(1);
            adapter.setMusicId(musicId);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void detachView() {
        // Lets the adapter release its own resources when the dialog's view is torn down. The
        // adapter is not recreated afterwards.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    protected void attachListener() {
        closeView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_music_play_list_layout;
    }

    /**
     * The helper scrolls smoothly so that the given adapter position ends up centred in the list.
     */
    private void scrollToCenter(int position) {
        RecyclerViewScrollHelper.smoothScrollToCenter(listView, position);
    }

    /**
     * Decides where the first rows come from and whether paging is wired. Only JXCARDMUSICMORE
     * albums and album-less dialogs install the footer and loadMoreListener. TODAYMUSIC and other
     * passed-in albums show their stored tracks only.
     */
    private void loadAlbumList() {
        if (album != null) {
            DataSourceScene mode_C = album.getDataSourceScene();
            if (mode_C == DataSourceScene.JXCARDMUSICMORE) {
                // The player's copy is reused only if it has the same scene and a matching
                // non-empty album id. Otherwise the first page is requested from the server.
                if (PlayerManager.getInstance().getAlbum() != null
                        && !TextUtils.isEmpty(album.getAlbumId())
                        && PlayerManager.getInstance().getAlbum().getDataSourceScene() == mode_C
                        && album.getAlbumId().equals(PlayerManager.getInstance().getAlbum().getAlbumId())) {
                    // Copies the player's hasNext so the follow-up page request and the load-more
                    // toggle below see the player's paging state.
                    album.hasNext = PlayerManager.getInstance().getAlbum().hasNext;
                    List<VoicePlayerBean> infos = PlayerManager.getInstance().getAlbumMusics();
                    if (infos.size() > 0) {
                        adapter.setNewData(infos);
                        scrollToCurrentPlaying();
                        // The player's list is shown right away and the next page is requested at
                        // once, using the last shown row as the cursor.
                        requestMorePageAudioData("0");
                    } else {
                        requestPageAudioData("0");
                    }
                } else {
                    requestPageAudioData("0");
                }
                CommomLoadMoreFooter footer2 = new CommomLoadMoreFooter(getContext());
                footer2.setDescTextColor(ContextCompat.getColor(getContext(), R.color.color_93959D));
                refreshLayout.setRefreshFooter(footer2);
                // Load-more is disabled only for an explicit "0". A null or any other hasNext
                // leaves it enabled, while the request methods themselves return early on "0".
                refreshLayout.setEnableLoadMore(!"0".equals(album.hasNext));
                refreshLayout.setOnLoadMoreListener(loadMoreListener);
            } else if (album.getDataSourceScene() == DataSourceScene.TODAYMUSIC) {
                adapter.setNewData(album.getMusics());
                scrollToCurrentPlaying();
            } else {
                adapter.setNewData(album.getMusics());
                scrollToCurrentPlaying();
            }
        } else {
            // Without an album, the player's current queue is shown and the player's album is
            // adopted for all later paging.
            List<VoicePlayerBean> infos = PlayerManager.getInstance().getAlbumMusics();
            adapter.setNewData(infos);
            scrollToCurrentPlaying();
            try {
                album = PlayerManager.getInstance().getAlbum();
                // If the player has no album, this dereference throws. The catch then leaves
                // load-more unconfigured, but the list already shown stays as it is.
                DataSourceScene dataSourceScene = album.getDataSourceScene();

                if (PlayerManager.getInstance().noRequestMore(dataSourceScene)) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    CommomLoadMoreFooter footer1 = new CommomLoadMoreFooter(getContext());
                    footer1.setDescTextColor(ContextCompat.getColor(getContext(), R.color.color_93959D));
                    refreshLayout.setRefreshFooter(footer1);
                    // Load-more is switched on only for "1". For any other value the layout keeps
                    // whatever state it already had.
                    if ("1".equals(album.hasNext)) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    refreshLayout.setOnLoadMoreListener(loadMoreListener);
                    // Card-scene queues that have more pages are extended immediately, without
                    // waiting for a scroll to the bottom.
                    if ("1".equals(album.hasNext)) {
                        if (album.getDataSourceScene() == DataSourceScene.JXCARDMUSICITEM ||
                                album.getDataSourceScene() == DataSourceScene.JXCARDMUSICMORE) {   //卡片类型，需要请求更多
                            requestMorePageAudioData("0");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The comparison is delegated to ContentBean.isSameContent, called on the list row's bean with
     * the row's bean and the playing bean as arguments.
     */
    private static boolean matchesContent(ContentBean contentBean, VoicePlayerBean playerBean) {
        ContentBean musicContentBean = playerBean.contentBean;
        return musicContentBean.isSameContent(musicContentBean, contentBean);
    }

    /**
     * Centres the currently playing track if its content appears in the adapter data. It does
     * nothing when nothing is playing or the playing item has no contentBean.
     */
    private void scrollToCurrentPlaying() {
        if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
            return;
        }
        if (PlayerManager.getInstance().getCurrentPlayingMusic().contentBean == null) {
            return;
        }
        ContentBean musicItemBean = PlayerManager.getInstance().getCurrentPlayingMusic().contentBean;
        List<VoicePlayerBean> dataList = adapter.getData();
        Optional<VoicePlayerBean> musicBeanOptional = dataList.stream().filter(item -> matchesContent(musicItemBean, item)).findFirst();
        // indexOf returns the first element equal to the match. For example, if the playing
        // content matches the third row, playingIndex is 2. With no match it is -1 and no scroll
        // happens.
        int playingIndex = musicBeanOptional.map(musicBean -> dataList.indexOf(musicBean)).orElse(-1);

        if (playingIndex >= 0) {
            // 延迟执行滚动操作，确保 RecyclerView 已经准备好
            listView.post(() -> scrollToCenter(playingIndex));
        }
    }

    /**
     * Callback to the dialog's creator, fired after the repeat mode is changed from the dialog.
     */
    public interface Back {
        void changeModeFromDialog();
    }

    /**
     * With this constructor, title replaces the default heading when non-null, and the album's
     * scene drives loading and row taps.
     */
    public PlayListDialog(@NonNull Context context, int sourceType, MusicAlbum album, String title, Back backListener) {
        super(context);
        this.sourceType = sourceType;
        this.album = album;
        this.title = title;
        this.backListener = backListener;
        this.attachData();
    }

    /**
     * Routes a load-more gesture by scene. JXCARDMUSICMORE uses page data. CHANNEL uses
     * recommendations when the channel strategy is "1" and page data otherwise. TOPNEWSRECOMMEND
     * uses page data with flag "1" while hand-picked data remains, and recommendations once it
     * runs out. Every other scene uses recommendations.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            if (album != null) {
                DataSourceScene dataSourceScene = album.getDataSourceScene();
                if (dataSourceScene == DataSourceScene.JXCARDMUSICMORE) {
                    requestMorePageAudioData("0");
                } else if (dataSourceScene == DataSourceScene.CHANNEL) {
                    // The inner expression yields "1" only when channelInfoBean exists and its
                    // strategy is "1". For example, a null channelInfoBean gives "0" and leads to
                    // a page request.
                    if ("1".equals((album.channelInfoBean != null && "1".equals(album.channelInfoBean.getChannelStrategy())) ? "1" : "0")) {
                        requestMoreRecommendAudioData();
                    } else {
                        requestMorePageAudioData("0");
                    }
                } else if (dataSourceScene == DataSourceScene.TOPNEWSRECOMMEND) {
                    if (!album.haveManMadeData) {
                        //请求纯推荐
                        requestMoreRecommendAudioData();
                    } else {
                        //请求人工数据
                        requestMorePageAudioData("1");
                    }
                } else {//其他类型默认请求推荐
                    requestMoreRecommendAudioData();
                }
            }
        }
    };

    /**
     * 工具函数：把contentBean的信息添加到已存在的musicAlbum中
     *
     * @return 是否有内容添加
     */
    private boolean addGroupContents(GroupBean groupBean, String compId) {
        // Flattens the group's components into one list of content beans. It returns true when at
        // least one bean was collected, whether or not the adapter changed.
        List<CompBean> compBeans = groupBean.getComps();
        boolean haveSucc = false;
        if (compBeans != null) {
            List<ContentBean> items = new ArrayList<>();
            for (CompBean compBean : compBeans) {
                String compBeanId = compBean.getId();
                List<ContentBean> contentBeans = compBean.getOperDataList();
                if (contentBeans == null || contentBeans.isEmpty()) {
                    continue;
                }

                // Worked example: compId "x" with components id "c1" (2 beans) and id "" (1 bean).
                // The beans are tagged c1, c1 and x, and the method returns true.
                for (ContentBean contentBean : contentBeans) {
                    //compBean没有id时，使用传入的compId
                    if (TextUtils.isEmpty(compBeanId)) {
                        contentBean.setCompId(compId);
                    } else {
                        contentBean.setCompId(compBeanId);
                    }
                    // Each bean inherits the album's channel info. It also gets a TopicInfoBean
                    // carrying topicId when the album has a non-empty topicId.
                    contentBean.setChannelInfoBean(album.channelInfoBean);
                    items.add(contentBean);
                    if (!TextUtils.isEmpty(album.topicId)) {
                        TopicInfoBean info = new TopicInfoBean();
                        info.setTopicId(album.topicId);
                        contentBean.setTopicInfoBean(info);
                    }
                    haveSucc = true;
                }
            }
            if (haveSucc) {
                List<VoicePlayerBean> infos = ChangeToMusicAlbumHelper.addContentBeanToMusicAlbum(album, items);
                // When the player reports that this album is its own, only a redraw is requested.
                // Otherwise the converted items are appended to the adapter so the list grows.
                boolean containsSelf = PlayerManager.getInstance().addNewsVoicePlayerListToMusicAlbum(album, infos);
                if (infos != null && !infos.isEmpty()) {
                    if (containsSelf) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.addData(infos);
                    }
                }
            }
        }
        return haveSucc;
    }

    /**
     * Returns the current recommendation counter. It rises by one for each recommendation response
     * that carries components.
     */
    public int getRefreshCnt() {
        return this.refreshCnt;
    }

    /**
     * 获取新闻栏目音频列表
     */
    public void requestMorePageAudioData(final String flag) {
        // Stops when there is no album or when the server has already reported no next page ("0").
        if (null == album) {
            return;
        }
        if ("0".equals(album.hasNext)) {
            return;
        }
        // With flag "1" and no hand-picked data left, the request switches to recommendations and
        // does not send a page request.
        if ("1".equals(flag)) {//flag是1 代表是已经有人工数据了，如果已经接口请求不到人工数据了，那么就要请求纯推荐
            if (!album.haveManMadeData) {
                requestMoreRecommendAudioData();
                return;
            }
        }
        String compId = album.compId;
        long refreshTime = album.refreshTime;
        List<VoicePlayerBean> musicItems = adapter.getData();
        String cardId = null;
        // The last listed item is the paging cursor: its objectId and compId tell the server where
        // the next page starts. An empty list sends no cursor.
        ContentBean lastContentBean = musicItems.isEmpty() ? null : musicItems.get(musicItems.size() - 1).contentBean;
        String contentCompId = null;
        if (lastContentBean != null) {
            cardId = lastContentBean.getObjectId();
            contentCompId = lastContentBean.getCompId();
            // A cursor compId equal to the album's own compId is sent as null. For example, album
            // compId "x" and last row compId "x" send only the objectId.
            if (compId != null && compId.equals(contentCompId)) {
                contentCompId = null;//排除分页请求中的新闻链接中的compId
            }
        }
        String channelId = null;
        if (album.channelInfoBean != null) {
            channelId = album.channelInfoBean.getChannelId();
        }
        new StreamPageDataFetcher(new StreamPageDataFetcher.IStreamPageListener() {
            @Override
            public void onSuccess(GroupBean groupBean) {
                if (null != groupBean) {
                    // Duplicates already in the album are removed from the group before merging,
                    // so repeated pages do not add rows twice.
                    album.removeDuplicatesContentData(groupBean);
                    boolean finalHaveSucc = addGroupContents(groupBean, compId);
                    // A server hasNext of "0" ends hand-picked data. With flag "1" the album's
                    // hasNext is left unchanged, and if nothing was added, recommendations are
                    // requested instead. With any other flag the album's hasNext becomes "0".
                    if ("0".equals(groupBean.getHasNext())) {
                        album.haveManMadeData = false;
                        if ("1".equals(flag)) {//如果是有人工链接的情况下，但又不能请求到人工链接了
                            if (!finalHaveSucc) {//而且请求出来的新闻列表为空的情况下，那么就该请求纯推荐了
                                requestMoreRecommendAudioData();
                            }
                        } else {
                            album.hasNext = groupBean.getHasNext();
                        }
                    } else {
                        album.haveManMadeData = true;
                        album.hasNext = groupBean.getHasNext();
                    }
                    // Load-more stays enabled only while the album's hasNext is exactly "1".
                    if (!("1".equals(album.hasNext))) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
                // The footer's loading state is ended on every success, including a null group,
                // and on every failure.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onGetFailed(String msg) {
                refreshLayout.finishLoadMore();
            }
        }).getAuditArticle(flag, cardId, refreshTime, contentCompId, channelId, album.topicId, album.topicType, pageSize);
    }

    /**
     * 获取推荐音频列表
     */
    public void requestMoreRecommendAudioData() {
        if (album == null) {
            return;
        }
        // Recommendations need a current track, a paging state other than "0", and a non-blank
        // entryContentId. If any of these is missing, the request is skipped without ending the
        // footer's loading state.
        if (PlayerManager.getInstance().getCurrentPlayingMusic() == null) {
            return;
        }
        if ("0".equals(album.hasNext)) {
            return;
        }
        String cId = album.entryContentId;
        String compId = album.compId;
        if (StringUtils.isBlank(cId)) {
            return;
        }
        new StreamPageDataFetcher(new StreamPageDataFetcher.IStreamPageListener() {
            @Override
            public void onSuccess(GroupBean groupBean) {
                if (null != groupBean) {
                    List<CompBean> compBeans = groupBean.getComps();
                    // Here paging is inferred from the response itself: any components give "1"
                    // and none give "0". For example, 2 components set hasNext to "1" and move
                    // refreshCnt from 1 to 2.
                    album.hasNext = compBeans != null && compBeans.size() > 0 ? "1" : "0";
                    album.removeDuplicatesContentData(groupBean);
                    boolean finalHaveSucc = addGroupContents(groupBean, compId);
                    if (!("1".equals(album.hasNext))) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshCnt++;
                        refreshLayout.setEnableLoadMore(true);
                        // If every returned item was a duplicate, so nothing was added, the next
                        // page is requested at once. The chain ends when the server returns no
                        // components or a page adds something.
                        if (!finalHaveSucc) {
                            requestMoreRecommendAudioData();
                        }
                    }
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onGetFailed(String msg) {
                refreshLayout.finishLoadMore();
            }
        }).getRecommendVoiceList(cId, refreshCnt);
    }

    /**
     * 获取新闻栏目音频列表
     */
    public void requestPageAudioData(final String flag) {
        // Requests the first page, with no cursor or cursor compId. The response is merged without
        // removing duplicates.
        if (album == null) {
            return;
        }
        String compId = album.compId;
        long refreshTime = album.refreshTime;
        String channelId = null;
        if (album.channelInfoBean != null) {
            channelId = album.channelInfoBean.getChannelId();
        }
        new StreamPageDataFetcher(new StreamPageDataFetcher.IStreamPageListener() {
            @Override
            public void onSuccess(GroupBean groupBean) {
                if (null != groupBean) {
                    boolean finalHaveSucc = addGroupContents(groupBean, compId);
                    // Applies the same hasNext and flag "1" handling as the follow-up page
                    // request.
                    if ("0".equals(groupBean.getHasNext())) {
                        album.haveManMadeData = false;
                        //如果是有人工链接的情况下，但又不能请求到人工链接了，而且请求出来的新闻列表为空，那么就该请求纯推荐了
                        if ("1".equals(flag) && !finalHaveSucc) {
                            requestMoreRecommendAudioData();
                        } else {
                            album.hasNext = groupBean.getHasNext();
                        }
                    } else {
                        album.haveManMadeData = true;
                        album.hasNext = groupBean.getHasNext();
                    }
                    if (!("1".equals(album.hasNext))) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Unlike the other two fetchers, this one ends the loading state only when the
                    // group is non-null, or on failure.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onGetFailed(String cause) {
                refreshLayout.finishLoadMore();
            }
        }).getAuditArticle(flag, null, refreshTime, null, channelId, album.topicId, album.topicType, pageSize);
    }

    /**
     * Only stores the id. The adapter receives it on the next autoUpdatePlayingSource call.
     */
    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    /**
     * true maps to paused (2) and false maps to playing (1). The value is stored and then pushed
     * to the adapter before the redraw.
     */
    public void setToPause(boolean ispause) {
        if (ispause) {
            playStatus = 2;
        } else {
            playStatus = 1;
        }
        adapter.setPlayStatus(playStatus);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
