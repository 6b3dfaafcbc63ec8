/*
 * Shows a list of FeedbackImageItem as swipeable ViewPager pages. Each page is inflated from
 * delete_photo_view and added to the container, and the same view is returned as the page key that
 * isViewFromObject compares. Only items of type 2 get their path loaded into the page's ImageView
 * through Glide. The page count comes from setCount, so a type-1 item at the end of the list never
 * gets a page.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.bean.FeedbackImageItem;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

public class ImageViewerPagerAdapter extends PagerAdapter {
    private Context context;
    List images;


    public ImageViewerPagerAdapter(Context context, List<FeedbackImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages. An empty list also gives zero, because setCount's loop
        // never runs and it returns its starting 0.
        return images == null ? 0 : setCount();
    }


    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent; bindPhotoView attaches it to the container.
        View rootView = LayoutInflater.from(context).inflate(R.layout.delete_photo_view, null);
        return bindPhotoView(rootView, position, container);
    }

    private View bindPhotoView(View rootView, int position, ViewGroup container) {
        // The view is added to the pager before the image request starts, and it is returned
        // unchanged so destroyItem can later remove this same object.
        container.addView(rootView);
        ImageView imageView = rootView.findViewById(R.id.photo_view);
        // Items of any type other than 2 keep whatever the layout's ImageView shows. The request
        // uses the application context, so its lifetime is not tied to the adapter's context.
        if (((FeedbackImageItem) images.get(position)).getItemType() == 2){
            Glide.with(AppContext.getContext())
                    .load(Uri.parse(((FeedbackImageItem) images.get(position)).getPath()))
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        }

        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes exactly the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    /**
     * The list is only swapped here; the pager sees the change only after its caller triggers
     * notifyDataSetChanged.
     */
    public void setImages(List<FeedbackImageItem> images) {
        this.images = images;
    }

    // The count follows the type of the last item: an item of type 1 is not shown as a page.
    public int setCount() {
        // Each pass overwrites num, so only the last item decides the result. For example, with
        // types [2, 1, 2] the count is 3, and the middle type-1 page is shown without an image.
        int num = 0;
        for (int i = 0; i < images.size(); i++) {
            if (((FeedbackImageItem) images.get(i)).getItemType() == 1) {
                num = images.size() - 1;
            } else {
                num = images.size();
            }
        }

        return num;
    }



}
