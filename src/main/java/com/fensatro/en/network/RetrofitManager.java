/*
 * Builds the app's shared HTTP client and Retrofit service, and wraps each backend call in a
 * method that assembles its request and returns the service's Flowable. builder() creates an
 * instance bound to BaseRequest.APP_BASE_URL. The constructor first makes sure the static
 * OkHttpClient exists, then builds a Retrofit over it and creates the RmrbService proxy that every
 * public method calls. Most methods read device and user identity from the AppInfo and UserInfo
 * singletons, turn a bean or map into a JSON, multipart or map argument, and pass an API version
 * segment from CommonUrl. The RongIM calls instead attach freshly signed headers from
 * getRongIMHeaders. With the RxJava2 adapter, no request is sent until the returned Flowable is
 * subscribed.
 */
package com.fensatro.en.network;

import android.text.TextUtils;

import cn.britenor.library.core.utils.AppLog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.AppUpdataResult;
import com.fensatro.en.app.main.AppUpdateRequest;
import com.fensatro.en.app.main.adv.Adv;
import com.fensatro.en.app.main.adv.AdwordsDeviceInfoBean;
import com.fensatro.en.app.main.splash.WhiteListRequst;
import com.fensatro.en.app.main.splash.WhiteListResult;
import com.fensatro.en.build100.BuildHundredBean;
import com.fensatro.en.build100.SkinCommonBean;
import com.fensatro.en.common.BaseRmrbResponseBean;
import com.fensatro.en.common.bean.BaseChannelResult;
import com.fensatro.en.common.bean.FavoritesRequest;
import com.fensatro.en.common.bean.FavoritesResult;
import com.fensatro.en.common.bean.IMGroupResult;
import com.fensatro.en.common.bean.IMTokenResult;
import com.fensatro.en.common.bean.PushCidRequest;
import com.fensatro.en.common.bean.TranslateResult;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.common.search.bean.SearchResultBaseBean;
import com.fensatro.en.common.token.GetTokenBean;
import com.fensatro.en.common.token.TokenResponseBean;
import com.fensatro.en.constants.Constant;
import com.fensatro.en.me.bean.AccountInfoBean;
import com.fensatro.en.me.bean.BatchRemoveCollectionRequestBean;
import com.fensatro.en.me.bean.CleanCollectionRequestBean;
import com.fensatro.en.me.bean.DeleteCommentRequestBean;
import com.fensatro.en.me.bean.FavoritesBean;
import com.fensatro.en.me.bean.FeedbackImage;
import com.fensatro.en.me.bean.FeedbackRequestBean;
import com.fensatro.en.me.bean.FileUploadResult;
import com.fensatro.en.me.bean.MineCommentsBean;
import com.fensatro.en.me.bean.MineNotificationBean;
import com.fensatro.en.me.bean.UserLoginRequestBean;
import com.fensatro.en.me.bean.UserLoginResponseBean;
import com.fensatro.en.network.request.BaseRequest;
import com.fensatro.en.network.support.CacheInterceptor;
import com.fensatro.en.network.support.LoggingInterceptor;
import com.fensatro.en.network.support.ParamInterceptor;
import com.fensatro.en.network.support.RetryInterceptor;
import com.fensatro.en.news.channel.bean.NewsChannelRequest;
import com.fensatro.en.news.live.live.LiveChatMessage;
import com.fensatro.en.news.live.live.LiveUserCount;
import com.fensatro.en.news.newsdetail.bean.CommentAppraiseRequest;
import com.fensatro.en.news.newsdetail.bean.CommentAppriaseResult;
import com.fensatro.en.news.newsdetail.bean.NewsCommentRequest;
import com.fensatro.en.news.newsdetail.bean.NewsCommentsResult;
import com.fensatro.en.news.newsdetail.bean.NewsDetailRecommendResult;
import com.fensatro.en.news.newsdetail.bean.NewsDetailResult;
import com.fensatro.en.news.newsdetail.module.TopicListRequst;
import com.fensatro.en.news.newslist.bean.BaseChannelNewsList;
import com.fensatro.en.news.newslist.bean.NewsRequestBody;
import com.fensatro.en.news.topic.bean.RequestParams;
import com.fensatro.en.news.topic.bean.TopicNewsListResult;
import com.fensatro.en.util.StringUtil;
import com.fensatro.en.util.TimeUtil;

