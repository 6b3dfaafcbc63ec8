/*
 * Shows the article's tags in a TagLayout. Tapping a tag releases any news video player and opens
 * SearchActivity with that tag as a direct search query.
 */
package com.fensatro.en.news.newsdetail.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.fensatro.en.R;
import com.fensatro.en.common.search.ui.SearchActivity;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailTagItem;
import com.fensatro.en.view.TagLayout;

public class TagItemHolder extends BaseDetailViewHolder {

    private TagLayout newsTagLayout = findViewById(R.id.news_detail_tag_layout);

    public static TagItemHolder getHolder(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_tag_bar, container, false);
        return new TagItemHolder(view);
    }

    public TagItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(BaseDetailItem item) {
        final DetailTagItem tagItem = (DetailTagItem) item;
        // The check follows the cast; a null item casts to null and leaves the tag layout with its
        // earlier data and listener.
        if (tagItem != null) {
            newsTagLayout.initTagData(tagItem.tags);

            newsTagLayout.setOnTagClickListener(tag -> {
                    NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                    // Starting the activity depends on mContext, so setContext must have been
                    // called before this row is bound.
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    Bundle mBundle = new Bundle();
                    // The tag goes in as the query text, and the direct-search flag is set to
                    // true.
                    mBundle.putString("searchpage_querytext", tag);
                    mBundle.putBoolean("Is_Direct_Search", true);
                    intent.putExtras(mBundle);
                    mContext.startActivity(intent);
                });
        }
    }
}
