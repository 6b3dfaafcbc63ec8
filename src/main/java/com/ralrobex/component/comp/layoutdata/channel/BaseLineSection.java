/*
 * Wraps a BaseLineBean given at construction in a section whose base receives null and a new
 * CompBean, reporting BaseLineBean as its data class and adding no item beans.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import androidx.annotation.NonNull;

import com.ralrobex.component.comp.layoutdata.BaseItemSection;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.List;

/**
 * <p>描述：线分割</p>
 */
public class BaseLineSection extends BaseItemSection<BaseLineBean> {
    private BaseLineBean mBaseLineBean;

    public BaseLineSection(@NonNull BaseLineBean baseLineBean) {
        // The base section is given none of the passed bean.
        super(null, new CompBean());
        mBaseLineBean = baseLineBean;
    }

    @Override
    public String getLogTag() {
        return "BaseLineSection";
    }

    /**
     * Left empty, so the itemBeans list passed in is not changed here.
     */
    @Override
    protected void initItemBean(@NonNull List<ItemBean> itemBeans) {

    }

    @Override
    public Class<BaseLineBean> getDataClazz() {
        return BaseLineBean.class;
    }

}
