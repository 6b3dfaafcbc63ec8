/*
 * Gathers static reporting hooks for user actions such as reading, commenting, favoriting, voting,
 * sharing, searching, tab exposure, settings and login; each hook takes the item and context
 * details to report. Most bodies are wrapped in a check of the shared OPENSENSORS flag. As written
 * every body is empty, so a call has no effect whatever the flag holds.
 */
package com.fensatro.en.util;

import android.content.Context;

import com.fensatro.en.common.info.UserInfo;

public class AddSensorsDataEvent {
    /**
     * Public and mutable, so any caller can switch it; every method that checks it reads the
     * current value at call time.
     */
    public static boolean OPENSENSORS = true;

    /**
     * 阅读一篇新闻
     */
    public static void  addViewNewsEvent(Context mContext, String newsId, String channelName,String newsTitle, String contentSource,String dataMode,int position,long enterTime,String enterCnannel ,String enterPosition){
        if(OPENSENSORS) {

        }
    }

    /**
     * operationType carries the kind of article operation; there is no position or timing argument
     * as in addViewNewsEvent.
     */
    public static void  addArticleOperation(Context mContext, String newsId, String channelName,String newsTitle, String contentSource,String operationType){
        if(OPENSENSORS) {

        }
    }


    /**
     * 评论
     */
    public static void  addCommentEvent(Context mContext, String newsId, String channelName,String newsTitle, String contentSource,String commentContent,String object){
        if(OPENSENSORS) {

        }
    }



/*  添加收藏
   * */

    public static void  addFavoriteEvent(Context mContext, String newsId, String channelName,String newsTitle, String contentSource){
        if(OPENSENSORS) {

        }
    }



/*   赞或者踩
   * */
    public static void  addSupportEvent(Context mContext, String newsId, String channelName,String newsTitle, String contentSource,String state,String position){
        if(OPENSENSORS) {

        }
    }



  /* 分享
      * */
    public static void  addShareEvent(Context mContext, String newsId, String channelName,String newsTitle, String contentSource,String type){
        if(OPENSENSORS) {

        }
    }
/*
    不感兴趣
    * */
    public static void  addNotInterestedEvent(Context mContext, String newsId, String channelName,String newsTitle, String contentSource){
        if(OPENSENSORS) {

        }
    }

    /**
     * 手动页面访问
     */
    public static void  enterArticle(Context context){
        if(OPENSENSORS) {

        }
    }

    /*     标识用户
     * */
    public static void setUserId(Context mContext, String userId){
        // Takes the id as a string and, like the other hooks, only reads OPENSENSORS.
        if(OPENSENSORS) {

        }
    }


    /**
     * Takes a tab id, tab name and channel name but no news item, unlike the article hooks above.
     */
    public static void  addtabExposureEvent(Context context, String tabid,String tabName,String channelName){
        if(OPENSENSORS) {

        }
    }
    //添加搜索发送
    public static void addSearchSendEvent(Context Context, String searchContent, boolean isKey, boolean isHistory, boolean isHot) {
        if(OPENSENSORS) {

        }
    }
    //添加搜索框点击
    public static void addSearchViewClickEvent(Context Context) {
        if(OPENSENSORS) {

        }
    }



    /**
     * This hook and addBannerClickEvent do not check OPENSENSORS at all.
     */
    public static void  addArticleExitEvent(Context mContext, String newsId, String channelName,String title, String source,String contentType,int time){

    }


    //添加Banner点击
    public static void addBannerClickEvent(Context mContext, String posId, String ID, String tagRecommendId) {
    }

    /**
     * 设置 登入 登出 设置
     * */
    public static void addSettingEvent(final Context mContext, String Name, String value){
        if(OPENSENSORS) {

        }
    }

/**
 * 登陆事件
 * */
    public static void loginEvent(UserInfo userInfo) {
		if (OPENSENSORS) {

		}
    }

    /**
     * 小冰留言事件设置
     */
    public static void xiaoIceLeaveEvent(long createTime,long sendTime,long stayTime) {

        if (OPENSENSORS) {

        }
    }
    /**
     * 小冰留言事件开始计时
     */
    public static void xiaoIceStartEvent() {
        if (OPENSENSORS) {

        }
    }
}
