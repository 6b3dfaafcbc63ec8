/*
 * Renders a channel component as a header row and a two-column grid of content cards, drawn over a
 * background image whose height is half the device width. prepareItem looks up the views and fills
 * the header from the section's CompBean. bindItem hides the whole item when the sub list is null
 * or empty; otherwise it builds a fresh GridContentAdapter over contentRv. A card click opens the
 * content through ProcessUtils and reports it with trackItemContent(true, ...). A card's first
 * layout reports an exposure with trackItemContent(false, ...), and the bean's exposure flag
 * limits that to one report per bean.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.assist.GridSpacingItemDecoration;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

public class CompGridLayout02 extends ItemLayoutManager<NavigationBeanNews> {

    private BoldTextView tvTitle;
    private RegularTextView rtMore;
    private ImageView ivCompBg;
    private ItemRecyclerView contentRv;
    private GridContentAdapter contentAdapter;
    private String localFiledType;

    @Override
    public int getItemViewType() {
        return R.layout.comp_grid_layout_02;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        contentRv = itemView.findViewById(R.id.contentRv);
        ivCompBg = itemView.findViewById(R.id.ivCompBg);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        rtMore = itemView.findViewById(R.id.rtMore);
        // The background height is half the device width, so a 1080 px wide screen gives a 540 px
        // tall image, a 2:1 frame.
        float ratio = DeviceUtil.getDeviceWidth() / 2f;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivCompBg.getLayoutParams();
        int bgHeight = (int) ratio;
        layoutParams.height = bgHeight;
        ivCompBg.setLayoutParams(layoutParams);
        CompBean compBean = section.getCompBean();
        tvTitle.setText(compBean.getObjectTitle());
        String backgroundImgUrl = compBean.getBackgroundImgUrl();
        ImageUtils.getInstance().loadImage(ivCompBg, backgroundImgUrl, R.mipmap.rmrb_placeholder_default_h_big);
        String objectType = compBean.getObjectType();
        // An empty objectType hides the more link. Otherwise it is parsed as an integer: 0 hides
        // the link and any other value shows it. INVISIBLE keeps the link's space, so the title
        // row does not shift.
        if (TextUtils.isEmpty(objectType)) {
            rtMore.setVisibility(View.INVISIBLE);
        } else {
            if (Integer.parseInt(objectType) == 0) {
                //隐藏
                rtMore.setVisibility(View.INVISIBLE);
            } else {
                //显示
                rtMore.setVisibility(View.VISIBLE);
            }
        }
        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews news) {
        List<ContentBean> subList = news.getSubList();
        // A null or empty sub list collapses the item to zero height and skips binding, so an
        // empty component takes no room in the list.
        if (subList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        if (subList.size() == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        // The height must be set back to WRAP_CONTENT because an earlier bind with no content may
        // have collapsed this item view to zero.
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        localFiledType = news.getLocalFiledType();

        if (subList.size() > 0) {
            contentAdapter = new GridContentAdapter();
            // The "1" tag marks that the spacing decoration is already attached. RecyclerView
            // keeps every decoration added to it, so without this guard each rebind would add
            // another one and the gaps would grow.
            if (!"1".equals(contentRv.getTag())) {
                //设置item内边距
                int horizontalSpacing = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp7);
                int verticalSpacing = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12);
                contentRv.addItemDecoration(new GridSpacingItemDecoration(2, horizontalSpacing, verticalSpacing, false));
                contentRv.setTag("1");
            }
            // A new layout manager and adapter are set on every bind, so data from a previous bind
            // is not carried over. addData then fills the fresh adapter with the sub list.
            contentRv.setLayoutManager(new GridLayoutManager(contentRv.getContext(), 2));
            contentRv.setAdapter(contentAdapter);
            contentAdapter.addData(subList);
            rtMore.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // compJumpPage takes the component's CompBean and returns a ContentBean, which
                    // is then reported as a click at this item's position.
                    ContentBean compBean = ProcessUtils.compJumpPage(section.getCompBean());
                    //埋点
                    trackItemContent(true, compBean, position, news.getLocalFiledType());
                }
            });
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Binds ContentBean items into fixed-size grid cells. It reads the outer localFiledType when
     * reporting, so reports use the value from the latest bindItem.
     */
    private class GridContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        /**
         * 屏幕宽度 - gridLayout.marginLeft - itemRecyclerView 2元素之间MaginLeft
         */
        private float itemWidth = (DeviceUtil.getDeviceWidth()
                - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10)
                - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2) / 2;

        /**
         * 16:9
         */
        private float itemHeight = itemWidth * 95 / 169;

        public GridContentAdapter() {
            super(R.layout.comp_grid_layout_02_item_content);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            // Every item is a ContentBean, because bindItem only adds the sub list; any other type
            // would fail this cast.
            bindContent(holder, (ContentBean) o);
        }

        protected void bindContent(BaseViewHolder holder, ContentBean contentBean) {
            ImageView imageView = holder.itemView.findViewById(R.id.imageView);
            String imgUrl = contentBean.getCoverUrl();
            ImageUtils.getInstance().loadImage(imageView, imgUrl, R.mipmap.rmrb_placeholder_default_h_small);
            RegularTextView regularText = holder.itemView.findViewById(R.id.tvTitle);
            regularText.setText(contentBean.getNewsTitle());
            View tagView = holder.itemView.findViewById(R.id.viewTag);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // itemWidth is half of what remains of the device width after subtracting the dp10
            // dimension and two dp16 dimensions. For example, a 1080 px width with those
            // dimensions at 30 px and 48 px gives (1080 - 30 - 96) / 2 = 477 px, and itemHeight =
            // 477 * 95 / 169 ≈ 268 px. The root view and the image both get this width, so the
            // cell and its picture line up.
            layoutParams.width = (int) itemWidth;
            holder.itemView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            ivLayoutParams.width = (int) itemWidth;
            ivLayoutParams.height = (int) itemHeight;
            imageView.setLayoutParams(ivLayoutParams);
            holder.itemView.setOnClickListener(new BaseClickListener() {

                @Override
                protected void onNoDoubleClick(View view) {
                    // The adapter position is read when the click happens, not when the item was
                    // bound, so it stays correct if items have moved since binding.
                    ProcessUtils.processPage(contentBean);
                    //埋点
                    trackItemContent(true, contentBean, holder.getBindingAdapterPosition(), localFiledType);
                }
            });

            // openTag is cleared before handleTagViewLogic, so every grid card's tag view is set
            // up with this flag off.
            contentBean.openTag = false;
            CompentLogicUtil.handleTagViewLogic(tagView, contentBean);

            // Posting runs the exposure check from the item view's message queue, after the
            // current binding pass.
            holder.itemView.post(() -> trackExposure(contentBean, holder));
        }

        private void trackExposure(ContentBean bean, BaseViewHolder holder) {
            // The flag is stored on the bean, not on the holder. A recycled holder bound to a new
            // bean still reports that bean once, and rebinding an old bean does not report it
            // again.
            if (!bean.exposure) {
                bean.exposure = true;
                trackItemContent(false, bean, holder.getBindingAdapterPosition(), localFiledType);
            }
        }
    }
}
