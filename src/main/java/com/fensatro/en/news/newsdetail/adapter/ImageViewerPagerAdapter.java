/*
 * Supplies ViewPager pages that each show one zoomable image from a list of Uris. Each page
 * inflates a photo layout, adds it to the container, loads the image through BigImageLoader, and
 * posts an OnPhotoViewClickEvent on the default EventBus when tapped. destroyItem removes the page
 * and recycles its inner image view.
 */
package com.fensatro.en.news.newsdetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.news.newsdetail.event.OnPhotoViewClickEvent;
import com.fensatro.en.util.BigImageLoader;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageViewerPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * setImages only swaps this reference; notifying the pager of the change is up to the caller.
     */
    private ArrayList<Uri> mImages;
    BigImageView biv;

    public ImageViewerPagerAdapter(Context context, ArrayList<Uri> images) {
        mContext = context;
        mImages = images;
        Context appContext = context.getApplicationContext();
        // Each constructed adapter initializes the image viewer library with a Glide-backed loader
        // built from the application context.
        BigImageViewer.initialize(GlideImageLoader.with(appContext));
    }

    public void setImages(ArrayList<Uri> images) {
        this.mImages = images;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero pages.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the page view itself, so matching is by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = V.inflate(mContext, R.layout.detail_photo_view);
        return setInnerImage(view, position, container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // After removal, the inner view returned by getSSIV is recycled if the page has one.
        BigImageView pageBiv = V.$((View) object, R.id.photo_view);
        if (pageBiv != null && pageBiv.getSSIV() != null) {
            pageBiv.getSSIV().recycle();
        }
    }

    private View setInnerImage(View imageView, int position, ViewGroup container) {

        container.addView(imageView);
        // biv keeps only the most recently instantiated page's view.
        biv = BigImageLoader.getBigImageView(imageView, mImages.get(position), null);
        biv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Page taps are published as an event, so subscribers do not need a reference to
                // this adapter.
                EventBus.getDefault().post(new OnPhotoViewClickEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return imageView;
    }
}
