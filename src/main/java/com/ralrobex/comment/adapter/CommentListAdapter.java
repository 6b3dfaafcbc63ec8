/*
 * Backs a RecyclerView of comments from one flat list of CommentItem, in which each item's comment
 * level is also its view type. Top-level comments and replies share one row layout, more and
 * no-more rows have their own layouts, and every other level (title, empty, error, load failed)
 * uses the empty layout. Callers change the list through the add, insert and remove methods, and
 * each pairs the list change with a RecyclerView notification, so any positions passed in must
 * match the current list. Row actions go out through CommentAdapterListener, and retry taps go
 * through the adapter's retry listener.
 */
package com.ralrobex.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.comment.R;
import com.ralrobex.comment.view_holder.CommentChildViewHolder;
import com.ralrobex.comment.view_holder.CommentParentViewHolder;
import com.ralrobex.comment.view_holder.EmptyCommentViewHolder;
import com.ralrobex.comment.view_holder.MoreCommentViewHolder;
import com.ralrobex.comment.view_holder.NoMoreCommentViewHolder;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.entity.custom.content.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 评论列表
 */
@NBSInstrumented
public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 评论类型 ，-1 异常，类型
     */
    public static final int COMMENT_TYPE_ERROR = -1;
    /**
     * 评论类型  一级评论
     */
    public static final int COMMENT_TYPE_PARENT = 1;
    /**
     * 评论类型  二级评论
     */
    public static final int COMMENT_TYPE_CHILD = 2;
    /**
     * 评论类型  更多评论
     */
    public static final int COMMENT_TYPE_MORE = 3;
    /**
     * 评论类型  暂无评论（点我来说两句）
     */
    public static final int COMMENT_TYPE_EMPTY = 4;
    /**
     * 评论类型  暂已加载完所有评论
     */
    public static final int COMMENT_TYPE_FOOTER = 5;
    /**
     * 评论类型  优质评论
     */
    public static final int COMMENT_TYPE_HIGHQUALITY = 6;
    /**
     * 牛评榜/评论标题
     */
    public static final int COMMENT_TYPE_TITLE = 7;
    /**
     * 评论类型  加载失败
     */
    public static final int COMMENT_TYPE_LOAD_FAILED = 8;
    /**
     * Raw list of CommentItem, so every read casts back. getData returns this same list object, so
     * edits made through it bypass the notify calls.
     */
    private List data = new ArrayList<CommentItem>();
    private Context context;
    /**
     * Passed to holders when they are created, so it must be set before the first rows are laid
     * out; holders built earlier keep the value they were given.
     */
    private CommentAdapterListener listener;
    /**
     * 是否展开二级评论
     */
    private boolean expanded = false;
    /**
     * The wrapper built in onCreateViewHolder reads this at click time, so unlike the comment
     * listener it can be set or replaced after rows exist.
     */
    private DefaultView.RetryClickListener retryClickListener;
    private String source;

    /**
     * Leaves expanded false, so every row binds with replies collapsed.
     */
    public CommentListAdapter(Context context) {
        this.data.clear();
        this.context = context;
    }

    public CommentListAdapter(Context context, boolean expanded) {
        this.data.clear();
        this.context = context;
        this.expanded = expanded;
    }

    public CommentListAdapter(Context context, String source) {
        this.data.clear();
        this.context = context;
        this.source = source;
    }

    /**
     * 是否只有一条加载失败/暂无评论/异常占位数据
     *
     * @return
     */
    private boolean isOnlyPlaceholder() {
        // True only when the list holds exactly one item whose level is empty, error or load
        // failed. A title plus a placeholder, as addEmptyOrErrorData builds for position 0, has
        // size 2 and does not count.
        return (!isEmpty(data) && data.size() == 1 && ((CommentItem) data.get(0)).getCommentLevel() == COMMENT_TYPE_EMPTY)
                || (!isEmpty(data) && data.size() == 1 && ((CommentItem) data.get(0)).getCommentLevel() == COMMENT_TYPE_ERROR)
                || (!isEmpty(data) && data.size() == 1 && ((CommentItem) data.get(0)).getCommentLevel() == COMMENT_TYPE_LOAD_FAILED);
    }

    public static <D> boolean isEmpty(List<D> data) {
        // Null and empty lists both count as empty.
        return data == null || data.isEmpty();
    }

    public void setCommentAdapterListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * 添加一页评论数据包括标题
     *
     * @param newData
     * @param from
     */
    public void addData(List<CommentItem> newData, int from) {

        // Appends at the end, so from must equal the size before the call: with 10 rows and 5 new
        // items, from is 10 and rows 10 to 14 are reported as inserted.
        data.addAll(newData);
        notifyItemRangeInserted(from, newData.size());

    }

    /**
     * 拉取到空数据和失败数据
     *
     * @param newData
     */
    public void addEmptyOrErrorData(CommentItem newData, int position) {
        // Clears every row first, so the placeholder replaces whatever was shown.
        data.clear();
        if (position == 0) {
            // For the first page a title row goes in front; its level 7 sends it to the empty
            // layout, and view type 7 is handed to that holder.
            CommentItem commentTitle = new CommentItem();
            commentTitle.setCommentLevel(COMMENT_TYPE_TITLE);
            commentTitle.setItemType(COMMENT_TYPE_ERROR);
            commentTitle.setItemTitle("评论");
            data.add(commentTitle);
        }
        data.add(newData);
        // A full refresh is used because the row count can change by any amount.
        notifyDataSetChanged();
    }

    /**
     * @desc 更新已加载的全部评论数据
     * @params [itemInfo]
     */

    public void setData(List<CommentItem> itemInfo) {
        data.clear();
        data.addAll(itemInfo);
        notifyDataSetChanged();
    }

    /**
     * 获取所以数据
     *
     * @return
     */
    public List<CommentItem> getData() {
        return data;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 插入一条数据到position
     *
     * @param newData
     */
    public void addPositionData(int position, CommentItem newData) {
        // When a lone placeholder is shown, the new item replaces it at index 0 whatever position
        // is passed, and the row is reported as changed rather than inserted because the count
        // stays at 1.
        if (isOnlyPlaceholder()) {
            data.clear();
            data.add(newData);
            notifyItemChanged(position);
        } else {
            // Otherwise the item is inserted and later rows shift down by one.
            data.add(position, newData);
            notifyItemRangeInserted(position, 1);
        }
    }

    /**
     * 删除某一段数据
     */
    public void rangeRemoveData(int position, final List<CommentItem> parentCommentList) {

        // Removes every element equal to any item in the given list; the notified range assumes
        // those rows were contiguous and started at position.
        data.removeAll(parentCommentList);
        notifyItemRangeRemoved(position, parentCommentList.size());

    }

    public void insertData(int position, final List<CommentItem> childCommentList) {
        // position must lie in 0..size; the whole batch goes in ahead of the item that was at
        // position.
        data.addAll(position, childCommentList);
        notifyItemRangeInserted(position, childCommentList.size());
    }

    /**
     * 删除单独的一个二级评论
     */
    public void removeSingleData(int position) {

        data.remove(position);
        notifyItemRemoved(position);
        // The full refresh after the removal rebinds every remaining row.
        notifyDataSetChanged();
    }


    // 通过集合来删除
    public void removeData(ArrayList<CommentItem> tempCommentList) {
        int size = tempCommentList.size();
        // Walks the given list backwards and removes each item by equality, first match only; an
        // item that is not present leaves the list unchanged.
        for (int i = size - 1; i >= 0; i--) {
            data.remove(tempCommentList.get(i));
            notifyItemRemoved(i);
        }
        // The full refresh redraws every row once the batch is done.
        notifyDataSetChanged();
    }

    /**
     * 添加没有更多评论数据
     *
     * @param newData
     */
    public void addNoMoreData(CommentItem newData) {
        // Appended last, so the no-more row sits at the end of the list.
        data.add(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The level doubles as the view type, so a new level needs its own branch in
        // onCreateViewHolder or it falls through to the empty layout.
        return ((CommentItem) data.get(position)).getCommentLevel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        if (viewType == COMMENT_TYPE_PARENT || viewType == COMMENT_TYPE_CHILD) {//parent, child
            final View root = LayoutInflater.from(context).inflate(R.layout.item_comment_parent, parent, false);
            // Replies use the comment row too: the child holder has no layout of its own. The same
            // constant 1 is passed to updateData when the row is bound.
            return new CommentParentViewHolder(root, listener, 1);
        } else if (viewType == COMMENT_TYPE_MORE) {//more
            final View root = LayoutInflater.from(context).inflate(R.layout.item_comment_more, parent, false);
            return new MoreCommentViewHolder(root, listener);
        } else if (viewType == COMMENT_TYPE_FOOTER) {//footer
            final View root = LayoutInflater.from(context).inflate(R.layout.item_comment_no_more, parent, false);
            return new NoMoreCommentViewHolder(root, listener);
        } else {//empty collect ->error
            // Every other level, including title, error, empty and load-failed, uses the empty
            // layout, and the view type is passed on to the holder.
            final View root = LayoutInflater.from(context).inflate(R.layout.item_comment_empty, parent, false);
            // The wrapper forwards retry taps to the field at click time and does nothing while
            // the field is null.
            return new EmptyCommentViewHolder(root, viewType, new DefaultView.RetryClickListener() {
                @Override
                public void onRetryClick() {
                    if (retryClickListener != null) {
                        retryClickListener.onRetryClick();
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the monitoring agent before binding.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        //一级评论
        if (holder instanceof CommentParentViewHolder) {
            ((CommentParentViewHolder) holder).updateData((CommentItem) data.get(position), 1, expanded);
        } else if (holder instanceof CommentChildViewHolder) {
            ((CommentChildViewHolder) holder).updateData((CommentItem) data.get(position), expanded);
        } else if (holder instanceof MoreCommentViewHolder) {
            // The more row shows the item's text, and two flags on the item decide whether its
            // expand and close links are visible.
            CommentItem itemInfo = (CommentItem) data.get(position);
            String moreContent = itemInfo.getRealCommentContent();
            boolean isExpand = itemInfo.isShowExpandChild();
            boolean isCollapsed = itemInfo.isShowCloseChild();
            ((MoreCommentViewHolder) holder).setMoreContent(moreContent).setExpandVisible(isExpand).setCloseTvVisible(isCollapsed);

        } else if (holder instanceof NoMoreCommentViewHolder) {
            CommentItem itemInfo = (CommentItem) data.get(position);
            // The no-more row only takes its text from the item.
            String moreContent = itemInfo.getRealCommentContent();
            ((NoMoreCommentViewHolder) holder).setNoMoreContent(moreContent);
        }

    }

    public void setRetryClickListener(DefaultView.RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    /**
     * Callbacks handed to the comment, more and no-more holders when they are created; each passes
     * the row position the action concerns.
     */
    public interface CommentAdapterListener {
        /**
         * 展开折叠更多二级评论  判断更多切换  位置更新
         *
         * @param state
         * @param position
         */
        void clickExpandOrShrink(int state, int position);

        /**
         * 加载二级评论
         *
         * @param position
         */
        void loadSecondLevelComment(int position);

        /**
         * 关闭二级评论
         *
         * @param position
         */
        void closeListComment(int position);

        /**
         * 删除评论
         *
         * @param position
         */
        void delComment(int position);

        /**
         * 回复评论
         *
         * @param position
         */
        void replyComment(int position);

        /**
         * 点击头像
         *
         * @param position
         */

        void clickHead(int position);
    }

}
