/*
 * Holds process-wide graying state in a lazily created singleton. It stores five channel-id lists
 * and an on/off switch, answers whether a channel id belongs to any list, and puts a desaturating
 * or neutral paint on a view's hardware layer. saveChannelList fills the lists from a response
 * bean and clearData nulls them. Both check methods read the lists only while switchOpen is true.
 * The paints are built on first use, so no setup call is required before applying them.
 */
package com.ralrobex.common.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.entity.response.MourningModelBean;

import java.util.List;

/**
 * 功能：所有Activity变灰功能
 */
public class GrayManager {

    /**
     * Paint with an identity color matrix, used to undo graying. It is built the first time
     * clearLayerGray runs.
     */
    private Paint cGrayPaint;

    private Paint mGrayPaint;
    /**
     * After saveChannelList each list is either null or non-empty, because an empty input list is
     * stored as null.
     */
    public List<String> newsChannelList;
    public List<String> videoChannelList;
    public List<String> brnnChannelList;
    public List<String> sectionChannelList;
    public List<String> serviceChannelList;
    /**
     * Public switch that defaults to false. While it is false, both check methods return false
     * whatever the lists hold.
     */
    public boolean switchOpen;
    private ColorMatrix mGrayMatrix;

    private static GrayManager mInstance;

    /**
     * The first call creates the instance but does not call init, so the gray paint stays null
     * until init or setLayerGrayType runs.
     */
    public static GrayManager getInstance() {
        if (mInstance == null) {
            synchronized (GrayManager.class) {
                if (mInstance == null) {
                    mInstance = new GrayManager();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        mGrayMatrix = new ColorMatrix();
        mGrayPaint = new Paint();
        // Saturation 0 makes the matrix map every color to its gray level.
        mGrayMatrix.setSaturation(0);
        mGrayPaint.setColorFilter(new ColorMatrixColorFilter(mGrayMatrix));

    }

    /**
     * beanParam must be non-null. Every list is overwritten, so a category the new bean leaves
     * empty loses its earlier ids.
     */
    public void saveChannelList(MourningModelBean beanParam) {

        List<String> newsList = beanParam.getNewsList();
        if (newsList != null && newsList.size() > 0) {
            newsChannelList = newsList;
        } else {
            newsChannelList = null;
        }

        List<String> videoList = beanParam.getVideoList();
        if (videoList != null && videoList.size() > 0) {
            videoChannelList = videoList;
        } else {
            videoChannelList = null;
        }

        List<String> brnnList = beanParam.getBrnnList();
        if (brnnList != null && brnnList.size() > 0) {
            brnnChannelList = brnnList;
        } else {
            brnnChannelList = null;
        }

        List<String> sectionList = beanParam.getSectionList();
        if (sectionList != null && sectionList.size() > 0) {
            sectionChannelList = sectionList;
        } else {
            sectionChannelList = null;
        }

        List<String> serviceList = beanParam.getServiceList();
        if (serviceList != null && serviceList.size() > 0) {
            serviceChannelList = serviceList;
        } else {
            serviceChannelList = null;
        }
    }

    /**
     * Looks for the id in the news, video, brnn, section and service lists in that order and stops
     * at the first list that contains it. A null or empty id returns false.
     */
    public boolean checkAllChannelHaveGrayView(String channelIdParam) {
        boolean haveIt = false;
        if (!switchOpen || TextUtils.isEmpty(channelIdParam)) {
            return haveIt;
        }

        if (newsChannelList != null && !newsChannelList.isEmpty()) {
            haveIt = newsChannelList.contains(channelIdParam);
        }

        if (!haveIt) {//保证只要有一个列表里包含channelID，就不再遍历下一个list
            if (videoChannelList != null && !videoChannelList.isEmpty()) {
                haveIt = videoChannelList.contains(channelIdParam);
            }
        }

        if (!haveIt) {
            if (brnnChannelList != null && !brnnChannelList.isEmpty()) {
                haveIt = brnnChannelList.contains(channelIdParam);
            }

        }

        if (!haveIt) {
            if (sectionChannelList != null && !sectionChannelList.isEmpty()) {
                haveIt = sectionChannelList.contains(channelIdParam);
            }
        }

        if (!haveIt) {
            if (serviceChannelList != null && !serviceChannelList.isEmpty()) {
                haveIt = serviceChannelList.contains(channelIdParam);
            }
        }

        return haveIt;
    }

    /**
     * Searches only the given list, typically one of the public lists, comparing with equals and
     * returning on the first match.
     */
    public boolean checkChannelHaveGrayView(String channelIdParam, List<String> targetList) {
        if (!switchOpen || targetList == null || targetList.size() <= 0 || TextUtils.isEmpty(channelIdParam)) {
            return false;
        } else {
            for (String channel : targetList) {
                if (channelIdParam.equals(channel)) {//只要找到第一个符合条件的，即返回true,break
                    return true;
                }
            }
            return false;
        }
    }

    //清空各频道列表
    public void clearData() {
        newsChannelList = null;
        videoChannelList = null;
        brnnChannelList = null;
        sectionChannelList = null;
        serviceChannelList = null;
    }

    public void setLayerGrayType(View viewParam) {
        // init runs only when neither the matrix nor the paint exists yet, that is, before init
        // has ever been called.
        if (mGrayMatrix == null && mGrayPaint == null) {
            init();
        }
        // A hardware layer drawn with the gray paint makes the view and all of its children render
        // desaturated.
        viewParam.setLayerType(View.LAYER_TYPE_HARDWARE, mGrayPaint);
    }

    //视图（rootView）灰化去除
    public void clearLayerGray(View viewParam) {
        if (cGrayPaint == null) {
            // A new ColorMatrix is the identity, so colors pass through unchanged and replace the
            // gray layer paint.
            ColorMatrix colorMatrix = new ColorMatrix();
            cGrayPaint = new Paint();
            cGrayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        viewParam.setLayerType(View.LAYER_TYPE_HARDWARE, cGrayPaint);
    }
}
