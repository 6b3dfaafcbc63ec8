/*
 * Renders an audio list card for a section component, keeping only sub-entries that have audio
 * content and showing at most the first three in a vertical list. bindItem picks each entry's
 * audio track to match the stored default voice, filters and trims the list, and builds a new
 * ContentAdapter each time. The adapter draws a cover with a blurred backdrop and, on tap, loads a
 * channel album into the player before opening the page. updatePlayState and updateAudioIconState
 * let outside code redraw play icons after playback changes. Exposure and click tracking both
 * report localFiledType from the last bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.CompAudioUtil;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.player.vodice.ChangeToMusicAlbumHelper;
import com.ralrobex.player.vodice.PlayerManager;
import com.ralrobex.player.vodice.bean.DataSourceScene;
import com.ralrobex.player.vodice.bean.MusicAlbum;
import com.ralrobex.toolset.SpUtils;
import com.ralrobex.toolset.image.GlideApp;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class CompSingleColumn03 extends ItemLayoutManager<NavigationBeanNews> {
    private RecyclerView contentRv;
    private BoldTextView tvTitle;
    private RegularTextView tvMore;
    /**
     * Recreated on every bind, so the two update methods act on the most recently bound list.
     */
    private ContentAdapter contentAdapter;
    private String localFiledType;//这么写是为了获取列表中埋点信息

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_column_03;
    }

    @Override
    public void prepareItem(View convertView, int position) {
        contentRv = convertView.findViewById(R.id.contentRv);
        tvTitle = convertView.findViewById(R.id.tvTitle);
        tvMore = convertView.findViewById(R.id.tvMore);

        contentRv.setNestedScrollingEnabled(false);

        checkOpenGrayModel(convertView);
    }

    /**
     * Redraws every row so that audio icons pick up the current playback state; it does nothing
     * before the first bind.
     */
    public void updateAudioIconState() {
        if (contentAdapter != null && contentAdapter.getData() != null) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true only when the playing content matches a row by its unique audio value, and
     * redraws the list only in that case, so cards that do not contain the item are left alone.
     */
    public boolean updatePlayState(ContentBean playingContent) {
        boolean update = false;
        if (contentAdapter != null && playingContent != null) {
            List<ContentBean> data = contentAdapter.getData();
            if (data != null) {
                String dy = CompAudioUtil.getUniqueValueByContent(playingContent);
                for (ContentBean bean : data) {
                    String currentDy = CompAudioUtil.getUniqueValueByContent(bean);
                    if (dy.equals(currentDy)) {
                        update = true;
                        break;
                    }
                }
                if (update) {
                    contentAdapter.notifyDataSetChanged();
                }
            }
        }

        return update;
    }

    @Override
    public void bindItem(View convertView, final int position, NavigationBeanNews newsBean) {
        // newsBean is dereferenced here without a null check, unlike the sub-list, which collapses
        // the row when null or empty.
        List<ContentBean> list = newsBean.getSubList();
        if (list == null) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return;
        }

        if (list.size() == 0) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return;
        }

        CompBean compBean = this.section.getCompBean();

        //设置默认音色
        String defaultPerson = SpUtils.getVoiceDefaultPerson();
        // Collects only playable entries; entries without audio are left out of both the display
        // and the album built on tap.
        List<ContentBean> allContentList = new ArrayList<>();
        for (ContentBean bean : list) {
            // The default-voice match is applied only to entries without video.
            if (bean.getVideoInfo() == null) {
                List<AudioInfo> audioList = bean.getAudioList();
                if (audioList != null && audioList.size() > 0 && !TextUtils.isEmpty(defaultPerson)) {
                    for (AudioInfo info : bean.getAudioList()) {
                        // The first entry whose voicer equals the default sets audioListIndex; for
                        // voicers [A, B, C] and default B, the index becomes 1. With no match, the
                        // index keeps whatever value it had.
                        if (info != null && info.getVoicer().equals(defaultPerson)) {
                            int indexOf = bean.getAudioList().indexOf(info);
                            bean.audioListIndex = indexOf;
                            break;
                        }
                    }
                }
            }

            if (bean.haveAudioContent()) {//目前区分是否可发音/可播放判定条件是有音频就可以播放
                allContentList.add(bean);
            }
        }
        // If no entry has audio, the card collapses even though the sub-list was not empty.
        int size = allContentList.size();
        if (size == 0) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(convertView, FrameLayout.LayoutParams.WRAP_CONTENT);
        localFiledType = newsBean.getLocalFiledType();
        tvTitle.setText(compBean.getObjectTitle());
        String objectType = compBean.getObjectType();

        // Unlike the single-column header card, any non-empty object type shows "more", including
        // "0".
        if (TextUtils.isEmpty(objectType)) {
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }

        // The adapter keeps the full filtered list for album building, while only the slice added
        // below is displayed.
        contentAdapter = new ContentAdapter(compBean, allContentList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.VERTICAL, false);
        contentRv.setLayoutManager(layoutManager);
        contentRv.setAdapter(contentAdapter);

        // Caps the display at three rows; with five playable entries, rows 0 to 2 are shown and
        // all five stay in the adapter's contentList.
        if (size > 3) {
            List<ContentBean> list1 = allContentList.subList(0, 3);
            contentAdapter.addData(list1);
        } else {
            contentAdapter.addData(allContentList);
        }

        // Set on every bind so that the listener captures this bind's newsBean and position.
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ContentBean bean = ProcessUtils.compJumpPage(CompSingleColumn03.this.section.getCompBean());
                trackItemContent(true, bean, position, newsBean.getLocalFiledType());
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * An inner class, so it can call the outer card's trackItemContent and
     * compAudioIconClickAction and read localFiledType and section.
     */
    private class ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        private List contentList;
        /**
         * The dimension is truncated to whole pixels before it is stored as a float, so the height
         * below is computed from an integer width; a width of 200 gives a height of 150.
         */
        private float itemWidth = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp96);
        //高为宽的3/4，宽为96dp，所以高就为72dp
        private float itemHeight = (itemWidth * 3 / 4);

        public ContentAdapter(CompBean compBean, List contentList) {
            super(R.layout.comp_single_column_03_item_content);
            this.contentList = contentList;
        }

        /**
         * Uses the bean's exposure flag so that each bean reports its non-click tracking only
         * once, however often its row is rebound.
         */
        private void trackExposure(ContentBean bean, BaseViewHolder helper) {
            if (!bean.exposure) {
                bean.exposure = true;
                trackItemContent(false, bean, helper.getBindingAdapterPosition(), localFiledType);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean bean) {
            convertContent(helper, bean);
        }

        /**
         * imageView shows the plain cover, imageViewT a backdrop of the same cover, and mc sits
         * over both; all three are forced to the same size below.
         */
        protected void convertContent(BaseViewHolder helper, final ContentBean bean) {
            ImageView imageView = helper.itemView.findViewById(R.id.imageView);
            ImageView imageViewT = helper.itemView.findViewById(R.id.imageViewT);
            ImageView mcView = helper.itemView.findViewById(R.id.mc);

            ImageUtils.getInstance().loadImage(imageView, bean.getCoverUrl(), R.mipmap.rmrb_placeholder_default_h_small);

            // GIF covers are loaded unblurred into the backdrop; any other cover is loaded with a
            // strong blur and falls back to the placeholder on error.
            if (StringUtils.isNotBlank(bean.getCoverUrl()) && (bean.getCoverUrl().contains(".gif"))) {
                ImageUtils.getInstance().loadImage(imageViewT, bean.getCoverUrl(), R.mipmap.rmrb_placeholder_default_h_small);
            } else
                GlideApp.with(AppContext.getContext()).load(bean.getCoverUrl())
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(Collections.singleton(new BlurTransformation(90)))))
                        .error(R.mipmap.rmrb_placeholder_default_h_small)
                        .into(imageViewT);

            RegularTextView tvTitle = helper.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(bean.getNewsTitle());


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            layoutParams.height = (int) itemHeight;
            imageView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageViewT.getLayoutParams();
            layoutParams1.width = (int) itemWidth;
            layoutParams1.height = (int) itemHeight;
            imageViewT.setLayoutParams(layoutParams1);


            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mcView.getLayoutParams();
            layoutParams2.width = (int) itemWidth;
            layoutParams2.height = (int) itemHeight;
            mcView.setLayoutParams(layoutParams2);

            helper.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    MusicAlbum musicAlbum = PlayerManager.getInstance().getAlbum();
                    // The current album is reused only when it is a CHANNEL album with the same id
                    // as this component; any other case, including no album or an empty id, builds
                    // a new one from the component bean.
                    if (musicAlbum == null
                            || TextUtils.isEmpty(musicAlbum.getAlbumId())
                            || (!musicAlbum.getAlbumId().equals(CompSingleColumn03.this.section.getCompBean().getId()))
                            || musicAlbum.getDataSourceScene() != DataSourceScene.CHANNEL) {
                        musicAlbum = ChangeToMusicAlbumHelper.createMusicAlbumObject(DataSourceScene.CHANNEL, CompSingleColumn03.this.section.getCompBean());
                    } else {
                        musicAlbum.hasNext = "1";
                    }
                    // Replaces the player list with the entries from the start of the full list
                    // through the tapped one; tapping the second entry queues entries 0 and 1.
                    int indexOf = contentList.indexOf(bean);
                    musicAlbum.clearAndAddNewsPlayerList(ChangeToMusicAlbumHelper.addContentBeanToMusicAlbum(musicAlbum, contentList.subList(0, indexOf + 1)));
                    PlayerManager.getInstance().preLoadAlbum(musicAlbum);

                    // Sets jump type 13 on the bean before processPage, so this bean's jump uses
                    // that type from now on.
                    bean.setJumpObjectType(13);
                    ProcessUtils.processPage(bean);

                    trackItemContent(true, bean, helper.getBindingAdapterPosition(), localFiledType);
                }
            });

            // Set before handlerFromDataInfor so that the source row built from this bean omits
            // the channel name.
            bean.hideTagChannelName = true;
            CompentLogicUtil.handlerFromDataInfor(helper.itemView.findViewById(R.id.llFromm), bean);

            helper.itemView.post(() -> trackExposure(bean, helper));

            FrameLayout audioPlayLayout = helper.itemView.findViewById(R.id.llPlay);
            // Draws the play button from the shared playing content, then wires its click with the
            // full list and the row's adapter position.
            CompAudioUtil.compAudioViewLogic(audioPlayLayout, bean, CompAudioUtil.audioPlayingContent, true, R.drawable.icon_audio_content_play_gray);
            compAudioIconClickAction(audioPlayLayout, bean, contentList, helper.getBindingAdapterPosition());
            CompentLogicUtil.audioTagView(helper.itemView.findViewById(R.id.viewTag), bean);
        }
    }
}
