/*
 * Binds live-feed news items into list rows, each with a title, a start-time label, an up-next
 * icon and a 16:9 cover image. convert sizes the image, fills the texts, then picks the image
 * source by app style: either the cover URL or the first entry of the item's picture list.
 * getPictures fills the shared pictures field, which convert then reads, and getCover turns a URL
 * into a screen-width compressed URL before loading it.
 */
package com.fensatro.en.video.videochannel.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveFeedsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * 图片列表
     */
    List<String> pictures = new ArrayList<>();

    public LiveFeedsAdapter(int layoutResId, List<NewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsBean entity) {
        int screenWidth = ScreenUtil.getScreenWidth(GlobalApplication.getContext());

        // 普通图片+默认图片样式
        ImageView imageNews = (ImageView) baseViewHolder.getView(R.id.newspage_newsitem_livevideoimg);
        try {
            ViewGroup.LayoutParams params = imageNews.getLayoutParams();
            int imagwidth = screenWidth;
            // Height is 9/16 of the screen width with integer division, e.g. a 1080 px wide screen
            // gives 9720 / 16 = 607 px.
            int imageHeight = 9 * screenWidth / 16;
            params.width = imagwidth;
            params.height = imageHeight;
            imageNews.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseViewHolder.setText(R.id.newsitem_livevideo_newstitle, entity.getTitle());
        // setGone with false shows the divider, while setVisible with false hides the left caption
        // but keeps its space.
        baseViewHolder.setGone(R.id.newsitem_newsbottom_center_divider, false);
        baseViewHolder.setVisible(R.id.newsitem_newsbottom_tv_leftcap, false);
        baseViewHolder.setText(R.id.newsitem_newsbottom_tv_leftitime, TimeUtil.trailerTimeFormat(entity.getLive().getLiveStartTime()));
        baseViewHolder.setImageResource(R.id.label_newsitem_img, R.drawable.label_upnext);
        // App styles 1 and 5 use the cover URL; an empty cover falls back to the placeholder
        // drawable.
        if (entity.getAppStyle() == 1 || entity.getAppStyle() == 5) {
            if (!entity.getCover().isEmpty()) {
                getCover(getContext(), entity.getCover(), imageNews, screenWidth);
            } else {
                PDGlideLoader.loadImage(getContext(), R.drawable.img_place_holder, imageNews);
            }
        } else {
            // Asks for one picture; the returned list is the pictures field itself, so
            // pictures.get(0) reads the URL just added.
            List getList = getPictures(entity, 1);
            if (!getList.isEmpty()) {
                getCover(getContext(), pictures.get(0), imageNews, screenWidth);
            } else {
                PDGlideLoader.loadImage(getContext(), R.drawable.img_place_holder, imageNews);
            }
        }
    }


    /**
     * 获取图集数据
     */
    private List<String> getPictures(NewsBean list, int position) {
        // A null item returns the list left over from the previous call without clearing it.
        if (list == null) {
            return pictures;
        }

        if (pictures != null) {
            pictures.clear();
        } else {
            pictures = new ArrayList<>();
        }

        if (list.getPictures() != null && !list.getPictures().isEmpty()) {
            // Copies the first position URLs only when the item has at least that many pictures;
            // with fewer, e.g. 0 of 1, the list stays empty and the caller shows the placeholder.
            if (list.getPictures().size() >= position) {
                for (int i = 0; i < position; i++) {
                    if (pictures != null) {
                        pictures.add(list.getPictures().get(i).getUrl());
                    }
                }
            }
        }

        return pictures;
    }


    /**
     * compressImage
     *
     * @param context     context
     * @param url         picture url
     * @param imageNews   image view
     * @param screenWidth screen width
     */
    private void getCover(Context context, String url, ImageView imageNews, int screenWidth) {
        // Requests a compressed form of the URL for the given screen width, then loads that URL
        // into the view.
        String strimg = CompressImageUtil.getCompressImageUrl(true, url, screenWidth);
        PDGlideLoader.loadImage(context, strimg, imageNews);
    }
}
