/*
 * Callbacks for topic detail data. Refresh and load-more deliver the wrapper bean, with a cache
 * flag for refresh and a page number and source flag for load-more. The database path delivers a
 * plain LTopicDetailBean.
 */
package com.fensatro.en.transform;

import com.fensatro.en.transform.bean.LTopicDetailBean;
import com.fensatro.en.transform.bean.LTopicDetailWrapperBean;

public interface IDataChangeListener {

    /**
     * 刷新数据
     */
    void onRefresh(boolean fromCache, LTopicDetailWrapperBean wrapperBean);

    /**
     * 加载更多
     */
    void onLoadMore(int pageNum, boolean appDataSource, LTopicDetailWrapperBean wrapperBean);

    /**
     * 数据库结果
     */
    void onDBResult(LTopicDetailBean topicDetailBean);

}
