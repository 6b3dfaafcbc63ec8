/*
 * Groups the view and presenter interfaces for the test list screen. The presenter fetches a page,
 * and the view receives the resulting beans.
 */
package com.fensatro.en.test;

import com.zenmero.en.base_module.base.contract.BaseContract;

import java.util.List;

public class TestContract {

    public interface TestView extends BaseContract.BaseView {
        void loadFinish(List<TestBean> list);
    }

    public interface TestPresenter<T> extends BaseContract.BasePresenter<T> {
        void requestData(int size);
    }

}
