/*
 * Provider registered with ARouter under the path in its @Route annotation that fetches the next
 * items of interactive content and hands the results back through a router callback. init must run
 * before getInteractNextList because it builds the fetcher that the request uses. The fetcher
 * reports into historyListener, which forwards each success with its load type, and each error
 * message, to whatever callback is set at that moment. The callback can be set at any time; while
 * it is null, results and errors are dropped.
 */
package com.ralrobex.personalcenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.entity.response.VideoInteractBean;
import com.ralrobex.personalcenter.model.InteractNextDataFetcher;
import com.ralrobex.personalcenter.vm.IGetHistoryListListener;
import com.ralrobex.router.callback.RouterInteractNextCallBack;
import com.ralrobex.router.provider.IGetInteractNextProvider;

@Route(path = "/personal/interactNextDataFetcherImpl")
public class InteractNextProviderImpl implements IGetInteractNextProvider {

    private InteractNextDataFetcher dataFetcher;
    private RouterInteractNextCallBack callBack;

    private IGetHistoryListListener historyListener = new IGetHistoryListListener<VideoInteractBean>() {
        @Override
        public void onHistoryListSuccess(VideoInteractBean data, final int loadType) {
            if (callBack != null) {
                callBack.onResultCallBack(data, loadType);
            }
        }

        @Override
        public void onHistoryListError(String msg) {
            if (callBack != null) {
                callBack.onResultFail(msg);
            }

        }
    };


    @Override
    public void init(Context context) {
        dataFetcher = new InteractNextDataFetcher(historyListener);
    }


    @Override
    public void getInteractNextList(String parentId, String operationPosition, String nodeId, int nodeType, String channelId, int pageSize) {
        dataFetcher.getInteractNext(parentId, operationPosition, nodeId, nodeType, channelId, pageSize);
    }

    @Override
    public void setGetInteractNextCallBack(RouterInteractNextCallBack interactNextCallBack) {
        this.callBack = interactNextCallBack;
    }

}
