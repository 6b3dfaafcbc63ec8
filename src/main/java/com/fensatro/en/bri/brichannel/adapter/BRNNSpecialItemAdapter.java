/*
 * Binds one NewsBean card in a horizontal strip. It loads an image from the cover, else from the
 * first picture, else a placeholder. It sets the title and shows a corner mark unless the type is
 * 6, then gives the strip's end cards a 15 dp outer margin.
 */
package com.fensatro.en.bri.brichannel.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.view.CornerMarkView;

import java.util.List;

public class BRNNSpecialItemAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> implements LoadMoreModule {

    public BRNNSpecialItemAdapter(int layout, List<NewsBean> data) {
        super(layout,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsBean item) {
        ImageView image=holder.getView(R.id.brnn_special_image);
        CornerMarkView markView=holder.getView(R.id.mark);
        TextView title=holder.getView(R.id.brnn_special_title);
        // With getPicFromCover false, getPictures must be non-null. The first picture is used only
        // if its url is non-empty.
        if(item.getPicFromCover()){
            PDGlideLoader.loadImage(getContext(),item.getCover(),image);
        }else{
            if(item.getPictures().size()>0&&!TextUtils.isEmpty(item.getPictures().get(0).getUrl())){
                PDGlideLoader.loadImage(getContext(),item.getPictures().get(0).getUrl(),image);
            }else{
                image.setImageResource(R.drawable.img_place_holder);
            }
        }
        title.setText(item.getTitle());
        ItemInfoBean markInfo = item.getItemInfo();
        // Missing info or corner type 6 hides the mark.
        if(markInfo != null && markInfo.getCornerType() != 6){
            markView.setInfo(markInfo);
        }else{
            markView.setVisibility(View.GONE);
        }
        // The first card gets a 15 dp left margin and the last a 15 dp right margin, padding both
        // ends of the strip. A single card gets both. A recycled card first drops the edge
        // margins of its earlier position; the layout sets none.
        RecyclerView.LayoutParams cardParams = (RecyclerView.LayoutParams) holder.getView(R.id.cardView).getLayoutParams();
        cardParams.leftMargin = cardParams.rightMargin = 0;
        // With 3 cards, position 2 gets the right margin, position 0 the left, and position 1
        // keeps zero on both sides. dp2px turns 15 dp into pixels for the current screen.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            // 修改rightMargin
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.getView(R.id.cardView).getLayoutParams();
            layoutParams.rightMargin = ScreenUtil.dp2px(15);
        }
        if (holder.getAdapterPosition() == 0) {
            // 修改leftMargin
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.getView(R.id.cardView).getLayoutParams();
            layoutParams.leftMargin = ScreenUtil.dp2px(15);
        }



    }
}
