/*
 * Keeps the flat, ordered list of ItemLayoutManagers, one per displayed item that the section
 * parser could handle, and builds it from the page, group and section tree. For each non-null bean
 * in a section's display list, the section parser supplies a manager. That manager gets an
 * ItemIndex, the section and, in the page-wide builders, the fragment. The beans that got a
 * manager then go to the section's parseData in the same order. updateItemLayoutManagers(page)
 * rebuilds from scratch, the group and boolean variants append new sections, addItemLayoutManager
 * inserts one section, and addBaseLine appends a line item. layoutMangerInPosition and
 * updateIndexer read and shift the stored indexes.
 */
package com.ralrobex.component.comp.layoutmanager;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.channel.BaseLineSection;
import com.ralrobex.component.comp.layoutmanager.channel.BaseLineLayoutManager;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class Indexer {
    private static final String TAG = "Indexer";
    /**
     * getItemLayoutManagers returns this same list, so callers see later changes.
     * setItemLayoutManagers swaps it for the caller's list.
     */
    private List<ItemLayoutManager> itemLayoutManagers = new ArrayList<>();

    /**
     * The start position of the section's group, the value the builders pass as the group index of
     * each ItemIndex.
     */
    private int getStartPosition(@NonNull AbsSection section) {
        return section.getParent().getStartPosition();
    }

    /**
     * Appends one base-line row at the end. A new manager and section are built around the bean,
     * and the manager gets ItemIndex(0, 0, 0, 1), which is item 0 of a one-item section. The
     * section then parses a one-element list holding the bean.
     */
    public void addBaseLine(@NonNull BaseLineBean baseLineBean) {
        Logger.t(TAG).d("addBaseLine: " + baseLineBean.getLineHint());
        BaseLineLayoutManager baseLineLayoutManager = new BaseLineLayoutManager();
        BaseLineSection baseLineSection = new BaseLineSection(baseLineBean);
        baseLineLayoutManager.setSection(baseLineSection);
        itemLayoutManagers.add(baseLineLayoutManager);
        List<BaseLineBean> beans = new ArrayList<BaseLineBean>() {{
            add(baseLineBean);
        }};
        baseLineLayoutManager.setItemIndex(new ItemIndex(0, 0, 0, 1));
        baseLineSection.parseData(beans);
    }

    /**
     * 根据section 创建对应的layoutManger ，对于存在多个dataList的section 需要多个layoutManger
     *
     * @param section
     */
    public void addItemLayoutManager(AbsSection section) {
        // Does nothing for a null section, a null component or an empty display list.
        Logger.t(TAG).d("addItemLayoutManager");
        if (section == null || section.getCompBean() == null) {
            return;
        }
        List<ItemBean> itemBeans = section.getCompBean().getDisplayItemBeans();
        if (ArrayUtils.isEmpty(itemBeans)) {
            return;
        }
        List<ItemLayoutManager> layoutManagers = new ArrayList<>();
        // The section's new managers are all indexed from its group's start position and the
        // section's own position.
        int startPosition = section.getParent().getStartPosition();
        int position = section.getPosition();
        // itemSize counts every display bean, including nulls and beans without a manager, while
        // itemIndex counts only beans that got a manager. Example: beans [a, null, b] with
        // managers for a and b give item indexes 0 and 1, each with an item count of 3.
        int itemSize = itemBeans.size();
        List<ItemBean> sectionItemBeans = new ArrayList<>();
        int itemIndex = -1;
        for (ItemBean itemBean : itemBeans) {
            if (itemBean == null) {
                continue;
            }
            ItemLayoutManager layoutManager = section.getParent().getParent().getSectionParser()
                    .parseLayoutManager(section);
            if (layoutManager == null) {
                continue;
            }
            itemIndex += 1;
            layoutManager.setItemIndex(new ItemIndex(startPosition, position, itemIndex, itemSize));
            layoutManager.setSection(section);
            layoutManagers.add(layoutManager);
            sectionItemBeans.add(itemBean);
        }
        // The section parses only the beans that got a manager, in the same order as their item
        // indexes.
        section.parseData(sectionItemBeans);
        // Inserts ahead of whatever sits at the group's start position. That position must lie in
        // 0..size, or List.addAll throws IndexOutOfBoundsException.
        itemLayoutManagers.addAll(startPosition, layoutManagers);
        Logger.t(TAG).d("addItemLayoutManager : " + itemLayoutManagers.size());
    }

    public int getItemCount() {
        return itemLayoutManagers == null ? 0 : itemLayoutManagers.size();
    }

    public List<ItemLayoutManager> getItemLayoutManagers() {
        return itemLayoutManagers;
    }

    /**
     * Returns the first manager, in list order, whose last item position (group index + section
     * index + item count) is greater than position, or null when none is. Managers without an
     * index or with zero items are skipped. Example: ItemIndex(4, 1, 0, 3) gives a last position
     * of 8, so this manager is returned for any position below 8 unless an earlier one matches.
     */
    ItemLayoutManager layoutMangerInPosition(int position) {
        for (ItemLayoutManager layoutManager : itemLayoutManagers) {
            if (layoutManager.getItemIndex() == null || layoutManager.getItemIndex().getItemCount() == 0) {
                continue;
            }
            if (position < layoutManager.getItemIndex().getLastItemPosition()) {
                return layoutManager;
            }
        }
        return null;
    }

    public void removeItemLayoutManager(int position) {
        // Removes by list index and throws outside 0..size-1. The indexes of later managers are
        // left as they are.
        itemLayoutManagers.remove(position);
        Logger.t("TAG").e("removeItemLayoutManager : " + itemLayoutManagers.size());
    }

    public void setItemLayoutManagers(List<ItemLayoutManager> itemLayoutManagers) {
        this.itemLayoutManagers = itemLayoutManagers;
    }

    /**
     * Adds addPosition to the group index of every manager from list index startPosition to the
     * end, and sets that manager's group start position to the new value. Example: addPosition 2
     * turns a group index of 5 into 7, and a negative value shifts back. Managers of one group
     * that share a group index set the same start position each time. A startPosition at or past
     * the end changes nothing.
     */
    public void updateIndexer(int startPosition, int addPosition) {
        if (startPosition >= itemLayoutManagers.size()) {
            return;
        }
        for (int position = startPosition; position < itemLayoutManagers.size(); position++) {
            ItemLayoutManager layoutManager = itemLayoutManagers.get(position);
            ItemIndex itemIndex = layoutManager.getItemIndex();
            if (itemIndex != null) {
                int groupPosition = itemIndex.getGroupIndex() + addPosition;
                itemIndex.setGroupIndex(groupPosition);
                if (layoutManager.getSection() != null && layoutManager.getSection().getParent() != null) {
                    layoutManager.getSection().getParent().setStartPosition(groupPosition);
                }
            }
        }
    }

    /**
     * 重新计算整个页面布局
     *
     * @param page 当前解析的page bean  对象
     */
    public void updateItemLayoutManagers(AbsPage page) {
        //表示重建adapter 之前将之前的数据清空
        Logger.t(TAG).d("updateItemLayoutManagers");
        // Cleared before the null check, so a null page or a null group list leaves the indexer
        // empty.
        itemLayoutManagers.clear();
        if (page == null || page.getGroups() == null) {
            return;
        }

        // groupIndex numbers only groups that have a section list. groupPosition is the running
        // item count of earlier groups and becomes each group's start position.
        int groupIndex = -1;
        int groupPosition = 0;
        for (int i = 0; i < page.getGroups().size(); i++) {
            AbsGroup group = page.getGroups().get(i);
            if (group.getSections() == null) {
                continue;
            }
            groupIndex += 1;
            group.setPosition(groupIndex);
            int groupSize = group.getSections().size();
            group.setStartPosition(groupPosition);
            int itemCount = 0;

            int sectionIndex = -1;
            for (int j = 0; j < groupSize; j++) {
                AbsSection section = group.getSections().get(j);
                if (section == null) {
                    continue;
                }
                // Null sections are skipped without using up a number, so section positions stay
                // consecutive. Example: sections [s0, null, s1] get positions 0 and 1.
                sectionIndex += 1;
                section.setPosition(sectionIndex);
                //控制组件显示与隐藏
                section.setupOrNotSection();
                //初始化数据展示序列，一个组件可能有多条数据
                if (section.getCompBean() == null || section.getCompBean().getDisplayItemBeans() == null) {
                    continue;
                }
                List<ItemBean> dataList = new ArrayList<>();
                int sectionSize = section.getCompBean().getDisplayItemBeans().size();
                int itemIndex = -1;
                for (ItemBean itemBean : section.getCompBean().getDisplayItemBeans()) {
                    if (itemBean == null) {
                        continue;
                    }
                    // Each bean asks the parser for a new manager, so a section with n beans can
                    // yield up to n managers.
                    ItemLayoutManager layoutManager = page.getSectionParser().parseLayoutManager(section);
                    if (layoutManager == null) {
                        continue;
                    }
                    itemIndex += 1;
                    layoutManager.setFragment(page.getFragment());
                    layoutManager.setItemIndex(new ItemIndex(groupPosition, sectionIndex, itemIndex, sectionSize));
                    layoutManager.setSection(section);
                    itemLayoutManagers.add(layoutManager);
                    dataList.add(itemBean);
                }
                // Adds the full display list size, counting null beans and beans without a
                // manager, so a later group's start position can exceed the managers added so far.
                // Example: sections of 3 and 2 items in group 0 give group 1 a start position of
                // 5.
                itemCount += sectionSize;
                section.parseData(dataList);
            }
            groupPosition += itemCount;
        }
        Logger.t(TAG).d("updateItemLayoutManagers : " + itemLayoutManagers.size());
    }

    /**
     * 为当前Group中新增的Section追加布局
     *
     * @param page 当前解析的page bean  对象
     */
    public void updateItemLayoutManagersByGroup(AbsPage page) {
        // Appends managers for the sections of the current group (getGroupIndex) from
        // getOldSectionsSize onward, the sections added since its old section count. Nothing is
        // cleared, and new managers go to the end of the list with the group's existing start
        // position. getGroupIndex must be a valid index into the group list.
        Logger.t(TAG).d("updateItemLayoutManagers");
        if (page == null || page.getGroups() == null) {
            return;
        }
        AbsGroup group = page.getGroups().get(page.getGroupIndex());
        int sectionSize = group.getSections().size();
        int startPosition = group.getStartPosition();
        // Section positions continue after the old sections. Example: with 4 old sections and 6
        // now, the new sections get positions 4 and 5 unless one is null.
        int sectionIndex = group.getOldSectionsSize() - 1;
        for (int j = group.getOldSectionsSize(); j < sectionSize; j++) {
            AbsSection section = group.getSections().get(j);
            if (section == null) {
                continue;
            }
            sectionIndex += 1;
            section.setPosition(sectionIndex);
            //控制组件显示与隐藏
            section.setupOrNotSection();
            //初始化数据展示序列，一个组件可能有多条数据
            if (section.getCompBean() == null || section.getCompBean().getDisplayItemBeans() == null) {
                continue;
            }
            List<ItemBean> dataList = new ArrayList<>();
            int size = section.getCompBean().getDisplayItemBeans().size();
            int itemIndex = -1;
            for (ItemBean itemBean : section.getCompBean().getDisplayItemBeans()) {
                if (itemBean == null) {
                    continue;
                }
                ItemLayoutManager layoutManager = page.getSectionParser().parseLayoutManager(section);
                if (layoutManager == null) {
                    continue;
                }
                itemIndex += 1;
                layoutManager.setFragment(page.getFragment());
                layoutManager.setItemIndex(new ItemIndex(startPosition, sectionIndex, itemIndex, size));
                layoutManager.setSection(section);
                itemLayoutManagers.add(layoutManager);
                dataList.add(itemBean);
            }
            section.parseData(dataList);
        }
        Logger.t(TAG).d("updateItemLayoutManagers : " + itemLayoutManagers.size());
    }

    /**
     * 重新计算整个页面布局
     *
     * @param page 当前解析的page bean  对象
     */
    public void updateItemLayoutManagers(AbsPage page, boolean isAllOldMessage) {
        // Walks the groups as the full rebuild does, but clears the list only when isAllOldMessage
        // is true and there is exactly one group. In every other case managers are appended to the
        // existing list. Group positions and start positions are always reassigned from 0.
        Logger.t(TAG).d("updateItemLayoutManagers");
        if (page == null || page.getGroups() == null) {
            return;
        }

        int groupSize = page.getGroups().size();
        if (isAllOldMessage && groupSize == 1) {
            itemLayoutManagers.clear();
        }

        int groupIndex = -1;
        int groupPosition = 0;
        for (int i = 0; i < groupSize; i++) {
            AbsGroup group = page.getGroups().get(i);
            if (group.getSections() == null) {
                continue;
            }
            groupIndex += 1;
            group.setPosition(groupIndex);
            int sectionSize = group.getSections().size();
            group.setStartPosition(groupPosition);
            int itemCount = 0;

            int sectionIndex = -1;
            int sectionStart = 0;
            // With a single group, walking starts at the old section count of the group at
            // getGroupIndex, which must then be 0. Section positions still restart at 0. Example:
            // 3 old and 5 total sections with isAllOldMessage true clear the list and add sections
            // 3 and 4 with positions 0 and 1.
            if (groupSize == 1) {
                sectionStart = page.getGroups().get(page.getGroupIndex()).getOldSectionsSize();
            }
            for (int j = sectionStart; j < sectionSize; j++) {
                AbsSection section = group.getSections().get(j);
                if (section == null) {
                    continue;
                }
                sectionIndex += 1;
                section.setPosition(sectionIndex);
                //控制组件显示与隐藏
                section.setupOrNotSection();
                //初始化数据展示序列，一个组件可能有多条数据
                if (section.getCompBean() == null || section.getCompBean().getDisplayItemBeans() == null) {
                    continue;
                }
                List<ItemBean> dataList = new ArrayList<>();
                int size = section.getCompBean().getDisplayItemBeans().size();
                int itemIndex = -1;
                for (ItemBean itemBean : section.getCompBean().getDisplayItemBeans()) {
                    if (itemBean == null) {
                        continue;
                    }
                    ItemLayoutManager layoutManager = page.getSectionParser().parseLayoutManager(section);
                    if (layoutManager == null) {
                        continue;
                    }
                    itemIndex += 1;
                    layoutManager.setFragment(page.getFragment());
                    layoutManager.setItemIndex(new ItemIndex(groupPosition, sectionIndex, itemIndex, size));
                    layoutManager.setSection(section);
                    itemLayoutManagers.add(layoutManager);
                    dataList.add(itemBean);
                }
                // Only walked sections add to itemCount.
                itemCount += size;
                section.parseData(dataList);
            }
            groupPosition += itemCount;
        }
        Logger.t(TAG).d("updateItemLayoutManagers : " + itemLayoutManagers.size());
    }
}
