/*
 * Shows one gallery item as a swipeable full-screen photo pager, with a title, source, time and
 * description header, a thumbnail strip, a comment sheet and a bottom action bar. initView parses
 * the routed params into jsonObject and binds the views. initData then takes content_id and
 * page_type from it, and initViewModel requests the detail for that id. A successful response
 * fills the shared fields (newsDetail, photoList, source, publishTime, shareInfo), swaps the
 * placeholder for the real layout and calls populatePhotos, which builds one ImageFragment per
 * photo and wires the comments and bottom bar. Page changes, photo taps, share and collect clicks
 * all read and write the same position, bottomShown and collectStatus fields, and analytics calls
 * mark exposure, share, collect, download and stay time.
 */
package com.ralrobex.displayui.main.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.base_mob.callback.QueryCollectStatusCallback;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.utils.QueryCollectStatusTools;
import com.ralrobex.base_mob.utils.ShareDialogTools;
import com.ralrobex.base_mob.utils.ShareUtils;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.dialog.CommentSheetDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.comment.view.BottomBlackFunctionBar;
import com.ralrobex.comment.view.BottomCommentFunctionBar;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.AdvsTrack;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.dialog.PopUpsUtils;
import com.ralrobex.common.interact.ICommentDataNewListener;
import com.ralrobex.common.listener.MyOnItemClickListener;
import com.ralrobex.common.permissions.IPmsCallBack;
import com.ralrobex.common.permissions.PermissionsUtils;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ImageDownloadThread;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.common.widget.viewpager.ZoomOutPageTransformer;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.detail.img.adapter.IndicatorAdapter;
import com.ralrobex.displayui.main.detail.img.fragment.ImageFragment;
import com.ralrobex.displayui.main.detail.vm.INewsDetailListener;
import com.ralrobex.displayui.main.detail.vm.NewsDetailViewModel;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.UiUtils;
import com.ralrobex.toolset.imageglide.ImageUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a router destination, so the activity is opened by this path with an ActionBean in
 * its extras rather than built directly.
 */
@NBSInstrumented
@Route(path = "/display/detail/ImageActivity")
public class ImageActivity extends BaseActivity {
    /**
     * Route params parsed in initView from the ActionBean's param string; initData reads
     * content_id and page_type from it.
     */
    private JSONObject jsonObject;
    private Activity hostActivity;
    private View topView;
    /**
     * Holds the pager and header; made visible only once the detail request returns photos.
     */
    private ConstraintLayout realLayout;
    /**
     * Loading placeholder with its own back button; shown until a successful detail response hides
     * it.
     */
    private ConstraintLayout preLayout;
    private ImageView preBackBtn;
    private ImageView preImg;
    private RelativeLayout topLayout;
    private ViewPager imagePager;
    private ImageView backBtn;
    private BoldTextView imgIndexTv;
    private BoldTextView imgSizeTv;
    private ImageView saveBtn;
    private ImageView moreBtn;
    private BoldTextView titleTv;
    private LinearLayout descLayout;
    private RegularTextView authorTv;
    private RegularTextView timeTv;
    private RecyclerView indicatorRv;
    private DefaultView defaultView;
    /**
     * Created in populatePhotos and backed by the fragments list, so its page count follows that
     * list.
     */
    private ImagePagerAdapter pagerAdapter;

    /**
     * Shown and hidden by photo taps through toggleBottomBar and by showContents.
     */
    private LinearLayout bottomLayout;
    private BottomBlackFunctionBar bottomFunctionBar;
    /**
     * Expanded description panel; while its isShow flag is true, a tap or page change hides it
     * instead of toggling the bottom layout.
     */
    private ImageBottomDescView imageBottomDescView;
    private CommentViewModel commentViewModel;
    /**
     * Stays null until initComment runs from populatePhotos, so the comment and publish handlers
     * check it before use.
     */
    private CommentSheetDialog commentSheetDialog = null;
    /**
     * Built from newsDetail in initBottomBar and handed to both the bottom bar and the comment
     * sheet each time the sheet opens.
     */
    private TransparentBean transparentBean;

    /**
     * Raw list from the detail response; every read casts its entries to PhotoBean.
     */
    private List photoList;
    private IndicatorAdapter indicatorAdapter;

    private String contentId;
    private String source;
    private String publishTime;
    private String contentType;

