/*
 * Binds news comments into rows showing avatar, nickname, text, formatted time and a like count.
 * Tapping the like icon marks the comment liked in the UI and on the item, then asks the
 * registered listener to send the appraisal. The adapter also supports load-more and can insert a
 * newly posted comment at the top.
 */
package com.fensatro.en.news.newsdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fensatro.en.R;
import com.fensatro.en.news.newsdetail.bean.NewsComment;
import com.fensatro.en.news.newsdetail.callback.OnAppraiseCommentResultCallback;
import com.zenmero.en.base_module.util.CountFormatHelper;
import com.zenmero.en.base_module.util.DateFormatHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 新闻评论适配器
 */
public class NewsCommentsAdapter extends BaseQuickAdapter<NewsComment, BaseViewHolder> implements LoadMoreModule {

    /**
     * Optional; likes still update the row locally when it is null.
     */
    private OnAppraiseCommentListener mOnAppraiseCommentListener = null;

    public NewsCommentsAdapter(List<NewsComment> data) {
        super(R.layout.news_detail_comment_item, data);
    }

    public void addCommentsList(List<NewsComment> commentsList) {
        addData(commentsList);
    }

    public void addNewComment(NewsComment newsComment) {
        // A newly posted comment is inserted at index 0.
        addData(0, newsComment);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsComment item) {
        PDGlideLoader.loadAvatar(getContext(), item.getUserImage(), (ImageView) helper.getView(R.id.news_detail_comments_avatar));
        helper.setText(R.id.news_detail_comments_user_name, item.getNickName());
        helper.setText(R.id.news_detail_user_comment, item.getCommentContent());
        // The numeric creation time is converted to a string before DateFormatHelper formats it.
        helper.setText(R.id.new_detail_comments_publish_time, DateFormatHelper.formatGlobalRule$2(String.valueOf(item.getCreateTime())));

        ImageView ivLike = helper.getView(R.id.news_detail_comments_like);

        final TextView tvLikeCount = helper.getView(R.id.news_detail_comments_like_count);
        tvLikeCount.setText(CountFormatHelper.formatGlobalRule$1(String.valueOf(item.getAppriseNum())));
        // Both the icon and the count use selected state to show whether the user already liked
        // the comment.
        tvLikeCount.setSelected(item.isUserAppraised());
        ivLike.setSelected(item.isUserAppraised());

        ivLike.setOnClickListener(v -> {

            // Only an unliked comment changes on tap; tapping an already liked one does nothing
            // except the tracking call, and there is no unlike.
            if (!ivLike.isSelected()) {
                ivLike.setSelected(true);
                tvLikeCount.setSelected(true);
                // The count shows the item's increased value as a raw number, not through
                // CountFormatHelper as at bind time.
                tvLikeCount.setText(String.valueOf(item.getIncreasedAppriseNum()));
                item.setUserAppraised(true);

                if (mOnAppraiseCommentListener != null) {
                    // The result callback is empty, so the row stays liked whatever the appraisal
                    // request returns.
                    mOnAppraiseCommentListener.onAppraiseClicked(item, success -> {
                    });
                }
            }

            // Every tap is tracked, whether or not it changed the like state.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    public void setOnAppraiseComment(OnAppraiseCommentListener onAppraiseCommentListener) {
        mOnAppraiseCommentListener = onAppraiseCommentListener;
    }

    public interface OnAppraiseCommentListener {
        void onAppraiseClicked(NewsComment newsComment, OnAppraiseCommentResultCallback callback);
    }
}
