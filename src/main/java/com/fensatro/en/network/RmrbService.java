/*
 * Declares the app's back-end calls for Retrofit, which supplies the implementation. Each method's
 * annotated path is resolved against the base URL, with {version} filled from the first argument,
 * and the answer is parsed into the named bean and handed out as a Flowable. POST calls take a
 * ready-made RequestBody or MultipartBody, and GET calls put their values in the query. Four calls
 * receive their address as an @Url argument instead of a fixed path.
 */
package com.fensatro.en.network;

import com.fensatro.en.app.main.AppUpdataResult;
import com.fensatro.en.app.main.adv.Adv;
import com.fensatro.en.app.main.splash.WhiteListResult;
import com.fensatro.en.build100.BuildHundredBean;
import com.fensatro.en.build100.SkinCommonBean;
import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.bean.BaseChannelResult;
import com.fensatro.en.common.bean.FavoritesResult;
import com.fensatro.en.common.bean.IMGroupResult;
import com.fensatro.en.common.bean.IMTokenResult;
import com.fensatro.en.common.bean.TranslateResult;
import com.fensatro.en.common.search.bean.SearchResultBaseBean;
import com.fensatro.en.common.token.TokenResponseBean;
import com.fensatro.en.me.bean.AccountInfoBean;
import com.fensatro.en.me.bean.FavoritesBean;
import com.fensatro.en.me.bean.FileUploadResult;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.me.bean.MineNotificationBean;
import com.fensatro.en.me.bean.UserLoginResponseBean;
import com.fensatro.en.news.live.live.LiveUserCount;
import com.fensatro.en.news.newsdetail.bean.CommentAppriaseResult;
import com.fensatro.en.news.newsdetail.bean.NewsCommentsResult;
import com.fensatro.en.news.newsdetail.bean.NewsDetailRecommendResult;
import com.fensatro.en.news.newsdetail.bean.NewsDetailResult;
import com.fensatro.en.news.newslist.bean.BaseChannelNewsList;
import com.fensatro.en.news.topic.bean.TopicNewsListResult;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The earlier version's back-end API, relative to BaseRequest.APP_BASE_URL. {version} is
 * CommonUrl.rmrb_api_version or rmrb_api_version_v3; JSON bodies are built by RetrofitManager.
 */
public interface RmrbService {

