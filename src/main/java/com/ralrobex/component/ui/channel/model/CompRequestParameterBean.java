/*
 * Carries the request state for loading a page's component layout: ids, paging, the load strategy
 * and refresh bookkeeping. setRefreshTime restarts the refresh time and the recommend count on a
 * first load or pull-down of page 1. haveNeesParameter checks the three required ids, and
 * saveCacheData decides from objectType whether results are cached.
 */
package com.ralrobex.component.ui.channel.model;

import android.text.TextUtils;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.network.bean.MetaBean;

import java.util.List;

/**
 * 组件布局请求相关参数
 */
public class CompRequestParameterBean extends BaseBean {

    /**
     * These values are compared against loadStrategy. FIRST_LOAD and PULL_DOWN restart refresh
     * bookkeeping in setRefreshTime, and PUSH_UP does not.
     */
    public final static String FIRST_LOAD = "first_load";//首次加载
    public final static String PULL_DOWN = "pull_down";//下拉刷新
    public final static String PUSH_UP = "push_up";//上拉加载

    public int objectType;//页面对象类型

    public long refreshTime;//刷新时间

    /**
     * Starts at 1, which is the only page on which setRefreshTime acts.
     */
    public int pageNum = 1;//当前页码
    public int pageSize = 20;//页面数量大小
    public List<CompBean> lastLayerCompList;//最后一层 的接口组件集合
    public boolean contryGrayFlag;//灰度参数

    public boolean checkEmailFlag = false;

    public int compGraySize = 8;//灰度开关，默认 8 老版本

    public PageBean pageInforBean;//页面信息实体类


    /**
     * 获取深度遍历参数
     */
    public MetaBean deMetaBean;


    /**
     * 频道id
     */
    public String channelId;

    /**
     * 频道策略
     */
    public String channelStrategy;
    /**
     * 推荐页成功获取分页数据的推荐次数
     */
    public int recommend = 0;

    //页面id
    public String pageId;

    //组id
    public String groupId;

    public String topicId;//专题id

    public String loadStrategy;//数据加载策略

    public AbsGroup group;

    /**
     * True only when pageId, groupId and loadStrategy are all non-empty. TextUtils.isEmpty treats
     * null and "" alike, so either form of a missing value fails the check.
     */
    public boolean haveNeesParameter() {
        if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(loadStrategy)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 对象类型为 5 或 11 时不保存缓存数据
     */
    public boolean saveCacheData() {
        if (objectType == 5 || objectType == 11) {
            return false;
        } else {
            return true;
        }
    }

    public void setRefreshTime() {
        // For example, pageNum 2 with PULL_DOWN, or pageNum 1 with PUSH_UP, leaves refreshTime and
        // recommend unchanged.
        if (pageNum == 1) {//第一页记录刷新时间
            if (CompRequestParameterBean.FIRST_LOAD.equals(loadStrategy) || CompRequestParameterBean.PULL_DOWN.equals(loadStrategy)) {//首刷或下拉刷新
                refreshTime = System.currentTimeMillis();
                recommend = 0;
            }
        }
    }

    @Override
    public String toString() {
        return "CompRequestParameterBean{" +
                "pageId='" + pageId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", pageNum=" + pageNum +
                ", refreshTime=" + refreshTime +
                ", loadStrategy='" + loadStrategy + '\'' +
                '}';
    }
}
