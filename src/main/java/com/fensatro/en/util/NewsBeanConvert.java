/*
 * Copies a news item between two bean types, one direction per method. convert2New builds a
 * BriNewsDetailBean from a NewsBean and convert2Old builds a NewsBean from a BriNewsDetailBean.
 * Both pass each value straight from a getter to the setter of the same name, with no conversion,
 * and both cover the same list of fields. A field added to either bean must be added to both
 * methods, or it is dropped on a round trip.
 */
package com.fensatro.en.util;

import com.fensatro.en.bri.common.BriNewsDetailBean;
import com.fensatro.en.bri.common.NewsBean;

public class NewsBeanConvert {
    /**
     * A null input gives null instead of an empty bean, so callers must check the result before
     * using it.
     */
    public static BriNewsDetailBean convert2New(NewsBean oldBean){
        if(oldBean == null) return null;
        BriNewsDetailBean newBean = new BriNewsDetailBean();
        // The setters are called in the same order as in convert2Old, which makes it easy to check
        // the two lists against each other when a field changes.
        newBean.setPictures(oldBean.getPictures());
        newBean.setChannelId(oldBean.getChannelId());
        newBean.setVideos(oldBean.getVideos());
        newBean.setLive(oldBean.getLive());
        newBean.setRelatedNews(oldBean.getRelatedNews());
        newBean.setTopicNewsId(oldBean.getTopicNewsId());
        newBean.setContents(oldBean.getContents());
        newBean.setNewsId(oldBean.getNewsId());
        newBean.setContentType(oldBean.getContentType());
        newBean.setAppStyle(oldBean.getAppStyle());
        newBean.setTopicType(oldBean.getTopicType());
        newBean.setSubCnt(oldBean.getSubCnt());
        newBean.setTitle(oldBean.getTitle());
        newBean.setContent(oldBean.getContent());
        newBean.setIntroduction(oldBean.getIntroduction());
        newBean.setCover(oldBean.getCover());
        newBean.setAuthor(oldBean.getAuthor());
        newBean.setSource(oldBean.getSource());
        newBean.setSourceUrl(oldBean.getSourceUrl());
        newBean.setPublishTime(oldBean.getPublishTime());
        newBean.setPictureCnt(oldBean.getPictureCnt());
        newBean.setTags(oldBean.getTags());
        newBean.setHasMore(oldBean.getHasMore());
        newBean.setLink(oldBean.getLink());
        newBean.setTopicId(oldBean.getTopicId());
        newBean.setChannelName(oldBean.getChannelName());
        newBean.setIsOneBeltOneRoad(oldBean.getIsOneBeltOneRoad());
        newBean.setModifyTime(oldBean.getModifyTime());
        newBean.setHasVideo(oldBean.getHasVideo());
        // The bean returned is always newly created; the argument itself is not changed.
        return newBean;
    }

    /**
     * newBean must not be null: there is no null guard, so a null argument throws
     * NullPointerException at the first getter call.
     */
    public static NewsBean convert2Old(BriNewsDetailBean newBean){
        NewsBean oldBean = new NewsBean();
        oldBean.setPictures(newBean.getPictures());
        oldBean.setChannelId(newBean.getChannelId());
        oldBean.setVideos(newBean.getVideos());
        oldBean.setLive(newBean.getLive());
        oldBean.setRelatedNews(newBean.getRelatedNews());
        oldBean.setTopicNewsId(newBean.getTopicNewsId());
        oldBean.setContents(newBean.getContents());
        oldBean.setNewsId(newBean.getNewsId());
        oldBean.setContentType(newBean.getContentType());
        oldBean.setAppStyle(newBean.getAppStyle());
        oldBean.setTopicType(newBean.getTopicType());
        oldBean.setSubCnt(newBean.getSubCnt());
        oldBean.setTitle(newBean.getTitle());
        oldBean.setContent(newBean.getContent());
        oldBean.setIntroduction(newBean.getIntroduction());
        oldBean.setCover(newBean.getCover());
        oldBean.setAuthor(newBean.getAuthor());
        oldBean.setSource(newBean.getSource());
        oldBean.setSourceUrl(newBean.getSourceUrl());
        oldBean.setPublishTime(newBean.getPublishTime());
        oldBean.setPictureCnt(newBean.getPictureCnt());
        oldBean.setTags(newBean.getTags());
        oldBean.setHasMore(newBean.getHasMore());
        oldBean.setLink(newBean.getLink());
        oldBean.setTopicId(newBean.getTopicId());
        oldBean.setChannelName(newBean.getChannelName());
        oldBean.setIsOneBeltOneRoad(newBean.getIsOneBeltOneRoad());
        oldBean.setModifyTime(newBean.getModifyTime());
        oldBean.setHasVideo(newBean.getHasVideo());
        // Any field of NewsBean that has no counterpart read here keeps its default value from the
        // NewsBean constructor.
        return oldBean;
    }

}
