/*
 * Declares the view and presenter interfaces for the news detail screen. Presenter methods take
 * string ids and int codes, and several also take callback types declared by fragment classes, so
 * those results return through the callback. The view side receives loaded detail results, comment
 * post and collection outcomes, and logging requests.
 */
package com.fensatro.en.news.newsdetail;

import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.news.newsdetail.bean.NewsDetailResult;
import com.fensatro.en.news.newsdetail.callback.OnAppraiseCommentResultCallback;
import com.fensatro.en.news.newsdetail.fragment.CommentsDetailFragment;
import com.fensatro.en.news.newsdetail.fragment.NormalContentFragment;
import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.ArrayList;

public class NewsDetailContract {

  /**
   * Implemented by the detail screen to receive updates and log user actions.
   */
  public interface NewsDetailView extends BaseContract.BaseView {

    void logFeedAction(int i);

    void logCommentAction(int i, String str, String str2, String str3);

    void logRelevantListAction(ArrayList<String> arrayList);

    void checkCommentAppraise(String str);

    void updateData(NewsDetailResult newsDetailResult);

    void showCommentPostResult(Boolean bool);

    void onCollectionNewsResult(boolean z);
  }

  /**
   * Generic over T as required by BaseContract.BasePresenter.
   */
  public interface NewsDetailPresenter<T> extends BaseContract.BasePresenter<T> {

    /**
     * The three article requests share one signature: two strings, an int, and a result callback;
     * network, local and comment/related data each have their own entry point.
     */
    void requestNetData(String str, String str2, int i, NormalContentFragment.NewsDetailResultCallback newsDetailResultCallback);
    void requestLocal(String str, String str2, int i, NormalContentFragment.NewsDetailResultCallback newsDetailResultCallback);
    void requestCommentAndRelateData(String str, String str2, int i, NormalContentFragment.NewsDetailResultCallback newsDetailResultCallback);

    /**
     * The image-gallery requests take no callback, so any results they produce must reach the
     * caller by another route.
     */
    void requestImageNews(String str, String str2, int i);
    void requestImageNewsInfo(String str, String str2, int i);

    /**
     * Comment paging is driven by pageNum and pageSize together with lastId.
     */
    void requestComments(String str, CommentsDetailFragment.NewsCommentsResultCallback newsCommentsResultCallback, int pageNum,
      int pageSize, String lastId);

    /**
     * Two overloads exist; only the three-argument form reports the outcome through a listener.
     */
    void sendComment(String str,String content);
    void sendComment(String str, String str2,
      CommentsDetailFragment.OnPostCommentListener onPostCommentListener);

    /**
     * The appraisal type and up/down flag are passed together with a callback for the result.
     */
    void commentAppraise(String id, int appraiseType,boolean isAppraiseUp,
      OnAppraiseCommentResultCallback appraiseCommentResultCallback);

    /**
     * Local collection takes the whole bean, while the other collection methods work from a string
     * id; isNewsCollected answers synchronously.
     */
    void collectNewsToLocal(ChannelNewsBean channelNewsBean);
    void collectNews(String str);

    void cancelCollectNews(String str);
    boolean isNewsCollected(String str);
  }
}
