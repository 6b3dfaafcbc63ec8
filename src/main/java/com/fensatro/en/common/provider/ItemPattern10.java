/*
 * Binds a single-image news row from either a ChannelNewsBean or a NewsBean, showing the title,
 * time, one cover image and a corner mark. The ChannelNewsBean path hands the cover to loadCover
 * and shows a delete icon only for deletable items in the top news channel. The NewsBean path
 * chooses between the cover url and the first picture based on the item's app style.
 */
package com.fensatro.en.common.provider;

import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.view.CornerMarkView;

/**
 * newstype:2
 * 单图新闻
 */
public class ItemPattern10<T extends MultiItemEntity> extends BaseProvider<T> {

    @Override
    public int getItemViewType() {
        // Value 2 is the key the multi-type adapter matches to choose this provider.
        return 2;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_oneimgnews;
    }


    @Override
    protected void covert(BaseViewHolder helper, final ChannelNewsBean item, boolean isShowDevLine) {
        ImageView imageView = (ImageView) helper.getView(R.id.newsitem_oneimage_iv_imageview);
        // Any exception during binding is caught and printed, so a failed bind leaves the row
        // partly filled rather than stopping the list.
        try{
            if(item != null){
                helper.setText(R.id.newstype_newstitle,item.getNewsTitle());
                channelTime(helper,item);
                loadCover(item,imageView);
            }else{
                return;
            }
            // The delete icon needs both the top news channel flag and a nonzero canDelete. It is
            // registered as a child click target only when it is shown.
            if(isTopNewsChannel&&item.getCanDelete()!=0){
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg,true);
                addChildClickViewIds(R.id.newsitem_newstype_common_bottomview_rightimg);
            }else{
                helper.setVisible(R.id.newsitem_newstype_common_bottomview_rightimg,false);
            }

            CornerMarkView cornerMarkView = helper.getView(R.id.mark);
            // A null item info skips the corner mark, so the mark view keeps its previous state.
            if (item.getItemInfo() != null) {
                setCornerMark(item.getItemInfo(),cornerMarkView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void covert(BaseViewHolder helper, final NewsBean item, boolean isShowDevLine) {
        this.setTitleText(helper,item);
        channelTime(helper,item,240);
        ImageView imageView = (ImageView) helper.getView(R.id.newsitem_oneimage_iv_imageview);
        //视频 或者音频的封面 都会在cover的url里面
        if (item.getAppStyle() == 1 || item.getAppStyle() == 5) {
            // An empty cover string falls back to the placeholder image.
            if(!item.getCover().isEmpty()){
                PDGlideLoader.loadImage(context,item.getCover(),imageView);
            }else{
                PDGlideLoader.loadImage(context,R.drawable.img_place_holder,imageView);
            }
        } else {
            // getPictures is called with 1 before pictures.get(0) is read, and the image then
            // comes from the inherited pictures field, not from the returned list.
            if(!getPictures(item,1).isEmpty()){
                PDGlideLoader.loadImage(context,pictures.get(0),imageView);
            }else{
                PDGlideLoader.loadImage(context,R.drawable.img_place_holder,imageView);
            }
        }
        CornerMarkView cornerMarkView = (CornerMarkView) helper.getView(R.id.mark);
        setCornerMark(item.getItemInfo(),cornerMarkView);
    }

}
