/*
 * Fetches one page of chat records for a fixed content and room, turns each record's text into a
 * TestBean title, and passes the list to the view's loadFinish. A failure goes to showError
 * instead. A response whose status is not 0, or that lacks data or records, still reaches
 * loadFinish as an empty list, which TestActivity treats as the end of paging.
 */
package com.fensatro.en.test;

import android.util.Log;

import cn.britenor.network.model.Callback;
import cn.britenor.network.model.Response;

import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

import java.util.ArrayList;
import java.util.List;

public class TestPresenterImpl extends BaseRxPresenter<TestContract.TestView> implements TestContract.TestPresenter<TestContract.TestView> {
    @Override
    public void requestData(int size) {
        TestLiveRoomLoadBean.loadData("video222b3ec02b3f4f2d9a2e046c829143e1", "video222b3ec02b3f4f2d9a2e046c829143e1_2", size, new Callback() {
            @Override
            public void onResponse(Response entity) {
                Log.d("TestLog", "finish:"+entity.status);
                List<TestBean> beanList = new ArrayList<>();
                if (entity.status == 0) {
                    // The cast matches the class that TestLiveHistoryRequest passes to inFlight.
                    TestLiveRoomLoadBean bean = (TestLiveRoomLoadBean) entity;
                    TestLiveBean data = bean.data;
                    if (data != null) {
                        List<TestLiveBean.TestLiveChildBean> records = data.records;
                        if (records != null) {
                            for(TestLiveBean.TestLiveChildBean item : records) {
                                TestBean info = new TestBean();
                                info.title = item.text;
                                beanList.add(info);
                            }
                        }
                    }
                }
                Log.d("TestLog", "size:"+beanList.size());
                // Called on the network callback's thread; TestActivity moves its work to the UI
                // thread itself.
                mView.loadFinish(beanList);
            }

            @Override
            public void onFailure(Exception e) {
                Log.d("TestLog", "error");
                mView.showError(e);
            }
        });


    }
}