import io.reactivex.Flowable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;

/**
 * Retrofit管理类
 */

public class RetrofitManager {

    /**
     * Tag for both the HTTP logger below and the client dump in initOkHttpClient.
     */
    public static String TAG = RetrofitManager.class.getSimpleName();
    //设缓存有效期为7天
    public static final int CACHE_STALE_LONG = 60 * 60 * 24 * 7;
    //设缓存有效期为1分钟
    public static final int CACHE_STALE_SHORT = 60;
    /**
     * Applied in seconds to both the connect timeout and the read timeout of the shared client.
     */
    public static final int TIME_OUT = 10;
    /**
     * Static, so every RetrofitManager shares one client, along with its interceptors and
     * connection settings. It is created lazily by the first constructor call.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * One service proxy per instance, bound to the base URL given to the constructor.
     */
    private final RmrbService rmrbService;
    /**
     * Each call builds a new Retrofit and service proxy, but all of them reuse the static
     * OkHttpClient, so repeated calls do not create repeated clients.
     */
    public static RetrofitManager builder() {
        return new RetrofitManager(BaseRequest.APP_BASE_URL);
    }

    /**
     * The client must exist before the Retrofit builder reads mOkHttpClient, which is why
     * initOkHttpClient runs first.
     */
    private RetrofitManager(String baseUrl) {
        initOkHttpClient();
        // Converter order matters: Retrofit uses the first factory that accepts a type, so String
        // and primitive bodies go through the scalars converter, and all other types fall through
        // to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Retrofit returns a dynamic proxy whose methods turn each annotated RmrbService call into
        // a request on the client above.
        rmrbService = retrofit.create(RmrbService.class);
    }


