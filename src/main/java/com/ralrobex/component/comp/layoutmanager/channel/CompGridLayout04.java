/*
 * Renders a component's sub list of ContentBean icons in one of three arrangements, chosen by item
 * count. Three or four items share one grid row equally, five to seven scroll in a horizontal row,
 * and any other count fills a four-column grid. bindItem picks the mode, creates GridItemAdapter,
 * and only then calls setupRecyclerView, which needs the adapter's item width to build the grid
 * decoration. Each bind clears the old decorations and installs a new layout manager, adapter and
 * decoration on contentRv. Clicks and first exposures are reported through trackItemContent, and
 * each bean's exposure flag stops repeat exposure reports.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;

import java.util.List;

public class CompGridLayout04 extends ItemLayoutManager<NavigationBeanNews> {

    private ItemRecyclerView contentRv;
    private GridItemAdapter contentAdapter;
    private String localFiledType;

    // 布局模式
    private static final int MODE_SINGLE_ROW_EVEN = 1;  // 3-4项：平分宽度
    private static final int MODE_SINGLE_ROW_SCROLL = 2; // 5-7项：横向滚动
    private static final int MODE_GRID_FOUR = 3;         // 其他：4列网格

    @Override
    public int getItemViewType() {
        return R.layout.comp_grid_layout_04;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        // contentRv is assigned only here, and bindItem uses it, so prepareItem must have run on
        // this item view before binding.
        contentRv = itemView.findViewById(R.id.contentRv);
        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews news) {

        List<ContentBean> subList = news.getSubList();

        // A null or empty sub list collapses the item to zero height. Otherwise the height goes
        // back to WRAP_CONTENT, in case an earlier bind collapsed it.
        if (subList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        if (subList.size() == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);

        localFiledType = news.getLocalFiledType();

        // 配置参数
        int mode;
        int spanCount;
        int itemCount = subList.size();

        // Item counts map to modes like this. Three or four items give a grid whose column count
        // equals the item count, so three items each get a third of the row. Five, six or seven
        // items give the horizontal row. One, two, and eight or more items fall into the
        // four-column grid, where two items fill half of the first row and ten items take three
        // rows.
        if (itemCount >= 3 && itemCount <= 4) {
            mode = MODE_SINGLE_ROW_EVEN;
            spanCount = itemCount;  // 列数等于项数，自动平分
        } else if (itemCount >= 5 && itemCount <= 7) {
            mode = MODE_SINGLE_ROW_SCROLL;
            spanCount = 4;
        } else {
            mode = MODE_GRID_FOUR;
            spanCount = 4;
        }

        // The adapter must exist before setupRecyclerView runs, because that method reads its item
        // width for the grid decoration. A fresh adapter on every bind also keeps earlier data
        // out.
        contentAdapter = new GridItemAdapter(mode, spanCount);
        setupRecyclerView(mode, spanCount);
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(subList);
    }


    /**
     * Configures contentRv for the chosen mode. Decorations are removed from index 0 until none
     * remain, which clears those added by earlier binds so spacing does not build up.
     */
    private void setupRecyclerView(int mode, int spanCount) {
        // 清空 ItemDecoration
        while (contentRv.getItemDecorationCount() > 0) {
            contentRv.removeItemDecorationAt(0);
        }

        if (mode == MODE_SINGLE_ROW_SCROLL) {
            // 横向滚动
            contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // In scroll mode the decoration adds no gap between items (spacing 0) and 20dp above
            // and below each item, converted to pixels by dp2px.
            int margin = UiUtils.dp2px(20f);
            contentRv.addItemDecoration(new EdgeItemDecoration(0, margin, margin));
        } else {
            // 网格布局（包括平分模式），不滚动
            contentRv.setLayoutManager(new GridLayoutManager(contentRv.getContext(), spanCount));

            // The grid decoration receives the item width as its spacing argument. It also gets
            // 20dp as the first-row top offset, 0 as the top offset for later rows, and 20dp as
            // the bottom offset.
            int horizontalSpacing = UiUtils.dp2px(20f);
            contentRv.addItemDecoration(new GridItemDecoration(
                    spanCount,
                    contentAdapter.getItemWidth(),
                    horizontalSpacing,
                    0,
                    horizontalSpacing
            ));
        }
    }


    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Sizes each icon cell to a fixed share of the screen width. It stores the mode and column
     * count it was built with.
     */
    private class GridItemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        private float itemWidth;
        private int mode;
        private int spanCount;

        public GridItemAdapter(int mode, int spanCount) {
            super(R.layout.comp_grid_layout_04_item_content);
            this.mode = mode;
            this.spanCount = spanCount;
            calculateItemWidth();
        }

        private void calculateItemWidth() {
            // The width is 0.23466666 of the screen width. A 1080 px screen gives 253.44 px, which
            // becomes 253 after the int cast. The value does not depend on mode or column count.
            itemWidth = ScreenUtils.getScreenWidth() * 0.23466666F;
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            bindContent(holder, (ContentBean) o);
        }

        protected void bindContent(BaseViewHolder holder, ContentBean contentBean) {
            ImageView imageView = holder.itemView.findViewById(R.id.imageView);
            String imgUrl = contentBean.getCoverUrl();
            ImageUtils.getInstance().loadImage(imageView, imgUrl, R.drawable.icon_gold_grid_item_im);
            RegularTextView regularText = holder.itemView.findViewById(R.id.tvTitle);
            regularText.setText(contentBean.getNewsTitle());
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // An item view may not have RecyclerView layout params yet. In that case new params
            // are made with the computed width and a wrapping height; otherwise only the width is
            // changed.
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = (int) itemWidth;
            }
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Opens the content and reports the click, using the adapter position read at
                    // the moment of the click.
                    ProcessUtils.processPage(contentBean);
                    //埋点
                    trackItemContent(true, contentBean, holder.getBindingAdapterPosition(), localFiledType);
                }
            });

            // The exposure check runs after a post to the item view. The bean's exposure flag
            // makes each bean report only once across rebinds.
            holder.itemView.post(() -> trackExposure(contentBean, holder));
        }

        private void trackExposure(ContentBean bean, BaseViewHolder holder) {
            if (!bean.exposure) {
                bean.exposure = true;
                trackItemContent(false, bean, holder.getBindingAdapterPosition(), localFiledType);
            }
        }

        /**
         * Returns the width as a whole number of pixels, which is what the grid decoration takes
         * as its spacing.
         */
        int getItemWidth() {
            return (int) itemWidth;
        }
    }

    /**
     * 4列网格间距
     * 布局效果：
     * ┌─────────────────────────────────┐
     * │   Item1  Item2  Item3  Item4    │  ← 第一行 topOffset = 20dp
     * │                                  │
     * │   Item5  Item6  Item7  Item8    │  ← 第二行 topOffset = 0
     * │                                  │
     * │   Item9  Item10 Item11 Item12   │  ← 第三行 topOffset = 0
     * └─────────────────────────────────┘
     */
    private static class GridItemDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        /**
         * Treated as the width of one item: spanCount times this value is the width all items take
         * up in a row.
         */
        private final int spacing;
        //第一行顶部
        private final int firstRowTopOffset;
        //其他行顶部
        private final int otherRowTopOffset;
        //底部
        private final int bottomOffset;

        public GridItemDecoration(int spanCount,
                                  int spacing,
                                  int firstRowTopOffset,
                                  int otherRowTopOffset,
                                  int bottomOffset) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.firstRowTopOffset = firstRowTopOffset;
            this.otherRowTopOffset = otherRowTopOffset;
            this.bottomOffset = bottomOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // If the adapter position is not available, the layout position is tried instead. If
            // that is also NO_POSITION, the view gets no offsets.
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                position = parent.getChildLayoutPosition(view);
            }
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Column 0 is the leftmost column. For example, position 6 in four columns is column 2
            // of the second row.
            int column = position % spanCount;

            // 计算左右间距（总间距均分）
            int screenWidth = ScreenUtils.getScreenWidth();
            // Worked example with a 1080 px screen, four columns and a spacing of 253 px:
            // totalSpacing is 1012, availableWidth is 68, and itemGap is 68 / 3 = 22. Each column
            // then shifts by 253 + 22 - 270 = 5 px, so the columns get left offsets of 0, 5, 10
            // and 15 px. With one column, or when the items alone are as wide as the screen, left
            // stays 0.
            int totalSpacing = spacing * spanCount;
            if (totalSpacing < screenWidth && spanCount > 1) {
                int availableWidth = screenWidth - totalSpacing;
                // 每列平分可用空间
                int itemGap = availableWidth / (spanCount - 1);
                // 每列的左右间距均匀分布
                outRect.left = Math.round(column * (spacing + itemGap - (float) screenWidth / spanCount));
            }

            // 第一行和其他行使用不同的 topOffset
            if (position < spanCount) {
                // 第一行
                outRect.top = firstRowTopOffset;
            } else {
                // 其他行
                outRect.top = otherRowTopOffset;
            }

            // Every row gets the same bottom offset. Positions below spanCount form the first row
            // and take firstRowTopOffset; all later rows take otherRowTopOffset.
            outRect.bottom = bottomOffset;
        }
    }

    /**
     * 横向边缘间距（5-7项横向滚动）
     */
    private static class EdgeItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The gap placed on the left of every item except the first.
         */
        private final int spacing;
        private final int topOffset;
        private final int bottomOffset;

        public EdgeItemDecoration(int spacing, int topOffset, int bottomOffset) {
            this.spacing = spacing;
            this.topOffset = topOffset;
            this.bottomOffset = bottomOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns NO_POSITION (-1) for a view without a current
            // adapter position, so such a view also gets no left gap. Top and bottom offsets are
            // set for every view.
            int position = parent.getChildAdapterPosition(view);
            outRect.top = topOffset;
            outRect.bottom = bottomOffset;
            if (position > 0) {
                outRect.left = spacing;
            }
        }
    }

}
