/*
 * A footer row under a comment's replies that offers two actions, loading more replies and
 * collapsing the reply list. Both clicks go through BaseClickListener's onNoDoubleClick and pass
 * the holder's current adapter position to the adapter listener, which does the actual work. The
 * setters choose which actions are visible and set the label text.
 */
package com.ralrobex.comment.view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.common.viewclick.BaseClickListener;

public class MoreCommentViewHolder extends RecyclerView.ViewHolder {
    private CommentListAdapter.CommentAdapterListener adapterListener;
    private LinearLayout expandLayout;
    private TextView moreTv;
    private LinearLayout closeListLayout;

    public MoreCommentViewHolder(View itemView, CommentListAdapter.CommentAdapterListener adapterListener) {
        super(itemView);
        this.adapterListener = adapterListener;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        expandLayout = itemView.findViewById(R.id.ll_more_expand);
        moreTv = itemView.findViewById(R.id.tv_more);
        expandLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (adapterListener != null) {
                    // The position is read at click time, so it stays right after rows above are
                    // inserted or removed.
                    adapterListener.loadSecondLevelComment(getBindingAdapterPosition());
                }
            }
        });

        //收起回复列表
        closeListLayout = itemView.findViewById(R.id.ll_close_list);
        closeListLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (adapterListener != null) {
                    // The same position lookup is used here, so the adapter can find the parent of
                    // the reply list it should collapse.
                    adapterListener.closeListComment(getBindingAdapterPosition());
                }
            }
        });
    }

    public MoreCommentViewHolder setCloseTvVisible(boolean isShow) {
        // Collapse and expand are set on their own, so both actions may show at once.
        closeListLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public MoreCommentViewHolder setExpandVisible(boolean isShow) {
        expandLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public MoreCommentViewHolder setMoreContent(String content) {
        // Null becomes "", so the label is cleared rather than keeping old text.
        moreTv.setText(TextUtils.isEmpty(content) ? "" : content);
        return this;
    }
}
