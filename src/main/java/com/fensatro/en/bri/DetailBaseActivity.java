/*
 * Base screen for a news detail page. It reads the news id and title from saved state or the
 * launching intent, wires a bottom bar with a comment input, send, collect, share and comment
 * buttons, and handles collecting, posting comments and liking comments. Collection state lives in
 * the collect button's selected flag. Signed-in users go through network calls whose results are
 * mirrored into the local favorites table, while signed-out users only write to or delete from
 * that table. Posting and liking need a login, so a bottom login dialog is shown first and the
 * action resumes in its success callback. Keyboard open and close swap the send button with the
 * other buttons, and starting audio or receiving a video pauses the other player.
 */
package com.fensatro.en.bri;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.britenor.kernel.floating.audio.AudioCallback;
import cn.britenor.kernel.floating.audio.PDAudio;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayer;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.microsoft.xiaoicesdk.recommendation.XILogger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.newscomment.model.CommentAppraiseModel;
import com.fensatro.en.bri.newscomment.model.PostCommentModel;
import com.fensatro.en.common.BaseActivityNoMVP;
import com.fensatro.en.common.entity.LoginEntity;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.web.WebParserHelper;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.me.event.DeleteFavoritesEvent;
import com.fensatro.en.news.newsdetail.bean.AppraisedComment;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.callback.OnAppraiseCommentResultCallback;
import com.fensatro.en.news.newsdetail.callback.OnLoginCallback;
import com.fensatro.en.news.newsdetail.callback.OnNewsDetailClickListener;
import com.fensatro.en.util.BeanUtil;
import com.fensatro.en.util.OnMultiClickListener;
import com.fensatro.en.util.SoftKeyBoardStateUtil;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.video.topicvideo.model.CollectNewsBean;
import com.fensatro.en.view.CustomDialog;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.V;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields stay null until setupViews runs, so onCollectionNewsResult, afterTextChanged,
 * switchInputMode and the click handlers depend on it having run first.
 */
