/*
 * Binds an author card row in the news detail list. It loads the avatar and sets the name and
 * description from the AuthorCardBean inside an AuthorCardItem. A tap on the row releases any news
 * video player, opens page type 10 with the author id, notifies the shared detail listener, and
 * reports the click to Sensors analytics.
 */
package com.fensatro.en.news.newsdetail.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.fensatro.en.R;
import com.fensatro.en.common.navigator.PageNavigator;
import com.fensatro.en.news.newsdetail.adapter.bean.AuthorCardBean;
import com.fensatro.en.news.newsdetail.adapter.bean.AuthorCardItem;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AuthorCardHolder extends BaseDetailViewHolder {
    /**
     * Field initializers run after the super constructor has stored itemView, so these lookups
     * find views in the inflated author card layout.
     */
    private ImageView avatarIv = findViewById(R.id.iv_avatar);
    private TextView nameTv = findViewById(R.id.tv_name);
    private TextView descTv = findViewById(R.id.tv_desc);

    public AuthorCardHolder(View itemView) {
        super(itemView);
    }

    public static AuthorCardHolder getHolder(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_author_card, container, false);
        return new AuthorCardHolder(view);
    }

    @Override
    public void update(BaseDetailItem item) {
        // The cast assumes the adapter hands only AuthorCardItem instances to this holder; any
        // other item type throws ClassCastException.
        final AuthorCardBean authorCardBean = ((AuthorCardItem) item).authorCardBean;
        PDGlideLoader.normalLoad(mContext, authorCardBean.avatar, avatarIv);
        nameTv.setText(authorCardBean.title);
        descTv.setText(authorCardBean.desc);
        // The listener is replaced on each bind, so a recycled row captures the bean of the item
        // it now shows, not its previous one.
        itemView.setOnClickListener(v -> {
            // Playback is released before navigating away from the detail page.
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
            // page type 10: author page
            PageNavigator.with(mContext)
                    .setType(10)
                    .setId(authorCardBean.id)
                    .into();
            if (mListener != null) {
                mListener.onAuthorClick(authorCardBean.id);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
