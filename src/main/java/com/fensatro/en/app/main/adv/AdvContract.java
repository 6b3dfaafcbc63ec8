/*
 * Defines the two sides of the launch ad screen: the presenter reads the stored ad and decides
 * where to go, and the view draws the ad and performs each screen change.
 */
package com.fensatro.en.app.main.adv;

import com.zenmero.en.base_module.base.contract.BaseContract;

public class AdvContract {

    public interface AdvView extends BaseContract.BaseView {
        void showAdvertisement(AdvDataBean advDataBean);

        void goToAdvWebView(AdvDataBean advDataBean);

        void goToNextPage();

        void goHomeToTarget(AdvDataBean advDataBean);
    }

    public interface AdvPresenter<T> extends BaseContract.BasePresenter<T> {
        void getAdvertisement();

        void goToHomePage();

        void skipToHomePage();

        void goToAdvWebView();

        void goHomeToTarget();
    }
}
