/*
 * Base RecyclerView adapter for detail pages that keeps a list of detail items and maps each
 * item's type code to a holder class. Each created holder is given the adapter's context, click
 * listener and tag. Binding passes the item at that position to holder.update. Mutation helpers
 * change the list and send the matching fine-grained notification.
 */
package com.fensatro.en.news.newsdetail.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.adapter.holder.AuthorCardHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.BaseDetailViewHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.BodyItemHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.PdSeriesItemHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.RelatedStoriesItemHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.SocialItemHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.TagItemHolder;
import com.fensatro.en.news.newsdetail.adapter.holder.TitleItemHolder;
import com.fensatro.en.news.newsdetail.callback.OnNewsDetailClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDetailRvAdapter extends RecyclerView.Adapter<BaseDetailViewHolder> {

    protected Context mContext;
    /**
     * getContentList returns this live list, so callers that change it directly must send their
     * own notification.
     */
    protected List<BaseDetailItem> mContentList = new ArrayList<>();
    protected OnNewsDetailClickListener mListener;
    /**
     * This value is handed to every holder at creation.
     */
    protected long mTag;

    public BaseDetailRvAdapter(Context context, long tag, OnNewsDetailClickListener listener) {
        mContext = context;
        mTag = tag;
        mListener = listener;
    }

    public List<BaseDetailItem> getContentList() {
        return mContentList;
    }

    /**
     * Passing null clears the list and still refreshes the view.
     */
    public void setData(List<BaseDetailItem> data) {
        mContentList.clear();

        if (data != null) {
            mContentList.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void addData(List<BaseDetailItem> data) {
        if (data == null) return;
        mContentList.addAll(data);
        // Example: with 5 items, adding 3 gives a list of 8 and notifies an inserted range
        // starting at 5 with count 3.
        notifyItemRangeInserted(mContentList.size() - data.size(), data.size());
    }

    public void addSingleItem(BaseDetailItem item, int position) {
        // position must be between 0 and the current size; out-of-range values throw from the
        // List.
        mContentList.add(position, item);
        notifyItemInserted(position);
    }

    public void removeSingleItem(int position) {
        mContentList.remove(position);
        notifyItemRemoved(position);
    }

    public void updateSingleItem(int position, BaseDetailItem item) {
        mContentList.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public BaseDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseDetailViewHolder holder = null;

        // Type codes map to holders: 2 title, 3 body, 4 tags, 5 social, 6 related stories, 9
        // PdSeriesItemHolder, 10 author card; any other code leaves holder null.
        switch (viewType) {
            case 2:
                holder = TitleItemHolder.getHolder(mContext, parent);
                break;
            case 3:
                holder = BodyItemHolder.getHolder(mContext, parent);
                break;
            case 4:
                holder = TagItemHolder.getHolder(mContext, parent);
                break;
            case 5:
                holder = SocialItemHolder.getHolder(mContext, parent);
                break;
            case 6:
                holder = RelatedStoriesItemHolder.getHolder(mContext, parent);
                break;
            case 9:
                holder = PdSeriesItemHolder.getHolder(mContext, parent);
                break;
            case 10:
                holder = AuthorCardHolder.getHolder(mContext, parent);
                break;
        }

        // Context, listener and tag are set once when a holder is created; later binds only call
        // update.
        if (holder != null) {
            holder.setContext(mContext);
            holder.setOnNewsDetailClickListener(mListener);
            holder.setTag(mTag);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item's TYPE, so its values must match the codes handled in
        // onCreateViewHolder.
        return mContentList.get(position).TYPE.getType();
    }

    @Override
    public void onBindViewHolder(BaseDetailViewHolder holder, int position) {
        holder.update(mContentList.get(position));
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }
}
