/*
 * Shows a photo-gallery article. After the view is created, it reads a content id from its
 * arguments and asks the news-detail view model for the article, keeping a placeholder layout on
 * screen until a result arrives. On success, the first returned detail fills fields the rest of
 * the fragment shares (title, source, publish time, photo list, share info). The fragment then
 * swaps to the real layout, binds the pager and indicator adapters, and may show a pop-up dialog;
 * failure or empty data shows the default view instead. Page swipes update the index text, caption
 * and indicator and set the position that saving uses. The save and more buttons lead to a
 * permission-guarded download and a share dialog, with analytics events sent along the way.
 */
package com.ralrobex.displayui.main.detail.img.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.util.ImageDownloadThread;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.common.widget.viewpager.MyViewPager;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.detail.img.adapter.IndicatorAdapter;
import com.ralrobex.displayui.main.detail.img.adapter.PicVPAdapter;
import com.ralrobex.displayui.main.detail.vm.INewsDetailListener;
import com.ralrobex.displayui.main.detail.vm.NewsDetailViewModel;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 图集详情页
 */
public class ImageDetailFragment  extends BaseLazyFragment {
    /**
     * Used both as the base class log tag and as the Logger tag in the detail callbacks.
     */
    private String logTag = "ImageDetailFragment";
    private Activity activity;

    private DefaultView defaultView;
    private FrameLayout rootLayout;
    private View topView;

    private ConstraintLayout realLayout; //实体布局
    private ConstraintLayout preLayout; //预展示布局
    private ImageView preBackBtn;
    private ImageView preImg;

    private RelativeLayout topLayout;
    private MyViewPager viewPager;
    private ImageView backBtn;
    private RegularTextView imgIndexTv;
    private RegularTextView imgSizeTv;
    private ImageView saveBtn;
    private ImageView moreBtn;
    private RegularTextView titleTv;
    private FrameLayout descLayout;
    private RegularTextView descTv;
    private RegularTextView authorTv;
    private RegularTextView timeTv;
    private RecyclerView indicatorRv;

    private ShareInfo shareInfo; //分享数据
    /**
     * Changed only by onPageChanged. Because it starts at 0, saving before any swipe targets the
     * first photo.
     */
    private int currentPosition = 0;//当前显示的图片 下标
    private String contentId;

    private NewsDetailViewModel viewModel;
    private NewsDetailBean newsDetail;
    private String newsType;//文章类型
    private String newsTitle;
    private String newsSource;//作者
    /**
     * Kept as a string because the time formatter in populateData takes it in that form.
     */
    private String publishTimeMillis; //发布时间（毫秒数）
    private int hasCollection = 0; //收藏状态
    private List<PhotoBean> photoList;

    private IndicatorAdapter indicatorAdapter;
    private PicVPAdapter picVPAdapter;

