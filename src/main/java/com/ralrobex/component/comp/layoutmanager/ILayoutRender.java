/*
 * Contract for a renderer that lays out an AbsPage and can append a base line to a Page. It
 * exposes and releases its per-item layout managers. It also receives item range insert, remove
 * and change notices, full refreshes, and updates for a single view or a whole section.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;

import java.util.List;

public interface ILayoutRender {
    void renderPage(AbsPage page, boolean clearFirst);

    void addBaseLine(Page page);

    /**
     * 获取布局管理者集合
     */
    List<ItemLayoutManager> getAllSectionLayoutManager();

    void releaseLayoutManagers();

    void itemRangeRemoved(int positionStart, int itemCount);

    void itemRangeInserted(int positionStart, int itemCount);

    void itemRemoved(int position);

    void itemRangeChanged(int positionStart, int itemCount);

    void notifyDataSetChanged();

    /**
     * 更新Item数据
     */
    void updateItemData(View view);

    /**
     * 页面数据已经改变
     */
    void sectionItemUpdated(@NonNull AbsSection section);
}
