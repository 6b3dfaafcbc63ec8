/*
 * ViewPager adapter for paging through full-size images, one page per PictureBean. Each page
 * inflates the photo_view layout and is added to the container. BigImageLoader then loads the
 * bean's URL into the page, sharing one BaseLoading progress indicator across all pages. Tapping
 * an image posts an OnPhotoViewClickEvent on the default EventBus. Destroying a page removes it,
 * dismisses the shared loading indicator and recycles that page's image view.
 */
package com.fensatro.en.bri.newsdetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.news.newsdetail.event.OnPhotoViewClickEvent;
import com.fensatro.en.util.BigImageLoader;
import com.zenmero.en.base_module.base.BaseLoading;
import com.zenmero.en.base_module.util.V;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 大图浏览ViewPager的适配器
 */
public class BRINewsPictureAdapter extends PagerAdapter {

    private Context mContext;
    private List<PictureBean> mImages;
    // 进度条
    private BaseLoading baseLoading;
    /**
     * Reassigned on every instantiateItem, so it refers to the page built most recently, which
     * need not be the one on screen.
     */
    BigImageView biv;

    public BRINewsPictureAdapter(Context context, List<PictureBean> images) {
        mContext = context;
        mImages = images;

        if (baseLoading == null) {
            baseLoading = new BaseLoading();
        }

        // 初始化设置图片加载器
        BigImageViewer.initialize(GlideImageLoader.with(mContext.getApplicationContext()));
    }
    @Override
    public int getCount() {
        // The page count follows the list given to the constructor.
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so the key and the view are compared by
        // identity.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = V.inflate(mContext, R.layout.photo_view);
        return setInnerImage(view, position, container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        // The indicator is shared by all pages, so destroying any page dismisses it, even while
        // another page is loading.
        if (baseLoading != null) {
            baseLoading.dismissLoading();
        }
        // Releases the image held by the page being destroyed.
        BigImageView destroyed = V.$((View) object, R.id.photo_view);
        if (destroyed != null && destroyed.getSSIV() != null) {
            destroyed.getSSIV().recycle();
        }
    }

    private View setInnerImage(View childView, int position, ViewGroup container) {
        // The view is attached before the image load starts, so the page is in the container when
        // BigImageLoader runs.
        container.addView(childView);
        // 挂到view控件上
        biv = BigImageLoader.getBigImageView(childView, Uri.parse(mImages.get(position).getUrl()), baseLoading);
        biv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the event is posted; the click is handled by its subscribers.
                EventBus.getDefault().post(new OnPhotoViewClickEvent());
            }
        });
        return childView;
    }
}
