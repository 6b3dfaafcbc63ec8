/*
 * Shows a card that keeps only the section's sub-items that carry audio, lists at most four of
 * them in a nested vertical list, and drives one play/pause button for the whole group.
 * prepareItem must run before bindItem, because bindItem and the update methods use the views it
 * looks up. bindItem builds dataBeanList and a fresh adapter, sets the button icon from the
 * content CompAudioUtil reports as playing, and reuses or builds the MusicAlbum that the more link
 * and the row taps use. updateAudioIconState and updatePlayState refresh the icon and rows later,
 * and do nothing before a bind has filled dataBeanList.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.decoration.VerticalItemDecoration;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.player.dialog.PlayListDialog;
import com.ralrobex.player.vodice.ChangeToMusicAlbumHelper;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.bean.DataSourceScene;
import com.ralrobex.player.vodice.bean.MusicAlbum;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部包含的是音频内容
 */
public class CompTodayAudioCard extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * Header strip whose background drawable switches with the fresh start style in bindItem.
     */
    private LinearLayoutCompat llPlay;
    private RegularTextView tvMore;
    private BoldTextView tvTitle;
    private RecyclerView contentRv;
    /**
     * Group play/pause button; bindItem enlarges its touch area through a TouchDelegate on its
     * parent.
     */
    private ImageView playOrPauseIv;
    private ImageView ivLine;

    /**
     * Page name and id are only filled when channel info exists, otherwise they stay unset on the
     * new bean; content fields are always copied from the bean.
     */
    private TrackContentBean getTrackContentBean(ContentBean contentBean) {
        TrackContentBean trackContentBean = new TrackContentBean();
        if (contentBean.getChannelInfoBean() != null) {
            trackContentBean.setPage_name(contentBean.getChannelInfoBean().getLocalPageName());
            trackContentBean.setPage_id(contentBean.getChannelInfoBean().getLocalPageId());
        }
        trackContentBean.setContent_id(contentBean.getObjectId());
        trackContentBean.setContent_type(contentBean.getObjectType());
        trackContentBean.setContent_name(contentBean.getNewsTitle());
        trackContentBean.setContent_style(contentBean.getAppStyle());
        return trackContentBean;
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_today_audio_card;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        // The views found here are kept in fields and reused by every later bindItem and update
        // call on this manager.
        llPlay = itemView.findViewById(R.id.llPlay);
        playOrPauseIv = itemView.findViewById(R.id.imageView);
        ivLine = itemView.findViewById(R.id.ivLine);
        contentRv = itemView.findViewById(R.id.contentRv);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMore = itemView.findViewById(R.id.tvMore);
        //禁止RecyclerView嵌套滚动
        contentRv.setNestedScrollingEnabled(false);
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the playlist for the album chosen at the end of bindItem, titled with
                // whatever tvTitle shows at click time.
                new PlayListDialog(tvMore.getContext(), 0, mMusicAlbum, tvTitle.getText().toString(), null).show();
            }
        });
        checkOpenGrayModel(itemView);
    }

    /**
     * 更新图标状态
     */
    public void updateAudioIconState() {
        // Passes no playing content, unlike updatePlayState, and always notifies the adapter once
        // a list exists.
        if (dataBeanList != null) {
            boolean isFreshStartStyle = section.getCompBean().isFreshStartStyle();
            CompAudioUtil.compTodayAudioViewAction(dataBeanList, null, isFreshStartStyle, playOrPauseIv);
            compAdapterChanged();
        }
    }

    /**
     * Returns true only when CompAudioUtil reports a change for the given playing content, and
     * only then redraws the rows; it returns false before any bind or for null content.
     */
    public boolean updatePlayState(ContentBean audioPlayingContent) {
        if (dataBeanList != null && audioPlayingContent != null) {
            boolean isFreshStartStyle = section.getCompBean().isFreshStartStyle();
            boolean resultTemp = CompAudioUtil.compTodayAudioViewAction(dataBeanList, audioPlayingContent, isFreshStartStyle, playOrPauseIv);
            if (resultTemp) {
                compAdapterChanged();
            }
            return resultTemp;
        }
        return false;
    }

    private void compAdapterChanged() {
        // Null until the first successful bind.
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Full audio-only list, which may hold more than four items: the adapter shows at most four,
     * but icon state, the click action and the album are built from all of them.
     */
    private List<ContentBean> dataBeanList;
    private ContentAdapter contentAdapter;//子内容adapter

    @Override
    public void bindItem(View itemView, int indexPosition, NavigationBeanNews data) {
        // Null, empty or audio-free sub lists collapse the row to zero height and return early,
        // leaving the previous fields untouched.
        List<ContentBean> beanList = data.getSubList();
        if (null == beanList) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        if (0 == beanList.size()) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }

        // A new list on each bind keeps items from an earlier row out of this one.
        dataBeanList = new ArrayList<>();

        for (ContentBean bean : beanList) {
            if (bean.haveAudioContent()) {
                dataBeanList.add(bean);
            }
        }

        final int moreCount = dataBeanList.size();
        if (0 == moreCount) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Kept for the exposure and click tracking done inside ContentAdapter.
        localFiledType = data.getLocalFiledType();

        CompBean compBean = section.getCompBean();


        tvTitle.setText(compBean.getObjectTitle());
        // INVISIBLE rather than GONE keeps the more link's space in the header when the comp has
        // no object type.
        if (TextUtils.isEmpty(compBean.getObjectType())) {
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }

        // A new adapter on each bind; it gets the whole audio list as dataList for its icon click
        // handling, while only the items added below are shown.
        contentAdapter = new ContentAdapter(compBean, dataBeanList);

        // The "1" tag records that the spacing decoration was already added, so rebinding a
        // recycled view does not stack a second one.
        if (!"1".equals(contentRv.getTag())) {
            contentRv.addItemDecoration(new VerticalItemDecoration(
                    (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20)));
            contentRv.setTag("1");
        }
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.VERTICAL, false));
        contentRv.setAdapter(contentAdapter);

        // Example: six audio items show items 0 to 3 through a subList view of dataBeanList; three
        // items show all three.
        if (moreCount > 4) {
            List<ContentBean> bodyBeans = dataBeanList.subList(0, 4);
            contentAdapter.addData(bodyBeans);
        } else {
            contentAdapter.addData(dataBeanList);
        }

        boolean isFreshStartStyle = section.getCompBean().isFreshStartStyle();
        // Sets the initial icon from the content CompAudioUtil holds as currently playing.
        CompAudioUtil.compTodayAudioViewAction(dataBeanList, CompAudioUtil.audioPlayingContent, isFreshStartStyle, playOrPauseIv);
        if (isFreshStartStyle) {
            llPlay.setBackgroundResource(R.drawable.shape_gradient_comp_today_audio_top_card_bg_zao);
        } else {
            llPlay.setBackgroundResource(R.drawable.shape_gradient_comp_today_audio_top_card_bg_wan);
        }

        // Posted so the hit rect is read after layout; it grows by 30 px on each side, e.g. a 48
        // by 48 button at (100,100) gets the touch rect (70,70) to (178,178), and it replaces any
        // touch delegate the parent had.
        View parent = (View) playOrPauseIv.getParent();
        parent.post(() -> {
            // 扩大播放按钮的点击区域
            Rect r = new Rect();
            playOrPauseIv.getHitRect(r);
            r.left -= 30;
            r.top -= 30;
            r.right += 30;
            r.bottom += 30;
            TouchDelegate touchDelegate = new TouchDelegate(r, playOrPauseIv);
            // 防御式编程，使用时最好加上这个判断
            if (parent instanceof ViewGroup) {
                parent.setTouchDelegate(touchDelegate);
            }
        });
        playOrPauseIv.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tracking reads audioPlayingContent after the click action, so it reports the
                // content that action left playing, and nothing is tracked when none is.
                CompAudioUtil.compTodayAudioClickAction(dataBeanList);

                ContentBean contentBean = CompAudioUtil.audioPlayingContent;
                if (null != contentBean) {
                    TrackContentBean trackContentBean = getTrackContentBean(contentBean);
                    CommonTrack.getInstance().voiceBroadcastClickTrack(trackContentBean);
                }
            }
        });
        //生成歌单缓存数据
        MusicAlbum staticMusicAlbum = PlayerManager.getInstance().getAlbum();
        // Reuses the player's current album when its id matches this comp's id, so the dialog and
        // preload refer to the same album; otherwise a new one is built from the audio list with
        // the TODAYMUSIC scene.
        if (staticMusicAlbum != null && !TextUtils.isEmpty(staticMusicAlbum.getAlbumId()) && staticMusicAlbum.getAlbumId().equals(section.getCompBean().getId())) {
            mMusicAlbum = staticMusicAlbum;
        } else {
            mMusicAlbum = ChangeToMusicAlbumHelper.createCompMusicAlbum(dataBeanList, DataSourceScene.TODAYMUSIC, section.getCompBean());
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    private String localFiledType;

    private MusicAlbum mMusicAlbum;

    /**
     * Shows the items given through addData, while dataList keeps the full audio list for the
     * per-row icon click action.
     */
    private class ContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        private List dataList;

        public ContentAdapter(CompBean compBean, List dataList) {
            super(R.layout.comp_today_audio_card_item_content);
            this.dataList = dataList;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            ContentBean bean = (ContentBean) item;
            bindContent(helper, bean);
        }

        private void trackExposure(ContentBean bean, BaseViewHolder helper) {
            // The exposure flag lives on the bean, so each bean is reported at most once even
            // after the adapter is rebuilt on a later bind.
            if (!bean.exposure) {
                bean.exposure = true;
                trackItemContent(false, bean, helper.getBindingAdapterPosition(), localFiledType);
            }
        }

        protected void bindContent(final BaseViewHolder helper, final ContentBean bean) {
            RegularTextView tvContentTitle = helper.itemView.findViewById(R.id.tvTitle);
            tvContentTitle.setText(bean.getNewsTitle());
            FrameLayout contentLlPlay = helper.itemView.findViewById(R.id.llPlay);

            // Each row's icon state compares its bean with the globally playing content.
            CompAudioUtil.compAudioViewLogic(contentLlPlay, bean, CompAudioUtil.audioPlayingContent, true, R.drawable.icon_audio_content_play_gray);
            compAudioIconClickAction(contentLlPlay, bean, dataList, helper.getBindingAdapterPosition());
            helper.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Preloads the card's album before opening the page with jump type 13, then
                    // tracks the click at the row's current adapter position.
                    PlayerManager.getInstance().preLoadAlbum(mMusicAlbum);
                    bean.setJumpObjectType(13);
                    ProcessUtils.processPage(bean);
                    trackItemContent(true, bean, helper.getBindingAdapterPosition(), localFiledType);
                }
            });

            // Exposure is deferred with post so it runs after the row has been bound.
            helper.itemView.post(() -> {
                trackExposure(bean, helper);
            });
        }
    }


}
