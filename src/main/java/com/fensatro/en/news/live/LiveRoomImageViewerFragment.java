/*
 * Full-screen pager of live-room images that shows the current image's number out of the total and
 * saves the shown image to storage. The image list and start position travel in the fragment
 * arguments: initData reads them, configView builds the pager and the index labels from them, and
 * each page change updates mCurrentPosition, which saveImage reads. Saving first checks the
 * storage permission, and if it is missing, requests it and resumes from
 * onRequestPermissionsResult once it is granted. The host must be a LiveRoomActivity, whose status
 * bar is set black on each resume.
 */
package com.fensatro.en.news.live;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.news.newsdetail.adapter.ImageViewerPagerAdapter;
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

public class LiveRoomImageViewerFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Images shown by the pager, read back from the arguments in initData.
     */
    private ArrayList<Uri> mImages;
    /**
     * Index of the page on screen; it starts at the argument position and is updated by
     * setCurrentImageInfo, so saveImage picks the visible image.
     */
    private int mCurrentPosition;

    private ImageViewerPager mViewPager;
    private TextView mImageIndex;
    private TextView mImageSize;
    private ImageView mSaveButton;

    /**
     * Must be called before the fragment is added. The list and position go into its arguments,
     * which initData reads before configView, so a fragment the system re-creates gets them back.
     * Returns this so it can be chained after construction.
     */
    public LiveRoomImageViewerFragment setImages(ArrayList<Uri> images, int position) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("images", images);
        args.putInt("position", position);
        setArguments(args);
        return this;
    }

    @Override
    protected void initView(View v) {
        mViewPager = V.$(v, R.id.image_viewer_pager);
        mImageIndex = V.$(v, R.id.news_detail_image_index);
        mImageSize = V.$(v, R.id.news_detail_image_size);
        mSaveButton = V.$(v, R.id.news_detail_image_save);
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return false;
    }

    private void setStatusBarColor() {
        // The host is cast without a check, so this fragment must sit in a LiveRoomActivity;
        // styling is skipped when the activity's bar field is null.
        if (((LiveRoomActivity) getActivity()).mImmersionBar != null) {
            ((LiveRoomActivity) getActivity()).mImmersionBar
                    .statusBarColor(R.color.background_black)
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    @Override
    protected void configView() {
        mImageIndex.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);

        ImageViewerPagerAdapter adapter = new ImageViewerPagerAdapter(getContext(), mImages);
        mViewPager.setAdapter(adapter);
        // The page is selected before the listener is added, so this jump fires no onPageSelected;
        // the explicit setCurrentImageInfo call below fills the labels instead.
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.addOnPageChangeListener(this);

        setCurrentImageInfo(mCurrentPosition);
    }

    @Override
    protected void initData() {
        mImages = getArguments().getParcelableArrayList("images");
        mCurrentPosition = getArguments().getInt("position");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The enter and exit hooks bracket the handler for performance monitoring; only the middle
        // call does work.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        setCurrentImageInfo(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onResume() {
        // Runs on every resume, before the base class's onResume.
        setStatusBarColor();

        super.onResume();
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_image_viewer_fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the save button does anything; other clicks just pass through the monitoring and
        // analytics calls.
        if (v.getId() == R.id.news_detail_image_save) {
            saveImage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4*4+1 = 17; it must match the request code saveImage passes to requestPermissions, or
        // the result is ignored here.
        final int TYPE_SAVE_IMAGE = 4*4+1;
        if (requestCode == TYPE_SAVE_IMAGE) {
            // Starts false for an empty result array, which Android delivers when the request is
            // interrupted, so only a non-empty, fully granted result retries the save.
            boolean allPermission = grantResults.length > 0;
            for (int e : grantResults) {
                if (e != PackageManager.PERMISSION_GRANTED) {
                    allPermission = false;
                    break;
                }
            }

            if (allPermission) {
                // Permission is now held, so this second saveImage call goes straight to the
                // download.
                saveImage();
            } else {
                ToastManager
                        .showError(getResources().getString(R.string.permission_prompt));
            }
        }
    }

    private void setCurrentImageInfo(int index) {
        mCurrentPosition = index;
        // Shown 1-based: index 0 of 5 images reads "1" and "/5".
        mImageIndex.setText(String.valueOf((index + 1)));
        mImageSize.setText("/" + mImages.size());
    }

    private void saveImage() {
        // Only write permission is checked, but both read and write are requested together.
        if (!PermissionUtil.checkPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final int TYPE_SAVE_IMAGE = 4*4+1;
            requestPermissions(
                    new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, TYPE_SAVE_IMAGE);
            // Stops here; the save resumes from onRequestPermissionsResult if the user grants
            // access.
            return;
        }
        // Saves whichever image the pager currently shows.
        Uri image = mImages.get(mCurrentPosition);

        ImageDownloadThread mDownloadRunnable = new ImageDownloadThread(getContext(), image, new ImageDownloadThread.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                // Callbacks may arrive off the UI thread, so each toast is posted through the
                // button's view; the text comes from the application's resources rather than the
                // fragment's.
                mSaveButton.post(() -> ToastManager.showSuccess(
                        ApplicationRepository.application().getString(R.string.news_detail_save_image_succeed)));
            }

            @Override
            public void onDownLoadFailed() {
                mSaveButton.post(() -> ToastManager.showError(
                        ApplicationRepository.application().getString(R.string.news_detail_save_image_failed)));
            }
        });
        // saveImage returns right after start; the outcome reaches the user only through the
        // callbacks above.
        mDownloadRunnable.start();
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // No presenter: everything this fragment needs comes from its arguments.
        return null;
    }

}
