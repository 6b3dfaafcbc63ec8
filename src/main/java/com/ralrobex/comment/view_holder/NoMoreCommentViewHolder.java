/*
 * A footer row at the end of the comment list that shows a baseline message, or the no_more_data
 * string when the caller passes none.
 */
package com.ralrobex.comment.view_holder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.CommentListAdapter;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.calnolor.wheat.ability.tools.AppContext;

public class NoMoreCommentViewHolder extends RecyclerView.ViewHolder {

    private RegularTextView baselineTv;

    public NoMoreCommentViewHolder(View itemView, CommentListAdapter.CommentAdapterListener commentAdapterListener) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        baselineTv = itemView.findViewById(R.id.baseline_Tv);
    }

    public NoMoreCommentViewHolder setNoMoreContent(String content) {
        // The fallback comes from the application context's resources; null and "" both show
        // no_more_data.
        baselineTv.setText(TextUtils.isEmpty(content) ?
                AppContext.getContext().getResources().getString(R.string.no_more_data) : content);
        return this;
    }

}
