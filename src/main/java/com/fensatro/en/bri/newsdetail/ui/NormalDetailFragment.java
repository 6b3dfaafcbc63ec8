/*
 * Shows one news item's detail page as a vertical list. A cached copy is loaded from the local
 * GreenDao database on a worker thread, and the network copy is requested afterwards whether or
 * not a cached copy was found. The list is rebuilt from the network copy only when no usable
 * cached copy was recorded or the modify times differ; recommended news are then fetched and
 * appended as related stories. The resultType field is written by the local load and read by the
 * response and failure handlers to decide whether a failure shows the error view. Title, cover
 * image and inner text are gathered into a scroll event that is posted over EventBus and keyed by
 * mTag.
 */
package com.fensatro.en.bri.newsdetail.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.network.exception.ResponseCodeException;
import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fensatro.en.R;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.common.BriNewsDetailTopicBean;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.bri.newsdetail.model.BriNewsDetailModel;
import com.fensatro.en.bri.newsdetail.model.NewsRecommendModel;
import com.fensatro.en.dao.greendao.GreenDaoHelper;
import com.fensatro.en.me.event.FontSizeEvent;
import com.fensatro.en.news.newsdetail.adapter.NewsDetailAdapter;
import com.fensatro.en.news.newsdetail.adapter.bean.AuthorCardBean;
import com.fensatro.en.news.newsdetail.adapter.bean.AuthorCardItem;
import com.fensatro.en.news.newsdetail.adapter.bean.BaseDetailItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailAppreciateItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailBodyItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailRelatedStoriesItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailTagItem;
import com.fensatro.en.news.newsdetail.adapter.bean.DetailTitleItem;
import com.fensatro.en.news.newsdetail.bean.NewsImage;
import com.fensatro.en.news.newsdetail.callback.OnNewsDetailClickListener;
import com.fensatro.en.news.newsdetail.event.OnNewsDetailScrollChangeEvent;
import com.fensatro.en.news.newsdetail.event.RequestScrollEvent;
import com.fensatro.en.util.WrapContentLinearLayoutManager;
import com.zenmero.en.base_module.base.fragment.LazyFragmentNoMVP;
import com.zenmero.en.base_module.constants.SpKeyConst;
import com.zenmero.en.base_module.util.NetworkUtils;
import com.zenmero.en.base_module.util.SPUtil;
import com.zenmero.en.base_module.util.V;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Normal news detail display centrality control
 */
public class NormalDetailFragment extends LazyFragmentNoMVP implements Callback {

    private static final String TAG = NormalDetailFragment.class.getSimpleName();

    /**
     * Outcome codes of the local load, kept in resultType: the database read threw, nothing usable
     * was cached, cached content is shown, or network content is shown.
     */
    private static final int RESULT_LOCAL_FAIL = -1;
    private static final int RESULT_LOCAL_NONE = 0;
    private static final int RESULT_LOCAL = 1;
    private static final int RESULT_NET = 2;

    public NBSTraceUnit _nbs_trace;

    private String newsId;

    private int commentCount;

    /**
     * Starts at RESULT_LOCAL_NONE (zero). It is written by loadDataFromDB and onResponse, and read
     * by isNeedUpdate and onFailure.
     */
    private int resultType;

    /**
     * Identifies this page in scroll events. Outgoing events carry it, and incoming
     * RequestScrollEvents are ignored unless their tag equals it.
     */
    private long mTag;

    /**
     * Inner text and first image URL are reported in scroll events. The inner text arrives by
     * RequestScrollEvent, and the image is chosen in setNewsDetail.
     */
    private String mInnerText;
    private String mFirstImageUrl = null;

    /**
     * Last title item seen by setNewsDetail. postScrollEvent posts nothing while it is null.
     */
    private DetailTitleItem titleHolder;

