/*
 * Binds NewsBean items to a title, a corner mark and a cover image requested at screen width.
 * Items with appStyle 1 or 5, or contentType 7, use the bean's cover. Other items use their first
 * picture, or the placeholder drawable when they have none. getPictures refills the shared
 * pictures list, and convert reads that list straight after the call, so its contents hold only
 * until the next bind.
 */
package com.fensatro.en.common.adapter;

import android.widget.ImageView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.util.CompressImageUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.view.CornerMarkView;

import java.util.ArrayList;
import java.util.List;

public class ContentCollectionNewsAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public ContentCollectionNewsAdapter(int layoutResId, List<NewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean bean) {
        helper.setText(R.id.tv_title, bean.getTitle());
        CornerMarkView mark = (CornerMarkView) helper.getView(R.id.mark);
        mark.setInfo(bean.getItemInfo());
        // The screen width in pixels is passed to the compression helper so the requested image
        // matches the display width.
        int width = ScreenUtil.getScreenWidth(GlobalApplication.getContext());
        ImageView iv = (ImageView) helper.getView(R.id.iv);

        if (bean.getAppStyle() == 1 || bean.getAppStyle() == 5 || bean.getContentType() == 7) {
            loadCommonCover(bean.getCover(), iv, width);

        } else {
            // With count 1, the returned list is the shared pictures field holding at most the
            // first picture URL, so pictures.get(0) reads that same entry.
            if (!getPictures(bean, 1).isEmpty()) {
                loadCommonCover(pictures.get(0), iv, width);

            } else {
                PDGlideLoader.loadImage(getContext(), R.drawable.img_place_holder, iv);
            }
        }

    }

    /**
     * Turns the raw URL into a width-specific URL through CompressImageUtil, with the first
     * argument true, and then loads the result into the view.
     */
    protected void loadCommonCover(String picUrl, ImageView iv, int width) {
        String imgUrl = CompressImageUtil.getCompressImageUrl(true, picUrl, width);
        PDGlideLoader.loadImage(getContext(), imgUrl, iv);
    }



    // 获取若干图片的工具方法
    public List<String> pictures = new ArrayList<>();

    /**
     * Returns the first count picture URLs in order. A null bean returns the list as the previous
     * call left it. A bean with fewer than count pictures yields an empty list; for example, count
     * 3 with 2 pictures gives nothing rather than 2.
     */
    protected List<String> getPictures(NewsBean newsListBean, int count) {
        if (newsListBean == null) {
            return pictures;
        }
        if (pictures != null) {
            pictures.clear();
        } else {
            pictures = new ArrayList<>();
        }
        if (newsListBean.getPictures() == null || newsListBean.getPictures().isEmpty() || newsListBean.getPictures().size() < count) {
            return pictures;
        } else {
            for (int i = 0; i < count; i++) {
                if (pictures != null) {
                    pictures.add(newsListBean.getPictures().get(i).getUrl());
                }
            }
        }
        return pictures;
    }
}
