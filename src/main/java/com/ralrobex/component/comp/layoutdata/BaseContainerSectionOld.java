/*
 * Older container base that replaces a non-empty original list with one newly created item of type
 * T. Subclasses fill that item through the parseData(T) hook, called after the replacement, and
 * through initItemBean; both do nothing by default. Unlike BaseContainerSection, it sets no page
 * id and does nothing when there are no originals.
 */
package com.ralrobex.component.comp.layoutdata;

import androidx.annotation.NonNull;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;

public abstract class BaseContainerSectionOld<T extends ItemBean, F extends SectionBean> extends AbsSection<T, F> {

    public BaseContainerSectionOld(AbsGroup parent, @NonNull CompBean compBean) {
        super(parent, compBean);
    }

    public BaseContainerSectionOld(AbsGroup parent, String compType, String compStyle) {
        super(parent, compType, compStyle);
    }

    private T createItemBean() {
        T itemBean = newItemBean();
        mCompBean.getOriginalItemBeans().add(itemBean);

        getParent().getParent().getId();

        if (itemBean != null) {

            initItemBean(itemBean);
        }
        return itemBean;
    }

    @Override
    protected void parseData(String pageId) {
    }

    @Override
    protected final void parseData() {
        if (mCompBean == null || mCompBean.getOriginalItemBeans().size() <= 0) {
            return;
        }

        T item = createItemBean();

        mCompBean.getOriginalItemBeans().clear();
        mCompBean.getOriginalItemBeans().add(item);

        // When creation succeeds, initItemBean has already run once in createItemBean, so the
        // order is initItemBean, parseData(item), initItemBean.
        parseData(item);

        initItemBean(item);
    }

    protected void initItemBean(@NonNull T item) {
    }

    protected void parseData(T item) {
    }
}