    /**
     * Builds the static client at most once, using double-checked locking on the class. The logger
     * objects are created on every call, but they are only installed when the client is first
     * built.
     */
    private void initOkHttpClient() {

        // This callback runs inside the interceptor chain. Empty messages are dropped, and any
        // exception from AppLog is printed rather than thrown into the request being logged.
        LoggingInterceptor.Logger okLog = message -> {
            try {
                if (!TextUtils.isEmpty(message))
                    AppLog.i(TAG, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(okLog);
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        // The outer check skips the lock once the client exists. The inner check stops a second
        // thread that was waiting on the lock from building another client.
        if (mOkHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (mOkHttpClient == null) {
                    /*
                     * 注意：cn.britenor.network.request.LoggingInterceptor（cn.britenor：network库）这个类必须做网络层（.addNetworkInterceptor()）拦截，才能获取到返回结果和数据，否则不生效
                     */
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(new HeaderInterceptor()) //定制Request的Header
                            .addInterceptor(new ParamInterceptor())//定制ruquest的参数
                            .addInterceptor(new CacheInterceptor(GlobalApplication.getContext()))
                            .addInterceptor(new RetryInterceptor())
                            .addNetworkInterceptor( //网络层拦截器，有缓存的时候，不会调用Interceptor
                                    loggingInterceptor)
                            .addNetworkInterceptor(
                                    new cn.britenor.network.request.LoggingInterceptor())//日志拦截器
                            .retryOnConnectionFailure(true)//失败重连
                            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)//链接超时
                            .readTimeout(TIME_OUT, TimeUnit.SECONDS);

                    // The builder is always an OkHttpClient.Builder, so the condition is false.
                    // The client therefore always comes from
                    // NBSOkHttp3Instrumentation.builderInit(builder) rather than from
                    // builder.build().
                    mOkHttpClient = !(builder instanceof OkHttpClient.Builder)?builder.build():NBSOkHttp3Instrumentation.builderInit(builder);
                    AppLog.d(TAG, mOkHttpClient);
                }
            }
        }
    }

    /**
     * 获取频道列表
     * 2.2和3.0通用
     * @return
     */

    public Flowable<BaseChannelResult> getChannelList() {
        // Values are Objects, so minitorFlag is written as the JSON number 0, while the ids and
        // interface code keep whatever types their getters return.
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", AppInfo.getInstance().getDeviceId());
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("appVersion", AppInfo.getInstance().getInterfaceCode());
        params.put("minitorFlag", 0);

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new Gson();
        // The Gson is always a Gson, so serialization always goes through
        // NBSGsonInstrumentation.toJson. Every other JSON method in this class uses the same
        // pattern.
        RequestBody body = RequestBody.create(JSON, !(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params));

        return rmrbService.getChannelListData(CommonUrl.rmrb_api_version_v3, body);
    }

    /**
     * 获取频道内容
     * @param channelId
     * @param pageNo
     * @param timeStamp
     * @return
     */
    public Flowable<BaseChannelNewsList> getChannelNewsList(String channelId, int pageNo, long timeStamp) {
        // A zero timestamp means the caller has no reference time yet, so the current clock is
        // used instead.
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        }
        // Only page 1 is a "down" request, and every other pageNo is "up". For example, pageNo 1
        // gives "down" and pageNo 2 gives "up". A pageNo of 0 or less also gives "up", but it
        // skips the later block.
        String requstType = pageNo == 1 ? "down" : "up";

        NewsRequestBody newsRequestBody = new NewsRequestBody(UserInfo.getInstance().getCurrentId(),
                timeStamp,
                requstType,
                channelId,
                pageNo);

        //加载更多 lastUpdateTime传null
        if (pageNo > 1) {
            // For pages above 1, the reference time moves into lastPublishTime. lastUpdateTime is
            // cleared, and a default Gson leaves null fields out of the JSON. For example, pageNo
            // 3 with timestamp t sends "up" with lastPublishTime t and no lastUpdateTime.
            newsRequestBody.setLastUpdateTime(null);
            newsRequestBody.setLastPublishTime(timeStamp);
        }

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new Gson();
        RequestBody body = RequestBody
                .create(JSON, !(gson instanceof Gson)?gson.toJson(newsRequestBody):NBSGsonInstrumentation.toJson(gson, newsRequestBody));
        return rmrbService.getChannelNewsData(CommonUrl.rmrb_api_version_v3, body);
    }

