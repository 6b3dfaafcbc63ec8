/*
 * Shows a bottom-sheet panel that lists, pages, posts, deletes and likes comments for one piece of
 * content. The caller constructs it with a context, calls builder to inflate the layout and wire
 * the adapter, refresh footer and function bar, calls setViewModel, and then calls setInitData to
 * start loading. Requests go to the CommentViewModel, and results come back through
 * setCommentData, setSecondData, submitCommentSuccess, delCommentSuccess and the fail methods. The
 * flat list comments is kept in step with the adapter's comment rows, while rootComments holds the
 * server's top-level items with their child lists. Dismissing the sheet resets the paging and
 * content state.
 */
package com.ralrobex.comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.logger.Logger;
import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.comment.comment.vm.CommentViewModel;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.comment.view.BottomCommentFunctionBar;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.widget.CommomLoadMoreFooter;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.request.PublishCommentParameterBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.matisse.util.ToastNightUtil;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.toolset.SpUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Implements OnLoadMoreListener so the refresh layout's load-more footer drives paging through
 * onLoadMore.
 */
public class CommentSheetDialog implements OnLoadMoreListener {


    private PageLoadingView loadingView;
    private CommentListAdapter adapter;
    private View rootView;
    /**
     * Row the reply dialog targets, or -1 for a top-level comment; openReplyDialog sets it and the
     * publish callback reads it.
     */
    private int replyPosition;
    /**
     * Top-level items as the server returned them, including their child lists; used to build
     * excluded-id lists and to attach new replies.
     */
    private List rootComments = new ArrayList<>();
    /**
     * Flat rows in adapter order: top-level comments, their loaded replies, and synthetic level-3
     * "view all replies" rows.
     */
    private List comments = new ArrayList<>();
    /**
     * Last slide offset reported by the bottom sheet; zeroed on dismiss.
     */
    private float offset = 0;
    private int pageSize = 10;
    /**
     * 1-based page of top-level comments; it is advanced before a request and rolled back when
     * that page fails or comes back empty.
     */
    private int pageIndex = 1;
    private String leaderArticle = "0";
    private TransparentBean transparentBean;
    private boolean hasMoreData = false;
    /**
     * Guards against adding the level-5 "no more" row more than once per first-page load.
     */
    private boolean noMoreShown = false;
    /**
     * True while the adapter holds a placeholder row instead of comments, so the first top-level
     * post clears it.
     */
    private boolean isEmptyState = true;
    private int loadedCount;
    private CommentCommitDialog commitDialog;
    private Context context;
    private BoldTextView titleView;
    private CustomSmartRefreshLayout refreshLayout;
    private LinearLayout rootLayout;
    public BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior bottomSheetBehavior;
    private BottomCommentFunctionBar functionBar;
    private BottomCommentFunctionBar.CommentFunctionListener commentFunctionListener;
    private String contentType;
    private String contentId;
    private String targetRelType;
    private String targetRelId;
    private String creatorId;
    private String contentTitle;
    private String keyArticle;
    private String targetRelObjectId;
    /**
     * Comment total; raised to the server total when that is larger, then adjusted locally by
     * posts and deletions.
     */
    private long count;
    private IBehaviorChanged behaviorChanged;
    public VodDetailIntentBean intentBean;
    private NewsDetailBean newsDetailBean;
    /**
     * Read only once, when builder passes it to the adapter's constructor.
     */
    private boolean nightKeep=false;
    private RelativeLayout bottomLayout;
    private RelativeLayout deleteLayout;
    private RecyclerView commentList;

    /**
     * Uses the default style, CommentSheetDialogStyle, because showHandler is false.
     */
    public CommentSheetDialog builder() {
        return builder(false);
    }

