/*
 * Requests one page of search results for a keyword and turns the response into items for the
 * result list. searchListData builds the request map and sends it; both error paths report the
 * server message through onFailed, while success goes to handleSearchResult. That method wraps
 * each usable result in a NavigationBeanNews holding a single ContentBean, filled by
 * buildContentBean, fillTypeSpecificInfo and fillImages. It then copies the paging fields and
 * reports either the items or an empty result. The listener given to the constructor is the only
 * receiver, and each callback is skipped when it is null.
 */
package com.ralrobex.search.result.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.ShareInfo;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.AudioInfo;
import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.ralrobex.entity.response.BaseSearchTempIndexBean;
import com.ralrobex.entity.response.SearchCommonDataBean;
import com.ralrobex.entity.response.SearchResultBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.result.listener.SearchResultListener;
import com.ralrobex.toolset.CommonUtil;
import com.ralrobex.toolset.string.StrUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultFetcher extends BaseDataFetcher {

    /**
     * Receives every outcome; when null, results are still built but no one is told.
     */
    private SearchResultListener listener ;

    public SearchResultFetcher(SearchResultListener listener) {
        this.listener = listener;
    }

    public void searchListData(int pageNum,int pageSize,String keyword){

        // Passed to executeSearch as the request parameters; pageNum and pageSize go out as given,
        // with no range checks here.
        HashMap<String,Object> requestMap = new HashMap<>() ;
        requestMap.put("pageNum",pageNum);
        requestMap.put("pageSize",pageSize) ;
        requestMap.put("keyword", keyword);

        request(getRetrofit().executeSearch(requestMap), new BaseObserver(){

            @Override
            protected void dealSpecialCode(int code, String message) {
                if(listener != null){
                    listener.onFailed(message) ;
                }
            }

            @Override
            public void _onError(String message) {
                if(listener != null){
                    listener.onFailed(message) ;
                }
            }

            @Override
            public void onSuccess(Object responseData) {
                BaseSearchTempIndexBean searchIndexBean =
                        (BaseSearchTempIndexBean)responseData ;
                handleSearchResult(searchIndexBean);
            }
        });
    }

    private void handleSearchResult(
            BaseSearchTempIndexBean searchIndexBean) {
        // A null body returns without calling the listener at all, unlike an empty list, which
        // reports onSearchResultIsEmpty.
        if(searchIndexBean == null){
            return;
        }

        List<ContainerItemBean> containItems = new ArrayList<>() ;

        List<SearchCommonDataBean> resultList = searchIndexBean.getList() ;
        if(!CommonUtil.isEmpty(resultList)){

            // Built only when the list is non-empty; it carries the converted items plus the
            // paging fields copied from the response.
            BaseSearchIndexBean searchRet = new BaseSearchIndexBean() ;
            for(SearchCommonDataBean comData : resultList){
                SearchResultBean data = comData.getData() ;
                int appStyle = data.getAppStyle() ;
                // Results with appStyle 0 are dropped, so a page holding only such results is
                // reported as empty even though the server returned rows.
                if(appStyle == 0 ){
                    continue;
                }
                // The search type is on the wrapper; copying it onto data lets buildContentBean
                // and fillTypeSpecificInfo read it from the same object.
                data.setSearchType(comData.getSearchType());
                ContainerItemBean containItem = new NavigationBeanNews() ;
                containItem.setAppStyle(String.valueOf(appStyle));
                containItem.setLocalFiledReadState("2") ;
                List<ContentBean> subList = new ArrayList<>() ;

                ContentBean item = buildContentBean(data);
                fillTypeSpecificInfo(data, item);
                fillImages(data, item);
                subList.add(item) ;
                containItem.setSubList(subList);
                containItems.add(containItem) ;
            }

            // Reached when every result was skipped for appStyle 0.
            if(CommonUtil.isEmpty(containItems)){
                if(listener != null){
                    listener.onSearchResultIsEmpty() ;
                }
                return;
            }

            searchRet.setList(containItems);
            //设置分页参数
            searchRet.setPageNum(searchIndexBean.getPageNum());
            searchRet.setPageSize(searchIndexBean.getPageSize());
            searchRet.setTotalCount(searchIndexBean.getTotalCount());

            if(listener != null){
                listener.onSearchResultHaveDate(searchRet) ;
            }
        }else{
            if(listener != null){
                listener.onSearchResultIsEmpty() ;
            }
        }
    }


    /**
     * Used for every appStyle except 4 and keeps only the first image. appStyleImages is split on
     * "&&" into images, and the first image on "##" into fields, where field 0 is the URL. For
     * appStyle 5 with exactly four fields, fields 2 and 3 are name=value pairs:
     * "a.jpg##x##w=300##h=200" gives url a.jpg, weight 300, height 200. A value that does not
     * parse leaves 0, and a pair that does not split into two parts leaves that field untouched.
     */
    private void fillImageUrls(SearchResultBean data, ContentBean item, int appStyle) {
        List<String> appstyleImages = StrUtils.convertStringToListByChar(
                data.getAppStyleImages(), "&&");
        // With no images, fullColumnImgUrls is not set at all rather than set to an empty list.
        if (CommonUtil.isEmpty(appstyleImages)) {
            return;
        }
        List<String> imageInfoList = StrUtils.convertStringToListByChar(appstyleImages.get(0), "##");
        if (CommonUtil.isEmpty(imageInfoList)) {
            return;
        }
        List<ManuscriptImageBean> manuscriptImageBeans = new ArrayList<>();
        ManuscriptImageBean imageBean = new ManuscriptImageBean();
        imageBean.url = imageInfoList.get(0);
        if (appStyle == 5 && imageInfoList.size() == 4) {
            List<String> weightList = StrUtils.convertStringToListByChar(imageInfoList.get(2), "=");
            if (!CommonUtil.isEmpty(weightList) && weightList.size() == 2) {
                int weightValue = 0;
                try {
                    weightValue = Integer.parseInt(weightList.get(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageBean.weight = weightValue;
            }
            List<String> heightList = StrUtils.convertStringToListByChar(imageInfoList.get(3), "=");
            if (!CommonUtil.isEmpty(heightList) && heightList.size() == 2) {
                int heightValue = 0;
                try {
                    heightValue = Integer.parseInt(heightList.get(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                imageBean.height = heightValue;
            }
        }
        manuscriptImageBeans.add(imageBean);
        item.setFullColumnImgUrls(manuscriptImageBeans);
    }


    /**
     * Copies the fields every result type shares. The author is always blank and fromPage is
     * always search_page. Share info is attached only when shareFlag is exactly "1", while the
     * main channel is always attached with whatever the channel fields hold.
     */
    private ContentBean buildContentBean(SearchResultBean data) {
        int searchType = data.getSearchType();
        ContentBean item = new ContentBean() ;
        item.setFromPage("search_page");
        item.setAppStyle(String.valueOf(data.getAppStyle()));
        item.setObjectId(data.getId());
        item.setObjectType(String.valueOf(searchType));
        item.setNewsTitle(data.getTitle());
        item.setNewsSummary(data.getDescription());

        item.setNewsAuthor("") ;
        item.setPublishTime(data.getPublishTime());
        item.setAppStyleImages(data.getAppStyleImages());
        if (!StringUtils.isEmpty(data.getShareFlag()) && (data.getShareFlag().equals("1"))) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareUrl(data.getShareUrl());
            shareInfo.setShareTitle(data.getShareTitle());
            shareInfo.setShareSummary(data.getShareSummary());
            shareInfo.setShareCoverUrl(data.getShareCoverUrl());
            item.setShareInfo(shareInfo);
        }
        MainChannel mainChannel = new MainChannel();
        mainChannel.setChannelId(data.getChannelId());
        mainChannel.setChannelName(data.getChannelName());
        item.setMainChannel(mainChannel);
        return item;
    }

    /**
     * appStyle 4 takes every image as a plain URL; all other styles go through fillImageUrls,
     * which keeps one image with an optional size.
     */
    private void fillImages(SearchResultBean data, ContentBean item) {
        int appStyle = data.getAppStyle();
        if (appStyle != 4) {
            fillImageUrls(data, item, appStyle);
        } else {
            fillFullColumnImages(data, item);
        }
    }

    /**
     * Each "&&" part becomes one image with only a URL; unlike in fillImageUrls the parts are not
     * split on "##", so any extra fields stay in the URL string.
     */
    private void fillFullColumnImages(SearchResultBean data, ContentBean item) {
        List<String> appstyleImages = StrUtils.convertStringToListByChar(
                data.getAppStyleImages(), "&&");
        List<ManuscriptImageBean> manuscriptImageBeans = new ArrayList<>();
        if (!CommonUtil.isEmpty(appstyleImages)) {
            for (String imageUrl : appstyleImages) {
                ManuscriptImageBean imageBean = new ManuscriptImageBean();
                imageBean.url = imageUrl;
                manuscriptImageBeans.add(imageBean);
            }
            item.setFullColumnImgUrls(manuscriptImageBeans);
        }
    }
    /**
     * Sets the fields that only one search type uses; types without a case get nothing beyond the
     * common fields.
     */
    private void fillTypeSpecificInfo(SearchResultBean data, ContentBean item) {
        int type = data.getSearchType();
        switch (type) {
            //主题模板
            case 5:
                item.setPageId(data.getPageId());
                item.setTopicTemplate(data.getTopicTemplate());
                item.setObjectLevel(data.getTopicType());
                break;
            //图集
            case 9:
                item.setPhotoNum(String.valueOf(data.getPicCount()));
                break;
            //H5
            case 10:
                item.setLinkUrl(data.getLinkUrl());
                break;
            // Video duration is copied as the raw string, while the audio case below parses the
            // same field into an int.
            case 1:
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.videoDuration = data.getDuration();
                item.setVideoInfo(videoInfo);
                break;
            //直播
            case 2:
                LiveInfo liveInfo = new LiveInfo();
                liveInfo.setVrType(data.getVrType());
                liveInfo.setLiveState(data.getLiveType());
                item.setLiveInfo(liveInfo);
                break;
            //语音
            case 13: {
                List<AudioInfo> audioList = new ArrayList<>();
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.setAudioUrl(data.getAudioLink());
                // An empty or non-numeric duration leaves the audio duration at its default; the
                // audio URL is set either way.
                if (!TextUtils.isEmpty(data.getDuration())) {
                    try {
                        audioInfo.setDuration(Integer.parseInt(data.getDuration()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                audioList.add(audioInfo);
                item.setAudioList(audioList);
                break;
            }
            default:
                break;
        }
    }

}
