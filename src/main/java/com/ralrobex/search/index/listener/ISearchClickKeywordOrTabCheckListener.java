/*
 * Callback for a keyword click, receiving the keyword text.
 */
package com.ralrobex.search.index.listener;

/**
 * @desc : 点击联想词或者搜索结果页面tab的回调
 */
public interface ISearchClickKeywordOrTabCheckListener {

    void onClickKeyword(String keyword);
}
