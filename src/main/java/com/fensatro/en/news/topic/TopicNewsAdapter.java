/*
 * Binds topic news entries to a RecyclerView list that has several layouts. The constructor
 * registers one layout per item type and caches the screen width. convert runs for each bound row:
 * it fills the shared bottom bar (time text and photo count), then dispatches on the view type to
 * one binder per layout. Each binder resizes its ImageViews from screenWidth and a padding
 * dimension, then hands PDGlideLoader a compressed image URL sized to that width. When the bean
 * has no URL it falls back to a placeholder colour or icon. Exceptions are caught and printed per
 * step, so a bad row is left partly bound instead of failing the list.
 */
package com.fensatro.en.news.topic;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.news.topic.bean.TopicNewsBean;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.TimeUtil;

import java.util.List;

/**
 * TopicNewsAdapter
 * 话题page
 * 包含多个item类型的列表Adapter
 */

public class TopicNewsAdapter extends BaseMultiItemQuickAdapter<TopicNewsBean, BaseViewHolder> {
    /**
     * Screen width in pixels, read once in the constructor. Every computed size (grid cells,
     * full-width banners and the width passed for compression) derives from it, and nothing in the
     * adapter refreshes it afterwards.
     */
    private int screenWidth;

    public TopicNewsAdapter(List data) {
        super(data);
        try {
            // If the width lookup throws, the field falls back to 0, and every size derived from
            // it later starts from 0.
            screenWidth = ScreenUtil.getScreenWidth(GlobalApplication.getContext());
        } catch (Exception e ) {
            screenWidth = 0;
        }
        // The base adapter chooses the layout by the bean's item type, so these numbers must match
        // the values the beans report. Types 2 and 8 share the one-image layout and are bound by
        // the same method in convert.
        addItemType(1, R.layout.topicnewsitem_newtype_fullimagelayout);
        addItemType(2, R.layout.topicnewsitem_newtype_oneimgnews);
        addItemType(8, R.layout.topicnewsitem_newtype_oneimgnews);
        addItemType(3, R.layout.topicnewsitem_newtype_twoimagenews);
        addItemType(4, R.layout.topicnewsitem_newtype_threeimagenews);
        addItemType(5, R.layout.topicnewsitem_newstype_noimagelayout);
        addItemType(6, R.layout.topicnewsitem_newtype_onelivevideonews);
        addItemType(7, R.layout.topicnewsitem_newtype_onevideonews);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicNewsBean item) {
        // These two steps run before the type switch for every row, so the bottom-bar views they
        // touch are filled whatever the layout.
        channelTime(helper, item);
        getPictureCnt(helper, item);
        // Unknown view types fall to default and get only the bottom-bar binding above.
        switch (helper.getItemViewType()) {
            case 1:
                fullColunTypeImg(helper, item);
                break;
            case 2:
            case 8:
                oneImageNewsTypeImg(helper, item);
                break;
            case 3:
                twoImageNewsTypeImg(helper, item);
                break;
            case 4:
                threeImageNewsTypeImg(helper, item);
                break;
            case 5:
                noneImgStyle(helper, item);
                break;
            case 6:
                liveVideoTypeImg(helper, item);
                break;
            case 7:
                videoTypeImg(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 无图模式（有标题，没图）
     */
    private void noneImgStyle(BaseViewHolder helper, TopicNewsBean item) {
        // A null title leaves the previous text in place, because the holder is recycled and
        // nothing clears it.
        if (item != null && item.getNewsTitle() != null) {
            helper.setText(R.id.newsitem_noimage_tv_newstitle, item.getNewsTitle());
        }
    }

    /**
     * 三图模式
     */
    private void threeImageNewsTypeImg(BaseViewHolder helper, TopicNewsBean item) {
        ImageView imageLeft = (ImageView) helper.getView(R.id.newspage_newsitem_threeleftimg);
        ImageView imageTopRight = (ImageView) helper.getView(R.id.newspage_newsitem_threerightupimg);
        ImageView imageBottomRight = (ImageView) helper.getView(R.id.newspage_newsitem_threerightbottomimg);
        ViewGroup.LayoutParams linearParamsLeft ;
        ViewGroup.LayoutParams linearParamsTopRight ;
        ViewGroup.LayoutParams linearBottomRight ;
        int imgSize = 0;
        try {
            linearParamsLeft = imageLeft.getLayoutParams();
            linearParamsTopRight = imageTopRight.getLayoutParams();
            linearBottomRight = imageBottomRight.getLayoutParams();
            int padding = GlobalApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.newspage_newsitem_oneimgsmall_defaultpadding);
            // The row holds three image columns plus three paddings. For example, with a 1080 px
            // screen and 30 px padding, imgSize = (1080 - 90) / 3 = 330, so the left image is 660
            // wide and 660 * 3 / 4 = 495 high.
            imgSize = (screenWidth - padding * 3) / 3;
            linearParamsLeft.width = imgSize * 2;
            linearParamsLeft.height = imgSize * 2 * 3 / 4 ;
            imageLeft.setLayoutParams(linearParamsLeft);

            linearParamsTopRight.width = imgSize;
            // Each right image is a 4:3 cell minus half a padding. With imgSize 330 and padding 30
            // that is 247 - 15 = 232, and two of them plus one padding gap give 494, about the
            // left image's 495, so the stacked pair lines up with the left image.
            linearParamsTopRight.height = imgSize * 3 / 4 - padding / 2;
            imageTopRight.setLayoutParams(linearParamsTopRight);

            linearBottomRight.width = imgSize;
            linearBottomRight.height = imgSize * 3 / 4 - padding / 2;
            imageBottomRight.setLayoutParams(linearBottomRight);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (item != null) {
            helper.setText(R.id.newsitem_threeimage_tv_newtitle, item.getNewsTitle());
        }
        // The title is set before this return, so a row with no usable image views still gets its
        // text.
        if ( item == null || imageLeft == null || imageTopRight == null || imageBottomRight == null || getContext() == null){
            return;
        }
        // The size check only guarantees index 0. Each slot sits in its own try, so when get(1) or
        // get(2) throws on a shorter list, the images already requested still load.
        if (item.getPhotoList() != null && item.getPhotoList().size() >= 1) {
            try {
                if (item.getPhotoList().get(0) != null) {
                    String imageUrl = item.getPhotoList().get(0).getPicPath();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // The left slot uses twice the cell width as its compression width,
                        // matching its doubled layout width.
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true,imageUrl,imgSize*2),imageLeft);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (item.getPhotoList().get(1)!= null) {
                    String imageUrl = item.getPhotoList().get(1).getPicPath();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true,imageUrl,imgSize),imageTopRight);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (item.getPhotoList().get(2) != null) {
                    String imageUrl = item.getPhotoList().get(2).getPicPath();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true,imageUrl,imgSize),imageBottomRight);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * 两图模式
     */
    private void twoImageNewsTypeImg(BaseViewHolder helper, TopicNewsBean item) {
        ImageView imageLeft = (ImageView) helper.getView(R.id.newspage_newsitem_twoimage_leftimg);
        ImageView imageTopRight = (ImageView) helper.getView(R.id.newspage_newsitem_twoimage_rightimg);
        ViewGroup.LayoutParams linearParamsLeft ;
        ViewGroup.LayoutParams linearParamsTopRight ;
        int imgSize = 0;
        try {
            linearParamsLeft = imageLeft.getLayoutParams();
            linearParamsTopRight = imageTopRight.getLayoutParams();
            int padding = GlobalApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.newspage_newsitem_oneimgsmall_defaultpadding);
            // Two square cells share the row width after three paddings. For example, with 1080 px
            // and 30 px padding, each image is (1080 - 90) / 2 = 495 px square.
            imgSize = (screenWidth - padding * 3) / 2;

            linearParamsLeft.height = imgSize ;
            linearParamsLeft.width = imgSize ;
            imageLeft.setLayoutParams(linearParamsLeft);

            linearParamsTopRight.width = imgSize;
            linearParamsTopRight.height = imgSize ;
            imageTopRight.setLayoutParams(linearParamsTopRight);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (item != null) {
            try {
                helper.setText(R.id.newsitem_twoimage_tv_newstitel, item.getNewsTitle());
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if ( item == null || imageLeft == null || imageTopRight == null  || getContext() == null){
            return;
        }
        // As in the three-image binder, the second slot relies on its own try to absorb a missing
        // index.
        if (item.getPhotoList() != null && item.getPhotoList().size() >= 1) {
            try {
                if (item.getPhotoList().get(0) != null) {
                    String imageUrl = item.getPhotoList().get(0).getPicPath();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(false,imageUrl,imgSize),imageLeft);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (item.getPhotoList().get(1)!= null) {
                    String imageUrl = item.getPhotoList().get(1).getPicPath();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(false,imageUrl,imgSize),imageTopRight);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 一行文字一张图
     */
    private void oneImageNewsTypeImg(BaseViewHolder helper, TopicNewsBean item) {
        ImageView iamgeView = (ImageView) helper.getView(R.id.newsitem_oneimage_iv_imageview);
        ViewGroup.LayoutParams linearParams ;
        int imgHeight = 0;
        try {
            linearParams = iamgeView.getLayoutParams();
            int padding = GlobalApplication.getContext().getResources().getDimensionPixelOffset(R.dimen.newspage_newsitem_oneimgsmall_defaultpadding);
            // Height comes from a fixed 100 dp row minus top and bottom padding, and width is 4:3
            // of it. For example, at density 3 with 30 px padding: 300 - 60 = 240 high and 320
            // wide.
            imgHeight = ScreenUtil.dip2px(GlobalApplication.getContext(), 100) - padding * 2;
            int imageWidth = imgHeight * 4 / 3;
            linearParams.height = imgHeight;
            linearParams.width = imageWidth;
            iamgeView.setLayoutParams(linearParams);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (item != null) {
            try {
                helper.setText(R.id.newsitem_oneimage_tv_newstitle, item.getNewsTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (item == null || iamgeView == null || getContext() == null) {
                return;
            }
            // showType picks the image source. Types 2 to 4 use the first photo, 5 uses the
            // appointed cover image, and anything else shows the default background colour. If the
            // first photo entry is null, the exception is caught and no image is requested.
            switch (item.getShowType()) {
                case 2:
                case 3:
                case 4:
                    if (item.getPhotoList() != null && item.getPhotoList().size() >= 1) {
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(false, item.getPhotoList().get(0).getPicPath( ), imgHeight), iamgeView);
                    } else {
                        PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, iamgeView);
                    }
                    break;
                case 5:
                    if (!TextUtils.isEmpty(item.getAppointCoverImage())){
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true, item.getAppointCoverImage(), imgHeight), iamgeView);
                    } else {
                        PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, iamgeView);
                    }
                    break;
                default:
                    PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, iamgeView);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频模式
     */
    private void videoTypeImg(BaseViewHolder helper, TopicNewsBean item) {
        ImageView view = (ImageView) helper.getView(R.id.newspage_newsitem_videoimg);
        // 视频默认的比例为9:16 所以重置
        resetImageView(view);
        if (item != null) {
            helper.setText(R.id.newstype_videotype_newstitle, item.getNewsTitle());
        }
        try {
            // A duration of 0 still shows the label, and only negative values hide it. The value
            // is cast to int seconds before formatting.
            if ( item.getVideoDuration() >= 0){
                helper.setText(R.id.newstype_videotype_videotime, TimeUtil.secondsToTime((int) item.getVideoDuration()));
                helper.setVisible(R.id.newstype_videotype_videotime, true);
            } else {
                helper.setVisible(R.id.newstype_videotype_videotime, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cover is picked by showType in loadImage, sized to the full screen width set by
        // resetImageView.
        loadImage(item,view);
    }

    /**
     * 重置视频Image的显示样式
     * @param view ImageView
     */
    private void resetImageView(ImageView view){
        // Passes 9 and 16 as wpart and hpart, so the height becomes screenWidth * 9 / 16.
        resetImageView(view, 9,16);
    }
    /**
     * 重置Image的显示样式，宽为屏宽，高按比例计算
     * @param view ImageView
     */
    private void resetImageView(ImageView view, int wpart, int hpart){
        ViewGroup.LayoutParams param;
        try {
            param = view.getLayoutParams();
            // The multiplication comes before the integer division so the fraction is not
            // truncated to zero. For example, 1080 * 9 / 16 = 607 for video, and 1080 * 3 / 4 =
            // 810 for the full-column call.
            int height = screenWidth * wpart / hpart;
            param.width = screenWidth;
            param.height = height;
            view.setLayoutParams(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows "N photos" in the shared bottom bar only for dataMode 5 with a positive image count,
     * and hides it for every other row so recycled holders do not keep a stale count. The view is
     * checked first because not every layout may contain it.
     */
    private void getPictureCnt(BaseViewHolder helper, TopicNewsBean item ) {
        try {
            if (item.getDataMode() == 5 && item.getImageCount() > 0) {
                if (helper.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    helper.setText(R.id.newsitem_image_tv_imagenumber, String.format(getContext().getResources().getString(R.string.newsitem_bottomview_photoview_photos), item.getImageCount()));
                    helper.setVisible(R.id.newsitem_image_tv_imagenumber, true);
                }
            } else {
                if (helper.getView(R.id.newsitem_image_tv_imagenumber) != null) {
                    helper.setVisible(R.id.newsitem_image_tv_imagenumber, false);

                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 直播模式
     */
    private void liveVideoTypeImg(BaseViewHolder helper, TopicNewsBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.newspage_newsitem_livevideoimg);
        // 视频默认的比例为9:16 所以重置
        resetImageView(imageView);
        if (item != null) {
            helper.setText(R.id.newsitem_livevideo_newstitle, item.getNewsTitle());
        }
        loadImage(item,imageView);
        // The live label is the default, so any liveState other than 2 or 3 shows the live label;
        // state 1 sets it explicitly.
        int res = R.drawable.label_live ;
        if (item.getLiveState() == 1) {
            res = R.drawable.label_live;
        } else if (item.getLiveState() == 2 ){
            res = R.drawable.label_review_dark;
        }
        else if (item.getLiveState() == 3 ){
            res = R.drawable.label_upnext;
        }
        helper.setImageResource(R.id.label_newsitem_img,res);
    }

    /**
     * 加载封面图
     * @param item
     * @param imageView
     */
    private void loadImage(TopicNewsBean item,ImageView imageView){
        // The cover request is skipped when the item, the view or the context is missing, leaving
        // whatever the recycled view last showed.
        if ( item == null || imageView == null || getContext() == null){
            return;
        }
        try {
            switch (item.getShowType()) {
                case 1:
                    if (!TextUtils.isEmpty(item.getFullColumnImgUrl())) {
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true,item.getFullColumnImgUrl(),screenWidth),imageView);
                    } else {
                        PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, imageView);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    // For showTypes 2 to 4, an empty or null photo list shows the square icon,
                    // while a present first photo with an empty path shows the default background
                    // colour instead.
                    if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
                        if (!TextUtils.isEmpty(item.getPhotoList().get(0).getPicPath())) {
                            PDGlideLoader.loadImage(getContext(),CompressImageUtil.getCompressImageUrl(true,item.getPhotoList().get(0).getPicPath(),screenWidth), imageView);
                        } else {
                            PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, imageView);
                        }
                    } else {
                        PDGlideLoader.loadImage(getContext(), R.mipmap.rmrb_square_icon, imageView);
                    }

                    break;
                case 5:
                    if (!TextUtils.isEmpty(item.getAppointCoverImage())){
                        PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true,item.getAppointCoverImage(),screenWidth), imageView);
                    } else {
                        PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, imageView);
                    }
                    break;
                case 0:
                default:
                    PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, imageView);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 频道&&时间
     */
    private void channelTime(BaseViewHolder helper, TopicNewsBean item) {
        // Fills the time text for every row. Trailers (liveState 3) format the live start time;
        // all other rows get a range text from the publish time. The inner try keeps a failed time
        // format from skipping the setGone calls already made.
        if ( item == null){
            return;
        }
        try {
            helper.setGone(R.id.newsitem_newsbottom_tv_leftcap, false);
            helper.setGone(R.id.newsitem_newsbottom_center_divider, false);
            try {
                String timeText ;
                if ( item.getLiveState() == 3){
                    timeText = TimeUtil.trailerTimeFormat(item.getLiveStartTime());
                } else {
                    timeText = TimeUtil.getTimeRange(getContext(), item.getPublishTime());
                }
                helper.setText(R.id.newsitem_newsbottom_tv_leftitime, timeText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通栏+专题
     */
    private void fullColunTypeImg(BaseViewHolder helper, TopicNewsBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.newspage_newsitem_videoimg);
        // 通栏图的高宽比为3:4 所以重置
        resetImageView(imageView, 3, 4);
        if (item != null) {
            helper.setText(R.id.newstype_videotype_newstitle, item.getNewsTitle());
            try {
                if ( item.getIsTopic() >0 ){
                    helper.setVisible(R.id.newsitem_fullcolun_topical_sepcialcontainer, true);
                } else {
                    helper.setVisible(R.id.newsitem_fullcolun_topical_sepcialcontainer, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ( item != null && getContext() != null){
            try {
                String urlStr = "";
                try {
                    // Topic rows take the cover photo from the topic detail. If that detail is
                    // null, the exception is caught here, urlStr stays empty and the default
                    // background colour loads.
                    if (item.getIsTopic() > 0) {
                        urlStr = item.getTopicDetail().getCoverPhoto();
                    } else {
                        urlStr = item.getFullColumnImgUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(urlStr)) {
                    PDGlideLoader.loadImage(getContext(), CompressImageUtil.getCompressImageUrl(true,urlStr,screenWidth), imageView);
                } else {
                    PDGlideLoader.loadImage(getContext(), R.color.newspage_topnews_common_defaultbg, imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The container check above shows the container only for isTopic above 0. This label is
        // hidden only when isTopic is exactly 0, so a negative value shows the label with its
        // container hidden.
        if ( item.getIsTopic() == 0 ){
            helper.setVisible(R.id.newsitem_fullcolun_topical_sepcialtv, false);
        } else {
            helper.setVisible(R.id.newsitem_fullcolun_topical_sepcialtv, true);
        }
    }

}
