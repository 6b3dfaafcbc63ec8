/*
 * View model that passes each STS token request straight to the fetcher given at construction, and
 * the caller's listener gets the result.
 */
package com.ralrobex.common.oss.view;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.oss.model.OssTokenDataFetcher;

public class OssTokenViewModel extends UIViewModel {

    private final OssTokenDataFetcher fetcher;

    public OssTokenViewModel(OssTokenDataFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void getSTSToken(IOssTokenFetcherListener listener) {
        fetcher.getSTSToken(listener);
    }
}
