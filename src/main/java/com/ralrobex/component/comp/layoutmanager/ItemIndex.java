/*
 * Position record held by each layout manager: a group index, which the Indexer fills with the
 * group's start position, the section index, the item's index within its section and the section's
 * item count. The three-argument constructor leaves itemIndex at 0.
 */
package com.ralrobex.component.comp.layoutmanager;

public class ItemIndex {
    private int groupIndex;
    private int sectionIndex;
    private int itemCount;
    private int itemIndex;

    public ItemIndex(int groupIndex, int sectionIndex, int itemIndex, int itemCount) {
        this.groupIndex = groupIndex;
        this.sectionIndex = sectionIndex;
        this.itemCount = itemCount;
        this.itemIndex = itemIndex;
    }

    public ItemIndex(int groupIndex, int sectionIndex, int itemCount) {
        this.groupIndex = groupIndex;
        this.sectionIndex = sectionIndex;
        this.itemCount = itemCount;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * 最后一个item 的下标positon
     *
     * @return 最后一个item 的下标positon
     */
    public int getLastItemPosition() {
        // Example: group index 5, section index 2 and item count 3 give 10.
        return groupIndex + sectionIndex + itemCount;
    }

    /**
     * Returns the stored itemIndex whatever position is passed. For Indexer-built entries that
     * index counts only beans that got a manager.
     */
    public int getPositionInSection(int position) {
        //由于列表中部分内容的item实际上未显示，所有在计算section 内item位置时，应取其严格的值
        return itemIndex;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }
}
