/*
 * Renders a section as a title with an optional "more" action above a horizontal strip of groups,
 * each showing one tall card beside two rows of smaller cards. bindItem splits the sub list, in
 * order, into groups of seven and hands them to a fresh inner adapter. The first entry of a group
 * fills the tall card, and the rest alternate between the top and bottom rows. All card sizes come
 * from the screen width and are computed once per adapter. Clicks and first-time exposures go
 * through trackItemContent with the localFiledType captured in bindItem, and the title area acts
 * only while the "more" label is visible.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *   comp_single_row_04
 *   大图+（2个）小图+（2个）小图+（2个）小图
 */

public class CompSingleRow04 extends ItemLayoutManager<NavigationBeanNews> {

    private RecyclerView contentRv;
    private LinearLayoutCompat titleAndMore;
    private BoldTextView tvTitle;
    private RegularTextView tvMore;
    private Row04GroupAdapter contentAdapter;
    /**
     * Set in bindItem and read by the click and exposure callbacks of both the header and the
     * inner adapter.
     */
    private String localFiledType;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_04;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        contentRv = itemView.findViewById(R.id.contentRv);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMore = itemView.findViewById(R.id.tvMore);
        titleAndMore = itemView.findViewById(R.id.titleAndMore);
        contentRv.setNestedScrollingEnabled(false);

