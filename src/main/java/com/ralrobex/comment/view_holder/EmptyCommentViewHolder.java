/*
 * A placeholder row shown in place of comments when there are none or they cannot be loaded. Each
 * constructor finds the DefaultView and picks a state from its arguments, and only the states that
 * can be retried get the retry listener.
 */
package com.ralrobex.comment.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.comment.R;
import com.ralrobex.common.widget.DefaultView;

public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {

    public EmptyCommentViewHolder(View itemView, int noNet, DefaultView.RetryClickListener listener) {
        super(itemView);
        DefaultView defaultView = itemView.findViewById(R.id.defaultview);
        // 8 shows state 1 and -1 shows state 3, both with retry; any other value shows state 11
        // without retry.
        if (noNet == 8) {//无网络
            defaultView.show(1);
            defaultView.setRetryBtnClickListener(listener);
        } else if (noNet == -1) {//不支持的类型
            defaultView.show(3);
            defaultView.setRetryBtnClickListener(listener);
        } else {//评论为空
            defaultView.show(11);
        }
    }


    //判断可展示内容（弹框）
    public EmptyCommentViewHolder(View itemView, int noNet, int add, int type, DefaultView.RetryClickListener listener) {
        super(itemView);
        DefaultView defaultView = itemView.findViewById(R.id.defaultview);
        // Only type decides here: -1 shows state 3 with retry, and any other type shows state 11.
        if (-1 == type) {
            defaultView.show(3);
            defaultView.setRetryBtnClickListener(listener);
        } else {
            defaultView.show(11);
        }
    }

    //判断可展示内容（自适应高度）
    public EmptyCommentViewHolder(View itemView,
                                  int noNet, int add, int height, int type,
                                  DefaultView.RetryClickListener listener) {
        super(itemView);
        DefaultView defaultView = itemView.findViewById(R.id.defaultview);
        // The height, in pixels, is written into the existing params before the state is chosen
        // and takes effect at the next layout pass.
        defaultView.getLayoutParams().height = height;
        if (-1 == type) {
            defaultView.show(3);
            defaultView.setRetryBtnClickListener(listener);
        } else {
            defaultView.show(11);
        }
    }
}