    /**
     * 获取人民日报token
     *
     * @return
     */
    public Flowable<TokenResponseBean> fetchRmrbToken() {
        // GetTokenBean is sent just as its no-argument constructor builds it. Unlike most calls
        // here, this one passes no API version segment.
        Gson gson = new Gson();
        GetTokenBean getTokenBean = new GetTokenBean();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(getTokenBean):NBSGsonInstrumentation.toJson(gson, getTokenBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
        return rmrbService.fetchRmrbToken(body);
    }

    /**
     * 注册（appid）
     *
     * @return
     */
    public Flowable<UserLoginResponseBean> userLogin(UserLoginRequestBean userLoginRequestBean) {

        // GsonBuilder().create() with no options yields the same default settings as new Gson().
        Gson gson = new GsonBuilder().create();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(userLoginRequestBean):NBSGsonInstrumentation.toJson(gson, userLoginRequestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
        return rmrbService.userLogin(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public Flowable<AccountInfoBean> userInfo() {
        // Sends no parameters of its own, so identity reaches the server only through the client's
        // interceptors.
        return rmrbService.userInfo(CommonUrl.rmrb_api_version);
    }

    /**
     * 退出登录
     *
     * @return
     */
    public Flowable<BaseRmrbResponseBean> userLogout() {
        return rmrbService.userLogout(CommonUrl.rmrb_api_version);
    }

    /**
     * 收藏列表
     *
     * @return
     */
    public Flowable<FavoritesBean> collectionList(int pageNo, int pageSize) {

        // Values are strings, so page numbers are converted here. For example, pageNo 2 and
        // pageSize 20 become "2" and "20".
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", AppInfo.getInstance().getDeviceId());
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        String userId = UserInfo.getInstance().getUserId();
        // userId is added only when it is non-empty. A user without an id sends only deviceId,
        // pageNo and pageSize.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", String.valueOf(userId));
        }
        return rmrbService.collectionList(CommonUrl.rmrb_api_version, params);
    }

    /**
     * 删除单条/多条收藏
     *
     * @param bodyBean
     * @return
     */
    public Flowable<BaseRmrbResponseBean> delAnyCollectNews(BatchRemoveCollectionRequestBean bodyBean) {

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(bodyBean):NBSGsonInstrumentation.toJson(gson, bodyBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
        // Batch delete and clear-all both use the v3 version segment. Adding and cancelling a
        // single favourite use the plain version.
        return rmrbService.delAnyCollectNews(CommonUrl.rmrb_api_version_v3, body);
    }

    /**
     * 清空收藏
     *
     * @param bodyBean
     * @return
     */
    public Flowable<BaseRmrbResponseBean> cleanCollectNews(CleanCollectionRequestBean bodyBean) {

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(bodyBean):NBSGsonInstrumentation.toJson(gson, bodyBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

        return rmrbService.delAllCollectNews(CommonUrl.rmrb_api_version_v3, body);
    }

    /**
     * 添加收藏
     *
     * @param favoritesBean
     * @return
     */

    public Flowable<FavoritesResult> collectNews(FavoritesRequest favoritesBean) {

        Gson gson = new Gson();
        String strJson = !(gson instanceof Gson)?gson.toJson(favoritesBean):NBSGsonInstrumentation.toJson(gson, favoritesBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strJson);

        return rmrbService.collectNews(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 取消收藏
     *
     * @param favoritesBean
     * @return
     */
    public Flowable<BaseRmrbResponseBean> cancelCollectNews(FavoritesRequest favoritesBean) {

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(favoritesBean):NBSGsonInstrumentation.toJson(gson, favoritesBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

        return rmrbService.cancelCollectNews(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 获取我的评论接口
     *
     * @return
     */
    public Flowable<MineCommentsBean> userComments() {
        String userId = UserInfo.getInstance().getUserId();
        // Device id and user id are passed as separate arguments rather than in a body. The user
        // id is passed even when it is null or empty.
        return rmrbService.userComments(CommonUrl.rmrb_api_version, AppInfo.getInstance().getDeviceId(), userId);
    }

    /**
     * 删除我的评论
     *
     * @param deleteCommentRequestBean
     * @return
     */
    public Flowable<BaseRmrbResponseBean> deleteComment(DeleteCommentRequestBean deleteCommentRequestBean) {
        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(deleteCommentRequestBean):NBSGsonInstrumentation.toJson(gson, deleteCommentRequestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
        return rmrbService.deleteComment(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 获取我的通知
     * @return
     */
    public Flowable<MineNotificationBean> queryNotification() {
        // The JSON body comes entirely from GlobalParamsBody, so this call adds nothing
        // user-specific itself.
        return rmrbService.queryNotification(CommonUrl.rmrb_api_version_v3, GlobalParamsBody.create().requestBody());
    }

    /**
     * 获取广告配置
     * @return
     */
    public Flowable<Adv> getAdv() {
        // Screen width and height go to the server so that it can choose an ad configuration for
        // this display.
        return rmrbService.getAdv(CommonUrl.rmrb_api_version,
                AppInfo.getInstance().getScreenWidth(),
                AppInfo.getInstance().getScreenHeight());
    }

    /**
     * 获取融云Token
     *
     * @param userId
     * @return
     */
    public Flowable<IMTokenResult> getRongIMToken(String userId) {
        // Each RongIM call builds its headers at call time, so every request carries its own
        // nonce, timestamp and signature.
        return rmrbService.getRongIMToken(getRongIMHeaders(), CommonUrl.rongIM_token, userId);
    }

    /**
     * 加入直播间
     *
     * @param groupId
     * @return
     */
    public Flowable<IMGroupResult> joinIMGroup(String groupId) {
        return rmrbService.joinIMGroup(getRongIMHeaders(), CommonUrl.join_im_group, groupId);
    }

    /**
     * 退出直播间
     *
     * @param groupId
     * @return
     */
    public Flowable<IMGroupResult> quitIMGroup(String groupId) {
        return rmrbService.quitIMGroup(getRongIMHeaders(), CommonUrl.quit_im_group, groupId);
    }

    /**
     * 融云公共请求头
     *
     * @return
     */
    private HashMap<String, String> getRongIMHeaders() {
        // The signature is computed from this nonce and timestamp, so all three must be generated
        // together and sent as a set. Reusing a stored map would send a stale timestamp.
        String nonce = StringUtil.getNonce();
        String timesStamp = TimeUtil.getCurrentTimeStamp();
        String signature = StringUtil.getRongIMSignature(nonce, timesStamp);
        //生成Map集合，全部都是请求头信息
        HashMap<String, String> headers = new HashMap<>();
        headers.put("App-Key", Constant.RongCloudAppKey);
        headers.put("Timestamp", timesStamp);
        headers.put("Nonce", nonce);
        headers.put("Signature", signature);
        // These endpoints take form-encoded parameters, unlike the JSON bodies used for the app's
        // own API.
        headers.put("Content-Type", "Application/x-www-form-urlencoded");
        return headers;
    }

    /**
     * 获取图文详情样式版
     *
     * @param contentId
     * @param position
     * @return
     */
    public Flowable<NewsDetailResult> getNewsContent(String contentId, int position) {
        // The body holds only contentId, in whatever string form NetworkHelper.getParamsStr
        // produces from the map.
        Map<String, String> params = new HashMap<>();
        params.put("contentId", contentId);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                NetworkHelper.getParamsStr(params));
        return rmrbService.getNewsDetail_3_0(CommonUrl.rmrb_api_version_v3, body);
    }

    /**
     * 获取文章详情评论与推荐
     */
    public Flowable<NewsDetailRecommendResult> getNewsCommentAndRelate(String id, String type, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("contentId", id);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                NetworkHelper.getParamsStr(params));
        // Comments and recommendations come from the _3_0 extra endpoint, which is separate from
        // getNewsDetail_3_0 used for the article body.
        return rmrbService.getNewsDetailExtra_3_0(CommonUrl.rmrb_api_version_v3, body);
    }

    /**
     * 获取组图详情与推荐
     *
     * @return
     */
    public Flowable<NewsDetailRecommendResult> getImageNewsInfo(String id, String type, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("contentId", id);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                NetworkHelper.getParamsStr(params));
        // Builds the same contentId-only body and calls the same endpoint as
        // getNewsCommentAndRelate, so both methods request identical data for a given id.
        return rmrbService.getNewsDetailExtra_3_0(CommonUrl.rmrb_api_version_v3, body);
    }

    /*================词典翻译==================*/
    /**
     * 获取翻译结果
     *
     * @param keyword
     * @return
     */
    public Flowable<TranslateResult> getTranslateFromDict(String keyword) {
        try {
            // The keyword is URL-encoded before it is placed in the URL. For example, "hello
            // world" becomes "hello+world". If encoding throws UnsupportedEncodingException, the
            // raw keyword is used. A null keyword makes encode throw NullPointerException, which
            // is not caught here.
            String encode = URLEncoder.encode(keyword, "UTF-8");
            keyword = encode;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Inserts the encoded keyword into the CommonUrl.translate format template.
        // getTranslateResult receives this full URL instead of a path relative to the base URL.
        String url = String.format(CommonUrl.translate, keyword);
        return rmrbService.getTranslateResult(url);
    }

    /*==================评论相关===================*/
    /**
     * 评论列表-发送评论
     *
     * @return
     */
	public Flowable<CommentAppriaseResult> sendComment(NewsCommentRequest sendCommentBean) {

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(sendCommentBean):NBSGsonInstrumentation.toJson(gson, sendCommentBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
        return rmrbService.sendComment(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 评论点赞
     *
     * @param appriaseBean
     * @return
     */
    public Flowable<CommentAppriaseResult> appraiseComment(CommentAppraiseRequest appriaseBean) {

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(appriaseBean):NBSGsonInstrumentation.toJson(gson, appriaseBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
        return rmrbService.appraiseComment(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 评论列表-获取更多评论
     *
     * @param newsId
     * @param pageNo
     * @param pageSize
     * @param id
     * @return
     */
    public Flowable<NewsCommentsResult> getMoreComments(String newsId, int pageNo, int pageSize, String id) {
        // pageSize, newsId, deviceId and userId are always sent.
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("newsId", newsId);
        params.put("deviceId", AppInfo.getInstance().getDeviceId());
        params.put("userId", UserInfo.getInstance().getUserId());
        // pageNo is sent only when it is 1. For example, pageNo 1 with an empty id sends pageNo
        // and no commentId, while pageNo 2 with id "c9" sends commentId "c9" and no pageNo.
        if (pageNo == 1) {
            params.put("pageNo", String.valueOf(pageNo));
        }
        if (!StringUtil.isStringNullOrEmpty(id)) {
            params.put("commentId", String.valueOf(id));
        }

        String userId = UserInfo.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", String.valueOf(userId));
        }

        return rmrbService.getNewsComments(CommonUrl.rmrb_api_version, params);
    }

    /**
     * 获取置顶新闻
     * @param body
     * @return
     */
    public Flowable<BaseChannelNewsList> getTopNewsData(@Body RequestBody body) {

        // The caller builds the whole body. Only the v3 version segment is added here.
        return rmrbService.getTopNewsData(CommonUrl.rmrb_api_version_v3,body);
    }

    /**
     * 搜索
     * @param body
     * @return
     */
    public Flowable<SearchResultBaseBean> getSearchResult(@Body RequestBody body) {

        // Forwards a caller-built body without any version segment.
        return rmrbService.getSearchData(body);
    }

    /**
     * 获取专题数据列表
     */
    public Flowable<TopicNewsListResult> getTopiceNewsListData(String id, int pagesize, int pageNo) {

        // RequestParams exposes public fields, so it is filled directly before Gson serializes
        // exactly these three values.
        RequestParams requestParams = new RequestParams();
        requestParams.topicId = id;
        requestParams.pageSize = pagesize;
        requestParams.pageNo = pageNo;

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(requestParams):NBSGsonInstrumentation.toJson(gson, requestParams);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

        return rmrbService.getTopicNewsListData(CommonUrl.rmrb_api_version_v3,body);
    }

    /**
     * Adwords上报设备信息
     *
     * @param infoBean
     * @return
     */
    public Flowable<BaseRmrbResponseBean> reportClientMsg(AdwordsDeviceInfoBean infoBean) {

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(infoBean):NBSGsonInstrumentation.toJson(gson, infoBean);


        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                bodyStr);
        // Device information is sent exactly as the caller filled the bean, with no identity
        // fields added here.
        return rmrbService.reportClientMsg(CommonUrl.rmrb_api_version, body);
    }

    /**
     * Sends the caller's feedback bean as JSON under the plain version segment.
     */
    public Flowable<BaseRmrbResponseBean> senFeedback(FeedbackRequestBean bodyBean) {
        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(bodyBean):NBSGsonInstrumentation.toJson(gson, bodyBean);


        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                bodyStr);
        return rmrbService.sendFeedback(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 上传图片
     *
     * @param key
     * @param image
     * @param entity
     * @return
     */
    public Flowable<FileUploadResult> uploadFile(String key, byte[] image, FeedbackImage entity) {

        // A multipart form: one PNG part under the given key, then four text parts carrying the
        // token, timestamp, sign and access token from entity.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), image);
        // The file name is fixed, so the server sees the same name on every upload from this
        // method.
        String imageName = "liveRoomImage.png";
        builder.addFormDataPart(key, imageName, body);
        builder.addFormDataPart("tokenId", entity.getTokenId());
        builder.addFormDataPart("timeStamp", String.valueOf(entity.getTimeStamp()));
        builder.addFormDataPart("sign", entity.getSign());
        builder.addFormDataPart("accessToken", entity.getAccessToken());
        MultipartBody multipartBody = builder.build();

        return rmrbService.upLoadImageFile(CommonUrl.rmrb_api_version, multipartBody);
    }

    /**
     * Every image goes under the same key with the same file name, so the server receives repeated
     * parts. An empty list sends only the four credential parts. This uses the same endpoint as
     * the single-image upload.
     */
    public Flowable<FileUploadResult> uploadFiles(String key, List<byte[]> data, FeedbackImage entity) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (byte[] image : data) {
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), image);
            String imageName = "feedbackImg.png";
            builder.addFormDataPart(key, imageName, body);
        }
        // Credential parts follow all image parts, and their order matches uploadFile.
        builder.addFormDataPart("tokenId", entity.getTokenId());
        builder.addFormDataPart("timeStamp", String.valueOf(entity.getTimeStamp()));
        builder.addFormDataPart("sign", entity.getSign());
        builder.addFormDataPart("accessToken", entity.getAccessToken());

        MultipartBody multipartBody = builder.build();

        return rmrbService.upLoadImageFile(CommonUrl.rmrb_api_version, multipartBody);
    }

    /**
     * 发送直播间聊天信息
     *
     * @param messageBean
     * @return
     */
    public Flowable<BaseRmrbResponseBean> sendLiveChatMessage(LiveChatMessage messageBean) {

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(messageBean):NBSGsonInstrumentation.toJson(gson, messageBean);

        // The body is serialized from messageBean again at this point, with the same
        // NBSGsonInstrumentation call used for bodyStr.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                !(gson instanceof Gson)? gson.toJson(messageBean):NBSGsonInstrumentation.toJson(gson, messageBean));
        return rmrbService.sendChatMessage(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 直播间人数
     *
     * @param status
     * @param newsContentId
     * @return
     */
    public Flowable<LiveUserCount> getLiveUserCount(String status, String newsContentId) {
        // Status and content id are passed as separate arguments, with no body.
        return rmrbService.getLiveUserCount(CommonUrl.rmrb_api_version, status, newsContentId);
    }

    /**
     * App升级
     *
     * @return
     */
    public Flowable<AppUpdataResult> requestAppUpdate() {

        AppUpdateRequest.AppUpdate app = new AppUpdateRequest.AppUpdate();

        // The version is the app's version name, not the interface code that other calls send as
        // appVersion.
        app.setVersion(String.valueOf(AppInfo.getInstance().getVersionName()));
        app.setPlatform("android");

        Gson gson = new Gson();
        MediaType type = MediaType.parse("application/json; charset=utf-8");

        // The inner AppUpdate is wrapped in AppUpdateRequest, so the JSON nests it one level down.
        AppUpdateRequest bean = new AppUpdateRequest(app);

        String strJson = !(gson instanceof Gson)?gson.toJson(bean):NBSGsonInstrumentation.toJson(gson, bean);

        RequestBody body = RequestBody.create(type, strJson);

        // No version segment is sent. The body alone identifies the platform and app version.
        return rmrbService.appUpdate(body);
    }
    /*======================UMeng==========================*/
    public Flowable<BaseRmrbResponseBean> sendPushCid(PushCidRequest.PushCid pushCid) {
        Gson gson = new Gson();
        MediaType type = MediaType.parse("application/json; charset=utf-8");

        // The caller's PushCid is wrapped in a PushCidRequest before serialization, so the JSON
        // nests it one level down.
        PushCidRequest bean = new PushCidRequest(pushCid);
        String strJson = !(gson instanceof Gson)?gson.toJson(bean):NBSGsonInstrumentation.toJson(gson, bean);
        RequestBody body = RequestBody.create(type, strJson);

        return rmrbService.sendPushCid(body);
    }


    public Flowable<BaseRmrbResponseBean> sendSavedSubscribedChannel(NewsChannelRequest newsChannelRequest) {

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(newsChannelRequest):NBSGsonInstrumentation.toJson(gson, newsChannelRequest);

        // The exact JSON that is about to be sent is logged at debug level.
        AppLog.d(TAG,"sendSavedSubscribedChannel "+bodyStr);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

        return rmrbService.channelFavorites(CommonUrl.rmrb_api_version, body);
    }

    /**
     * 是否开启观察者模式
     * @return
     */
    public Flowable<WhiteListResult> isInWhiteList() {

        // Device id, user id and interface code together form the request, with no paging or
        // content fields.
        WhiteListRequst whiteListRequst = new WhiteListRequst(
                AppInfo.getInstance().getDeviceId(),
                UserInfo.getInstance().getUserId(),
                AppInfo.getInstance().getInterfaceCode()
        );

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(whiteListRequst):NBSGsonInstrumentation.toJson(gson, whiteListRequst);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
        return rmrbService.isInWhiteList(CommonUrl.rmrb_api_version_v3, body);
    }

    /**
     * 上传文件
     *
     * @param key
     * @param file
     * @return
     */
    public Flowable<FileUploadResult> uploadFile(String key, File file) {

        // Unlike the image uploads, this sends only the file part, with no credential fields, to
        // the separate upLoadFile endpoint.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // MediaType.parse() 里面是上传的文件类型。
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data; charset=UTF-8"), file);
        // The part's file name is taken from the local file, so a renamed file is reported under
        // its new name.
        String filename = file.getName();
        // 参数分别为， 请求key ，文件名称 ， RequestBody
        builder.addFormDataPart(key, filename, body);

        return rmrbService.upLoadFile(CommonUrl.rmrb_api_version, builder.build());
    }


    /**
     * 外媒体视频嵌入视频
     * @param id
     * @param pageNo
     * @return
     */
    public Flowable<NewsDetailResult> getNewsDetailTopicVideos(String id , int pageNo) {

        // Paging and identity go into RequestData, which TopicListRequst then wraps. No version
        // segment is passed for this call.
        TopicListRequst.RequestData requestParams =
                 new TopicListRequst.RequestData(
                        id,
                        pageNo,
                        AppInfo.getInstance().getDeviceId(),
                        UserInfo.getInstance().getUserId()
                );

        TopicListRequst topicRequstPara = new TopicListRequst(requestParams);

        Gson gson = new Gson();
        String bodyStr = !(gson instanceof Gson)?gson.toJson(topicRequstPara):NBSGsonInstrumentation.toJson(gson, topicRequstPara);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

        return rmrbService.getNewsDetailTopicVideos(body);
    }

    /**
     * Takes no arguments, so any headers or parameters come only from the client's interceptors.
     */
    public Flowable<BuildHundredBean> buildHundred(){
        return rmrbService.getBuildHundred();
    }

    /**
     * Like buildHundred, takes no arguments and relies on the service method and the client's
     * interceptors for everything it sends.
     */
    public Flowable<SkinCommonBean> skinCommon(){
        return rmrbService.getSkinCommon();
    }
}
