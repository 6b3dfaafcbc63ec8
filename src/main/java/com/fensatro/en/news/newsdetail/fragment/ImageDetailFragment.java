/*
 * Shows an image-gallery news article in a swipeable pager with a caption, an image counter, a
 * comment input, and collect, share and save-image controls, all driven by the presenter that the
 * hosting NewsDetailActivity supplies. Startup reads the news id and options from the bundle, asks
 * for the locally cached article, then requests the network copy and the gallery footer info;
 * results come back through updateData and showError. Soft-keyboard callbacks swap the bottom bar
 * between the send button and the other buttons unless the comments page is open. Photo-tap events
 * from EventBus toggle between the normal controls and a save bar. For channel-pinned news,
 * seconds on screen are summed across resume and pause segments and reported when the fragment is
 * destroyed.
 */
package com.fensatro.en.news.newsdetail.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.microsoft.xiaoicesdk.recommendation.XILogger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.common.bean.ShareInfoBean;
import com.fensatro.en.common.entity.LoginEntity;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.me.event.DeleteFavoritesEvent;
import com.fensatro.en.network.CommonUrl;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.news.newsdetail.NewsDetailContract;
import com.fensatro.en.news.newsdetail.NewsDetailFragment;
import com.fensatro.en.news.newsdetail.NewsDetailPresenterImpl;
import com.fensatro.en.news.newsdetail.adapter.ImageViewerPagerAdapter;
import com.fensatro.en.news.newsdetail.bean.AppAuthor;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newsdetail.bean.NewsDetailResult;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.bean.RelatedNews;
import com.fensatro.en.news.newsdetail.callback.OnLoginCallback;
import com.fensatro.en.news.newsdetail.event.OnPhotoViewClickEvent;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.ImageDownloadThread;
import com.fensatro.en.util.SoftKeyBoardStateUtil;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.ImageViewerPager;
import com.fensatro.en.view.image.ImageBottomText;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.PermissionUtil;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageDetailFragment extends NewsDetailFragment implements NewsDetailContract.NewsDetailView,
        SoftKeyBoardStateUtil.SoftKeyboardStateListener, View.OnClickListener {

    /**
     * Created in configView, where it watches mRootView for the keyboard opening or closing and
     * calls back into this fragment; handleBackClick removes the listener before finishing.
     */
    private SoftKeyBoardStateUtil softKeyBoardStateUtil = null;
    private ImageBottomText imageBottomText;

    private StatusView statusView;
    private FrameLayout mRootView;
    private ImageViewerPager mViewPager;
    private ImageViewerPagerAdapter mPagerAdapter;
    private EditText mInput;
    private RelativeLayout mSendButton;
    private RelativeLayout mOtherButtons;
    private ImageView mCommentsButton;
    private ImageView mCollectButton;
    private ImageView mShareButton;
    private ImageView mBackButton;
    private ImageView mTopShareButton;
    private ImageView mTopCollectButton;
    private LinearLayout mCommentsBar;
    private View mSaveBar;
    private TextView mImageIndex;
    private TextView mImageSize;
    private ImageView mSaveButton;

    private InputMethodManager mInputMethodManager = null;
    private NewsDetailPresenterImpl mPresenter = null;

    private Fragment mCurrentFragment = null;
    private DetailImageRecommendFragment mRecommendFragment = null;

    /**
     * Both dialogs are rebuilt each time shareNews or showLoginDialog runs; the field lets the
     * click listener dismiss whichever instance is showing.
     */
    private CustomDialog mShareDialog = null;
    private CustomDialog mLoginDialog = null;

    private ShareDialog facebookShareDialog = null;
    private CallbackManager facebookCallbackManager = null;

    private NewsDetail mNewsDetail;
    private String mNewsId;
    /**
     * Read from the bundle and passed unchanged to every presenter request and to the recommend
     * fragment.
     */
    private int mDataModel;
    /**
     * Stops onPageScrolled from pushing the recommend fragment again while it is open;
     * onPopupFragment and onBackPressed clear it.
     */
    private boolean isRecommendShown = false;
    /**
     * While true, switchInputMode ignores keyboard open and close events, so this bar does not
     * react to typing on the comments page.
     */
    private boolean isCommentShown = false;
    /**
     * When the bundle sets it, the first updateData opens the comments page with mCommentBean as
     * the first comment; showCommentsPage then clears it, so this happens once.
     */
    private boolean mIsGotoCommentsPage;
    private MineCommentsBean.DataBean mCommentBean;

    /**
     * 发布者头像地址和名字
     */
    private String mPublisherNameText;
    private String mPublisherAvatarUrl = null;

    /**
     * Fixed when the fragment object is created and passed to every comments page through setInfo,
     * so all comment pages opened from this instance share the same value.
     */
    private final long mTag = System.currentTimeMillis();
    /**
     * Stays null until updateData delivers a gallery; the image methods return early or show an
     * error while it is null.
     */
    private ArrayList<NewsImage> mImages;
    /**
     * Index of the image on screen, written only by setCurrentImageInfo and read by saveImage and
     * by the last-page check in onPageScrolled.
     */
    private int mCurrentPosition;

    private boolean mIsTopNews;          //是否是频道顶置新闻

	/*
    * 埋点用数据
	* */
    private String mSessionId;
    private String mImpressionId;
    private String mChannelName;

    /**
     * Start of the current viewing segment in milliseconds; viewTime holds the whole seconds
     * summed over finished segments.
     */
    private long startTime;
    private int viewTime;
    @Override
    public void onResume() {
        setStatusBarColor();
        super.onResume();
        // Registered here and unregistered in onPause, so photo-tap events reach this fragment
        // only while it is resumed; the pairing also keeps EventBus from seeing a second
        // registration, which it rejects.
        EventBus.getDefault().register(this);
        // Only channel-pinned news is timed.
        if (mIsTopNews) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        if (mIsTopNews) {
            long endTime = System.currentTimeMillis();
            // Example: resume at 10000 ms and pause at 22700 ms adds 12 seconds; the long division
            // drops the 0.7 before the cast.
            viewTime = (int) (viewTime + (endTime - startTime) / 1000);
        }
        super.onPause();
        // Closes any loading dialog left by the share or login paths once another screen takes
        // over.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mIsTopNews) {
            // Reports the pinned-news browse with the summed seconds and the tracking ids taken
            // from the bundle.
            XILogger.browseActionWithSessionID(mSessionId, mImpressionId, mChannelName, mNewsId,
                    viewTime, 0, 0, null, null, false);
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Clearing both flags lets the recommend panel open again and keyboard switching resume
        // once back has been handled.
        isRecommendShown = false;
        isCommentShown = false;
        // Adds the seconds since the last onResume to the total and starts a new segment, so
        // onPause does not count them again.
        long now = System.currentTimeMillis();
        viewTime += (int) ((now - startTime) / 1000);
        startTime = now;
        return super.onBackPressed();
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // The host must be a NewsDetailActivity and attached, otherwise the cast or requireNonNull
        // throws; the assignment stores the presenter in mPresenter, which every request in this
        // class uses.
        return mPresenter = ((NewsDetailActivity) Objects.requireNonNull(getActivity())).getCommonPresenter();
    }

    @Override
    protected void initView(View rootView) {
        statusView = V.$(rootView, R.id.status_view);
        mRootView = V.$(rootView, R.id.news_detail_frame);
        mViewPager = V.$(rootView, R.id.news_detail_pager);
        mInput = V.$(rootView, R.id.news_detail_comments_input);
        mSendButton = V.$(rootView, R.id.news_detail_post);
        mOtherButtons = V.$(rootView, R.id.news_detail_other_buttons);
        mCommentsButton = V.$(rootView, R.id.news_detail_comment_icon);
        mCollectButton = V.$(rootView, R.id.news_detail_collect);
        mShareButton = V.$(rootView, R.id.news_detail_share);
        mBackButton = V.$(rootView, R.id.news_detail_back);
        mTopShareButton = V.$(rootView, R.id.news_detail_top_share);
        mTopCollectButton = V.$(rootView, R.id.news_detail_top_collect);
        mCommentsBar = V.$(rootView, R.id.news_detail_comments_bar);
        mSaveBar = V.$(rootView, R.id.news_detail_save_bar);
        mImageIndex = V.$(rootView, R.id.news_detail_image_index);
        mImageSize = V.$(rootView, R.id.news_detail_image_size);
        mSaveButton = V.$(rootView, R.id.news_detail_image_save);
        imageBottomText = V.$(rootView, R.id.bottom_text);

        // Lets the root view hold focus in touch mode and claims it, so focus starts on the root
        // rather than on the comment input.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A type mismatch in the bundle is printed and leaves the remaining fields at their
        // defaults; the id check below then decides whether the page can continue.
        if (savedInstanceState != null) {
            try {
                mNewsId = savedInstanceState.getString("newsId");
                mDataModel = savedInstanceState.getInt("data_model");

                mIsGotoCommentsPage = savedInstanceState.getBoolean("is_go_comment_page", false);
                if (mIsGotoCommentsPage) {
                    // The first comment is read only when the page is asked to open on comments.
                    mCommentBean = (MineCommentsBean.DataBean) savedInstanceState.getSerializable("comment_data");
                }

                mIsTopNews = savedInstanceState.getBoolean("is_top_news", false);
                if (mIsTopNews) {
                    // Tracking ids are read only for pinned news, the only case that reports
                    // browse, comment and related-list actions.
                    mSessionId = savedInstanceState.getString("session_id");
                    mImpressionId = savedInstanceState.getString("impression_id");
                    mChannelName = savedInstanceState.getString("channel_name");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //news id为空，直接退出
            if (TextUtils.isEmpty(mNewsId)) {
                // Nothing can load without an id, so the host activity closes and the cache
                // request is skipped.
                finish();
                return;
            }

            // 先显示本地缓存
            mPresenter.requestLocal(mNewsId, "", mDataModel, null);
        } else {
            //news id为空，直接退出
            finish();
        }
    }

    @Override
    protected void initData() {
        // Guarded because the bundle step may already have closed the activity for a missing id.
        if (!TextUtils.isEmpty(mNewsId)) {
            // 请求网络新闻详情
            requestNetData();

            // 图集新闻底部信息
            mPresenter.requestImageNewsInfo(mNewsId, "", mDataModel);

            // 初始化收藏状态
            mCollectButton.setSelected(mPresenter.isNewsCollected(mNewsId));
            // Both collect buttons start from the same lookup; collectNews reads the top button as
            // the current state, so the two must stay in step.
            mTopCollectButton.setSelected(mPresenter.isNewsCollected(mNewsId));
        }
    }

    /**
     * 请求网络新闻详情
     */
    private void requestNetData() {
        mPresenter.requestImageNews(mNewsId, "", mDataModel);
    }

    @Override
    protected void configView() {
        // Acts on finger lift only and returns false so the EditText still receives the touch,
        // takes focus and opens the keyboard; the caption hides to make room.
        mInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideView(imageBottomText);
                statistics("评论");
            }
            return false;
        });

        mInput.addTextChangedListener(textWatcher);
        mSendButton.setOnClickListener(this);
        mCommentsButton.setOnClickListener(this);
        mCollectButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mTopShareButton.setOnClickListener(this);
        mTopCollectButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);

        // Needs an attached context; requireNonNull throws otherwise.
        mInputMethodManager = (InputMethodManager) Objects.requireNonNull(getContext())
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyBoardStateUtil = new SoftKeyBoardStateUtil(mRootView, false);
        softKeyBoardStateUtil.addSoftKeyboardStateListener(this);

        // 2: 重新加载, 1: 退出
        statusView.setStatusClickListener(status -> {
            // Reload first puts the status view into its loading state, then the reply arrives
            // through updateData or showError.
            if (2 == status) {
                statusView.inLoading();
                requestNetData();
            } else if (1 == status) {
                finish();
            }
        });
    }

    @Override
    protected void onPopupFragment() {
        // After a child page is popped, both flags reset and this page's black status bar is
        // applied again.
        super.onPopupFragment();

        isRecommendShown = false;
        isCommentShown = false;
        setStatusBarColor();
    }

    @Override
    protected void setStatusBarColor() {
        // The activity is null once detached, and its immersion bar may not exist yet; either case
        // leaves the status bar untouched.
        if (getActivity() == null) return;
        if (((NewsDetailActivity) getActivity()).mImmersionBar != null) {
            ((NewsDetailActivity) getActivity()).mImmersionBar.statusBarColor(R.color.background_black)
                    .statusBarDarkFont(false).init();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_image_fragment;
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        // Returning false opts out of the base status colour, since setStatusBarColor applies its
        // own black bar.
        return false;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // Only the open or closed state matters here; the keyboard height is not used.
        switchInputMode(true);
    }

    @Override
    public void onSoftKeyboardClosed() {
        switchInputMode(false);
    }

    @Override
    public void showError(Throwable e) {
        // The error message is compared as text, so only a message of exactly "404" shows the
        // no-data state.
        if ("404".equals(e.getMessage())) {
            if (statusView != null) {
                statusView.inNoData();
            }
        } else if (mImages == null || mImages.isEmpty()) {
            if (statusView != null) {
                statusView.inNetError();
            }
        }
    }

    @Override
    public void checkCommentAppraise(String commentId) {
    }

    @Override
    public void showCommentPostResult(Boolean success) {
        if (success) {
            ToastManager.showSuccess(ApplicationRepository.application().getString(R.string.news_detail_send_comment_succeed));
        } else {
            // On failure the toast picks the generic send-failed text when the device is online
            // and the network tip when it is offline.
            ToastManager.showError(NetworkUtils.isConnected() ?
                    ApplicationRepository.application().getString(R.string.news_detail_send_comment_failed) :
                    ApplicationRepository.application().getString(R.string.rmrb_common_networkerror_tip));
        }
    }

    @Override
    public void onCollectionNewsResult(boolean isCollected) {
        // Presenter reply after a collect or cancel; both collect buttons mirror it.
        mCollectButton.setSelected(isCollected);
        mTopCollectButton.setSelected(isCollected);
    }

    @Override
    public void updateData(NewsDetailResult result) {
        NewsDetail newsDetail = result.getNewsDetail();
        if (newsDetail != null) {
            mNewsDetail = newsDetail;

            // The cast needs the list to be an ArrayList at runtime, or it throws
            // ClassCastException.
            mImages = (ArrayList<NewsImage>) newsDetail.getImageList();

            ArrayList<Uri> imageUris = new ArrayList<>();
            if (mImages != null) {
                for (int i = 0; i < mImages.size(); i++) {
                    // Paths are parsed in list order, so pager page i always shows mImages item i.
                    imageUris.add(Uri.parse(mImages.get(i).getPicPath()));
                }
            }

            if (mImages == null || mImages.isEmpty()) {
                //数据为空
                statusView.inNetError();
            } else {
                statusView.inSuccess();
                // The first result creates the adapter and adds the page listener once; later
                // results, such as the network copy after the cache, swap the images into the same
                // adapter so the listener is not added twice.
                if (mPagerAdapter == null) {
                    mPagerAdapter = new ImageViewerPagerAdapter(getContext(), imageUris);
                    mViewPager.setAdapter(mPagerAdapter);
                    mViewPager.addOnPageChangeListener(onPageChangeListener);
                } else {
                    mPagerAdapter.setImages(imageUris);
                    mPagerAdapter.notifyDataSetChanged();
                }
                // Setting the off-screen limit to the image count keeps every page alive. The
                // clamp on the next call keeps the index valid when a new list is shorter: at item
                // 7 with 5 images it shows index 4.
                mViewPager.setOffscreenPageLimit(mImages.size());
                // Shows the current image's caption and counter.
                setCurrentImageInfo(Math.min(mViewPager.getCurrentItem(), mImages.size() - 1));

                StringBuilder stringBuilder = new StringBuilder();
                // The publisher line uses the first app author's name and media, otherwise the
                // news authors and source; the bar appears only when both parts are non-empty, so
                // "X" and "Y" give "X|Y" while "X" and "" give "X".
                if (mNewsDetail.getAppAuthor() != null && !mNewsDetail.getAppAuthor().isEmpty()) {
                    AppAuthor appAuthor = mNewsDetail.getAppAuthor().get(0);
                    stringBuilder.append(appAuthor.getAuthorName());
                    if (!TextUtils.isEmpty(appAuthor.getAuthorName()) && !TextUtils.isEmpty(appAuthor.getMediaName())) {
                        stringBuilder.append("|");
                    }
                    stringBuilder.append(appAuthor.getMediaName());
                    mPublisherNameText = stringBuilder.toString();
                } else {
                    stringBuilder.append(mNewsDetail.getNewsAuthors());
                    if (!TextUtils.isEmpty(mNewsDetail.getNewsAuthors()) && !TextUtils.isEmpty(mNewsDetail.getNewsSource())) {
                        stringBuilder.append("|");
                    }
                    stringBuilder.append(mNewsDetail.getNewsSource());
                    mPublisherNameText = stringBuilder.toString();
                }
                // Opens the comments page once the publisher line is known, for pages started on
                // comments.
                if (mIsGotoCommentsPage) {
                    showCommentsPage(mPublisherNameText, mPublisherAvatarUrl);
                }
            }
        }

        // 推荐数据
        List<RelatedNews> relatedNewsList = result.getRelatedNews();
        // A new recommend fragment is built on every result that carries related news; it is shown
        // only later, by the last-page drag in onPageScrolled.
        if (relatedNewsList != null && relatedNewsList.size() > 0) {
            mRecommendFragment = new DetailImageRecommendFragment();
            mRecommendFragment.setNews((ArrayList<RelatedNews>) relatedNewsList, "", mDataModel);
        }
    }

    @Override
    public void logFeedAction(int actionType) {
        // Unlike the comment and related-list loggers below, this one is not limited to pinned
        // news.
        XILogger.feedActionWithActionType(actionType, mSessionId, mImpressionId,
                mChannelName, mNewsId, 0, null);
    }

    @Override
    public void logCommentAction(int actionType, String commentId, String positionFrom, String positionTo) {
        if (mIsTopNews) {
            XILogger.commentActionWithActionType(actionType, mSessionId, mImpressionId, mChannelName, mNewsId,
                    0, null, commentId, positionFrom, positionTo);
        }
    }


    @Override
    public void logRelevantListAction(ArrayList<String> newsList) {
        if (mIsTopNews) {
            XILogger.relevantListForNewsActionWithSessionID(mSessionId, mImpressionId,
                    null, mNewsId, newsList, null);
        }
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole switch, including the
        // view-click tracking.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.news_detail_post:
                sendComments();
                break;
            case R.id.news_detail_back:
                handleBackClick();
                break;
            case R.id.news_detail_collect:
                collectNews();
                // Only the bottom collect and comment buttons record statistics; the top collect
                // and share buttons do not.
                statistics("收藏");
                break;
            case R.id.news_detail_comment_icon:
                showCommentsPage(mPublisherNameText, mPublisherAvatarUrl);
                statistics("评论");
                break;
            case R.id.news_detail_share:
                shareNews();
                break;
            case R.id.news_detail_top_collect:
                collectNews();
                break;
            case R.id.news_detail_top_share:
                shareNews();
                break;
            case R.id.news_detail_image_save:
                saveImage();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private ShareInfoBean getShareInfo() {

        // Returns null while the article is not loaded or has no share URL; every share path stops
        // on null.
        if (mNewsDetail == null) return null;
        if (mNewsDetail.getShareInfo() != null &&
                !TextUtils.isEmpty(mNewsDetail.getShareInfo().getShareUrl())) {
            return mNewsDetail.getShareInfo();
        }
        return null;
    }

    private void handleBackClick() {
        // Closes the current viewing segment like onBackPressed, then detaches the keyboard
        // listener, clears focus and hides the keyboard before finishing.
        long endTime = System.currentTimeMillis();
        viewTime += (int) ((endTime - startTime) / 1000);
        startTime = endTime;
        if (softKeyBoardStateUtil != null)
            softKeyBoardStateUtil.removeSoftKeyboardStateListener(this);
        if (mInput != null)
            mInput.clearFocus();
        if (mInputMethodManager != null && mInput != null)
            mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        finish();
    }

    private void sendComments() {
        String comment = mInput.getText().toString();

        // Only plain spaces are removed for this test, so "   " sends nothing.
        if (StringUtil.isStringNullOrEmpty(comment.replace(" ", ""))) return;

        // Hides the keyboard through the decor view's window token, which requires an attached
        // activity.
        mInputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getActivity()).getWindow()
                .getDecorView().getWindowToken(), 0);
        if (!UserInfo.getInstance().isLogin()) {
            // The text is captured before the dialog opens, so the anonymous callback sends it
            // after login; super first dismisses the loading dialog and shows the success toast.
            showLoginDialog(new OnLoginSuccessCallback() {
                @Override
                public void onLoginSuccess() {
                    super.onLoginSuccess();
                    mPresenter.sendComment(comment, mNewsId);
                    mInput.setText("");
                    mInput.clearFocus();
                }
            });
        } else {
            mPresenter.sendComment(comment, mNewsId);
            mInput.setText("");
            mInput.clearFocus();
        }
    }

    private void saveImage() {
        // Nothing to save until a gallery has loaded.
        if (mImages == null || mImages.get(mCurrentPosition) == null) {
            return;
        }
        // Without write permission, both storage permissions are requested with code 17 and the
        // method returns; onRequestPermissionsResult calls saveImage again once all are granted.
        if (!PermissionUtil.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, 17);
            return;
        }
        // Downloads the current image's path on a thread started here; each callback posts its
        // toast through mSaveButton so it is shown on the main thread.
        new ImageDownloadThread(getContext(), mImages.get(mCurrentPosition).getPicPath(),
                new ImageDownloadThread.ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess() {
                        // A missing save button means the view is gone, so no toast is shown.
                        if (mSaveButton == null) return;

                        mSaveButton.post(() -> {
                            ToastManager.showSuccess(ApplicationRepository.application().getString(
                                    R.string.news_detail_save_image_succeed));
                        });
                    }

                    @Override
                    public void onDownLoadFailed() {
                        if (mSaveButton == null) return;

                        mSaveButton.post(() -> ToastManager.showError(ApplicationRepository.application().getString(
                                R.string.news_detail_save_image_failed)));
                    }
                }).start();
    }

    private void collectNews() {
        // The top collect button's selection is the current state: selected cancels and broadcasts
        // a DeleteFavoritesEvent, a logged-out user stores the whole article locally, and a
        // logged-in user collects it on the server.
        if (mTopCollectButton.isSelected()) {
            mPresenter.cancelCollectNews(mNewsId);
            EventBus.getDefault().post(new DeleteFavoritesEvent(mNewsId));
        } else if (!UserInfo.getInstance().isLogin()) {
            mPresenter.collectNewsToLocal(mNewsDetail);
        } else {
            mPresenter.collectNews(mNewsId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the code 17 request made by saveImage are handled here.
        if (requestCode == 17) {
            // An empty result array, from a cancelled request, counts as denied.
            boolean isAllGranted = grantResults.length > 0;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                saveImage();
            } else {
                ToastManager.showError(getResources().getString(R.string.permission_prompt));
            }
        }
    }

    private void showLoginDialog(final OnLoginCallback callback) {
        // Each platform button starts a login with the shared callback, and any click then
        // dismisses the dialog and is tracked.
        View.OnClickListener onClickListener = v -> {
            switch (v.getId()) {
                case R.id.dialog_login_facebook:
                    LoginEntity.doLogin(getContext(), SHARE_MEDIA.FACEBOOK, callback);
                    break;
                case R.id.dialog_login_twitter:
                    LoginEntity.doLogin(getContext(), SHARE_MEDIA.TWITTER, callback);
                    break;
                case R.id.dialog_login_weChat:
                    LoginEntity.doLogin(getContext(), SHARE_MEDIA.WEIXIN, callback);
                    break;
                case R.id.dialog_login_close:
                    if (mLoginDialog != null) {
                        mLoginDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
            if (mLoginDialog != null) {
                mLoginDialog.dismiss();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        // A new bottom dialog is built on every call and replaces the previous reference.
        mLoginDialog = new CustomDialog.Builder(getContext())
                .style(R.style.LoginDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_login)
                .addViewOnclick(R.id.dialog_login_facebook, onClickListener)
                .addViewOnclick(R.id.dialog_login_twitter, onClickListener)
                .addViewOnclick(R.id.dialog_login_weChat, onClickListener)
                .addViewOnclick(R.id.dialog_login_close, onClickListener)
                .build();

        mLoginDialog.show();
    }

    private void shareNews() {
        // Each option shares or collects and records a statistic where listed; any click,
        // including cancel, dismisses the dialog.
        View.OnClickListener mClickListener = v -> {
            switch (v.getId()) {
                case R.id.share_facebook:
                    shareToFacebook();
                    statistics("分享-Facebook");
                    break;
                case R.id.share_twitter:
                    shareToTwitter();
                    statistics("分享-推特");
                    break;
                case R.id.share_weChat:
                    shareToWeChat();
                    statistics("分享-微信好友");
                    break;
                case R.id.share_weChat_circle:
                    shareToWeChatCircle();
                    statistics("分享-微信朋友圈");
                    break;
                case R.id.share_more:
                    systemSharePanel();
                    statistics("分享-更多");
                    break;
                case R.id.fun_collect:
                    collectNews();
                    break;
                default:
                    break;
            }
            if (mShareDialog != null) {
                mShareDialog.dismiss();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        // The collect item starts selected when the top collect button is, so the dialog shows the
        // current state.
        mShareDialog = new CustomDialog.Builder(getContext())
                .style(R.style.ShareDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_share_main)
                .setViewGone(R.id.fun_size, false)
                .setViewGone(R.id.fun_collect, false)
                .addViewOnclick(R.id.share_facebook, mClickListener)
                .addViewOnclick(R.id.share_twitter, mClickListener)
                .addViewOnclick(R.id.share_weChat, mClickListener)
                .addViewOnclick(R.id.share_weChat_circle, mClickListener)
                .addViewOnclick(R.id.share_more, mClickListener)
                .addViewOnclick(R.id.fun_collect, mClickListener)
                .addViewOnclick(R.id.fun_cancel, mClickListener)
                .setViewSelection(R.id.fun_collect, mTopCollectButton.isSelected())
                .build();

        mShareDialog.show();
    }

    private void shareToWeChat() {
        // Each share stops silently when its app check fails or no share info exists.
        if (!SocialUtil.wechatInstall(getActivity())) {
            return;
        }
        ShareInfoBean shareInfoBean = getShareInfo();
        if (shareInfoBean == null) {
            return;
        }
        // The loading dialog stays until onPause closes it as the share screen takes over.
        showLoadingDialog(null);
        UmengManager.doShareUrlWithNoPanel(getActivity(), SHARE_MEDIA.WEIXIN, shareInfoBean.getShareTitle(),
                shareInfoBean.getShareUrl(), shareInfoBean.getShareIntroduction(), shareInfoBean.getShareThumbnails());
        // Logs feed action 22, the same code every share path sends.
        logFeedAction(22);
    }

    private void shareToWeChatCircle() {
        if (!SocialUtil.wechatInstall(getActivity())) {
            return;
        }
        ShareInfoBean shareInfoBean = getShareInfo();
        if (shareInfoBean == null) {
            return;
        }
        showLoadingDialog(null);
        // Same path as shareToWeChat with the moments target.
        UmengManager.doShareUrlWithNoPanel(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareInfoBean.getShareTitle(),
                shareInfoBean.getShareUrl(), shareInfoBean.getShareIntroduction(),
                shareInfoBean.getShareThumbnails());
        logFeedAction(22);
    }

    private void shareToTwitter() {
        if (!SocialUtil.twitterInstall(getActivity())) {
            return;
        }
        ShareInfoBean shareInfoBean = getShareInfo();
        if (shareInfoBean == null) {
            return;
        }
        // The URL constructor throws on a malformed share URL, which skips the tweet and the log.
        try {
            if (getActivity() != null) {
                showLoadingDialog(null);
                new TweetComposer.Builder(getActivity())
                        .url(new URL(shareInfoBean.getShareUrl()))
                        .show();
            }
            logFeedAction(22);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void shareToFacebook() {
        if (!SocialUtil.facebookInstall(getActivity())) {
            return;
        }
        ShareInfoBean shareInfoBean = getShareInfo();
        if (shareInfoBean == null) {
            return;
        }
        showLoadingDialog(null);

        // A fresh callback manager and dialog are made on each share; the callbacks are empty, so
        // the outcome is not acted on.
        facebookCallbackManager = CallbackManager.Factory.create();
        facebookShareDialog = new ShareDialog(this);
        facebookShareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
        // The dialog is shown and the action logged only when the SDK reports it can show link
        // content.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareInfoBean.getShareUrl()))
                    .build();
            facebookShareDialog.show(linkContent);
            logFeedAction(22);
        }
    }

    /**
     * Forwards an activity result to the Facebook callback manager, which exists only after
     * shareToFacebook has run.
     */
    private void onFacebookCallback(int requestCode, int resultCode, Intent data) {
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void systemSharePanel() {
        ShareInfoBean shareInfoBean = getShareInfo();
        if (shareInfoBean == null) {
            return;
        }
        // Sends the share URL as plain text through the system chooser; no app check is made on
        // this path.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareInfoBean.getShareUrl());
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_title)));
        logFeedAction(22);
    }

    private String getShareUrl() {
        // Substitutes the news id into the CommonUrl.shareUrl pattern with String.format.
        return String.format(CommonUrl.shareUrl, mNewsId);
    }

    private void showCommentsPage(String text, String url) {
        // The first opening for a page started on comments passes the first comment and uses
        // goCommentFragment; clearing the flag makes later openings use showFragment without it.
        if (mIsGotoCommentsPage) {
            final CommentsDetailFragment mCommentsDetailFragment = new CommentsDetailFragment()
                    .setData(mNewsId, text, url)
                    .setInfo(mTag)
                    .setFirstComment(mCommentBean);
            mIsGotoCommentsPage = false;
            goCommentFragment(mCommentsDetailFragment);
        } else {
            final CommentsDetailFragment mCommentsDetailFragment = new CommentsDetailFragment()
                    .setData(mNewsId, text, url)
                    .setInfo(mTag);
            showFragment(mCommentsDetailFragment);
        }
        // Blocks switchInputMode until onPopupFragment or onBackPressed clears the flag.
        isCommentShown = true;
    }

    private void switchInputMode(boolean isShowSendButton) {
        if (isCommentShown) return;

        // Keyboard open shows only the send button; closed restores the other buttons and caption
        // and drops input focus.
        if (isShowSendButton) {
            showView(mSendButton);
            hideView(mOtherButtons);
            hideView(imageBottomText);
            mInput.requestLayout();
        } else {
            hideView(mSendButton);
            showView(mOtherButtons);
            showView(imageBottomText);
            mInput.requestLayout();

            mInput.clearFocus();
        }
    }

    private void showView(View view) {
        // Layout is requested only when the view comes back from GONE, because a GONE view took no
        // space.
        int visibility = view.getVisibility();

        view.setVisibility(View.VISIBLE);

        if (visibility == View.GONE)
            view.requestLayout();
    }

    private void hideView(View view) {
        // GONE rather than INVISIBLE, so the freed space is reclaimed by the layout.
        view.setVisibility(View.GONE);
    }

    private void showRecommendFragment() {
        // Does nothing until related news has arrived; the replace goes on the back stack, so Back
        // removes the panel with the slide-out animation.
        if (mRecommendFragment != null) {
            isRecommendShown = true;
            mCurrentFragment = mRecommendFragment;
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, 0, 0, R.anim.slide_right_out)
                    .replace(R.id.main_container, mRecommendFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Latest scroll state, stored by onPageScrollStateChanged for the last-page check.
        private int mCurrentState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // On the last image the pager cannot move further, so a drag there keeps the offset at
            // 0; that drag opens the recommend panel once until the flag is cleared. mImages is
            // set because the listener is added only after images load.
            if (mCurrentPosition == mImages.size() - 1
                    && mCurrentState == ViewPager.SCROLL_STATE_DRAGGING
                    && positionOffset == 0f) {
                if (!isRecommendShown) {
                    showRecommendFragment();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Updates the caption and counter for the new page and records the swipe.
            setCurrentImageInfo(position);
            statistics("滑动图片");
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mCurrentState = state;
        }
    };

    private void setCurrentImageInfo(int position) {
        // The index is stored before the null check, so it is kept even when no images are
        // present.
        mCurrentPosition = position;

        if (mImages == null) {
            return;
        }

        String desc = mImages.get(position).getPicDesc();
        if (imageBottomText != null) {
            imageBottomText.setContent(desc);
            // Example: position 0 of 5 images shows page "1" of "5", and the save bar shows "1"
            // and "/5".
            imageBottomText.setPage(String.valueOf(position + 1), String.valueOf(mImages.size()));
        }

        if (mImageIndex != null) {
            mImageIndex.setText(String.valueOf(position + 1));
            mImageSize.setText("/" + mImages.size());
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button is selected only when the text has something other than spaces; "  "
            // leaves it unselected.
            if (mInput.getText().toString().replace(" ", "").equals("")) {
                mSendButton.setSelected(false);
            } else {
                mSendButton.setSelected(true);
            }
        }
    };

    /**
     * Base login callback: it shows a loading dialog on start and dismisses it with a toast on
     * every outcome; subclasses override onLoginSuccess and call super. Every method needs an
     * attached activity for its strings.
     */
    private abstract class OnLoginSuccessCallback implements OnLoginCallback {

        @Override
        public void onLoginStart() {
            showLoadingDialog(ImageDetailFragment.this.getActivity().getResources().getString(R.string.login));
        }

        @Override
        public void onLoginSuccess() {
            dismissLoadingDialog();
            toast(ImageDetailFragment.this.getActivity().getResources().getString(R.string.login_success));
        }

        @Override
        public void onLoginCancel() {
            dismissLoadingDialog();
            toast(ImageDetailFragment.this.getActivity().getResources().getString(R.string.login_cancel));
        }

        @Override
        public void onLoginFailed() {
            dismissLoadingDialog();
            toast(ImageDetailFragment.this.getActivity().getResources().getString(R.string.login_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoViewClickEvent(OnPhotoViewClickEvent event) {
        // The caption's visibility is the mode flag: visible switches to the save bar with the top
        // controls and caption hidden, otherwise the controls return, the caption collapses and
        // the keyboard is hidden.
        if (imageBottomText.getVisibility() == View.VISIBLE) {
            hideView(mBackButton);
            hideView(mTopShareButton);
            hideView(mTopCollectButton);
            hideView(imageBottomText);
            showView(mSaveBar);
        } else {
            hideView(mSaveBar);
            showView(mBackButton);
            showView(mTopShareButton);
            showView(mTopCollectButton);
            showView(imageBottomText);
            imageBottomText.collapsed();

            if (mInputMethodManager != null && mInput != null)
                mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    private void finish() {
        // Does nothing once the fragment has no activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void statistics(String action) {
        // Records the action under the gallery category together with the news id.
        ListStatisticsHelper.detailOperate(mNewsId, "图集", action);
    }
}
