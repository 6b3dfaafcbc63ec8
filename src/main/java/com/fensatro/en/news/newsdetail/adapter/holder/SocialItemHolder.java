/*
 * Binds the share bar of the news detail list. It has four share icons, and each tap is forwarded
 * with the tapped ImageView to the shared detail listener and then reported to Sensors analytics.
 * update never reads its item, so the bar is the same for every article.
 */
package com.fensatro.en.news.newsdetail.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fensatro.en.R;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SocialItemHolder extends BaseDetailViewHolder {

    /**
     * Each click passes its own ImageView to onItemClicked, and that view is the only thing that
     * tells the four targets apart in the callback.
     */
    private ImageView newsShareFacebook = findViewById(R.id.share_facebook);
    private ImageView newsShareTwitter = findViewById(R.id.share_twitter);
    private ImageView newsShareWeChat = findViewById(R.id.share_weChat);
    private ImageView newsShareWeChatCircle = findViewById(R.id.share_weChat_circle);

    public static SocialItemHolder getHolder(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_detail_social_bar, container, false);
        return new SocialItemHolder(view);
    }

    public SocialItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(BaseDetailItem item) {
        newsShareFacebook.setOnClickListener(v -> {
            // A missing listener only skips the callback; the analytics call below still runs for
            // the tap.
            if (mListener != null) {
                mListener.onItemClicked(newsShareFacebook);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        newsShareTwitter.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClicked(newsShareTwitter);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        newsShareWeChat.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClicked(newsShareWeChat);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        newsShareWeChatCircle.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClicked(newsShareWeChatCircle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
