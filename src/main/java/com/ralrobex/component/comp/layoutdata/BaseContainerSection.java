/*
 * Container sections collapse the whole data list of their CompBean into one item of type T.
 * parseData creates that item by reflection, tags it with the page id and gives it the data list
 * as its sub-list. The item is then left as the only original item, so the display list built
 * afterwards holds one entry. The deprecated hooks are fixed as final.
 */
package com.ralrobex.component.comp.layoutdata;

import androidx.annotation.NonNull;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

public abstract class BaseContainerSection<T extends ContainerItemBean> extends AbsSection<T, SectionBean> {

    public BaseContainerSection(AbsGroup parent, @NonNull CompBean compBean) {
        super(parent, compBean);
    }

    private T createItemBean() {
        T itemBean = newItemBean();
        mCompBean.getOriginalItemBeans().add(itemBean);

        String parentId = getParent().getParent().getId();

        if (itemBean != null) {
            itemBean.setPageId(parentId);
            initItemBean(itemBean);
        }

        return itemBean;
    }

    @Override
    protected final boolean isDisplayWithoutRequest() {
        return super.isDisplayWithoutRequest();
    }

    @Override
    public final boolean isRequestPartialData() {
        return super.isRequestPartialData();
    }

    @Override
    protected final void parseData(String pageId) {
    }

    @Override
    protected final void parseData() {
        if (mCompBean == null) {
            return;
        }

        T item = createItemBean();
        item.setSubList(mCompBean.getDataList());

        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().add(item);

        // initItemBean already ran inside createItemBean before the sub-list was set; this second
        // call sees the filled item.
        initItemBean(item);
    }

    protected abstract void initItemBean(@NonNull T item);

}
