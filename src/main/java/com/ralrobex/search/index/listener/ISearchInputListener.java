/*
 * Callbacks the search input area fires for text edits, submit, clear, cancel and the AI-search
 * action.
 */
package com.ralrobex.search.index.listener;

/**
 * 搜索区域回调接口
 */
public interface ISearchInputListener {

    void onTextChanged(String newText);

    void onQueryTextSubmit(String query);

    void onQueryTextChange(String newText);

    void onClearText();

    void onCancel();

    void onSearchByAI();
}
