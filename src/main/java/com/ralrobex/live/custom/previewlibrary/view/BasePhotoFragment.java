/*
 * Shows one preview item: its arguments carry an IThumbViewInfo, a loading view appears, and the
 * shared ZoomMediaLoader fills the image, hiding the loading view on success or failure.
 * getInstance creates the fragment by reflection from the chosen class and attaches the item.
 * onViewCreated reads the item back and starts the load, and onStop tells the loader to stop for
 * this fragment.
 */
package com.ralrobex.live.custom.previewlibrary.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrobex.live.R;
import com.ralrobex.live.custom.previewlibrary.ZoomMediaLoader;
import com.ralrobex.live.custom.previewlibrary.enitity.IThumbViewInfo;
import com.ralrobex.live.custom.previewlibrary.loader.MySimpleTarget;

/**
 * 预览页的一张图片
 */
public class BasePhotoFragment extends Fragment {

    private static final String KEY_ITEM = "key_item";
    protected ImageView imageView;
    private View loading;
    private IThumbViewInfo beanViewInfo;

    /**
     * The chosen class needs a public no-argument constructor; if newInstance fails for any
     * reason, the plain base class is used instead and no error is reported.
     */
    public static BasePhotoFragment getInstance(Class<? extends BasePhotoFragment> fragmentClass, IThumbViewInfo item) {
        BasePhotoFragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            fragment = new BasePhotoFragment();
        }
        Bundle bundle = new Bundle();
        // The item is stored in the arguments rather than a field, so it is still there when the
        // system recreates the fragment.
        bundle.putParcelable(KEY_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_photo_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.photoView);
        loading = view.findViewById(R.id.loading);
        if (getArguments() != null) {
            beanViewInfo = getArguments().getParcelable(KEY_ITEM);
        }
        // With no item or no URL, nothing is loaded and the loading view stays as the layout left
        // it.
        if (beanViewInfo == null || beanViewInfo.getUrl() == null) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        MySimpleTarget target = new MySimpleTarget() {
            @Override
            public void onResourceReady() {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loading.setVisibility(View.GONE);
                // A null error drawable keeps whatever image the view already showed.
                if (errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        };
        String url = beanViewInfo.getUrl();
        // Example: "PHOTO.GIF" lowercases to "photo.gif" and takes the GIF path, while "a.gif?x=1"
        // does not end with .gif and goes to displayImage.
        if (url.toLowerCase().endsWith(".gif")) {
            ZoomMediaLoader.getInstance().getLoader().displayGifImage(this, url, imageView, target);
        } else {
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, url, imageView, target);
        }
    }

    @Override
    public void onStop() {
        // getLoader throws if ZoomMediaLoader.init was never called, so stopping also depends on
        // that setup.
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }

    public IThumbViewInfo getBeanViewInfo() {
        return beanViewInfo;
    }
}
