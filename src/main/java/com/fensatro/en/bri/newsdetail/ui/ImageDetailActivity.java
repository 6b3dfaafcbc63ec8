/*
 * Shows a news photo gallery. It reads a NewsBean from the launching intent, then fills the image
 * pager twice: first from the greenDAO cache on a pool thread, then from the network. Both results
 * pass through updateNewsContent, which sets the pager adapter, the share summary and image, the
 * publisher text and the related-news fragment that appears when the user drags past the last
 * image. The user can comment, collect, share and save the current image; comment and collect take
 * different paths depending on login. Shared state is newsId, newsDetail, mImages and
 * mCurrentPosition, and the collect button's selected flag records whether the news is a
 * favourite. EventBus is registered from onResume to onPause so photo taps can toggle the overlay
 * controls.
 */
package com.fensatro.en.bri.newsdetail.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.bri.newscomment.model.PostCommentModel;
import com.fensatro.en.bri.newscomment.ui.NewsCommentFragment;
import com.fensatro.en.bri.newsdetail.adapter.BRINewsPictureAdapter;
import com.fensatro.en.bri.newsdetail.model.BriNewsDetailModel;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.entity.LoginEntity;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.me.event.DeleteFavoritesEvent;
import com.fensatro.en.network.CommonUrl;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.bean.RelatedNews;
import com.fensatro.en.news.newsdetail.callback.OnLoginCallback;
import com.fensatro.en.news.newsdetail.event.OnPhotoViewClickEvent;
import com.fensatro.en.news.newsdetail.fragment.DetailImageRecommendFragment;
import com.fensatro.en.news.topic.TopicNewsPresentImpl;
import com.fensatro.en.statistics.business.ListStatisticsHelper;
import com.fensatro.en.util.AddSensorsDataEvent;
import com.fensatro.en.util.BeanUtil;
import com.fensatro.en.util.ImageDownloadThread;
import com.fensatro.en.util.SoftKeyBoardStateUtil;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.util.ThreadManager;
import com.fensatro.en.util.UmengManager;
import com.fensatro.en.video.topicvideo.model.CollectNewsBean;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.ImageViewerPager;
import com.fensatro.en.view.image.ImageBottomText;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.social.SocialUtil;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.PermissionUtil;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新闻详情页（组图）
 *
 */
