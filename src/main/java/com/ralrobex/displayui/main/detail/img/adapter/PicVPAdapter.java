/*
 * Supplies the swipeable pages of a photo gallery. Each page is a zoomable photo view that is
 * inflated when the pager asks for a position and removed from the container when the pager
 * destroys it. A small holder loads the photo's path through the shared image helper; if loading
 * fails, it swaps in an error image and turns zoom off. Taps on any page go to whichever click
 * listener was set last. The page count is the size of the list given to the constructor, and
 * positions index straight into that list.
 */
package com.ralrobex.displayui.main.detail.img.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrobex.common.widget.photoview.PhotoView;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.toolset.imageglide.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PicVPAdapter extends PagerAdapter {
    private List<PhotoBean> photoList = new ArrayList<>();
    private Context context;
    private final LayoutInflater inflater;
    public PicVPAdapter(List<PhotoBean> pics, Context context) {
        this.photoList = pics;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough to match a view to its page.
        return view==object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_pics_list, null);
        PicItemHolder holder = new PicItemHolder(view);
        view.setTag(holder);
        // The position must lie inside photoList, because the pager only asks for positions below
        // getCount.
        holder.bind(photoList.get(position),context,position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    class PicItemHolder {
        PhotoView photoView;

        public PicItemHolder(View itemView) {
            this.photoView = itemView.findViewById(R.id.pic_iv);
        }

        /**
         * Runs once per created page, so a page rebuilt after being destroyed loads its image
         * again.
         */
        public void bind(final PhotoBean picBean,Context context,int position){

            ImageUtils.getInstance().loadImageHaveListener(context, photoView, picBean.getPicPath(),0,0, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // The error image is posted to the view rather than set inside the callback.
                    // Returning false lets the image library carry on with its own failure
                    // handling as well.
                    photoView.post(() -> ImageUtils.getInstance().loadImage(photoView, R.mipmap.image_detail_error));
                    // Zoom is turned off so the error placeholder cannot be pinched or scaled like
                    // a real photo.
                    photoView.setZoomable(false);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });

            // The listener field is read at tap time, so a listener set after pages were built
            // still receives taps; with no listener set, taps do nothing.
            photoView.setOnClickListener(v -> {
                if (onItemClickListen != null) onItemClickListen.onItemClick(picBean);
            });
        }
    }


    /**
     * Set through setOnItemClickListen and shared by every page this adapter creates.
     */
    public OnItemClickListen onItemClickListen;

    public interface OnItemClickListen {
        void onItemClick(PhotoBean bean);
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

}
