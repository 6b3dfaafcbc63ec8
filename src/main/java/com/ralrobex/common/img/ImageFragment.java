/*
 * Shows one image full-screen and picks its viewer from the width and height passed in the
 * arguments. onCreate reads the URL and size strings. onCreateView inflates the layout, shows a
 * placeholder and wires the tap and drag listeners. When both sizes parse to positive values and
 * the image, scaled to screen width, is taller than the screen, Glide downloads the file into the
 * subsampling view; in every other case Glide loads the URL into the PhotoView. Taps on either
 * viewer go to the listener given to setOnPhotoTapListener, and a drag that ends in a close
 * finishes the host activity.
 */
package com.ralrobex.common.img;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.listener.MyOnItemClickListener;
import com.ralrobex.common.widget.photodrag.PhotoDragHelper;
import com.ralrobex.common.widget.photodrag.PhotoDragRelativeLayout;
import com.ralrobex.common.widget.photoview.PhotoView;
import com.ralrobex.common.widget.photoview.PhotoViewAttacher;
import com.ralrobex.daily.english.common.R;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

@NBSInstrumented
public class ImageFragment extends Fragment {
    /**
     * Container handed to the drag helper as the view that moves during a drag.
     */
    private FrameLayout imageLayout;
    private SubsamplingScaleImageView scaleImageView;
    private PhotoView photoView;
    private ImageView preImg;
    private String imgUrl;
    private PhotoDragRelativeLayout mPdrLayout;
    private MyOnItemClickListener onPhotoTapListener;
    /**
     * Raw size strings from the arguments; they are parsed only in onCreateView, and null or empty
     * values send the image to the PhotoView path.
     */
    private String widthStr;
    private String heightStr;

    /**
     * Must run after the views are looked up in onCreateView, because it dereferences
     * scaleImageView, photoView and mPdrLayout. Taps on either viewer, inside or outside the
     * photo, all end in the same onItemClick(null) call.
     */
    private void _addListener() {
        scaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.onItemClick(null);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //添加缩放手势时，图集点击关闭功能支持缩放模式的点击
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.onItemClick(null);
                }
            }

            @Override
            public void onOutsidePhotoTap() {
                if (onPhotoTapListener != null) {
                    onPhotoTapListener.onItemClick(null);
                }
            }
        });


        PhotoDragHelper photoDragHelper = new PhotoDragHelper();
        photoDragHelper.setDragSlopHeight(400);
        // setOnDragListener returns the object that the layout receives as its drag listener, so
        // the helper must be configured before this call.
        mPdrLayout.setDragListener((photoDragHelper.setOnDragListener(new PhotoDragHelper.OnDragListener() {

            @Override
            public void onAlpha(float alpha) {

            }

            @Override
            public View getDragView() {
                return imageLayout;
            }

            @Override
            public void onAnimationEnd(boolean isClose) {
                // Only a drag that ends in a close does anything; passing 0 and 0 to
                // overridePendingTransition right after finish removes the exit animation.
                if (isClose) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }

            }
        })));

    }

    /**
     * Matching is a case-sensitive suffix test on the whole string, so "a.gif" gives true, while
     * "a.GIF", "a.gif?x=1" and null give false.
     */
    public static boolean isGif(String imageUrl) {
        if (imageUrl != null) {
            if (imageUrl.endsWith(".gif")) {

                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here; the keys read are "imgUrl", "width" and "height".
        imgUrl = getArguments().getString("imgUrl");
        widthStr = getArguments().getString("width");
        heightStr = getArguments().getString("height");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View rootView = inflater.inflate(R.layout.fragment_image, null, false);
        mPdrLayout = rootView.findViewById(R.id.pdr_content);
        imageLayout = rootView.findViewById(R.id.frame_layout_img);
        photoView = rootView.findViewById(R.id.photo_image_view);
        scaleImageView = rootView.findViewById(R.id.ssiv_image_view);
        preImg = rootView.findViewById(R.id.imge_pre);
        // The placeholder stays visible until a successful load hides it, and it is never hidden
        // on a failed load.
        ImageUtils.getInstance().loadImage(preImg, R.mipmap.sweep_deep, R.mipmap.sweep_deep, R.mipmap.sweep_deep);
        _addListener();
        if (!TextUtils.isEmpty(widthStr) && !TextUtils.isEmpty(heightStr)) {
            int imgWidth = 0;
            int imgHeight = 0;
            // Sizes are parsed as floats and then truncated, so "1080.7" becomes 1080. A
            // non-numeric string is rethrown as a RuntimeException, and the session end is
            // recorded first so its begin and end calls stay paired.
            try {
                float f1 = Float.parseFloat(widthStr);
                float f2 = Float.parseFloat(heightStr);
                imgWidth = (int) f1;
                imgHeight = (int) f2;
            } catch (NumberFormatException e) {
                RuntimeException wrapped = new RuntimeException(e);
                NBSFragmentSession.fragmentOnCreateViewEnd(this);
                throw wrapped;
            }

            // Zero or negative sizes fall through to the PhotoView path, which also keeps the
            // division below from dividing by zero.
            if (imgWidth > 0 && imgHeight > 0) {
                // Example: on a 1080-wide screen, a 1000×5000 image gives 1080*5000/1000 = 5400,
                // which on a 2340-high screen takes the long-image branch.
                int scaledHeight = DeviceUtil.getDeviceWidth() * imgHeight / imgWidth;   //经过宽度放大到屏幕宽度，计算得到的等比缩放后的长度。

                if (scaledHeight > DeviceUtil.getDeviceHeight()) {
                    // 长截图，使用SubsamplingScaleImageView拉动图片观看
                    scaleImageView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.GONE);
                    // The error image is shown as content until the download completes and
                    // replaces it.
                    scaleImageView.setImage(ImageSource.resource(R.mipmap.image_detail_error));
                    // downloadOnly hands back the cached file instead of a decoded bitmap, so the
                    // subsampling view can decode the image from disk itself.
                    Glide.with(this)
                            .load(imgUrl)
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                                    // 图片彻底下载完成
                                    preImg.setVisibility(View.GONE);
                                    // 使用本地缓存路径初始化SubsamplingScaleImageView

                                    scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                    ImageSource imageSource = ImageSource.uri(Uri.fromFile(resource));
                                    // The explicit initial state fixes the starting centre at
                                    // (0,0) with no rotation, instead of leaving the view to
                                    // choose its own starting position.
                                    scaleImageView.setImage(imageSource, new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                                }
                            });
                    // Every return path records the session end that the begin call at the top of
                    // the method opened.
                    NBSFragmentSession.fragmentOnCreateViewEnd(this);
                    return rootView;   //当使用SubsamplingScaleImageView控件加载长截图时，结束onCreatView，防止和photoView方式冲突。
                }
            }
        }
        // Reached when a size is missing, either size is not positive, or the scaled height fits
        // on the screen.
        scaleImageView.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);

        //对常规格式图片做处理
        ImageUtils.getInstance().loadImageHaveListener(getContext(), photoView, imgUrl, 0, 0, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // The error image is posted to the view's queue instead of being loaded inside the
                // failure callback; returning false leaves Glide's own failure handling in place.
                photoView.post(() -> ImageUtils.getInstance().loadImage(photoView, R.mipmap.image_detail_error));
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still put the resource into the PhotoView.
                preImg.setVisibility(View.GONE);
                return false;
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The field is read at tap time, so the listener can be set before or after the view exists;
     * while it is null, taps do nothing.
     */
    public void setOnPhotoTapListener(MyOnItemClickListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        // The call to super is placed between the session begin and end calls, so the start is
        // measured around it.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
