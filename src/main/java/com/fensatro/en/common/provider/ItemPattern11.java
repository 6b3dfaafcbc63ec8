/*
 * Binds a two-image news row from either a ChannelNewsBean or a NewsBean, along with the title,
 * time, corner mark and a media icon. The NewsBean path sizes both images as equal squares from
 * the screen width before loading them. It shows placeholders in both slots unless at least two
 * pictures exist. The ChannelNewsBean path loads each slot from the photo list on its own.
 * showMediaIcon and getMediaIconRes limit the media icon to corner types 1 and 2.
 */
package com.fensatro.en.common.provider;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.ItemInfoBean;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.common.provider.base.BaseProvider;
import com.fensatro.en.view.CornerMarkView;

/**
 * "style":3
 * 两图布局
 */
public class ItemPattern11<T extends MultiItemEntity> extends BaseProvider<T> {

    @Override
    public int getItemViewType() {
        // Value 3 is the key the multi-type adapter matches to choose this provider.
        return 3;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.newsitem_newtype_twoimagenews;
    }


    private static final String TAG = "ItemPattern11";
    @Override
    protected void covert(BaseViewHolder helper, final ChannelNewsBean item, boolean isShowDevLine) {
        ImageView newspage_newsitem_twoimage_leftimg = (ImageView) helper.getView(R.id.newspage_newsitem_twoimage_leftimg);
        ImageView newspage_newsitem_twoimage_rightimg = (ImageView) helper.getView(R.id.newspage_newsitem_twoimage_rightimg);
        try{
            if(item != null){
                CornerMarkView cornerMarkView = (CornerMarkView) helper.getView(R.id.mark);
                setCornerMark(item.getItemInfo(),cornerMarkView);
                helper.setText(R.id.newstype_newstitle,item.getNewsTitle());
                // When the photo list is null, neither image is loaded and both keep whatever they
                // showed before. A missing first photo likewise leaves the left image unchanged.
                if(item.getPhotoList() != null){
                    // Each slot loads only if its photo exists. With one photo, the right image
                    // shows the placeholder.
                    if(item.getPhotoList().size()>0&&item.getPhotoList().get(0)!=null){
                        PDGlideLoader.loadImage(context,item.getPhotoList().get(0).getPicPath(),newspage_newsitem_twoimage_leftimg);
                    }
                    if(item.getPhotoList().size()>1&&item.getPhotoList().get(1)!=null){
                        PDGlideLoader.loadImage(context,item.getPhotoList().get(1).getPicPath(),newspage_newsitem_twoimage_rightimg);
                    }else{
                        PDGlideLoader.loadImage(context,R.drawable.img_place_holder,newspage_newsitem_twoimage_rightimg);
                    }
                }
                setCanDelete(helper,item.getCanDelete());
                channelTime(helper,item);
                handleMediaIcon(helper,item.getItemInfo());
            }else{
                return;
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void covert(BaseViewHolder helper, final NewsBean item, boolean isShowDevLine) {
        setTitleText(helper,item);
        channelTime(helper,item,240);
        CornerMarkView cornerMarkView = (CornerMarkView) helper.getView(R.id.mark);
        setCornerMark(item.getItemInfo(),cornerMarkView);
        handleMediaIcon(helper,item.getItemInfo());

        ImageView newspage_newsitem_twoimage_leftimg = (ImageView) helper.getView(R.id.newspage_newsitem_twoimage_leftimg);
        ImageView newspage_newsitem_twoimage_rightimg = (ImageView) helper.getView(R.id.newspage_newsitem_twoimage_rightimg);

        ViewGroup.LayoutParams leftImageParams = newspage_newsitem_twoimage_leftimg.getLayoutParams();
        ViewGroup.LayoutParams rightImageParams = newspage_newsitem_twoimage_rightimg.getLayoutParams();

        // Three gaps of padding are taken from the screen width before it is halved, and integer
        // division drops any odd pixel. For example, screenWidth 1080 and space 30 give (1080 -
        // 90) / 2 = 495, so each image is 495 by 495.
        int space = GlobalApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.newspage_newsitem_oneimgsmall_defaultpadding);
        int imageWidth = (screenWidth - 3*space)/2;
        int imageHeight = imageWidth;
        leftImageParams.height = imageHeight;
        leftImageParams.width = imageWidth;

        newspage_newsitem_twoimage_leftimg.setLayoutParams(leftImageParams);
        rightImageParams.height = imageHeight;
        rightImageParams.width = imageWidth;
        newspage_newsitem_twoimage_rightimg.setLayoutParams(rightImageParams);

        // Both slots need at least two pictures; with one or none, both show the placeholder. The
        // loads read the inherited pictures field after getPictures(item, 2) has run.
        if(!getPictures(item,2).isEmpty()&&pictures.size()>1){
            loadCommonCover(pictures.get(0),newspage_newsitem_twoimage_leftimg,imageWidth);
            loadCommonCover(pictures.get(1),newspage_newsitem_twoimage_rightimg,imageWidth);
        }else{
            PDGlideLoader.loadImage(context,R.drawable.img_place_holder,newspage_newsitem_twoimage_leftimg);
            PDGlideLoader.loadImage(context,R.drawable.img_place_holder,newspage_newsitem_twoimage_rightimg);
        }
        getPicCount(helper,item);
    }

    @Override
    protected boolean showMediaIcon(ItemInfoBean itemInfo) {
        int cornerType = itemInfo.getCornerType();
        return cornerType == 1 || cornerType == 2;
    }

    @Override
    protected int getMediaIconRes(ItemInfoBean itemInfo) {
        int cornerType = itemInfo.getCornerType();
        if(cornerType == 1){
            return R.drawable.res_3icon_117;
        }else if(cornerType == 2){
            return R.drawable.res_3icon_133;
        }
        return -1;
    }

}
