/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one call to a path
 * relative to the Retrofit base URL, or to a URL given at call time through @Url. GET methods send
 * their arguments as query parameters via @Query, @QueryMap or @Path, and POST methods send a
 * prebuilt RequestBody or map as the body. Most results are wrapped in BaseResponse<T>, but
 * methods returning ResponseBody hand back the raw body for the caller to parse. With Retrofit's
 * RxJava adapter, no request is made until the returned Observable is subscribed. The
 * content/detail path is declared three times: as a POST with a body, as a GET with typed results,
 * and as a GET returning raw bytes.
 */
package com.ralrobex.common.fetcher;

import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.entity.LocationBean;
import com.ralrobex.entity.WatermarkBean;
import com.ralrobex.entity.adv.CompAdBean;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.custom.collect.QueryCollectionStatusBean;
import com.ralrobex.entity.custom.comp.DipslayOperBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.entity.custom.vote.VoteStatusBean;
import com.ralrobex.entity.launch.AppAgreementBean;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.BarrageResponsesMessageBean;
import com.ralrobex.entity.response.BaseSearchTempIndexBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.FeedbackTypeBean;
import com.ralrobex.entity.response.GetPullAddressBean;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.entity.response.PushOldToNewBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.entity.response.SubEmailBean;
import com.ralrobex.entity.response.UpdateBean;
import com.ralrobex.entity.response.UserDeviceData;
import com.ralrobex.entity.response.UserPhotosListBean;
import com.ralrobex.entity.response.VideoInteractBean;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 请求接口
 */
public interface RequestApi {
    //意见反馈
    @POST("api/rmrb-interact/interact/en/c/user/feedBack")
    Observable<BaseResponse<Object>> feedBackCommit(@Body RequestBody body);

    //搜索
    @GET("api/rmrb-search-api/en/c/search")
    Observable<BaseResponse<BaseSearchTempIndexBean>> executeSearch(@QueryMap Map<String, Object> param);

    //搜索视频（短视频详情页的搜索播放列表）
    @POST("api/rmrb-search-api/en/c/search/video")
    Observable<BaseResponse<BaseSearchTempIndexBean>> searchVideo(@Body RequestBody body);

    //检查版本更新
    @GET("api/rmrb-contact/contact/en/c/check/version")
    Observable<BaseResponse<UpdateBean>> getUpdateInfo(@QueryMap Map<String, Object> typeId);

    //海外版开屏广告
    @GET("api/rmrb-bff-display-en/display/en/c/launchPage")
    Observable<BaseResponse<LaunchPageBean>> getSplashAdInfo(@QueryMap Map<String, Object> param);

    //投票
    @POST("api/rmrb-contact/contact/en/c/vote/submit")
    Observable<BaseResponse<Object>> sendVote(@Body Map<String, String> stringStringMap);

    //投票状态
    @GET("api/rmrb-contact/contact/en/c/vote/queryStatus")
    Observable<BaseResponse<VoteStatusBean>> requestVoteStatus(@Query("voteId") String voteId);

    //发布评论
    @POST("api/rmrb-comment/comment/en/c/publish")
    Observable<BaseResponse<CommentItem>> submitPushComment(@Body RequestBody requestBody);

    //新闻、直播、群、视频 互动统计
    @GET("api/rmrb-bff-display-en/content/en/c/interact")
    Observable<BaseResponse<InteractBean>> getInteractList(@QueryMap Map<String, Object> param);

    //章节列表
    @GET("api/rmrb-bff-display-en/content/en/c/content/serialsContentList")
    Observable<BaseResponse<AlbumListBean>> getAlbumList(@QueryMap Map<String, Object> param);

    //上报推送设备信息
    @POST("api/rmrb-user-center/common/user/c/device/push")
    Observable<BaseResponse<UserDeviceData>> getDeviceInfo(@Body RequestBody body);

    //查询用户兴趣标签
    @GET("api/rmrb-user-center/user/en/c/tag/queryUserTag")
    Observable<BaseResponse<List<InterestTagBean>>> getInterestTag();

    //修改用户兴趣标签
    @POST("api/rmrb-user-center/user/en/c/tag/updateUserTag")
    Observable<BaseResponse<Object>> updateInterestTag(@Body RequestBody body);

    //查询推荐音频列表
    @GET("api/rmrb-bff-display-en/recommend/en/c/voiceList")
    Observable<BaseResponse<GroupBean>> getRecommendVoiceList(@QueryMap Map<String, Object> param);

    //评论列表
    @GET("api/rmrb-comment/comment/en/c/contentCommentList")
    Observable<BaseResponse<CommentListBean>> getCommentList(@QueryMap Map<String, Object> param);

    //视频互动下一组
    @GET("api/rmrb-bff-display-en/content/en/c/interactNexts")
    Observable<BaseResponse<VideoInteractBean>> getInteractNext(@QueryMap Map<String, Object> param);

    //下一页
    @GET("api/rmrb-bff-display-en/content/en/c/nextContent")
    Observable<BaseResponse<List<NewsDetailBean>>> getNextPageVideo(@QueryMap Map<String, Object> param);