    /**
     * Bound to the main looper so the worker thread in loadDataFromDB can hand cached content back
     * to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private NewsDetailAdapter newsDetailAdapter = null;

    private OnNewsDetailClickListener mOnItemClickListener = null;

    /**
     * Must be called before onCreateView, because initViews passes mTag and the listener into the
     * adapter's constructor; later calls do not reach an adapter that already exists.
     */
    public void setNewsContent(long mTag, OnNewsDetailClickListener mOnItemClickListener) {
        this.mTag = mTag;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments, newsId stays null and both the database lookup and the network
        // request run with a null id.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.size() > 0) {
            newsId = bundle.getString("newsId");
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),
                this.isVisible());
        super.onPause();
        if (newsDetailAdapter != null) {
            newsDetailAdapter.pauseAll();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),
                "com.fensatro.en.bri.newsdetail.ui.NormalDetailFragment", container);
        // The guard keeps a recreated view from registering this subscriber twice. onDestroyView
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View rootView = super.onCreateView(inflater.inflate(R.layout.news_detail_pager_view,
                container, false));
        // initViews must run before loadDataFromDB, because the cached content posted back from
        // the worker thread is handed to newsDetailAdapter.
        initViews(rootView);
        loadDataFromDB();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                "com.fensatro.en.bri.newsdetail.ui.NormalDetailFragment");
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && newsDetailAdapter != null) {
            newsDetailAdapter.pauseAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (newsDetailAdapter != null) {
            newsDetailAdapter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retries only the network request; the database is not read again.
     */
    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        requestAppNews();
    }

    @Override
    public void onResponse(Response response) {
        hideSkeletonScreen();
        // A bad status or missing data is routed through onFailure as a ResponseCodeException, so
        // the error view follows the same resultType rules as a network error.
        BriNewsDetailModel newsDetailModel = (BriNewsDetailModel) response;
        BriNewsDetailBean newsDetail = newsDetailModel.data;
        if ((response.status != 0 && response.status != 200) || newsDetailModel.data == null) {
            onFailure(new ResponseCodeException(200));
            return;
        }

        // When the cached copy is already current, the list is left as it is and only the
        // recommendations are requested.
        if (isNeedUpdate(newsId, newsDetail)) {
            if (getActivity() != null) {
                ((NormalDetailActivity) getActivity()).setNewsBean(newsDetail);
            }
            resultType = RESULT_NET;
            // The network copy replaces the list and is written back to the database, so the next
            // visit can show it from cache.
            setNewsDetail(handleDetailNews(newsDetail), true);
            try {
                AppLog.d(TAG, "getContent " + newsDetail.getContent());
                GreenDaoHelper.getDaoInstance().getBriNewsDetailBeanDao().insertOrReplace(newsDetail);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.e(TAG, e);
            }
        }
        // Runs after every successful response, whether or not the list was rebuilt; the
        // recommendations are appended after the detail items.
        requestRecommend();
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        hideSkeletonScreen();
        AppLog.d(TAG, "resultType " + resultType);
        // The error view appears only when nothing usable is on screen: the database read threw,
        // the device is offline with nothing cached, or the server rejected the request while no
        // cached content is shown. For example, with a cached copy displayed (RESULT_LOCAL) and a
        // response-code failure, the cached page stays.
        if (resultType == RESULT_LOCAL_FAIL ||
                (!NetworkUtils.isConnected() && resultType == RESULT_LOCAL_NONE) ||
                (e instanceof ResponseCodeException && resultType != RESULT_LOCAL)) {
            showErrorView(new Throwable("Error"));
        }
    }


    private void initViews(View v) {
        RecyclerView listView = V.$(v, R.id.news_detail_list);
        newsDetailAdapter = new NewsDetailAdapter(getActivity(), mTag, mOnItemClickListener);
        // The adapter is built here with the current mTag and listener, so they must already be
        // set.
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(newsDetailAdapter);
    }

    private void loadDataFromDB() {
        // The skeleton stays up until cached content is shown or the network call ends, whether it
        // succeeds or fails.
        showSkeletonScreen();
        new Thread(() -> {
            BriNewsDetailBean newsDetail = null;
            try {
                newsDetail = GreenDaoHelper.getDaoInstance().getBriNewsDetailBeanDao().load(newsId);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.e(TAG, e);
                // A throwing read leaves newsDetail null, so only the network request follows.
                resultType = RESULT_LOCAL_FAIL;
            }
            if (newsDetail != null) {
                BriNewsDetailBean info = newsDetail;
                // Adapter and activity changes are posted to the main thread because this lambda
                // runs on a worker thread.
                mHandler.post(() -> {
                    if (getActivity() != null) {
                        ((NormalDetailActivity) getActivity()).setNewsBean(info);
                    }
                    // A cached record without an id or content is treated like no cache: the
                    // skeleton stays and the network response will rebuild the list.
                    if (TextUtils.isEmpty(info.getNewsId())
                            || TextUtils.isEmpty(info.getContent())) {
                        resultType = RESULT_LOCAL_NONE;
                    } else {
                        setNewsDetail(handleDetailNews(info), true);
                        resultType = RESULT_LOCAL;
                        hideSkeletonScreen();
                    }
                });
            }
            // Called from the worker thread in every case, whether the cache was missing, empty,
            // shown or failed.
            requestAppNews();
        }, "localNewsDetail").start();
    }

    /**
     * bri app
     */
    private void requestAppNews() {
        String itemId = newsId;
        BriNewsDetailModel.getAppNews(itemId, this);
    }

    private void requestRecommend() {
        String newsId = this.newsId;
        // Recommendations are appended with isNews false. A failure is only printed, so the detail
        // items stay on screen.
        NewsRecommendModel.getNewsRecommend(newsId, new Callback() {
            @Override
            public void onResponse(Response response) {
                NewsRecommendModel newsRecommendModel = (NewsRecommendModel) response;
                setNewsDetail(getNewsRelated(newsRecommendModel.data), false);
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * With isNews true the adapter's items are replaced; with false they are appended, and a
     * scroll event is posted even if the batch has no title or body item.
     */
    private void setNewsDetail(List<BaseDetailItem> data, boolean isNews) {
        if (isNews) {
            newsDetailAdapter.setData(data);
        } else {
            newsDetailAdapter.addData(data);
        }
        if (!isNews) {
            postScrollEvent();
        }
        for (BaseDetailItem item : data) {
            if (item instanceof DetailTitleItem) {
                titleHolder = ((DetailTitleItem) item);
                postScrollEvent();
            }
            if (item instanceof DetailBodyItem) {
                DetailBodyItem detailBody = (DetailBodyItem) item;
                // For content type 7 or app styles 1, 2 and 5, the item's cover is used as the
                // first image; otherwise the first picture is used, and an empty picture list
                // keeps the previous value.
                if (detailBody.contentType == 7 || detailBody.appStyle == 1 || detailBody.appStyle == 5 || detailBody.appStyle == 2) {
                    mFirstImageUrl = ((DetailBodyItem) item).appointCoverImage;
                } else {
                    if (detailBody.images != null && !detailBody.images.isEmpty()) {
                        mFirstImageUrl = (detailBody).images.get(0).getPicPath();
                    }
                }
                // A scroll event is posted for each title and each body item, so one batch can
                // post several events, each with the values known so far.
                postScrollEvent();
            }
        }
    }

    /**
     * Builds the detail items of a bri news: title, body, tags, author card and appreciate item.
     */
    private List<BaseDetailItem> handleDetailNews(BriNewsDetailBean item) {
        // Item order is fixed: title, body, tags if any, author card if any, then the appreciate
        // item.
        List<BaseDetailItem> data = new ArrayList<>();
        DetailTitleItem detailTitleItem = getNewsDetailTitle(item);
        data.add(detailTitleItem);
        data.add(getNewsBody(item));
        // The title item is passed in because the raw tag string is also copied onto it, so scroll
        // events can report the tags.
        getNewsTags(data, item, detailTitleItem);
        getNewsAuthorCard(data, item);
        //There is a place of payment value.
        data.add(new DetailAppreciateItem());
        return data;
    }

    private DetailTitleItem getNewsDetailTitle(BriNewsDetailBean item) {
        DetailTitleItem detailHeaderItem = new DetailTitleItem();
        if (!TextUtils.isEmpty(item.getTitle())) {
            detailHeaderItem.title = item.getTitle();
        }
        if (!TextUtils.isEmpty(item.getIntroduction())) {
            detailHeaderItem.newsSummary = item.getIntroduction();
        }
        if (!TextUtils.isEmpty(item.getAuthor())) {
            detailHeaderItem.publisherName = item.getAuthor();
        }
        if (!TextUtils.isEmpty(item.getSource())) {
            detailHeaderItem.mediaName = item.getSource();
        }

        // Copied even when null or empty, unlike the text fields above, which keep their defaults
        // when empty.
        detailHeaderItem.publishDateTime = item.getPublishTime();

        return detailHeaderItem;
    }

    private DetailBodyItem getNewsBody(BriNewsDetailBean item) {
        List<PictureBean> Pictures = item.getPictures();
        DetailBodyItem detailBodyItem = new DetailBodyItem();
        detailBodyItem.contentType = item.getContentType();
        detailBodyItem.appStyle = item.getAppStyle();
        detailBodyItem.images = getImage((ArrayList<PictureBean>) Pictures);
        // The body text is the JSON of the current font size and the whole bean, so the size in
        // effect at build time is embedded in the body; font changes later go through
        // handleFontSizeEvent.
        ToWebData toWebData = new ToWebData(fontSize(), item);
        Gson gson = new Gson();
        String jsonStr = NBSGsonInstrumentation.toJson(gson, toWebData);
        detailBodyItem.text = jsonStr;
        detailBodyItem.appointCoverImage = item.getCover();
        return detailBodyItem;
    }

    private ArrayList<NewsImage> getImage(ArrayList<PictureBean> pictureBeanList) {
        ArrayList<NewsImage> newsImages = new ArrayList<NewsImage>();
        // Each picture maps one to one to a NewsImage, copying url, description, width and height
        // in list order.
        for (PictureBean pictureBean : pictureBeanList) {
            NewsImage newsImage = new NewsImage();
            newsImage.setPicPath(pictureBean.getUrl());
            newsImage.setPicDesc(pictureBean.getIntroduction());
            newsImage.setWidth(pictureBean.getWidth());
            newsImage.setHeight(pictureBean.getHeight());
            newsImages.add(newsImage);
        }
        return newsImages;
    }

    private void getNewsAuthorCard(List<BaseDetailItem> data, BriNewsDetailBean item) {
        BriNewsDetailTopicBean topicBean = item.getTopic();

        // An author card is added only when a topic exists and its type is 4, using the news
        // item's topic id rather than an id from the topic bean.
        if (null != topicBean && topicBean.topicType == 4) {
            AuthorCardItem authorCardItem = new AuthorCardItem();
            AuthorCardBean authorCardBean = new AuthorCardBean();
            authorCardBean.id = item.getTopicId();
            authorCardBean.title = topicBean.title;
            authorCardBean.desc = topicBean.introduction;
            authorCardBean.avatar = topicBean.authorAvatar;
            authorCardItem.authorCardBean = authorCardBean;
            data.add(authorCardItem);
        }
    }

    private void getNewsTags(List<BaseDetailItem> data, BriNewsDetailBean item, DetailTitleItem detailTitleItem) {
        if (!TextUtils.isEmpty(item.getTags())) {
            DetailTagItem detailTagItem = new DetailTagItem();
            detailTitleItem.tags = item.getTags();
            // Tags are split on commas and not trimmed, so "a, b" gives "a" and " b".
            String[] tagArray = detailTitleItem.tags.split(",");
            detailTagItem.tags = new ArrayList<>(Arrays.asList(tagArray));
            data.add(detailTagItem);
        }
    }

    /**
     * Posts the title, publisher and share data of the current news.
     */
    private void postScrollEvent() {
        // Without a title item there is nothing to report yet, so the event is dropped.
        if (titleHolder != null) {
            OnNewsDetailScrollChangeEvent event = new OnNewsDetailScrollChangeEvent();
            event.tag = mTag;
            event.videoDuration = titleHolder.videoDuration;
            event.avatarUrl = titleHolder.publisherAvatarUrl;
            event.publisher = titleHolder.publisherName;
            event.mediaName = titleHolder.mediaName;

            event.innerText = mInnerText;
            event.firstImageUrl = mFirstImageUrl;

            event.newsSummary = titleHolder.newsSummary;
            event.newsTitle = titleHolder.title;
            event.newsTags = titleHolder.tags;

            EventBus.getDefault().post(event);
        }
    }

    private boolean isNeedUpdate(String newsId, BriNewsDetailBean netNewsDetail) {
        // With no usable cache the network copy is always applied. Otherwise the database is read
        // again on the calling thread, and equal modify times skip the update.
        if (resultType == RESULT_LOCAL_NONE) {
            return true;
        }

        boolean needUpdate = true;
        BriNewsDetailBean local = GreenDaoHelper.getDaoInstance().getBriNewsDetailBeanDao().load(newsId);

        if (local != null && local.getModifyTime() == netNewsDetail.getModifyTime()) {
            needUpdate = false;
        }

        return needUpdate;
    }

    /**
     * Converts the recommended news into related-story items.
     *
     * @param response recommended news list
     * @return related-story items
     */
    private List<BaseDetailItem> getNewsRelated(List<NewsBean> response) {
        List<BaseDetailItem> data = new ArrayList<>();
        // A null or empty list gives an empty result, so addData appends nothing.
        if (response != null && !response.isEmpty()) {
            for (NewsBean entityNewsInfo : response) {
                // Entries without a news id are skipped.
                if (!TextUtils.isEmpty(entityNewsInfo.getNewsId())) {
                    DetailRelatedStoriesItem related = new DetailRelatedStoriesItem();
                    // Only the entry at position 0 of the response gets the header, so if that
                    // entry has no id, no item gets a header.
                    if (response.indexOf(entityNewsInfo) == 0) {
                        related.needHeader = true;
                    }
                    related.title = entityNewsInfo.getTitle();
                    related.publishTime = entityNewsInfo.getPublishTime();
                    related.newsId = entityNewsInfo.getNewsId();
                    related.dataMode = entityNewsInfo.getContentType();
                    related.channelUniqueId = entityNewsInfo.getChannelId();
                    related.itemInfo = entityNewsInfo.getItemInfo();
                    String itemImage = entityNewsInfo.getCover();
                    if (itemImage != null) {
                        related.ImageUrl = itemImage;
                        // A cover holding several URLs joined by ",http" keeps only the part
                        // before the first join; for example "A,httpB" becomes "A".
                        if (related.ImageUrl.contains(",http"))
                            related.ImageUrl = related.ImageUrl.split(",http")[0];
                    }
                    data.add(related);
                }
            }
        }
        return data;
    }

    private String fontSize() {
        String[] sizeType = GlobalApplication.getContext().getResources().getStringArray(R.array.font_size_array);
        String[] sizeNum = GlobalApplication.getContext().getResources().getStringArray(R.array.h5_font_size_array);
        // Looks up the stored size label, defaulting to the second label, and returns the web size
        // at the same index in the second array. A label matching none of the first four falls
        // back to the second web size, so both arrays need at least four entries.
        String tempFontSize = (String) SPUtil.get(SpKeyConst.key_font_size, sizeType[1]);
        String fontSizeValue = sizeNum[1];
        if (tempFontSize.equals(sizeType[0])) {
            fontSizeValue = sizeNum[0];
        } else {
            if (tempFontSize.equals(sizeType[1])) {
                fontSizeValue = sizeNum[1];
            } else {
                if (tempFontSize.equals(sizeType[2])) {
                    fontSizeValue = sizeNum[2];
                } else {
                    if (tempFontSize.equals(sizeType[3])) {
                        fontSizeValue = sizeNum[3];
                    }
                }
            }
        }
        return fontSizeValue;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFontSizeEvent(FontSizeEvent fontSizeEvent) {
        // Font changes are passed to the adapter as they are; the cached body JSON is not rebuilt
        // here.
        if (newsDetailAdapter != null) {
            newsDetailAdapter.reloadNewsToSwitchFontSize(fontSizeEvent.getTypeFontSize());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestScrollEvent(RequestScrollEvent event) {
        // Requests for other pages are ignored. A null inner text keeps the last known value
        // before the event is reposted.
        if (mTag == event.tag) {
            if (event.innerText != null) {
                mInnerText = event.innerText;
            }
            postScrollEvent();
        }
    }

    /**
     * Intentionally empty, because loading starts in onCreateView.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),
                "com.fensatro.en.bri.newsdetail.ui.NormalDetailFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.fensatro.en.bri.newsdetail.ui.NormalDetailFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),
                "com.fensatro.en.bri.newsdetail.ui.NormalDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),
                "com.fensatro.en.bri.newsdetail.ui.NormalDetailFragment");
    }

    //h5 params
    private static class ToWebData {
        /**
         * Gson serializes these field names as the JSON keys "size" and "data" in the body text.
         */
        String size;
        BriNewsDetailBean data;

        ToWebData(String sizeStr, BriNewsDetailBean bean) {
            this.size = sizeStr;
            this.data = bean;
        }
    }
}
