/*
 * Renders a component as a title row with an optional more link, above a vertical stack of
 * full-width cards, one per sub list item. The cards are inflated into a LinearLayout rather than
 * shown in a RecyclerView. prepareItem finds the views and wires the title row's click, which
 * opens the component page only while the more link is visible. bindItem sets the title and the
 * link's visibility, then clears and rebuilds the cards. Each card's image is half as tall as the
 * card is wide, with a shadow strip tinted by the item's title color, and clicks and first
 * exposures are reported through trackItemContent.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.ScreenUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

public class CompGridLayout05 extends ItemLayoutManager<NavigationBeanNews> {

    private LinearLayoutCompat titleAndMore;
    private BoldTextView tvTitle;
    private RegularTextView tvMore;
    private LinearLayout contentContainer;
    private String localFiledType;

    @Override
    public int getItemViewType() {
        return R.layout.comp_grid_layout_05;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        contentContainer = itemView.findViewById(R.id.contentContainer);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMore = itemView.findViewById(R.id.tvMore);

        //标题更多按钮点击
        titleAndMore = itemView.findViewById(R.id.titleAndMore);
        // The listener reads tvMore's visibility and localFiledType at click time, so it follows
        // the latest bind. The position it reports is fixed to the value passed to prepareItem.
        titleAndMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (tvMore.getVisibility() == View.VISIBLE) {
                    ContentBean compBean = ProcessUtils.compJumpPage(section.getCompBean());
                    //埋点
                    trackItemContent(true, compBean, position, localFiledType);
                }
            }
        });

        checkOpenGrayModel(itemView);
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews news) {
        List<ContentBean> subList = news.getSubList();
        // A null or empty sub list collapses the item to zero height. Otherwise WRAP_CONTENT
        // restores an item that an earlier bind collapsed.
        if (subList == null || subList.isEmpty()) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);

        localFiledType = news.getLocalFiledType();

        CompBean compBean = section.getCompBean();
        tvTitle.setText(compBean.getObjectTitle());

        // An empty objectType, or one that parses to 0, hides tvMore; any other integer shows it.
        // INVISIBLE keeps the link's space, and the title row click does nothing while the link is
        // hidden.
        String objectType = compBean.getObjectType();
        if (TextUtils.isEmpty(objectType)) {
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            if (Integer.parseInt(objectType) == 0) {
                //隐藏
                tvMore.setVisibility(View.INVISIBLE);
            } else {
                //显示
                tvMore.setVisibility(View.VISIBLE);
            }
        }

        // The card width is the screen width minus 16dp on each side, and the image height is half
        // of that. For example, a 1080 px screen at 3x density gives 984 px cards, 492 px images
        // and a shadow of 492 * 0.407 ≈ 200 px.
        int screenWidth = ScreenUtils.getScreenWidth();
        float marginSide = UiUtils.dp2px(16f);           // 左右各 16dp
        float topMargin = UiUtils.dp2px(12f);            // 间距 12dp
        float availableWidth = screenWidth - marginSide * 2;
        // 计算每个卡片的宽度和高度
        float cardWidth = availableWidth;
        float imageWidth = (float) (cardWidth * 0.5);

        // 清空之前的内容
        contentContainer.removeAllViews();

        // The container is emptied just before this loop, so a rebind does not append a second set
        // of cards. Each item then gets a newly inflated card.
        int itemCount = subList.size();
        for (int i = 0; i < itemCount; i++) {
            ContentBean contentBean = subList.get(i);

            // 1. 加载布局
            View cardView = LayoutInflater.from(contentContainer.getContext())
                    .inflate(R.layout.comp_grid_layout_05_item_content, contentContainer, false);

            // 2. 获取控件
            ImageView imageView = cardView.findViewById(R.id.imageView);
            View shadowView = cardView.findViewById(R.id.shadowView);
            BoldTextView tvBigTitle = cardView.findViewById(R.id.tvBigTitle);

            // 3. 图片加载
            String imgUrl = contentBean.getCoverUrl();
            ImageUtils.getInstance().loadImage(imageView, imgUrl, R.mipmap.rmrb_placeholder_default_s_small);

            // 4. 设置卡片布局参数
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            // The card is inflated with the container as its parent but not attached, so it gets
            // LinearLayout params, which is why this cast works. Every card spans the full
            // available width.
            cardParams.width = (int) cardWidth;
            // Only cards after the first get the 12dp top margin, so n cards have n - 1 gaps.
            if (i > 0) {
                cardParams.topMargin = (int) topMargin;
            }
            cardView.setLayoutParams(cardParams);

            // 5. 设置图片布局参数
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // The image height is set to half the card width, giving a 2:1 picture whatever height
            // the layout declares.
            imageParams.height = (int) imageWidth;
            imageView.setLayoutParams(imageParams);

            // 6. 设置阴影层布局参数
            FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
            // The shadow strip is 0.407 of the image height.
            shadowParams.height = (int) (imageWidth * 0.407);
            shadowView.setLayoutParams(shadowParams);

            // 7. 设置文字内容与样式
            tvBigTitle.setText(contentBean.getNewsTitle());
            try {
                if (StringUtils.isNotBlank(contentBean.getNewsTitleColor())) {
                    // A color string that Color.parseColor rejects throws an exception, which is
                    // caught and printed. In that case the shadow keeps its layout color.
                    int titleColor = Color.parseColor(contentBean.getNewsTitleColor());
                    Drawable shadowBg = shadowView.getBackground();
                    if (shadowBg instanceof GradientDrawable) {
                        // mutate gives this card its own gradient state, so recoloring it does not
                        // change other cards that share the same background. The gradient runs
                        // from the title color to fully transparent.
                        GradientDrawable gd = (GradientDrawable) shadowBg.mutate();
                        gd.setColors(new int[]{titleColor, 0x00000000});
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 8. 点击事件
            final int index = i;
            // index is a final copy of the loop counter, so the click listener and the exposure
            // lambda both report this card's own position.
            cardView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // The channel template is set to "1" on the bean before processPage opens it.
                    contentBean.setChannelTemplate("1");
                    ProcessUtils.processPage(contentBean);
                    //埋点
                    trackItemContent(true, contentBean, index, localFiledType);
                }

            });

            // 9. 曝光
            cardView.post(() -> {
                // The bean's exposure flag allows only one report, even when rebinds build new
                // cards for the same bean. Posting makes the check run after the current bind
                // pass.
                if (!contentBean.exposure) {
                    contentBean.exposure = true;
                    trackItemContent(false, contentBean, index, localFiledType);
                }
            });

            // 10. 添加到容器
            contentContainer.addView(cardView);
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
