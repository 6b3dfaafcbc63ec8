/*
 * Shows a topic block: a header image at half its width, plus a title, summary and "more" row
 * taken from the section's CompBean, above a nested vertical list of sub-items. prepareItem fills
 * the header once from the section. bindItem rebuilds the nested list and, using topicTitleShow
 * from the extra-data JSON, decides whether the title, summary and top line show. The whole item
 * and the "more" row share one listener that jumps through the CompBean and tracks with the
 * position and type stored during binding. Each nested row opens its own content and reports its
 * exposure once per bean.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.utils.CompentLogicUtil;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ExtraDataBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.util.List;

/**
 * 方版图片样式-comp_big_image_03
 */
public class CompBigImage03 extends ItemLayoutManager<NavigationBeanNews> {

    private ImageView imageView;
    private ItemRecyclerView contentRv;
    private ImageView bottomLine;
    private ImageView topLine;
    private BoldTextView tvTitle;
    private RegularTextView tvMsg;
    private RelativeLayout rlMore;
    private ContentAdapter contentAdapter;
    /**
     * type and position are stored by bindItem because the shared click listener receives only the
     * view.
     */
    private String type;
    private int position;

    @Override
    public int getItemViewType() {
        return R.layout.comp_big_image_03;
    }

    @Override
    public void prepareItem(View itemView, int type) {
        imageView = itemView.findViewById(R.id.imageView);
        contentRv = itemView.findViewById(R.id.contentRv);
        bottomLine = itemView.findViewById(R.id.bottomLine);
        topLine = itemView.findViewById(R.id.topLine);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMsg = itemView.findViewById(R.id.tvMsg);
        rlMore = itemView.findViewById(R.id.rlMore);

        // Width is the screen minus 32dp and height is half of that, so 984px wide gives 492px
        // high.
        float itemWidth = DeviceUtil.getDeviceWidth() - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);

        LinearLayoutCompat.LayoutParams vlp = (LinearLayoutCompat.LayoutParams) imageView.getLayoutParams();
        vlp.width = (int) itemWidth;
        vlp.height = (int) (itemWidth / 2);

        imageView.setLayoutParams(vlp);

        CompBean compBean = section.getCompBean();
        // Without a CompBean, only the gray model is applied and the header views keep their
        // layout defaults.
        if (compBean == null) {
            checkOpenGrayModel(itemView);
            return;
        }

        if (!TextUtils.isEmpty(compBean.getObjectTitle())) {
            tvTitle.setText(compBean.getObjectTitle());
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // The "more" row and the bottom line always share the same visibility.
        if (compBean.isShowMore()) {
            rlMore.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            rlMore.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(compBean.getObjectSummary())) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(compBean.getObjectSummary());
        }

        // The background image is loaded once in prepareItem, not on every bind.
        String backgroundImgUrl = compBean.getBackgroundImgUrl();
        //加载对应图片
        ImageUtils.getInstance().loadImage(imageView, backgroundImgUrl, R.mipmap.rmrb_placeholder_default_h_big);
        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews object) {
        List<ContentBean> subList = object.getSubList();

        // A null list collapses the item and returns early. An empty list also collapses it, but
        // still goes on to set listeners and visibility below.
        if (subList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }

        type = object.getLocalFiledType();
        this.position = position;
        if (!subList.isEmpty()) {
            setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
            topLine.setVisibility(View.VISIBLE);
            contentRv.setVisibility(View.VISIBLE);
            // Each bind creates a fresh adapter and layout manager, so addData fills an empty
            // adapter and rows from an earlier bind are not repeated.
            contentAdapter = new ContentAdapter(object.getLocalFiledType());
            contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext()));
            contentRv.setAdapter(contentAdapter);
            contentAdapter.addData(subList);
        } else {
            setLayoutManagerItemViewHeight(itemView, 0);
        }

        //item点击
        itemView.setOnClickListener(baseClickListener);

        rlMore.setOnClickListener(baseClickListener);

        CompBean compBean = section.getCompBean();
        boolean showLine = false;
        if (compBean != null) {
            // The extra-data JSON is parsed on every bind; showLine is true only when
            // topicTitleShow equals 1, and a null CompBean or a failed parse leaves it false.
            ExtraDataBean extraDataBean = JsonUtils.convertJsonToObject(compBean.getExtraDataStr(), ExtraDataBean.class);
            if (extraDataBean != null) {
                showLine = extraDataBean.getTopicTitleShow() == 1;
            }
        }

        tvTitle.setVisibility(showLine ? View.VISIBLE : View.GONE);
        tvMsg.setVisibility(showLine ? View.VISIBLE : View.GONE);
        topLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * A non-static inner class, so its rows can call the outer trackItemContent.
     */
    private class ContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        private String localFiledType;

        public ContentAdapter(String localFiledType) {
            super(R.layout.comp_big_image_03_content);
            this.localFiledType = localFiledType;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Every item is cast to ContentBean, so the list given to addData must hold only
            // ContentBean values.
            bindContent(helper, (ContentBean) item);
        }


        protected void bindContent(BaseViewHolder holder, ContentBean contentBean) {
            BoldTextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(contentBean.getNewsTitle());
            ImageView contentImage = holder.itemView.findViewById(R.id.ivImage);
            CompentLogicUtil.contentObjectTypeImageTag(contentImage, contentBean);

            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //具体页面跳转
                    ProcessUtils.processPage(contentBean);
                    // The position tracked here is the row's index inside the nested adapter, not
                    // the outer item's position.
                    trackItemContent(true, contentBean, holder.getBindingAdapterPosition(), localFiledType);
                }
            });

            // Posting defers the exposure check until the row is laid out; exposeItem reports it
            // only the first time for each bean.
            holder.itemView.post(() -> {
                exposeItem(contentBean, holder);
            });
        }

        private void exposeItem(ContentBean contentBean, BaseViewHolder holder) {
            if (!contentBean.exposure) {
                contentBean.exposure = true;
                trackItemContent(false, contentBean, holder.getBindingAdapterPosition(), localFiledType);
            }
        }
    }

    /**
     * This runs at construction but reads section, position and type only when clicked, so it
     * reflects the most recent bind.
     */
    private BaseClickListener baseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // compJumpPage navigates from the component's data and returns the bean used for
            // tracking, together with the stored outer position and type.
            ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
            trackItemContent(true, contentBean, position, type);
        }
    };
}
