/*
 * Converts three kinds of news record into FavoritesDataBean by copying fields one by one,
 * including each record's photo list when it has one. Every overload returns null for a null
 * input. Because the whole copy sits in a try, each overload also returns null after printing any
 * exception thrown partway. The BriNewsDetailBean overload derives cover images, video and live
 * flags instead of copying them directly.
 */
package com.fensatro.en.util;

import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.common.PictureBean;
import com.fensatro.en.bri.common.VideoBean;
import com.fensatro.en.common.bean.ChannelNewsBean;
import com.fensatro.en.common.bean.PhotoListBean;
import com.fensatro.en.me.bean.FavoritesDataBean;
import com.fensatro.en.news.newsdetail.bean.NewsDetail;
import com.fensatro.en.news.newsdetail.bean.NewsImage;

import java.util.ArrayList;
import java.util.List;

public class BeanUtil {
    /**
     * imageList is read without a null check, so a NewsDetail with a null list ends in the catch
     * and yields null.
     */
    public static FavoritesDataBean parseToFavoritesDataBean(NewsDetail news) {
        if (news == null) return null;
        try {
            FavoritesDataBean fav = new FavoritesDataBean();

            // An empty image list leaves the favorite's photo list unset rather than empty.
            if (!news.getImageList().isEmpty()) {
                List<FavoritesDataBean.PhotoListBean> photoListBeans = new ArrayList<>();

                for (NewsImage n : news.getImageList()) {
                    FavoritesDataBean.PhotoListBean photoList = new FavoritesDataBean.PhotoListBean();
                    photoList.setPicDesc(n.getPicDesc());
                    photoList.setPicPath(n.getPicPath());
                    photoList.setPicTitle(n.getPicTitle());
                    photoList.setPictureId(n.getPictureId());
                    photoListBeans.add(photoList);
                }
                fav.setPhotoList(photoListBeans);
            }

            // Unlike the ChannelNewsBean overload, this one does not copy channel name, hasVideo,
            // topic fields, live start time or live state.
            fav.setIsLive(news.getIsLive());
            fav.setNewsId(news.getNewsId());
            fav.setDataMode(news.getDataMode());
            fav.setIsLiveRepaly(news.getIsLiveReplay());
            fav.setTopicUniqueId(news.getTopicUniqueId());
            fav.setLiveUsChatid(news.getLiveUsChatid());
            fav.setLiveReplayUrl(news.getLiveReplayUrl());
            fav.setVideoDuration(news.getVideoDuration());
            fav.setNewsTitle(news.getNewsTitle());
            fav.setPublishTime(news.getPublishTime());
            fav.setLiveUrl(news.getLiveUrl());
            fav.setShowType(news.getShowType());
            fav.setFullColumnImgUrl(news.getFullColumnImgUrl());
            fav.setAppointCoverImage(news.getAppointCoverImage());
            return fav;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static FavoritesDataBean parseToFavoritesDataBean(ChannelNewsBean news) {
        if (news == null) return null;
        try {
            FavoritesDataBean fav = new FavoritesDataBean();

            // Here a null or empty photo list is allowed and simply skipped.
            if (news.getPhotoList() != null && news.getPhotoList().size()>0) {
                List<FavoritesDataBean.PhotoListBean> photoListBeans = new ArrayList<>();

                for (PhotoListBean n : news.getPhotoList()) {
                    FavoritesDataBean.PhotoListBean photoList = new FavoritesDataBean.PhotoListBean();
                    photoList.setPicDesc(n.getPicDesc());
                    photoList.setPicPath(n.getPicPath());
                    photoList.setPicTitle(n.getPicTitle());
                    photoList.setPictureId(n.getPictureId());
                    photoListBeans.add(photoList);
                }
                fav.setPhotoList(photoListBeans);
            }

            fav.setHasVideo(news.getHasVideo());
            fav.setTopicDetail(news.getTopicDetail());
            fav.setIsLive(news.getIsLive());
            fav.setNewsId(news.getNewsId());
            fav.setChannelName(news.getChannelName());
            fav.setDataMode(news.getDataMode());
            fav.setIsLiveRepaly(news.getIsLiveReplay());
            fav.setIsTopic(news.getIsTopic());
            fav.setTopicUniqueId(news.getTopicUniqueId());
            fav.setTopicType(news.getTopicType());
            fav.setLiveUsChatid(news.getLiveUsChatid());
            fav.setLiveReplayUrl(news.getLiveReplayUrl());
            // The (int) cast narrows the duration to int before it is stored.
            fav.setVideoDuration((int) news.getVideoDuration());
            fav.setNewsTitle(news.getNewsTitle());
            fav.setPublishTime(news.getPublishTime());
            fav.setLiveUrl(news.getLiveUrl());
            fav.setShowType(news.getShowType());
            fav.setFullColumnImgUrl(news.getFullColumnImgUrl());
            fav.setAppointCoverImage(news.getAppointCoverImage());

            // Only this overload copies live start time and live state.
            fav.setLiveStartTime(news.getLiveStartTime());
            fav.setLiveState(news.getLiveState());
            return fav;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static FavoritesDataBean parseToFavoritesDataBean(BriNewsDetailBean news) {
        if (news == null) return null;
        try {
            FavoritesDataBean fav = new FavoritesDataBean();

            // Cover-style items, with appStyle 1 or contentType 7, use the cover for both image
            // fields and get no photo list. Otherwise, pictures [a, b] give a photo list of two
            // entries with each picture's introduction and url, and both image fields take a's
            // url. Titles and ids stay unset.
            if (news.getAppStyle() == 1 || news.getContentType() == 7){
                fav.setFullColumnImgUrl(news.getCover());
                fav.setAppointCoverImage(news.getCover());
            }else if(news.getPictures()!=null && !news.getPictures().isEmpty()) {
                List<FavoritesDataBean.PhotoListBean> photoListBeans = new ArrayList<>();
                for (PictureBean m : news.getPictures()) {
                    FavoritesDataBean.PhotoListBean photoList = new FavoritesDataBean.PhotoListBean();
                    photoList.setPicDesc(m.getIntroduction());
                    photoList.setPicPath(m.getUrl());
                    photoListBeans.add(photoList);
                }
                fav.setPhotoList(photoListBeans);
                fav.setFullColumnImgUrl(news.getPictures().get(0).getUrl());
                fav.setAppointCoverImage(news.getPictures().get(0).getUrl());
            }

            fav.setNewsTitle(news.getTitle());
            fav.setPublishTime(news.getPublishTime());
            // showType is taken from appStyle, and dataMode from contentType.
            fav.setShowType(news.getAppStyle());
            fav.setNewsId(news.getNewsId());
            fav.setDataMode(news.getContentType());
            // setIsOneBeltOneRoad(1) marks every record converted by this overload.
            fav.setIsOneBeltOneRoad(1);

            // Only the first video's duration is kept; with no videos the duration is 0.
            if (news.getVideos() != null && news.getVideos().size()>0){
                fav.setHasVideo(1);
                fav.setVideoDuration(news.getVideos().get(0).getDuration());
            }else{
                fav.setHasVideo(0);
                fav.setVideoDuration(0);
            }

            // Live state 1 marks a running live; any other state, for example 2, is stored as a
            // replay. Without a live record both flags are 0 and all live strings are empty.
            if (news.getLive() != null) {
                if (news.getLive().getState() == 1) {
                    fav.setIsLive(1);
                    fav.setIsLiveRepaly(0);
                } else {
                    fav.setIsLive(0);
                    fav.setIsLiveRepaly(1);
                }
                // The chat id is always empty for these records.
                fav.setLiveUsChatid("");
                fav.setLiveReplayUrl(news.getLive().getReplayUrl());
                fav.setLiveUrl(news.getLive().getUrl());
            }else{
                fav.setIsLiveRepaly(0);
                fav.setIsLive(0);
                fav.setLiveUsChatid("");
                fav.setLiveReplayUrl("");
                fav.setLiveUrl("");
            }
            fav.setIsOneBeltOneRoad(1);

            return fav;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
