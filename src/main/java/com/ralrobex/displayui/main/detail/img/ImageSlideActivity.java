/*
 * Full-screen image slideshow opened through its router path. initView reads the ActionBean
 * extras, parses their params into paramsJson, sizes the top bar around the status bar and wires
 * the back and save buttons. initData relies on that paramsJson: it parses the "imageSlideData"
 * entry into an ImageSlideBean, and bindImages builds one ImageFragment per image in a ViewPager
 * opened at the given index. Page changes keep currentIndex and the "n of total" label in step.
 * Save asks for storage permission and then downloads the current image on a separate thread. The
 * lifecycle overrides wrap each super call with instrumentation calls.
 */
package com.ralrobex.displayui.main.detail.img;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.img.ImageFragment;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ImageDownloadThread;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.viewpager.ZoomOutPageTransformer;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.ImageSlideBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.FastClickUtil;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.json.GsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图二级界面（轮播图）
 */
@NBSInstrumented
@Route(path = "/display/detail/ImageSlideActivity")
public class ImageSlideActivity extends BaseActivity implements View.OnClickListener {

    //ui
    private View topView;
    private RelativeLayout topLayout;
    private ViewPager imagePager;
    /**
     * Reads the outer fragments list directly, so its count changes whenever that list does.
     */
    private ImagePagerAdapter pagerAdapter;
    private ImageView backButton, saveButton;
    private BoldTextView indexText, sizeText;
    //data
    private JSONObject paramsJson;
    private ImageSlideBean slideBean;
    private List<ImageSlideBean.ImgArrBean> imageList;
    /**
     * One ImageFragment per imageList entry, in the same order, so a pager position equals an
     * image index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The visible page; saveCurrentImage picks its image by this index.
     */
    private int currentIndex = 0;


    @Override
    protected String getTag() {
        return "ImageSlideActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slide_img;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected void initView() {
        // Without extras the method returns before any view is bound; paramsJson stays null and
        // initData finishes the activity.
        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        if (actionBean == null) {
            return;
        }
        String paramsVal = actionBean.paramBean.params;
        paramsJson = JsonUtils.convertJsonToObject(paramsVal, JSONObject.class);
        if (paramsJson == null) {
            Logger.t(getTag()).w("jsonObject =null");
            // finish only schedules closing, so the view setup below still runs.
            finish();
        }
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
        this.topView = ViewUtils.findViewById(this, R.id.top_view);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        // The top view spans 40 dp plus the status bar height, so in full-screen mode it also
        // covers the status bar area.
        params.height = UiUtils.dp2px(40.0F) + statusBarHeight;
        this.topLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.top_layout);
        params = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
        // The margin pushes the bar's controls below the status bar while the background above
        // still fills it.
        params.topMargin = statusBarHeight;
        this.imagePager = (ViewPager) ViewUtils.findViewById(this, R.id.act_image_pager);
        this.backButton = (ImageView) ViewUtils.findViewById(this, R.id.back_btn);
        this.indexText = (BoldTextView) ViewUtils.findViewById(this, R.id.img_index_tv);
        this.sizeText = (BoldTextView) ViewUtils.findViewById(this, R.id.img_size_tv);
        this.saveButton = (ImageView) ViewUtils.findViewById(this, R.id.save_btn);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        if (paramsJson != null) {
            // The slide data is a JSON string nested inside the params and is parsed again with
            // Gson into ImageSlideBean.
            String imageSlideDataStr = paramsJson.getString("imageSlideData");
            this.slideBean = GsonUtils.fromJson(imageSlideDataStr, ImageSlideBean.class);
            bindImages();
        } else {
            finish();
        }
    }

    private void bindImages() {
        if (slideBean == null) {
            finish();
            return;
        }
        // 初始化轮播图页面
        currentIndex = slideBean.getImgIndex();
        imageList = slideBean.getImgArr();
        if (imageList == null || imageList.size() == 0) {
            finish();
            return;
        }
        // The label is 1-based: with index 0 and 5 images the two views read "1" and " of 5".
        indexText.setText(currentIndex + 1 + "");
        sizeText.setText(" of " + imageList.size());
        imagePager.setPageTransformer(true, new ZoomOutPageTransformer());
        // The adapter is attached while the fragments list is still empty. The
        // notifyDataSetChanged call after the list is filled makes the pager read the new count.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        imagePager.setAdapter(pagerAdapter);
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        // Cleared first so a repeated bind does not add a second set of pages.
        fragments.clear();
        for (int i=0; i<imageList.size(); i++) {
            ImageSlideBean.ImgArrBean imgArrBean = imageList.get(i);
            ImageFragment itemFragment = new ImageFragment();
            Bundle extras = new Bundle();
            // ImageFragment receives its image through these argument keys; width and height are
            // passed as the strings the bean returns.
            extras.putString("imgUrl", imgArrBean.getPic());
            extras.putString("width", imgArrBean.getWidth());
            extras.putString("height", imgArrBean.getHeight());
            itemFragment.setArguments(extras);
            fragments.add(itemFragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // Called after the pages exist so the jump can succeed. The label was already set above,
        // so it does not depend on a page-change callback.
        imagePager.setCurrentItem(currentIndex);
    }

    /**
     * Keeps currentIndex equal to the pager's page so a later save uses the image on screen.
     */
    private void updateIndex(int position) {
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        currentIndex = position;
        indexText.setText((position + 1) + "");
    }

    private void saveCurrentImage() {
        // Skips saving when the list is missing or the entry at the current index is null.
        if (imageList == null || imageList.get(currentIndex) == null) {
            return;
        }
        String imageUrl = imageList.get(currentIndex).getPic();
        if (StringUtils.isEmpty(imageUrl)) {
            return;
        }
        // Permission is requested on every save. Only granted starts a download; a denial does
        // nothing.
        PermissionsUtils.getSDPermission(this, ResUtils.getString(R.string.storage_access_photo_album), new IPmsCallBack() {
            @Override
            public void granted() {
                saveImage(imageUrl);
            }

            @Override
            public void notGranted() { }
        });
    }

    private void saveImage(String uri) {
        // The callbacks post through saveButton, so the toasts run on the UI thread whichever
        // thread reports the result.
        ImageDownloadThread downloadThread = new ImageDownloadThread(this, uri, new ImageDownloadThread.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                if(saveButton==null) {
                    return;
                }
                saveButton.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                showSaveSuccessToast();
                            }
                        }
                );
            }

            @Override
            public void onDownLoadFailed() {
                if(saveButton == null){
                    return;
                }
                saveButton.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                showSaveFailedToast();
                            }
                        }
                );
            }

        });
        // The download runs on its own thread, and this method returns at once.
        downloadThread.start();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A rapid repeat click is dropped, but it still makes the exit and tracking calls, so
        // every enter call is paired with an exit.
        if (FastClickUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.save_btn) {
            saveCurrentImage();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is reported to the instrumentation before normal dispatch, and the
        // dispatch result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end calls bracket super.onCreate, which the timing depends on.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported once, before the super call, and has no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    private void showSaveSuccessToast() {
        ToastNightUtil.showShort(R.string.picture_saved);
    }

    private void showSaveFailedToast() {
        ToastNightUtil.showShort(R.string.picture_save_failed);
    }

    /************************************ 轮播图适配器 **********************************/
    private class ImagePagerAdapter extends FragmentPagerAdapter {

        /**
         * The count and the items come straight from the outer fragments list, so bindImages must
         * fill it before notifyDataSetChanged.
         */
        private ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prepared fragment for that position instead of building a new one.
            return fragments.get(position);
        }
    }

}
