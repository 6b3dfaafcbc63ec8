/*
 * Static converters between stored history and display beans. They restore a ContentBean from its
 * stored JSON, reduce a ContentBean to a collection request item, and build a ContentBean from a
 * news detail, which is the form that addHistoryForVideo saves.
 */
package com.ralrobex.common.util;

import android.text.TextUtils;

import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.toolset.json.GsonUtils;
import com.ralrobex.toolset.time.TimeUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistorySqliteDataChange {

    /**
     * HistoryLocalModel历史记录  转换成 ContentBean  用于前端展示
     *
     * @param localModel
     * @return
     */
    public static ContentBean changeLocalToUiBean(HistoryLocalModel localModel) {
        // A null model or an empty stored value yields a freshly constructed, empty ContentBean.
        ContentBean bean = new ContentBean();
        if (localModel != null) {
            String value = localModel.getValue();
            if (!TextUtils.isEmpty(value)) {
                bean = GsonUtils.fromJson(value, ContentBean.class);
            }
        }
        return bean;
    }

    /**
     * 转换成收藏的bean
     *
     * @param bean
     * @return
     */
    public static AddDelCollectBean.ContentListBean changeToCollectionBean(ContentBean bean) {
        // A null input yields a bean whose id and type are left unset.
        AddDelCollectBean.ContentListBean bean1 = new AddDelCollectBean.ContentListBean();
        if (bean != null) {
            bean1.setContentId(bean.getObjectId());
            bean1.setContentType(bean.getObjectType());
        }
        return bean1;
    }

    /**
     * 将历史中 新闻视频详情 转换成 ContentBean
     *
     * @param newsDetailBean
     * @return
     */
    public static ContentBean newsDetailBeanToUiBean(NewsDetailBean newsDetailBean) {
        // newsDetailBean is used without a null check, so callers must pass a non-null detail.
        ContentBean bean = new ContentBean();

        // String concatenation turns the style into text, so 3 becomes "3", which passes the
        // non-empty app style check in addHistory.
        bean.setAppStyle(""+newsDetailBean.getAppStyle());
        bean.setObjectId(newsDetailBean.getNewsId());
        bean.setObjectType(newsDetailBean.getNewsType());
        bean.setNewsTitle(newsDetailBean.getNewsTitle());
        String newsSummary = newsDetailBean.getNewsSummary();
        // A blank summary falls back to the title, so the displayed summary is never left blank
        // when a title exists.
        if (StringUtils.isBlank(newsSummary)) {
            bean.setNewsSummary(newsDetailBean.getNewsTitle());
        } else {
            bean.setNewsSummary(newsSummary);
        }

        //视频的数据需要特殊处理
        List<VideoInfo> videoInfo = newsDetailBean.getVideoInfo();
        if (videoInfo != null && !videoInfo.isEmpty()) {
            // Only the first video is kept, and the first-frame image becomes the single cover
            // image in the list.
            bean.setVideoInfo(videoInfo.get(0));
            ManuscriptImageBean e = new ManuscriptImageBean();
            e.url = newsDetailBean.getFirstFrameImageUri();
            List<ManuscriptImageBean> fullColumnImgUrls = new ArrayList<>();
            fullColumnImgUrls.add(e);
            bean.setFullColumnImgUrls(fullColumnImgUrls);
        }

        List<MainChannel> channelList = newsDetailBean.getChannelList();
        if (channelList != null && !channelList.isEmpty()) {
            // Only the first channel is used as the main channel.
            bean.setMainChannel(channelList.get(0));
        }

        bean.setShareInfo(newsDetailBean.getShareInfo());

        // Both branches fill the same field, so anything that reads publishTime must accept either
        // a numeric timestamp string or the original text.
        try {
            //发布时间转换为时间戳，转换失败时保留原值
            bean.setPublishTime(TimeUtil.time2timestamp(newsDetailBean.getPublishTime()) + "");
        } catch (Exception e) {
            e.printStackTrace();
            bean.setPublishTime(newsDetailBean.getPublishTime());
        }
        return bean;
    }
}