    //登录
    @POST("api/rmrb-user-center/auth/en/c/appLogin")
    Observable<BaseResponse<AppLoginDataBean>> appLogin(@Body RequestBody requestBody);

    //登出
    @POST("api/rmrb-user-center/user/en/c/appLogout")
    Observable<BaseResponse<String>> appLoginOut(@Body RequestBody requestBody);

    //注销
    @POST("api/rmrb-user-center/user/en/c/logoff")
    Observable<BaseResponse<String>> appCancellation(@Body RequestBody requestBody);

    //获取用户信息
    @GET("api/rmrb-user-center/user/en/c/queryUserDetail")
    Observable<BaseResponse<LoginUserData>> queryUserDetail();

    //选择头像列表
    @GET("api/rmrb-user-center/user/en/selectHeader")
    Observable<BaseResponse<UserPhotosListBean>> getUserPhotos();

    //修改用户信息
    @POST("api/rmrb-user-center/user/en/c/editUserDetail")
    Observable<BaseResponse<String>> editUserDetail(@Body RequestBody requestBody);

    //查询协议
    @GET("api/rmrb-bff-display-en/display/en/c/agreement")
    Observable<BaseResponse<List<AppAgreementBean>>> getAppAgreement();

    //获取oss配置信息
    @GET("api/rmrb-bff-display-en/content/en/c/oss/configs")
    Observable<BaseResponse<List<OssParamsBean>>> getOssParams(@Query("type") String type);

    //获取oss临时凭证
    @GET("api/rmrb-bff-display-en/content/en/c/oss/stsToken")
    Observable<BaseResponse<OssTokenBean>> getStsToken();

    //底部标签导航菜单
    @GET("api/rmrb-bff-display-en/display/en/c/bottomNavGroup")
    Observable<BaseResponse<BottomNavBean>> getBottomNavGroup();

    //查询详情配置组件信息
    @GET("api/rmrb-bff-display-en/display/en/c/compInfo")
    Observable<BaseResponse<GroupBean>> getGroupData(@QueryMap Map<String, Object> param);

    //查询顶部导航详情
    @GET("api/rmrb-bff-display-en/display/en/c/bottomNavGroup/detail")
    Observable<BaseResponse<PageTopNavBean>> getTopNavDetail(@Query("id") String tag);

    //查询水印
    @GET("api/live-center-mam/en/a/live/stream/logo/info")
    Observable<BaseResponse<WatermarkBean>> getWatermark(@Query("tenancy") String tenancy,
                                                         @Query("id") String id, @Query("landscape") String landscape);


    //查询推荐页面组件信息
    @GET("api/rmrb-bff-display-en/display/en/c/rec/compInfo")
    Observable<BaseResponse<GroupBean>> getGroupDataRecommend(@QueryMap Map<String, Object> param);

    //查询新闻详情
    @POST("api/rmrb-bff-display-en/content/en/c/content/detail")
    Observable<BaseResponse<List<NewsDetailBean>>> getNewsDetail(@Body RequestBody body);

    //查询新闻详情
    @GET("api/rmrb-bff-display-en/content/en/c/content/detail")
    Observable<BaseResponse<List<NewsDetailBean>>> getOneNewsDetail(@QueryMap Map<String, Object> param);

    //查询新闻详情
    @GET("api/rmrb-bff-display-en/content/en/c/content/detail")
    Observable<ResponseBody> getArticleNewsDetail(@QueryMap Map<String, Object> param);

    //添加删除收藏
    @POST("api/rmrb-interact/interact/en/c/collect/executeCollcetRecord")
    Observable<BaseResponse<String>> addDelCollect(@Body RequestBody body);

    //批量查询收藏状态
    @POST("api/rmrb-interact/interact/en/c/batchCollect/status")
    Observable<BaseResponse<List<QueryCollectionStatusBean.DataBean>>> queryCollectStatus(@Body RequestBody body);

    //删除历史记录
    @POST("api/rmrb-interact/interact/en/c/brows/del")
    Observable<BaseResponse<String>> addOrDelHistory(@Body RequestBody body);

    //查询新闻推荐列表
    @POST("api/rmrb-bff-display-en/recommend/en/c/detail")
    Observable<BaseResponse<List<NewsDetailBean>>> getRecommendDetail(@Body RequestBody body);

    //点赞
    @POST("api/rmrb-interact/interact/en/c/like/executeLike")
    Observable<BaseResponse<String>> executeLike(@Body RequestBody body);

    //删除评论
    @POST("api/rmrb-comment/comment/en/c/delete")
    Observable<BaseResponse<String>> delComment(@Body RequestBody body);

    //用户查询弹窗内容
    @GET("api/rmrb-bff-display-en/display/en/c/search/popUp/material")
    Observable<BaseResponse<PopUpsBean>> searchPopUpMaterial(@Query("id") String id);

    //搜索弹窗关键词列表
    @GET("api/rmrb-bff-display-en/display/en/c/search/popUp/keywords")
    Observable<BaseResponse<List<SearchPopUpKeywordsBean>>> searchPopUpWordsList();

