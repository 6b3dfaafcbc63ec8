/*
 * Pages full screen through a news item's images, shows a position counter such as "3" and "/7",
 * and saves the current image to storage. setImages must supply the list and starting index before
 * configView, which turns each picture path into a Uri for ImageViewerPagerAdapter, jumps to the
 * start page and listens for page changes. mCurrentPosition is shared state: setCurrentImageInfo
 * updates it on each page selection, and saveImage downloads the image at that index. Saving
 * checks the write-storage permission first. If it is missing, saveImage requests it with code
 * 0x11, and onRequestPermissionsResult retries the save only when every result is granted.
 */
package com.fensatro.en.news.newsdetail.fragment;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.bri.newsdetail.ui.NormalDetailActivity;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.news.newsdetail.adapter.ImageViewerPagerAdapter;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.util.ImageDownloadThread;
import com.fensatro.en.view.ImageViewerPager;
import com.zenmero.en.base_module.base.BaseFragment;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.PermissionUtil;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 描述: 详情大图页面
 */

public class NormalImageViewerFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private ImageViewerPager mViewPager;
    /**
     * Held by reference from setImages. configView, setCurrentImageInfo and saveImage all read it.
     */
    private ArrayList<NewsImage> mImages;
    /**
     * Starts at the index passed to setImages, then follows the selected page.
     */
    private int mCurrentPosition;

    private TextView mImageIndex;
    private TextView mImageSize;
    private ImageView mSaveButton;

    /**
     * Returns this so the call can be chained onto construction.
     */
    public NormalImageViewerFragment setImages(ArrayList<NewsImage> images, int currentPosition) {
        this.mImages = images;
        this.mCurrentPosition = currentPosition;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_image_viewer_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        mViewPager = (ImageViewerPager) V.$(view, R.id.image_viewer_pager);
        mImageIndex = (TextView) V.$(view, R.id.news_detail_image_index);
        mImageSize = (TextView) V.$(view, R.id.news_detail_image_size);
        mSaveButton = (ImageView) V.$(view, R.id.news_detail_image_save);

        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Unlike the image recommendation fragment, the second host checked here is
     * NormalDetailActivity. Only a host with a non-null mImmersionBar is repainted.
     */
    private void setStatusBarColor() {
        if (getActivity() instanceof NewsDetailActivity
                && ((NewsDetailActivity) getActivity()).mImmersionBar != null) {
            ((NewsDetailActivity) getActivity()).mImmersionBar
                    .statusBarColor(R.color.background_black)
                    .statusBarDarkFont(false).init();
        } else if (getActivity() instanceof NormalDetailActivity
                && ((NormalDetailActivity) getActivity()).mImmersionBar != null) {
            ((NormalDetailActivity) getActivity()).mImmersionBar
                    .statusBarColor(R.color.background_black)
                    .statusBarDarkFont(false).init();
        }
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }

    @Override
    protected void configView() {
        // Both views share one listener, but onClick acts only on the save button's id.
        mImageIndex.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);

        ArrayList<Uri> imagePathList = new ArrayList<>();
        // Paths keep their list order, so pager position i shows mImages index i.
        for (int index = 0; index < mImages.size(); index++) {
            imagePathList.add(Uri.parse(mImages.get(index).getPicPath()));
        }
        ImageViewerPagerAdapter imageViewerPagerAdapter = new ImageViewerPagerAdapter(getContext(), imagePathList);
        mViewPager.setAdapter(imageViewerPagerAdapter);
        // The jump happens before the listener is added, so it does not trigger onPageSelected.
        // The counter is filled by the direct setCurrentImageInfo call below instead.
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.addOnPageChangeListener(this);
        if (mImages != null && !mImages.isEmpty()) {
            // The offscreen limit equals the image count, so every page stays built. With 5 images
            // the limit is 5.
            mViewPager.setOffscreenPageLimit(mImages.size());
        }
        setCurrentImageInfo(mCurrentPosition);
    }

    @Override
    public void onResume() {
        // The status bar is repainted before super.onResume here.
        setStatusBarColor();
        super.onResume();
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        return null;
    }

    @Override
    public void showError(Throwable e) {
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.news_detail_image_save) {
            saveImage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Keeps mCurrentPosition and the counter in step with the page the user swiped to.
        setCurrentImageInfo(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0x11 matches the request code used in saveImage.
        if (requestCode == 0x11) {
            // Grant is true only when results exist and every one is PERMISSION_GRANTED. An empty
            // result array counts as denied. Write granted with read denied also shows the error
            // toast.
            boolean grant = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    grant = false;
                }
            }
            if (grant) {
                saveImage();
            } else {
                ToastManager.showError(getResources().getString(R.string.permission_prompt));
            }
        }
    }

    /**
     * The counter is 1-based: position 0 of 5 images shows "1" and "/5".
     */
    private void setCurrentImageInfo(int position) {
        mCurrentPosition = position;
        mImageIndex.setText(String.valueOf(position + 1));
        mImageSize.setText("/" + mImages.size());
    }

    private void saveImage() {
        // Only the write permission is checked, though both write and read are requested below.
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (!PermissionUtil.checkPermission(getActivity(), permission)) {
            requestPermissions(new String[]{permission, "android.permission.READ_EXTERNAL_STORAGE"}
                    , 0x11);
            // Returns here; the save resumes from onRequestPermissionsResult once the user
            // answers.
            return;
        }
        // The path is read from mCurrentPosition when saveImage runs, so a later swipe does not
        // change what is downloaded.
        ImageDownloadThread thread = new ImageDownloadThread(getContext(), mImages.get
                (mCurrentPosition).getPicPath(), new ImageDownloadThread.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                // The callback may run on the download thread, so the toast is posted through the
                // save button's UI queue. The text comes from the application context rather than
                // from the fragment.
                mSaveButton.post(() -> ToastManager.showSuccess(ApplicationRepository.application()
                        .getString(R.string.news_detail_save_image_succeed)));
            }

            @Override
            public void onDownLoadFailed() {
                mSaveButton.post(() -> ToastManager.showError(ApplicationRepository.application()
                        .getString(R.string.news_detail_save_image_failed)));
            }
        });
        thread.start();
    }
}
