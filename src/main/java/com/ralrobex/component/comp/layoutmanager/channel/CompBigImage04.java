/*
 * Shows the first entry of a news section as a 4:3 image with a title, over the section's
 * background image. prepareItem sizes the image from the device width and sizes the background
 * from either a height computed by the section's component bean or the loaded bitmap's aspect
 * ratio. bindItem fills the image and title and wires a click and a one-time exposure report.
 * prepareItem reads section directly, so a section has to be set before it runs.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.imageglide.LoadImageCallback;
import com.ralrobex.toolset.system.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

/**
 * 稿件样式8
 */
public class CompBigImage04 extends ItemLayoutManager<NavigationBeanNews> {

    private ImageView imageView;
    private BoldTextView tvTitle;
    private ImageView ivParentBg;


    @Override
    public int getItemViewType() {
        return R.layout.comp_manuscript_style_content_08;
    }

    @Override
    public void prepareItem(View view, int position) {
        imageView = view.findViewById(R.id.imageView);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivParentBg = view.findViewById(R.id.ivParentBg);

        // The image is the device width minus the rmrb_dp32 dimension, at 4:3. For example, 1080
        // px minus 96 px gives 984 by 738.
        int width = DeviceUtil.getDeviceWidth();
        float outWidth = (float) width - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = (int) outWidth;
        layoutParams.height = (int) ((outWidth / 4) * 3);
        imageView.setLayoutParams(layoutParams);

        CompBean compBean = section.getCompBean();
        // A nonzero height from the component bean is applied before the image loads. Zero means
        // the height is unknown, so it is worked out from the bitmap once loaded.
        float calHeight = compBean.getCalHeightByW(width);
        if (calHeight != 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivParentBg.getLayoutParams();
            lp.height = (int) calHeight;
            ImageUtils.getInstance().loadImage(ivParentBg, compBean.getBackgroundImgUrl(), R.color.transparent);
        } else {
            ImageUtils.getInstance().loadImageSource(ivParentBg, compBean.getBackgroundImgUrl(),
                    new LoadImageCallback() {
                        @Override
                        public void callbackBitmap(Bitmap resource) {
                            int outWidth = resource.getWidth();
                            int outHeight = resource.getHeight();
                            // The height keeps the bitmap's ratio at full device width. For
                            // example, a 750 by 300 bitmap on a 1080 px device gives 1080*300/750
                            // = 432.
                            float caHeight = width * outHeight / outWidth;
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivParentBg.getLayoutParams();
                            lp.height = (int) caHeight;
                            ivParentBg.setLayoutParams(lp);
                        }
                    }, R.color.transparent);
        }
        checkOpenGrayModel(view);

    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void bindItem(View view, int position, NavigationBeanNews entity) {
        // A null entity or an empty sub list collapses the row to height 0.
        if (entity == null || entity.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(view, 0);
        } else {
            setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            ContentBean bean = entity.getSubList().get(0);
            String coverUrl = bean.getCoverUrl();
            ImageUtils.getInstance().loadImage(imageView, coverUrl, R.mipmap.rmrb_placeholder_default_h_big);
            tvTitle.setText(bean.getNewsTitle());
            // A non-empty colour string from the bean is parsed with Color.parseColor; otherwise
            // the title falls back to white.
            String color = bean.getNewsTitleColor();
            if(!TextUtils.isEmpty(color)) {
                tvTitle.setTextColor(Color.parseColor(color));
            }else {
                tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), R.color.white));
            }
            view.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    ProcessUtils.processPage(bean);
                    trackItemContent(true, bean, position);
                }
            });
            // Exposure is reported once per bean through its exposure flag, after the post runs on
            // the view's queue.
            view.post(() -> {
                if (!bean.exposure) {
                    bean.exposure = true;
                    trackItemContent(false, bean, position);
                }
            });
        }
    }
}
