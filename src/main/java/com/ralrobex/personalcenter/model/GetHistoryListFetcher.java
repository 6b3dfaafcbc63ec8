/*
 * Loads one page of the user's interaction history of a given type and hands it to an
 * IGetHistoryListListener. Nothing is sent when the user is not logged in, and no callback fires
 * in that case. Success always reports position 0. Errors and special codes both go to
 * onHistoryListError.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.entity.response.InteractBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.IGetHistoryListListener;

import java.util.HashMap;
import java.util.Map;

public class GetHistoryListFetcher extends BaseDataFetcher {


    private IGetHistoryListListener listener;

    public GetHistoryListFetcher(IGetHistoryListListener listener) {
        this.listener = listener;
    }

    public void getHistoryList(int pageNum, int pageSize, String type) {

        if (!PDUtils.isLogin()) {
            return;
        }
        // The map goes to getInteractList as is, not through getBody, and carries type, pageNum
        // and pageSize exactly as the caller gave them.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("type", type);
        bodyMap.put("pageNum", pageNum);
        bodyMap.put("pageSize", pageSize);
        request(getRetrofit().getInteractList(bodyMap), new BaseObserver<InteractBean>() {

            @Override
            protected void onSuccess(InteractBean result) {

                if (listener != null) {

                    listener.onHistoryListSuccess(result, 0);
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener != null) {
                    listener.onHistoryListError(errorMsg);
                }

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onHistoryListError(msg);
                }
            }

        });


    }


}
