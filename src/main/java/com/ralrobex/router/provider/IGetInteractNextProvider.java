/*
 * Declares an ARouter provider that pairs a void paged request by type, material id, key, tag and
 * rate with a setter for a RouterInteractNextCallBack.
 */
package com.ralrobex.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralrobex.router.callback.RouterInteractNextCallBack;

public interface IGetInteractNextProvider extends IProvider {
    void getInteractNextList(String type, String materialId, String key, int page, String tag, int rate);

    void setGetInteractNextCallBack(RouterInteractNextCallBack callBack);
}