@Deprecated
public class ImageDetailActivity extends BaseActivityNoMVP implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    public NBSTraceUnit _nbs_trace;

    /**
     * Set up in onCreate with a white status bar, then reused by setStatusBarColor to switch to a
     * black bar with light icons.
     */
    public ImmersionBar mImmersionBar;

    /**
     * Watches the news_detail_frame view for keyboard open and close. initListener adds the
     * listener, and only handleBackClick removes it.
     */
    private SoftKeyBoardStateUtil softKeyBoardStateUtil = null;
    private EditText mInput;                            //评论框
    private RelativeLayout mSendButton;                  //发送按钮
    private InputMethodManager mInputMethodManager = null;
    private RelativeLayout mOtherButtons;                //除了发送按钮以外的其他按钮
    private ImageView mCommentsButton;
    private ImageView mCollectButton;
    private ImageView mShareButton;
    private ImageView mBackButton;
    private ImageView mSaveButton;
    private LinearLayout mCommentsBar;
    private TextView mImageIndex;
    private TextView mImageSize;

    private Fragment mCurrentFragment = null;
    private DetailImageRecommendFragment mRecommendFragment = null;
    /**
     * Starts as the intent NewsBean's id and is overwritten with the server detail's id before
     * network data is applied. Collect, comment, share URL and statistics all read this field at
     * call time.
     */
    private String newsId;  //这个ID，请使用newsDetail中的newsId使用，不要使用newsBean的newsId

    private CustomDialog mLoginDialog = null;
    /**
     * Links the storage permission request made in saveImage to onPermissionsGranted, which
     * retries the save.
     */
    private static final int REQUEST_PERMISSION_SAVE_IMG = 17;
    //成员变量区
    private ImageViewerPager mViewPager;                            //图片列表控件
    private View mErrorView;
    private ImageBottomText imageBottomText;
    private BRINewsPictureAdapter mPagerAdapter;                //图片列表适配器
    private List<PictureBean> mImages;                             //按需拉取的图片列表，新闻列表单独请求
    /**
     * Stays null until the first updateNewsContent call. loadNewsContentFromNet's failure handler
     * checks this null to decide whether to show the error view, and getDetailsTitle falls back to
     * the intent bean while it is null.
     */
    private BriNewsDetailBean newsDetail;                       //保存图集数据项，用于收藏

    /**
     * Set when the recommend fragment is pushed and reset by popupFragment and onBackPressed. This
     * stops onPageScrolled from pushing the fragment again while it is already showing.
     */
    private boolean isRecommendShown = false;                   //最后一张是否已经展示推荐界面
    private String mPublisherAvatarUrl = null;                  //用于登录后跳转后的评论分享头像
    private String mPublisherNameText;                          //作者|来源
    /**
     * Creation timestamp, passed unchanged to every NewsCommentFragment through setInfo.
     */
    private long mTag = System.currentTimeMillis();
    private NewsBean newsBean;                                   //用于接收跳转过来的NewsBean数据
    private MineCommentsBean.DataBean mCommentBean;                //用于接收跳转过来点击“二级回复功能 免登录状态”时传输的mineDataBean数据
    private boolean mIsGotoCommentsPage;                           //用于接收跳转过来点击“二级回复功能 免登录状态”时传输的状态
    private CustomDialog mShareDialog = null;               //分享框

    private String newsSummary = null;
    private String newsFirstPhotoUrl = null;  //用于分享时传递
    private NewsBean localData = null;        //本地缓存的新闻数据，用于比较修改时间
    /**
     * Last scroll state reported by onPageScrollStateChanged. onPageScrolled reads it to tell a
     * user drag apart from settling.
     */
    private int mCurrentState;                              //当前滑动状态
    /**
     * Written by setCurrentImageInfo and read by saveImage and by the last-page check in
     * onPageScrolled.
     */
    private int mCurrentPosition;                           //当前position
    private Toast toast;
    private ProgressDialog progressDialog;
    /**
     * Set in onCreate. Both exit paths subtract it from the current time to report the viewing
     * time in whole seconds.
     */
    private long startTime;
    private int viewTime;

    /**
     * Returning true makes onCreate apply a white status bar with dark icons. onResume then calls
     * setStatusBarColor, so the bar the user ends up seeing is black.
     */
    @Override
    protected boolean isNeedBaseStatusColor() {
        return true;
    }

    /**
     * The transition is overridden after super.finish so that closing fades instead of using the
     * default animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The order matters: widgets are bound before listeners are attached, and the intent is read
     * after both. Without a NewsBean the activity finishes at once and skips every load. Both
     * loads are asynchronous, so the pager fills in when either result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(getLayoutId());
        mImmersionBar = ImmersionBar.with(this);
        if (isNeedBaseStatusColor()) {
            mImmersionBar.statusBarColor(R.color.base_white);
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.init();
        }
        initWidget();
        initListener();
        initData();
        // The create-end instrumentation call has to run on this early-exit path as well as at the
        // normal end, so the trace started above is closed either way.
        if (newsBean == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        newsId = newsBean.getNewsId();
        checkHadCollect(newsId);
        ListStatisticsHelper.detailExposure(newsId, "图集");
        // The cached copy usually shows first. Whichever of the two results reaches
        // updateNewsContent later replaces the adapter.
        loadNewsContentFromDB();
        loadNewsContentFromNet();  //网络数据异步到达

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The comment bean is read only when the goto-comment flag is set. Otherwise mCommentBean
     * stays null and showCommentsPage never uses it.
     */
    private void initData() {
        if (getIntent() != null) {
            newsBean = (NewsBean) getIntent().getSerializableExtra("detailpage_newsbean");
            mIsGotoCommentsPage = getIntent().getBooleanExtra("news_detail_goto_comment", false);
            if (mIsGotoCommentsPage) {
                mCommentBean = (MineCommentsBean.DataBean) getIntent().getSerializableExtra("detail_page_comment_bean");
            }
        }
    }


    /**
     * Looks up the favourite record by id on the pool thread and selects the collect button on the
     * UI thread only when a record exists. A DAO exception is printed and leaves the button
     * unselected.
     */
    private void checkHadCollect(String newsId) {
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FavoritesDataBean favoritesDataBean = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId);
                    if (favoritesDataBean != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCollectButton.setSelected(true);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives detail data from both the cache and the network. The summary prefers the
     * introduction and falls back to the title. If the picture list is null or empty, the pager,
     * share image, publisher text and pending comment page keep whatever an earlier call set.
     */
    private void updateNewsContent(BriNewsDetailBean briNewsDetailBean) {
        if (briNewsDetailBean != null) {
            this.newsDetail = briNewsDetailBean;
            if (!StringUtil.isStringNullOrEmpty(newsDetail.getIntroduction())) {
                newsSummary = newsDetail.getIntroduction();
            } else {
                newsSummary = newsDetail.getTitle();
            }

            //分离出图片列表显示Adapter，保证图片获取完成后再展示
            List<PictureBean> pictures = briNewsDetailBean.getPictures();
            mImages = pictures;

            if (mImages != null && !mImages.isEmpty()) {
                mPagerAdapter = new BRINewsPictureAdapter(this, mImages);
                mViewPager.setAdapter(mPagerAdapter);
                // Removing before adding keeps exactly one registration of the listener, even
                // though this method runs once for cached data and again for network data.
                mViewPager.removeOnPageChangeListener(pageChangeListener);
                mViewPager.addOnPageChangeListener(pageChangeListener);
                // A new adapter starts at page 0, so the index text and caption are reset to the
                // first image.
                setCurrentImageInfo(0);
                // Picks the image used when sharing. Style 0 shares no image; styles 1, 2 and 5
                // use the cover; any other style uses the first picture. For example, style 3
                // gives mImages.get(0).getUrl().
                switch (briNewsDetailBean.getAppStyle()) {
                    case 0:
                        newsFirstPhotoUrl = null;
                        break;
                    case 1:
                    case 2:
                    case 5:
                        newsFirstPhotoUrl = briNewsDetailBean.getCover();
                        break;
                    default:
                        newsFirstPhotoUrl = mImages.get(0).getUrl();
                        break;
                }

                // Builds the publisher label, adding the separator only when both parts are
                // non-empty. For example, author "A" with source "B" gives "A|B", and author "A"
                // with an empty source gives "A".
                StringBuilder builder = new StringBuilder();
                builder.append(briNewsDetailBean.getAuthor());
                if (!TextUtils.isEmpty(briNewsDetailBean.getAuthor()) && !TextUtils.isEmpty(briNewsDetailBean.getSource())) {
                    builder.append("|");
                }
                builder.append(briNewsDetailBean.getSource());
                mPublisherNameText = builder.toString();
                // showCommentsPage clears mIsGotoCommentsPage, so the comment page opens
                // automatically only on the first update that has pictures, not again when the
                // second source arrives.
                if (mIsGotoCommentsPage) {  //免登录阅读状态的二级回复特殊情况
                    showCommentsPage(mPublisherNameText, mPublisherAvatarUrl);
                }
            }
            // Builds the recommend fragment only when there is related news. Without related news,
            // mRecommendFragment keeps any fragment built by an earlier call, and
            // showRecommendFragment does nothing while it is null.
            if (briNewsDetailBean.getRelatedNews() != null && briNewsDetailBean.getRelatedNews().size() > 0) {
                mRecommendFragment = new DetailImageRecommendFragment();
                ArrayList<RelatedNews> relatedNews = convertList(briNewsDetailBean.getRelatedNews());
                mRecommendFragment.setNews(relatedNews, briNewsDetailBean.getChannelId(), briNewsDetailBean.getContentType(), true);
            }
        }

    }

    /**
     * 弹出当前Fragment并恢复状态栏颜色
     */
    @Override
    public void popupFragment() {
        // Pops the top fragment (comments or recommendations), forgets it, clears the recommend
        // flag and restores the black status bar.
        getSupportFragmentManager().popBackStack();
        mCurrentFragment = null;
        onPopupFragment();
        setStatusBarColor();
    }

    private void onPopupFragment() {
        isRecommendShown = false;
        setStatusBarColor();
    }

    private void setStatusBarColor() {
        if (mImmersionBar != null) {
            mImmersionBar.statusBarColor(R.color.background_black).statusBarDarkFont(false).init();
        }
    }

    /**
     * 设置当前显示图片的序号与图片内容的展示
     *
     * @param position 当前图片的位置
     */
    private void setCurrentImageInfo(int position) {
        // The position is stored before the null check, so saveImage and the last-page check see
        // it even before images load. Display is 1-based: position 2 of 5 images shows "3" and
        // "/5".
        mCurrentPosition = position;
        if (mImages == null) {
            return;
        }

        String content = mImages.get(position).getIntroduction();

        if (null != imageBottomText) {
            imageBottomText.setContent(content);
            imageBottomText.setPage(String.valueOf(position + 1), String.valueOf(mImages.size()));
        }

        if (null != mImageIndex) {
            mImageIndex.setText(String.valueOf(position + 1));
            mImageSize.setText("/" + mImages.size());
        }
    }

    /**
     * 将返回数据进行转化，使其能够被RecommendFragment中的Adapter使用
     *
     * @param datas 新闻详情页请求返回的Recommend新闻数据
     * @return 转化后的Recommend新闻数据
     */
    private ArrayList<RelatedNews> convertList(List<NewsBean> datas) {
        // Maps each related NewsBean to a RelatedNews. hasVideo is 1 with the first video's
        // duration when there are videos. isTopic is 1 when the contents data is non-empty. Live
        // state 1 gives isLive 1 and replay 0; anything else gives isLive 0 and replay 1. Each
        // picture becomes a NewsImage, and the first picture's URL is the full-column image. With
        // no pictures, the URL is "" and the picture list is empty.
        ArrayList<RelatedNews> relatedNews = new ArrayList<RelatedNews>();
        for (int i = 0; i < datas.size(); i++) {
            NewsBean newsBean = datas.get(i);
            RelatedNews rn = new RelatedNews();
            rn.setNewsTitle(newsBean.getTitle());
            rn.setNewsId(newsBean.getNewsId());
            rn.setPublishTime(newsBean.getPublishTime());
            if (newsBean.getVideos().size() == 0) {
                rn.setHasVideo(0);
                rn.setVideoDuration(0);
            } else {
                rn.setHasVideo(1);
                rn.setVideoDuration(newsBean.getVideos().get(0).getDuration());
            }
            rn.setShowType(newsBean.getAppStyle());
            if (newsBean.getContents() == null || newsBean.getContents().getData() == null || newsBean.getContents().getData().size() <= 0) {
                rn.setIsTopic(0);
            } else {
                rn.setIsTopic(1);
            }
            rn.setChannelUniqueId(newsBean.getChannelId());
            if (newsBean.getLive() != null && newsBean.getLive().getState() == 1) {
                rn.setIsLive(1);
                rn.setIsLiveReplay(0);
            } else {
                rn.setIsLive(0);
                rn.setIsLiveReplay(1);
            }
            rn.setDataMode(newsBean.getContentType());
            if (newsBean.getPictures() != null && newsBean.getPictures().size() > 0) {
                rn.setFullColumnImgUrl(newsBean.getPictures().get(0).getUrl());
                List<NewsImage> images = new ArrayList<>();
                for (int j = 0; j < newsBean.getPictures().size(); j++) {
                    NewsImage newsImage = new NewsImage();
                    PictureBean pictureBean = newsBean.getPictures().get(j);
                    newsImage.setPicPath(pictureBean.getUrl());
                    newsImage.setPicDesc(pictureBean.getIntroduction());
                    images.add(newsImage);
                }
                rn.setPictureList(images);
            } else {
                rn.setFullColumnImgUrl("");
                rn.setPictureList(new ArrayList<>());
            }

            relatedNews.add(rn);
        }
        return relatedNews;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole dispatch. Only the comment
        // and collect buttons log an operation statistic here; sharing logs per target inside
        // shareNews.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.news_detail_post:
                sendComments();
                break;
            case R.id.news_detail_comment_icon:
                showCommentsPage(mPublisherNameText, mPublisherAvatarUrl);
                statistics("评论");
                break;
            case R.id.news_detail_share:
                shareNews();
                break;
            case R.id.news_detail_collect:
                collectNews();
                statistics("收藏");
                break;
            case R.id.news_detail_back:
                handleBackClick();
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

    private void handleBackClick() {
        // The cast applies to the millisecond difference, and the integer division then truncates:
        // 12,345 ms gives 12 seconds.
        viewTime = (int) (System.currentTimeMillis() - startTime) / 1000;
        AddSensorsDataEvent.addArticleExitEvent(this, newsId, getDetailsTitle(), "组图", "", "点击返回按钮", viewTime);
        // Before finishing, the keyboard listener is detached and the input loses focus, then the
        // soft keyboard is hidden using the input's window token.
        if (softKeyBoardStateUtil != null) {
            softKeyBoardStateUtil.removeSoftKeyboardStateListener(softKeyboardStateListener);
        }
        if (mInput != null) {
            mInput.clearFocus();
        }

        if (mInputMethodManager != null && mInput != null) {
            mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        finish();
    }

    private void sendComments() {
        // Only spaces are stripped for the emptiness check, so "   " is ignored while "a b" is
        // sent. The keyboard is hidden first. Without login, the text is captured in a final local
        // and posted only after login succeeds. The field is cleared only after the send is
        // started.
        final String comment = mInput.getText().toString();
        if (!StringUtil.isStringNullOrEmpty(comment.replace(" ", ""))) {
            mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
            if (!UserInfo.getInstance().isLogin()) {
                showLoginDialog(new OnLoginSuccessCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // The super call dismisses the loading dialog and shows the login-success
                        // toast before the comment is posted.
                        super.onLoginSuccess();
                        sendComment(comment, newsId);
                        mInput.setText("");
                        mInput.clearFocus();
                    }
                });
            } else {
                sendComment(comment, newsId);
                mInput.setText("");
                mInput.clearFocus();
            }
        }
    }

    /**
     * The collect button's selected state decides the direction. When selected, a logged-in user
     * cancels on the server using the stored collection id, and a guest deletes the local record.
     * When not selected, a guest inserts a record built from newsDetail, and a logged-in user
     * collects on the server and stores the returned record.
     */
    private void collectNews() {
        if (mCollectButton.isSelected()) {
            if (UserInfo.getInstance().isLogin()) {
                String id = TopicNewsPresentImpl.getNewsCollectionId(newsId);
                if (id == null) {
                    // With no stored collection id, the method returns here: the button stays
                    // selected and no delete event is posted.
                    return;
                }
                CollectNewsBean.cancelCollectNews(id, new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        // Status 0 deselects the button and removes the local record. Any other
                        // status, or a failure, keeps the button selected.
                        if (response.status == 0) {
                            onCollectionNewsResult(false);
                            removeCollectedNews(newsId);
                        } else {
                            onCollectionNewsResult(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        onCollectionNewsResult(true);
                    }
                });
            } else {
                boolean result = removeCollectedNews(newsId);
                if (result) {
                    onCollectionNewsResult(false);
                } else {
                    onCollectionNewsResult(true);
                }
            }
            // The event is posted right after the request is started, before the server answers,
            // and also on the guest path.
            EventBus.getDefault().post(new DeleteFavoritesEvent(newsId));
        } else {
            //化为Bean存入DB
            if (!UserInfo.getInstance().isLogin()) {
                FavoritesDataBean favoritesDataBean = BeanUtil.parseToFavoritesDataBean(newsDetail);
                if (favoritesDataBean != null) {
                    GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(favoritesDataBean);
                    onCollectionNewsResult(true);
                } else {
                    onCollectionNewsResult(false);
                }
            } else {
                CollectNewsBean.collectBriNews(newsId, new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response != null) {
                            if (response.status == 0) {
                                onCollectionNewsResult(true);
                                // A successful collect response is expected to be a
                                // CollectNewsBean. Its data is inserted on the pool thread, while
                                // the button is selected right away.
                                CollectNewsBean bean = (CollectNewsBean) response;
                                if (bean.getData() != null) {
                                    ThreadManager.pool.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(bean.getData());
                                        }
                                    });

                                }
                            } else {
                                onCollectionNewsResult(false);
                            }
                        } else {
                            onCollectionNewsResult(false);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        onCollectionNewsResult(false);
                    }
                });
            }
        }

    }

    /**
     * Saves the image at mCurrentPosition. With write permission, a download thread fetches it,
     * and each callback posts its toast through mSaveButton so the toast runs on the UI thread.
     * Without permission, it requests write and read storage with code 17, and
     * onPermissionsGranted calls this method again.
     */
    private void saveImage() {
        if (mImages == null || mImages.get(mCurrentPosition) == null) {
            return;
        }

        if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImageDownloadThread thread = new ImageDownloadThread(ImageDetailActivity.this,
                    mImages.get(mCurrentPosition).getUrl(), new ImageDownloadThread.ImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess() {
                    if (mSaveButton == null) {
                        return;
                    }
                    mSaveButton.post(() -> ToastManager.showSuccess(ApplicationRepository.application().getString(R.string.news_detail_save_image_succeed)));
                }

                @Override
                public void onDownLoadFailed() {
                    if (mSaveButton == null) {
                        return;
                    }
                    mSaveButton.post(() -> ToastManager.showError(ApplicationRepository.application().getString(R.string.news_detail_save_image_failed)));
                }
            });
            thread.start();
        } else {
            PermissionUtil.requestPermission(this, R.string.permissionSdCard,
                    R.string.permissionTrue, R.string.permissionCancel, REQUEST_PERMISSION_SAVE_IMG,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    private void showCommentsPage(String publisherName, String publisherAvatarUrl) {
        // In goto-comment mode, the first open passes the bean from the intent as the first
        // comment and goes through goCommentFragment, then clears the flag. Later opens add a
        // plain comment fragment to main_container.
        if (mIsGotoCommentsPage) {
            NewsCommentFragment fragment = (NewsCommentFragment) (mCurrentFragment = new NewsCommentFragment()
                    .setData(newsId, publisherName, publisherAvatarUrl).setInfo(mTag).setFirstComment(mCommentBean));
            mIsGotoCommentsPage = false;
            goCommentFragment(fragment);
        } else {
            mCurrentFragment = new NewsCommentFragment().setData(newsId, publisherName, publisherAvatarUrl).setInfo(mTag);
            showFragment(R.id.main_container, mCurrentFragment);
        }
    }

    /**
     * Shows a bottom login sheet. Each provider button starts LoginEntity.doLogin with the given
     * callback. The dialog is kept in mLoginDialog so the shared listener can dismiss it after any
     * button click.
     */
    public void showLoginDialog(final OnLoginCallback callback) {
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.dialog_login_facebook:
                    LoginEntity.doLogin(ImageDetailActivity.this, SHARE_MEDIA.FACEBOOK, callback);
                    break;
                case R.id.dialog_login_twitter:
                    LoginEntity.doLogin(ImageDetailActivity.this, SHARE_MEDIA.TWITTER, callback);
                    break;
                case R.id.dialog_login_weChat:
                    LoginEntity.doLogin(ImageDetailActivity.this, SHARE_MEDIA.WEIXIN, callback);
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

        mLoginDialog = new CustomDialog.Builder(this)
                .style(R.style.LoginDialog)
                .width(FrameLayout.LayoutParams.MATCH_PARENT)
                .height(FrameLayout.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_login)
                .addViewOnclick(R.id.dialog_login_facebook, listener)
                .addViewOnclick(R.id.dialog_login_twitter, listener)
                .addViewOnclick(R.id.dialog_login_weChat, listener)
                .addViewOnclick(R.id.dialog_login_close, listener)
                .build();
        mLoginDialog.show();
    }

    private void sendComment(final String content, String newsId) {
        // A response counts as posted only when its status is 0; a non-zero status or a failure
        // shows the failure toast.
        PostCommentModel.sendComment(newsId, content, new Callback() {
            @Override
            public void onResponse(Response response) {
                showCommentPostResult(response.status == 0);
            }

            @Override
            public void onFailure(Exception e) {
                showCommentPostResult(false);
            }
        });
    }

    /**
     * The argument is the new selected state, not whether the call worked. A failed cancel passes
     * true so the button stays selected.
     */
    public void onCollectionNewsResult(boolean success) {
        mCollectButton.setSelected(success);
    }

    /**
     * Returns false for a null id or when the DAO throws, and true otherwise. greenDAO's
     * deleteByKeyInTx reports nothing, so true does not mean that a row existed.
     */
    private boolean removeCollectedNews(String newsId) {
        if (newsId == null) {
            return false;
        }
        try {
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(newsId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The toast style follows the result: success uses showSuccess and failure uses showError,
     * each with its matching string.
     */
    public void showCommentPostResult(Boolean success) {
        String result = ApplicationRepository.application().getString(success ?
                R.string.news_detail_send_comment_succeed : R.string.news_detail_send_comment_failed);
        if (success) {
            ToastManager.showSuccess(result);
        } else {
            ToastManager.showError(result);
        }
    }

    /**
     * 处理图片单击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoViewClickEvent(OnPhotoViewClickEvent event) {
        // The back button's visibility serves as the toggle for all three overlay views. Showing
        // them again also collapses the caption text.
        if (mBackButton.getVisibility() == View.VISIBLE) { //原有显示图标的为visible
            hideView(mBackButton);
            hideView(mCommentsBar);
            hideView(imageBottomText);
        } else {
            showView(mBackButton);
            showView(mCommentsBar);
            showView(imageBottomText);
            imageBottomText.collapsed();
        }
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * A layout pass is requested only when the view was GONE, because only then did it take no
     * space. A view coming back from INVISIBLE keeps its layout.
     */
    private void showView(View view) {
        int visibility = view.getVisibility();
        view.setVisibility(View.VISIBLE);

        if (visibility == View.GONE) {
            view.requestLayout();
        }
    }

    /**
     * Switches the bottom bar between typing mode and normal mode as the keyboard opens and
     * closes.
     */
    SoftKeyBoardStateUtil.SoftKeyboardStateListener softKeyboardStateListener = new SoftKeyBoardStateUtil.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            switchInputMode(true);
        }

        @Override
        public void onSoftKeyboardClosed() {
            switchInputMode(false);
        }
    };

    private void switchInputMode(boolean toInputMode) {
        // In typing mode only the send button is shown next to the input, and the caption is
        // hidden. Leaving typing mode restores the other buttons and the caption and drops focus
        // from the input.
        if (toInputMode) {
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

    @Override
    public void onResume() {
        // The status bar is forced back to black on every resume. EventBus registration here is
        // paired with the unregister in onPause.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        setStatusBarColor();
        super.onResume();
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initWidget() {
        // Must run before initListener, which attaches listeners to these views and to
        // softKeyBoardStateUtil.
        imageBottomText = findViewById(R.id.bottom_text);
        mViewPager = (ImageViewerPager) findViewById(R.id.news_detail_pager);
        mInput = (EditText) findViewById(R.id.news_detail_comments_input);
        mSendButton = (RelativeLayout) findViewById(R.id.news_detail_post);
        mOtherButtons = (RelativeLayout) findViewById(R.id.news_detail_other_buttons);
        mCommentsButton = (ImageView) findViewById(R.id.news_detail_comment_icon);
        mCollectButton = (ImageView) findViewById(R.id.news_detail_collect);
        mShareButton = (ImageView) findViewById(R.id.news_detail_share);
        mBackButton = (ImageView) findViewById(R.id.news_detail_back);
        mCommentsBar = (LinearLayout) findViewById(R.id.news_detail_comments_bar);
        mImageIndex = (TextView) findViewById(R.id.news_detail_image_index);
        mImageSize = (TextView) findViewById(R.id.news_detail_image_size);
        mSaveButton = (ImageView) findViewById(R.id.news_detail_image_save);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyBoardStateUtil = new SoftKeyBoardStateUtil(findViewById(R.id.news_detail_frame), false);
    }

    protected void initListener() {
        // Returning false lets the EditText still handle the touch, so it gains focus and opens
        // the keyboard. The statistic is logged once per tap, on ACTION_UP.
        mInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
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
        mSaveButton.setOnClickListener(this);

        softKeyBoardStateUtil.addSoftKeyboardStateListener(softKeyboardStateListener);
    }

    /**
     * Enables the send button only while the input contains something besides spaces. For example,
     * "  " disables it and "hi" enables it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mInput.getText().toString().replace(" ", "").equals("")) {
                mSendButton.setSelected(false);
                mSendButton.setClickable(false);
            } else {
                mSendButton.setSelected(true);
                mSendButton.setClickable(true);
            }
        }
    };

    @Override
    public void onPause() {
        // Unregistered before super.onPause, matching the register in onResume, so photo-tap
        // events are received only while the screen is resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * 显示最后一页Recommend的Fragment，用于滑过图片列表最后一张图片时
     */
    private void showRecommendFragment() {
        // Replaces main_container with the recommend fragment and adds it to the back stack, so
        // back or popupFragment removes it. The slide-in animation plays on enter and the
        // slide-out animation on pop exit.
        if (mRecommendFragment != null) {
            isRecommendShown = true;
            mCurrentFragment = mRecommendFragment;
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_right_in, 0,
                            0, R.anim.slide_right_out)
                    .replace(R.id.main_container, mRecommendFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * 页面滑动改变监听器
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fires when the user drags on the last image and the offset stays 0, which happens
            // when there is no further page to reveal. With 5 images, this needs mCurrentPosition
            // 4 and the DRAGGING state. isRecommendShown stops repeated pushes while the fragment
            // is open.
            if (mCurrentPosition == mImages.size() - 1 && mCurrentState == ViewPager.SCROLL_STATE_DRAGGING && positionOffset == 0f && !isRecommendShown) {
                showRecommendFragment();
            }
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            setCurrentImageInfo(position);
            statistics("滑动图片");
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mCurrentState = state;
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 17 retries the image save; other request codes are ignored.
        if (requestCode == REQUEST_PERMISSION_SAVE_IMG) {
            saveImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens the app-settings dialog. Otherwise a toast explains that
        // permission is needed.
        if (PermissionUtil.somePermissionPermanentlyDenied(this, perms)) {
            PermissionUtil.showAppSettingsDialog(this,
                    R.string.permission_title, R.string.permissionTodo,
                    R.string.permissionGoto, R.string.permissionCancel);
        } else {
            ToastManager.showError(getResources().getString(R.string.permission_prompt));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the raw result to PermissionUtil together with this activity, which implements
        // the EasyPermissions callbacks above.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        // System back may only be popping the recommend or comment fragment, so the flag and
        // status bar are reset here. The exit event with the view time in seconds is logged on
        // every press.
        setStatusBarColor();
        isRecommendShown = false;
        viewTime = (int)(System.currentTimeMillis() - startTime) / 1000;
        AddSensorsDataEvent.addArticleExitEvent(this, newsId, getDetailsTitle(), "组图", "", "点击系统返回按钮", viewTime);
        super.onBackPressed();
    }

    /**
     * 新闻详情页（带有图集）的网络请求，获取新闻内容
     */
    private void loadNewsContentFromNet() {
        // The response is cast to BriNewsDetailModel. newsId is replaced with the server id before
        // updateNewsContent runs, and the detail is then cached with insertOrReplace; a cache
        // exception is printed and the screen keeps the new data.
        BriNewsDetailModel.getAppNews(newsId, new Callback() {
            @Override
            public void onResponse(final Response response) {
                if (response != null) {
                    BriNewsDetailBean newsDetailBean = ((BriNewsDetailModel) response).getData();
                    if (newsDetailBean != null) {
                        if (localData == null || localData.getModifyTime() != newsDetailBean.getModifyTime()) {
                            newsId = newsDetailBean.getNewsId();
                            updateNewsContent(newsDetailBean);
                            try {
                                GreenDaoHelper.getDaoInstance().getBriNewsDetailBeanDao().insertOrReplace(newsDetailBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The error view appears only when no detail has been shown yet. A failure after
                // cached content has loaded leaves that content visible.
                if (newsDetail == null) {
                    showErrorView(e);
                }
            }
        });
    }

    /**
     * 从本地数据库读取新闻详情（带有图集）内容
     */
    private void loadNewsContentFromDB() {
        // Reads the cached detail on the pool thread and applies it on the UI thread. When nothing
        // is cached, nothing happens and the screen waits for the network.
        ThreadManager.pool.execute(new Runnable() {
            @Override
            public void run() {
                final BriNewsDetailBean localNewsBean = GreenDaoHelper.getDaoInstance().getBriNewsDetailBeanDao().load(newsId);
                if (localNewsBean != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateNewsContent(localNewsBean);
                        }
                    });
                }
            }
        });
    }

    /**
     * Login callback that manages the loading dialog and the result toasts. It is abstract so
     * callers override onLoginSuccess with their follow-up action, and they must call super so the
     * dialog is dismissed.
     */
    private abstract class OnLoginSuccessCallback implements OnLoginCallback {

        @Override
        public void onLoginStart() {
            showLoadingDialog(getResources().getString(R.string.login));
        }

        @Override
        public void onLoginCancel() {
            dismissLoadingDialog();
            ToastManager.showDefault(getResources().getString(R.string.login_cancel));
        }

        @Override
        public void onLoginFailed() {
            dismissLoadingDialog();
            ToastManager.showError(getResources().getString(R.string.login_failed));
        }

        @Override
        public void onLoginSuccess() {
            dismissLoadingDialog();
            ToastManager.showSuccess(getResources().getString(R.string.login_success));
        }
    }

    /**
     * 分享新闻
     */
    protected void shareNews() {
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.share_weChat:
                    shareToWeChat();
                    statistics("分享-微信好友");
                    break;
                case R.id.share_weChat_circle:
                    shareToWeChatCircle();
                    statistics("分享-微信朋友圈");
                    break;
                case R.id.share_twitter:
                    shareToTwitter();
                    statistics("分享-推特");
                    break;
                case R.id.share_facebook:
                    shareToFacebook();
                    statistics("分享-Facebook");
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

        mShareDialog = new CustomDialog.Builder(this)
                .style(R.style.ShareDialog)
                .width(FrameLayout.LayoutParams.MATCH_PARENT)
                .height(FrameLayout.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_share_main)
                .setViewGone(R.id.fun_size, false)
                .addViewOnclick(R.id.share_facebook, listener)
                .addViewOnclick(R.id.share_twitter, listener)
                .addViewOnclick(R.id.share_weChat, listener)
                .addViewOnclick(R.id.share_weChat_circle, listener)
                .addViewOnclick(R.id.share_more, listener)
                .addViewOnclick(R.id.fun_collect, listener)
                .addViewOnclick(R.id.fun_cancel, listener)
                .setViewSelection(R.id.fun_collect, mCollectButton.isSelected())
                .build();
        mShareDialog.show();


    }

    private String getDetailsTitle() {
        // Prefers the loaded detail's non-empty title and falls back to the title from the
        // launching intent.
        return newsDetail != null && !TextUtils.isEmpty(newsDetail.getTitle()) ? newsDetail.getTitle() : newsBean.getTitle();
    }

    private void shareToWeChat() {
        // Each share target first checks its app through SocialUtil and returns silently when the
        // check fails.
        if (!SocialUtil.wechatInstall(this)) {
            return;
        }
        //微信好友
        UmengManager.doShareUrlWithNoPanel(ImageDetailActivity.this, SHARE_MEDIA.WEIXIN,
                getDetailsTitle(), getShareUrl(),
                newsSummary, newsFirstPhotoUrl);
    }

    private void shareToWeChatCircle() {
        if (!SocialUtil.wechatInstall(this)) {
            return;
        }
        //微信朋友圈
        UmengManager.doShareUrlWithNoPanel(ImageDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE,
                getDetailsTitle(), getShareUrl(),
                newsSummary, newsFirstPhotoUrl);
    }

    private void shareToTwitter() {
        if (!SocialUtil.twitterInstall(this)) {
            return;
        }
        //推特
        TweetComposer.Builder builder = null;
        // A share URL that java.net.URL cannot parse is printed, and the composer is not shown.
        try {
            builder = new TweetComposer.Builder(ImageDetailActivity.this)
                    .url(new URL(getShareUrl()));
            builder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void shareToFacebook() {

        if (!SocialUtil.facebookInstall(this)) {
            return;
        }
        // The callback manager is local and every Facebook callback is empty, so share results are
        // not acted on. The dialog opens only when link content can be shown.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(ImageDetailActivity.this);
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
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

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(getShareUrl()))
                    .build();
            shareDialog.show(linkContent);
        }
    }


    /**
     * 系统分享面板
     */
    private void systemSharePanel() {
        // Sends only the share URL as plain text through the system chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getShareUrl());
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_title)));
    }

    private String getShareUrl() {
        // Fills newsId into the CommonUrl.shareUrl format string. Because newsId is read at call
        // time, shares after a network update use the server's id.
        return String.format(CommonUrl.shareUrl, newsId);
    }

    /**
     * The stub is inflated only once. Later calls just make the same view visible again, so the
     * message chosen at first inflation is kept. Offline gives the no-network text,
     * SocketTimeoutException gives the timeout text, and anything else gives the generic network
     * error.
     */
    protected void showErrorView(Throwable th) {
        dismissLoadingDialog();
        if (mErrorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.base_view_stub_error);

            if (viewStub == null) {
                return;
            }

            mErrorView = viewStub.inflate();
            if (mErrorView == null) {
                return;
            }
            mErrorView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));

            if (!NetworkUtils.isConnected()) {
                ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.no_net_error));
            } else if (th instanceof SocketTimeoutException) {
                ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.system_timeout));
            } else {
                ((TextView) V.$(mErrorView, R.id.tv_no_network)).setText(getResources().getString(R.string.network_error));
            }

            // Tapping the container hides the error view and retries the network load; a new
            // failure shows the same view again.
            V.$(mErrorView, R.id.rl_no_net_container).setOnClickListener(v -> {
                mErrorView.setVisibility(View.GONE);
                loadNewsContentFromNet();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // Reuses a single dialog: any visible one is dismissed first. show is skipped while the
        // activity is finishing or destroyed, and BadTokenException is caught for windows that are
        // already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ensureLoadingDialog();
        progressDialog.setMessage(msg);
        if (!isFinishing() && !isDestroyed()) {//activity已finish或销毁时,不再弹窗
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

    }


    private void ensureLoadingDialog() {
        // Created lazily once as a spinner. It can be cancelled with back but not by touching
        // outside.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void statistics(String type) {
        // Every operation statistic is tagged with the current newsId and the "图集" category.
        ListStatisticsHelper.detailOperate(newsId, "图集", type);
    }

    private int getLayoutId() {
        return R.layout.activity_image_news;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle and key overrides from here on only add instrumentation calls around the
        // superclass behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