    private ShareInfo shareInfo;
    /**
     * Index of the page currently shown; set in onPageSelected2 and read by the save button and
     * the description click.
     */
    private int position = 0;
    /**
     * Collect state as an int, rendered on the bottom bar as its string form ("0" or "1"). The
     * status query, the share dialog's collection item and the bottom bar's collect click all
     * write it.
     */
    private int collectStatus = 0;

    /**
     * Pages for ImagePagerAdapter; cleared and refilled in populatePhotos, one ImageFragment per
     * photo.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Flips on each photo tap in toggleBottomBar. Starting at false, the first tap sets the bottom
     * layout to GONE and flips it to true; the next tap makes the layout VISIBLE and flips it back
     * to false. So true here means the bar is hidden.
     */
    private boolean bottomShown = false;
    private NewsDetailBean newsDetail;
    /**
     * Last pop-up passed to showEasterEggsDialog; its id is compared so the same pop-up is not
     * reopened while its dialog is still showing.
     */
    private PopUpsBean popUps;
    private EasterEggsDialog easterEggsDialog;
    private String contentTitle;
    /**
     * Content type sent with the collect status query; stays "9" unless the route params carry
     * page_type.
     */
    private String pageType = "9";

    /**
     * Chooses what the header shows for the photo at index. A photo without a description hides
     * the description block and shows "By " plus the source, for example source "Daily" gives "By
     * Daily"; the author line is hidden when there is no source. A photo with a description shows
     * the block and hides the author line.
     */
    private void updateDescription(int index) {
        if (photoList == null && descLayout == null) {
            return;
        }
        if (StringUtils.isEmpty(((PhotoBean) photoList.get(index)).getPicDesc())) {
            descLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(this.source)) {
                authorTv.setVisibility(View.GONE);
            } else {
                authorTv.setVisibility(View.VISIBLE);
                authorTv.setText("By " + source);
            }
        } else {
            authorTv.setVisibility(View.GONE);
            descLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the collect icon for this content, only for a logged-in user. The request carries
     * one entry with the content id (empty string when unset) and pageType.
     */
    public void queryCollectionStatus() {
        if (!PDUtils.isLogin()) {
            return;
        }

        List<QueryCollectionStatusBean.DataBean> aList = new ArrayList();
        QueryCollectionStatusBean.DataBean bean = new QueryCollectionStatusBean.DataBean();
        bean.setContentId(TextUtils.isEmpty(contentId) ? "" : contentId);
        bean.setContentType(pageType);
        aList.add(bean);
        QueryCollectStatusTools.getInstance().queryCollectStatus(aList, new QueryCollectStatusCallback() {
            @Override
            public void onFailed(String errorMsg) {
                // On failure the icon is redrawn from the value already held, so a status of 1
                // stays "1".
                bottomFunctionBar.setCollectStatusIcon(collectStatus + "");
            }

            @Override
            public void onSuccess(List list) {
                // Only the first returned entry is read; an empty result keeps the previous
                // collectStatus. For example a returned "1" becomes 1 and the icon gets "1".
                if (ArrayUtils.isNotEmpty(list)) {
                    collectStatus = Integer.parseInt(((QueryCollectionStatusBean.DataBean) list.get(0)).getCollectStatus());
                }
                bottomFunctionBar.setCollectStatusIcon(collectStatus + "");
            }
        });
    }

    /**
     * Sends page exposure analytics once the detail is loaded; nothing is sent while newsDetail is
     * null. populatePhotos calls it with 0 for plain exposure and onStop with 1 for stay exposure.
     */
    private void trackPageExposure(int type) {
        if (newsDetail == null) {
            return;
        }
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name("atlas_detail_page");
        trackContentBean.setPage_id("atlas_detail_page");
        trackContentBean.setContent_name(newsDetail.getNewsTitle());
        trackContentBean.setContent_type("9");
        trackContentBean.setContent_id(newsDetail.getNewsId());

        if (type == 1) {
            //停留曝光
            if (duration > 0) {
                trackContentBean.setDuration(duration);
                CommonTrack.getInstance().channelExposure2Track(trackContentBean);
            }
        } else {
            //曝光
            CommonTrack.getInstance().channelExposureTrack(trackContentBean);
        }
    }

    /**
     * 分享埋点
     */
    private void trackShareClick(int type) {
        // Type 0 falls through to the final branch of trackContentAction, i.e. the generic
        // share-click event, with an empty link type.
        trackContentAction(type, "");
    }

    /**
     * 分享/收藏埋点
     */
    private void trackContentAction(int type, String linkType) {
        // Without a loaded detail there is no title or id to report, so the event is dropped.
        if (newsDetail == null) {
            return;
        }
        TrackContentBean shareBean = new TrackContentBean();
        shareBean.setPage_name("atlas_detail_page");
        shareBean.setPage_id("atlas_detail_page");
        shareBean.setContent_name(newsDetail.getNewsTitle());
        shareBean.setContent_type("9");
        shareBean.setContent_id(newsDetail.getNewsId());

        // Type 1 reports which share target was chosen (linkType is its title), type 2 reports a
        // collect action with linkType as the collect value, and any other type reports the share
        // click itself.
        if (type == 1) {
            // 分享
            shareBean.setShare_type(linkType);
            CommonTrack.getInstance().shareTypeClickTrack(shareBean);
        } else if (type == 2) {
            // collection
            shareBean.setBhv_type("collect");
            shareBean.setBhv_value("1");
            CommonTrack.getInstance().collectClickTrack(shareBean, linkType);
        } else {
            CommonTrack.getInstance().shareClickTrack(shareBean);
        }
    }

    /**
     * Opens the share sheet. The bottom bar's share button calls this with true and the more
     * button with false. When a share URL exists, the share info fields are copied into the bean
     * and a short platform list is used; otherwise a longer list is used. true adds one more entry
     * to either list.
     */
    private void showShareDialog(boolean needShowAllPlatform) {
        //埋点
        trackShareClick(0);

        ShareBean shareBean = new ShareBean();
        shareBean.setContentType("5");
        Integer[] resultArr;
        if (shareInfo != null && !StringUtils.isEmpty(this.shareInfo.shareUrl)) {
            shareBean.setTitle(this.shareInfo.shareTitle);
            shareBean.setDescription(this.shareInfo.shareSummary);
            shareBean.setShareUrl(this.shareInfo.shareUrl);
            shareBean.setImageUrl(this.shareInfo.shareCoverUrl);
            resultArr = (needShowAllPlatform) ? new Integer[]{5, 10, 11, 13} :
                    new Integer[]{5};
        } else {
            resultArr = (needShowAllPlatform) ? new Integer[]{1, 6, 4, 7, 12, 10, 11, 2, 13} :
                    new Integer[]{1, 6, 4, 7, 12, 10, 11, 2};
        }
        shareBean.setContentId(contentId);
        shareBean.setContentType(contentType);
        // With false, the current collectStatus is passed in so the dialog shows it without
        // querying the server.
        if (!needShowAllPlatform) { //收藏状态已知，无需再查询
            shareBean.setNeedQueryStatus(false);
            shareBean.setHasCollection(collectStatus);
        }
        ShareDialogTools shareTool = new ShareDialogTools(this);
        shareTool.showDialog(shareBean, new ShareResultCallBack() {
            @Override
            public void onCancel(String platform, String msg) {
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

            @Override
            public void onWhichClick(String title, String collectStatus) {
                if (title.equals("collection")) {
                    //点击的是collection
                    if ("-1".equals(collectStatus)) {
                        return;
                    }
                    ImageActivity.this.trackContentAction(2, collectStatus);
                    // Collect flips relative to the status the dialog reports: "1" sets
                    // collectStatus to 0 and any other value sets it to 1, then the icon is
                    // redrawn.
                    ImageActivity.this.collectStatus = StringUtils.isEqual("1", collectStatus) ? 0 : 1;
                    bottomFunctionBar.setCollectStatusIcon(ImageActivity.this.collectStatus + "");
                } else {  //点击了别的分享平台.
                    // Any other title is a share target and is tracked as a share of type 1.
                    ImageActivity.this.trackContentAction(1, title);
                }
            }

        }, resultArr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_img;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected String getTag() {
        return "ImageActivity";
    }

    /**
     * jsonObject is set only in initView. If it is absent, contentId stays null and pageType keeps
     * "9". fastjson returns null for a missing key, so a missing page_type also keeps the "9".
     */
    @Override
    protected void initData() {
        // contentId set here is used later for the detail request, its retry and the collect
        // status query.
        if (jsonObject != null) {
            this.contentId = jsonObject.getString("content_id");
            String type = jsonObject.getString("page_type");
            if (type != null) {
                this.pageType = type;
            }
        }
    }

    @Override
    protected void initView() {
        // Without serializable extras the method returns before any view is bound.
        Object object = getExtrasSerializableObject();
        if (object == null) {
            return;
        }
        ActionBean actionBean = (ActionBean) object;
        jsonObject = JsonUtils.convertJsonToObject(actionBean.paramBean.params, JSONObject.class);
        // finish() only asks for the activity to close, so the view binding below still runs when
        // the params fail to parse.
        if (jsonObject == null) {
            Logger.t(getTag()).w("jsonObject =null");
            finish();
        }

        int statusBarHeight = StatusBarCompat.getStatusBarHeight(this);
        topView = ViewUtils.findViewById(this, R.id.top_view);
        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) topView.getLayoutParams();
        // Top view height is 40dp plus the status bar; for example dp2px(40) = 120 at 3x density
        // and a 72px status bar give 192px.
        topParams.height = (UiUtils.dp2px(40) + statusBarHeight);

        realLayout = (ConstraintLayout) ViewUtils.findViewById(this, R.id.real_layout);
        preLayout = (ConstraintLayout) ViewUtils.findViewById(this, R.id.pre_layout);
        defaultView = (DefaultView) ViewUtils.findViewById(this, R.id.default_view);
        defaultView.setDarkMode();
        preBackBtn = (ImageView) ViewUtils.findViewById(this, R.id.pre_back_btn);
        preBackBtn.setOnClickListener(clickListener);

        preImg = (ImageView) ViewUtils.findViewById(this, R.id.pre_img);
        // The same drawable is used as the image, placeholder and error image of the loading
        // screen.
        ImageUtils.getInstance().loadImage(preImg, R.mipmap.sweep_deep, R.mipmap.sweep_deep, R.mipmap.sweep_deep);

        topLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.top_layout);
        // With the full-screen status bar style, the top bar and the placeholder layout get a top
        // margin of the status bar height so they sit below it.
        ConstraintLayout.LayoutParams topParams2 = (ConstraintLayout.LayoutParams) topLayout.getLayoutParams();
        topParams2.topMargin = statusBarHeight;
        // The cast requires the placeholder's parent to be a FrameLayout; a different parent in
        // the layout file would throw ClassCastException here.
        FrameLayout.LayoutParams preLayoutParams = (FrameLayout.LayoutParams) preLayout.getLayoutParams();
        preLayoutParams.topMargin = statusBarHeight;
        imagePager = (ViewPager) ViewUtils.findViewById(this, R.id.act_image_pager);
        backBtn = (ImageView) ViewUtils.findViewById(this, R.id.back_btn);
        imgIndexTv = (BoldTextView) ViewUtils.findViewById(this, R.id.img_index_tv);
        imgSizeTv = (BoldTextView) ViewUtils.findViewById(this, R.id.img_size_tv);
        saveBtn = (ImageView) ViewUtils.findViewById(this, R.id.save_btn);
        moreBtn = (ImageView) ViewUtils.findViewById(this, R.id.more_btn);
        titleTv = (BoldTextView) ViewUtils.findViewById(this, R.id.title_tv);
        descLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.desc_layout);
        authorTv = (RegularTextView) ViewUtils.findViewById(this, R.id.author_tv);
        timeTv = (RegularTextView) ViewUtils.findViewById(this, R.id.time_tv);
        indicatorRv = (RecyclerView) ViewUtils.findViewById(this, R.id.indicator_rv);
        bottomLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.layout_bottom);
        bottomFunctionBar = (BottomBlackFunctionBar) ViewUtils.findViewById(this, R.id.bottom_function_bar);
        // Wraps the bottom info and image description containers; the description click fills it
        // through attachData.
        imageBottomDescView = new ImageBottomDescView((LinearLayout) ViewUtils.findViewById(this, R.id.llBottomInfor), (LinearLayout) ViewUtils.findViewById(this, R.id.llImageDesc));

        // Bar listeners are set before any data arrives; their handlers check newsDetail or the
        // comment sheet before acting.
        initBottomBarListener();
        backBtn.setOnClickListener(clickListener);
        saveBtn.setOnClickListener(clickListener);
        moreBtn.setOnClickListener(clickListener);

        defaultView.setRetryBtnClickListener(new DefaultView.RetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the detail request with the same contentId, and the result goes
                // through the same listener as the first load.
                if (newsViewModel != null) {
                    newsViewModel.getNewsDetail(contentId);
                }
            }
        });
    }

    /**
     * Single click handler for back, placeholder back, save, more and description;
     * BaseClickListener routes clicks through onNoDoubleClick.
     */
    BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.back_btn) {
                finish();
            } else if (id == R.id.pre_back_btn) {
                finish();
            } else if (id == R.id.save_btn) {
                //下载图片
                if (newsDetail != null) {
                    GeneralTrack.getInstance().pictureDownloadTrack("atlas_detail_page", "atlas_detail_page", newsDetail.getNewsId(), newsDetail.getNewsTitle(), "9");
                }
                checkSavePermission();
            } else if (id == R.id.more_btn) {
                showShareDialog(false);
            } else if (id == R.id.desc_layout) {
                // Opens the full description for the current page: title, that photo's
                // description, the source and publishTime formatted for display.
                String title = contentTitle;

                String desc;
                desc = ((PhotoBean) photoList.get(position)).getPicDesc();

                String content = source;
                String time = TimeUtil.getTimeForParseRuleFull(publishTime);
                if (imageBottomDescView != null) {
                    imageBottomDescView.attachData(title, desc, content, time);
                }
            }
        }
    };

    /**
     * Saves the current photo after storage permission is granted; a denial does nothing.
     */
    private void checkSavePermission() {
        // 如果imgs提前还没传进来，就不弹出权限受限和保存
        if (photoList == null || (photoList.get(position) == null)) {
            return;
        }
        final String picPath = ((PhotoBean) photoList.get(position)).getPicPath();
        if (StringUtils.isEmpty(picPath)) {
            return;
        }
        PermissionsUtils.getSDPermission(this, ResUtils.getString(R.string.storage_access_photo_album), new IPmsCallBack() {

            @Override
            public void granted() {
                saveImage(picPath);
            }

            @Override
            public void notGranted() {

            }
        });
    }

    /**
     * Called for every photo tap. An open description panel is closed first and the bar stays as
     * it is; otherwise the bottom layout is toggled as described at bottomShown.
     */
    private void toggleBottomBar(Object object) {
        if (imageBottomDescView != null && imageBottomDescView.isShow) {
            imageBottomDescView.hide();
        } else {
            bottomLayout.setVisibility(bottomShown ? View.VISIBLE : View.GONE);
            bottomShown = !bottomShown;
        }
    }

    /**
     * Handed to every ImageFragment so a tap on any page reaches toggleBottomBar.
     */
    private MyOnItemClickListener photoTapListener = object -> toggleBottomBar(object);

    private NewsDetailViewModel newsViewModel;

    /**
     * The detail listener is registered before getNewsDetail is called, so its result is delivered
     * to this listener. The login observer is added afterwards.
     */
    @Override
    protected void initViewModel() {
        newsViewModel = getViewModel(NewsDetailViewModel.class);
        newsViewModel.observeNewsDetailListener(this, new INewsDetailListener() {
            @Override
            public void onGetNewsDetailFailed(String errorMessage) {
                Logger.t("ImageActivity").d("observeNewsDetailListener============>onGetNewsDetailFailed");
                ToastNightUtil.showShort(errorMessage);
                // On failure the placeholder image is hidden and the default view shows one state
                // when the network is unavailable and another when it is available.
                preImg.setVisibility(View.GONE);
                if (!NetworkUtils.isNetAvailable(ImageActivity.this)) {
                    defaultView.show(3);
                } else {
                    defaultView.show(2);
                }
            }

            @Override
            public void onGetNewsDetailSuccess(List<NewsDetailBean> newsDetailBeans) {
                Logger.t("ImageActivity").d("observeNewsDetailListener============>onGetNewsDetailSuccess");
                // No response entry or an entry without photos shows the default view's empty
                // state and leaves the placeholder layout in place.
                if (ArrayUtils.isEmpty(newsDetailBeans) || ArrayUtils.isEmpty(newsDetailBeans.get(0).getPhotoList())) {
                    preImg.setVisibility(View.GONE);
                    defaultView.show(4);
                    return;
                }
                newsDetail = newsDetailBeans.get(0);
                contentTitle = newsDetail.getNewsTitle();
                source = newsDetail.getNewsSource();
                // Stored as a millisecond string; getTimeForParseRuleFull formats it for the
                // header and the description panel.
                publishTime = TimeUtil.jsonToTimeInMillis2(newsDetail.getPublishTime()) + "";
                contentType = newsDetail.getNewsType();
                photoList = newsDetail.getPhotoList();
                shareInfo = newsDetail.getShareInfo();
                realLayout.setVisibility(View.VISIBLE);
                preLayout.setVisibility(View.GONE);
                defaultView.hide();
                // Photos are populated before the pop-up check, and only on a response that
                // contains photos.
                populatePhotos();

                handlerPopUps();
            }
        });
        newsViewModel.getNewsDetail(contentId);
        observeLoginState();
    }

    private void observeLoginState() {
        // Each login event reported as true re-queries the collect status so the icon matches the
        // new user.
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe(this, isLogin -> {
            onLoginChanged(isLogin);
        });
    }

    private void onLoginChanged(Boolean isLogin) {
        if (isLogin) {
            queryCollectionStatus();
        }
    }

    /**
     * Builds the whole gallery from photoList. Exposure is tracked before the emptiness check.
     * Comments and the bottom bar are set up before the collect query, then the header, thumbnail
     * strip and pager are filled.
     */
    private void populatePhotos() {
        trackPageExposure(0); //曝光埋点
        if (ArrayUtils.isEmpty(photoList)) {
            return;
        }
        initComment();
        queryCollectionStatus();
        // Header starts at the first page, e.g. 5 photos show "1" and " of 5".
        imgIndexTv.setText("1");
        imgSizeTv.setText(" of " + photoList.size());
        titleTv.setText(contentTitle);
        updateDescription(0);
        descLayout.setOnClickListener(clickListener);
        String timeStr = TimeUtil.getTimeForParseRuleFull(publishTime);
        timeTv.setText(timeStr);

        indicatorAdapter = new IndicatorAdapter();
        indicatorRv.setLayoutManager(new LinearLayoutManager(indicatorRv.getContext(), RecyclerView.HORIZONTAL, false));
        indicatorRv.setAdapter(indicatorAdapter);
        indicatorAdapter.addData(photoList);

        // The thumbnail strip appears only when there is more than one photo.
        if (photoList.size() > 1) {
            indicatorRv.setVisibility(View.VISIBLE);
        } else {
            indicatorRv.setVisibility(View.GONE);
        }

        imagePager.setPageTransformer(true, new ZoomOutPageTransformer());
        // The adapter is attached before the fragments list is filled, so notifyDataSetChanged
        // after the loop updates the page count.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        imagePager.setAdapter(pagerAdapter);
        imagePager.setCurrentItem(0);
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageSelected2(position);
                // A page change also closes an open description panel.
                if (imageBottomDescView != null && imageBottomDescView.isShow) {
                    imageBottomDescView.hide();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        fragments.clear();
        for (int i = 0; i < photoList.size(); i++) {
            PhotoBean photo = (PhotoBean) photoList.get(i);
            ImageFragment imageFragment = new ImageFragment();
            Bundle bundle = new Bundle();
            // Each page gets its own image URL and the size strings from its PhotoBean.
            bundle.putString("imgUrl", photo.getPicPath());
            bundle.putString("width", photo.getWidth());
            bundle.putString("height", photo.getHeight());
            imageFragment.setArguments(bundle);
            imageFragment.setOnPhotoTapListener(photoTapListener);
            fragments.add(imageFragment);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Routes the bottom bar's actions: input opens the comment editor, comment opens the sheet,
     * share opens the full share dialog, and next does nothing.
     */
    private void initBottomBarListener() {
        bottomFunctionBar.setCommentFunctionListener(new BottomBlackFunctionBar.CommentFunctionListener() {
            @Override
            public void inputClick() {
                openCommentInput();
            }

            @Override
            public void commentClick() {
                // The sheet exists only after photos loaded; it is given the current
                // transparentBean each time it opens.
                if (commentSheetDialog != null) {
                    commentSheetDialog.setInitData(transparentBean);
                    commentSheetDialog.setBottomBarTransparentBean(transparentBean);
                    commentSheetDialog.show();
                }
            }

            @Override
            public void collectClick(String false_or_true) {
                try {
                    // The value is stored before the "-1" check, so "-1" leaves collectStatus at
                    // -1. A non-numeric value throws before assignment and leaves it unchanged.
                    collectStatus = Integer.parseInt(false_or_true);
                    if ("-1".equals(false_or_true)) {
                        return;
                    }
                    // The tracked value is the inverse of what the bar passed: "1" is tracked as
                    // "0" and anything else as "1".
                    String collected = StringUtils.isEqual("1", false_or_true) ? "0" : "1";
                    trackContentAction(2, collected);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void shareClick() {
                showShareDialog(true);
            }

            @Override
            public void nextClick() {
            }
        });
    }

    /**
     * Opens the comment editor, but only once the detail has loaded. A user who is not logged in
     * is sent to login instead.
     */
    private void openCommentInput() {
        if (newsDetail == null) {
            return;
        }
        if (!PDUtils.isLogin()) {
            ProcessUtils.goLoginActivity();
        } else {
            CommentCommitDialog commitDialog = new CommentCommitDialog(this);
            commitDialog.setCommitDialogListener(new CommitDialogListener() {
                @Override
                public void getUnloadImg(ArrayList<String> arrayList) {
                }

                @Override
                public void publish(String text, String imgUrl) {
                    commitDialog.dismiss();
                    // The editor is dismissed first; a post with blank text and no image is then
                    // dropped.
                    if (StringUtils.isEmpty(text.trim()) && StringUtils.isEmpty(imgUrl)) {
                        // 不允许评论内容为空
                        return;
                    }
                    if (commentSheetDialog != null) {
                        commentSheetDialog.setInput(transparentBean);
                        // The loading indicator started here is stopped by the submit success or
                        // failure callback in observeCommentData.
                        startLoading(false);
                        if (StringUtils.isEmpty(imgUrl)) {
                            commentSheetDialog.submitComment(text.trim(), "2", "", -1);  // 2 代表无图片评论
                        } else {
                            commentSheetDialog.submitComment(text.trim(), "3", imgUrl, -1);  // 3 代表带图片评论
                        }
                    }
                }
            });
            commitDialog.showDefaultHint();
        }
    }

    /**
     * Keeps the page-dependent state in step: stores position, shows a one-based index (position 2
     * gives "3", since the addition happens before the string join), updates the description and
     * highlights and scrolls the thumbnail strip.
     */
    private void onPageSelected2(int position) {
        if (photoList == null) {
            return;
        }
        this.position = position;
        imgIndexTv.setText(position + 1 + "");
        updateDescription(position);

        indicatorAdapter.setCurrentIndex(position);
        indicatorRv.scrollToPosition(position);
    }

    /**
     * PopUpsUtils decides from the detail's pop-up data whether to show one; a null result means
     * nothing is shown.
     */
    private void handlerPopUps() {
        if (newsDetail == null) {
            return;
        }
        PopUpsBean popUps = PopUpsUtils.handlerPopUps(newsDetail.isHasPopUp(), newsDetail.getPopUps(), "popup_page");
        if (popUps == null) {
            return;
        }
        showEasterEggsDialog(popUps);
    }

    /**
     * Creates the comment sheet for the loaded detail with a 550dp height and the comment view
     * model. It then subscribes to comment results and prepares the bottom bar, so it needs
     * newsDetail set first.
     */
    private void initComment() {
        commentViewModel = getViewModel(CommentViewModel.class);
        commentSheetDialog = new CommentSheetDialog(ImageActivity.this);
        commentSheetDialog.builder(true);
        commentSheetDialog.setNewsDetailBean(newsDetail);
        commentSheetDialog.setViewModel(commentViewModel);
        commentSheetDialog.setDialogHeight(UiUtils.dp2px(550));
        commentSheetDialog.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void inputClick() {
            }
        });
        observeCommentData();
        initBottomBar();
    }

    /**
     * Forwards each comment result to the sheet. Both submit callbacks also stop the loading
     * started in openCommentInput.
     */
    private void observeCommentData() {
        commentViewModel.observeCommentListener(this, new ICommentDataNewListener() {
            @Override
            public void delCommentFail(String msg) {
                commentSheetDialog.delCommentFail(msg);
            }

            @Override
            public void delCommentSuccess(int position) {
                commentSheetDialog.delCommentSuccess(position);
            }

            @Override
            public void onGetCommentListFail(int code, String msg) {
                commentSheetDialog.onGetCommentListFail(code, msg);
            }

            @Override
            public void onGetCommentListSuccess(CommentListBean commentListBean) {
                commentSheetDialog.setCommentData(commentListBean);
            }

            @Override
            public void onGetSecondCommentListFail() {
                commentSheetDialog.onGetSecondCommentListFail();
            }

            @Override
            public void onGetSecondCommentListSuccess(int position, CommentListBean commentListBean) {
                commentSheetDialog.onGetSecondCommentListSuccess(position, commentListBean);
            }

            @Override
            public void onSubmitPushCommentFail(int code, String msg) {
                stopLoading();
                commentSheetDialog.onSubmitPushCommentFail(code, msg);
            }

            @Override
            public void onSubmitPushCommentSuccess(CommentItem commentItem, int position, String msg) {
                stopLoading();
                commentSheetDialog.submitCommentSuccess(commentItem, position, msg);
            }
        });
    }

    /**
     * Builds transparentBean from the loaded detail, then shows the bar with sharing enabled only
     * when the detail has share info.
     */
    private void initBottomBar() {
        if (newsDetail != null) {
            transparentBean = new TransparentBean();
            ShareUtils.setTransparentBean(transparentBean, newsDetail);
            if (newsDetail.getShareInfo() != null) {
                bottomFunctionBar.openShare();
            } else {
                bottomFunctionBar.closeShare();
            }
            bottomFunctionBar.setVisibility(View.VISIBLE);
            bottomFunctionBar.setContentAndType(transparentBean);
        }
    }

    /**
     * Downloads on a new thread. Its callbacks post the toast through saveBtn so it is shown on
     * the main thread.
     */
    private void saveImage(String picPath) {
        new ImageDownloadThread(this, picPath, new ImageDownloadThread.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess() {
                if (saveBtn == null) {
                    return;
                }
                saveBtn.post(() -> ToastNightUtil.showShort(R.string.picture_saved));
            }

            @Override
            public void onDownLoadFailed() {
                if (saveBtn == null) {
                    return;
                }
                saveBtn.post(() -> ToastNightUtil.showShort(R.string.picture_save_failed));
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * startTime is recorded on each resume as the start of the stay period reported on stop.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        startTime = System.currentTimeMillis();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onStop() {
        // The instrumentation call and super.onStop come before the stay exposure event is sent.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        trackPageExposure(1);
    }

    /**
     * Reads pages straight from the fragments list, so getCount changes only after that list is
     * refilled and notifyDataSetChanged runs.
     */
    private class ImagePagerAdapter extends FragmentPagerAdapter {
        private ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * A public counterpart to toggleBottomBar. It closes an open description panel first;
     * otherwise, only while bottomShown is false, it shows the bottom layout for a right-to-left
     * move and hides it for any other.
     */
    public void showContents(boolean isRight2Left) {
        if (imageBottomDescView != null && imageBottomDescView.isShow) {
            imageBottomDescView.hide();
        } else {
            if (!bottomShown) {
                bottomLayout.setVisibility(isRight2Left ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void showEasterEggsDialog(PopUpsBean popUps) {
        // Skips the call when this same pop-up id is already on screen.
        if (this.popUps != null && easterEggsDialog != null && easterEggsDialog.isShowing() && this.popUps.getId().equals(popUps.getId())) {
            return;
        }
        PageBean pageBean = new PageBean();
        pageBean.setName("atlas_detail_page");
        pageBean.setId("atlas_detail_page");
        // Tracks the pop-up exposure (0) before showing; a jump click tracks 1 with the same page
        // bean.
        AdvsTrack.easterEggsContentTrack(0, pageBean, popUps);

        this.popUps = popUps;
        // The global showing flag is set before the dialog opens and cleared on close or jump.
        Constants.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(this, popUps, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onClose() {
                Constants.isShowingEasterEggs = false;
            }

            @Override
            public void onJump() {
                Constants.isShowingEasterEggs = false;
                AdvsTrack.easterEggsContentTrack(1, pageBean, popUps);
                PopUpsUtils.easterEggsDialogJump(popUps);
            }
        });
    }

    /**
     * Each of the following lifecycle and input overrides reports to the instrumentation agent
     * around the normal super call, leaving the activity's behavior unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
