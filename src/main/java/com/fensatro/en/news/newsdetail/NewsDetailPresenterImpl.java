/*
 * Loads a news article for the detail screen from the server or the local database, turns it into
 * an ordered list of display items, and handles favorites, comment likes and comment posting.
 * Loading runs in two stages: the article body first, then a separate request for related stories,
 * made once the body is ready or once the cached copy is found unchanged. A cached article is
 * compared with the server copy by modify time, and only a new or changed article is rebuilt and
 * written back. Favorites are kept on the server and in a local table keyed by news id; that table
 * holds the collection id a cancel needs. Results go to the attached view or to callbacks passed
 * in per call, so attachView must run before any method that touches mView.
 */
package com.fensatro.en.news.newsdetail;

import android.content.Context;
import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.FavoritesRequest;
import com.fensatro.en.common.bean.FavoritesResult;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.network.RetrofitManager;
import com.fensatro.en.news.newsdetail.adapter.bean.AuthorCardBean;
import com.fensatro.en.news.newsdetail.adapter.bean.AuthorCardItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailAppreciateItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailBodyItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailContentBean;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailRelatedStoriesItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailTagItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailTitleItem;
import com.fensatro.en.news.newsdetail.bean.AppAuthor;
import com.fensatro.en.news.newsdetail.bean.AppraisedComment;
import com.fensatro.en.news.newsdetail.bean.CommentAppraiseRequest;
import com.fensatro.en.news.newsdetail.bean.CommentAppriaseResult;
import com.fensatro.en.news.newsdetail.bean.NewsCommentRequest;
import com.fensatro.en.news.newsdetail.bean.NewsCommentsResult;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newsdetail.bean.NewsDetailResult;
import com.fensatro.en.news.newsdetail.bean.NewsDetailTopicBean;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.bean.RelatedNews;
import com.fensatro.en.news.newsdetail.callback.OnAppraiseCommentResultCallback;
import com.fensatro.en.news.newsdetail.fragment.CommentsDetailFragment;
import com.fensatro.en.news.newsdetail.fragment.NormalContentFragment;
import com.fensatro.en.util.BeanUtil;
import com.fensatro.en.util.HtmlStyleHelper;
import com.fensatro.en.util.RxUtil;
import com.fensatro.en.util.ScreenUtil;
import com.fensatro.en.util.StringUtil;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.SPUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsDetailPresenterImpl extends BaseRxPresenter<NewsDetailContract.NewsDetailView> implements NewsDetailContract.NewsDetailPresenter<NewsDetailContract.NewsDetailView> {
    /**
     * Log tag used by the dataMode debug line in queryLocalNewsDetail.
     */
    private static final String TAG = "NewsDetailPresenterImpl";
    /**
     * Image width limit in whatever unit ScreenUtil returns; set once in the constructor and not
     * refreshed if the screen changes.
     */
    private int maxImageWidth;
    public NewsDetailPresenterImpl(Context context) {
        // The int cast drops any fraction, so a width of 411.4 is stored as 411.
        maxImageWidth = (int) ScreenUtil.getScreenWidthPerDensity(context);
    }

    /**
     * Keeps the view in mView as well as passing it to the base class, because every method here
     * reads mView directly.
     */
    @Override
    public void attachView(NewsDetailContract.NewsDetailView view) {
        super.attachView(view);
        this.mView = view;
    }

    /**
     * Fetches the article and ends in one of three ways. A null response, a non-zero code, or a
     * result with no detail becomes an error, so code 3 reaches callback.onError("3"). A new or
     * changed article is built into display items, cached, and followed by the
     * comments-and-related request. An article whose cached copy has the same modify time is never
     * emitted; the cached copy goes to onContentNotUpdate and the related request runs from inside
     * the emitter instead.
     */
    @Override
    public void requestNetData(String newsId, String channelUniqueId, int dataMode, final NormalContentFragment.NewsDetailResultCallback callback) {
        // Starting from a dummy item and calling the server inside flatMap delays the network call
        // until subscription.
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().getNewsContent(newsId, 0))
                .compose(RxUtil.rxSchedulerIOIO())
                .flatMap((Function<Object, Flowable<Object>>) o -> {
                    if (o == null) {
                        return Flowable.error(new RuntimeException("Server return null"));
                    } else {
                        NewsDetailResult result = (NewsDetailResult) o;
                        // The server's numeric code becomes the error message, and that message is
                        // what the callback receives.
                        if (result.getCode() != 0) return Flowable.error(new RuntimeException(String.valueOf(result.getCode())));
                        if (result.getNewsDetail() == null) return Flowable.error(new RuntimeException("NoData"));
                        return Flowable.create(new FlowableOnSubscribe<Object>() {
                                    @Override
                                    public void subscribe(FlowableEmitter<Object> e) throws Exception {
                                        NewsDetail newsDetail = result.getNewsDetail();
                                        // The cache is keyed by the same newsId that insertNet2DB
                                        // writes onto the detail, so a previously stored article
                                        // is found here.
                                        NewsDetail localNewsDetail = GreenDaoHelper.getDaoInstance().getNewsDetailDao().load(newsId);
                                        // Emit only when there is no cached copy or the server copy was modified
                                        if (localNewsDetail == null || localNewsDetail.getModifyTime() != newsDetail.getModifyTime()) {
                                            // Only this branch emits. The subscriber below then
                                            // builds the content, saves it and asks for related
                                            // data, so a cache hit never reaches it.
                                            e.onNext(newsDetail);
                                        }else {
                                            if (callback != null){
                                                callback.onContentNotUpdate(newsId,localNewsDetail);
                                            }
                                            // On a cache hit the related request must be started
                                            // here, because nothing flows downstream to start it.
                                            requestCommentAndRelateData(newsId, channelUniqueId, dataMode, callback);
                                        }
                                    }
                                }, BackpressureStrategy.LATEST)
                                .compose(RxUtil.rxSchedulerIOIO());
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(o -> {
                    // This check only passes for emitted details, so the subscriber is a no-op for
                    // anything else.
                    if (o instanceof NewsDetail) {
                        NewsDetail newsDetail = (NewsDetail) o;
                        // The content is built before the database write, so the screen does not
                        // wait for the insert.
                        handleDetailResult(newsId, callback, newsDetail, true);
                        insertNet2DB(newsId, newsDetail);
                        requestCommentAndRelateData(newsId, channelUniqueId, dataMode, callback);
                    }
                }, e -> {
                    e.printStackTrace();
                    // The callback is used here without a null check, unlike the success paths.
                    callback.onError(e.getMessage());
                });
    }

    /**
     * Reads only the local cache; nothing is requested from the server.
     */
    @Override
    public void requestLocal(String newsId, String channelUniqueId, int dataMode, NormalContentFragment.NewsDetailResultCallback callback) {
        queryLocalNewsDetail(newsId, channelUniqueId, dataMode, callback);
    }

    /**
     * Loads a cached article and passes it to the view or the callback. An article that is not
     * cached ends silently, with no callback and no view update.
     */
    private void queryLocalNewsDetail(String newsId, String channelUniqueId, int dataMode, final NormalContentFragment.NewsDetailResultCallback callback) {
        Flowable.just(new Object())
                .flatMap((Function<Object, Flowable<Object>>) o -> {
                    NewsDetail newsDetail = GreenDaoHelper.getDaoInstance().getNewsDetailDao().load(newsId);
                    if (newsDetail != null){
                        return Flowable.just(newsDetail);
                    }else {
                        // A placeholder is emitted instead of null, since RxJava 2 rejects null
                        // items; its empty news id is filtered out below.
                        return Flowable.just(new NewsDetail());
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(o -> {
                    if (o instanceof NewsDetail) {
                        NewsDetail newsDetail = (NewsDetail) o;
                        // Skips the placeholder from a cache miss, and any stored row whose id is
                        // empty.
                        if(!TextUtils.isEmpty(newsDetail.getNewsId())){
                            AppLog.d(TAG,"dataModel:"+dataMode);
                            // In data mode 5 the raw detail is wrapped in a NewsDetailResult and
                            // handed straight to the view. Any other mode builds the item list and
                            // reports it to onLocalResultContent.
                            if (5 == dataMode){
                                NewsDetailResult newsDetailResult = new NewsDetailResult();
                                newsDetailResult.setNewsDetail(newsDetail);
                                mView.updateData(newsDetailResult);
                            }else {
                                handleDetailResult(newsId, callback, newsDetail, false);
                            }
                        }
                    }
                }, e -> {
                    // Errors are only printed, so a failed local read leaves the screen without
                    // any callback.
                    e.printStackTrace();
                });

    }

    /**
     * Writes the server copy into the local cache so that the next load can compare modify times.
     * Does nothing for a null detail.
     */
    private void insertNet2DB(String newsId, NewsDetail newsDetail) {
        if (newsDetail == null) return;
        Flowable.just(new Object())
                .flatMap((Function<Object, Flowable<NewsDetail>>) o -> {
                    try {
                        // Forces the row key to the requested id, so a later load(newsId) finds
                        // this row even if the payload carried a different id.
                        newsDetail.setNewsId(newsId);
                        // Insert-or-replace overwrites the older cached copy that caused this
                        // write.
                        GreenDaoHelper.getDaoInstance().getNewsDetailDao().insertOrReplaceInTx(newsDetail);
                        return Flowable.just(newsDetail);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any database failure is printed and turned into an error that the empty
                        // subscriber below also just prints, so failures never reach the caller.
                        return Flowable.error(new Throwable());
                    }
                })
                .compose(RxUtil.rxSchedulerIOIO())
                .subscribe(newsDetail1 -> {

                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Builds the display list in a fixed order: title, body, optional tags, optional author card,
     * then the appreciate row. The list goes to the net or local callback depending on
     * isNetResult. A null detail produces no callback.
     */
    private void handleDetailResult(String newsId, NormalContentFragment.NewsDetailResultCallback callback, NewsDetail newsDetail, boolean isNetResult) {
        DetailContentBean bean = new DetailContentBean();
        bean.mContentList = new ArrayList<>();
        if (newsDetail != null) {
            DetailTitleItem titleItem = getNewsDetailTitle(newsDetail);
            bean.mContentList.add(titleItem);
            bean.mContentList.add(getNewsBody((newsDetail)));
            // Must run after the title item exists, because it also copies the raw tag string onto
            // titleItem.
            getNewsTags(bean, newsDetail, titleItem);
            getNewsAuthorCard(bean, newsDetail);
            bean.mContentList.add(new DetailAppreciateItem());
            // The full detail travels with the item list so the receiver can read fields not
            // copied into items.
            bean.newsDetail = newsDetail;

            if (isNetResult){
                if (callback != null)
                    callback.onNetResultContent(bean);
            }else {
                if (callback != null)
                    callback.onLocalResultContent(bean);
            }
        }
    }

    /**
     * Adds an author card only when the article's topic has type 4, filling the card from the
     * topic's id, title, description and avatar. A missing topic, or any other type, adds nothing.
     */
    private void getNewsAuthorCard(DetailContentBean bean, NewsDetail newsDetail) {
        NewsDetailTopicBean topic = newsDetail.getTopic();
        if (topic != null && 4 == topic.topicType){
            AuthorCardItem item = new AuthorCardItem();
            AuthorCardBean authorCardBean = new AuthorCardBean();
            authorCardBean.id = topic.topicId;
            authorCardBean.title = topic.topicTitle;
            authorCardBean.desc = topic.topicDesc;
            authorCardBean.avatar = topic.authorAvatar;
            item.authorCardBean = authorCardBean;

            bean.mContentList.add(item);
        }

    }

    /**
     * Adds a tag row only for a non-empty tag string. The raw string is split on commas without
     * trimming: "a, b," gives ["a", " b"], because split drops trailing empty entries but keeps
     * the space.
     */
    private void getNewsTags(DetailContentBean bean, NewsDetail newsDetail, DetailTitleItem titleItem) {
        if (!StringUtil.isStringNullOrEmpty(newsDetail.getNewsTags())) {
            DetailTagItem tagItem = new DetailTagItem();
            String targetTags = newsDetail.getNewsTags();
            titleItem.tags = targetTags;
            String[] array = targetTags.split(",");
            tagItem.tags = new ArrayList<>(Arrays.asList(array));
            bean.mContentList.add(tagItem);
        }
    }

    /**
     * Builds the body item. The images, cover image and full-column image URL are copied as
     * fields, and the article text is sent as one JSON string that also carries the font size.
     */
    private DetailBodyItem getNewsBody(NewsDetail newsDetail) {
        List<NewsImage> newsImages = newsDetail.getImageList();
        DetailBodyItem bodyItem = new DetailBodyItem();
        bodyItem.showType = newsDetail.getShowType();

        // The cast needs getImageList to return an ArrayList or null; any other List type would
        // throw ClassCastException here.
        bodyItem.images = (ArrayList<NewsImage>) newsImages;
        bodyItem.appointCoverImage = newsDetail.getAppointCoverImage();

        bodyItem.fullColumnImgUrl = newsDetail.getFullColumnImgUrl();

        ToWebData data = new ToWebData(fontSize(), newsDetail);
        Gson gson = new Gson();
        // The freshly made Gson is always a Gson, so the instanceof test is always false and the
        // NBSGsonInstrumentation.toJson branch is the one that runs.
        String text = !(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson(gson, data);
        bodyItem.text = text;
        return bodyItem;
    }

    /**
     * Gson serializes this object's two field names as JSON keys, giving {"size": ..., "data":
     * {...}}. Renaming either field changes the JSON that the body item carries.
     */
    private class ToWebData {
        String size;
        NewsDetail data;

        public ToWebData(String s, NewsDetail data) {
            size = s;
            this.data = data;
        }
    }

    /**
     * Maps the stored font-size label to the matching entry of the h5 size array by index: a
     * stored value equal to font_size_array[2] returns h5_font_size_array[2].
     */
    private String fontSize() {
        String[] stringFontSize = GlobalApplication.getContext().getResources().getStringArray(R.array.font_size_array);
        String[] h5FontSize = GlobalApplication.getContext().getResources().getStringArray(R.array.h5_font_size_array);
        // When nothing is stored, the default is the second label, which maps to the second h5
        // size.
        String size = (String) SPUtil.get(SpKeyConst.key_font_size,stringFontSize[1]);
        if (size.equals(stringFontSize[0])) {
            return h5FontSize[0];
        } else if (size.equals(stringFontSize[1])) {
            return h5FontSize[1];
        } else if (size.equals(stringFontSize[2])) {
            return h5FontSize[2];
        } else if (size.equals(stringFontSize[3])) {
            return h5FontSize[3];
        } else {
            // Any stored value that matches none of the first four labels falls back to index 1,
            // the same as the default. Both arrays must have at least four entries.
            return h5FontSize[1];
        }
    }

    /**
     * Fills the title item. Empty strings leave a field unset rather than blank.
     */
    private DetailTitleItem getNewsDetailTitle(NewsDetail newsDetail) {
        DetailTitleItem titleItem = new DetailTitleItem();
        if (!StringUtil.isStringNullOrEmpty(newsDetail.getNewsTitle())) {
            titleItem.title = newsDetail.getNewsTitle();
        }
        if (!StringUtil.isStringNullOrEmpty(newsDetail.getNewsSummary())) {
            titleItem.newsSummary = newsDetail.getNewsSummary();
        }
        List<AppAuthor> appAuthors = newsDetail.getAppAuthor();
        // Only the first structured author is used. The plain newsAuthors and newsSource strings
        // are read only when that list is null or empty, even if the first author has no name.
        if (appAuthors != null && appAuthors.size() > 0) {
            AppAuthor appAuthor = appAuthors.get(0);
            if (!StringUtil.isStringNullOrEmpty(appAuthor.getAuthorName())) {
                titleItem.publisherName = appAuthor.getAuthorName();
            }
            if (!StringUtil.isStringNullOrEmpty(appAuthor.getMediaName())) {
                titleItem.mediaName = appAuthor.getMediaName();
            }
            if (!StringUtil.isStringNullOrEmpty(appAuthor.getPhotoUrl())) {
                titleItem.publisherAvatarUrl = appAuthor.getPhotoUrl();
            }
        } else {
            if (!StringUtil.isStringNullOrEmpty(newsDetail.getNewsAuthors())) {
                titleItem.publisherName = newsDetail.getNewsAuthors();
            }
            if (!StringUtil.isStringNullOrEmpty(newsDetail.getNewsSource())) {
                titleItem.mediaName = newsDetail.getNewsSource();
            }
        }
        // Time, comment count and video duration are copied unconditionally, with no empty checks.
        titleItem.publishDateTime = newsDetail.getPublishTime();
        titleItem.commentCount = newsDetail.getCommentNum();
        titleItem.videoDuration = newsDetail.getVideoDuration();
        return titleItem;
    }

    /**
     * Requests related stories and turns each one with a non-empty id into a list item. The view
     * logs the ids that were shown, and the callback always receives a bean, empty when there are
     * none. A failure is only printed, so the callback is not called.
     */
    @Override
    public void requestCommentAndRelateData(String newsId, String channelUniqueId, int dataMode, final NormalContentFragment.NewsDetailResultCallback callback) {
        RetrofitManager.builder().getNewsCommentAndRelate(newsId, channelUniqueId, dataMode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(newsDetailResult -> {
                    DetailContentBean bean = new DetailContentBean();
                    bean.mContentList = new ArrayList<>();
                    List<RelatedNews> relatedNewsList = newsDetailResult.getRelatedNews();
                    if (relatedNewsList != null && relatedNewsList.size() > 0) {
                        ArrayList<String> relateNewsIDList = new ArrayList<>();
                        for (RelatedNews relatedNews : relatedNewsList) {
                            if(!StringUtil.isStringNullOrEmpty(relatedNews.getNewsId())){
                                relateNewsIDList.add(relatedNews.getNewsId());

                                DetailRelatedStoriesItem relatedStoriesItem = new DetailRelatedStoriesItem();
                                // indexOf finds the first equal entry, so only the list's first
                                // story gets the section header. If that first story has an empty
                                // id it is skipped, and no item gets a header.
                                if(relatedNewsList.indexOf(relatedNews)==0 ){
                                    relatedStoriesItem.needHeader = true;
                                }
                                relatedStoriesItem.title = relatedNews.getNewsTitle();
                                relatedStoriesItem.publishTime = relatedNews.getPublishTime();
                                relatedStoriesItem.newsId = relatedNews.getNewsId();
                                relatedStoriesItem.channelUniqueId = relatedNews.getChannelUniqueId();
                                relatedStoriesItem.dataMode = relatedNews.getDataMode();
                                relatedStoriesItem.ImageUrl = relatedNews.getFullColumnImgUrl();
                                relatedStoriesItem.itemInfo = relatedNews.getItemInfo();
                                bean.mContentList.add(relatedStoriesItem);
                            }
                        }
                        // Logging is skipped when no view is attached, but the callback below
                        // still runs.
                        if(mView!=null){
                            mView.logRelevantListAction(relateNewsIDList);
                        }
                    }
                    if (callback != null)
                        callback.onResultCommentAndRelate(bean);
                }, e -> {
                    e.printStackTrace();
                });
    }


    private String parseHtmlStyle(String html, ArrayList<NewsImage> images) {
        try {
            html = HtmlStyleHelper.handleImageLazyLoad(html, images, maxImageWidth);
            html = HtmlStyleHelper.handleFigCaptionStyle(html);
            html = HtmlStyleHelper.handleVideoStyle(html);
            html = HtmlStyleHelper.handleAudioStyle(html);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return html;
    }

    /**
     * An article counts as collected when the local favorites table has a row keyed by its id. A
     * null id or any database error reads as not collected.
     */
    @Override
    public boolean isNewsCollected(String newsId) {
        if (newsId == null) return false;
        try {
            if (GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the server collection id saved when collectNews succeeded. It is null when logged
     * out, for a null id, with no local row, or on a database error.
     */
    private String getNewsCollectionId(String newsId) {
        if (!UserInfo.getInstance().isLogin()) return null;
        if (newsId == null) return null;
        try {
            FavoritesDataBean bean = GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().load(newsId);
            if (bean != null) {
                return bean.getCollectionId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true whenever the delete does not throw, whether or not a row existed, so only an
     * exception reports failure.
     */
    private boolean removeCollectedNews(String newsId) {
        if (newsId == null) return false;
        try {
            GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().deleteByKeyInTx(newsId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Loads one page of comments. The callback gets the data for code 0, onError(null) for any
     * other code, and the exception itself when the request fails.
     */
    @Override
    public void requestComments(String newsId, final CommentsDetailFragment.NewsCommentsResultCallback callback, int reqPageIndex, int pageSize, String commentId) {
        RetrofitManager.builder().getMoreComments(newsId, reqPageIndex, pageSize, commentId)
                .compose(RxUtil.<NewsCommentsResult>handleToken())
                .compose(RxUtil.<NewsCommentsResult>rxSchedulerIOIO())
                .compose(RxUtil.<NewsCommentsResult>rxSchedulerHelper())
                .compose(RxUtil.<NewsCommentsResult>handleToken())
                .subscribe(newsCommentsResult -> {
                    if (newsCommentsResult.getCode() == 0) {
                        if (callback != null)
                            callback.onResult(newsCommentsResult.getData());
                    } else {
                        if (callback != null)
                            callback.onError(null);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onError(e);
                });
    }

    /**
     * Logs action 52 and then sends a like for the comment with the device and user ids. Success
     * reports true and records the comment with the given likeCount in the local table. A non-zero
     * code or an error reports false.
     */
    @Override
    public void commentAppraise(String commentId, int likeCount, boolean toLog, OnAppraiseCommentResultCallback callback) {
        CommentAppraiseRequest.CommentAppraise CommentAppraise = new CommentAppraiseRequest.CommentAppraise();
        mView.logCommentAction(52,commentId,null,null);
        CommentAppraise.setCommentId(commentId);
        CommentAppraise.setDeviceId(AppInfo.getInstance().getDeviceId());
        CommentAppraise.setUserId(UserInfo.getInstance().getUserId());
        Flowable.just(new Object())
                .flatMap(new Function<Object, Flowable<CommentAppriaseResult>>() {
                    @Override
                    public Flowable<CommentAppriaseResult> apply(Object o) throws Exception {
                        return RetrofitManager.builder().appraiseComment(new CommentAppraiseRequest(CommentAppraise));
                    }
                })
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<CommentAppriaseResult>() {
                    @Override
                    public void accept(CommentAppriaseResult result) throws Exception {
                        if (result.getCode() == 0) {
                            if (callback != null)
                                callback.onAppraiseResult(true);
                            AppraisedComment comment = new AppraisedComment();
                            comment.setCommentId(commentId);
                            comment.setLikeCount(likeCount);
                            // This is a plain insert rather than insert-or-replace, so the same
                            // comment id must not already be stored.
                            GreenDaoHelper.getDaoInstance().getAppraisedCommentDao().insert(comment);
                        } else {
                            if (callback != null)
                                callback.onAppraiseResult(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (callback != null)
                            callback.onAppraiseResult(false);
                    }
                });
        // Runs as soon as the request is set up, without waiting for its outcome.
        if (toLog){
            mView.checkCommentAppraise(commentId);
        }
    }

    /**
     * Logs action 33, then asks the server to add the article to favorites. Code 0 reports true to
     * the view and stores the returned favorite locally; that stored row later supplies the
     * collection id for cancelCollectNews.
     */
    @Override
    public void collectNews(String newsId) {
        mView.logFeedAction(33);
        FavoritesRequest.Favorites favorites = new FavoritesRequest.Favorites();
        favorites.setDeviceId(AppInfo.getInstance().getDeviceId());
        favorites.setUserId(UserInfo.getInstance().getUserId());
        favorites.setNewsId(newsId);
        Flowable.just(new Object())
                .flatMap(new Function<Object, Flowable<FavoritesResult>>() {
                    @Override
                    public Flowable<FavoritesResult> apply(Object o) throws Exception {
                        return RetrofitManager.builder().collectNews(new FavoritesRequest(favorites));
                    }
                })
                .compose(RxUtil.<FavoritesResult>handleToken())
                .compose(RxUtil.<FavoritesResult>rxSchedulerHelper())
                .compose(mView.<FavoritesResult>bindRxLifeCycle())
                .subscribe(new Consumer<FavoritesResult>() {
                    @Override
                    public void accept(FavoritesResult bean) throws Exception {
                        if (bean.getCode() == 0) {
                            mView.onCollectionNewsResult(true);
                            // A success without data still reports collected, but leaves no local
                            // row, so isNewsCollected will say false and a later cancel stops
                            // early.
                            if (bean.getData() != null)
                                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(bean.getData());
                        } else {
                            mView.onCollectionNewsResult(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.onCollectionNewsResult(false);
                    }
                });
    }

    /**
     * Saves a favorite only in the local table, converted from a feed item. A failed conversion
     * reports false. The collect action is logged for any non-null input, and a null input does
     * nothing at all.
     */
    @Override
    public void collectNewsToLocal(ChannelNewsBean baseNewsBean) {
        if (baseNewsBean != null) {
            FavoritesDataBean bean = BeanUtil.parseToFavoritesDataBean(baseNewsBean);
            if (bean != null) {
                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(bean);
                mView.onCollectionNewsResult(true);
            } else {
                mView.onCollectionNewsResult(false);
            }
            mView.logFeedAction(33);
        }
    }
    /**
     * Same local-only favorite save as the overload above, converted from a full article detail.
     */
    public void collectNewsToLocal(NewsDetail baseNewsBean) {
        if (baseNewsBean != null) {
            FavoritesDataBean bean = BeanUtil.parseToFavoritesDataBean(baseNewsBean);
            if (bean != null) {
                GreenDaoHelper.getDaoInstance().getFavoritesDataBeanDao().insert(bean);
                mView.onCollectionNewsResult(true);
            } else {
                mView.onCollectionNewsResult(false);
            }
            mView.logFeedAction(33);
        }
    }

    /**
     * Logs action 34 and removes the favorite. When logged in, the server is called with the
     * stored collection id, and the local row is removed only on code 0. Otherwise only the local
     * row is deleted. The view receives the collected state that results, so a failure reports
     * true.
     */
    @Override
    public void cancelCollectNews(String newsId) {
        mView.logFeedAction(34);
        if (UserInfo.getInstance().isLogin()) {
            String collectionId = getNewsCollectionId(newsId);
            // Without a stored collection id, nothing is sent and the view gets no result.
            if (collectionId == null) return;
            FavoritesRequest.Favorites favorites = new FavoritesRequest.Favorites();
            favorites.setUserId(UserInfo.getInstance().getUserId());
            favorites.setCollectionId(collectionId);
            Flowable.just(new Object())
                    .flatMap(new Function<Object, Flowable<BaseRmrbResponseBean>>() {
                        @Override
                        public Flowable<BaseRmrbResponseBean> apply(Object o) throws Exception {
                            return RetrofitManager.builder().cancelCollectNews(new FavoritesRequest(favorites));
                        }
                    })
                    .compose(RxUtil.<BaseRmrbResponseBean>handleToken())
                    .compose(RxUtil.<BaseRmrbResponseBean>rxSchedulerHelper())
                    .compose(mView.<BaseRmrbResponseBean>bindRxLifeCycle())
                    .subscribe(new Consumer<BaseRmrbResponseBean>() {
                        @Override
                        public void accept(BaseRmrbResponseBean baseRmrbResponseBean) throws Exception {
                            if (baseRmrbResponseBean.getCode() == 0) {
                                mView.onCollectionNewsResult(false);
                                // The local row is removed only after the server confirms, so a
                                // failed request leaves both copies still marked as collected.
                                removeCollectedNews(newsId);
                            } else {
                                mView.onCollectionNewsResult(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            mView.onCollectionNewsResult(true);
                        }
                    });
        } else {
            boolean isCollectionRemoved = removeCollectedNews(newsId);
            if (isCollectionRemoved) {
                mView.onCollectionNewsResult(false);
            } else {
                mView.onCollectionNewsResult(true);
            }
        }

    }


    /**
     *  新闻模式图集
     */
    @Override
    public void requestImageNews(String newsId, String channelUniqueId, int dataMode) {
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().getNewsContent(newsId, 0))
                .compose(RxUtil.rxSchedulerIOIO())
                .flatMap((Function<Object, Flowable<Object>>) o -> {
                    if (o == null) {
                        return Flowable.error(new RuntimeException("Server return null"));
                    } else {
                        NewsDetailResult result = (NewsDetailResult) o;
                        if (result.getCode() != 0)
                            return Flowable.error(new RuntimeException(String.valueOf(result.getCode())));
                        if (result.getNewsDetail() == null)
                            return Flowable.error(new RuntimeException("NoData"));
                        return Flowable.create(new FlowableOnSubscribe<Object>() {
                                    @Override
                                    public void subscribe(FlowableEmitter<Object> e) throws Exception {
                                        // The server result is re-read from the outer item o,
                                        // because the view needs the whole NewsDetailResult, not
                                        // just the detail.
                                        NewsDetailResult records = (NewsDetailResult) o;
                                        NewsDetail newsDetail = records.getNewsDetail();
                                        NewsDetail localNewsDetail = GreenDaoHelper.getDaoInstance().getNewsDetailDao().load(newsId);
                                        if (localNewsDetail == null || localNewsDetail.getModifyTime() != newsDetail.getModifyTime()) {
                                            e.onNext(records);
                                        }
                                    }
                                }, BackpressureStrategy.LATEST)
                                .compose(RxUtil.rxSchedulerIOIO());
                    }
                })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(o -> {
                    NewsDetailResult newsDetailResult = (NewsDetailResult) o;
                    mView.updateData(newsDetailResult);
                    insertNet2DB(newsId, newsDetailResult.getNewsDetail());
                }, e -> {
                    e.printStackTrace();
                    // The view is checked for null only on this error path; the success path uses
                    // mView directly.
                    if(null != mView){
                        mView.showError(e);
                    }
                });
    }


    /**
     * Loads extra gallery data but forwards only the related stories, wrapped in a fresh result
     * with no detail. Non-zero codes and errors produce no view update.
     */
    @Override
    public void requestImageNewsInfo(String newsId, String channelUniqueId, int dataMode) {
        RetrofitManager.builder().getImageNewsInfo(newsId, channelUniqueId, dataMode).compose(RxUtil.rxSchedulerHelper())
                .compose(mView.bindRxLifeCycle())
                .subscribe(newsDetailResult -> {
                    if (newsDetailResult.getCode() == 0){
                        NewsDetailResult newsDetailResult1 = new NewsDetailResult();
                        newsDetailResult1.setRelatedNews(newsDetailResult.getRelatedNews());
                        mView.updateData(newsDetailResult1);
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Posts a comment with the user's id, nickname, photo and device id. The view gets true only
     * for code 0, and false for other codes and for request errors.
     */
    @Override
    public void sendComment(String commentContent, String newsId) {
        NewsCommentRequest.DataBean commentBean = new NewsCommentRequest.DataBean();
        commentBean.setUserId(UserInfo.getInstance().getUserId());
        commentBean.setNickName(UserInfo.getInstance().getNickName());
        commentBean.setUserImage(UserInfo.getInstance().getPhotoUrl());
        commentBean.setNewsId(newsId);
        commentBean.setCommentContent(commentContent);
        commentBean.setDeviceId(AppInfo.getInstance().getDeviceId());
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().sendComment(new NewsCommentRequest(commentBean)))
                .compose(RxUtil.<BaseRmrbResponseBean>handleToken())
                .compose(RxUtil.<BaseRmrbResponseBean>rxSchedulerHelper())
                .compose(mView.<BaseRmrbResponseBean>bindRxLifeCycle())
                .subscribe(new Consumer<BaseRmrbResponseBean>() {
                    @Override
                    public void accept(BaseRmrbResponseBean baseRmrbResponseBean) throws Exception {
                        mView.showCommentPostResult(baseRmrbResponseBean.getCode() == 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showCommentPostResult(false);
                    }
                });
        // Comment action 23 is logged as soon as the request is set up, whatever the outcome.
        mView.logFeedAction(23);
    }

    /**
     * Same post as the overload above, but the result goes to the listener along with the response
     * data. On an error the listener gets false and null data; a null listener is skipped.
     */
    @Override
    public void sendComment(String commentContent, String newsId, CommentsDetailFragment.OnPostCommentListener listener) {
        NewsCommentRequest.DataBean commentBean = new NewsCommentRequest.DataBean();
        commentBean.setUserId(UserInfo.getInstance().getUserId());
        commentBean.setNickName(UserInfo.getInstance().getNickName());
        commentBean.setUserImage(UserInfo.getInstance().getPhotoUrl());
        commentBean.setNewsId(newsId);
        commentBean.setCommentContent(commentContent);
        commentBean.setDeviceId(AppInfo.getInstance().getDeviceId());
        Flowable.just(new Object())
                .flatMap(o -> RetrofitManager.builder().sendComment(new NewsCommentRequest(commentBean)))
                .compose(RxUtil.handleToken())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(mView.bindRxLifeCycle())
                .subscribe(baseRmrbResponseBean -> {
                    if (listener != null)
                        listener.onPostCommentResult(baseRmrbResponseBean.getCode() == 0, baseRmrbResponseBean.getData());
                }, throwable -> {
                    throwable.printStackTrace();
                    if (listener != null)
                        listener.onPostCommentResult(false, null);
                });
        mView.logFeedAction(23);
    }
}