        // The whole title row is clickable, but it opens the comp page only while tvMore is shown,
        // so a hidden label leaves the row doing nothing.
        titleAndMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if(tvMore.getVisibility() == View.VISIBLE){
                    ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
                    trackItemContent(true,contentBean,position, localFiledType);
                }
            }
        });
        checkOpenGrayModel(itemView);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Cuts the list into consecutive chunks of size items, with a shorter last chunk: 10 items
     * with size 7 give groups of 7 and 3. Each chunk is copied into its own ArrayList, so groups
     * do not depend on the source list afterwards. No group is ever empty, and an empty input
     * yields no groups.
     */
    private List<List<ContentBean>> splitGroup(List<ContentBean> all, int size) {
        List<List<ContentBean>> groups = new ArrayList<>();
        for (int i = 0; i < all.size(); i += size) {
            int end = Math.min(i + size, all.size());
            List<ContentBean> group = new ArrayList<>(all.subList(i, end));
            groups.add(group);
        }
        return groups;
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews data) {
        List<ContentBean> contents = data.getSubList();
        // A null or empty sub list collapses the item to zero height and returns before the header
        // or adapter is touched.
        if (contents == null || contents.size() == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        localFiledType = data.getLocalFiledType();

        CompBean object = section.getCompBean();
        tvTitle.setText(object.getObjectTitle());

        // An empty type or "0" leaves tvMore invisible, which also disables the header click; any
        // other number shows it. A non-numeric value makes parseInt throw NumberFormatException.
        String objectType = object.getObjectType();
        if (TextUtils.isEmpty(objectType)) {
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            int type = Integer.parseInt(objectType);
            tvMore.setVisibility(type == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        // Seven per group fits the group layout: one tall card plus up to three small cards in
        // each of two rows.
        List<List<ContentBean>> fix_big_item_groups = splitGroup(contents, 7);

        contentAdapter = new Row04GroupAdapter();
        // The "1" tag makes sure the 12dp spacing decoration is added only once per recycler,
        // however often the item is rebound.
        if (!"1".equals(contentRv.getTag())) {
            contentRv.addItemDecoration(new SpeaceLineHDecoration(contentRv.getContext(), UiUtils.dp2px(12), 0, 0));
            contentRv.setTag("1");
        }
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(fix_big_item_groups);
    }

    /**
     * 每组：大图 + 两行小图
     */
    private class Row04GroupAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        /**
         * Sizes in pixels, filled by initSizes when the adapter is created.
         */
        private float bigWidth;
        private float bigHeight;
        private float smallWidth;
        private float smallHeight;

        private int gap;

        public Row04GroupAdapter() {
            super(R.layout.comp_single_row_04_item_content);
            initSizes();
        }

        /**
         * Worked through for a 1080-pixel screen and a gap of 24 pixels: the tall card is 432 wide
         * and 768 high, each small row is (768 - 24) / 2 = 372 high, and each small card is 372 *
         * 4 / 3 = 496 wide. Two rows plus the gap therefore match the tall card's height.
         */
        private void initSizes() {
            int screenWidth = ScreenUtils.getScreenWidth();
            gap = UiUtils.dp2px(8);

            bigWidth = (float) (screenWidth * 0.4);
            bigHeight = bigWidth * 16f / 9;

            smallHeight = (bigHeight - gap) / 2f;
            smallWidth = smallHeight * 4f / 3f;
        }

        /**
         * Every bean in the group is reported with the group's adapter position, and each bean's
         * exposure flag limits it to one report.
         */
        private void trackExposure(List listGroup, BaseViewHolder holder){
            for (Object o : listGroup) {
                ContentBean bean = (ContentBean) o;
                if (!bean.exposure) {
                    bean.exposure = true;
                    trackItemContent(false,bean, holder.getBindingAdapterPosition(),localFiledType);
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            // Items are the groups built by splitGroup, so the base adapter's Object item is cast
            // back to a list here.
            List<ContentBean> listGroup = (List<ContentBean>) item;
            bindGroup(holder,listGroup);

        }

        protected void bindGroup(BaseViewHolder holder, List listGroup){
            View wrap = holder.itemView;

            // 大图
            FrameLayout flBig = wrap.findViewById(R.id.flBig);
            ImageView ivBig = wrap.findViewById(R.id.ivBig);
            TextView tvBigTitle = wrap.findViewById(R.id.tvBigTitle);

            // 小图
            LinearLayout llSmallContainer = wrap.findViewById(R.id.llSmallContainer);

            // The entries after the first are spread over two rows, so each row gets half of them
            // rounded up: 7 entries give 3 per row, 4 give 2, and a single entry gives 0. Math.max
            // keeps the count from going negative.
            int smallCountPerRow = (int)Math.ceil(Math.max(0,listGroup.size() - 1)/ 2f);

            // 大图设置
            ViewGroup.LayoutParams flBigParams = flBig.getLayoutParams();
            flBigParams.width = (int) bigWidth;
            flBigParams.height = (int) bigHeight;
            flBig.setLayoutParams(flBigParams);

            // Groups from splitGroup are never empty, so the first entry always exists for the
            // tall card.
            ContentBean bigBean = (ContentBean) listGroup.get(0);
            ImageUtils.getInstance().loadImage(ivBig, bigBean.getCoverUrl(), R.mipmap.rmrb_placeholder_default_v_big);
            tvBigTitle.setText(bigBean.getNewsTitle());
            flBig.setOnClickListener(new BaseClickListener(){
                @Override
                protected void onNoDoubleClick(View view) {
                    ProcessUtils.processPage(bigBean);
                    trackItemContent(true,bigBean,holder.getBindingAdapterPosition(),localFiledType);
                }
            });

            // 小图
            llSmallContainer.removeAllViews();

            // Both rows are always added at small-card height, even when a group has no small
            // cards, so every group keeps the same height.
            for (int rowIndex = 0; rowIndex < 2; rowIndex++) {

                LinearLayout llRow = new LinearLayout(getContext());
                llRow.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams rowParams =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) smallHeight
                        );
                // Only the second row gets a top margin, giving a single gap between the rows.
                if (rowIndex == 1) {
                    rowParams.topMargin = gap;
                }
                llRow.setLayoutParams(rowParams);

                // 当前行的小图
                for (int i = 0; i < smallCountPerRow; i++) {
                    // Entries alternate between rows: row 0 takes positions 1, 3 and 5, and row 1
                    // takes 2, 4 and 6. With 4 entries, row 0 shows 1 and 3 while row 1 shows only
                    // 2, because index 4 is out of range and skipped.
                    int sourceIndex = rowIndex + i * 2+1;
                    if (sourceIndex < listGroup.size()) {
                        ContentBean smallBean = (ContentBean) listGroup.get(sourceIndex);

                        View itemView = LayoutInflater.from(getContext())
                                .inflate(R.layout.comp_single_row_04_item_small, llRow, false);

                        LinearLayout.LayoutParams itemParams =
                                new LinearLayout.LayoutParams(
                                        (int) smallWidth,
                                        (int) smallHeight
                                );

                        // Only cards after the first in a row get a left margin, so gaps fall
                        // between cards and never before the first.
                        if (i > 0) {
                            itemParams.leftMargin = gap;
                        }

                        itemView.setLayoutParams(itemParams);

                        ImageView ivSmall = itemView.findViewById(R.id.ivSmall);
                        TextView tvSmallTitle = itemView.findViewById(R.id.tvSmallTitle);

                        ImageUtils.getInstance().loadImage(ivSmall, smallBean.getCoverUrl(), R.mipmap.rmrb_placeholder_default_h_small);
                        tvSmallTitle.setText(smallBean.getNewsTitle());

                        itemView.setOnClickListener(new BaseClickListener() {
                            @Override
                            protected void onNoDoubleClick(View view) {
                                ProcessUtils.processPage(smallBean);
                                trackItemContent(true,smallBean,holder.getBindingAdapterPosition(),localFiledType);
                            }
                        });

                        llRow.addView(itemView);
                    }
                }

                llSmallContainer.addView(llRow);
            }
            // Posting defers the exposure report for the whole group to a later pass of the view's
            // message queue.
            wrap.post(()->trackExposure(listGroup,holder));
        }
    }
}
