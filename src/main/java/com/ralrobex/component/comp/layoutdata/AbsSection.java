/*
 * A section is the leaf of the layout tree, built from one CompBean, with T as its item type and F
 * for extra section data. parsePartialData runs the subclass's parseData, then rebuilds the
 * CompBean's display list from its original items, cut to the display count. Reflection on the
 * generic superclass lets this base create and cast items of the subclass's item type.
 */
package com.ralrobex.component.comp.layoutdata;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.CastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsSection<T extends ItemBean, F extends SectionBean> extends AbsLayout {
    protected AbsGroup parent;

    /**
     * Starts empty, but setItems may store null, which getItemCount treats as zero items.
     */
    private List<T> items = new ArrayList<>();
    private String compType;
    private String compStyle;
    private int position;
    private F sectionData;

    /**
     * Only the CompBean constructor sets it; sections built from type and style strings have none
     * until setCompBean is called.
     */
    protected CompBean mCompBean;

    public AbsSection(AbsGroup parent, @NonNull CompBean compBean) {
        this.parent = parent;
        this.compType = compBean.getCompType();
        this.compStyle = compBean.getCompStyle();
        this.mCompBean = compBean;
    }

    public AbsSection(AbsGroup parent, String compType, String compStyle) {
        this.parent = parent;
        this.compType = compType;
        this.compStyle = compStyle;
    }

    public CompBean getCompBean() {
        return mCompBean;
    }

    public String getCompStyle() {
        return compStyle;
    }

    public String getCompType() {
        return compType;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItemData(int itemIndex) {
        return ArrayUtils.getListElement(getItems(), itemIndex);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        return getParent().getLayoutPresenter();
    }

    public abstract Class<T> getDataClazz();

    public abstract String getLogTag();

    /**
     * Returns null when there is no CompBean or its original list is empty; an index past the end
     * of the list still throws.
     */
    protected T getOriginalItemData(int itemIndex) {
        if (mCompBean == null || ArrayUtils.isEmpty(mCompBean.getOriginalItemBeans())) {
            return null;
        }
        // Cast to the item type declared by the concrete subclass
        return (T) CastUtils.cast(mCompBean.getOriginalItemBeans().get(itemIndex),
                (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    public AbsGroup getParent() {
        return parent;
    }

    public int getPosition() {
        return position;
    }

    public F getSectionData() {
        return sectionData;
    }

    protected T newItemBean() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass == null) {
            return null;
        }
        // Takes the first type argument of the direct superclass. A subclass whose direct
        // superclass is not parameterized makes this cast throw.
        Class<T> genericType = (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
        T itemBean = null;
        try {
            // Needs an accessible no-argument constructor; on failure the error is logged and null
            // is returned.
            itemBean = genericType.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            Logger.t(getLogTag()).e("newItemBean, Exception: " + e.getMessage());
        }
        return itemBean;
    }

    public final void parseData(List<T> items) {
        // Null or empty input leaves the current items untouched rather than clearing them.
        if (ArrayUtils.isEmpty(items)) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
    }

    protected abstract void parseData();

    @Deprecated
    protected abstract void parseData(String s);

    public void parsePartialData() {
        parseData();
        resetDisplayList(mCompBean);
    }

    @Deprecated
    public void parsePartialData(String pageId) {
        resetDisplayList(mCompBean);
    }

    public void resetDisplayList(@NonNull CompBean compBean) {
        int displayCount = compBean.getDisplayCount();
        int itemSize = ArrayUtils.getListSize(compBean.getOriginalItemBeans());

        Logger.t(getLogTag()).d("resetDisplayList displayCount " + displayCount);
        Logger.t(getLogTag()).d("resetDisplayList itemSize " + itemSize);

        // With no original items, the method returns before touching the display list, which keeps
        // its previous content.
        if (itemSize <= 0) {
            return;
        }

        List<ItemBean> tempDisplayList = new ArrayList<>();

        // Example: 10 originals with displayCount 4 show the first 4, while displayCount 0 or 12
        // shows all 10.
        List<ItemBean> dataList = itemSize > displayCount && displayCount > 0 ? ArrayUtils.getSubList(compBean.getOriginalItemBeans(), 0, displayCount) : compBean.getOriginalItemBeans();

        // A fresh list replaces the old one, so repeated calls never accumulate items.
        compBean.setDisplayItemBeans(new ArrayList<ItemBean>());

        for (ItemBean item : dataList) {
            compBean.getDisplayItemBeans().add(item);
        }
    }

    public void setCompBean(CompBean compBean) {
        this.mCompBean = compBean;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setParent(AbsGroup parent) {
        this.parent = parent;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSectionData(F sectionData) {
        this.sectionData = sectionData;
    }

    @Deprecated
    protected boolean isDisplayWithoutRequest() {
        return false;
    }

    @Deprecated
    public boolean isRequestPartialData() {
        return true;
    }

    public void setupOrNotSection() {
        Logger.t(getLogTag()).d("setupOrNotSection");
    }

}