    //获取位置信息
    @GET("api/rmrb-bff-display-en/location/get")
    Observable<BaseResponse<LocationBean>> getLocation();

    //搜索建议词查询
    @GET("api/rmrb-search-api/en/c/suggestions/{keyword}")
    Observable<BaseResponse<List<String>>> getSuggestions(@Path("keyword") String keyword);

    //热搜词
    @GET("api/rmrb-search-api/en/c/hots")
    Observable<BaseResponse<List<String>>> getSearchHotWordsList();

    //获取联想词list
    @GET("api/rmrb-search-api/en/c/hints")
    Observable<BaseResponse<List<String>>> getSearchHints();

    //直播订阅接口
    @POST("api/live-center-message/en/c/live/subscribe")
    Observable<BaseResponse<Object>> predictLive(@Body RequestBody requestBody);

    //查询直播是否预约
    @GET("api/live-center-message/en/c/live/subscribe/{liveId}")
    Observable<BaseResponse<Boolean>> checkLiveSubscribeStatus(@Path("liveId") String liveId);

    //获取阿里语音识别token
    @GET("api/rmrb-search-api/en/c/display/search/token")
    Observable<BaseResponse<SpeechTokenBean>> getAliToken();

    //海外版直播拉流地址
    @GET("api/live-center-message/en/c/live/pull-stream/{liveId}")
    Observable<BaseResponse<GetPullAddressBean>> getLiveStreamingAddress(@Path("liveId") String liveId);

    //发送直播分享事件
    @GET("api/live-center-message/en/c/live/share/{liveId}")
    Observable<BaseResponse<BaseBean>> shareLive(@Path("liveId") String liveId);

    //直播历史聊天数据
    @POST("api/live-center-message/en/a/live/message/list")
    Observable<BaseResponse<BarrageResponsesMessageBean>> getChatRoomHistoryData(@Body RequestBody requestBody);

    //获取mourning mode
    @GET("api/rmrb-contact/contact/en/c/mourning/mode")
    Observable<BaseResponse<MourningModelBean>> getMourningMode();

    //获取反馈分类
    @GET("api/rmrb-interact/interact/c/user/optionClassify/list")
    Observable<BaseResponse<List<FeedbackTypeBean.DataBean>>> getFeedbackTypeList(@Query("dictCode") String dictCode);

    //查询其他组件信息
    @GET
    Observable<BaseResponse<List<ContentBean>>> baseOuterGet(@Url String url, @QueryMap Map<String, Object> param);

    @POST
    Observable<BaseResponse<List<ContentBean>>> baseOuterPost(@Url String url, @Body RequestBody body);

    //查询其他组件信息
    @GET
    Observable<BaseResponse<DipslayOperBean>> baseInnerGet(@Url String url, @QueryMap Map<String, Object> param);

    @POST
    Observable<BaseResponse<DipslayOperBean>> basInnerPost(@Url String url, @Body RequestBody body);

    //查询其他组件信息
    @GET
    Observable<ResponseBody> pageDataGet(@Url String url, @QueryMap Map<String, Object> param);

    /**
     * POST counterpart of pageDataGet. It returns the raw OkHttp ResponseBody with no BaseResponse
     * parsing, so the subscriber must read the body and then close it.
     */
    @POST
    Observable<ResponseBody> pageDataPost(@Url String url, @Body RequestBody body);

    //查询页面信息
    @GET("api/rmrb-bff-display-en/display/en/c/pageInfo")
    Observable<BaseResponse<PageBean>> getPageData(@QueryMap Map<String, Object> param);

    //查询角标广告
    @GET("api/rmrb-bff-display-en/display/en/c/corner-adv")
    Observable<BaseResponse<CompAdBean>> getCornerAdvData(@QueryMap Map<String, Object> param);

    //查询审核稿件组件信息
    @GET("api/rmrb-bff-display-en/display/en/c/auditArticle/compInfo")
    Observable<BaseResponse<GroupBean>> getAuditArticle(@QueryMap Map<String, Object> param);

    //获取IM AppKey
    @GET("api/live-center-message/en/a/live/getAppKey")
    Observable<BaseResponse<String>> getIMAppKey();

    //获取IM Token
    @GET("api/live-center-message/en/a/live/getToken")
    Observable<BaseResponse<String>> getIMToken(@Query("userId") String userId, @Query("userName") String userName);

    //推送列表
    @GET("api/rmrb-bff-display-en/content/en/c/push")
    Observable<BaseResponse<InteractBean>> getPushList();

    //旧推送内容转新链接
    @GET("api/rmrb-bff-display-en/content/en/c/push/oldToNew")
    Observable<BaseResponse<PushOldToNewBean>> oldPushToNew(@QueryMap Map<String, Object> param);

    //查询邮件订阅状态
    @GET("api/rmrb-interact/interact/en/c/subscribe/status")
    Observable<BaseResponse<SubEmailBean>> userSubEmailStatus(@QueryMap Map<String, Object> param);

    //确认订阅
    @POST("api/rmrb-interact/interact/en/c/subscribe/sure")
    Observable<BaseResponse<SubEmailBean>> userSubEmailSure(@Body RequestBody body);


}
