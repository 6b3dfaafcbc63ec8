/*
 * Shows a news item's comments in a paged list and lets the user post a new one, with a login
 * prompt when nobody is signed in. Comment pages come from the presenter owned by the hosting
 * NewsDetailActivity and arrive through newsCommentsResultCallback, which creates or extends the
 * adapter and advances pageNo and lastCommentId for the next request. The adapter's load-more hook
 * calls reQuestComments again, so paging runs as a loop between that callback and the list. A
 * posted comment comes back through onPostCommentListener and is added locally without reloading.
 * Callers set data through the chained setters before the fragment's views and data are set up,
 * and onDestroy sets isCancel so late results are dropped.
 */
package com.fensatro.en.news.newsdetail.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.common.entity.LoginEntity;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.CommonQueryHelper;
import com.fensatro.en.dao.autoGenerate.AppraisedCommentDao;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.news.newsdetail.NewsDetailActivity;
import com.fensatro.en.news.newsdetail.NewsDetailPresenterImpl;
import com.fensatro.en.news.newsdetail.adapter.NewsCommentsAdapter;
import com.fensatro.en.news.newsdetail.bean.AppraisedComment;
import com.fensatro.en.news.newsdetail.bean.NewsComment;
import com.fensatro.en.news.newsdetail.callback.OnAppraiseCommentResultCallback;
import com.fensatro.en.news.newsdetail.callback.OnLoginCallback;
import com.fensatro.en.util.SoftKeyBoardStateUtil;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.view.CustomDialog;
import com.fensatro.en.view.CustomLoadMoreView;
import com.zenmero.en.base_module.base.BaseFragment;
import com.zenmero.en.base_module.base.contract.BaseContract;
import com.zenmero.en.base_module.manager.ApplicationRepository;
import com.zenmero.en.base_module.manager.toast.ToastManager;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.V;
import com.zenmero.en.base_module.view.status.StatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CommentsDetailFragment extends BaseFragment implements View.OnClickListener,
        SoftKeyBoardStateUtil.SoftKeyboardStateListener, TextWatcher {

    private InputMethodManager mInputMethodManager = null;
    private RecyclerView mRecyclerView = null;
    private NewsCommentsAdapter mAdapter = null;
    private CustomDialog loginDialog = null;
    private String lastCommentId = null;
    /**
     * Expected page length; a page shorter than this ends paging.
     */
    private static final int pageSize = 20;
    /**
     * One-based page index, increased after every page handled in the non-null branch of onResult,
     * including an empty one.
     */
    private int pageNo = 1;

    private NewsDetailPresenterImpl mPresenter;
    private String newsId = null;
    private String publisherAvatarUrl = null;
    private String publisherName = null;
    /**
     * Optional comment pinned at the top of the first page; later pages have any copy of it
     * removed so it does not show twice.
     */
    private MineCommentsBean.DataBean mFirstComment = null;
    /**
     * True until the first page has been handled by checkIfNeedFirstComment, which then switches
     * from inserting the pinned comment to removing duplicates.
     */
    private boolean mIsAddFirstComment = false;
    private boolean mIsPostEventWhileSendComment = false;
    private long mTag;

    /**
     * Set by cancelCallback from onDestroy; once true, every result and error callback returns at
     * once.
     */
    private boolean isCancel = false;

    private Context mContext;

    //arg
    public CommentsDetailFragment setData(String newsId, String publisherName, String publisherAvatarUrl) {
        this.newsId = newsId;
        this.publisherName = publisherName;
        this.publisherAvatarUrl = publisherAvatarUrl;
        return this;
    }

    public CommentsDetailFragment setInfo(long tag) {
        this.mTag = tag;
        this.mIsPostEventWhileSendComment = true;
        return this;
    }

    /**
     * A non-null bean is put first on the first page unless that page already holds its id.
     */
    public CommentsDetailFragment setFirstComment(MineCommentsBean.DataBean commentBean) {
        this.mFirstComment = commentBean;
        this.mIsAddFirstComment = true;
        return this;
    }

    //view
    private ImageView mBackButton;
    private EditText mInput;
    private RelativeLayout mSendButton;
    private TextView mUserName;
    private SoftKeyBoardStateUtil softKeyBoardStateUtil;

    private StatusView statusView;


    @Override
    protected void initView(View view) {
        statusView = (StatusView) V.$(view, R.id.status_view);
        mBackButton = (ImageView) V.$(view, R.id.comments_back);
        mUserName = (TextView) V.$(view, R.id.comments_publisher_name);
        mInput = (EditText) V.$(view, R.id.comments_input);
        mSendButton = (RelativeLayout) V.$(view, R.id.comments_post);
        mRecyclerView = (RecyclerView) V.$(view, R.id.comments_list);
        // getContext must be non-null here or requireNonNull throws.
        mInputMethodManager = (InputMethodManager) Objects.requireNonNull(getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard open and close events on comments_frame drive switchInputMode once configView
        // registers the listener.
        softKeyBoardStateUtil = new SoftKeyBoardStateUtil(V.$(view, R.id.comments_frame));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_comments_fragment;
    }

    @Override
    protected BaseContract.BasePresenter<? extends BaseContract.BaseView> getPresenter() {
        // No presenter of its own; initData borrows the activity's shared presenter instead.
        return null;
    }

    @Override
    protected boolean isNeedBaseStatusColor() {
        return true;
    }

    @Override
    protected void initData() {
        mContext = getContext();
        // The host must be a NewsDetailActivity, or this cast fails.
        mPresenter = ((NewsDetailActivity) Objects.requireNonNull(getActivity())).getCommonPresenter();
        // Reset so a fragment set up again after cancellation handles results once more.
        isCancel = false;
        reQuestComments();
    }

    private void reQuestComments() {
        if (newsId != null && mPresenter != null) {
            // pageNo and lastCommentId both come from the previous page, so each call asks for the
            // page after the one already shown.
            mPresenter.requestComments(newsId, newsCommentsResultCallback, pageNo, pageSize, lastCommentId);
        }
    }


    @Override
    public boolean onBackPressed() {
        ((NewsDetailActivity) Objects.requireNonNull(getActivity())).popupFragment();
        return super.onBackPressed();
    }

    private NewsCommentsAdapter.OnAppraiseCommentListener onAppraiseCommentListener =
            new NewsCommentsAdapter.OnAppraiseCommentListener() {
                @Override
                public void onAppraiseClicked(NewsComment comment, OnAppraiseCommentResultCallback callback) {
                    if (mPresenter != null) {
                        // Passes the current count and a true flag together with the adapter's
                        // callback, which receives the outcome.
                        mPresenter.commentAppraise(comment.getCommentid(), comment.getAppriseNum(), true, callback);
                    }
                }
            };

    /**
     * Shows a loading dialog when login starts and, on each outcome, closes it and toasts a
     * message; subclasses add work on success by overriding and calling super.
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

    public interface OnPostCommentListener {
        void onPostCommentResult(boolean result, AppraisedComment comment);
    }

    private OnPostCommentListener onPostCommentListener = new OnPostCommentListener() {
        @Override
        public void onPostCommentResult(boolean result, AppraisedComment comment) {
            // Only a successful post reaches the list; the toast below is chosen separately from
            // the same flag.
            if (result) {
                addCommentToList(comment);
            }
            if (result) {
                ToastManager.showSuccess(ApplicationRepository.application().getString(R.string.news_detail_send_comment_succeed));
            } else {
                // A failure reads as a network error when there is no connection and as a send
                // failure otherwise.
                ToastManager.showError(NetworkUtils.isConnected()
                        ? ApplicationRepository.application().getString(R.string.news_detail_send_comment_failed)
                        : ApplicationRepository.application().getString(R.string.rmrb_common_networkerror_tip));
            }
        }
    };

    private NewsCommentsResultCallback newsCommentsResultCallback = new NewsCommentsResultCallback() {
        @Override
        public void onResult(List<NewsComment> arrayList) {
            if (isCancel) {
                return;
            }
            // Empty status only when nothing came back and nothing is shown yet; an empty later
            // page falls through and ends paging.
            if ((arrayList == null || arrayList.isEmpty())
                    && (mAdapter == null || mAdapter.getData().isEmpty())) {
                statusView.inEmptyComment();
                return;
            }

            if (null != arrayList) {
                statusView.inSuccess();
                // Size taken before the pinned comment is inserted or removed, so it is the count
                // the server sent.
                int fetchedSize = arrayList.size();
                checkIfNeedFirstComment(arrayList);
                // Marks each comment already stored locally as appraised, so its appraised state
                // comes from local storage.
                checkIfUserAppraised(arrayList); //check if the user have appraised the comments already at previous times
                // The first page with data builds the adapter; later pages are appended to it.
                if (null == mAdapter) {
                    createAdapter(arrayList);
                } else {
                    mAdapter.addCommentsList(arrayList);
                }
                pageNo += 1;
                if (arrayList.size() > 0) {
                    // The cursor is the id of the last item in the list as changed above, so a
                    // pinned comment placed first does not move it.
                    lastCommentId = arrayList.get(arrayList.size() - 1).getCommentid();
                }
                // Both counts must fall short of 20. Example: the server sends 19 and the pinned
                // comment is inserted, making 20; the list test fails, so loading continues.
                if (arrayList.size() < pageSize && fetchedSize < pageSize) {
                    loadNoData();
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // A null page with rows already shown adds nothing and ends load-more.
                if (mAdapter != null) {
                    List<NewsComment> commentList = new ArrayList<>();
                    mAdapter.addCommentsList(commentList);
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (isCancel) {
                return;
            }
            // With rows on screen only the load-more footer shows a failure; with none the whole
            // view switches to the network error state.
            if (mAdapter != null && !mAdapter.getData().isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreFail();
            } else {
                statusView.inNetError();
            }
        }

        @Override
        public void cancelCallback() {
            isCancel = true;
        }
    };

    private void createAdapter(List<NewsComment> arrayList) {
        // Vertical list; built only once, as later pages reuse this adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsCommentsAdapter(arrayList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnAppraiseComment(onAppraiseCommentListener);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Reaching the end of the list requests the next page with the current pageNo and
        // lastCommentId.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> reQuestComments());
    }

    private void loadNoData() {
        mAdapter.getLoadMoreModule().loadMoreEnd(true);
        // The no-more footer appears only under at least one row.
        if (!mAdapter.getData().isEmpty()) {
            View noMoreView = getLayoutInflater().inflate(
                    R.layout.layout_commen_no_more_foot, mRecyclerView, false);
            mAdapter.addFooterView(noMoreView);
        }
    }

    private void checkIfUserAppraised(List<NewsComment> commentList) {
        for (NewsComment comment : commentList) {
            // A stored row for the id marks the comment; a null result from any cause leaves the
            // flag as it was.
            if (getUserAppraisedComment(comment.getCommentid()) != null) {
                comment.setUserAppraised(true);
            }
        }
    }

    private void checkIfNeedFirstComment(List<NewsComment> commentList) {
        if (mFirstComment != null) {
            if (mIsAddFirstComment) {
                boolean isAdded = false;
                for (NewsComment comment : commentList) {
                    // Any match in the page means the server already returned the pinned comment,
                    // so no copy is made.
                    if (comment.getCommentid().equals(mFirstComment.getCommentId())) {
                        isAdded = true;
                    }
                }

                // Copies the bean's fields into a NewsComment and puts it at index 0 so it is
                // listed first.
                if (!isAdded) {
                    NewsComment firstComment = new NewsComment();
                    firstComment.setUserImage(mFirstComment.getUserImage());
                    firstComment.setNickName(mFirstComment.getNickName());
                    firstComment.setCreateTime(mFirstComment.getCreateTime());
                    firstComment.setCommentContent(mFirstComment.getCommentContent());
                    firstComment.setAppriseNum(mFirstComment.getAppriseNum());
                    firstComment.setCommentid(mFirstComment.getCommentId());
                    firstComment.setDeviceId(mFirstComment.getDeviceId());
                    firstComment.setNewsId(mFirstComment.getNewsid());
                    commentList.add(0, firstComment);
                }
                mIsAddFirstComment = false;
            } else {
                // Later pages drop every entry with the pinned id, as it is already shown at the
                // top.
                Iterator<NewsComment> iterator = commentList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getCommentid().equals(mFirstComment.getCommentId())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns the first local row matching the id, or null when no user is logged in, the id is
     * null, nothing matches or the query throws.
     */
    private AppraisedComment getUserAppraisedComment(String commentId) {
        if (!UserInfo.getInstance().isLogin()) {
            return null;
        }
        if (commentId == null) {
            return null;
        }
        try {
            List<AppraisedComment> commentList = CommonQueryHelper.getInstance().queryList(AppraisedCommentDao.Properties.CommentId.eq(commentId), AppraisedComment.class);
            if (commentList != null && commentList.size() > 0) {
                return commentList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public interface NewsCommentsResultCallback {
        void onResult(List<NewsComment> arrayList);

        void onError(Throwable throwable);

        void cancelCallback();
    }


    @Override
    protected void configView() {
        // Text changes toggle the send button through afterTextChanged.
        mInput.addTextChangedListener(this);
        mInput.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mSendButton.setOnClickListener(this);
        softKeyBoardStateUtil.addSoftKeyboardStateListener(this);
        statusView.setBackBtnClickListener(this);
        // Handles status codes from the status view; codes other than 2 are ignored.
        statusView.setStatusClickListener(status -> {
            // status 2: retry after a load error
            if (2 == status) {
                statusView.inLoading();
                reQuestComments();
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.comments_back:
                // The listener is removed before focus is cleared and the keyboard hidden, so
                // closing the keyboard no longer calls switchInputMode while the fragment is
                // leaving.
                if (softKeyBoardStateUtil != null) {
                    softKeyBoardStateUtil.removeSoftKeyboardStateListener(this);
                }
                if (mInput != null) {
                    mInput.clearFocus();
                }
                if (mInputMethodManager != null) {
                    if (mInput != null) {
                        mInputMethodManager.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                }
                ((NewsDetailActivity) Objects.requireNonNull(getActivity())).popupFragment();
                break;
            case R.id.comments_input:
                // Tapping the field only requests focus; the keyboard listener then shows the send
                // button.
                mInput.requestFocus();
                break;
            case R.id.comments_post:
                sendComment();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only space characters are removed before the test, so input of spaces alone disables
        // sending.
        if (mInput.getText().toString().replace(" ", "").equals("")) {
            mSendButton.setSelected(false);
            mSendButton.setClickable(false);
        } else {
            mSendButton.setSelected(true);
            mSendButton.setClickable(true);
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        switchInputMode(true);
    }

    @Override
    public void onSoftKeyboardClosed() {
        switchInputMode(false);
    }

    /**
     * An open keyboard shows the send button and focuses the input; a closed one hides the button
     * and clears focus. Each branch returns at once, so the loop body runs only once.
     */
    private void switchInputMode(boolean isSoftKeyBoardOpen) {
        while (true) {
            if (isSoftKeyBoardOpen) {
                showView(mSendButton);
                mInput.requestLayout();
                mInput.requestFocus();
                return;
            } else {
                hideView(mSendButton);
                mInput.requestLayout();
                mInput.clearFocus();
                return;
            }
        }
    }

    private void showView(View v) {
        int visibility = v.getVisibility();
        v.setVisibility(View.VISIBLE);
        // A view that was GONE took no space, so layout is requested again once it becomes
        // visible.
        if (visibility == View.GONE) {
            v.requestLayout();
        }
    }

    private void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    private void sendComment() {
        if (null != mPresenter) {
            // The text is captured before the field is cleared, so the login path below still
            // sends what was typed.
            String usercomment = mInput.getText().toString();
            mInput.setText("");
            mInput.clearFocus();
            // The field is cleared even when the text is blank and nothing is sent.
            if (StringUtil.isStringNullOrEmpty(usercomment.replace(" ", ""))) {
                return;
            }
            mInputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getActivity()).getWindow().getDecorView().getWindowToken(), 0);
            if (!UserInfo.getInstance().isLogin()) {
                // Without a login the comment is sent only after login succeeds; cancel or failure
                // drops it after the toast.
                showLoginDialog(new OnLoginSuccessCallback() {
                    @Override
                    public void onLoginSuccess() {
                        super.onLoginSuccess();
                        mPresenter.sendComment(usercomment, newsId, onPostCommentListener);
                    }
                });
            } else {
                mPresenter.sendComment(usercomment, newsId, onPostCommentListener);
            }
        }
    }

    /**
     * Copies the posted comment into a NewsComment with the appraised flag off.
     */
    private void addCommentToList(AppraisedComment comment) {
        NewsComment appraisedComment = new NewsComment();
        appraisedComment.setUserAppraised(false);
        appraisedComment.setAppriseNum(comment.getAppriseNum());
        appraisedComment.setCommentContent(comment.getCommentContent());
        appraisedComment.setCommentid(comment.getCommentId());
        appraisedComment.setCreateTime(comment.getCreateTime());
        appraisedComment.setNickName(comment.getNickname());
        appraisedComment.setUserImage(comment.getUserImage());
        // No adapter means the empty state is showing, so this builds the list with the single
        // comment, closes paging with the footer and switches the view to success.
        if (mAdapter == null) {
            List<NewsComment> commentList = new ArrayList<>();
            commentList.add(appraisedComment);
            createAdapter(commentList);
            loadNoData();
            statusView.inSuccess();
        } else {
            mAdapter.addNewComment(appraisedComment);
        }
    }

    @Override
    public void showError(Throwable throwable) {

    }

    /**
     * Each provider button starts a login with the given callback, and any tap in the dialog ends
     * by dismissing it.
     */
    public void showLoginDialog(OnLoginCallback callback) {
        View.OnClickListener listener = view -> {
            switch (view.getId()) {
                case R.id.dialog_login_facebook:
                    // Facebook, Twitter and WeChat share this call and differ only in the platform
                    // constant.
                    LoginEntity.doLogin(getContext(), SHARE_MEDIA.FACEBOOK, callback);
                    break;
                case R.id.dialog_login_twitter:
                    LoginEntity.doLogin(getContext(), SHARE_MEDIA.TWITTER, callback);
                    break;
                case R.id.dialog_login_weChat:
                    LoginEntity.doLogin(getContext(), SHARE_MEDIA.WEIXIN, callback);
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
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        };
        // Bottom-anchored dialog, full width and wrap-content height; every button shares the one
        // listener above.
        loginDialog = new CustomDialog.Builder(getContext())
                .style(R.style.LoginDialog)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .gravity(Gravity.BOTTOM)
                .view(R.layout.dialog_login)
                .addViewOnclick(R.id.dialog_login_facebook, listener)
                .addViewOnclick(R.id.dialog_login_twitter, listener)
                .addViewOnclick(R.id.dialog_login_weChat, listener)
                .addViewOnclick(R.id.dialog_login_close, listener)
                .build();
        loginDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing without a host activity or its immersion bar, as there is no status bar to
        // style.
        if (getActivity() == null || ((NewsDetailActivity) getActivity()).mImmersionBar == null) {
            return;
        }
        ((NewsDetailActivity) getActivity()).mImmersionBar
                .statusBarColor(R.color.base_white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @Override
    public void onDestroy() {
        // Sets isCancel before the base teardown, so result and error callbacks that arrive later
        // are ignored.
        if (newsCommentsResultCallback != null) {
            newsCommentsResultCallback.cancelCallback();
        }
        super.onDestroy();
    }


}
