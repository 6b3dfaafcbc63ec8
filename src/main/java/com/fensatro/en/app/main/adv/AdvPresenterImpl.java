/*
 * Keeps the ad read in getAdvertisement so that later tap handlers pass that same bean to the
 * view; every navigation method forwards straight to the view.
 */
package com.fensatro.en.app.main.adv;

import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

public class AdvPresenterImpl extends BaseRxPresenter<AdvContract.AdvView> implements AdvContract.AdvPresenter<AdvContract.AdvView> {

    private AdvDataBean advDataBean;

    @Override
    public void getAdvertisement() {
        advDataBean = AdvertisementQuickHelper.queryAdv();
        if (advDataBean == null) {
            // With no stored ad the view leaves at once; showAdvertisement is still called with
            // null and returns at its own null check.
            mView.goToNextPage();
        }

        mView.showAdvertisement(advDataBean);
    }

    @Override
    public void goToHomePage() {
        mView.goToNextPage();
    }

    @Override
    public void skipToHomePage() {
        mView.goToNextPage();
    }

    @Override
    public void goToAdvWebView() {
        mView.goToAdvWebView(advDataBean);
    }

    @Override
    public void goHomeToTarget() {
        mView.goHomeToTarget(advDataBean);
    }
}
