/*
 * Base for item sections whose component data arrives already parsed. String parsing is an empty
 * final no-op and both request flags are final. parseData() mirrors the component's data list into
 * its original item list and then hands that list to the subclass's initItemBean.
 */
package com.ralrobex.component.comp.layoutdata;

import androidx.annotation.NonNull;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

import java.util.List;

public abstract class BaseItemSection<T extends ItemBean> extends AbsSection<T, SectionBean> {

    public BaseItemSection(AbsGroup parent, @NonNull CompBean data) {
        super(parent, data);
    }

    /**
     * Final and empty, so a subclass cannot add raw string parsing here.
     */
    @Override
    protected final void parseData(String data) {
    }

    /**
     * Final overrides that only delegate, so subclasses keep the parent's answer for both flags.
     */
    @Override
    protected final boolean isDisplayWithoutRequest() {
        return super.isDisplayWithoutRequest();
    }

    @Override
    public final boolean isRequestPartialData() {
        return super.isRequestPartialData();
    }

    @Override
    protected final void parseData() {
        // 将解析好的数据拷贝到原始数据中
        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().addAll(mCompBean.getDataList());

        List<ItemBean> datas = mCompBean.getOriginalItemBeans();

        initItemBean(datas);

    }

    /**
     * 保存数据到指定的对象中
     */
    protected abstract void initItemBean(@NonNull List<ItemBean> datas);

}
