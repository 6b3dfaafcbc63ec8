/*
 * Shows the content entries of a news item in a two-column grid nested inside the row, sizing each
 * cell from the device width and the hosting fragment's layout mode. bindItem collapses the row
 * when the sub list is null or empty. Otherwise it builds a fresh GridContentAdapter, whose
 * constructor computes the cell size once, and fills it. Each cell opens its entry on click and
 * reports exposure once per entry, both tagged with the localFiledType captured in bindItem.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.assist.GridSpacingItemDecoration;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

public class CompGridLayout01 extends ItemLayoutManager<NavigationBeanNews> {

    private ItemRecyclerView contentRv;
    private GridContentAdapter contentAdapter;
    /**
     * Set by bindItem and read by the inner adapter's click and exposure tracking. It therefore
     * reflects the item bound most recently.
     */
    private String localFiledType;

    @Override
    public int getItemViewType() {
        return R.layout.comp_grid_layout_01;
    }

    @Override
    public void prepareItem(View itemView, int viewType) {
        contentRv = itemView.findViewById(R.id.contentRv);
        /* 判断是否开启置灰 */
        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews data) {
        // data itself is dereferenced without a check and must be non-null; only the sub list is
        // checked.
        List<ContentBean> subList = data.getSubList();
        if (subList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        if (subList.size() == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(itemView, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localFiledType = data.getLocalFiledType();
        int layoutMode = resolveContainerMode();
        // A new adapter per bind means addData appends to an empty list, so entries from a
        // previous binding of this row never remain.
        contentAdapter = new GridContentAdapter(layoutMode);
        // The "1" tag marks that spacing was already added. Without it, every rebind of a recycled
        // row would add another decoration and widen the gaps. The gap size is therefore fixed by
        // the layout mode at the first bind.
        if (!"1".equals(contentRv.getTag())) {
            int space = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp23);
            // Layout mode 1 uses the dp19 gap in place of dp23.
            if (1 == layoutMode){
                space = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp19);
            }
            contentRv.addItemDecoration(new GridSpacingItemDecoration(2, space, false));
            contentRv.setTag("1");
        }
        contentRv.setLayoutManager(new GridLayoutManager(contentRv.getContext(), 2));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(subList);
    }

    private int resolveContainerMode() {
        Fragment fragment = getFragment();
        if (fragment instanceof ColumnFragment) {
            return ((ColumnFragment) fragment).getLayoutMode();
        }
        // Any fragment that is not a ColumnFragment, including none, falls back to mode 0.
        return 0;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    private class GridContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        /**
         * Kept as floats and truncated to int only when applied to layout params.
         */
        private float itemWidth;
        private float itemHeight;

        public GridContentAdapter(int layoutMode) {
            super(R.layout.comp_grid_layout_01_item_content);
            computeItemSize(layoutMode);
        }

        private void reportExposure(ContentBean contentBean, BaseViewHolder holder) {
            // The flag on the entry stops repeat reports when cells are rebound or recycled.
            if (!contentBean.exposure) {
                contentBean.exposure = true;
                trackItemContent(false, contentBean, holder.getBindingAdapterPosition(), localFiledType);
            }
        }

        protected void bindContentView(BaseViewHolder holder, ContentBean contentBean) {
            ImageView imageView = holder.itemView.findViewById(R.id.imageView);
            ImageUtils.getInstance().loadImage(imageView, contentBean.getCoverUrl(), R.mipmap.rmrb_placeholder_default_s_small);
            // Both the cell and its image get the computed width. The casts assume the cell's
            // parent is a RecyclerView and the image's parent is a FrameLayout.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imageLayoutParams.width = (int) itemWidth;
            imageLayoutParams.height = (int) itemHeight;
            imageView.setLayoutParams(imageLayoutParams);
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Marks the entry with channel template "1" before processPage opens it.
                    contentBean.setChannelTemplate("1");
                    ProcessUtils.processPage(contentBean);
                    trackItemContent(true, contentBean, holder.getBindingAdapterPosition(), localFiledType);
                }
            });
            // Exposure is deferred to a later main-thread pass, and the position is read only when
            // that pass runs.
            holder.itemView.post(() -> GridContentAdapter.this.reportExposure(contentBean, holder));
        }

        @Override
        protected void convert(BaseViewHolder holder, ContentBean item) {
            bindContentView(holder, item);
        }

        /**
         * Mode 1 takes 0.85 of the device width (truncated), subtracts dp18 once and dp16 twice,
         * halves it, and uses a 112:125 height ratio. Example: width 1080 px, dp18 = 54 px, dp16 =
         * 48 px gives 918 − 54 − 96 = 768, halved to 384 wide, and 384 × 112 / 125 ≈ 344 high.
         * Other modes subtract dp23 once and dp20 twice from the full width: with 69 and 60 px
         * that gives (1080 − 69 − 120) / 2 = 445.5 wide and about 399.8 high, applied as 445 and
         * 399.
         */
        public void computeItemSize(int layoutMode) {
            int deviceWidth = DeviceUtil.getDeviceWidth();
            if (1 == layoutMode) {
                itemWidth = (int) (deviceWidth * 0.85) - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp18) * 1 - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2;
                itemWidth = itemWidth / 2;
                itemHeight = itemWidth * 112 / 125;
            } else {
                itemWidth = (deviceWidth - 1 * AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp23) - 2 * AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20)) / 2;
                itemHeight = itemWidth * 140 / 156;
            }
        }

    }

}