@Deprecated
public abstract class DetailBaseActivity extends BaseActivityNoMVP implements
        SoftKeyBoardStateUtil.SoftKeyboardStateListener,
        OnNewsDetailClickListener, TextWatcher, View.OnClickListener {

    String TAG = DetailBaseActivity.class.getSimpleName();


    /**
     * When this is true, mCommentBean is restored from the same source, either the saved state or
     * the intent extras.
     */
    protected boolean mIsGotoCommentsPage;

    /**
     * Set once, to the wall-clock time in milliseconds at construction.
     */
    protected long mDetailTag = System.currentTimeMillis();

    protected String newsId;
    protected String newsTitle;
    protected String mFirstImageUrl;
    protected MineCommentsBean.DataBean mCommentBean;

    protected LinearLayout mCommentsBar;
    protected ImageView mCommentsButton;
    protected ImageView mCollectButton;
    protected ImageView mShareButton;
    protected RelativeLayout mSendButton;
    protected RelativeLayout mOtherButtons;
    protected EditText mInput;

    protected String mPublisherNameText;
    protected String mPublisherAvatarUrl;

    protected boolean isCommentShown;
    private SoftKeyBoardStateUtil softKeyBoardStateUtil = null;
    private InputMethodManager mInputMethodManager;

    View mRootView;
    protected CustomDialog loginDialog;

    NewsVideoPlayer newsVideoPlayer;

    /**
     * Optional observer: comment() fires on comment-icon taps and when a touch on the input is
     * released, and collect() fires on collect taps. Every call site null-checks it.
     */
    public interface DetailListener {
        void comment();
        void collect();
    }
    private DetailListener detailListener;

    BriNewsDetailBean newsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the intent, so a recreated activity keeps the values it saved
        // under the same keys rather than rereading the intent.
        if (savedInstanceState != null) {
            newsId = savedInstanceState.getString("newsId");
            newsTitle = savedInstanceState.getString("newsTitle");
            mIsGotoCommentsPage = savedInstanceState.getBoolean("news_detail_goto_comment", false);

            if (mIsGotoCommentsPage) {
                mCommentBean = (MineCommentsBean.DataBean)savedInstanceState.getSerializable("detail_page_comment_bean");
            }
        } else {
            // Precondition: the launching intent must carry extras, since getExtras() is
            // dereferenced directly here.
            newsId = this.getIntent().getExtras().getString("newsId");
            newsTitle = this.getIntent().getExtras().getString("newsTitle");
            mIsGotoCommentsPage = this.getIntent().getExtras().getBoolean("news_detail_goto_comment", false);
            if (mIsGotoCommentsPage) {
                mCommentBean = (MineCommentsBean.DataBean)this.getIntent().getExtras().getSerializable("detail_page_comment_bean");
            }
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The root view is kept because the keyboard-state helper below measures layout changes on
        // it.
        mRootView = V.$(this, R.id.news_detail_frame);
        mInput = V.$(this, R.id.news_detail_comments_input);
        mSendButton = V.$(this, R.id.news_detail_post);
        mCollectButton = V.$(this, R.id.news_detail_collect);
        mShareButton = V.$(this, R.id.news_detail_share);
        mOtherButtons = V.$(this, R.id.news_detail_other_buttons);
        mCommentsButton = V.$(this, R.id.news_detail_comment_icon);
        mCommentsBar = V.$(this, R.id.news_detail_comments_bar);

        // The activity itself is the text watcher and the send-button click handler, which ties
        // afterTextChanged and onClick to these two views.
        mInput.addTextChangedListener(this);
        mSendButton.setOnClickListener(this);

        mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard open and close events from this helper reach onSoftKeyboardOpened and
        // onSoftKeyboardClosed, which call switchInputMode.
        softKeyBoardStateUtil = new SoftKeyBoardStateUtil(mRootView);
        softKeyBoardStateUtil.addSoftKeyboardStateListener(this);

        // 评论
        mCommentsButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The publisher's name is passed as the title argument of the comments page hook.
                showCommentsPage(mPublisherNameText, mPublisherAvatarUrl);
                if(null != detailListener) detailListener.comment();
            }
        });

        // 收藏
        mCollectButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // collectNews decides between collecting and cancelling from the button's current
                // selected state.
                collectNews(newsId);
                if(null != detailListener) detailListener.collect();
            }
        });

        mShareButton.setOnClickListener(this);
        // Returning false leaves the touch to the EditText for focus, cursor and keyboard. Only
        // ACTION_UP notifies the listener, so one tap gives one comment() call.
        mInput.setOnTouchListener((v1, e) -> {
            if(e.getAction() == MotionEvent.ACTION_UP) {
                if(null != detailListener) detailListener.comment();
            }
            return false;
        });
    }

    /**
     * Empty hook that subclasses override to open their comments view.
     */
    protected void showCommentsPage(String title, String avatarUrl) {
    }

    //收藏新闻
    protected void collectNews(String newsId) {
        // A selected button means the news is already collected, so the tap cancels it. The delete
        // event is posted right away, before the network result is known.
        if (mCollectButton.isSelected()) {
            cancelCollectNews(newsId);

            EventBus.getDefault().post(new DeleteFavoritesEvent(newsId));
        } else {
            // Signed-in users collect through the server, and signed-out users only get a local
            // favorites row.
            if (UserInfo.getInstance().isLogin()) {
                collectNewsNet(newsId);
            } else {
                collectNewsToLocal(newsId);
            }
        }
    }

    //取消收藏
    protected void cancelCollectNews(final String newsId) {
        //上报用户行为
        this.logFeedAction(34, newsId, null, newsTitle);

        // Cancelling on the server needs the collection id that collectNewsNet stored locally.
        // Without a local row the method returns silently and the button stays selected.
        if (UserInfo.getInstance().isLogin()) {
            String collectionId = getNewsCollectionId(newsId);
            if (collectionId == null) return;

            //从网络上取消收藏
            CollectNewsBean.cancelCollectNews(collectionId, new Callback(){
                @Override
                public void onResponse(Response b) {
                    // Status 0 means success in every callback in this class. On success the
                    // button is unselected and the local row removed; otherwise the button is set
                    // back to selected.
                    if (b.status == 0) {
                        onCollectionNewsResult(false);

                        //从缓存中删除
                        removeCollectedNews(newsId);
                    } else {
                        onCollectionNewsResult(true);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    onCollectionNewsResult(true);
                }
            });

        } else {
            //从缓存中删除
            boolean ret = removeCollectedNews(newsId);
            // removeCollectedNews reports whether the delete call ran without an exception, and
            // that result picks the new button state.
            if (ret) {
                onCollectionNewsResult(false);
            } else {
                onCollectionNewsResult(true);
            }
        }
    }

    /**
     * Needed before collectNewsToLocal and onAudioPlay, which both read newsBean.
     */
    public void setNewsBean(BriNewsDetailBean newsBean) {
        this.newsBean = newsBean;
    }

    protected void collectNewsToLocal(final String newsId) {
        // With no bean set nothing happens: no row, no log and no button change.
        if (newsBean != null) {
            FavoritesDataBean dataBean = BeanUtil.parseToFavoritesDataBean(newsBean);
            if (dataBean != null) {
                // The row is built from the detail bean, not from a server response. Only a
                // successful conversion selects the button.
                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(dataBean);
                onCollectionNewsResult(true);
            } else {
                onCollectionNewsResult(false);
            }

            //上报用户行为
            this.logFeedAction(33, newsId, null, newsTitle);
        }
    }

    //从网络上收藏
    protected void collectNewsNet(final String newsId) {
        //上报用户行为
        this.logFeedAction(33, newsId, null, newsTitle);

        //收藏到网络
        CollectNewsBean.collectBriNews(newsId, new Callback(){
            @Override
            public void onResponse(Response b) {
                // On success the button is selected first. Then the returned favorites data is
                // stored locally, which is what later lets getNewsCollectionId find the collection
                // id for a cancel.
                if (b.status == 0) {
                    onCollectionNewsResult(true);

                    // The response object itself is expected to be a CollectNewsBean.
                    CollectNewsBean collectBean = (CollectNewsBean)b;
                    if (collectBean.getData() != null) {
                        //收藏到本地
                        GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(collectBean.getData());
                    }
                } else {
                    onCollectionNewsResult(false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Failure leaves the button unselected, matching the state it had before the tap.
                onCollectionNewsResult(false);
            }
        });
    }

    /**
     * Returns null when signed out, when newsId is null, when no local row exists, or when the
     * load throws. Otherwise it returns the stored collection id for the row keyed by newsId.
     */
    private String getNewsCollectionId(String newsId) {
        if (!UserInfo.getInstance().isLogin()) return null;
        if (newsId == null) return null;

        try {
            FavoritesDataBean bean = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId);
            if (bean != null) {
                return bean.getCollectionId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both network and local flows report their outcome here, so the selected flag is the only
     * record of collection state on screen.
     */
    public void onCollectionNewsResult(boolean isCollection) {
        mCollectButton.setSelected(isCollection);
    }

    /**
     * Returns true whenever deleteByKeyInTx completes without throwing, which includes a key that
     * had no row. It returns false for a null id or an exception.
     */
    protected boolean removeCollectedNews(String newsId) {
        if (newsId == null) return false;

        try {
            //从本地删除
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(newsId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Full-screen mode hides the whole comment bar, and leaving it shows the bar again.
     */
    protected void enterFullScreen(boolean isFull) {
        if (isFull) {
            mCommentsBar.setVisibility(View.GONE);
        } else {
            mCommentsBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag selects both the message text and the toast style. For example, false shows the
     * failed-send string as an error toast.
     */
    public void showCommentPostResult(Boolean isSucceed) {
        String content = ApplicationRepository.application().getResources().getString(
                isSucceed ? R.string.news_detail_send_comment_succeed : R.string.news_detail_send_comment_failed);
        if(isSucceed) {
            ToastManager.showSuccess(content);
        }else {
            ToastManager.showError(content);
        }
    }

    /**
     * Back navigation runs first. The keyboard listener is then detached so later layout changes
     * don't call switchInputMode, and focus and the keyboard are dropped.
     */
    protected void handleBackClick() {
        onBackPressed();

        if (softKeyBoardStateUtil != null) {
            softKeyBoardStateUtil.removeSoftKeyboardStateListener(this);
        }
        if(this.mInput != null) this.mInput.clearFocus();
        if (this.mInputMethodManager != null && this.mInput != null) {
            this.mInputMethodManager.hideSoftInputFromWindow(this.mInput.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Only plain spaces are stripped before the emptiness test. For example, "   " becomes "" and
     * disables sending, while "a b" becomes "ab" and enables it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String text = mInput.getText().toString();
        text = text.replace(" ", "");
        if (text.equals("")) {
            mSendButton.setSelected(false);
            mSendButton.setClickable(false);
        } else {
            mSendButton.setSelected(true);
            mSendButton.setClickable(true);
        }
    }

    @Override
    public void onItemClicked(View v) {

    }

    @Override
    public void onNewsContent(final WebParserHelper.WebParams content) {
    }

    @Override
    public void onAuthorClick(String author) {
    }

    @Override
    public void onNewsImageClicked(int currentIndex, ArrayList<NewsImage> newsImages) {
    }

    /**
     * Signed-out users see the login dialog and the like is sent only after a successful login.
     * Both paths pass false for the like flag and forward likeCount unchanged.
     */
    @Override
    public void onAppraiseComment(String commentId, int likeCount, OnAppraiseCommentResultCallback callback) {

        if (!UserInfo.getInstance().isLogin()) {
            // super.onLoginSuccess closes the progress dialog and shows the success toast before
            // the like request is retried.
            showLoginDialog(new OnLoginSuccessCallback() {
                @Override
                public void onLoginSuccess() {
                    super.onLoginSuccess();
                    commentAppraise(commentId, callback, false, likeCount);
                }
            });

        } else {
            commentAppraise(commentId, callback, false, likeCount);
        }

    }

    @Override
    public void onViewMoreComments(String newsId, String commentId) {
    }

    @Override
    public void onPlayerMoreClick() {

    }

    public void showLoginDialog(OnLoginCallback callBack) {
        // The listener reads the loginDialog field at click time, which is why the field is
        // assigned below before any click can occur.
        View.OnClickListener clickListener = v -> {

            switch (v.getId()) {
                case R.id.dialog_login_close:
                    if (null != loginDialog) loginDialog.dismiss();
                    break;
                case R.id.dialog_login_facebook:
                    LoginEntity.doLogin(this, SHARE_MEDIA.FACEBOOK, callBack);
                    break;
                case R.id.dialog_login_twitter:
                    LoginEntity.doLogin(this, SHARE_MEDIA.TWITTER, callBack);
                    break;
                case R.id.dialog_login_weChat:
                    LoginEntity.doLogin(this, SHARE_MEDIA.WEIXIN, callBack);
                    break;
            }

            // Every button dismisses the dialog, so the close button just dismisses it twice. A
            // provider button dismisses it while its login continues through callBack.
            if (null != loginDialog) loginDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        // The dialog is anchored to the bottom at full width. Each call builds and shows a new
        // instance and overwrites the previous reference.
        loginDialog = new CustomDialog.Builder(this)
                .style(R.style.LoginDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_login)
                .addViewOnclick(R.id.dialog_login_facebook, clickListener)
                .addViewOnclick(R.id.dialog_login_twitter, clickListener)
                .addViewOnclick(R.id.dialog_login_weChat, clickListener)
                .addViewOnclick(R.id.dialog_login_close, clickListener)
                .build();

        loginDialog.show();
    }

    /**
     * Supplies the progress dialog and toasts for each login stage. Callers override
     * onLoginSuccess, call super first, then resume their pending action.
     */
    protected abstract class OnLoginSuccessCallback implements OnLoginCallback {
        @Override
        public void onLoginStart() {
            DetailBaseActivity.this.showProgressDialog(getResources().getString(R.string.login));
        }

        @Override
        public void onLoginCancel() {
            DetailBaseActivity.this.closeProgressDialog();
            ToastManager.showDefault(getResources().getString(R.string.login_cancel));
        }

        @Override
        public void onLoginFailed() {
            DetailBaseActivity.this.closeProgressDialog();
            ToastManager.showDefault(getResources().getString(R.string.login_failed));
        }

        @Override
        public void onLoginSuccess() {
            DetailBaseActivity.this.closeProgressDialog();
            ToastManager.showDefault(getResources().getString(R.string.login_success));
        }
    }

    /**
     * Action code 52 is logged before the request, whatever its outcome. On success the comment id
     * and the given likeCount are stored as an AppraisedComment row, and the callback receives
     * true.
     */
    protected void commentAppraise(String commentId, OnAppraiseCommentResultCallback callback, boolean like, int likeCount) {
        this.logCommentAction(52, commentId, null, null);

        CommentAppraiseModel.appraiseComment(commentId, new Callback(){
            @Override
            public void onResponse(Response b) {
                if (b.status == 0) {
                    if (callback != null) callback.onAppraiseResult(true);

                    AppraisedComment appraisedComment = new AppraisedComment();
                    appraisedComment.setCommentId(commentId);
                    appraisedComment.setLikeCount(likeCount);
                    GreenDaoHelper.getDaoInstance().getAppraisedCommentDao().insert(appraisedComment);
                } else {
                    if (callback != null) callback.onAppraiseResult(false);
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                if (callback != null) callback.onAppraiseResult(false);
            }
        });
    }

    /**
     * Fixed empty strings, 0 and null fill the unused slots, and the page's newsId is always sent
     * with the caller's ids.
     */
    public void logCommentAction(int actionType, String targetId, String commentId,
                                 String replyTopicId) {
        XILogger.commentActionWithActionType(actionType, "", "", "", newsId, 0, null, targetId, commentId, replyTopicId);
    }

    @Override
    public void onError(String content) {
        ToastManager.showDefault(content);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        switchInputMode(true);
    }

    @Override
    public void onSoftKeyboardClosed() {
        switchInputMode(false);
    }

    /**
     * Input mode shows the send button and hides the other buttons, and leaving it reverses this
     * and drops focus. requestLayout makes the input re-measure into the freed or reduced space.
     */
    private void switchInputMode(boolean isInputMode) {
        if (isInputMode) {
            showView(mSendButton);
            hideView(mOtherButtons);
            mInput.requestLayout();
        } else {
            hideView(mSendButton);
            showView(mOtherButtons);
            mInput.clearFocus();
            mInput.requestLayout();
        }
    }

    /**
     * A relayout is requested only when the view was GONE, because only then did it take no space.
     * An INVISIBLE view already held its size.
     */
    private void showView(View view) {
        int originVisibility = view.getVisibility();
        view.setVisibility(View.VISIBLE);
        if (originVisibility == View.GONE) {
            view.requestLayout();
        }
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Of the views routed here, only the send button has a case. Every click is passed to the
     * tracking helpers either way.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.news_detail_post: {
                sendComments();
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Uses the same space-stripping test as afterTextChanged. The text is captured first, so a
     * post after login sends what was typed at tap time, and the input is cleared only once
     * posting starts. If login is cancelled or fails, the typed text stays.
     */
    protected void sendComments() {
        final String comment = mInput.getText().toString();
        if (!StringUtil.isStringNullOrEmpty(comment.replace(" ", ""))) {
            hideSoftInputBoard();

            if (!UserInfo.getInstance().isLogin()) {
                showLoginDialog(new OnLoginSuccessCallback() {
                    @Override
                    public void onLoginSuccess() {
                        super.onLoginSuccess();
                        setComment(comment);
                        mInput.setText("");
                        mInput.clearFocus();
                    }
                });

            } else {
                setComment(comment);
                mInput.setText("");
                mInput.clearFocus();
            }
        }
    }

    /**
     * Action code 23 is logged as soon as the request is sent, before its result. The result only
     * chooses the success or failure toast.
     */
    public void setComment(String comment) {
        PostCommentModel.sendComment(newsId, comment, new Callback() {
            @Override
            public void onResponse(Response b) {
                DetailBaseActivity.this.showCommentPostResult(b.status == 0);
            }

            @Override
            public void onFailure(Exception e) {
                DetailBaseActivity.this.showCommentPostResult(false);
            }
        });

        //上报用户行为
        this.logFeedAction(23, newsId, null, newsTitle);
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever view holds focus.
     */
    protected void hideSoftInputBoard() {
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Metadata comes from newsTitle and newsBean rather than the url and title arguments, so
     * setNewsBean must have run before this. The video is paused after audio starts so both don't
     * play at once.
     */
    @Override
    public void onAudioPlay(String url, String title, AudioCallback callback) {
        //初始化状态
        PDAudio.getInstance()
                .setTitle(newsTitle)
                .setAuthor(newsBean.getAuthor());
        startAudio(url,newsBean.getContentType(), newsId, mFirstImageUrl, callback);
        pauseVideo();
    }

    //视频的当前实例
    @Override
    public void getCurrentVideo(NewsVideoPlayer video) {
        // The latest player replaces any earlier one. A non-null player pauses audio, the mirror
        // of onAudioPlay pausing video.
        newsVideoPlayer = video;
        if(null != newsVideoPlayer) {
            pauseAudio();
        }
    }

    public void pauseVideo() {
        // Does nothing when no player has been reported or it isn't playing.
        if(null == newsVideoPlayer) return;
        if(newsVideoPlayer.isPlaying()) newsVideoPlayer.pause();
    }

    @Override
    protected boolean isCurrentAudio() {
        AppLog.d(TAG,"PDAudio.getInstance().getId() " + PDAudio.getInstance().getId());
        AppLog.d(TAG,"this.newsId " + newsId);
        AppLog.d(TAG,"this.newsId.equals(PDAudio.getInstance().getId())" + newsId.equals(PDAudio.getInstance().getId()));
        if(TextUtils.isEmpty(PDAudio.getInstance().getId())) return false;
        if(newsId.equals(PDAudio.getInstance().getId())) {
            AppLog.d(TAG,"当前播放与当前新闻一致，不跳转");
            return true;
        }
        AppLog.d(TAG,"当前播放与当前新闻不一致，可跳转");
        return false;
    }

    /**
     * Passing null detaches the listener, since every call site checks for null.
     */
    public void setDetailListener(DetailListener listener) {
        detailListener = listener;
    }
}
