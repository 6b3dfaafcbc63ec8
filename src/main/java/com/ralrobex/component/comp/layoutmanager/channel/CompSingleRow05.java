/*
 * Renders a channel card: a title and a horizontally scrolling row of content items, over an
 * optional background image scaled to the card width. prepareItem looks up the views, points the
 * more button at the component's jump page and sizes the background. bindItem sets the title and
 * its color from the component's extra JSON, sets margins for folding or normal screens, and
 * builds a new ContentAdapter over the element's sub list. The inner adapter gives each item a
 * fixed 16:9 cover, shows score and tag badges from the item's extra JSON, and reports clicks and
 * one-time exposures through trackItemContent. localFiledType is written by bindItem and read by
 * the more button and by every adapter tracking call, so it holds the value from the latest bind.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.FoldingScreenUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ExtraDataBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.imageglide.LoadImageCallback;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class CompSingleRow05 extends ItemLayoutManager<NavigationBeanNews> {
    private LinearLayout tvMore;
    private CompSingleRow05.ContentAdapter contentAdapter;
    private RecyclerView contentRv;
    /**
     * Field type of the latest bound element. It is passed to trackItemContent for the more button
     * and for every item click and exposure, and stays null until bindItem first reaches past its
     * empty-list return.
     */
    private String localFiledType;
    private BoldTextView title;
    private ImageView ivParentBg;

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type, so every card of this kind shares one
        // view type.
        return R.layout.comp_single_row_05;
    }

    @Override
    public void prepareItem(View view, final int position) {
        contentRv = view.findViewById(R.id.contentRv);
        // Turning off nested scrolling stops the inner horizontal list from joining the enclosing
        // list's nested scrolling.
        contentRv.setNestedScrollingEnabled(false);
        ivParentBg = view.findViewById(R.id.ivParentBg);
        tvMore = view.findViewById(R.id.tvMore);
        title = view.findViewById(R.id.title);
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // compJumpPage navigates and returns the ContentBean it used, which is then
                // reported as a click at this card's position.
                ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, contentBean, position, localFiledType);
            }
        });

        final CompBean compBean = section.getCompBean();
        if (null != compBean && !TextUtils.isEmpty(compBean.getBackgroundImgUrl())) {
            // The background spans the screen width minus 32dp. For example, a 1080 px screen at
            // density 3 gives 1080 - 96 = 984 px.
            final int itemWidth = ScreenUtils.getScreenWidth() - UiUtils.dp2px(32);
            float calHeightByW = compBean.getCalHeightByW(itemWidth);
            // A zero derived height means the size is not known up front. In that case the bitmap
            // is loaded first and the height is taken from its real dimensions. Otherwise the view
            // is sized before the image loads.
            if (calHeightByW != 0) {
                FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams) ivParentBg.getLayoutParams();
                imageViewLayoutParams.width = itemWidth;
                imageViewLayoutParams.height = (int) calHeightByW;
                ivParentBg.setLayoutParams(imageViewLayoutParams);
                ImageUtils.getInstance().loadImage(ivParentBg, compBean.getBackgroundImgUrl(), R.mipmap.rmrb_placeholder_default_h_big);
            } else {
                ImageUtils.getInstance().loadImageSource(ivParentBg, compBean.getBackgroundImgUrl(), new LoadImageCallback() {
                    @Override
                    public void callbackBitmap(Bitmap resource) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // The bitmap's aspect ratio is kept at the fixed width. For example, a
                        // 750x300 bitmap at width 984 gives 984*300/750 = 393.6, truncated to 393
                        // px.
                        float imageHeight = ((float) (itemWidth * height)) / (float) width;
                        FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams) ivParentBg.getLayoutParams();
                        imageViewLayoutParams.width = itemWidth;
                        imageViewLayoutParams.height = (int) imageHeight;
                        // Records the measured size on the shared CompBean as "width*height", so
                        // the value lives beyond this callback.
                        compBean.setImgSize(width + "*" + height);
                        ivParentBg.setLayoutParams(imageViewLayoutParams);
                    }
                }, R.mipmap.rmrb_placeholder_default_h_big);
            }
        }
        checkOpenGrayModel(view);
    }

    @Override
    public void bindItem(View view, final int position, NavigationBeanNews element) {
        List<ContentBean> list = element.getSubList();
        // An empty or missing sub list collapses the card to zero height and returns early. The
        // previous adapter, title and margins are left as they were.
        if (list == null || list.isEmpty()) {
            setLayoutManagerItemViewHeight(view, 0);
            return;
        }

        if (null != section) {
            CompBean compBean = section.getCompBean();
            if (null != compBean) {
                // A null extra string, malformed JSON or a color string that Color.parseColor
                // rejects all land in the catch. The title text is already set by then, and its
                // color stays unchanged.
                try {
                    title.setText(compBean.getObjectTitle());
                    String extraDataStr = compBean.getExtraDataStr();
                    // Escaping backslashes are stripped before parsing, so {\"a\":1} becomes
                    // {"a":1}.
                    extraDataStr = extraDataStr.replace("\\", "");
                    ExtraDataBean extraDataBean = JsonUtils.convertJsonToObject(extraDataStr, ExtraDataBean.class);
                    if (extraDataBean != null) {
                        String objectTitleColor = extraDataBean.getObjectTitleColor();
                        if (StringUtils.isNotBlank(objectTitleColor)) {
                            title.setTextColor(Color.parseColor(objectTitleColor));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        boolean foldingScreen = FoldingScreenUtils.isFoldingScreen(view.getContext());
        // On folding screens the margins scale with screen width against a 375-wide design. A 750
        // px width gives a title margin of 750*68/375 = 136 and a list margin of 750*20/375 = 40.
        // Other screens use fixed dp values.
        if (foldingScreen) {
            int screenWidth = ScreenUtils.getScreenWidth();

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams.topMargin = screenWidth * 68 / 375;

            layoutParams = (LinearLayout.LayoutParams) contentRv.getLayoutParams();
            layoutParams.topMargin = screenWidth * 20 / 375;
        }else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams.topMargin = UiUtils.dp2px(58);

            layoutParams = (LinearLayout.LayoutParams) contentRv.getLayoutParams();
            layoutParams.topMargin = UiUtils.dp2px(11);
        }

        // Restores normal height in case a recycled view was collapsed to zero by an earlier empty
        // bind.
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
        localFiledType = element.getLocalFiledType();
        // A new adapter is built on every bind, so the row holds only this element's items.
        contentAdapter = new CompSingleRow05.ContentAdapter();
        // The "1" tag marks the decoration as added. A recycled view would otherwise gain another
        // spacing decoration on each bind.
        if (!"1".equals(contentRv.getTag())) {
            contentRv.addItemDecoration(new SpeaceLineHDecoration(contentRv.getContext(), UiUtils.dp2px(12),
                    UiUtils.dp2px(14), UiUtils.dp2px(14)));
            contentRv.setTag("1");
        }
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(list);

        if (null != section) {
            CompBean compBean = section.getCompBean();
            if (null != compBean) {
                String objectType = compBean.getObjectType();
                // An empty objectType or a value that parses to 0 hides the more button; any other
                // integer shows it.
                if (TextUtils.isEmpty(objectType)) {
                    tvMore.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(objectType) == 0) {
                        tvMore.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Items are held as Object and cast to ContentBean in convert, so every item added must be a
     * ContentBean.
     */
    private class ContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        /**
         * Item sizes are computed once per adapter instance. For a 1080 px screen at density 3,
         * the width is 1080 - 96 - 288 - 42 = 654 px and the 16:9 height is 654*9/16 = 367.875,
         * truncated to 367 px.
         */
        private float itemWidth = (ScreenUtils.getScreenWidth() - UiUtils.dp2px(32)) - UiUtils.dp2px(96) - UiUtils.dp2px(14);
        private float itemHeight = itemWidth * 9.0f / 16;

        public ContentAdapter() {
            super(R.layout.comp_single_row_05_adpter_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            ContentBean bean = (ContentBean) item;
            bindContent(holder, bean);
        }

        protected void bindContent(BaseViewHolder holder, ContentBean bean) {
            // Both the item root and its image frame take the fixed width; the frame also takes
            // the 16:9 height, so every cover in the row is the same size.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            holder.itemView.setLayoutParams(layoutParams);

            FrameLayout flImage = holder.itemView.findViewById(R.id.flImage);
            RelativeLayout.LayoutParams flImageLayoutParams = (RelativeLayout.LayoutParams) flImage.getLayoutParams();
            flImageLayoutParams.width = (int) itemWidth;
            flImageLayoutParams.height = (int) itemHeight;
            flImage.setLayoutParams(flImageLayoutParams);

            ImageView imageView = holder.itemView.findViewById(R.id.imageView);
            ImageUtils.getInstance().loadImage(imageView, bean.getCoverUrl(),R.drawable.shape_square_grey);
            ((BoldTextView) holder.itemView.findViewById(R.id.tvTitle)).setText(bean.getNewsTitle());
            ((RegularTextView) holder.itemView.findViewById(R.id.tvMsg)).setText(bean.getNewsSubTitle());
            LinearLayout llPoint = (LinearLayout) holder.itemView.findViewById(R.id.ll_point);
            TextView tvPoint = (TextView) holder.itemView.findViewById(R.id.tv_point);
            View shadowView = holder.itemView.findViewById(R.id.shadowView);

            TextView tvFlag = (TextView) holder.itemView.findViewById(R.id.tv_flag);
            // Holders are recycled, so every badge is hidden before this item's extra data is
            // read. Otherwise a previous item's score or tag could remain visible.
            llPoint.setVisibility(View.INVISIBLE);
            tvFlag.setVisibility(View.INVISIBLE);
            shadowView.setVisibility(View.INVISIBLE);

            String extra = bean.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                ExtraDataBean extraDataBean = JsonUtils.convertJsonToObject(extra.replace("\\", ""), ExtraDataBean.class);
                if (null != extraDataBean) {
                    // The shadow shows when at least one of score or tag is present, and stays
                    // hidden when neither is.
                    boolean showShadow = false;
                    if (StringUtils.isNotBlank(extraDataBean.getScore())) {
                        tvPoint.setText(extraDataBean.getScore());
                        llPoint.setVisibility(View.VISIBLE);
                        showShadow = true;
                    }
                    if (StringUtils.isNotBlank(extraDataBean.getTag())) {
                        tvFlag.setText(extraDataBean.getTag());
                        tvFlag.setVisibility(View.VISIBLE);
                        showShadow = true;
                    }
                    shadowView.setVisibility(showShadow ? View.VISIBLE : View.INVISIBLE);
                }
            }
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(bean);
                    // The position is read at click time, so it reflects the holder's current
                    // adapter position rather than the one at bind.
                    trackItemContent(true, bean, holder.getBindingAdapterPosition(), localFiledType);
                }
            });
            // Posting defers exposure tracking until after the current layout pass, when the
            // holder has a binding position to report.
            holder.itemView.post(() -> {
                trackExposure(bean, holder);
            });
        }

        private void trackExposure(ContentBean bean, BaseViewHolder holder) {
            // The exposure flag on the bean makes the report fire once per bean, however often it
            // is rebound or its holder is recycled.
            if (!bean.exposure) {
                bean.exposure = true;
                trackItemContent(false, bean, holder.getBindingAdapterPosition(), localFiledType);
            }
        }
    }
}
