/*
 * List adapter for section-wrapped news items with load-more support; it adds no behaviour of its
 * own and hands the list straight to ProviderMultiAdapter.
 */
package com.fensatro.en.transform.adapter;

import com.chad.library.adapter.base.module.LoadMoreModule;
import com.fensatro.en.bri.common.NewsBean;
import com.fensatro.en.common.adapter.ProviderMultiAdapter;
import com.fensatro.en.util.SectionMultipleItem;

import java.util.List;

/**
 * 作者详情页面Adapter
 */
public class AuthorAdaptor extends ProviderMultiAdapter<NewsBean> implements LoadMoreModule {

    public AuthorAdaptor(List<SectionMultipleItem<NewsBean>> data) {
        super(data);
    }
}
