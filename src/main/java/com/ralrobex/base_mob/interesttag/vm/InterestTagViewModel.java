/*
 * Loads and submits interest tags by handing both calls to a lazily created
 * InterestTagDataFetcher, which is given the listener registered here. The listener should be
 * registered first, then the list loaded, then the selection submitted.
 */
package com.ralrobex.base_mob.interesttag.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.base_mob.interesttag.model.InterestTagDataFetcher;
import com.ralrobex.common.UIViewModel;

/**
 * 兴趣标签
 */
public class InterestTagViewModel extends UIViewModel {
    private InterestTagDataFetcher interestTagDataFetcher;
    private InterestTagListener interestTagListener;

    /**
     * 获取兴趣标签
     *
     */
    public void getInterestTagList() {
        if (interestTagDataFetcher == null) {
            // The fetcher is built with whatever listener is stored at this moment, so registering
            // one only after the first load leaves it with null.
            interestTagDataFetcher = new InterestTagDataFetcher(interestTagListener);
        }
        interestTagDataFetcher.getInterestTagList();
    }

    public void observeInterestTagListener(LifecycleOwner lifecycleOwner, InterestTagListener callback) {
        if (interestTagListener == null) {
            // Only the first registration stores the result of observe; later registrations go
            // through observeRepeat with that stored listener.
            this.interestTagListener = this.observe(lifecycleOwner, callback, InterestTagListener.class);
        } else {
            this.observeRepeat(lifecycleOwner, callback, this.interestTagListener);
        }
    }
    /**
     * 提交用户选择标签
     *
     * @param ids 标签ID
     */
    public void updateInterestTag(String ids) {
        // Relies on getInterestTagList having created the fetcher first, since the field stays
        // null until then.
        interestTagDataFetcher.updateInterestTag(ids);
    }
}
