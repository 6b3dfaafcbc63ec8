/*
 * Receives results of the search page's requests as paired success and failure callbacks for the
 * speech token, hints, suggestions and pop-ups. It extends the framework's IVMCallback.
 */
package com.ralrobex.search.index.listener;

import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface SearchIndexListener extends IVMCallback {

    void onGetTokenSuccess(SpeechTokenBean data);

    void onGetTokenFailed(String errorMsg);

    void onGetSearchHintsFailure();

    void onGetSearchHintsSuccess(List<String> dataBeanList);

    void onGetSuggestionsSuccess(List<String> dataBeanList);

    void onGetSuggestionsFailed(String info);

    void onGetPopKeywordsSuccess(List<SearchPopUpKeywordsBean> dataList);

    /**
     * popKeyword and isDetail are the values given to the pop-up material request, handed back
     * unchanged.
     */
    void onGetPopSuccess(PopUpsBean data, String popKeyword, boolean isDetail);

    void onGetPopFailed(String popKeyword, boolean isDetail);

}
