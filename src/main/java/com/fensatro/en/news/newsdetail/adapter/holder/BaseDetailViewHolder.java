/*
 * Common base for the news detail row holders. It keeps a context, a long tag and the shared
 * OnNewsDetailClickListener, which the adapter injects through setters, and subclasses bind item
 * data in update.
 */
package com.fensatro.en.news.newsdetail.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.callback.OnNewsDetailClickListener;

public abstract class BaseDetailViewHolder extends RecyclerView.ViewHolder {

    /**
     * Null until setContext is called; subclasses read it in update and in click handlers, so it
     * must be set before binding.
     */
    protected Context mContext;
    protected long mTag;

    protected OnNewsDetailClickListener mListener;

    public BaseDetailViewHolder(View itemView) {
        super(itemView);
    }

    protected <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setOnNewsDetailClickListener(OnNewsDetailClickListener listener) {
        mListener = listener;
    }

    public void setTag(long tag) {
        this.mTag = tag;
    }

    public abstract void update(BaseDetailItem item);
}
