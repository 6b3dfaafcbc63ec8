/*
 * Shows one image full screen inside a drag-to-dismiss layout. onCreate reads the URL and an
 * optional width and height from the fragment arguments, and onCreateView then uses them to pick a
 * view. When the size is known and the image, scaled to the device width, would be taller than the
 * screen, the file is downloaded and shown in the subsampling view. Otherwise, including when the
 * size is missing or not positive, the image loads into the zoomable photo view, with an error
 * image on failure. A placeholder preview stays visible until a load succeeds. Taps on either view
 * go to the listener set through setOnPhotoTapListener, and drags fade the hosting ImageActivity's
 * other content.
 */
package com.ralrobex.displayui.main.detail.img.fragment;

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
import com.ralrobex.displayui.main.detail.ImageActivity;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.system.DeviceUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

@NBSInstrumented
public class ImageFragment extends Fragment{

    private PhotoDragRelativeLayout dragLayout;
    private FrameLayout imageContainer;
    private PhotoView photoView;
    private SubsamplingScaleImageView scaleImageView;
    private ImageView previewView;
    /**
     * Read at tap time by both views' handlers, so it may be set before or after the view is
     * created; null means taps do nothing.
     */
    private MyOnItemClickListener photoTapListener;

    private String imageUrl;
    /**
     * Kept as strings from the arguments; an empty or missing value means the size is unknown, and
     * onCreateView parses them only when both are present.
     */
    private String imageWidth, imageHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must have been given arguments with the keys imgUrl, width and height; with
        // no arguments bundle, getArguments() returns null and these calls throw.
        imageUrl = getArguments().getString("imgUrl");
        imageWidth = getArguments().getString("width");
        imageHeight = getArguments().getString("height");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = inflater.inflate(R.layout.fragment_image, null, false);
        dragLayout = view.findViewById(R.id.pdr_content);
        imageContainer = view.findViewById(R.id.frame_layout_img);
        photoView = view.findViewById(R.id.photo_image_view);
        scaleImageView = view.findViewById(R.id.ssiv_image_view);
        previewView = view.findViewById(R.id.imge_pre);

        // Placeholder image that stays visible until a successful load hides it in one of the load
        // callbacks.
        ImageUtils.getInstance().loadImage(previewView, R.mipmap.sweep_deep, R.mipmap.sweep_deep, R.mipmap.sweep_deep);
        // Listeners are attached before any load starts, so taps and drags work while the image is
        // still loading.
        _addListener();

