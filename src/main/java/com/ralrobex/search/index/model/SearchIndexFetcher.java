/*
 * Issues the search page's network requests through BaseDataFetcher, each by wrapping a Retrofit
 * call in a BaseObserver and passing both to request. Every observer forwards its outcome to the
 * SearchIndexListener given to that call, after a null check, so a null listener drops results.
 * The methods differ mainly in how they treat failures. Some report both general errors and
 * special codes, some report only one kind, and the pop-up keyword list reports neither.
 */
package com.ralrobex.search.index.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.search.index.listener.SearchIndexListener;

import java.util.List;

public class SearchIndexFetcher extends BaseDataFetcher {

    /**
     * 获取阿里语音识别 token
     */
    public void getAliToken(SearchIndexListener listener) {
        // Both error paths report through onGetTokenFailed with the received message, so the
        // caller sees one failure callback whatever the source.
        BaseObserver<SpeechTokenBean> observer = new BaseObserver<SpeechTokenBean>(){
            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onGetTokenFailed(errorMsg);
                }
            }
            @Override
            protected void onSuccess(SpeechTokenBean data) {
                if (listener != null) {
                    listener.onGetTokenSuccess(data);
                }
            }
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onGetTokenFailed(errorMsg);
                }
            }
        };
        request(getRetrofit().getAliToken(), observer);
    }

    /**
     * 获取搜索热词
     */
    public void getSearchHints(SearchIndexListener listener) {
        // A general error calls onGetSearchHintsFailure without a message. Special codes are not
        // forwarded, so the listener hears nothing in that case.
        BaseObserver<List<String>> observer = new BaseObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> data) {
                if (listener != null) {
                    listener.onGetSearchHintsSuccess(data);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onGetSearchHintsFailure();
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {

            }
        };
        request(getRetrofit().getSearchHints(),observer);
    }

    /**
     * 获取搜索联想词
     */
    public void getSuggestions(SearchIndexListener listener,String keyword) {
        // General errors pass an empty string to onGetSuggestionsFailed, while special codes pass
        // the received message, so only the special-code path carries text.
        BaseObserver<List<String>> observer = new BaseObserver<List<String>>() {

            @Override
            protected void onSuccess(List<String> data) {
                if (listener != null) {
                    listener.onGetSuggestionsSuccess(data);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onGetSuggestionsFailed("");
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onGetSuggestionsFailed(errorMsg);
                }
            }
        };
        request(getRetrofit().getSuggestions(keyword),observer);
    }

    /**
     * 搜索关键词获取弹出框关键词列表
     */
    public void searchPopUpKeywordsList(SearchIndexListener listener){
        // Failures of either kind leave the listener untouched; only a successful list is
        // delivered.
        BaseObserver<List<SearchPopUpKeywordsBean>> observer = new BaseObserver<List<SearchPopUpKeywordsBean>>() {
            @Override
            protected void onSuccess(List<SearchPopUpKeywordsBean> data) {
                if (listener != null) {
                    listener.onGetPopKeywordsSuccess(data);
                }
            }
            @Override
            public void _onError(String errorMsg) {
               //获取弹出框关键词列表失败直接忽略
            }
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                //获取弹出框关键词列表失败直接忽略
            }
        };
        request(getRetrofit().searchPopUpWordsList(),observer);
    }

    /**
     * 获取弹出框资源
     */
    public void searchPopUpMaterial(SearchIndexListener listener, String id, String popKeyword, boolean isDetail){
        // Only id is sent with the request. popKeyword and isDetail are captured and returned in
        // both callbacks, so the listener can match the result to its pop-up. Special codes are
        // not forwarded.
        BaseObserver<PopUpsBean> observer = new BaseObserver<PopUpsBean>() {

            @Override
            protected void onSuccess(PopUpsBean data) {
                if (listener != null) {
                    listener.onGetPopSuccess(data, popKeyword, isDetail);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (listener != null) {
                    listener.onGetPopFailed(popKeyword, isDetail);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
            }
        };
        request(getRetrofit().searchPopUpMaterial(id),observer);
    }
}
