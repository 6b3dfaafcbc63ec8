/*
 * Shows the first entry of a news section as a large image card, in one of two layouts chosen by
 * the section's mapping flag. getItemViewType picks the layout and stores that flag, and
 * prepareItem and bindItem read it, so it must run first. prepareItem looks up only the views of
 * the chosen layout. bindItem fills them from the first ContentBean, turns its slide shows into
 * rows of an inner list, and wires clicks and a one-time exposure report. The bean, position and
 * type saved by the latest bindItem are shared with the click listeners and with the inner
 * adapter.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.ArrayList;
import java.util.List;

public class CompBigImage03_1 extends ItemLayoutManager<NavigationBeanNews> {
    private ImageView imageView, bottomLine;
    private BoldTextView tvTitle, titleBTV;
    private RegularTextView tvMsg;
    private RelativeLayout rlMore;
    private ImageView topLine;
    private LinearLayout skipLLT;
    private ImageView timeLineIv;
    private View ivShare;
    private View llFromm;
    /**
     * First entry of the sub list from the latest bindItem; both click listeners and the exposure
     * callback read it.
     */
    private ContentBean contentBean;
    /**
     * Written only by getItemViewType, and stays false when the section is null, which selects the
     * standard layout.
     */
    private boolean mappingLayout;


    private ItemRecyclerView contentRv;
    private CheckBox cbSelect;
    private ContentAdapter contentAdapter;

    /**
     * Position and local type from the last bind, passed to trackItemContent when an item is
     * clicked.
     */
    private int position;
    private String type;
    /**
     * When true, bindItem hides the top line, child list, bottom line and more row whatever the
     * slide show data holds.
     */
    private boolean isSimpleStyle;


    /**
     * Shared by skipLLT, the item view and rlMore. In edit mode a click flips the checkbox instead
     * of navigating. The item view, tagged "itemview" in bindItem, goes through itemClickExpand
     * and its callbacks. Views without that tag, such as rlMore, open the page directly.
     */
    private BaseClickListener baseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            if (Constants.isEdit) {
                // cbSelect is only looked up in the standard layout, so it stays null in the
                // mapping layout.
                if (cbSelect != null) {
                    boolean checked = cbSelect.isChecked();
                    Logger.t("MyTest").i("checked:" + checked);
                    cbSelect.setChecked(!checked);
                }
            } else if ("itemview".equals((String) view.getTag(R.id.comp_player_img))) {
                itemClickExpand(view, new ExpandBack() {
                    @Override
                    public void clickItem() {

                        // Keywords go onto the bean before processPage gets it; the click is
                        // tracked with true, while the exposure path passes false.
                        contentBean.setKeyWords(keyWords);
                        ProcessUtils.processPage(contentBean);
                        trackItemContent(true, contentBean, position, type);
                    }

                    @Override
                    public void clickShare() {
                        // The section's component bean is passed when a section exists, otherwise
                        // null.
                        CompentLogicUtil.shareContent(contentBean, view.getContext(), section == null ? null : section.getCompBean(), position);
                    }

                    @Override
                    public void clickAudio() {

                    }
                });
            } else {
                contentBean.setKeyWords(keyWords);
                ProcessUtils.processPage(contentBean);
                trackItemContent(true, contentBean, position, type);
            }
        }
    };

    public CompBigImage03_1() {
        super();
    }

    /**
     * Sets up the reduced card that shows only the image, title and summary.
     */
    public CompBigImage03_1(boolean isSimpleStyle) {
        super();
        this.isSimpleStyle = isSimpleStyle;

    }

    /**
     * Besides choosing the layout, this caches mappingLayout for prepareItem and bindItem, so it
     * has to be called before them.
     */
    @Override
    public int getItemViewType() {
        if(section!=null){
            mappingLayout = section.getCompBean().isMappingLayout();
            if (mappingLayout) {
                return R.layout.comp_small_mapping_image_big;
            }
        }
        return R.layout.comp_big_image_03;
    }

    @Override
    public void prepareItem(View view, int position) {
        if (mappingLayout) {
            skipLLT = view.findViewById(R.id.skip_LLT);
            timeLineIv = view.findViewById(R.id.timeLine_Iv);
            titleBTV = view.findViewById(R.id.title_BTV);
            llFromm = view.findViewById(R.id.llFromm);
            ivShare = view.findViewById(R.id.ivShare);
            // The mapping title is capped at two lines.
            titleBTV.setMaxLines(2);
            modifyCompBottomLine(view.findViewById(R.id.bottomLine));
        } else {
            cbSelect = initEdit(view);
            imageView = view.findViewById(R.id.imageView);
            contentRv = view.findViewById(R.id.contentRv);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvMsg = view.findViewById(R.id.tvMsg);
            rlMore = view.findViewById(R.id.rlMore);
            bottomLine = view.findViewById(R.id.bottomLine);
            topLine = view.findViewById(R.id.topLine);
            // The image spans the device width minus the rmrb_dp32 dimension, at a 2:1 ratio. For
            // example, a 1080 px wide device with the dimension resolving to 96 px gives 984 by
            // 492.
            float width = (float) DeviceUtil.getDeviceWidth() - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
            LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) (width / 2);
            imageView.setLayoutParams(layoutParams);
        }
        checkOpenGrayModel(view);

    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * A null entity or a null sub list collapses the row to height 0 and returns before position
     * and type are stored. An empty list collapses it too, but after they are stored.
     */
    @Override
    public void bindItem(View view, int position, NavigationBeanNews entity) {
        if (entity == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return;
        }
        List<ContentBean> subList = entity.getSubList();
        if (subList == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return;
        }
        this.position = position;
        this.type = entity.getLocalFiledType();
        if (subList.isEmpty()) {
            setLayoutManagerItemViewHeight(view, 0);
        } else {
            setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first sub item is rendered; any others are ignored by this card.
            contentBean = subList.get(0);
            boolean isShowTopic = false;
            if (mappingLayout) {
                // Without a manuscript image the URL is an empty string, so loadImage gets the
                // default placeholder resource.
                String coverUrl = contentBean.getManuscriptImageUrl() != null ? contentBean.getManuscriptImageUrl().url : "";
                ImageUtils.getInstance().loadImage(timeLineIv, coverUrl, R.mipmap.rmrb_placeholder_default_h_big);
                setReadState(titleBTV, entity);
                setTittleValue(contentBean.getNewsTitle(), titleBTV);
                CompentLogicUtil.handlerFromDataInfor(llFromm, contentBean);
                dealShareInfo(contentBean, ivShare, view, true);
                skipLLT.setOnClickListener(baseClickListener);
            } else {
                tvTitle.setText(contentBean.getNewsTitle());
                if (TextUtils.isEmpty(contentBean.getNewsSummary())) {
                    tvMsg.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(contentBean.getNewsSummary());
                }
                // The cover comes from the manuscript image URL, then from the app style images
                // string, and is otherwise left as "".
                String coverUrl = "";
                if (contentBean.getManuscriptImageUrl() != null) {
                    coverUrl = contentBean.getManuscriptImageUrl().url;
                } else if (!TextUtils.isEmpty(contentBean.getAppStyleImages())) {
                    coverUrl = contentBean.getAppStyleImages();
                }
                ImageUtils.getInstance().loadImage(imageView, coverUrl, R.mipmap.rmrb_placeholder_default_h_big);
                List<SlideShows> slideShows = contentBean.getSlideShows();
                List<ContentBean> list = new ArrayList<>();
                ContentBean cBean;
                // Each slide show becomes a ContentBean that inherits the parent's source
                // interface value. A null or empty slide show list leaves the child list empty.
                if (slideShows != null && !slideShows.isEmpty()) {
                    for (SlideShows ss : slideShows) {
                        cBean = new ContentBean();
                        cBean.slideShowToBean(ss);
                        cBean.setSourceInterfaceVal(contentBean.getSourceInterfaceVal());
                        list.add(cBean);
                    }
                }
                if (isSimpleStyle) {
                    topLine.setVisibility(View.GONE);
                    contentRv.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                    rlMore.setVisibility(View.GONE);
                } else {
                    topLine.setVisibility(View.VISIBLE);
                    contentRv.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                    rlMore.setVisibility(View.VISIBLE);
                    // A new adapter and layout manager are set on every bind. The more row and
                    // bottom line follow isShowMore only when children exist. With no children,
                    // all four extra views are hidden.
                    if (list.size() > 0) {
                        contentAdapter = new ContentAdapter(entity.getLocalFiledType());
                        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext()));
                        contentRv.setAdapter(contentAdapter);
                        contentAdapter.addData(list);
                        if (contentBean.isShowMore()) {
                            rlMore.setVisibility(View.VISIBLE);
                            bottomLine.setVisibility(View.VISIBLE);
                        } else {
                            rlMore.setVisibility(View.GONE);
                            bottomLine.setVisibility(View.GONE);
                        }
                    } else {
                        contentRv.setVisibility(View.GONE);
                        bottomLine.setVisibility(View.GONE);
                        rlMore.setVisibility(View.GONE);
                        topLine.setVisibility(View.GONE);
                    }
                }
                view.setOnClickListener(baseClickListener);
                // The tag is what sends item-view clicks into the expand path of the shared
                // listener.
                view.setTag(R.id.comp_player_img, "itemview");
                rlMore.setOnClickListener(baseClickListener);
                setEditState(cbSelect, contentBean);
            }
            // Applied after both branches, so it overrides the earlier visibility of the title and
            // can hide the summary and top line. Null checks cover the mapping layout, where these
            // views are never looked up.
            isShowTopic = contentBean.getTopicTitleShow() == 1 ? true : false;
            // Only a getTopicTitleShow value of exactly 1 keeps the title visible.
            if (tvTitle != null) {
                tvTitle.setVisibility(isShowTopic ? View.VISIBLE : View.GONE);
            }
            if (tvMsg != null && !isShowTopic) {
                tvMsg.setVisibility(View.GONE);
            }
            if (topLine != null && !isShowTopic) {
                topLine.setVisibility(View.GONE);
            }
            // Posted to the view's message queue. The bean's exposure flag makes the report fire
            // once per bean, even when the row is bound again.
            view.post(() -> {
                if (!contentBean.exposure) {
                    contentBean.exposure = true;
                    trackItemContent(false, contentBean, position, entity.getLocalFiledType());
                }
            });
        }
    }


    /**
     * Adapter for the slide show rows. It keeps the section type for tracking and reads the outer
     * card's checkbox, bean and position.
     */
    private class ContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        private String contentType;

        public ContentAdapter(String contentType) {
            super(R.layout.comp_big_image_03_content);
            this.contentType = contentType;
        }


        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The cast holds because bindItem only adds ContentBean items.
            ContentBean data = (ContentBean) item;
            bindContent(helper, data);
        }

        protected void bindContent(BaseViewHolder helper, ContentBean data) {
            ((BoldTextView) helper.itemView.findViewById(R.id.tvTitle)).setText(data.getNewsTitle());
            CompentLogicUtil.contentObjectTypeImageTag(helper.itemView.findViewById(R.id.ivImage), data);
            helper.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Edit mode toggles the outer card's checkbox; unlike the shared listener,
                    // there is no null check on it here.
                    if (Constants.isEdit) {
                        boolean checked = cbSelect.isChecked();
                        Logger.t("MyTest").i("checked:" + checked);
                        cbSelect.setChecked(!checked);
                    } else {
                        // Navigation opens the child bean, but the click is tracked with the outer
                        // contentBean and outer position.
                        contentBean.setKeyWords(keyWords);
                        ProcessUtils.processPage(data);
                        trackItemContent(true, contentBean, position, contentType);
                    }
                }
            });
        }
    }
}