    /**
     * Removes a deleted row plus the rows that hang under it, then updates count and the
     * placeholder state; any exception is caught and printed.
     */
    public void delCommentSuccess(int replyPosition) {
        if (replyPosition < 0) {
            return;
        }
        if (ArrayUtils.isEmpty(comments)) {
            return;
        }
        try {
            if (replyPosition < comments.size()) {
                if (replyPosition < comments.size() - 1) {
                    // commentId is a String, so the scan below compares it with parentId turned
                    // into text.
                    String commentId = ((CommentItem) comments.get(replyPosition)).getCommentId();
                    ArrayList<CommentItem> delList = new ArrayList<>();
                    delList.add((CommentItem) comments.get(replyPosition));

                    int flag = 0;
                    int record = replyPosition;
                    // flag stays 0 only when the item is a top-level comment. Only then are
                    // trailing level-3 rows swept along with it.
                    if (((CommentItem) comments.get(replyPosition)).getParentId() > 0) {
                        flag = 1;
                    }

                    // Collection stops at the first row that neither names this comment as parent
                    // nor, for a top-level row, is level 3. Example: rows [A root id 7, B parent
                    // 7, C parent 7, level-3 row, D root], deleting 0 collects A, B, C and the
                    // level-3 row, so record is 3 and count drops by 4.
                    for (int i = replyPosition + 1; i < comments.size(); i++) {
                        if ((commentId.equals("" + ((CommentItem) comments.get(i)).getParentId())) || (flag == 0 && 3 == ((CommentItem) comments.get(i)).getCommentLevel())) {
                            delList.add((CommentItem) comments.get(i));
                            record = i;
                        } else {
                            break;
                        }
                    }
                    // record unchanged means nothing followed, so a single removal by index is
                    // enough.
                    if (record == replyPosition) {
                        comments.remove(replyPosition);
                        adapter.removeSingleData(replyPosition);
                        count--;
                    } else {
                        // removeAll matches by equals, so every collected row is dropped from the
                        // list wherever it sits.
                        comments.removeAll(delList);
                        adapter.removeData(delList);
                        count -= delList.size();
                    }
                } else {
                    comments.remove(replyPosition);
                    adapter.removeSingleData(replyPosition);
                    count--;
                }
                // Once the last row is gone, the placeholder row replaces the list and load-more
                // is disabled.
                if (comments.size() == 0) {
                    showEmptyOrError(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delCommentFail(String msg) {
        hideLoading();
        ToastNightUtil.showShort(msg);
    }

    public IBehaviorChanged getBehaviorChanged() {
        return behaviorChanged;
    }

    public long getCount() {
        return count;
    }

    /**
     * Restarts at page 1 and shows the spinner; without a view model nothing is requested.
     */
    public void getFirstPageComment() {
        pageIndex = 1;
        if (viewModel != null) {
            showLoading();
            viewModel.getCommentList(contentId, contentType, pageIndex, pageSize, "1", "");
        }
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isMyself(String uuid) {
        if (!StringUtils.isBlank(uuid)) {
            return uuid.equals(SpUtils.getUserId());
        } else {
            return false;
        }
    }

    public boolean isShowing() {
        return bottomSheetDialog.isShowing();
    }

    /**
     * The page is bumped first; onGetCommentListFail or an empty page in setCommentData undoes it.
     */
    public void loadMoreCommentList() {
        pageIndex += 1;
        if (viewModel != null) {
            viewModel.getCommentList(contentId, contentType, pageIndex, pageSize, "1", "");
        }
    }

    /**
     * position is a level-3 row, whose id and rootCommentId were copied from the comment it
     * follows. The ids of the root's already shown children are sent joined by commas, e.g.
     * children 11 and 12 give "11,12", together with the row's page number and size; the row
     * position travels with the request.
     */
    public void loadSecondCommentList(int position) {
        if (position >= comments.size()) {
            return;
        }
        CommentItem item = (CommentItem) comments.get(position);
        int commentId = item.getId();
        int rootCommentId = item.getRootCommentId();
        CommentItem rootComment = null;
        // The loop does not break, so if several roots match, the last one wins.
        for (CommentItem root : (List<CommentItem>) rootComments) {
            if (root.getId() == rootCommentId && root.getCommentLevel() == 1) {
                rootComment = root;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (rootComment != null && rootComment.getChildComments() != null) {
            int len = rootComment.getChildComments().size();
            List<CommentItem> childList = rootComment.getChildComments();
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    stringBuilder.append(childList.get(i).getId());
                } else {
                    stringBuilder.append(childList.get(i).getId()).append(",");
                }
            }
        }
        if (viewModel != null) {
            showLoading();

            viewModel.getSecondCommentList(position, "" + commentId, "" + item.getPageNum(), "" + item.getPageSize(), stringBuilder.toString(), contentId, contentType);
        }
    }

    /**
     * Runs on the login event: refreshes the bar's avatar and rebinds every row.
     */
    public void loginSateChange() {
        if (functionBar != null) {
            functionBar.setHeadIv();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only a first-page failure shows a placeholder; a later page is rolled back. Example: page 3
     * fails, pageIndex returns to 2, and the next load-more asks for page 3 again.
     */
    public void onGetCommentListFail(int error, String msg) {
        hideLoading();
        setNoEmptyView(error);
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    public void onGetSecondCommentListFail() {
        ToastNightUtil.showShort(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        hideLoading();
    }

    /**
     * i is the level-3 row position that loadSecondCommentList sent with the request.
     */
    public void onGetSecondCommentListSuccess(int i, CommentListBean mNewsCommentListBean) {
        hideLoading();
        setSecondData(i, mNewsCommentListBean);
    }

    @Override
    public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
        loadMoreCommentList();
    }

    public void onSubmitPushCommentFail(int error, String msg) {
        // Falls back to a fixed retry message when the server gives none.
        ToastNightUtil.showShort(StringUtils.isBlank(msg) ? "发送失败，请重试" : msg);
        hideLoading();
    }

    public void setBehaviorChanged(IBehaviorChanged behavior) {
        this.behaviorChanged = behavior;
    }

    public void setBottomBarTransparentBean(TransparentBean transparentBean) {
        if (transparentBean != null) {
            if (functionBar != null) {
                functionBar.setContentAndType(transparentBean);
            }
        }
    }

    /**
     * Handles a top-level page. Page 1 clears both lists and decides hasMoreData from the server
     * total, e.g. a total of 8 with pageSize 10 means no more pages. A later page that is empty
     * rolls pageIndex back and shows the "no more" row.
     */
    public void setCommentData(CommentListBean mNewsCommentListBean) {
        if (pageIndex == 1) {
            noMoreShown = false;
            comments.clear();
            rootComments.clear();
            isEmptyState = true;
            if (mNewsCommentListBean == null || ArrayUtils.isEmpty(mNewsCommentListBean.getList())) {
                hideLoading();
                showEmptyOrError(0);
                return;
            }
            if (ArrayUtils.isNotEmpty(mNewsCommentListBean.getList())) {
                isEmptyState = false;
                // The decision uses the server's total comment count, not the number of items in
                // this page.
                if (mNewsCommentListBean.getTotalCommentNum() < pageSize) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                    noMoreShown = false;
                    if (null != refreshLayout) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            } else {
                hideLoading();
                isEmptyState = true;
                hasMoreData = false;
                if (null != refreshLayout) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        } else {
            if (mNewsCommentListBean == null || ArrayUtils.isEmpty(mNewsCommentListBean.getList())) {
                pageIndex -= 1;
                showNoMoreData();
                return;
            }
        }
        hideLoading();
        Logger.e("查询得到的评论数count=" + mNewsCommentListBean.getTotalCommentNum());
        // count never goes down here, so local additions above the server total survive a reload.
        if (mNewsCommentListBean.getTotalCommentNum() > count) {
            count = mNewsCommentListBean.getTotalCommentNum();
        }
        List<CommentItem> list = mNewsCommentListBean.getList();
        int lastPosition;
        List<CommentItem> lastPageList = new ArrayList<>();
        if (ArrayUtils.isNotEmpty(list)) {
            // Turns the tree into display rows: each comment, then its children, then a level-3
            // row when it has replies.
            flattenComments(list, lastPageList);
        }
        if (pageIndex == 1) {
            lastPosition = 0;
            // On page 1 the returned list object itself becomes rootComments.
            rootComments = list;
        } else {
            rootComments.addAll(list);
            lastPosition = adapter.getItemCount() - 1;
        }
        // Level 1 makes addCommentData replace the data on page 1 or append to it on later pages.
        addCommentData(lastPageList, lastPosition, 1);
    }

    public void setCommentFunctionListener(BottomCommentFunctionBar.CommentFunctionListener commentFunctionListener) {
        this.commentFunctionListener = commentFunctionListener;
    }

    /**
     * Updates one row's like state and count locally. An unparsable count counts as 0. Status 1
     * adds one, and any other status subtracts one without going below 0, e.g. "5" with status 0
     * becomes "4" and "0" stays "0".
     */
    public void setCommentLikeStatus(int replyPosition, int likeStatus) {
        if (replyPosition >= comments.size()) {
            return;
        }
        CommentItem commentItem = (CommentItem) comments.get(replyPosition);
        commentItem.setLikeStatus(likeStatus);
        long likeNum = 0;
        try {
            String likeNumStr = commentItem.getLikeNum();
            if (likeNumStr != null) {
                likeNum = Long.parseLong(likeNumStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (likeStatus == 1) {
            likeNum++;
        } else if (likeNum > 0) {
            likeNum--;
        }
        commentItem.setLikeNum("" + likeNum);
        adapter.notifyItemChanged(replyPosition);
    }

    /**
     * Needs builder first. rootLayout's params are cast to FrameLayout.LayoutParams, and the same
     * height becomes the sheet's peek height.
     */
    public void setDialogHeight(int rightOneHeight) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.height = rightOneHeight;
        rootLayout.setLayoutParams(layoutParams);
        if (bottomSheetBehavior != null)
            bottomSheetBehavior.setPeekHeight(rightOneHeight);
    }

    /**
     * msgType 1 on the first page shows the placeholder row; any other case shows a network-error
     * toast.
     */
    public void setErrorView(int msgType) {
        hideLoading();
        if (msgType == 1 && pageIndex == 1) {
            showEmptyOrError(0);
        } else {
            ToastNightUtil.showShort(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        }
    }

    /**
     * A null bean shows the placeholder. A first-page load starts only when both contentId and
     * contentType are non-empty.
     */
    public void setInitData(TransparentBean transparentBean) {
        this.transparentBean = transparentBean;
        if (transparentBean == null) {
            showEmptyOrError(0);
            return;
        }
        contentId = this.transparentBean.getContentId();
        contentType = this.transparentBean.getContentType();
        targetRelId = this.transparentBean.getTargetRelId();
        targetRelType = this.transparentBean.getTargetRelType();
        creatorId = this.transparentBean.getCreatorId();
        contentTitle = this.transparentBean.getContentTitle();
        keyArticle = this.transparentBean.getKeyArticle();
        leaderArticle = this.transparentBean.getLeaderArticle();
        targetRelObjectId = this.transparentBean.getTargetRelObjectId();
        if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(contentType)) {
            getFirstPageComment();
        }
    }

    /**
     * Copies the same target fields as setInitData but starts no load; the bean is dereferenced
     * directly, so it must be non-null.
     */
    public void setInput(TransparentBean transparentBean) {
        this.transparentBean = transparentBean;
        contentId = this.transparentBean.getContentId();
        contentType = this.transparentBean.getContentType();
        targetRelId = this.transparentBean.getTargetRelId();
        targetRelType = this.transparentBean.getTargetRelType();
        creatorId = this.transparentBean.getCreatorId();
        contentTitle = this.transparentBean.getContentTitle();
        keyArticle = this.transparentBean.getKeyArticle();
        leaderArticle = this.transparentBean.getLeaderArticle();
        targetRelObjectId = this.transparentBean.getTargetRelObjectId();
    }

    public void setIntentBean(VodDetailIntentBean intentBean) {
        this.intentBean = intentBean;
    }

    /**
     * A non-null detail bean opens the function bar's input view.
     */
    public void setNewsDetailBean(NewsDetailBean newsDetailBean) {
        this.newsDetailBean = newsDetailBean;
        if (newsDetailBean != null) {
            if (null != functionBar) {
                functionBar.openInputView();
            }
        }
    }

    /**
     * Only works after builder has found rootLayout and the other views; it swaps in fixed light
     * background and text colours.
     */
    public void setNightKeep() {
        if(context!=null&&null!=rootLayout){
            nightKeep=true;
            rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.res_shape_white_fix_background_keep));
            titleView.setTextColor(ContextCompat.getColor(context,R.color.color_222222));
            bottomLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.color_ffffff));
        }
    }

    /**
     * Only the first page gets a placeholder; later pages keep their rows.
     */
    public void setNoEmptyView(int msgType) {
        if (pageIndex == 1) {
            showEmptyOrError(msgType);
            hideLoading();
        }
    }

    /**
     * Applies a page of replies: it bumps the level-3 row's page number, keeps only level-2 items,
     * and inserts them above the level-3 row whose id equals their rootCommentId.
     */
    public void setSecondData(int replyPosition, CommentListBean tempBean) {
        increasePageNum(replyPosition);
        List<CommentItem> secondLevelData = tempBean.getList();
        // hasNext equal to 1 keeps the "expand" link on the level-3 row; the "close" link is
        // always shown after a load.
        boolean toExpand = tempBean.getHasNext() == 1;
        List<CommentItem> tempLevelList = new ArrayList<>();
        for (CommentItem item : secondLevelData) {
            if (item.getCommentLevel() == 2) {
                tempLevelList.add(item);
            }
        }
        // If the page has no level-2 item, rootCommentId stays 0, and unless a level-3 row has id
        // 0 the empty list is inserted at row 0.
        int rootPosition = 0;
        int rootCommentId = 0;
        if (!tempLevelList.isEmpty()) {
            rootCommentId = tempLevelList.get(0).getRootCommentId();
        }
        for (int i = 0; i < comments.size(); i++) {
            CommentItem entity = (CommentItem) comments.get(i);
            if (entity.getCommentLevel() == 3 && entity.getId() == rootCommentId) {
                entity.setShowExpandChild(toExpand);
                entity.setShowCloseChild(true);
                rootPosition = i;
                break;
            }
        }
        List<CommentItem> treeLevelList = new ArrayList<>();
        treeLevelList.addAll(tempLevelList);
        appendSecondLevel(treeLevelList, rootPosition, 2);
    }

    /**
     * submitComment calls the view model without a null check, so this must come before any post.
     */
    public void setViewModel(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Calling it while the sheet is already visible does nothing.
     */
    public void show() {
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Builds a request for a comment on the current content: position -1 for a top-level comment,
     * otherwise a reply to the row at position, sent with that row's id as its parent.
     * replyPosition is reset to 0 after sending.
     */
    public void submitComment(String commentContent, String commentType, String commentPics, int position) {
        PublishCommentParameterBean bean = new PublishCommentParameterBean();
        bean.setCommentContent(commentContent);
        bean.setCommentType(commentType);
        bean.setCommentPics(commentPics);
        bean.setTargetId(contentId);
        bean.setTargetType(contentType);
        bean.setTargetTitle(contentTitle);
        showLoading();

        bean.setPosition(position);
        // Out-of-range positions send no parent id; the position itself is still set on the bean.
        if (position != -1 && position < comments.size()) {
            bean.setParentId(((CommentItem) comments.get(position)).getCommentId());
        }
        viewModel.submitComment(bean);
        // Reset after sending; openReplyDialog sets it again before the next reply.
        replyPosition = 0;
    }

    /**
     * Inserts the posted comment locally. A reply goes right under its target row; a top-level
     * comment goes to the top. A null item only hides the spinner and shows the toast.
     */
    public void submitCommentSuccess(CommentItem item, int position, String successTip) {
        hideLoading();
        if (StringUtils.isNotBlank(successTip))
            ToastNightUtil.showShort(successTip);
        if (item == null) {
            return;
        }
        if (commitDialog != null) {
            commitDialog.recycler();
        }
        if (position != -1) {
            item.setParentId(item.getParentId());
            if (position >= comments.size()) {
                return;
            }
            CommentItem comment = (CommentItem) comments.get(position);
            // A reply to a level-2 comment is addressed to that comment's author, and the target's
            // toUserId, toUserType and creator id are copied onto it.
            if (comment.getCommentLevel() == 2) {
                item.setToUserName(comment.getFromUserName());
                item.toUserId = comment.toUserId;
                item.toUserType = comment.toUserType;
                item.setToCreatorId(comment.getToCreatorId());
            }
            comments.add(position + 1, item);
            adapter.addPositionData(position + 1, item);
            // After insertion the target is second to last only if it was the last row. Example: 5
            // rows, reply to 4, now 6 rows and 4 == 6 - 2, so the list scrolls to the new last
            // row.
            if (position == comments.size() - 2 && adapter.getItemCount() > 0) {
                commentList.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
            // Also records the reply in its root's child list, so later expand requests exclude
            // its id.
            addChildToRoot(item);
        } else {
            // A placeholder row must be cleared before the first real comment is added.
            if (isEmptyState) {
                isEmptyState = false;
                comments.clear();
                adapter.clearData();
            }
            comments.add(0, item);
            adapter.addPositionData(0, item);
            commentList.smoothScrollToPosition(0);
            // A first page still shorter than pageSize cannot have more pages, so the "no more"
            // row is shown.
            if (1 == pageIndex && comments.size() < pageSize) {
                hasMoreData = false;
                showNoMoreData();
            }
        }
        // Reached by both branches unless an early return fired.
        count++;
    }

    /**
     * onShow reports (0, 3) and onDismiss reports (-1, 4) through changedState; changedOffset
     * forwards each slide offset.
     */
    public interface IBehaviorChanged {
        void changedState(float bottomSheet, int newState);

        void changedOffset(@NonNull View bottomSheet, float newState);
    }

    /**
     * Collapses a level-3 row back to the replies from the first load. Example: the comment is at
     * row 2 with 2 stored children and the level-3 row is at 7, so start is 5, rows 5 and 6 are
     * removed, and the row moves to 5.
     */
    public void closeSecondComment(int pos) {
        if (pos >= comments.size()) {
            return;
        }
        CommentItem entity = (CommentItem) comments.get(pos);
        // The level-3 row carries its comment's id, so the first match is the comment row itself,
        // which comes earlier in the list.
        int commentId = entity.getId();
        int firstPosition = 0;
        for (int i = 0; i < comments.size(); i++) {
            if (((CommentItem) comments.get(i)).getId() == commentId) {
                firstPosition = i;
                break;
            }
        }
        CommentItem comment = null;
        // Unlike loadSecondCommentList, this lookup matches on id alone, without checking the
        // level.
        for (int j = 0; j < rootComments.size(); j++) {
            if (((CommentItem) rootComments.get(j)).getId() == commentId) {
                comment = (CommentItem) rootComments.get(j);
                break;
            }
        }
        int subSize = 0;
        // subSize includes replies added by addChildToRoot, since they are appended to the same
        // child list.
        if (comment != null && comment.getChildComments() != null) {
            subSize = comment.getChildComments().size();
        }
        List<CommentItem> needDels = new ArrayList<>();
        int start = firstPosition + subSize + 1;
        for (int delPos = start; delPos < pos; delPos++) {
            needDels.add((CommentItem) comments.get(delPos));
        }
        // Relabelling runs before removal while pos still points at the level-3 row.
        collapseReplies(entity, pos);
        comments.removeAll(needDels);
        adapter.rangeRemoveData(start, needDels);
    }

    /**
     * Order matters: initView must find the views before setupBottomSheet and adapter wiring use
     * them. Change animations are off, so notifyItemChanged rebinds a row without a cross-fade.
     * Only load-more is enabled, with the list as the refresh content and this object as its
     * listener.
     */
    public CommentSheetDialog builder(boolean showHandler) {
        rootView = View.inflate(context, R.layout.dialog_bottom_sheet_comment, null);
        initView();
        setupBottomSheet(rootView, showHandler);
        observeLoginState();
        adapter = new CommentListAdapter(context,nightKeep);
        bindAdapterListener();
        RecyclerView.ItemAnimator itemAnimator = commentList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        commentList.setHasFixedSize(true);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentList.setAdapter(adapter);
        CommomLoadMoreFooter commomLoadMoreFooter = new CommomLoadMoreFooter(context);
        commomLoadMoreFooter.setDescTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_93959D));
        refreshLayout.setRefreshFooter(commomLoadMoreFooter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshContent(commentList);
        refreshLayout.setOnLoadMoreListener(this);
        bindFunctionBar();
        return this;
    }

    /**
     * Only level-1 roots whose id equals the reply's rootCommentId receive it; the child list is
     * changed in place.
     */
    private void addChildToRoot(CommentItem comment) {
        int rootId = comment.getRootCommentId();
        for (CommentItem item : (List<CommentItem>) rootComments) {
            if (item.getId() == rootId && item.getCommentLevel() == 1) {
                List<CommentItem> subList = item.getChildComments();
                subList.add(comment);
                item.setChildComments(subList);
            }
        }
    }

    /**
     * For level 1, the adapter is changed before comments grows, so comments.size() is still the
     * start index of the appended page. Other levels insert the rows at lastPostition, pushing the
     * level-3 row below them.
     */
    private void addCommentData(List<CommentItem> commentList, int lastPostition, int level) {
        if (level == 1) {
            if (pageIndex == 1) {
                adapter.setData(commentList);
                if (!hasMoreData) {
                    showNoMoreData();
                }
            } else {
                adapter.addData(commentList, comments.size());
            }
            comments.addAll(commentList);
        } else {
            resetReplyLabel(lastPostition);
            adapter.insertData(lastPostition, commentList);
            comments.addAll(lastPostition, commentList);
        }
    }

    private void appendSecondLevel(List<CommentItem> treeLevelList, int position, int level) {
        addCommentData(treeLevelList, position, level);
    }

    /**
     * The level-3 row is given the "view all replies" text again before new replies go above it.
     */
    private void resetReplyLabel(int lastPostition) {
        if (lastPostition >= comments.size()) {
            return;
        }
        CommentItem comment = (CommentItem) comments.get(lastPostition);
        if (comment == null) {
            return;
        }
        if (comment.getCommentLevel() == 3) {
            comment.setCommentContent(ResUtils.getString(R.string.check_all_reply));
            adapter.notifyItemChanged(lastPostition);
        }
    }

    /**
     * Resets the row to page 1 with the expand link showing and the close link hidden.
     */
    private void collapseReplies(CommentItem entity, int pos) {
        entity.setPageNum(1);
        entity.setShowExpandChild(true);
        entity.setCommentContent(ResUtils.getString(R.string.check_all_reply));
        entity.setShowCloseChild(false);
        adapter.notifyItemChanged(pos);
    }

    /**
     * Sends the comment id, content id and author uuid; the row position goes along, matching the
     * parameter of delCommentSuccess.
     */
    private void deleteComment(CommentItem item, int replyPosition) {
        if (viewModel != null) {
            viewModel.delComment("" + item.getId(), contentId, item.getUuid(), replyPosition);
        }
    }

    /**
     * Stops both the page spinner and any running load-more footer animation.
     */
    private void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
        if (null != refreshLayout) {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Sends adapter row callbacks to this dialog. Delete and expand check the bounds first, a head
     * click does nothing, and retry reloads the first page.
     */
    private void bindAdapterListener() {
        adapter.setCommentAdapterListener(new CommentListAdapter.CommentAdapterListener() {
            @Override
            public void loadSecondLevelComment(int position) {
                loadSecondCommentList(position);
            }

            @Override
            public void replyComment(int replyPosition) {
                openReplyDialog(replyPosition);
            }

            @Override
            public void clickHead(int replyPosition) {
            }

            @Override
            public void delComment(int replyPosition) {
                if (replyPosition < comments.size() && replyPosition >= 0) {
                    CommentItem item = (CommentItem) comments.get(replyPosition);
                    if (item == null) {
                        return;
                    }
                    deleteComment(item, replyPosition);
                }
            }

            @Override
            public void closeListComment(int pos) {
                closeSecondComment(pos);
            }

            @Override
            public void clickExpandOrShrink(int replypos, int canExpand) {
                if (replypos < comments.size() && replypos >= 0) {
                    CommentItem item = (CommentItem) comments.get(replypos);
                    if (item == null) {
                        return;
                    }
                    // Only the stored status changes here; no row is notified.
                    item.setExpandableStatus(canExpand);
                }

            }
        });
        adapter.setRetryClickListener(() -> reloadFirstPage());
    }

    /**
     * Flattens in place order. Example: root A with children c1 and c2 and childCommentNum 5 gives
     * [A, c1, c2, level-3 row with A's id, its rootCommentId and childCommentNum 5].
     */
    private void flattenComments(List<CommentItem> nodeList, List<CommentItem> lastPageList) {
        if (ArrayUtils.isEmpty(nodeList) || lastPageList == null) {
            return;
        }
        CommentItem leafNode;
        CommentItem regionNode;
        for (int i = 0; i < nodeList.size(); i++) {
            leafNode = nodeList.get(i);
            lastPageList.add(nodeList.get(i));
            if (null != leafNode.getChildComments() && leafNode.getChildComments().size() > 0) {
                nodeList.get(i).setHasChildComment(true);
                lastPageList.addAll(leafNode.getChildComments());
            }
            // The level-3 row is added whenever the server reports at least one reply, even when
            // all of them are already listed.
            if (leafNode.getChildCommentNum() >= 1) {
                regionNode = new CommentItem();
                regionNode.setCommentLevel(3);
                regionNode.setShowCloseChild(false);
                regionNode.setChildCommentNum(leafNode.getChildCommentNum());
                regionNode.setShowExpandChild(true);
                regionNode.setCommentContent(ResUtils.getString(R.string.check_all_reply));
                regionNode.setRootCommentId(leafNode.getRootCommentId());
                regionNode.setId(leafNode.getId());
                lastPageList.add(regionNode);
            }
        }
    }

    /**
     * The input bar opens a top-level comment (-1), and the delete area dismisses the sheet.
     */
    private void bindFunctionBar() {
        functionBar.setCommentFunctionListener(new BottomCommentFunctionBar.CommentFunctionListener() {
            @Override
            public void inputClick() {
                openReplyDialog(-1);
            }
        });
        deleteLayout.setOnClickListener(this::onDismissClick);
    }

    /**
     * The request starts before the adapter is cleared, which removes any placeholder or "no more"
     * row.
     */
    private void reloadFirstPage() {
        getFirstPageComment();
        if (adapter != null) {
            adapter.clearData();
        }
    }

    /**
     * Behavior lookup needs the content view's parent, which exists only after setContentView. The
     * sheet opens expanded, and dragging it to hidden dismisses the dialog.
     */
    private void setupBottomSheet(View framelayout, boolean showHandler) {
        int theme = showHandler ? R.style.CommentSheetDialogStyle2 : R.style.CommentSheetDialogStyle;
        bottomSheetDialog = new BottomSheetDialog(context, theme);
        bottomSheetDialog.setContentView(framelayout);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetBehavior = BottomSheetBehavior.from((View) framelayout.getParent());
        bottomSheetDialog.setOnDismissListener(this::onDismiss);
        bottomSheetDialog.setOnShowListener(this::onShow);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                offset = slideOffset;
                if (null != behaviorChanged)
                    behaviorChanged.changedOffset(bottomSheet, slideOffset);
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
    }

    /**
     * The page sent with the next expand request moves forward, e.g. 1 becomes 2; a bad index or
     * null row is ignored.
     */
    private void increasePageNum(int index) {
        if (index >= comments.size()) {
            return;
        }
        CommentItem comment = (CommentItem) comments.get(index);
        if (comment == null) {
            return;
        }
        int pageNum = comment.getPageNum();
        int origin = pageNum + 1;
        comment.setPageNum(origin);
    }

    /**
     * Only msgType -1 while offline yields an error row (level -1); every other case yields level
     * 4. Load-more is disabled and isEmptyState set.
     */
    private void showEmptyOrError(int msgType) {
        CommentItem commentItem = new CommentItem();
        if (-1 == msgType && !NetworkUtils.isNetAvailable(context)) {
            if (NetworkUtils.isNetAvailable(context)) {
                commentItem.setCommentLevel(8);
            } else {
                commentItem.setCommentLevel(-1);
            }
            commentItem.setCommentLevel(-1);
        } else {
            commentItem.setCommentLevel(4);
        }
        adapter.addEmptyOrErrorData(commentItem, 1);
        noMoreShown = false;
        isEmptyState = true;
        if (null != refreshLayout) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Only starts when the spinner is currently hidden, so repeated calls do not restart it.
     */
    private void showLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    /**
     * hideLoading always runs first, even when the row was already added.
     */
    private void showNoMoreData() {
        hideLoading();
        if (noMoreShown) {
            return;
        }
        noMoreShown = true;
        CommentItem commentItem = new CommentItem();
        commentItem.setCommentLevel(5);
        commentItem.setCommentContent(AppContext.getContext().getResources().getString(R.string.no_more_data));
        adapter.addNoMoreData(commentItem);
        if (null != refreshLayout) {
            refreshLayout.setEnableLoadMore(false);
        }
    }


    /**
     * A logged-out user is sent to login and nothing opens. The commit dialog is built once, and
     * its publish callback reads the replyPosition field at send time, so each later open only
     * updates that field. Text alone is sent as type "2" and text with a picture as type "3";
     * empty text with no picture sends nothing. The context must be an Activity.
     */
    private void openReplyDialog(int replyPosition) {
        if (PDUtils.isLogin()) {
            this.replyPosition = replyPosition;
        } else {
            ProcessUtils.goLoginActivity();
            return;
        }
        if (commitDialog == null) {
            commitDialog = new CommentCommitDialog((Activity) context);
            if (transparentBean != null) {
                commitDialog.setIntentBean(intentBean);
            }
            commitDialog.setCommitDialogListener(new CommitDialogListener() {
                @Override
                public void getUnloadImg(ArrayList arrayList) {
                }

                @Override
                public void publish(String commentContent, String picUrl) {
                    commitDialog.closeDialog();
                    if (!StringUtils.isEmpty(commentContent.trim()) || !StringUtils.isEmpty(picUrl)) {
                        if (StringUtils.isEmpty(picUrl)) {
                            submitComment(commentContent, "2", "", CommentSheetDialog.this.replyPosition);
                        } else {
                            submitComment(commentContent, "3", picUrl, CommentSheetDialog.this.replyPosition);
                        }
                    }
                }
            });
        }
        if (commitDialog != null) {
            if (replyPosition == -1) {
                commitDialog.showDefaultHint();
            } else {
                // A stale position closes nothing and shows no dialog.
                if (replyPosition >= comments.size()) {
                    return;
                }
                commitDialog.showUserName(((CommentItem) comments.get(replyPosition)).getFromUserName());
            }
            commitDialog.showWithSoftBoard();
        }
    }

    private void initView() {
        refreshLayout = (CustomSmartRefreshLayout) rootView.findViewById(R.id.data_SFL);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.root_LLT);
        titleView = (BoldTextView) rootView.findViewById(R.id.pop_Title_Tv);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bottom);
        deleteLayout = (RelativeLayout) rootView.findViewById(R.id.pop_delRL);
        commentList = (RecyclerView) rootView.findViewById(R.id.commentList_Rv);
        loadingView = (PageLoadingView) rootView.findViewById(R.id.loading_view);
        functionBar = (BottomCommentFunctionBar) rootView.findViewById(R.id.input_Bar);
    }

    /**
     * Subscribes to the login event for the activity's lifecycle. A context that is not a
     * FragmentActivity causes a caught cast failure, and no observer is added.
     */
    private void observeLoginState() {
        FragmentActivity activity = null;
        try {
            activity = (FragmentActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity == null) {
            return;
        }
        LiveDataBus.getInstance().with(EVENT_USER_ALREADY_LOGIN, Boolean.class).observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loginSateChange();
            }
        });
    }

    /**
     * Clears the paging state, notifies the listener, and posts false on the album event.
     */
    private void onDismiss(DialogInterface s) {
        resetState();
        if (behaviorChanged != null) {
            behaviorChanged.changedState(-1, 4);
        }
        LiveDataBus.getInstance().with(ALBUM_DIALOG_SHOW_EVENT).postValue(false);
    }

    private void onDismissClick(View v) {
        bottomSheetDialog.dismiss();
    }

    /**
     * Notifies the listener and posts true on the album event.
     */
    private void onShow(DialogInterface s) {
        if (behaviorChanged != null) {
            behaviorChanged.changedState(0, 3);
        }
        LiveDataBus.getInstance().with(ALBUM_DIALOG_SHOW_EVENT).postValue(true);
    }

    /**
     * Content ids are cleared, so a reopened sheet needs setInitData again; count, noMoreShown and
     * transparentBean keep their values.
     */
    private void resetState() {
        comments.clear();
        rootComments.clear();
        contentId = null;
        offset = 0;
        contentType = null;
        replyPosition = 0;
        pageIndex = 1;
        creatorId = null;
        loadedCount = 0;
        adapter.clearData();
    }
    /**
     * Event keys for LiveDataBus: the login event read by observeLoginState, and the show flag
     * posted by onShow and onDismiss.
     */
    private static final String EVENT_USER_ALREADY_LOGIN = "action_user_already_login";
    private static final String ALBUM_DIALOG_SHOW_EVENT = "album_dialog_show_event";
    private CommentViewModel viewModel;

    /**
     * Only stores the context; builder must run before any other method that touches views.
     */
    public CommentSheetDialog(Context context) {
        this.context = context;
    }
}
