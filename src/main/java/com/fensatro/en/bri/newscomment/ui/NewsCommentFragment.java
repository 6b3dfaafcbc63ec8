/*
 * Shows the comment list for one news item inside a detail activity and lets the user post
 * comments and like them. The host configures it with setData, and optionally setFirstComment and
 * setInfo, before the view is created. onCreateView wires the views and asks the server for the
 * first page. Each page goes through newsCommentsResultCallback, which pins or filters the
 * caller's first comment, marks comments found in the local liked-comments table and appends them
 * to the adapter. Paging uses lastCommentId as a cursor. Posting and liking call the server and
 * report back through onPostCommentListener and onAppraiseCommentListener.
 */
package com.fensatro.en.bri.newscomment.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.network.exception.ResponseCodeException;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.fensatro.en.R;
import com.fensatro.en.bri.newscomment.model.CommentAppraiseModel;
import com.fensatro.en.bri.newscomment.model.NewsCommentsModel;
import com.fensatro.en.bri.newscomment.model.PostCommentModel;
import com.fensatro.en.bri.newsdetail.ui.ImageDetailActivity;
import com.fensatro.en.bri.newsdetail.ui.NormalDetailActivity;
import com.fensatro.en.common.entity.LoginEntity;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.AppraisedCommentDao;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.news.newsdetail.adapter.NewsCommentsAdapter;
import com.fensatro.en.news.newsdetail.bean.AppraisedComment;
import com.fensatro.en.news.newsdetail.bean.NewsComment;
import com.fensatro.en.news.newsdetail.callback.OnAppraiseCommentResultCallback;
import com.fensatro.en.news.newsdetail.callback.OnLoginCallback;
import com.fensatro.en.util.RxUtil;
import com.fensatro.en.util.SoftKeyBoardStateUtil;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.view.CustomDialog;
import com.zenmero.en.base_module.base.fragment.LazyFragmentNoMVP;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.V;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class NewsCommentFragment extends LazyFragmentNoMVP implements View.OnClickListener {

    private InputMethodManager mInputMethodManager = null;
    private ImageView mBackButton; // 返回按钮
    private TextView mUserName; // 发布人昵称
    private EditText mInput; // 评论输入框
    private RecyclerView mRecyclerView = null; // 评论列表
    private NewsCommentsAdapter mAdapter = null;
    private SmartRefreshLayout mRefreshLayout; // 上拉刷新控件
    private RelativeLayout mSendButton; // 发送按钮
    private CustomDialog loginDialog = null;
    /**
     * Cursor for paging: null on the first request, then the id of the last comment in the
     * previous page.
     */
    private String lastCommentId = null;
    private int pageNo = 1;
    /**
     * Page size sent to the server and also used to detect the last page: a page with fewer items
     * ends loading.
     */
    private static final int pageSize = 20; // 每一页评论数量
    private String newsId = null;
    private String publisherAvatarUrl = null;
    private String publisherName = null;
    private long mTag;
    /**
     * Comment the caller wants pinned at the top of the list, paired with mIsAddFirstComment,
     * which is true only until the first page has been handled.
     */
    private MineCommentsBean.DataBean mFirstComment = null;
    private boolean mIsAddFirstComment = false;
    private boolean mIsPostEventWhileSendComment = false;
    private SoftKeyBoardStateUtil softKeyBoardStateUtil;

    /**
     * Enables the send button only when the input has something other than spaces.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the space character is stripped, so text made only of spaces counts as empty,
            // while tabs or newlines count as content.
            if (mInput.getText().toString().replace(" ", "").equals("")) {
                mSendButton.setSelected(false);
                mSendButton.setClickable(false);
            } else {
                mSendButton.setSelected(true);
                mSendButton.setClickable(true);
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initListener because the listeners are attached to the views
        // and to softKeyBoardStateUtil, which initView creates. The first request shows the
        // loading view; later pages load without it.
        View view = inflater.inflate(R.layout.fragment_news_comment, container, false);
        onCreateView(view);
        initView(view);
        initListener();
        reQuestComments(true);
        return view;
    }

    private void initListener() {
        this.mInput.addTextChangedListener(this.watcher);
        this.mInput.setOnClickListener(this);
        this.mBackButton.setOnClickListener(this);
        this.mSendButton.setOnClickListener(this);
        softKeyBoardStateUtil.addSoftKeyboardStateListener(softKeyboardStateListener);
        // Pull-to-refresh is off, so the list only grows through load-more; each load-more fetches
        // the page after lastCommentId.
        this.mRefreshLayout.setEnableRefresh(false);
        this.mRefreshLayout.setEnableOverScrollDrag(false);
        this.mRefreshLayout.setEnableAutoLoadmore(true);
        this.mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                reQuestComments(false);
            }
        });
    }

    /**
     * Null or empty messages are ignored. Off the main thread the toast is posted to the
     * activity's UI thread. If there is no activity, it falls through to a direct call with a null
     * context.
     */
    public void toast(final String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (Looper.myLooper() != Looper.getMainLooper() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Retries without the loading view, from the current cursor, so a failed later page is
     * requested again rather than the first page.
     */
    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        reQuestComments(false);
    }

    @Override
    public void onInvisibleDestroy() {

    }

    @Override
    public void onLazyLoad() {

    }

    protected void initView(View self) {
        this.mBackButton = V.$(self, R.id.comments_back);
        this.mUserName = V.$(self, R.id.comments_publisher_name);
        // publisherName comes from setData, so setData must be called before the view is built or
        // the title stays empty.
        this.mUserName.setText(publisherName);
        this.mInput = V.$(self, R.id.comments_input);
        this.mSendButton = V.$(self, R.id.comments_post);
        this.mRefreshLayout = V.$(self, R.id.comments_refresh_container);
        this.mRecyclerView = V.$(self, R.id.comments_list);
        // Throws if the fragment has no context at this point.
        this.mInputMethodManager = (InputMethodManager) Objects.requireNonNull(getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        softKeyBoardStateUtil = new SoftKeyBoardStateUtil(V.$(self, R.id.comments_frame));
    }

    /**
     * Only sets the flag to true; comments with no local liked record keep whatever flag they
     * already have. Runs one database query per comment.
     */
    private void checkIfUserAppraised(List<NewsComment> comments) {
        for (NewsComment c : comments) {
            AppraisedComment apc = getUserAppraisedComment(c.getCommentid());
            if (apc != null) {
                c.setUserAppraised(true);
            }
        }
    }

    /**
     * Works on the page list in place. On the first page after setFirstComment, the pinned comment
     * is inserted at index 0 unless the page already holds the same id, and the flag is cleared.
     * On every later page, any comment with that id is removed so it is not shown twice. Example:
     * first comment C with a first page A,B gives C,A,B; a later page D,C,E becomes D,E.
     */
    private void checkIfNeedFirstComment(List<NewsComment> comments) {
        if (mFirstComment != null) {
            if (mIsAddFirstComment) { // 添加第一条评论
                boolean isExist = false;
                for (NewsComment c : comments) {
                    if (c.getCommentid().equals(mFirstComment.getCommentId())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    NewsComment toShow = new NewsComment();
                    toShow.setUserImage(mFirstComment.getUserImage());
                    toShow.setNickName(mFirstComment.getNickName());
                    toShow.setCreateTime(mFirstComment.getCreateTime());
                    toShow.setCommentContent(mFirstComment.getCommentContent());
                    toShow.setAppriseNum(mFirstComment.getAppriseNum());
                    toShow.setCommentid(mFirstComment.getCommentId());
                    toShow.setDeviceId(mFirstComment.getDeviceId());
                    toShow.setNewsId(mFirstComment.getNewsid());
                    comments.add(0, toShow);
                }
                mIsAddFirstComment = false;
            } else { // 过滤用户评论列表
                Iterator<NewsComment> iterator = comments.iterator();
                while (iterator.hasNext()) {
                    NewsComment c = iterator.next();
                    if (c.getCommentid().equals(mFirstComment.getCommentId())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Looks up the local liked-comments table, which onAppraiseCommentListener fills. It returns
     * null when the user is logged out, when the id is null, when nothing matches or when the
     * query throws. Otherwise it returns the first match.
     */
    private AppraisedComment getUserAppraisedComment(String commentId) {
        if (!UserInfo.getInstance().isLogin()) {
            return null;
        }
        if (commentId == null) {
            return null;
        }
        try {
            List<AppraisedComment> appraisedComment = CommonQueryHelper.getInstance().queryList(
                    AppraisedCommentDao.Properties.CommentId.eq(commentId), AppraisedComment.class);
            if (appraisedComment != null && appraisedComment.size() > 0) {
                return appraisedComment.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builder-style setter that returns this for chaining. newsId is required: without it
     * reQuestComments does nothing.
     */
    public NewsCommentFragment setData(String newsId, String nickname, String imageUrl) {
        this.newsId = newsId;
        this.publisherName = nickname;
        this.publisherAvatarUrl = imageUrl;
        return this;
    }

    /**
     * Stores the tag and sets mIsPostEventWhileSendComment; chainable like setData.
     */
    public NewsCommentFragment setInfo(long tag) {
        this.mTag = tag;
        this.mIsPostEventWhileSendComment = true;
        return this;
    }

    /**
     * Arms checkIfNeedFirstComment to pin this comment on the first page that arrives.
     */
    public NewsCommentFragment setFirstComment(MineCommentsBean.DataBean firstComment) {
        this.mFirstComment = firstComment;
        this.mIsAddFirstComment = true;
        return this;
    }

    /**
     * Asks the host detail activity to pop this fragment, then returns the base class's answer.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() instanceof ImageDetailActivity) {
            ((ImageDetailActivity) Objects.requireNonNull(getActivity())).popupFragment();
        } else if (getActivity() instanceof NormalDetailActivity) {
            ((NormalDetailActivity) Objects.requireNonNull(getActivity())).popupFragment();
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comments_back:
                // The keyboard listener is removed before the keyboard is hidden, so closing the
                // keyboard here does not call switchInputMode on a fragment that is being popped.
                if (softKeyBoardStateUtil != null) {
                    softKeyBoardStateUtil.removeSoftKeyboardStateListener(softKeyboardStateListener);
                }
                if (mInput != null) {
                    mInput.clearFocus();
                }
                if (mInputMethodManager != null && mInput != null) {
                    mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                }
                if (getActivity() instanceof ImageDetailActivity) {
                    ((ImageDetailActivity) Objects.requireNonNull(getActivity())).popupFragment();
                } else if (getActivity() instanceof NormalDetailActivity) {
                    ((NormalDetailActivity) Objects.requireNonNull(getActivity())).popupFragment();
                }
                break;
            case R.id.comments_input:
                mInput.requestFocus();
                break;
            case R.id.comments_post:
                sendComment();
                break;
            default:
                break;
        }
    }

    /**
     * The send button is visible only while the soft keyboard is open; the keyboard listener
     * drives this method.
     */
    private void switchInputMode(boolean showInputView) {
        if (showInputView) {
            showView(mSendButton);
            mInput.requestLayout();
            mInput.requestFocus();
        } else {
            hideView(mSendButton);
            mInput.requestLayout();
            mInput.clearFocus();
        }
    }

    /**
     * A layout pass is requested only when the view was GONE, since only then did it take no space
     * before.
     */
    private void showView(View v) {
        int beforeVisibility = v.getVisibility();
        v.setVisibility(View.VISIBLE);
        if (beforeVisibility == View.GONE) {
            v.requestLayout();
        }
    }

    private void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    /**
     * Converts the server's posted-comment result into a list item. It starts as not liked because
     * the comment was just created.
     */
    private void addCommentToList(AppraisedComment appraisedComment) {
        if (appraisedComment == null) {
            return;
        }
        NewsComment comment = new NewsComment();
        comment.setUserAppraised(false);
        comment.setAppriseNum(appraisedComment.getAppriseNum());
        comment.setCommentContent(appraisedComment.getCommentContent());
        comment.setCommentid(appraisedComment.getCommentId());
        comment.setCreateTime(appraisedComment.getCreateTime());
        comment.setNickName(appraisedComment.getNickname());
        comment.setUserImage(appraisedComment.getUserImage());
        mAdapter.addNewComment(comment);
    }

    /**
     * Builds a new bottom dialog on each call and replaces loginDialog. Each platform button
     * starts login through LoginEntity with the given callback. After any button, including close,
     * the dialog is dismissed.
     */
    public void showLoginDialog(final OnLoginCallback callback) {
        View.OnClickListener loginBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_login_facebook:
                        LoginEntity.doLogin(getContext(), SHARE_MEDIA.FACEBOOK, callback);
                        break;
                    case R.id.dialog_login_weChat:
                        LoginEntity.doLogin(getContext(), SHARE_MEDIA.WEIXIN, callback);
                        break;
                    case R.id.dialog_login_twitter:
                        LoginEntity.doLogin(getContext(), SHARE_MEDIA.TWITTER, callback);
                        break;
                    case R.id.dialog_login_close:
                        if (loginDialog != null) {
                            loginDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
            }
        };
        loginDialog = new CustomDialog.Builder(getContext())
                .style(R.style.LoginDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_login)
                .addViewOnclick(R.id.dialog_login_facebook, loginBtnListener)
                .addViewOnclick(R.id.dialog_login_twitter, loginBtnListener)
                .addViewOnclick(R.id.dialog_login_weChat, loginBtnListener)
                .addViewOnclick(R.id.dialog_login_close, loginBtnListener)
                .build();
        loginDialog.show();
    }

    /**
     * Shared login feedback: a loading dialog on start, then dismissal and a toast for success,
     * cancel or failure. sendComment subclasses it to resend the comment after
     * super.onLoginSuccess.
     */
    private abstract class OnLoginSuccessCallback implements OnLoginCallback {
        @Override
        public void onLoginStart() {
            showLoadingDialog(Objects.requireNonNull(getActivity()).getResources().getString(R.string.login));
        }

        @Override
        public void onLoginSuccess() {
            dismissLoadingDialog();
            toast(Objects.requireNonNull(getActivity()).getResources().getString(R.string.login_success));
        }

        @Override
        public void onLoginCancel() {
            dismissLoadingDialog();
            toast(Objects.requireNonNull(getActivity()).getResources().getString(R.string.login_cancel));
        }

        @Override
        public void onLoginFailed() {
            dismissLoadingDialog();
            toast(Objects.requireNonNull(getActivity()).getResources().getString(R.string.login_failed));
        }
    }

    /**
     * Result of posting a comment: success flag plus the comment the server returned, which is
     * null on failure.
     */
    public interface OnPostCommentListener {
        void onPostCommentResult(boolean success, AppraisedComment result);
    }

    /**
     * Receives each page of comments. cancelCallback makes later results be ignored.
     */
    public interface NewsCommentsResultCallback {
        void onResult(List<NewsComment> comments);

        void onError(Throwable error);

        void cancelCallback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets a white status bar with dark icons through the host activity's immersion bar, when
        // the host is one of the two detail activities and the bar exists.
        if (getActivity() != null) {
            if (getActivity() instanceof ImageDetailActivity) {
                if (((ImageDetailActivity) Objects.requireNonNull(getActivity())).mImmersionBar != null) {
                    ((ImageDetailActivity) Objects.requireNonNull(getActivity())).mImmersionBar.
                            statusBarColor(R.color.base_white).statusBarDarkFont(true, 0.2f).init();
                }
            } else if (getActivity() instanceof NormalDetailActivity) {
                if (((NormalDetailActivity) Objects.requireNonNull(getActivity())).mImmersionBar != null) {
                    ((NormalDetailActivity) Objects.requireNonNull(getActivity())).mImmersionBar.
                            statusBarColor(R.color.base_white).statusBarDarkFont(true, 0.2f).init();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels first so any page that arrives after destruction is dropped instead of touching
        // views that are gone.
        newsCommentsResultCallback.cancelCallback();
        super.onDestroy();
    }

    /**
     * Opening the keyboard shows the send button and focuses the input; closing it hides the
     * button and clears focus.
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

    /**
     * Requests the page after lastCommentId, which is null on the first call. Status 0 passes the
     * page list to newsCommentsResultCallback. Any other status reports onError(null), which ends
     * the load-more spinner without showing the error view. A network failure passes the exception
     * so the error view is shown.
     */
    private void reQuestComments(boolean isShowLoading) {
        if (newsId == null) {
            return;
        }
        if (isShowLoading) {
            showLoading();
        }
        // No request is made while detached from an activity, and in that case the loading view
        // shown above stays up.
        if (getActivity() != null) {
            NewsCommentsModel.getNewsComments(newsId, lastCommentId, pageSize, false, new Callback() {
                @Override
                public void onResponse(Response response) {
                    dismissLoading();
                    if (response.status == 0) {
                        NewsCommentsModel m = (NewsCommentsModel) response;
                        if (newsCommentsResultCallback != null) {
                            newsCommentsResultCallback.onResult(m.data.data);
                        }
                    } else {
                        if (newsCommentsResultCallback != null) {
                            newsCommentsResultCallback.onError(null);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    if (newsCommentsResultCallback != null) {
                        newsCommentsResultCallback.onError(e);
                    }
                }
            });
        }
    }

    /**
     * The input is read and cleared before the check, so text made only of spaces is silently
     * discarded. A logged-out user gets the login dialog; the captured text is posted only if
     * login succeeds and is lost on cancel or failure.
     */
    private void sendComment() {
        final String commentText = mInput.getText().toString();
        mInput.setText("");
        mInput.clearFocus();
        if (!StringUtil.isStringNullOrEmpty(commentText.replace(" ", ""))) {
            mInputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getActivity()).getWindow().getDecorView().getWindowToken(), 0);
            if (!UserInfo.getInstance().isLogin()) {
                showLoginDialog(new OnLoginSuccessCallback() {
                    @Override
                    public void onLoginSuccess() {
                        super.onLoginSuccess();
                        sendComment(commentText);
                    }
                });
            } else {
                sendComment(commentText);
            }
        }
    }

    void checkCommentAppraise(String commentId) {
    }

    /**
     * Posts the comment for newsId and reports through onPostCommentListener. A non-zero status or
     * a ResponseCodeException triggers RxUtil.handleToken. A non-zero status is still reported as
     * a failure with m.data.
     */
    private void sendComment(String comment) {
        if (getActivity() != null) {
            PostCommentModel.sendComment(newsId, comment, new Callback() {
                @Override
                public void onResponse(Response response) {
                    if (response.status != 0) {
                        RxUtil.handleToken();
                    }
                    PostCommentModel m = (PostCommentModel) response;
                    if (onPostCommentListener != null) {
                        onPostCommentListener.onPostCommentResult(m.status == 0, m.data);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ResponseCodeException) {
                        RxUtil.handleToken();
                    }
                    if (onPostCommentListener != null) {
                        onPostCommentListener.onPostCommentResult(false, null);
                    }
                }
            });
        }
    }

    /**
     * On success the returned comment is appended to the adapter; in both cases a toast with the
     * matching text is shown.
     */
    private OnPostCommentListener onPostCommentListener = new OnPostCommentListener() {
        @Override
        public void onPostCommentResult(boolean success, AppraisedComment comment) {
            if (success) {
                addCommentToList(comment);
            }
            String string = ApplicationRepository.application().getString(
                    success ?
                            R.string.news_detail_send_comment_succeed : R.string.news_detail_send_comment_failed
            );
            if (success) {
                ToastManager.showSuccess(string);
            } else {
                ToastManager.showError(string);
            }
        }
    };

    /**
     * isCancel is set only by cancelCallback from onDestroy and, once set, turns both result
     * methods into no-ops.
     */
    private NewsCommentsResultCallback newsCommentsResultCallback = new NewsCommentsResultCallback() {
        private boolean isCancel = false;

        @Override
        public void onResult(List<NewsComment> comments) {
            if (isCancel) {
                return;
            }
            if (comments != null && getActivity() != null) {
                // The size is taken before the first comment is pinned or filtered, because that
                // changes the list length. Example: 20 received plus a pinned comment makes 21
                // shown, but the page still counts as full and loading goes on; 19 received ends
                // it.
                int receivedCount = comments.size();
                checkIfNeedFirstComment(comments);
                checkIfUserAppraised(comments);
                // The adapter is created on the first page, with its layout manager, like listener
                // and an empty-state view. Later pages are appended.
                if (mAdapter == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    layoutManager.setAutoMeasureEnabled(true);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mAdapter = new NewsCommentsAdapter(comments);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnAppraiseComment(onAppraiseCommentListener);
                    //视图显示无评论
                    View commentsEmptyView = getLayoutInflater().inflate(R.layout.view_me_empty_comments, mRecyclerView, false);
                    mAdapter.setEmptyView(commentsEmptyView);
                } else {
                    mAdapter.addCommentsList(comments);
                }
                ++pageNo;
                if (comments.size() > 0) {
                    // The cursor comes from the list after filtering. If the server sent nothing
                    // but a pinned comment was inserted, the cursor becomes the pinned comment's
                    // id.
                    lastCommentId = comments.get(comments.size() - 1).getCommentid();
                }
                dismissLoading();
                // A short page means no more data: load-more is turned off and a "no more" footer
                // is added. Each short page adds one footer.
                if (receivedCount < pageSize) {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                    mRefreshLayout.setEnableLoadmore(false);
                    //没有更多信息footview
                    View foot = getLayoutInflater().inflate(R.layout.layout_commen_no_more_foot, mRecyclerView, false);
                    mAdapter.addFooterView(foot);
                } else {
                    mRefreshLayout.finishLoadmore();
                }
            } else {
                // A null list, or no activity, ends paging as if there were no more data and
                // appends an empty list to an existing adapter.
                ArrayList<NewsComment> comment = new ArrayList<>();
                if (mAdapter != null) {
                    mAdapter.addCommentsList(comment);
                }
                mRefreshLayout.finishLoadmoreWithNoMoreData();
                dismissLoading();
            }
        }

        @Override
        public void onError(Throwable error) {
            if (isCancel) {
                return;
            }
            // A null error comes from a non-zero response status and only stops the load-more
            // spinner.
            if (error != null) {
                showErrorView(error);
            }
            mRefreshLayout.finishLoadmore();
        }

        @Override
        public void cancelCallback() {
            isCancel = true;
        }
    };


    /**
     * Sends a like for the comment and reports the outcome to the adapter's callback. On status 0
     * it also stores the comment id and its like count, as held by the item at click time, in the
     * local table that later pages read through checkIfUserAppraised. Non-zero status and network
     * failure both report false.
     */
    private NewsCommentsAdapter.OnAppraiseCommentListener onAppraiseCommentListener = new NewsCommentsAdapter.OnAppraiseCommentListener() {
        @Override
        public void onAppraiseClicked(final NewsComment comment, final OnAppraiseCommentResultCallback callback) {
            if (getActivity() != null) {
                CommentAppraiseModel.appraiseComment(comment.getCommentid(), new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response.status == 0) {
                            if (callback != null) {
                                callback.onAppraiseResult(true);
                            }
                            // 数据库记录赞过的评论
                            AppraisedComment appraisedComment = new AppraisedComment();
                            appraisedComment.setCommentId(comment.getCommentid());
                            appraisedComment.setLikeCount(comment.getAppriseNum());
                            GreenDaoHelper.getDaoInstance().getAppraisedCommentDao().insert(appraisedComment);
                        } else {
                            if (callback != null) {
                                callback.onAppraiseResult(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onAppraiseResult(false);
                        }
                    }
                });
                // Runs right after the request is queued, not after it answers.
                checkCommentAppraise(comment.getCommentid());
            }
        }
    };

}