    /**
     * Stores the id under "content_id", the same key onViewCreated reads back, so create the
     * fragment through this factory.
     */
    public static ImageDetailFragment newInstance(String contentId) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content_id",contentId);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_detail_img;
    }

    @Override
    protected String getLogTag() {
        return logTag;
    }

    @Override
    protected void initView(View view) {
        activity=getActivity();
        changePhoneStatusBarWhiteOrBlack(true);
        // This one height offsets three things: the top view's height, the toolbar's top margin
        // and the placeholder layout's top margin.
        int statusBarH = StatusBarCompat.getStatusBarHeight(getActivity());

        topView = ViewUtils.findViewById(view, R.id.top_view);
        ConstraintLayout.LayoutParams topLayParam = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        // The top view covers the status bar plus a 40-unit bar converted by UiUtils.dp2px; the
        // params object is changed in place before the first layout pass.
        topLayParam.height = statusBarH + UiUtils.dp2px(40);
        defaultView = ViewUtils.findViewById(view, R.id.default_view);
        defaultView.setDarkMode();
        rootLayout = ViewUtils.findViewById(view, R.id.root_layout);
        realLayout = ViewUtils.findViewById(view, R.id.real_layout);
        preLayout = ViewUtils.findViewById(view, R.id.pre_layout);
        preBackBtn = ViewUtils.findViewById(view, R.id.pre_back_btn);
        preBackBtn.setOnClickListener(clickListener);

        preImg = ViewUtils.findViewById(view, R.id.pre_img);
        // The placeholder image stays visible while the detail loads. Both the failure path and
        // the empty-result path hide it.
        ImageUtils.getInstance().loadImage(preImg,R.mipmap.sweep_deep,R.mipmap.sweep_deep,R.mipmap.sweep_deep);

        topLayout = ViewUtils.findViewById(view, R.id.top_layout);
        ConstraintLayout.LayoutParams topParam = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
        topParam.topMargin = statusBarH;

        FrameLayout.LayoutParams preRealLayoutParam=(FrameLayout.LayoutParams)preLayout.getLayoutParams();

        preRealLayoutParam.topMargin=statusBarH;

        viewPager = ViewUtils.findViewById(view, R.id.view_pager);
        backBtn = ViewUtils.findViewById(view, R.id.back_btn);
        imgIndexTv = ViewUtils.findViewById(view, R.id.img_index_tv);
        imgSizeTv = ViewUtils.findViewById(view, R.id.img_size_tv);
        saveBtn = ViewUtils.findViewById(view, R.id.save_btn);
        moreBtn = ViewUtils.findViewById(view, R.id.more_btn);
        titleTv = ViewUtils.findViewById(view, R.id.title_tv);
        descLayout = ViewUtils.findViewById(view, R.id.desc_layout);
        descTv = ViewUtils.findViewById(view, R.id.desc_tv);
        // Lets long captions scroll inside the text view; onPageChanged resets the scroll when the
        // caption changes.
        descTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        authorTv = ViewUtils.findViewById(view, R.id.author_tv);
        timeTv = ViewUtils.findViewById(view, R.id.time_tv);
        indicatorRv = ViewUtils.findViewById(view, R.id.indicator_rv);

        backBtn.setOnClickListener(clickListener);
        saveBtn.setOnClickListener(clickListener);
        moreBtn.setOnClickListener(clickListener);

        // Retry sends the same contentId again, and the listener registered in loadNewsDetail
        // handles the new result. viewModel is null until loadNewsDetail has run, hence the check.
        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                if(null!=viewModel){
                    viewModel.getNewsDetail(contentId);
                }
            }
        });

    }

    //加载网络数据
    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle=getArguments();
        // A missing argument falls back to an empty string, which is still sent in the request.
        contentId= SafeBundleUtil.getString(bundle, "content_id","");
        // Loading starts here rather than in the empty lazyLoadData, so it runs whenever
        // onViewCreated runs.
        loadNewsDetail();
    }

    @Override
    protected void lazyLoadData() {

    }

    private void loadNewsDetail() {

        viewModel = getViewModel(NewsDetailViewModel.class);
        viewModel.observeNewsDetailListener(this, new INewsDetailListener() {
            @Override
            public void onGetNewsDetailFailed(String msg) {
                Logger.t(logTag).d("observeNewsDetailListener============>onGetNewsDetailFailed");
                ToastNightUtil.showShort(msg);
                preImg.setVisibility(View.GONE);

                // The state number given to the default view depends only on whether the network
                // is available when the failure arrives.
                boolean isNetworkAvailable=NetworkUtils.isNetAvailable(getContext());
                if(!isNetworkAvailable){
                    defaultView.show(3);
                }else{
                    defaultView.show(2);
                }

            }

            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> newsDetailBeans) {
                Logger.t(logTag).d("observeNewsDetailListener============>onGetNewsDetailSuccess");
                // A null or empty result, or a first detail with no photos, counts as empty. Only
                // the first element of the list is ever used.
                if(ArrayUtils.isEmpty(newsDetailBeans)||ArrayUtils.isEmpty(newsDetailBeans.get(0).getPhotoList())){
                    preImg.setVisibility(View.GONE);
                    defaultView.show(4);

                }else {
                    newsDetail=newsDetailBeans.get(0);
                    newsTitle = newsDetail.getNewsTitle();
                    newsSource = newsDetail.getNewsSource();
                    String publishTime=newsDetail.getPublishTime();
                    // Appending "" turns the converted millisecond value into the string that
                    // populateData formats later.
                    publishTimeMillis = TimeUtil.jsonToTimeInMillis2(publishTime)+"";
                    newsType=newsDetail.getNewsType();
                    photoList=newsDetail.getPhotoList();
                    shareInfo=newsDetail.getShareInfo();

                    // Swaps the placeholder for the real layout before populateData fills the
                    // views.
                    realLayout.setVisibility(View.VISIBLE);
                    preLayout.setVisibility(View.GONE);
                    defaultView.hide();

                    populateData();
                    // Runs after populateData, so any pop-up appears over an already filled page.
                    showPopUps();
                }
            }
        });


        viewModel.getNewsDetail(contentId);


    }

    private PopUpsBean popUps;
    private EasterEggsDialog easterEggsDialog;

    private void showPopUps() {
        if (newsDetail==null) return;
        // Passes the detail's pop-up flag and list to handlerPopUps; a null result means there is
        // nothing to show.
        PopUpsBean temp = PopUpsUtils.handlerPopUps(newsDetail.isHasPopUp(), newsDetail.getPopUps(),"popup_page");
        if (temp == null) return;
        showEasterEggsDialog(temp);
    }

    //填充数据
    private void populateData() {
        // Page exposure is tracked before the empty-list guard, so it is sent even when no photos
        // are bound.
        trackPageExposure();

        if(ArrayUtils.isEmpty(photoList)) return;

        // For 5 photos the index text shows "1" and the size text shows " of 5"; onPageChanged
        // later updates only the index.
        imgIndexTv.setText("1");
        imgSizeTv.setText(" of "+photoList.size());
        titleTv.setText(newsTitle);

        // An empty caption on the first photo hides the whole caption layout.
        if(StringUtils.isEmpty(photoList.get(0).getPicDesc())){
            descLayout.setVisibility(View.GONE);
        }else{
            descLayout.setVisibility(View.VISIBLE);
            descTv.setText(photoList.get(0).getPicDesc());
        }
        if(StringUtils.isEmpty(newsSource)){
            authorTv.setVisibility(View.GONE);
        }else{
            authorTv.setVisibility(View.VISIBLE);
            String authorStr="By "+newsSource;
            authorTv.setText(authorStr);
        }
        String timeDisplay = TimeUtil.getTimeForParseRuleFull(publishTimeMillis);
        timeTv.setText(timeDisplay);

        // The indicator gets the same list as the pager. Its current index starts at 0, so the
        // first dot is selected at first.
        indicatorAdapter=new IndicatorAdapter();
        indicatorRv.setLayoutManager(new LinearLayoutManager(indicatorRv.getContext(), LinearLayoutManager.HORIZONTAL,false));
        indicatorRv.setAdapter(indicatorAdapter);
        indicatorAdapter.addData(photoList);
        // With a single photo, the indicator row is hidden.
        if(photoList.size()>1) {
            indicatorRv.setVisibility(View.VISIBLE);
        }else{
            indicatorRv.setVisibility(View.GONE);
        }

        // The pager adapter holds the same list instance as this fragment and the indicator, so
        // positions line up across all three.
        picVPAdapter =new PicVPAdapter(photoList,getContext());
        viewPager.setAdapter(picVPAdapter);
        viewPager.setVisibility(View.VISIBLE);

        // Only onPageSelected does work, sending the new position to onPageChanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        picVPAdapter.setOnItemClickListen(new PicVPAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(PhotoBean bean) {
            }
        });


    }

    /**
     * Positions are 0-based and the displayed index is 1-based: position 2 shows "3". The null
     * check covers calls made before any data has arrived.
     */
    private void onPageChanged(int positon){
        if(null==photoList)return;
        currentPosition=positon;
        imgIndexTv.setText((positon+1)+"");
        if(StringUtils.isEmpty(photoList.get(positon).getPicDesc())){
            descLayout.setVisibility(View.GONE);
        }else{
            descLayout.setVisibility(View.VISIBLE);
            descTv.setText(photoList.get(positon).getPicDesc());
            // Scrolls back to the top so a new caption never opens partway through from the
            // previous page.
            descTv.setScrollY(0);
        }

        // Redraws the dots so only the dot at the new position shows as selected.
        indicatorAdapter.setCurrentIndex(positon);
    }

    //显示彩蛋弹窗
    private void showEasterEggsDialog(PopUpsBean bean) {
        // Returns early only when a dialog for a pop-up with the same id is still showing.
        // Otherwise it tracks an exposure event (type 0) and shows a new dialog.
        if (popUps != null && easterEggsDialog != null && easterEggsDialog.isShowing() && popUps.getId().equals(bean.getId())) {
            return;
        }
        PageBean pageBean = new PageBean();
        pageBean.setName("atlas_detail_page");
        pageBean.setId("atlas_detail_page");
        AdvsTrack.easterEggsContentTrack(0, pageBean, bean);
        popUps = bean;
        // A global flag that stays true while the dialog is up; both the jump and close callbacks
        // clear it.
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(getContext(), bean,
                "popup_page",
                new EasterEggsDialog.DialogClickListener() {
                    @Override
                    public void onJump() {
                        Constants.isShowingEasterEggs = false;
                        // Tracks a click event (type 1) before performing the pop-up's jump.
                        AdvsTrack.easterEggsContentTrack(1, pageBean, bean);
                        PopUpsUtils.easterEggsDialogJump(bean);
                    }

                    @Override
                    public void onClose() {
                        Constants.isShowingEasterEggs = false;
                    }

                });
    }

    /**
     * One shared listener dispatches by view id for both back buttons, the save button and the
     * more button.
     */
    BaseClickListener clickListener=new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            int id=view.getId();
            if(id==R.id.back_btn){
                // Both back buttons finish the host activity, so the placeholder's back button
                // works before any data has loaded.
                getActivity().finish();
            }else if(id==R.id.pre_back_btn){
                getActivity().finish();
            }else if(id==R.id.save_btn){
                if(null!=newsDetail){
                    // The download is tracked only once the detail has loaded, but savePicture
                    // runs either way and does its own checks on the photo list.
                    GeneralTrack.getInstance().pictureDownloadTrack("atlas_detail_page","atlas_detail_page",newsDetail.getNewsId(),newsDetail.getNewsTitle(),"9");
                }
                savePicture();
            }else if(id==R.id.more_btn){
                showShareDialog();
            }
        }
    };

    private void savePicture(){
        // Saves the photo at currentPosition. A null list or an empty path returns silently, and a
        // denied storage permission does nothing.
        if ( photoList!= null && photoList.get(currentPosition) != null) {
            String picUrl = photoList.get(currentPosition).getPicPath();
            final String picPath = picUrl;
            if (StringUtils.isEmpty(picPath)) return;
            PermissionsUtils.getSDPermission(getContext(), ResUtils.getString(R.string.storage_access_photo_album), new IPmsCallBack() {
                @Override
                public void granted() {
                    downloadImage(picPath);
                }

                @Override
                public void notGranted() {
                }
            });
        }

    }

    private void downloadImage(String picPath) {
        // The download runs on a new thread. Each result is posted through saveBtn so its toast
        // runs on the UI thread, and a null button skips the toast.
        ImageDownloadThread thread = new ImageDownloadThread(getContext(), picPath, new ImageDownloadThread.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                if (saveBtn == null) return;
                saveBtn.post(() -> showDownloadSuccessToast());
            }

            @Override
            public void onDownLoadFailed() {
                if (saveBtn == null) return;
                saveBtn.post(() -> showDownloadFailedToast());
            }

            private void showDownloadFailedToast() {
                ToastNightUtil.showShort(R.string.picture_save_failed);
            }

            private void showDownloadSuccessToast() {
                ToastNightUtil.showShort(R.string.picture_saved);
            }
        });
        thread.start();
    }

    private void showShareDialog() {
        // A type of 0 sends the generic share-click event through trackClickEvent's final branch.
        trackShareClick(0);
        Integer[] shareModes;
        ShareBean itemListBean = new ShareBean();
        //分享类型
        itemListBean.setContentType("5");
        // When the share info has a URL, the share item is filled from it and a one-entry mode
        // list is used; otherwise the longer mode list applies and no title or URL is set.
        if (shareInfo != null && !StringUtils.isEmpty(shareInfo.shareUrl)) {
            itemListBean.setTitle(shareInfo.shareTitle);
            itemListBean.setDescription(shareInfo.shareSummary);
            itemListBean.setShareUrl(shareInfo.shareUrl);
            itemListBean.setImageUrl(shareInfo.shareCoverUrl);
            shareModes = new Integer[]{5};
        } else {
            shareModes = new Integer[]{1, 6, 4, 7, 12, 10, 11, 2};
        }

        // These three fields are set in both cases, whether or not share info is present.
        itemListBean.setContentId(contentId);
        itemListBean.setCollectType(newsType);
        itemListBean.setHasCollection(hasCollection);

        ShareDialogTools shareDialogTools = new ShareDialogTools(getActivity());
        shareDialogTools.showDialog(itemListBean, new ShareResultCallBack() {

            @Override
            public void onWhichClick(String whichType, String mHasCollection) {
                // A collection click is tracked as type 2 with its new state, unless that state is
                // "-1". Any other click is tracked as type 1 with the platform name.
                if (whichType.equals("collection")) {
                    //点击的是收藏时只进行埋点
                    if ("-1".equals(mHasCollection)) return;
                    trackClickEvent(2, mHasCollection);
                } else {
                    trackClickEvent(1, whichType);
                }
            }

            @Override
            public void onCancel(String platform, String msg) {
                // Cancel, complete and error all do the same thing: they toast the message the
                // share helper provides.
                ToastNightUtil.showShort(msg);
            }

            @Override
            public void onComplete(String platform, String msg) {
                ToastNightUtil.showShort(msg);
            }

            @Override
            public void onError(String platform, String msg) {
                ToastNightUtil.showShort(msg);
            }
        }, shareModes);
    }

    //页面曝光埋点
    private void trackPageExposure() {
        // Page name and id are always set; the content fields are added only once the detail has
        // loaded.
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name("atlas_detail_page");
        bean.setPage_id("atlas_detail_page");

        if ( newsDetail != null) {
            bean.setContent_name(newsDetail.getNewsTitle());
            bean.setContent_type("9");
            bean.setContent_id(newsDetail.getNewsId());
        }
        CommonTrack.getInstance().channelExposureTrack(bean);
    }

    /**
     * Type 1 tracks the share platform, type 2 a collect action, and any other value the generic
     * share click. Nothing is sent before the detail has loaded.
     */
    private void trackClickEvent(int type, String typeName) {
        if (newsDetail == null) return;
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name("atlas_detail_page");
        bean.setPage_id("atlas_detail_page");

        bean.setContent_name(newsDetail.getNewsTitle());
        bean.setContent_type("9");
        bean.setContent_id(newsDetail.getNewsId());
        if (type == 1) {
            bean.setShare_type(typeName);
            CommonTrack.getInstance().shareTypeClickTrack(bean);
        } else if (type == 2) {
            //收藏点击埋点
            bean.setBhv_type("collect");
            bean.setBhv_value("1");
            CommonTrack.getInstance().collectClickTrack(bean, typeName);
        } else {
            CommonTrack.getInstance().shareClickTrack(bean);
        }
    }

    //分享点击埋点
    private void trackShareClick(int shareType) {
        // Passes an empty name, which only the type 1 and type 2 branches would read.
        trackClickEvent(shareType, "");
    }



}
