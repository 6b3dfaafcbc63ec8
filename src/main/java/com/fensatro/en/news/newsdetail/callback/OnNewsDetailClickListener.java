/*
 * Click and action hooks for a news detail screen: comment paging, item and author taps, parsed
 * content parameters, the current video player, comment appraisal, errors, image gallery taps and
 * audio playback. Every method returns void, so any result reaches the caller only through a
 * passed-in callback.
 */
package com.fensatro.en.news.newsdetail.callback;

import android.view.View;

import cn.britenor.kernel.floating.audio.AudioCallback;
import cn.britenor.library.video.api.NewsVideoPlayer;

import com.fensatro.en.common.web.WebParserHelper;
import com.fensatro.en.news.newsdetail.bean.NewsImage;

import java.util.ArrayList;

public interface OnNewsDetailClickListener {
    void onViewMoreComments(String newsId, String newsTitle);

    void onItemClicked(View view);

    void onAuthorClick(String embId);

    void onNewsContent(WebParserHelper.WebParams params);

    void getCurrentVideo(NewsVideoPlayer newsVideoPlayer);

    void onPlayerMoreClick();

    /**
     * Does not return the outcome; it reports back through the given callback's single success
     * flag.
     */
    void onAppraiseComment(String commentId, int action, OnAppraiseCommentResultCallback callback);

    void onError(String s);

    void onNewsImageClicked(int position, ArrayList<NewsImage> bigImages);

    /**
     * Takes an AudioCallback along with the link and title, so playback feedback has a path back
     * to the caller.
     */
    void onAudioPlay(String link, String title, AudioCallback audioCallback);
}