        // If either dimension is missing, the parsing below is skipped and the photo view is used.
        if (TextUtils.isEmpty(imageWidth) || TextUtils.isEmpty(imageHeight)) {
            scaleImageView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImageHaveListener(getContext(), photoView, imageUrl, 0, 0, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // The error image is loaded through post, so it runs after this callback
                    // returns; returning false leaves Glide's own failure handling in place.
                    photoView.post(() -> ImageUtils.getInstance().loadImage(photoView, R.mipmap.image_detail_error));
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide still put the loaded image into photoView; only
                    // the placeholder is hidden here.
                    previewView.setVisibility(View.GONE);
                    return false;
                }
            });
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            return view;
        }
        float rw, rh;
        int irh, irw;
        // A non-numeric width or height becomes a RuntimeException, and the monitoring session for
        // this view creation is ended before it is thrown.
        try {
            rw = Float.parseFloat(imageWidth);
            rh = Float.parseFloat(imageHeight);
        } catch (NumberFormatException e) {
            RuntimeException runtimeException = new RuntimeException(e);
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            throw runtimeException;
        }
        // Fractions are dropped, so "800.7" becomes 800.
        irw = (int) rw;
        irh = (int) rh;

        // Zero or negative sizes fall through to the photo view, which also keeps the division
        // below from dividing by zero. For example, a 1080 by 2340 screen and a 1000 by 3000 image
        // give 1080 * 3000 / 1000 = 3240, which is more than 2340, so the subsampling view is
        // used.
        if (irw > 0 && irh > 0) {
            // Very tall images are shown in the subsampling view so they can be scrolled at full width
            if (DeviceUtil.getDeviceWidth() * irh / irw > DeviceUtil.getDeviceHeight()) {
                scaleImageView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);

                // The error image is shown as the initial content and stays there until the
                // downloaded file replaces it.
                scaleImageView.setImage(ImageSource.resource(R.mipmap.image_detail_error));

                // Glide downloads the file rather than decoding it, because the subsampling view
                // decodes from a file URI itself.
                Glide.with(this).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, @Nullable Transition<? super File> transition) {
                        previewView.setVisibility(View.GONE);
                        // Center-crop as the minimum scale makes the image fill the view width;
                        // the state passed with the source anchors the initial viewport at the
                        // image's top-left point.
                        scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        ImageSource imageSource = ImageSource.uri(Uri.fromFile(resource));
                        scaleImageView.setImage(imageSource, new ImageViewState(0, new PointF(0, 0), 0));
                    }
                });
            } else {
                // Images that fit within the screen height when scaled to its width use the
                // zoomable photo view.
                scaleImageView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                ImageUtils.getInstance().loadImageHaveListener(getContext(), photoView, imageUrl, 0, 0, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        photoView.post(() -> ImageUtils.getInstance().loadImage(photoView, R.mipmap.image_detail_error));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        previewView.setVisibility(View.GONE);
                        return false;
                    }
                });
            }
        } else {
            // Non-positive sizes use the same photo-view path as a missing size.
            scaleImageView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImageHaveListener(getContext(), photoView, imageUrl, 0, 0, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    photoView.post(() -> ImageUtils.getInstance().loadImage(photoView, R.mipmap.image_detail_error));
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    previewView.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        // The monitoring session is ended on the normal return path as well as on the early return
        // and the exception path.
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * Sends taps from both image views to photoTapListener with a null item, and sets up
     * drag-to-dismiss on the image container.
     */
    private void _addListener() {
        scaleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Copies the field into a local, so the null check and the call use the same
                // value.
                MyOnItemClickListener listener = photoTapListener;
                if (listener != null) {
                    listener.onItemClick(null);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Taps on the photo and taps outside it are both forwarded, so any tap on the photo view
        // counts.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (photoTapListener != null) {
                    photoTapListener.onItemClick(null);
                }
            }

            @Override
            public void onOutsidePhotoTap() {
                if (photoTapListener != null) {
                    photoTapListener.onItemClick(null);
                }
            }
        });
        PhotoDragHelper helper = new PhotoDragHelper();
        helper.setDragSlopHeight(400);
        dragLayout.setDragListener(helper.setOnDragListener(new PhotoDragHelper.OnDragListener() {

            @Override
            public View getDragView() {
                // The container moves during a drag, carrying whichever image view is visible.
                return imageContainer;
            }

            @Override
            public void onAlpha(float alpha) {
                try {
                    // Below 0.8 alpha the activity's other contents are hidden; for example, 0.5
                    // hides them and 0.9 shows them again. A host that is not an ImageActivity
                    // makes the cast throw, and the exception is printed.
                    if (alpha < 0.8) {
                        ((ImageActivity) getActivity()).showContents(false);
                    } else {
                        ((ImageActivity) getActivity()).showContents(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(boolean isBack) {
                // Only a drag that ends with isBack set closes the activity;
                // overridePendingTransition(0, 0) turns off the exit animation so the drag
                // animation is the last thing seen.
                if (isBack) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replaces any earlier listener; passing null turns off tap forwarding.
     */
    public void setOnPhotoTapListener(MyOnItemClickListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * Case-sensitive suffix check: "a.GIF" and "a.gif?x=1" both return false.
     */
    public static boolean isGif(String url) {
        return url != null && url.endsWith(".gif");
    }

    /**
     * Reports hidden-state changes to the analytics helper after the framework has handled them.
     */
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
        // The monitoring calls wrap super.onStart so the recorded start span covers it.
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
