/*
 * Maps the intent's text_type extra to an HTML page bundled under android_asset and asks the view
 * to show that page along with the type.
 */
package com.fensatro.en.me.presenter;

import android.content.Intent;

import com.fensatro.en.me.SettingsType;
import com.fensatro.en.me.contract.PureTextContract;
import com.zenmero.en.base_module.base.presenter.BaseRxPresenter;

/**
 * @Description Presenter层接口实现类: picks the text page named by the intent's text_type.
 */
public class PureTextPresenterImpl extends BaseRxPresenter<PureTextContract.PureTextView>
        implements PureTextContract.PureTextPresenter<PureTextContract.PureTextView> {

    /**
     * Local asset addresses opened with the file scheme, so these pages load without the network.
     */
    private static final String PRIVACY_POLICY_URL = "file:///android_asset/protocol/protocol-1001.html";
    private static final String TERMS_OF_SERVICE_URL = "file:///android_asset/protocol/protocol-1006.html";
    private static final String ABOUT_US_URL = "file:///android_asset/protocol/about-us.html";

    @Override
    public void loadWebView(Intent intent) {
        // getStringExtra returns null when the extra is missing; calling equals on the constant
        // keeps a null type from throwing and lets it fall through to the final branch.
        String type = intent.getStringExtra(SettingsType.TYPE_GUIDE_TO_PURE_TEXT);
        String url;
        if (SettingsType.TYPE_PRIVACY_POLICY.equals(type)) {
            url = PRIVACY_POLICY_URL;
        } else if (SettingsType.TYPE_TERMS_OF_SERVICE.equals(type)) {
            url = TERMS_OF_SERVICE_URL;
        } else if (SettingsType.TYPE_ABOUT_US.equals(type)) {
            url = ABOUT_US_URL;
        } else {
            // A missing or unknown type returns without calling the view, so the view is never
            // told to show anything.
            return;
        }
        mView.showWebView(url, type);
    }
}
