/*
 * View model that removes items from the user's collection through CollectTools and reports the
 * result to one ICancelCollectionListener. cancelCollect builds a request with status "0", a
 * delete-all flag of "1" or "0", and a copy of the given items. On success it passes "all" or
 * "batch" depending on that flag; on failure it passes the message on. A listener must be
 * registered through observeCollectionListener first, otherwise results are ignored.
 */
package com.ralrobex.personalcenter.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.base_mob.callback.CollectCallback;
import com.ralrobex.base_mob.utils.CollectTools;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;

import java.util.ArrayList;
import java.util.List;

public class CollectionViewModel extends UIViewModel {

    private final String cancel_type = "0";
    private ICancelCollectionListener collectCallback ;

    /**
     * 取消收藏方法
     */
    public void cancelCollect(List<AddDelCollectBean.ContentListBean> datasBeans,boolean isAll) {
        AddDelCollectBean addDelCollectBean = new AddDelCollectBean();
        addDelCollectBean.setStatus(cancel_type);
        addDelCollectBean.setDelAll(isAll ? "1" : "0");
        // A new list is built, so later changes to the caller's list do not alter the request;
        // null input becomes an empty list.
        List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
        if (datasBeans == null) {
            datasBeans = new ArrayList<>();
        }
        contentList.addAll(datasBeans);
        addDelCollectBean.setContentList(contentList);
        CollectTools.getInstance().addToDelCollect(addDelCollectBean, new CollectCallback() {
            @Override
            public void onSuccess(String msg) {
                if (collectCallback != null) {
                    if(isAll){
                        collectCallback.onSuccess("all");
                    }else{
                        collectCallback.onSuccess("batch");
                    }

                }
            }

            @Override
            public void onFailed(String msg) {
                if (collectCallback != null) {
                    collectCallback.onFailure(msg);
                }
            }
        });
    }

    public void observeCollectionListener(LifecycleOwner owner, ICancelCollectionListener listener){
        // The first call stores what observe returns for the listener interface; later calls pass
        // the new owner and listener to observeRepeat with that stored object instead of replacing
        // it.
        if(collectCallback == null){
            collectCallback = observe(owner,listener,ICancelCollectionListener.class);
        }else{
            observeRepeat(owner,listener,collectCallback);
        }
    }
}
