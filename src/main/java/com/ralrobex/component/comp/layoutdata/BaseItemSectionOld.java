/*
 * Older section base whose section bean type is left open to subclasses. addItems replaces the
 * component's original items with a given list, creating that list when it is absent. parseData()
 * refills the original items from the data list, the per-item initItemBean hook is deprecated and
 * empty, and string parsing is an overridable no-op.
 */
package com.ralrobex.component.comp.layoutdata;

import androidx.annotation.NonNull;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemSectionOld<T extends ItemBean, F extends SectionBean> extends AbsSection<T, F> {

    public BaseItemSectionOld(AbsGroup parent, String data, String interfaceVal) {
        super(parent, data, interfaceVal);
    }

    public BaseItemSectionOld(AbsGroup parent, @NonNull CompBean data) {
        super(parent, data);
    }

    protected void addItems(List<T> items) {
        // A null component or a null list leaves the stored items untouched, while an empty list
        // clears them.
        if (mCompBean == null || items == null) {
            return;
        }
        if (mCompBean.getOriginalItemBeans() == null) {
            mCompBean.setOriginalItemBeans(new ArrayList<ItemBean>());
        }
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().addAll(items);
    }

    /**
     * Final, and unlike addItems it does not create the original list, so that list must already
     * exist.
     */
    @Override
    protected final void parseData() {
        // 将解析好的数据拷贝到原始数据中
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().addAll(mCompBean.getDataList());
    }

    /**
     * 保存数据到指定的对象中
     */
    @Deprecated
    protected void initItemBean(@NonNull T itemBean) {
    }

    @Override
    protected void parseData(String data) {
    }
}