    /**
     * The version argument decides which path is called: with CommonUrl.rmrb_api_version_v3 the
     * call goes to /app/300/channel/list, which UrlCache lists, while with "200" it goes to
     * /app/200/channel/list, which it does not.
     */
    @POST("app/{version}/channel/list")
    Flowable<BaseChannelResult> getChannelListData(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/channel/news")
    Flowable<BaseChannelNewsList> getChannelNewsData(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/channel/top")
    Flowable<BaseChannelNewsList> getTopNewsData(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/channel/favorites")
    Flowable<BaseRmrbResponseBean> channelFavorites(@Path("version") String version, @Body RequestBody body);

    /**
     * This path has no {version} segment and is fixed as app/token. The same holds for the topic
     * videos, search, update, push id and skin calls.
     */
    @POST("app/token")
    Flowable<TokenResponseBean> fetchRmrbToken(@Body RequestBody body);

    @POST("app/{version}/user/login")
    Flowable<UserLoginResponseBean> userLogin(@Path("version") String version, @Body RequestBody body);

    /**
     * Sends no parameters of its own beyond the path. UrlCache lists /app/200/user/info, so only
     * the "200" version of this call is kept on disk.
     */
    @GET("app/{version}/user/info")
    Flowable<AccountInfoBean> userInfo(@Path("version") String version);

    @GET("app/{version}/user/logout")
    Flowable<BaseRmrbResponseBean> userLogout(@Path("version") String version);

    @GET("app/{version}/user/comments")
    Flowable<MineCommentsBean> userComments(@Path("version") String version, @Query("deviceId") String deviceId, @Query("userId") String userId);

    @GET("app/{version}/collection/list")
    Flowable<FavoritesBean> collectionList(@Path("version") String version, @QueryMap Map<String, String> params);

    @POST("app/{version}/collection/add")
    Flowable<FavoritesResult> collectNews(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/collection/cancel")
    Flowable<BaseRmrbResponseBean> cancelCollectNews(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/collection/delete")
    Flowable<BaseRmrbResponseBean> delAnyCollectNews(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/collection/clean")
    Flowable<BaseRmrbResponseBean> delAllCollectNews(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/notification/list")
    Flowable<MineNotificationBean> queryNotification(@Path("version") String version, @Body RequestBody body);

    /**
     * The ints are written as decimal query values, e.g. width 1080 and height 1920 give
     * ?width=1080&height=1920.
     */
    @GET("app/{version}/adv")
    Flowable<Adv> getAdv(@Path("version") String version, @Query("width") int width, @Query("height") int height);

    @POST
    Flowable<IMTokenResult> getRongIMToken(@HeaderMap Map<String, String> headers, @Url String url, @Body String body);

    /**
     * Join and quit take the same kind of arguments as getRongIMToken, with
     * CommonUrl.join_im_group or quit_im_group as the address.
     */
    @POST
    Flowable<IMGroupResult> joinIMGroup(@HeaderMap Map<String, String> headers, @Url String url, @Body String body);

    @POST
    Flowable<IMGroupResult> quitIMGroup(@HeaderMap Map<String, String> headers, @Url String url, @Body String body);

    @POST("app/{version}/news/detail")
    Flowable<NewsDetailResult> getNewsDetail_3_0(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/news/detail/extra")
    Flowable<NewsDetailRecommendResult> getNewsDetailExtra_3_0(@Path("version") String version, @Body RequestBody body);

    @POST("app/topic/videos")
    Flowable<NewsDetailResult> getNewsDetailTopicVideos(@Body RequestBody body);

    @GET
    Flowable<TranslateResult> getTranslateResult(@Url String url);

    @POST("app/{version}/comment/send")
    Flowable<CommentAppriaseResult> sendComment(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/comment/appraise")
    Flowable<CommentAppriaseResult> appraiseComment(@Path("version") String version, @Body RequestBody body);

    /**
     * Comment pages are fetched by GET with a query map, while sending, liking and deleting a
     * comment use POST bodies.
     */
    @GET("app/{version}/comment/list")
    Flowable<NewsCommentsResult> getNewsComments(@Path("version") String version, @QueryMap Map<String, String> params);

    @POST("app/{version}/comment/delete")
    Flowable<BaseRmrbResponseBean> deleteComment(@Path("version") String version, @Body RequestBody body);

    @POST("app/search")
    Flowable<SearchResultBaseBean> getSearchData(@Body RequestBody body);

    @POST("app/{version}/topic/list")
    Flowable<TopicNewsListResult> getTopicNewsListData(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/device/report")
    Flowable<BaseRmrbResponseBean> reportClientMsg(@Path("version") String version, @Body RequestBody body);

    @POST("app/{version}/feedback/send")
    Flowable<BaseRmrbResponseBean> sendFeedback(@Path("version") String version, @Body RequestBody body);

    /**
     * Uploads take a MultipartBody whose parts and boundary the caller builds. The image and file
     * calls differ only in their path.
     */
    @POST("app/{version}/upload/image")
    Flowable<FileUploadResult> upLoadImageFile(@Path("version") String version, @Body MultipartBody body);

    @POST("app/{version}/upload/file")
    Flowable<FileUploadResult> upLoadFile(@Path("version") String version, @Body MultipartBody body);

    @POST("app/{version}/live/chat/send")
    Flowable<BaseRmrbResponseBean> sendChatMessage(@Path("version") String version, @Body RequestBody body);

    /**
     * Both values are sent as query text, and a null one is left out of the URL.
     */
    @GET("app/{version}/live/usercount")
    Flowable<LiveUserCount> getLiveUserCount(@Path("version") String version, @Query("status") String status, @Query("newsContentId") String newsContentId);

    @POST("app/update")
    Flowable<AppUpdataResult> appUpdate(@Body RequestBody body);

    @POST("app/push/cid")
    Flowable<BaseRmrbResponseBean> sendPushCid(@Body RequestBody body);

    @POST("app/{version}/whitelist")
    Flowable<WhiteListResult> isInWhiteList(@Path("version") String version, @Body RequestBody body);

    /**
     * The two skin calls send neither a version nor a body.
     */
    @GET("app/skin/buildhundred")
    Flowable<BuildHundredBean> getBuildHundred();

    @GET("app/skin/common")
    Flowable<SkinCommonBean> getSkinCommon();
}
