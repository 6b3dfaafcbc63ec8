/*
 * Renders a section as a horizontal strip of wide cards drawn over a full-width background image
 * taken from the section's comp bean. prepareItem finds the views and sizes the background once.
 * If the comp bean yields a height, that height is used directly; otherwise the image is fetched
 * as a bitmap and the view is resized to the device width while keeping the bitmap's proportions.
 * bindItem hides the item when the sub list is null or empty and otherwise installs a fresh inner
 * adapter. Its cards show a cover, title and subtitle, and report clicks and first exposures with
 * the bound localFiledType.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.imageglide.LoadImageCallback;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

/**
 *背景图通栏
 *
 *
 */

public class CompSingleRow03 extends ItemLayoutManager<NavigationBeanNews> {

    private RecyclerView contentRv;
    private Row03ContentAdapter contentAdapter;
    private ImageView ivParentBg;
    /**
     * Set in bindItem and read by the inner adapter's click and exposure callbacks.
     */
    private String localFiledType;


    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_03;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        contentRv = itemView.findViewById(R.id.contentRv);
        contentRv.setNestedScrollingEnabled(false);
        ivParentBg = itemView.findViewById(R.id.ivParentBg);
        CompBean object = section.getCompBean();
        // With no background URL, the background view is neither sized nor loaded here.
        if(!TextUtils.isEmpty(object.getBackgroundImgUrl())){
             //获取 parentBg 如果没有值就用默认占位高度去撑开，等获取回来再修改高度值
            int deviceWidth = DeviceUtil.getDeviceWidth();
            float calHeight = object.getCalHeightByW(deviceWidth);
            // A zero height sends the code to the bitmap path, which measures the downloaded image
            // instead.
            if (calHeight != 0){
                FrameLayout.LayoutParams ivParentBgParams= (FrameLayout.LayoutParams) ivParentBg.getLayoutParams();
                ivParentBgParams.height = (int) calHeight;
                ImageUtils.getInstance().loadImage(ivParentBg, object.getBackgroundImgUrl(), R.mipmap.rmrb_placeholder_default_h_big);
            }else{
                ImageUtils.getInstance().loadImageSource(ivParentBg, object.getBackgroundImgUrl(), new LoadImageCallback() {
                    @Override
                    public void callbackBitmap(Bitmap bitmap) {
                        int srcWidth = bitmap.getWidth();
                        int srcHeight = bitmap.getHeight();
                        // The scaling is done in integer arithmetic before widening: a 1200 x 600
                        // bitmap on a 1080-pixel device gives 1080 * 600 / 1200 = 540, so the
                        // background becomes 1080 by 540.
                        float dstBottomHeight = deviceWidth * srcHeight / srcWidth;
                        FrameLayout.LayoutParams ivParentBgParams= (FrameLayout.LayoutParams) ivParentBg.getLayoutParams();
                        ivParentBgParams.width = deviceWidth;
                        ivParentBgParams.height = (int) dstBottomHeight;
                        ivParentBg.setLayoutParams(ivParentBgParams);
                    }
                }, R.mipmap.rmrb_placeholder_default_h_big);
            }
        }
        checkOpenGrayModel(itemView);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews data) {
        List<ContentBean> contents = data.getSubList();
        // A null or empty sub list collapses the item to zero height and skips the adapter setup.
        if (contents == null){
            setLayoutManagerItemViewHeight(itemView,0);
            return;
        }
        if (contents.size() == 0){
            setLayoutManagerItemViewHeight(itemView,0);
            return;
        }
        // Restores wrap-content height in case this recycled view was collapsed by an earlier
        // empty bind.
        setLayoutManagerItemViewHeight(itemView,ViewGroup.LayoutParams.WRAP_CONTENT);
        localFiledType = data.getLocalFiledType();
        contentAdapter = new Row03ContentAdapter();
        // The "1" tag keeps the spacing decoration from being added again when the same recycler
        // is bound more than once.
        if (!"1".equals(contentRv.getTag())){
            contentRv.addItemDecoration(new SpeaceLineHDecoration(
                    contentRv.getContext(),(int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12),
                    (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16),
                    (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16)));
            contentRv.setTag("1");
        }
        // Each bind replaces the layout manager and adapter, so the strip shows only the new list
        // rather than appending to old data.
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL,false));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(contents);
    }

    private class Row03ContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


        /**
         * Card width is the device width minus two dimension resources, truncated to int. The
         * cover height keeps a 618 : 268 ratio, so a card 882 pixels wide gets a cover of about
         * 382.4, applied as 382.
         */
        private float itemWidth = (int)(DeviceUtil.getDeviceWidth() -
                AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp50)-
                AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16));
        private float itemHeight = (itemWidth*(268f)/(618f));

        public Row03ContentAdapter() {
            super(R.layout.comp_single_row_03_adpter_item);
        }

        private void trackExposure(ContentBean contextBean, BaseViewHolder holder){
            // The exposure flag is stored on the bean, so a bean is reported at most once however
            // often its card is rebound.
            if (!contextBean.exposure){
                contextBean.exposure = true;
                trackItemContent(false,contextBean,holder.getBindingAdapterPosition(),localFiledType);
            }
        }

        @Override
        protected void convert(BaseViewHolder holder, Object item) {
            ContentBean contextBean = (ContentBean) item;
            bindContent(holder, contextBean);
        }

        protected void bindContent(BaseViewHolder holder, ContentBean contextBean){
            ImageView imageView = holder.itemView.findViewById(R.id.imageView);
            ImageUtils.getInstance().loadImage(imageView, contextBean.getCoverUrl(),R.drawable.shape_square_grey);
            BoldTextView boldTextView = holder.itemView.findViewById(R.id.tvTitle);
            boldTextView.setText(contextBean.getNewsTitle());
            RegularTextView regularTextView = holder.itemView.findViewById(R.id.tvMsg);
            regularTextView.setText(contextBean.getNewsSubTitle());

            // Width and cover size are applied on every bind so reused holders match the computed
            // card size.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.width = (int)itemWidth;
            holder.itemView.setLayoutParams(lp);

            RelativeLayout.LayoutParams imageParams  = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
            imageParams.width = (int)itemWidth;
            imageParams.height = (int)itemHeight;
            imageView.setLayoutParams(imageParams);

            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // A click opens the bean's page and reports with the first argument true,
                    // reading the holder's position at click time.
                    ProcessUtils.processPage(contextBean);
                    trackItemContent(true,contextBean,holder.getBindingAdapterPosition(),localFiledType);
                }
            });
            // Posting delays the exposure report to a later pass of the view's message queue, and
            // the position is read at that time.
            holder.itemView.post(()-> trackExposure(contextBean,holder));

        }
    }
}
